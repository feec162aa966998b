package scanconfig;

import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

/**
 * How many of the first list items a user who is not VIP may recover free, by file type and
 * source. The backend's configuration stores "free_nums_<type>_<source>" or the general
 * "free_nums"; until it has, the configuration's usual value of 3 applies.
 */
public class FreeNumsConfig {

    public static final int DEFAULT_FREE_NUMS = 3;

    public static int getFreeNums(String type, String source) {
        int general = (int) SPCommonUtil.get("free_nums", DEFAULT_FREE_NUMS);
        return (int) SPCommonUtil.get("free_nums_" + type + "_" + source, general);
    }
}
