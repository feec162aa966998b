/*
 * Builds a non-cancelable confirm/cancel dialog once at construction; the caller can then set the
 * message text and a confirm callback before calling show(). The sure button closes the dialog and
 * then calls OnConfirmListener, and the cancel button only closes it. Back presses and outside
 * taps are disabled, so these two buttons are the only ways the user can close it.
 */
package app.dialog;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.misatix.data.business.base.base.BaseActivity;

import app.listener.OnViewClickListener;

import cn.tortavan.phone.recovery.R;

public class ExitConfirmDialog {

    public AlertDialog dialog;
    public BaseActivity activity;
    public OnConfirmListener listener;
    public TextView contentView;

    /**
     * The view tree and the AlertDialog are fully built here, so setContent and show can be called
     * right after construction.
     */
    public ExitConfirmDialog(BaseActivity activity) {
        this.activity = activity;
        initView();
    }

    public final void initView() {
        final AlertDialog.Builder builder = new AlertDialog.
                Builder(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_make_order_cancel_hit, null, false);
        builder.setView(contentView);
        this.contentView = contentView.findViewById(R.id.tv_content);

        contentView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is optional; with none set, confirming behaves like cancel.
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });

        dialog = builder
                .create();
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void setContent(String content) {
        // Null or empty text is ignored, so the layout's default message stays.
        if (TextUtils.isEmpty(content)){
            return;
        }
        // Turns each literal backslash-n pair of characters into a real line break, so text from a
        // source that escapes newlines shows on separate lines.
        contentView.setText(content.replace("\\n","\n"));
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        try {
            dialog.show();

            // 获取屏幕宽度
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;

            // 设置 Dialog 宽度为屏幕宽度的85%
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // Width is 85% of the screen, e.g. 1080 px gives 918 px; any exception while showing
            // is swallowed.
            layoutParams.width = (int) (screenWidth * 0.85);
            layoutParams.alpha = 1f;
            dialog.getWindow().
                    setAttributes(layoutParams);
        } catch (Exception e) {
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }


}
