package common;

import android.view.View;

/**
 * Told which page of a MyPagerContainer was tapped. Despite the name (the callers' own, shared by
 * accident with the dialog dialog.BackUpListDialog), this is a page-click listener, not a dialog.
 */
public interface BackUpListDialog {

    void onPageItemClick(View page, int position);
}
