package util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.tortavan.phone.recovery.R;

/**
 * Opens the app's outside pages: the user agreement, the privacy policy and the app's page in the
 * app store. The agreement and policy addresses come from the configuration when the backend has
 * sent one (keys "user_agreement_url" / "privacy_policy_url"), else from the string resources.
 */
public class AppLinkUtil {

    public static void openUserAgreement(Context context) {
        openUrl(context, url("user_agreement_url", context.getString(R.string.user_agreement_url)));
    }

    public static void openPrivacyPolicy(Context context) {
        openUrl(context, url("privacy_policy_url", context.getString(R.string.privacy_policy_url)));
    }

    /**
     * Opens this app's page in whichever app store handles market:// links.
     */
    public static void openAppStore(Context context) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }

    private static String url(String key, String fallback) {
        Object configured = SPCommonUtil.get(key, "");
        return configured instanceof String && !TextUtils.isEmpty((String) configured) ? (String) configured : fallback;
    }

    private static void openUrl(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * A context that is not an activity needs a new task; a phone without a handler shows a toast.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            app.util.ToastUtil.show("未找到可以打开的应用");
        }
    }

    /**
     * The appeal page (configuration "appeal_url", else the string resource).
     */
    public static String getAppealUrl() {
        return url("appeal_url", cn.misatix.data.http.core.HttpCoreBaseLibInitializer.getInstance().getString(R.string.appeal_url));
    }

    /**
     * The refund page (configuration "refound_url", else the string resource).
     */
    public static String getRefoundUrl() {
        return url("refound_url", cn.misatix.data.http.core.HttpCoreBaseLibInitializer.getInstance().getString(R.string.refound_url));
    }

    /**
     * A customer-service page address with who is asking: c1 the user id, c2 the app's package,
     * c3 its version (so callers may add "&c6=..."); "" when no address is configured.
     */
    public static String formatUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            return "";
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "c1=" + Uri.encode(cn.misatix.data.http.core.utils.SimplifyUtil.getUserId())
                + "&c2=" + Uri.encode(com.blankj.utilcode.util.AppUtils.getAppPackageName())
                + "&c3=" + Uri.encode(com.blankj.utilcode.util.AppUtils.getAppVersionName());
    }

    /**
     * The engineer service page (configuration "engineer_url"), as formatUrl gives it.
     */
    public static String getServiceUrl() {
        return formatUrl(String.valueOf(SPCommonUtil.get("engineer_url", "")));
    }

    /**
     * The help centre's page (configuration "help_url"; "" when unset).
     */
    public static String getHelpUrl() {
        return String.valueOf(SPCommonUtil.get("help_url", ""));
    }
}
