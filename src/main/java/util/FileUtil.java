package util;

import java.util.Locale;

/**
 * File-name helpers.
 */
public class FileUtil {

    /**
     * The extension after the last dot of the name, lower case and without the dot; "" when the
     * name has none ("/a/b.JPG" gives "jpg").
     */
    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
