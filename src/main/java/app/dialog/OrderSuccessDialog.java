/*
 * Shows a non-cancelable result dialog with a settable title and message and a single back-home
 * button. The default button handler closes the dialog and reads the boolean preference
 * is_have_subscribe_order, with false passed as the default; it finishes the activity in either
 * case. When the flag is true, it passes 1 to AdConfigUtil.backHome and posts
 * UpdateOrderListEvent, TabEvent(1) and EngineerOrderEvent on RxBus. When the flag is false, it
 * passes 0 and posts nothing.
 */
package app.dialog;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.common.RxBus;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.chatrecoverlib.core.event.UpdateOrderListEvent;
import cn.misatix.data.http.core.event.EngineerOrderEvent;
import cn.misatix.data.http.core.event.TabEvent;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import app.ad.AdConfigUtil;

import cn.tortavan.phone.recovery.R;

public class OrderSuccessDialog {

    public AlertDialog dialog;
    public BaseActivity activity;
    public TextView contentView;
    public TextView titleView;
    /**
     * Kept as a field so setBackHomeListener can find the button again after construction.
     */
    public View dialogView;

    public OrderSuccessDialog(BaseActivity activity) {
        this.activity = activity;
        initView();
    }

    public final void initView() {
        final AlertDialog.Builder builder = new AlertDialog.
                Builder(activity);
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_order_success, null, false);
        builder.setView(dialogView);
        contentView = dialogView.findViewById(R.id.tv_content);
        titleView = dialogView.findViewById(R.id.tv_title);

        dialogView.findViewById(R.id.tv_back_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The stored value is cast to Boolean, so this key must hold a boolean.
                Boolean isHaveCernorder = (Boolean) SPCommonUtil.get("is_have_subscribe_order", false);
                if(isHaveCernorder){
                    AdConfigUtil.backHome(activity,1);
                    RxBus.getDefault().post(new UpdateOrderListEvent());
                    RxBus.getDefault().post(new TabEvent(1));
                    RxBus.getDefault().post(new EngineerOrderEvent());
                    activity.finish();

                }else{
                    AdConfigUtil.backHome(activity,0);
                    activity.finish();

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
        contentView.setText(content);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setBackHomeListener(View.OnClickListener listener) {
        // Replaces the default handler entirely: the preference check, backHome call, events,
        // finish and even the dismiss no longer run unless the new listener does them.
        dialogView.findViewById(R.id.tv_back_home).setOnClickListener(listener);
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
            // 85% of screen width at full window opacity; e.g. 1440 px gives 1224 px.
            layoutParams.width = (int) (screenWidth * 0.85);
            layoutParams.alpha = 1.0f;
            dialog.getWindow().
                    setAttributes(layoutParams);
        } catch (Exception e) {
        }
    }
}
