package color;

import android.graphics.Color;

/**
 * Colour helpers.
 */
public class ColorUtils {

    /** The colour with its alpha set to the fraction (0..1, clamped) of full opacity. */
    public static int changeAlpha(int color, float fraction) {
        float f = Math.max(0f, Math.min(1f, fraction));
        return Color.argb(Math.round(255 * f), Color.red(color), Color.green(color), Color.blue(color));
    }
}
