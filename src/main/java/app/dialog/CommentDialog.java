package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import app.util.ToastUtil;
import cn.tortavan.phone.recovery.R;

/**
 * Rates the engineer of a recovery order: 1 to 5 stars and a comment. Submit hands the stars (as
 * text, e.g. "5") and the comment to OnCommentListener and closes the dialog; an empty comment is
 * refused.
 */
public class CommentDialog extends Dialog {

    public final TextView engineerView;
    public final RatingBar ratingBar;
    public final EditText contentEdit;
    public OnCommentListener listener;

    public CommentDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_comment);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        engineerView = findViewById(R.id.tv_engineer_no);
        ratingBar = findViewById(R.id.rating_bar);
        contentEdit = findViewById(R.id.et_content);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    /**
     * The engineer being rated, shown as "工程师编号：sn".
     */
    public void setEngineerSn(String engineerSn) {
        engineerView.setText("工程师编号：" + engineerSn);
    }

    public void setOnCommentListener(OnCommentListener listener) {
        this.listener = listener;
    }

    private void submit() {
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入评价内容");
            return;
        }
        int stars = Math.max(1, Math.round(ratingBar.getRating()));
        dismiss();
        if (listener != null) {
            listener.onComment(String.valueOf(stars), content);
        }
    }

    public interface OnCommentListener {
        /**
         * score: the stars, "1" to "5"; content: the comment.
         */
        void onComment(String score, String content);
    }
}
