package device;

import android.content.Context;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a document (a file reached through a granted document tree) to a plain file.
 */
public class DocumentUtils {

    /** True when the whole document was written to target (its folder is made). */
    public static boolean copyToFile(Context context, DocumentFile document, File target) {
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = context.getContentResolver().openInputStream(document.getUri());
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            target.delete();
            return false;
        }
    }
}
