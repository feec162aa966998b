package app.file;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.Locale;

import app.context.AppContext;

/**
 * Storage-mode checks (scoped storage, the storage permission, folders only the document tree
 * reaches) and opening a file with the phone's viewer.
 */
public class FileOpenUtils {

    /** Scoped storage: Android 10 and later. */
    public static boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Android/data is reached only through the granted document tree: Android 11 and later. */
    public static boolean needsDocumentAccess() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /** Under another app's private folders (Android/data, Android/obb). */
    public static boolean isRestrictedPath(String path) {
        return path != null && (path.contains("/Android/data/") || path.contains("/Android/obb/"));
    }

    /** The app may read the shared storage. */
    public static boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(AppContext.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the file with a viewer for its type; false when the phone has none. */
    public static boolean openFile(Context context, String path) {
        File file = new File(path);
        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName()).toLowerCase(Locale.ROOT);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mime == null ? "*/*" : mime);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** The same for a File. */
    public static boolean openFile(Context context, File file) {
        return openFile(context, file.getPath());
    }
}
