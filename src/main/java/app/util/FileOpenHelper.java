package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.File;

import app.device.ScanListHelper;

/**
 * Opens the folder of an exported file in a file manager.
 */
public class FileOpenHelper {

    /**
     * Asks a file manager to show the file's folder (its external-storage documents URI); with none
     * installed, the path is shown in a toast instead.
     */
    public static void openFileLocation(Activity activity, String path) {
        File folder = new File(path).getParentFile();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(ScanListHelper.buildTreeUri(folder.getPath())), DocumentsContract.Document.MIME_TYPE_DIR);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            ToastUtil.show("文件位置：" + path);
        }
    }
}
