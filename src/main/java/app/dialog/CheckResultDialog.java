/*
 * Shows a result message with three exits. The close icon and the not-recover button only dismiss;
 * the try-order button dismisses and then calls the listener set by setListener. show() sizes the
 * dialog to 85% of screen width and lets an outside touch cancel it.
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

public class CheckResultDialog {
    public Context context;
    public AlertDialog dialog;
    public View view;
    public TextView contentView;
    /**
     * Optional; it runs after dismissal and receives the clicked button as its view.
     */
    public View.OnClickListener orderListener;

    public CheckResultDialog(Context context) {
        this.context = context;
        initView();
    }

    public final void initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_check_result, null);
        builder.setView(view);
        contentView = view.findViewById(R.id.tv_content);

        view.findViewById(R.id.iv_close).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_not_recover).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_try_order).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismisses before calling the listener, so the dialog is closed whatever the
                // listener does, even if it throws.
                dismiss();
                if (orderListener != null) {
                    orderListener.onClick(v);
                }
            }
        });
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setListener(View.OnClickListener listener) {
        this.orderListener = listener;
    }

    public void show() {
        // Exceptions while showing or sizing are ignored.
        try {
            dialog.show();
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            // The width is set after show(), once the window exists; for example, a screen 720
            // pixels wide gives 612.
            attributes.width = (int) (screenWidth * .85);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setAttributes(attributes);
        } catch (Exception e) {}
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
