package app.recover.scan;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

import app.device.ScanListHelper;

/**
 * Files under Android/data, which later Android versions reach only through the document tree the
 * user granted.
 */
public class FileCacheHelper {

    /** Deletes through the granted document tree, or directly when the file is reachable. */
    public static boolean deleteFile(Context context, String path) {
        File file = new File(path);
        if (file.exists() && file.delete()) {
            return true;
        }
        DocumentFile document = ScanListHelper.getDocumentFile(context, path);
        return document != null && document.delete();
    }

    /** Opens the file through its document uri with a viewer; false when none is there. */
    public static boolean openDataFile(Context context, String path) {
        DocumentFile document = ScanListHelper.getDocumentFile(context, path);
        if (document == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(document.getUri(), document.getType() == null ? "*/*" : document.getType());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
