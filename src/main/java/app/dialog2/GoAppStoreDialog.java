/*
 * Shows a fixed two-action prompt built from a layout, with a close icon and a submit area. Each
 * click first dismisses the dialog and then tells the optional listener which action was taken, so
 * listeners never need to close it themselves. show() opens the dialog only when it is not already
 * visible, but it always reapplies an 80%-of-screen width and blocks outside-touch cancelling.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import cn.tortavan.phone.recovery.R;

/**
 * 好评弹窗
 */
public class GoAppStoreDialog {
    public Context context;
    public AlertDialog dialog;
    public GoAppStoreListener listener;

    public ImageView closeButton;
    public LinearLayout submitLayout;

    public GoAppStoreDialog(Context context) {
        this.context = context;
        initView();
    }

    public final void initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_go_app_store, null);
        closeButton = view.findViewById(R.id.iv_dialog_close);
        submitLayout = view.findViewById(R.id.ll_submit);
        closeButton.setOnClickListener(this::onCloseClick);
        submitLayout.setOnClickListener(this::onSubmitClick);

        builder.setView(view);
        dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            // A ColorDrawable of 0 is fully transparent, so the layout's own background shows
            // instead of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /**
     * 关闭按钮
     */
    private void onCloseClick(View view) {
        // Dismissed before the callback runs, so the dialog closes even when no listener is set.
        dismiss();
        if (listener != null) {
            listener.cancel();
        }
    }

    /**
     * 提交好评
     */
    private void onSubmitClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onSubmit();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        // Guarding against a second show() makes repeated calls harmless while the size is still
        // refreshed.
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
    public void setOnDialogClickListener(GoAppStoreListener listener) {
        this.listener = listener;
    }

    public interface GoAppStoreListener {
        void cancel();

        void onSubmit();
    }
}
