package scan;

import android.content.Context;

import androidx.documentfile.provider.DocumentFile;

import app.device.ScanListHelper;
import entity.ScanItem;

/**
 * A file under Android/data as the granted document tree shows it.
 */
public class ScanUtils {

    public static ScanItem getScanItem(Context context, String path) {
        DocumentFile document = ScanListHelper.getDocumentFile(context, path);
        if (document == null) {
            return new ScanItem(null, false);
        }
        boolean available;
        try {
            available = document.exists();
        } catch (RuntimeException e) {
            available = false;
        }
        return new ScanItem(document.getUri(), available);
    }
}
