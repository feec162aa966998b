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
}
