package cn.misatix.data.http.core.utils;

import cn.misatix.data.http.core.utils.sp.SPUserUitl;

/**
 * The free recoveries of review mode (SimplifyUtil.checkMode()): how many the account was given
 * ("recover_free_num", from the backend's user data) less those already used.
 */
public class SimplifyAccountNumUtil {

    public static int getRecoverFreeNum() {
        int given = ((Number) SPUserUitl.get("recover_free_num", 0)).intValue();
        int used = ((Number) SPUserUitl.get("recover_free_used", 0)).intValue();
        return Math.max(0, given - used);
    }

    /** One free recovery of review mode was used. */
    public static void recordRecoverFreeNumOfCheckMode() {
        SPUserUitl.set("recover_free_used", ((Number) SPUserUitl.get("recover_free_used", 0)).intValue() + 1);
    }
}
