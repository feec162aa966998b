package constant;

import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps what the user saves.
 */
public class AppPath {

    /**
     * The album folder repaired and scanned pictures are saved into (DCIM/照片修复/, ending with a
     * separator so a file name can be appended).
     */
    public static final String SAVE_PIC_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
            + Environment.DIRECTORY_DCIM + File.separator + "照片修复" + File.separator;
}
