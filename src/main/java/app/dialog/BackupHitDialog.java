/*
 * Builds a prompt with a title, HTML content, and start and close buttons. Start dismisses the
 * dialog and then calls the listener set through setOnStartListener; close only dismisses. show()
 * displays the dialog at 85% of screen width and reapplies the stored cancelable flag to outside
 * touches.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.tortavan.phone.recovery.R;

public class BackupHitDialog {
    public Context context;
    public AlertDialog dialog;
    public TextView titleView;
    public TextView contentView;
    public ConfirmDialog.OnConfirmListener listener;
    /**
     * Stored so that show() can reapply it, since show() sets outside-touch cancelling itself;
     * defaults to true.
     */
    private boolean cancelable = true;

    public BackupHitDialog(Context context) {
        this.context = context;
        initView();
    }

    public final void initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View convertView = LayoutInflater.from(context).inflate(R.layout.dialog_backup_hit, null);
        titleView = convertView.findViewById(R.id.tv_title);
        contentView = convertView.findViewById(R.id.tv_content);


        TextView tvStart = convertView.findViewById(R.id.tv_start);
        tvStart.setOnClickListener(v -> onStartClick(v));
        convertView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        builder.setView(convertView);
        dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void onStartClick(View view) {
        dialog.dismiss();
        // The listener is optional; without one, Start just closes the dialog.
        if (listener != null) {
            listener.onConfirm(view);
        }
    }

    public void dismiss2() {
        dialog.dismiss();
    }

    public void setContent(String content) {
        // Content is parsed as HTML, so tags such as <b> render as formatting rather than as text.
        contentView.setText(Html.fromHtml(content));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnStartListener(ConfirmDialog.OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnStartClickListener {
        void onClick2(View view);
    }

    /**
     * Also sets whether a touch outside cancels the dialog, and show() keeps that setting.
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    public void show() {
        // Exceptions while showing or sizing are ignored, so the dialog may simply not appear or
        // may keep its default width.
        try {
            dialog.show();
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            // The width is set after show(), once the window exists; for example, a screen 1080
            // pixels wide gives 918.
            attributes.width = (int) (screenWidth * .85);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.getWindow().setAttributes(attributes);
        } catch (Exception e) {}
    }
}
