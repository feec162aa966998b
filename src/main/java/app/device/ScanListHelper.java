package app.device;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

/**
 * Reaches files under Android/data through the document tree the user granted for that folder.
 */
public class ScanListHelper {

    public static final String AUTHORITY = "com.android.externalstorage.documents";

    /**
     * The document for a path on the primary storage, read through the granted Android/data tree:
     * "/storage/emulated/0/Android/data/x/a.amr" becomes document "primary:Android/data/x/a.amr"
     * under tree "primary:Android/data".
     */
    public static DocumentFile getDocumentFile(Context context, String path) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        String relative = path.startsWith(root) ? path.substring(root.length()) : path;
        if (relative.startsWith("/")) {
            relative = relative.substring(1);
        }
        Uri treeUri = DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:Android/data");
        Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, "primary:" + relative);
        return DocumentFile.fromSingleUri(context, documentUri);
    }

    /** The primary storage's root as the document tree knows it. */
    public static final String ROOT_PATH = "/storage/emulated/0/";

    /**
     * The tree URI granted for a folder on the primary storage (ROOT_PATH or the storage root,
     * then the folder): ROOT_PATH + "Android/data" gives
     * "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata".
     */
    public static String buildTreeUri(String path) {
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:" + relative(path)).toString();
    }

    /**
     * The URI of a path's document under the Android/data tree, as that tree's listing names it;
     * a child lies inside the path when its URI contains this one, and on the way to it when this
     * one contains the child's.
     */
    public static String toDocumentUri(String path) {
        Uri treeUri = DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:Android/data");
        return DocumentsContract.buildDocumentUriUsingTree(treeUri, "primary:" + relative(path)).toString();
    }

    private static String relative(String path) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        String relative = path;
        if (relative.startsWith(root)) {
            relative = relative.substring(root.length());
        } else if (relative.startsWith(ROOT_PATH)) {
            relative = relative.substring(ROOT_PATH.length());
        }
        while (relative.startsWith("/")) {
            relative = relative.substring(1);
        }
        while (relative.endsWith("/")) {
            relative = relative.substring(0, relative.length() - 1);
        }
        return relative;
    }
}
