/*
 * Lets the user pick a star rating in a dialog and reports it through a listener. The rating bar
 * pushes every change into the rating field, and the submit click hands that value to the
 * listener. The close click dismisses first and then reports cancel, but submitting does not
 * dismiss, so the listener decides when to close. show() does nothing when
 * SimplifyUtil.checkMode() returns true; otherwise it opens the dialog once and sizes it to 80% of
 * the screen width.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import cn.tortavan.phone.recovery.R;
import cn.misatix.data.business.base.niceratingbar.NiceRatingBar;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import rating.OnRatingChangedListener;

/**
 * 评分弹框
 */
public class PraiseDialog {
    public Context context;
    public AlertDialog dialog;
    public PraiseListener listener;

    public ImageView closeButton;
    public Button submitButton;
    public NiceRatingBar ratingBar;
    /**
     * Stays 0.0 until the rating bar reports a change, so submitting without touching the bar
     * sends 0.
     */
    public float rating;

    public PraiseDialog(Context context) {
        this.context = context;
        initView();
    }

    public final void initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_praise, null);
        closeButton = view.findViewById(R.id.iv_dialog_close);
        submitButton = view.findViewById(R.id.btn_submit);
        closeButton.setOnClickListener(this::onCloseClick);
        submitButton.setOnClickListener(this::onSubmitClick);

        ratingBar = view.findViewById(R.id.ratingBar);
        ratingBar.setOnRatingChangedListener(new OnRatingChangedListener() {
            @Override
            public void onRatingChanged(float f) {
                // Runs on every change, so only the last value before submit is kept.
                rating = f;
            }
        });
        builder.setView(view);
        dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /**
     * 关闭按钮
     */
    private void onCloseClick(View view) {
        dismiss();
        if (listener != null) {
            listener.cancel();
        }
    }

    /**
     * 提交评分
     */
    private void onSubmitClick(View view) {
        // The dialog stays open after this call; the listener must call dismiss() to close it.
        if (listener != null) {
            listener.onSubmit(rating);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        // Returns before any sizing or cancel settings are applied, leaving the dialog hidden.
        if (SimplifyUtil.checkMode()) return;
        if (!dialog.isShowing()) {
            dialog.show();
        }
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        //设置Dialog尺寸
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (screenWidth * 0.8);//宽度
        dialog.setCanceledOnTouchOutside(false);
        //将属性设置给窗体
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * 给按钮设置点击事件
     */
    public void setOnDialogClickListener(PraiseListener listener) {
        this.listener = listener;
    }

    public interface PraiseListener {
        void cancel();

        void onSubmit(float rating);
    }
}
