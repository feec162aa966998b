/*
 * Shows a non-cancelable notice with settable message text and a single back-home button. The
 * button closes the dialog and then calls OnBackHomeListener if one is set. Back presses and
 * outside taps are disabled, so that button is the only way out.
 */
package app.dialog;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.misatix.data.business.base.base.BaseActivity;

import cn.tortavan.phone.recovery.R;

public class UrgentHitDialog {

    public AlertDialog dialog;
    public BaseActivity activity;
    /**
     * Optional; with none set, the button only closes the dialog.
     */
    public OnBackHomeListener listener;
    public TextView contentView;

    public UrgentHitDialog(BaseActivity activity) {
        this.activity = activity;
        initView();
    }

    public final void initView() {
        final AlertDialog.Builder builder = new AlertDialog.
                Builder(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_urgent_hit, null, false);
        builder.setView(contentView);
        this.contentView = contentView.findViewById(R.id.tv_content);

        contentView.findViewById(R.id.tv_back_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs after dismissal, so it sees the dialog already closed.
                dismiss();
                if (listener != null) {
                    listener.onBackHome();
                }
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
        // Text is set as given; empty text is not skipped as it is in ExitConfirmDialog.
        contentView.setText(content);
    }

    public void setListener(OnBackHomeListener listener) {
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
            // 85% of screen width at full opacity, e.g. 1080 px gives 918 px; failures while
            // showing are swallowed.
            layoutParams.width = (int) (screenWidth * 0.85);
            layoutParams.alpha = 1.0f;
            dialog.getWindow().
                    setAttributes(layoutParams);

        } catch (Exception e) {
        }
    }

    public interface OnBackHomeListener {
        void onBackHome();
    }


}
