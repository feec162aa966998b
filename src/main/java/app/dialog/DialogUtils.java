package app.dialog;

import app.file.FileOpenUtils;

/**
 * The storage-permission check and the text that asks for it.
 */
public class DialogUtils {

    public static boolean hasStoragePermission() {
        return FileOpenUtils.hasStoragePermission();
    }

    public static String getStoragePermissionTip() {
        return "扫描和恢复文件需要读写手机存储的权限，请在接下来的弹窗中允许。";
    }
}
