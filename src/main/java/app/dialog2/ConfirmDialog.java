package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.tortavan.phone.recovery.R;

/**
 * A message with a cancel (left) and a confirm (right) button. Either button closes the dialog
 * and then tells the listener; back or an outside tap only closes it.
 * <p>
 * Callers still to be mended: dismissDialog()/hide() to dismiss(), showDialog() to show(),
 * setMessage()/setContentText() to setContent(), setDialogStyle() to setStyle(),
 * onConfirmClick/onRightClick to onConfirm and onCancelClick/onLeftClick to onCancel (AppSet,
 * PicScan, PicScanNew, VideoDel, the recover lists, previews, PicResultPreview, IdPhotoCreate,
 * ApkDelete, AppManager, DelUser, ZipRecoverListOld).
 */
public class ConfirmDialog extends Dialog {

    /** Both buttons in their plain colours: confirm blue, cancel grey. */
    public static final int STYLE_NORMAL = 0;
    /** The confirm button is the destructive one and shows red. */
    public static final int STYLE_DANGER_CONFIRM = 1;
    /** The cancel button is the destructive one and shows red. */
    public static final int STYLE_DANGER_CANCEL = 2;

    public final TextView contentView;
    public final TextView cancelButton;
    public final TextView confirmButton;
    public ConfirmDialogListener listener;

    /**
     * A null button text keeps the layout's 取消 / 确定.
     */
    public ConfirmDialog(Context context, String content, String cancelText, String confirmText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_title).setVisibility(View.GONE);
        contentView = findViewById(R.id.tv_content);
        cancelButton = findViewById(R.id.tv_dialog_left_btn);
        confirmButton = findViewById(R.id.tv_dialog_right_btn);
        cancelButton.setVisibility(View.VISIBLE);
        setContent(content);
        if (cancelText != null) {
            cancelButton.setText(cancelText);
        }
        if (confirmText != null) {
            confirmButton.setText(confirmText);
        }
        cancelButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        confirmButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setOnDialogClickListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    /**
     * One of STYLE_NORMAL, STYLE_DANGER_CONFIRM, STYLE_DANGER_CANCEL.
     */
    public void setStyle(int style) {
        int danger = getContext().getResources().getColor(R.color.dialog_danger);
        confirmButton.setTextColor(style == STYLE_DANGER_CONFIRM
                ? danger : getContext().getResources().getColor(R.color.dialog_primary));
        cancelButton.setTextColor(style == STYLE_DANGER_CANCEL
                ? danger : getContext().getResources().getColor(R.color.dialog_text_secondary));
    }

    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }
}
