package app.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

/**
 * Switches from the backend's configuration.
 */
public class AdConfigUtil {

    /**
     * Pay mode: recovered data and exports stay behind VIP, the free quota or a watched ad. On
     * until the configuration says otherwise.
     */
    public static boolean isAdEnabled() {
        return (boolean) SPCommonUtil.get("is_ad_enabled", true);
    }

    /**
     * Back to the main screen, closing the screens above it; tab 0 is home, 1 is my (passed as
     * the "tab" extra; screens that finish after this also post TabEvent).
     */
    public static void backHome(Activity activity, int tab) {
        Intent intent = new Intent();
        intent.setClassName(activity, "cn.tortavan.phone.recovery.ui.main.activity.MainZxhActivity");
        intent.putExtra("tab", tab);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Opens the login screen (ui.login.AccountActivity, named so this class does not depend on it).
     */
    public static void startLogin(Context context) {
        Intent intent = new Intent().setClassName(context, "cn.tortavan.phone.recovery.ui.login.AccountActivity");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The configured web link a user who is not logged in is sent to from a gated action; "" when
     * none is configured (then nothing opens).
     */
    public static String getJumpUrl() {
        return (String) SPCommonUtil.get("jump_url", "");
    }

    /**
     * The configured login link; "" when none is configured.
     */
    public static String getLoginUrl() {
        return (String) SPCommonUtil.get("login_url", "");
    }

    /**
     * The configured VIP purchase link for the guide prompt at clickPosition; "" when none is
     * configured.
     */
    public static String getAdUrl(String clickPosition) {
        return (String) SPCommonUtil.get("vip_url", "");
    }
}
