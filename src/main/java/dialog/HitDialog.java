package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.tortavan.phone.recovery.R;

/**
 * A notice with a title, a description and an "I know" button (the VIP page's notice).
 */
public class HitDialog extends Dialog {

    public final TextView titleView;
    public final TextView descriptionView;
    public HitDialogListener listener;

    public interface HitDialogListener {
        void onConfirmClick();

        void onCancelClick();
    }

    public HitDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_hit);
        titleView = findViewById(R.id.tv_title);
        descriptionView = findViewById(R.id.tv_des);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirmClick();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancelClick();
            }
        });
    }

    public void setmOnDialogClickListener(HitDialogListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setDescription(String description) {
        descriptionView.setText(description);
    }
}
