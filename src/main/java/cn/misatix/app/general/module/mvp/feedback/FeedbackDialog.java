package cn.misatix.app.general.module.mvp.feedback;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cn.tortavan.phone.recovery.R;

/**
 * Asks what went wrong and how to reach the user; submit hands both to the listener, which
 * checks them and closes the dialog.
 */
public class FeedbackDialog extends Dialog {

    public final EditText detailText;
    public final EditText relationText;
    public final TextView titleView;
    public OnFeedbackListener listener;

    public interface OnFeedbackListener {
        void onSubmit(String content, String contact);
    }

    public FeedbackDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_feedback);
        detailText = findViewById(R.id.ed_detail);
        relationText = findViewById(R.id.ed_relation);
        titleView = findViewById(R.id.tv_title);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            if (listener != null) {
                listener.onSubmit(detailText.getText().toString().trim(), relationText.getText().toString().trim());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void setOnDialogClickListener(OnFeedbackListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public EditText getDetailText() {
        return detailText;
    }

    public EditText getRelationText() {
        return relationText;
    }
}
