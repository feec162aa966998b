package filetype;

import java.io.File;

/**
 * Checks on the folders the voice scan walks.
 */
public class FileTypeUtils {

    /** A folder the scan can walk: it exists, is a directory and can be listed. */
    public static boolean isAudioDirectory(File dir) {
        return dir != null && dir.isDirectory() && dir.listFiles() != null;
    }
}
