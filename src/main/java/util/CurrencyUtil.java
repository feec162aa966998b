package util;

import java.io.File;

/**
 * File name helpers.
 */
public class CurrencyUtil {

    /**
     * The last segment of a path: "/a/b/c.zip" gives "c.zip".
     */
    public static String getFileName(String filePath) {
        return filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1);
    }

    /**
     * The name without its last extension: "c.tar.gz" gives "c.tar"; a name without a dot is kept.
     */
    public static String getFileNameWithoutExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /**
     * The currency prices are shown in.
     */
    public static String getCurrencySymbol() {
        return "¥";
    }
}
