/*
 * Shows a recovery-success dialog whose main text and hint are filled in by the caller through
 * setContent and setHit. The cancel button posts ShowAdEvent(2) on RxBus and then dismisses the
 * dialog. Closing by the back key or an outside touch posts no event. show keeps the default
 * window width and drops any exception, and setCancelable switches back-key and outside-touch
 * cancelling together.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.common.RxBus;
import cn.tortavan.phone.recovery.R;

import cn.misatix.data.http.core.event.adevent.ShowAdEvent;

/**
 * 恢复成功对话框
 */
public class RecoverSuccessDialog {

    public AlertDialog dialog;
    public Context context;

    public TextView hitView;
    public TextView contentView;
    public TextView cancelView;

    public RecoverSuccessDialog(Context context) {
        this.context = context;
        initView();
    }

    public final void initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_recover_success, null);

        this.contentView = view.findViewById(R.id.tv_content);
        this.hitView = view.findViewById(R.id.tv_hit);
        this.cancelView = view.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(v -> onCancelClicked(v));
        builder.setView(view);

        dialog = builder.create();

        Window window = dialog.getWindow();
        //设置背景
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void onCancelClicked(View v) {
        // The event is posted before the dismiss, so subscribers react while the dialog is still
        // closing.
        RxBus.getDefault().post(new ShowAdEvent(2));
        dialog.dismiss();
    }

    public void setContent(String content) {
        contentView.setText(content);

    }

    public void setHit(String hit) {
        hitView.setText(hit);
    }

    public void show() {
        try {
            dialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Turning cancelling off forces the user to leave through the cancel button, which is the only
     * route that posts the ad event.
     */
    public void setCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

}
