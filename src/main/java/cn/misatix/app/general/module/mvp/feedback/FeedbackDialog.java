package cn.misatix.app.general.module.mvp.feedback;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cn.tortavan.phone.recovery.R;

/**
 * The feedback form: what went wrong and how to reach the user. Submit hands both texts to the
 * listener, which checks them and closes the dialog.
 */
public class FeedbackDialog extends Dialog {

    public final TextView titleView;
    public final EditText detailText;
    public final EditText relationText;
    public FeedbackListener listener;

    public FeedbackDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_feedback);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView = findViewById(R.id.tv_title);
        detailText = findViewById(R.id.et_content);
        relationText = findViewById(R.id.et_contact);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            if (listener != null) {
                listener.onSubmit(getDetailText(), getRelationText());
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getDetailText() {
        return detailText.getText().toString().trim();
    }

    public String getRelationText() {
        return relationText.getText().toString().trim();
    }

    public void setOnDialogClickListener(FeedbackListener listener) {
        this.listener = listener;
    }

    public interface FeedbackListener {
        void onSubmit(String content, String contact);
    }
}
