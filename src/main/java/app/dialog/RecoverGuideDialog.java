/*
 * Shows a guide dialog with a start button and a close icon. A tap on start dismisses the dialog
 * and then calls OnStartClickListener, if one is set. The close icon only dismisses. show displays
 * the dialog at 85% of the screen width and drops any exception. setCancelable controls both the
 * back key and outside touches, but show sets outside-touch cancelling to true each time, so the
 * effect of setCancelable(false) on outside touches only lasts if it is called after show.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import cn.tortavan.phone.recovery.R;

/**
 * 恢复引导对话框
 */
public class RecoverGuideDialog {

    public AlertDialog dialog;
    public Context context;

    public OnStartClickListener onStartListener;

    public RecoverGuideDialog(Context context) {
        this.context = context;
        initView();
    }

    public final void initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_recover_guide, null);

        view.findViewById(R.id.tv_start).setOnClickListener(v -> onStartClicked(v));
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        builder.setView(view);

        dialog = builder.create();
        // The dismiss listener is empty, so dismissing by any route runs nothing beyond closing
        // the dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        Window window = dialog.getWindow();
        //设置背景
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void onStartClicked(View v) {
        dialog.dismiss();
        // The listener gets the start button view, after the dialog has already been dismissed.
        if (onStartListener != null) {
            onStartListener.onClick(v);
        }
    }

    public void setOnStartListener(OnStartClickListener listener) {
        this.onStartListener = listener;
    }

    public void show() {
        try {
            dialog.show();
            int windowWidth = context.getResources().getDisplayMetrics().widthPixels;
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            double wr = 0.85;//目标宽度占屏幕宽度的百分比（0--1.0）
            // For a 1080 px wide screen: (int)(1080 × 0.85) = 918 px.
            attributes.width = (int) (windowWidth * wr);
            // This overrides any earlier setCancelable(false) for outside touches, while the
            // back-key setting is left unchanged.
            dialog.setCanceledOnTouchOutside(true);//点击dialog以外的地方可关闭dialog
            dialog.getWindow().setAttributes(attributes);
        } catch (Exception e) {

        }
    }

    public void setCancelable(boolean cancelable) {
        // The null check matters only before initView has run, because the constructor always
        // creates the dialog.
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    // 开始恢复的监听事件
    public interface OnStartClickListener {
        void onClick(View view);
    }

}
