package util;

import android.os.Environment;

import java.io.File;

import app.constant.AppConstants;

public class PathUtil {

    /**
     * The app's folder on external storage, ending with a separator.
     */
    public static String getBasePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + AppConstants.APP_FOLDER_NAME + File.separator;
    }
}
