package config;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.ad.AdConfigUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.tortavan.phone.recovery.ui.my.activity.BuyVipActivity;
import com.zld.inlandlib.ui.CommonWebviewActivity;

/**
 * The way to the VIP offer (sign-in first where it is needed).
 */
public class LoginJump {

    /**
     * To the VIP page, or to login first when nobody is logged in.
     */
    public static void jump(Activity activity, String clickPosition) {
        if (!SimplifyUtil.checkLogin()) {
            toLogin(activity);
            return;
        }
        jumpToVip(activity, clickPosition, false, null);
    }

    public static void toLogin(Activity activity) {
        AdConfigUtil.startLogin(activity);
    }

    /**
     * Opens the VIP purchase screen. clickPosition tells it where the user came from, isBack makes
     * it return here once the user is VIP, eventId is the analytics event of the click.
     */
    public static void jumpToVip(Activity activity, String clickPosition, boolean isBack, String eventId) {
        if (!TextUtils.isEmpty(eventId)) {
            ZldMobclickAgent.onEvent(activity, eventId);
        }
        Bundle bundle = new Bundle();
        bundle.putString(BuyVipActivity.KEY_CLICK_POSITION, clickPosition);
        bundle.putBoolean(BuyVipActivity.KEY_IS_BACK, isBack);
        Intent intent = new Intent(activity, BuyVipActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Opens the offer page at url (titled title); without a url the VIP purchase screen. A page that
     * needs a signed-in user sends a guest to sign in instead.
     */
    public static void openWebPage(Activity activity, String title, boolean needLogin, String url) {
        if (needLogin && !SimplifyUtil.checkLogin()) {
            AdConfigUtil.startLogin(activity);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            jumpToVip(activity, "", true, null);
            return;
        }
        Intent intent = new Intent(activity, CommonWebviewActivity.class);
        intent.putExtras(CommonWebviewActivity.setParms(url, title));
        activity.startActivity(intent);
    }
}
