package app.dialog;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

import cn.tortavan.phone.recovery.R;

/**
 * Permission checks and the texts of the dialogs that explain a permission before the system asks.
 */
public class DialogUtils {

    /**
     * Reading and writing the phone's storage are both allowed.
     */
    public static boolean hasStoragePermission() {
        return granted(Manifest.permission.READ_EXTERNAL_STORAGE) && granted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean hasCameraPermission() {
        return granted(Manifest.permission.CAMERA);
    }

    public static String getStoragePermissionTip() {
        return Utils.getApp().getString(R.string.permission_tip_storage);
    }

    public static String getCameraPermissionTip() {
        return Utils.getApp().getString(R.string.permission_tip_camera);
    }

    private static boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(Utils.getApp(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}
