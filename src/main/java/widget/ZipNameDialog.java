package widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.xw.repo.XEditText;

import cn.tortavan.phone.recovery.R;

/**
 * Asks for the name of a zip to share: a title, a label, the name field and two buttons. The
 * buttons only tell the listener; it decides when the dialog closes.
 */
public class ZipNameDialog extends Dialog {

    public final XEditText inputView;
    public ZipNameListener listener;

    public ZipNameDialog(Context context, String title, String label, String cancelText, String confirmText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_zip_name);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_hint)).setText(label);
        TextView cancel = findViewById(R.id.tv_cancel);
        TextView confirm = findViewById(R.id.tv_sure);
        cancel.setText(cancelText);
        confirm.setText(confirmText);
        inputView = findViewById(R.id.et_name);
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    public XEditText getInputView() {
        return inputView;
    }

    public void setOnDialogClickListener(ZipNameListener listener) {
        this.listener = listener;
    }

    public interface ZipNameListener {
        void onConfirm();

        void onCancel();
    }
}
