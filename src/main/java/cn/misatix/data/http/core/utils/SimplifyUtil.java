package cn.misatix.data.http.core.utils;

import cn.misatix.data.http.core.utils.sp.SPUserUitl;

/**
 * The user's entitlements as the backend last reported them, and the app's usage counters.
 */
public class SimplifyUtil {

    private static int adJumpPageNums;

    /**
     * VIP: a lifetime member, or a membership whose end time (in seconds) is still ahead.
     */
    public static boolean checkIsGoh() {
        if ((int) SPUserUitl.get("is_all_lift_vip", 0) == 1) {
            return true;
        }
        return (long) SPUserUitl.get("vip_end_time", 0L) * 1000L > System.currentTimeMillis();
    }

    public static String getUserId() {
        return String.valueOf(SPUserUitl.get("user_id", ""));
    }

    /**
     * Counts the pages opened in this process.
     */
    public static void addAdJumpPageNums() {
        adJumpPageNums++;
    }

    public static int getAdJumpPageNums() {
        return adJumpPageNums;
    }

    /**
     * Logged in: the backend's login answer left a token.
     */
    public static boolean checkLogin() {
        return !String.valueOf(SPUserUitl.get("token", "")).isEmpty();
    }
}
