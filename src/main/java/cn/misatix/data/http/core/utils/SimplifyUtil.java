package cn.misatix.data.http.core.utils;

import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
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
     * Review mode (everything free for a store review). Never switched on in this build.
     */
    public static boolean checkMode() {
        return false;
    }

    /**
     * The configuration's "ads closed" switch.
     */
    public static boolean isCloseAd() {
        return (boolean) SPCommonUtil.get("is_close_ad", false);
    }

    /**
     * Which pay channels to offer, from the configuration's "show_pay_channel" ("1,0,1": WeChat,
     * WeChat web, Alipay); null when the configuration names none.
     */
    public static Boolean[] getShowPayChannelBoolean() {
        String value = (String) SPCommonUtil.get("show_pay_channel", "");
        if (value.trim().isEmpty()) {
            return null;
        }
        String[] parts = value.split(",");
        Boolean[] channels = new Boolean[parts.length];
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            channels[i] = part.equals("1") || part.equalsIgnoreCase("true");
        }
        return channels;
    }

    /**
     * Logged in: the backend's login answer left a token.
     */
    public static boolean checkLogin() {
        return !String.valueOf(SPUserUitl.get("token", "")).isEmpty();
    }

    /**
     * The configuration lets the app upload its log, and this install has not yet sent as many
     * logs as it allows ("upload_log_max", 1 when unset).
     */
    public static boolean isUploadLog() {
        if (!(boolean) SPCommonUtil.get("is_upload_log", false)) {
            return false;
        }
        return (int) SPCommonUtil.get("upload_log_times", 0) < (int) SPCommonUtil.get("upload_log_max", 1);
    }

    /**
     * Counts one uploaded log.
     */
    public static void addUploadLogTimes() {
        SPCommonUtil.set("upload_log_times", (int) SPCommonUtil.get("upload_log_times", 0) + 1);
    }
}
