// Stand-in for Umeng Share (com.umeng.umsdk:share-core), which Maven Central does not serve: only the members this app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Sign-in through WeChat or QQ. The platforms' OAuth servers can't be reached, so the profile is
 * built from the request: the platform and one fixed test device give the open id, so the same
 * platform on this device always comes back as the same person. Answers arrive on the main thread,
 * after the call returns, as the real SDK's do.
 */
public class UMShareAPI {

    public static final int ACTION_DELETE = 1;
    public static final int ACTION_GET_PROFILE = 2;

    /**
     * The one device these sign-ins come from.
     */
    public static final String TEST_DEVICE = "test-device-0001";

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Hands back the user's profile: uid, openid, unionid, name, gender, iconurl, city, province.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String name = platform.name().toLowerCase(Locale.ROOT);
        Map<String, String> data = new HashMap<>();
        data.put("openid", name + "-openid-" + TEST_DEVICE);
        data.put("unionid", name + "-unionid-" + TEST_DEVICE);
        data.put("uid", data.get("unionid"));
        data.put("name", (platform == SHARE_MEDIA.QQ ? "QQ用户" : "微信用户") + TEST_DEVICE.substring(TEST_DEVICE.length() - 4));
        data.put("gender", "男");
        data.put("iconurl", "");
        data.put("city", "");
        data.put("province", "");
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, ACTION_GET_PROFILE, data));
    }

    /**
     * Forgets the authorisation; nothing is kept here, so it always succeeds.
     */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, ACTION_DELETE, new HashMap<>()));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
