package app.dialog2;

import android.view.View;

/**
 * The app's confirm dialog. Only the confirm callback that BackupHitDialog takes is written here;
 * the dialog itself comes with the screens that build it.
 */
public class ConfirmDialog {

    /**
     * Called with the clicked view once the user confirms.
     */
    public interface OnConfirmListener {
        void onConfirm(View view);
    }
}
