package app.device;

import android.os.Build;
import android.provider.Settings;

import cn.misatix.data.http.core.HttpCoreBaseLibInitializer;

/**
 * What an order tells the engineer about the phone.
 */
public class DeviceUtil {

    /**
     * The phone's Android id (empty when the system gives none).
     */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(HttpCoreBaseLibInitializer.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Maker, model and Android version, e.g. "Xiaomi M2012K11AC Android 12".
     */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }
}
