/*
 * Shows a result dialog whose text and confirm action are supplied by the caller. The constructor
 * builds the dialog and wires three tappable views: two of them only close it, and the third
 * closes it and then forwards the click to the listener. setContent and setListener can be called
 * at any time after construction, because the text view is held in a field and the listener is
 * read only when the tap happens. show displays the dialog and then narrows its window to a share
 * of the screen width.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.listener.OnViewClickListener;
import cn.tortavan.phone.recovery.R;

/**
 * 检测结果对话框
 */
public class CheckResultDialog2 {

    public AlertDialog dialog;
    public Context context;
    public View contentView;
    public TextView contentText;
    /**
     * Optional; stays null until setListener is called, and a null value makes the confirm tap
     * only close the dialog.
     */
    public View.OnClickListener confirmListener;

    public CheckResultDialog2(Context context) {
        this.context = context;
        initView();
    }

    public final void initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_check_result_v2, null);
        contentText = contentView.findViewById(R.id.tv_content);
        // The close icon and the "not recover" text behave the same way: each dismisses without
        // notifying the listener.
        contentView.findViewById(R.id.iv_close).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.tv_not_recover).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.tv_try_order).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The dialog is dismissed before the listener runs, so any screen or dialog the
                // listener opens is not stacked under this one.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
        builder.setView(contentView);

        dialog = builder.create();
        // The transparent window background lets the inflated layout's own shape show instead of
        // the default dialog frame.
        Window window = dialog.getWindow();
        //设置背景
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    public void setContent(String content) {
        this.contentText.setText(content);
    }

    /**
     * Width is set after show because the dialog window only takes its final layout when shown.
     * For a 1080 px wide screen the width becomes (int)(1080 × 0.85) = 918 px. Any exception from
     * showing or resizing is caught and dropped, so a failed show leaves no visible trace.
     */
    public void show() {
        try {
            dialog.show();
            int windowWidth = context.getResources().getDisplayMetrics().widthPixels;
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            double wr = 0.85;//目标宽度占屏幕宽度的百分比（0--1.0）
            attributes.width = (int) (windowWidth * wr);
            dialog.setCanceledOnTouchOutside(true);//点击dialog以外的地方可关闭dialog
            dialog.getWindow().setAttributes(attributes);
        } catch (Exception e) {

        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

}
