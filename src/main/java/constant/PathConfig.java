package constant;

import android.os.Environment;

import java.io.File;

/**
 * Where exports go: the 数据中心 folder of the phone's storage, ending in a separator.
 */
public class PathConfig {

    public static final String exportDir =
            Environment.getExternalStorageDirectory().getPath() + File.separator + "数据中心" + File.separator;
}
