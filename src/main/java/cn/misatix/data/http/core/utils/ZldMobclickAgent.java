package cn.misatix.data.http.core.utils;

import android.content.Context;
import android.os.Build;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends analytics events with their key/value pairs: key1, value1, key2, value2, ...
 */
public class ZldMobclickAgent {

    public static void onEvent(Context context, String eventId, String... keyValues) {
        Map<String, String> values = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            values.put(keyValues[i], String.valueOf(keyValues[i + 1]));
        }
        MobclickAgent.onEvent(context, eventId, values);
    }

    /**
     * The same event, also naming the signed-in user.
     */
    public static void onEventOfNeesUserId(Context context, String eventId, String... keyValues) {
        String[] withUser = new String[keyValues.length + 2];
        System.arraycopy(keyValues, 0, withUser, 0, keyValues.length);
        withUser[keyValues.length] = "Um_Key_UserID";
        withUser[keyValues.length + 1] = SimplifyUtil.getUserId();
        onEvent(context, eventId, withUser);
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }
}
