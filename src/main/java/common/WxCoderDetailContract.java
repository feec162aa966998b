package common;

import android.content.Context;

/**
 * Density conversion for the custom views. The name is the callers' own, shared by accident with
 * the contract mvp.WxCoderDetailContract; this class only converts sizes.
 */
public final class WxCoderDetailContract {

    private WxCoderDetailContract() {
    }

    /** dp to whole pixels on the context's display, rounded. */
    public static int dpToPx(float dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
