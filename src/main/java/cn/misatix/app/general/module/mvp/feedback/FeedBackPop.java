package cn.misatix.app.general.module.mvp.feedback;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import cn.tortavan.phone.recovery.R;
import razerdp.basepopup.BasePopupWindow;

/**
 * The feedback form as a pop from the bottom of the screen; submit hands the text and the
 * contact to the listener, which checks them and closes the pop.
 */
public class FeedBackPop extends BasePopupWindow {

    public final EditText detailText;
    public final EditText relationText;
    public FeedbackDialog.OnFeedbackListener listener;

    public FeedBackPop(Context context) {
        super(context);
        View view = createPopupById(R.layout.dialog_feedback);
        setContentView(view);
        setPopupGravity(Gravity.BOTTOM);
        detailText = view.findViewById(R.id.ed_detail);
        relationText = view.findViewById(R.id.ed_relation);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_submit).setOnClickListener(v -> {
            if (listener != null) {
                listener.onSubmit(detailText.getText().toString().trim(), relationText.getText().toString().trim());
            }
        });
    }

    public void setmOnDialogClickListener(FeedbackDialog.OnFeedbackListener listener) {
        this.listener = listener;
    }

    public EditText getDetailText() {
        return detailText;
    }

    public EditText getRelationText() {
        return relationText;
    }

    public void show() {
        showPopupWindow();
    }
}
