package dialog;

import android.content.Context;

import app.dialog2.ConfirmDialog;

/**
 * Asks the user to grant the app the Android/data folder (through the phone's folder picker)
 * before a scan that reaches WeChat's and QQ's files there. Confirm goes to the picker; skip scans
 * without that folder.
 */
public class StorageAccessDialog extends ConfirmDialog {

    /**
     * onConfirm: the user will pick the folder; onCancel: scan without it.
     */
    public interface Callback extends ConfirmDialog.ConfirmDialogListener {
    }

    public StorageAccessDialog(Context context, Callback callback) {
        super(context, "微信、QQ等应用的文件保存在 Android/data 文件夹中，请在接下来的页面中选择“使用此文件夹”并允许访问，以便扫描这些文件。",
                "跳过", "去授权");
        setOnDialogClickListener(callback);
    }
}
