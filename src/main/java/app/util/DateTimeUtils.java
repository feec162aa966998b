package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * Small screen helpers shared by the list screens: the list footer and the dialog shown after a
 * permission was refused for good. (The date helpers are util.DateTimeUtils.)
 */
public class DateTimeUtils {

    /**
     * The footer under a finished list: a grey "no more" line.
     */
    public static View createFooterView(Context context) {
        TextView footer = new TextView(context);
        footer.setText("—— 没有更多了 ——");
        footer.setTextColor(Color.parseColor("#999999"));
        footer.setTextSize(12);
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(0, padding, 0, padding);
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return footer;
    }

    /**
     * Says why the permission is needed and offers the app's settings page, where it can still be
     * granted.
     */
    public static void showPermissionRefusedDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.getPackageName(), null));
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                })
                .show();
    }

    /**
     * A folder or file under Android/data that this app can't read as a plain file (another app's
     * data on Android 11 and later): it has to be reached through the document tree the user
     * granted for Android/data (ScanListHelper). What the app can list or read is read directly.
     */
    public static boolean isAndroidDataPath(String path) {
        if (path == null || !path.contains("/Android/data")) {
            return false;
        }
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
            return false;
        }
        java.io.File file = new java.io.File(path);
        return file.isDirectory() ? file.listFiles() == null : !file.canRead();
    }
}
