package recoverdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import app.dialog2.ConfirmDialog;
import cn.tortavan.phone.recovery.R;

/**
 * Asked when leaving a scan: stay (confirm, "继续查看") or leave anyway (cancel, "残忍离开"); the
 * results are lost on leaving. The buttons only tell the listener; it closes the dialog.
 */
public class ExitVipDialog extends Dialog {

    public ConfirmDialog.ConfirmDialogListener listener;

    public ExitVipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit_vip);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    public void setListener(ConfirmDialog.ConfirmDialogListener listener) {
        this.listener = listener;
    }
}
