package recover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.provider.DocumentsContract;

import app.device.ScanListHelper;

/**
 * The Android/data folder, which Android 11 and later let an app read only through a document
 * tree the user picks and grants once (kept across restarts).
 */
public class FolderAccessUtil {

    /** The tree of the primary storage's Android/data folder. */
    public static Uri treeUri() {
        return DocumentsContract.buildTreeDocumentUri(ScanListHelper.AUTHORITY, "primary:Android/data");
    }

    /** The user has granted that tree and the grant was kept. */
    public static boolean hasFolderAccess(Context context) {
        String tree = treeUri().toString();
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            if (permission.isReadPermission() && tree.equals(permission.getUri().toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the phone's folder picker at Android/data; the picked tree comes back to the
     * activity's onActivityResult under requestCode, to be kept with takePersistableUriPermission.
     */
    public static void requestFolderAccess(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                DocumentsContract.buildDocumentUriUsingTree(treeUri(), "primary:Android/data"));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
