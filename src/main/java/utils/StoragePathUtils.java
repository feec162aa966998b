package utils;

import android.os.Environment;

import java.io.File;

import app.context.AppContext;

/**
 * Folders the voice screens write to.
 */
public class StoragePathUtils {

    /**
     * Where merged voice exports go, on the phone's storage (the folder the success text names:
     * 手机存储/Music/数据中心/语音导出); ends with a separator and exists after the call.
     */
    public static String getMergeDir() {
        return dir(new File(Environment.getExternalStorageDirectory(), "Music/数据中心/语音导出"));
    }

    /**
     * Where a voice under Android/data is copied so the converter can read it by path (the app's
     * cache); ends with a separator and exists after the call.
     */
    public static String getCopyDir() {
        return dir(new File(AppContext.getContext().getCacheDir(), "audiocopy"));
    }

    private static String dir(File dir) {
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
