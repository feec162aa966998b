package tools;

import android.view.View;
import android.view.ViewGroup;

/**
 * Shows and hides the scan header (the collapsing toolbar) of the scan screens at the height it
 * had when first laid out.
 */
public class ViewAnimUtils {

    private static int headerHeight;

    /** Remembers the header's laid-out height. */
    public static void adjustHeight(int height) {
        if (height > 0) {
            headerHeight = height;
        }
    }

    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && headerHeight > 0) {
            params.height = headerHeight;
            view.setLayoutParams(params);
        }
    }

    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }
}
