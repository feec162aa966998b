/*
 * Shows a membership prompt with a looping Lottie animation that acts as the open button, plus a
 * close icon and an optional try button. The constructor builds and wires all the views once.
 * updateContent switches the hint text and the try button's visibility, and show() opens the
 * dialog and sizes it. No click closes the dialog by itself: each click only reports to the
 * listener, and show() turns off both back-button and outside-touch cancelling, so the listener
 * must call dismiss().
 */
package app.dialog2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.tortavan.phone.recovery.R;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 修复 开启弹窗
 */
public class RepairOpenVipDialog {
    public Context context;
    public AlertDialog dialog;
    public RepairVipListener listener;

    public TextView tv_hint;
    public TextView tv_btn_open_vip;
    public TextView tv_btn_try;

    /**
     * The animation view is the clickable open-membership button; tv_btn_open_vip only receives
     * its label text.
     */
    public LottieAnimationView animationView;

    public RepairOpenVipDialog(Context context) {
        this.context = context;
        initView();
    }

    public final void initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_repair_open_vip, null);
        tv_hint = view.findViewById(R.id.tv_hint1);
        tv_btn_open_vip = view.findViewById(R.id.tv_btn_open_vip);
        tv_btn_try = view.findViewById(R.id.tv_btn_try);
        view.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        animationView = view.findViewById(R.id.animationView_submit);
        // Lottie loads the images the animation refers to from this assets folder, and loads the
        // animation itself from the named JSON asset.
        animationView.setImageAssetsFolder("images");
        animationView.setAnimation("dialog_openvip_anim.json");
        animationView.loop(true);
        animationView.setOnClickListener(this::onOpenVipClick);
        tv_btn_try.setOnClickListener(this::onTryClick);
        builder.setView(view);
        dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /**
     * 关闭按钮
     */
    private void onCloseClick(View view) {
        if (listener != null) {
            listener.close();
        }
    }

    /**
     * 开通会员
     */
    private void onOpenVipClick(View view) {
        // Logs an analytics event before notifying the listener, so the event is recorded even
        // when no listener is set.
        ZldMobclickAgent.onEventOfNeesUserId(context, "Um_Event_VipClick", "Um_Key_ClickPosition", "引导弹框_照片修复");
        if (listener != null) {
            listener.onOpenVip();
        }
    }

    /**
     * 尝试一下
     */
    private void onTryClick(View view) {
        if (listener != null) {
            listener.onTry();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 更新界面
     */
    public void updateContent(boolean hasStrength, String vipStrength, String unlock2x, String tryStr, String openVipStr) {
        // When hasStrength is true, the hint shows vipStrength and the try button appears with
        // tryStr. Otherwise the hint shows unlock2x and the try button is removed from the layout.
        if (hasStrength) {
            tv_hint.setText(vipStrength);
            tv_btn_try.setVisibility(View.VISIBLE);
            tv_btn_try.setText(tryStr);
        } else {
            tv_hint.setText(unlock2x);
            tv_btn_try.setVisibility(View.GONE);
        }
        tv_btn_open_vip.setText(openVipStr);
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        int screenWidth = context != null ? context.getResources().getDisplayMetrics().widthPixels : -1;
        //设置Dialog尺寸
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Defaults to 70% of the screen width, so a 1080-pixel screen gives 756 pixels.
        lp.width = (int) (screenWidth * 0.7);//宽度
        // One package name gets the wider 80% width.
        if (context.getPackageName().equals("cn.yunzhimi.topspeed.recovery")) {
            lp.width = (int) (screenWidth * 0.8);//宽度
        }
        dialog.setCanceledOnTouchOutside(false);
        // Back presses no longer close the dialog either, so the only way out is the listener
        // calling dismiss().
        dialog.setCancelable(false);
        //将属性设置给窗体
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * 给回调接口赋值
     */
    public void setOnDialogClickListener(RepairVipListener listener) {
        this.listener = listener;
    }

    public interface RepairVipListener {
        void close();

        void onOpenVip();

        // 尝试一下
        void onTry();
    }
}
