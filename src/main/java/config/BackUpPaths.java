package config;

import android.os.Environment;

import java.io.File;

/**
 * Where the phone's own backup tools leave their backups: one folder per backup, named by its
 * number, each holding the WeChat backup file.
 */
public class BackUpPaths {

    public static final String HUAWEI_BACKUP_DIR =
            Environment.getExternalStorageDirectory().getPath() + File.separator + "Huawei" + File.separator + "Backup" + File.separator;

    public static final String XIAOMI_BACKUP_DIR =
            Environment.getExternalStorageDirectory().getPath() + File.separator + "MIUI" + File.separator + "backup" + File.separator;
}
