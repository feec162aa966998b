package cn.misatix.data.http.core.utils;

import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.misatix.data.http.core.utils.sp.SPUserAccountNumUtil;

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
     * Title of the appeal row in the settings (configuration "appeal_title").
     */
    public static String getAppealTitle() {
        return (String) SPCommonUtil.get("appeal_title", "投诉与建议");
    }

    /**
     * Title of the refund row in the settings (configuration "refound_title").
     */
    public static String getRefoundTitle() {
        return (String) SPCommonUtil.get("refound_title", "申请退款");
    }

    public static boolean isShowAppeal() {
        return (boolean) SPCommonUtil.get("is_show_appeal", false);
    }

    public static boolean isShowRefound() {
        return (boolean) SPCommonUtil.get("is_show_refound", false);
    }

    /**
     * The VIP page's leave-page promotion (configuration "is_show_promotion_dialog").
     */
    public static boolean isShowPromotionDialog() {
        return (boolean) SPCommonUtil.get("is_show_promotion_dialog", false);
    }

    public static boolean isShowPrivilegeTag() {
        return (boolean) SPCommonUtil.get("is_show_privilege_tag", false);
    }

    public static boolean isShowBuyHit() {
        return (boolean) SPCommonUtil.get("is_show_buy_hit", false);
    }

    public static boolean isShowPayProtocol() {
        return (boolean) SPCommonUtil.get("is_show_pay_protocol", false);
    }

    /**
     * The VIP page's notice dialog: on in the configuration ("is_show_buy_page_hit") and not yet
     * confirmed by the user ("is_main_show_hit" turns false then).
     */
    public static boolean isShowBugHit() {
        return (boolean) SPCommonUtil.get("is_show_buy_page_hit", false) && (boolean) SPCommonUtil.get("is_main_show_hit", true);
    }

    public static String getHeaderUrl() {
        return (String) SPUserUitl.get("head", "");
    }

    public static String getNickName() {
        return (String) SPUserUitl.get("nickname", "");
    }

    /**
     * The user has already asked for the trial VIP (BaseActivity.setClickExperienceVip).
     */
    public static boolean isTryGoh() {
        return (boolean) SPCommonUtil.get("click_experience_vip", false);
    }

    /**
     * The praise-for-trial offer is closed unless the configuration opens it ("is_praise_close").
     */
    public static boolean isPraiseClose() {
        return (boolean) SPCommonUtil.get("is_praise_close", true);
    }

    /**
     * The promotion dialog was last shown ("show_promotiondialog", ms) earlier today.
     */
    public static boolean isTodayShowPromotionDialog() {
        long shown = (long) SPCommonUtil.get("show_promotiondialog", 0L);
        return shown > 0 && shown >= util.DateTimeUtils.startOfDay(new java.util.Date());
    }

    /**
     * At least the configured minutes ("promotion_interval", default 60) have passed since the
     * promotion dialog was last shown.
     */
    public static boolean isTimeInterval() {
        long shown = (long) SPCommonUtil.get("show_promotiondialog", 0L);
        int minutes = (int) SPCommonUtil.get("promotion_interval", 60);
        return System.currentTimeMillis() - shown >= minutes * 60_000L;
    }

    /**
     * Which home layout to show (configuration "page_status"; 1 is the default layout).
     */
    public static int getPageStatus() {
        return (int) SPCommonUtil.get("page_status", 1);
    }

    /**
     * Text of the home screen's main button (configuration "button_text").
     */
    public static String getButtonText() {
        return (String) SPCommonUtil.get("button_text", "开始扫描");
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

    // ---- free-use quotas. The backend's configuration fills these prefs; the defaults
    // keep the gate in force: nothing is free beyond the configured quota, and watching an ad (which
    // can't be had here) never adds to it.

    /**
     * How many files a user who is not VIP may still export at once for free.
     */
    public static int getOneWatchAdFreeExportNum() {
        return (int) SPUserAccountNumUtil.get("one_watch_ad_free_export_num", 0);
    }

    public static void subtractOneWatchAdFreeExportNum(int num) {
        SPUserAccountNumUtil.set("one_watch_ad_free_export_num", Math.max(0, getOneWatchAdFreeExportNum() - num));
    }

    /**
     * How many batch deletes a user who is not VIP may still make.
     */
    public static int getNoTViPCanDeleteCount() {
        return (int) SPUserAccountNumUtil.get("not_vip_can_delete_count", 0);
    }

    public static void subtractNoTViPCanDeleteCount(int num) {
        SPUserAccountNumUtil.set("not_vip_can_delete_count", Math.max(0, getNoTViPCanDeleteCount() - num));
    }

    /**
     * Batch delete is limited for users who are not VIP (to the free delete count). On unless the
     * configuration turns it off.
     */
    public static boolean isShowAdDelete() {
        return (boolean) SPCommonUtil.get("is_show_ad_delete", true);
    }

    /**
     * Export is limited for users who are not VIP (to the free export count). On unless the
     * configuration turns it off.
     */
    public static boolean isShowAdFreeReorecover() {
        return (boolean) SPCommonUtil.get("is_show_ad_free_reorecover", true);
    }

    /**
     * Whether the scan result is shown as an ad. Ads can't be had, so off unless configured.
     */
    public static boolean isShowAdRecoverComplete() {
        return (boolean) SPCommonUtil.get("is_show_ad_recover_complete", false);
    }

    /**
     * Counts files recovered, exported or deleted on this phone.
     */
    public static void addLocalUseNum(int num) {
        SPUserAccountNumUtil.set("local_use_num", getLocalUseNum() + num);
    }

    public static void addLocalUseNum() {
        addLocalUseNum(1);
    }

    public static int getLocalUseNum() {
        return (int) SPUserAccountNumUtil.get("local_use_num", 0);
    }

    /**
     * The filter guide has not been shown yet (the screens set the pref to 0 once shown).
     */
    public static boolean isFirstShowNoviceGuidance() {
        return (int) SPCommonUtil.get("is_first_show_novice_guidance", 1) == 1;
    }

    /**
     * SVIP (the higher membership), as the backend last reported it (user detail's is_svip).
     */
    public static boolean checkIsSgoh() {
        return (int) SPUserUitl.get("is_svip", 0) == 1;
    }

    /**
     * The configuration's "is_use_nwdn" switch: the older scan screen sends pictures to the other
     * processing service (off unless the configuration turns it on).
     */
    public static boolean isUseNwdn() {
        return (boolean) SPCommonUtil.get("is_use_nwdn", false);
    }

    /**
     * Urgent (faster, surcharged) engineer orders can be had now (configuration "is_urgent_on").
     */
    public static boolean isUrgentOn() {
        return (boolean) SPCommonUtil.get("is_urgent_on", false);
    }

    /**
     * The recovery type is booked for free instead of paid (configuration "free_function": the
     * free recover types joined by commas, e.g. "2,3"; none by default).
     */
    public static boolean isFreeFunction(int recoverType) {
        String free = String.valueOf(SPCommonUtil.get("free_function", ""));
        for (String type : free.split(",")) {
            if (type.trim().equals(String.valueOf(recoverType))) {
                return true;
            }
        }
        return false;
    }

    /**
     * How the engineer service is offered (configuration "engineer_service_status"): "1" its web
     * page, "3" a paid detection, "4" not at all, anything else a free booking.
     */
    public static String getEngineerServiceStatus() {
        return String.valueOf(SPCommonUtil.get("engineer_service_status", "0"));
    }

    /**
     * The same for disk recovery (configuration "engineer_disk_status").
     */
    public static String getEngineerDiskStatus() {
        return String.valueOf(SPCommonUtil.get("engineer_disk_status", "0"));
    }

    /**
     * Which form the recovery lists the home tiles open take (configuration
     * "recover_detail_page_status"): 2 the new lists, anything else the old ones (the default).
     */
    public static int getRecoverDetailPagestatus() {
        return (int) SPCommonUtil.get("recover_detail_page_status", 1);
    }

    /**
     * The app has not yet reached its main screen on this install (the welcome screen stores
     * "is_first_install_app" = 0 on its way there).
     */
    public static boolean isFirstInstallApp() {
        return (int) SPCommonUtil.get("is_first_install_app", 1) != 0;
    }

    /**
     * The link a share of the app carries (configuration "share_url"; "" when unset).
     */
    public static String getShareUrl() {
        return String.valueOf(SPCommonUtil.get("share_url", ""));
    }
}
