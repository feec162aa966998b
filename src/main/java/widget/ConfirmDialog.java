package widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.tortavan.phone.recovery.R;

/**
 * Offers the manual (engineer) recovery service: the left button opens the engineer list, the
 * right one contacts an engineer. Either button closes the dialog and then tells the listener.
 * The type picks the explanation: 1 the data can likely still be found, 2 it may be overwritten,
 * 3 a computer / SD card / USB drive / hard disk.
 * <p>
 * Callers still to be mended: showDialog() to show() and dismissDialog() to dismiss()
 * (HomeZxhFragment); onCancelClick to onViewOrders and onConfirmClick to onContactEngineer
 * (ArtificialDataCheckoutActivity).
 */
public class ConfirmDialog extends Dialog {

    public final TextView contentView;
    public DialogClickListener listener;

    public ConfirmDialog(Context context, int type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_engineer_service);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView = findViewById(R.id.tv_content);
        setType(type);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onViewOrders();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onContactEngineer();
            }
        });
    }

    public void setType(int type) {
        int text;
        if (type == 2) {
            text = R.string.dialog_engineer_content_2;
        } else if (type == 3) {
            text = R.string.dialog_engineer_content_3;
        } else {
            text = R.string.dialog_engineer_content_1;
        }
        contentView.setText(text);
    }

    public void setOnDialogClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    public interface DialogClickListener {
        /** The engineer list. */
        void onViewOrders();

        void onContactEngineer();
    }
}
