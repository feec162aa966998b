package config;

import cn.tortavan.phone.recovery.R;

/**
 * The ID photo background colours. A size names the ones it allows by code ("1,2,3"); code n is
 * colors[n - 1] (the swatch drawable) and rgb[n - 1].
 */
public class BgColors {

    public static final int[] colors = {
            R.drawable.shape_color_white,
            R.drawable.shape_color_blue,
            R.drawable.shape_color_red,
            R.drawable.shape_color_dark_blue,
            R.drawable.shape_color_gray,
    };

    public static final int[] rgb = {0xFFFFFFFF, 0xFF438EDB, 0xFFD9001B, 0xFF1A457E, 0xFFCCCCCC};
}
