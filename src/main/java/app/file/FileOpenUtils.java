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
import androidx.core.content.FileProvider;
import com.blankj.utilcode.util.FileUtils;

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

    /**
     * Opens the file with a viewer for its type, through the app's FileProvider; false when the
     * phone has none.
     */
    public static boolean openFile(Context context, String path) {
        File file = new File(path);
        String ext = FileUtils.getFileExtension(file).toLowerCase(Locale.ROOT);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        intent.setDataAndType(uri, mime == null ? "*/*" : mime);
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

    /**
     * No folder grant to ask for: Android 13 and later no longer let the folder picker grant
     * Android/data, so scans go on without it.
     */
    public static boolean skipFolderAccess() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /** The extension (without the dot, any case) is a picture's. */
    public static boolean isImageType(String extension) {
        return isOneOf(extension, "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif");
    }

    public static boolean isVideoType(String extension) {
        return isOneOf(extension, constant.FileSuffixes.VIDEO_FORMATS);
    }

    public static boolean isAudioType(String extension) {
        return isOneOf(extension, constant.FileSuffixes.AUDIO_SUFFIXES);
    }

    public static boolean isDocumentType(String extension) {
        return isOneOf(extension, constant.FileSuffixes.DOCUMENTS);
    }

    private static boolean isOneOf(String extension, String... suffixes) {
        if (extension == null) {
            return false;
        }
        String ext = extension.toLowerCase(Locale.ROOT);
        for (String suffix : suffixes) {
            if (suffix.equals(ext)) {
                return true;
            }
        }
        return false;
    }
}
