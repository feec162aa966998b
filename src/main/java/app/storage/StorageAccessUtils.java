package app.storage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

/**
 * The all-files access grant that Android 11 and later ask for before an app may walk the shared
 * storage.
 */
public class StorageAccessUtils {

    /** The user has granted the app all-files access (always true before Android 11). */
    public static boolean isGranted() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return true;
        }
        // The grant for the primary shared storage (what the no-argument form asks about).
        return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
    }

    /** Opens the system page where the user grants this app all-files access. */
    public static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent all = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            all.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(all);
        }
    }
}
