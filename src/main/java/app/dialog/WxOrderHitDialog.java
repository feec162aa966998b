/*
 * Shows a message with close, cancel and sure buttons, and takes a plain Context rather than an
 * activity. Close and cancel only dismiss. Sure dismisses and then passes the clicked view to the
 * View.OnClickListener given through setListener. Back presses and, once shown, outside taps also
 * close the dialog without calling that listener.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.listener.OnViewClickListener;

import cn.tortavan.phone.recovery.R;

public class WxOrderHitDialog {

    public Context context;
    public AlertDialog dialog;
    public TextView contentView;
    public View.OnClickListener confirmListener;

    public WxOrderHitDialog(Context context) {
        this.context = context;
        initView();
    }

    public final void initView() {
        final AlertDialog.Builder builder = new AlertDialog.
                Builder(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_wx_order_hit, null, false);
        builder.setView(contentView);

        // The dialog is created before the click handlers are attached; the handlers read the
        // dialog field only when clicked, so either order works.
        dialog = builder
                .create();

        this.contentView = contentView.findViewById(R.id.tv_content);
        contentView.findViewById(R.id.iv_close).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dialog.dismiss();
            }
        });

        contentView.findViewById(R.id.tv_sure).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dialog.dismiss();

                if (confirmListener != null) {
                    // With no listener set, sure behaves like cancel.
                    confirmListener.onClick(v);
                }
            }
        });
        dialog.getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void show() {
        try {
            dialog.show();

            // 获取屏幕宽度
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

            // 设置 Dialog 宽度为屏幕宽度的85%
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // 85% of screen width, e.g. 720 px gives 612 px; the alpha is not touched here.
            layoutParams.width = (int) (screenWidth * 0.85);

            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().
                    setAttributes(layoutParams);
        } catch (Exception e) {
        }
    }

    /**
     * Stored until the next tap on sure; calling it again replaces the earlier listener.
     */
    public void setListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
