package app.dialog;

import android.Manifest;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * The permission checks and explanations the screens show before asking for a permission.
 */
public class DialogUtils {

    public static boolean hasStoragePermission() {
        return PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static String getStoragePermissionTip() {
        return "读取手机中的备份文件并保存恢复的数据，需要获取手机存储权限。";
    }

    public static String getCameraPermissionTip() {
        return "拍摄照片需要获取相机权限。";
    }
}
