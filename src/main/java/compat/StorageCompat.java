package compat;

import android.os.Build;

/**
 * What the running Android version allows for storage access.
 */
public class StorageCompat {

    /**
     * From Android 11 on, other apps' folders under Android/data can no longer be opened by path;
     * they are reached through the document tree the user granted.
     */
    public static boolean useDocumentAccess() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
