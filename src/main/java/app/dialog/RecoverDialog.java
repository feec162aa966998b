/*
 * Shows a bottom sheet style dialog, built with the platform AlertDialog, that offers a service
 * link and a close button. A tap on the service row first logs an analytics event and then calls
 * OnServiceClickListener. With no listener set, the tap does nothing at all, not even logging.
 * show pins the window to the bottom and gives it the full screen width.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

import cn.tortavan.phone.recovery.R;

public class RecoverDialog {

    public Context context;

    public OnServiceClickListener listener;

    public AlertDialog dialog;

    public RecoverDialog(Context context) {
        this.context = context;
        initView();
    }

    public final void initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_recover, null);
        builder.setView(view);
        // 服务号
        view.findViewById(R.id.ll_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event sits inside the null check, so it is recorded only when a
                // listener will actually handle the tap.
                if (listener != null) {
                    MobclickAgent.onEvent(context, "home_wx_export_service");
                    listener.onServiceClick();
                }
            }
        });
        // 关闭
        view.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    public void setOnServiceListener(OnServiceClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Unlike the other dialogs here, gravity and width are applied before dialog.show(). That
        // works for this platform dialog, whose window was already created by builder.create().
        dialog.getWindow().setGravity(Gravity.BOTTOM);//可以设置显示的位置
        int windowWidth = context.getResources().getDisplayMetrics().widthPixels;//获取屏幕当前宽度
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // The width equals the screen width in pixels, for example 1080 px on a 1080 px wide
        // screen.
        attributes.width = windowWidth;//设置宽度
        dialog.setCanceledOnTouchOutside(true);//点击dialog以外的地方可关闭dialog
        dialog.getWindow().setAttributes(attributes);
        dialog.show();
    }

    // 点击服务号
    public interface OnServiceClickListener {
        void onServiceClick();
    }
}
