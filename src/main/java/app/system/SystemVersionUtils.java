package app.system;

import android.os.Build;

/**
 * Which Android version the phone runs.
 */
public class SystemVersionUtils {

    /** Android 11 (R) or later: shared storage needs the all-files access grant. */
    public static boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
