package config;

import android.app.Activity;
import android.content.Intent;

import app.ad.AdConfigUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;

/**
 * Going to login or to the VIP purchase page from a guide prompt.
 */
public class LoginJump {

    public static final String KEY_CLICK_POSITION = "key_click_position";

    /** To the VIP page, or to login first when nobody is logged in. */
    public static void jump(Activity activity, String clickPosition) {
        if (!SimplifyUtil.checkLogin()) {
            toLogin(activity);
            return;
        }
        Intent intent = new Intent().setClassName(activity, "cn.tortavan.phone.recovery.ui.my.activity.BuyVipActivity");
        intent.putExtra(KEY_CLICK_POSITION, clickPosition);
        activity.startActivity(intent);
    }

    public static void toLogin(Activity activity) {
        AdConfigUtil.startLogin(activity);
    }
}
