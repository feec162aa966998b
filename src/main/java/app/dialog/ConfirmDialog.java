package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.tortavan.phone.recovery.R;

/**
 * A message the user confirms before an action runs: the permission explanations and the hints
 * shown before an order is submitted. Confirm closes the dialog and runs the listener; cancel,
 * back or an outside tap only close it.
 * <p>
 * Callers still to be mended: showDialog() to show() (BackUpPresenter); BackupHitDialog's
 * ConfirmDialog.OnConfirmListener.onConfirm(View) to OnDialogClickListener.onConfirm().
 * (setListener(View.OnClickListener) callers use setOnDialogClickListener(OnDialogClickListener).)
 */
public class ConfirmDialog extends Dialog {

    public final TextView contentView;
    public OnDialogClickListener listener;

    public ConfirmDialog(Context context) {
        this(context, "");
    }

    public ConfirmDialog(Context context, String content) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm_hint);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView = findViewById(R.id.tv_content);
        setContent(content);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public interface OnDialogClickListener {
        void onConfirm();
    }

    /**
     * Confirm callback that also gets the clicked view (BackupHitDialog's start button).
     */
    public interface OnConfirmListener {
        void onConfirm(View view);
    }
}
