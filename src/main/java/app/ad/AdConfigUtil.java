package app.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.tortavan.phone.recovery.ui.login.AccountActivity;
import cn.tortavan.phone.recovery.ui.main.activity.MainZxhActivity;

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
        Intent intent = new Intent(activity, MainZxhActivity.class);
        intent.putExtra("tab", tab);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Opens the login screen.
     */
    public static void startLogin(Context context) {
        Intent intent = new Intent(context, AccountActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Where a logged-out user is sent to log in ("login_url" of the configuration); "" when none
     * is set.
     */
    public static String getLoginUrl() {
        return (String) SPCommonUtil.get("login_url", "");
    }

    /**
     * The link a guide dialog opens, configured under the dialog's key; "" when none is set.
     */
    public static String getGuideUrl(String key) {
        return (String) SPCommonUtil.get(key, "");
    }

    /**
     * The page where a guest can reach customer service (configuration "contact_url"); empty when
     * there is none.
     */
    public static String getContactUrl() {
        return (String) SPCommonUtil.get("contact_url", "");
    }

    /**
     * Opens the contact page in the phone's browser; nothing happens when none is configured.
     */
    public static void openContactPage(Context context) {
        String url = getContactUrl();
        if (android.text.TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Whether a voice list starts with its newest voice ticked (configuration
     * "audio_select_first"; off unless configured).
     */
    public static boolean shouldSelectFirst() {
        return (boolean) SPCommonUtil.get("audio_select_first", false);
    }
}
