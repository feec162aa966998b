package util;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Working files of the picture screens.
 */
public class PathUtils {

    /**
     * A new, not yet existing file path in the app's picture work folder (the folder exists).
     */
    public static String createTempPath() {
        File dir = new File(Utils.getApp().getCacheDir(), "tmp/img");
        dir.mkdirs();
        return new File(dir, "tmp_" + System.nanoTime() + ".png").getAbsolutePath();
    }
}
