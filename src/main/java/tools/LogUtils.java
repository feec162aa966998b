package tools;

import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its log file (the file the log upload sends).
 */
public class LogUtils {

    public static final String LOG_FILE_PATH = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "数据恢复" + File.separator + "log" + File.separator + "logs.txt";
}
