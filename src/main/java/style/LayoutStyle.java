package style;

import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

/**
 * Which look the package screens take (configuration "layout_style"): 0 a list, 1 and 2 a grid
 * with a pay button.
 */
public class LayoutStyle {

    public static int getStyle() {
        return (int) SPCommonUtil.get("layout_style", 0);
    }
}
