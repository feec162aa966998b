/*
 * A limited-time discount dialog with a payment-channel chooser and a live countdown. The
 * constructor fills the layout from the two price strings and stored settings, then
 * applyPayChannels decides which channel rows show and which one is selected. show displays the
 * dialog, dims the host activity and starts a countdown read from shared preferences. The
 * countdown redraws hour, minute and second every second and dismisses the dialog when it runs
 * out. Tapping a row only changes selectedChannel; tapping the pay container hands that channel to
 * the PromotionListener, and the close icon dismisses, stops the timer and calls cancel.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.tortavan.phone.recovery.R;

import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class PromotionDialog {

    public PromotionListener listener;
    public Context context;
    public String originalPrice;
    public String currentPrice;
    public Activity activity;
    public String productName;
    public AlertDialog dialog;

    public ImageView closeButton;
    public LinearLayout wxLayout;
    public LinearLayout aliLayout;
    public LinearLayout wxH5Layout;
    public ImageView wxIcon;
    public ImageView aliIcon;
    public ImageView wxH5Icon;
    public TextView wxLabel;
    public TextView aliLabel;
    public TextView wxH5Label;
    public TextView hintText;
    public TextView oldPriceText;
    public TextView newPriceText;
    public TextView priceText;
    public TextView hourText;
    public TextView minuteText;
    public TextView secondText;

    public FrameLayout payContainer;

    /**
     * Handle of the running countdown; startCountdown and dismissAndCancelTimer dispose it so only
     * one countdown writes to the time views.
     */
    public Disposable countdownDisposable;

    /**
     * Channel code passed to onPayConfirm: 1 for the wx row, 2 for ali, 6 for wx_h5, as set by
     * selectChannel.
     */
    public int selectedChannel = 1;
    public boolean wxEnabled = false;
    public boolean wxH5Enabled = false;
    public boolean aliEnabled = false;

    public PromotionDialog(Context context, Activity activity, String originalPrice, String currentPrice, String productName){
        this.context = context;
        this.originalPrice = originalPrice;
        this.currentPrice = currentPrice;
        this.activity = activity;
        this.productName = productName;
        // buildDialog must run first because applyPayChannels reads and changes the views it
        // binds.
        buildDialog();
        applyPayChannels();
    }

    public final void buildDialog(){
        // Countdown length in seconds, stored as a string; here it is used only for the minute
        // count in the hint.
        String timeSetting = (String) SPCommonUtil.get("time_interval", "0");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_limited_time_new_promotion, null);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/promotion_num.ttf");
        closeButton = view.findViewById(R.id.iv_close); // 关闭
        wxLayout = view.findViewById(R.id.ll_wx); // 微信支付
        aliLayout = view.findViewById(R.id.ll_ali); // 支付宝支付
        wxH5Layout = view.findViewById(R.id.ll_wx_h5); // 网页微信
        wxIcon = view.findViewById(R.id.iv_wx);
        aliIcon = view.findViewById(R.id.iv_ali);
        wxH5Icon = view.findViewById(R.id.iv_wx_h5);
        wxLabel = view.findViewById(R.id.tv_wx);
        aliLabel = view.findViewById(R.id.tv_ali);
        wxH5Label = view.findViewById(R.id.tv_wx_h5);
        hintText = view.findViewById(R.id.tv_dialog_promotion_hint);
        oldPriceText = view.findViewById(R.id.tv_dialog_promotion_oldprice);
        newPriceText = view.findViewById(R.id.tv_dialog_promotion_newprice);
        oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 删除线
        oldPriceText.getPaint().setAntiAlias(true);// 抗锯齿
        priceText = view.findViewById(R.id.tv_dialog_promotion_price);
        priceText.setTypeface(tf);
        hourText = view.findViewById(R.id.tv_houre);
        minuteText = view.findViewById(R.id.tv_minure);
        secondText = view.findViewById(R.id.tv_second);
        payContainer = view.findViewById(R.id.ll_container_pay);
        // Strips the 原价 and 元 markers, so 原价98元 becomes 98; what remains must be a plain integer,
        // or Integer.parseInt throws NumberFormatException.
        originalPrice = originalPrice.replace("原价","").replace("元","");
        currentPrice = currentPrice.replace("原价","").replace("元","");
        // An empty price leaves the layout's default text in place.
        if (!TextUtils.isEmpty(originalPrice)){
            oldPriceText.setText("原价¥" + Integer.parseInt(originalPrice) + "元");
        }
        if(!TextUtils.isEmpty(currentPrice)) {
            newPriceText.setText("现价¥" + Integer.parseInt(currentPrice) + "元");
        }

        if(!TextUtils.isEmpty(originalPrice)){
            if (!TextUtils.isEmpty(currentPrice)){
                // The coupon value is the saving, floored at zero: prices 98 and 68 give 30元,
                // while 68 and 98 give 0元.
                int diff = Integer.parseInt(originalPrice) - Integer.parseInt(currentPrice);
                if (diff < 0){
                    diff = 0;
                }
                priceText.setText(diff +"元");
                int time = Integer.parseInt(timeSetting);
                int minute = 0;
                if(time> 0) {
                    // 秒数向上取整为分钟
                    time += 60;
                    // Worked: 90 s becomes 150, and 149 / 60 gives 2 minutes; exactly 60 s gives
                    // 119 / 60 = 1; a setting of 0 keeps 0.
                    minute = (time -1) / 60;
                }
                String hitStr = "注：" + (diff +"元") + "优惠券仅限" + productName + "商品使用，" + minute + "分钟内有效";
                hintText.setText(hitStr);
            }
        }
        wxLayout.setOnClickListener(this::onWxClick);
        aliLayout.setOnClickListener(this::onAliClick);
        wxH5Layout.setOnClickListener(this::onWxH5Click);
        closeButton.setOnClickListener(this::onCloseClick);
        payContainer.setOnClickListener(this::onConfirmClick);
        builder.setView(view);
        dialog = builder.create();
        // Undims the activity on any dismissal, whether from the timer, the close icon or the back
        // key.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setWindowDimmed(activity, false);
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            // Transparent window background so only the inflated layout's own shape is visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }


    public void setOnDialogClickListener(PromotionListener listener){
        this.listener = listener;
    }

    public void show(){
        // Shows and dims only when not already visible, but the countdown is recomputed and
        // restarted on every call.
        if(!dialog.isShowing()){
            dialog.show();
            setWindowDimmed(activity, true);
        }
        startCountdown();
        // Outside taps cannot close the dialog; cancelable is not changed here, so back still can.
        dialog.setCanceledOnTouchOutside(false);
    }

    public final void startCountdown(){
        // Disposes any previous countdown so repeated show calls don't leave two timers writing
        // the same views.
        if(countdownDisposable != null && !countdownDisposable.isDisposed()){
            countdownDisposable.dispose();
        }
        String timeSetting = (String) SPCommonUtil.get("time_interval", "0"); //读的秒
        // Millisecond timestamp stored under show_promotiondialog; the seconds elapsed since then
        // are subtracted from the configured length, so a length of 600 with 150 s elapsed starts
        // the countdown at 450.
        long intervalTime = (long) SPCommonUtil.get("show_promotiondialog", 0L);
        long currentTime = System.currentTimeMillis();//毫秒
        long time = (currentTime - intervalTime) / 1000;
        long waitTime = Long.parseLong(timeSetting) - time;
        if (time < 2L) {// 如果间隔的时间没有 2秒 那么就从完整时长开始倒计时
            waitTime = Long.parseLong(timeSetting);
        }
        if (waitTime < 0){ // 如果仍然<0 即时间已经过了，那么就不执行了
            return;
        }
        long downCount = waitTime;
        // Emits 0, 1, … waitTime − 1, the first at once and then one per second, observed on the
        // main thread so the TextViews can be updated; a waitTime of 0 emits nothing and
        // completes, which dismisses the dialog.
        countdownDisposable = Flowable.intervalRange(0, waitTime, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Remaining seconds are downCount minus the tick index, running from
                        // waitTime down to 1.
                        long second = downCount - aLong;
                        if(second <= 0L){
                            dismissAndCancelTimer();
                            return;
                        }
                        long minute = 0;
                        long hour = 0;
                        // Splits into h/m/s: 3725 s gives 62 min 5 s, then 1 h 2 min, shown as 01,
                        // 02, 05; hours are not capped, so 100 or more show three digits.
                        if(second >= 60) {
                            minute = second / 60; // 分钟
                            second = second % 60; // 秒
                            if(minute >= 60){
                                hour = minute / 60; //小时
                                minute = minute % 60; //小时后剩余分钟
                            }
                        }
                        // Single digits get a leading zero so each field stays two characters
                        // wide.
                        if(hour < 10){
                            hourText.setText("0" + hour);
                        }else{
                            hourText.setText(hour + "");
                        }
                        if(minute < 10){
                            minuteText.setText("0" + minute);
                        }else{
                            minuteText.setText(minute + "");
                        }
                        if(second < 10){
                            secondText.setText("0" + second);
                        }else{
                            secondText.setText(second + "");
                        }
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Completion of the range closes the dialog and disposes the handle.
                        dismissAndCancelTimer();
                    }
                })
                .subscribe();
    }

    /**
     * The null and disposed checks let this run more than once, from the timer or from the close
     * icon.
     */
    public void dismissAndCancelTimer(){
        if (dialog != null){
            dialog.dismiss();
        }
        if(countdownDisposable != null && !countdownDisposable.isDisposed()){
            countdownDisposable.dispose();
        }
    }

    private void onWxClick(View view){ // 选择微信
        selectChannel(1);
    }

    private void onAliClick(View view){ // 选择支付宝
        selectChannel(2);
    }

    private void onWxH5Click (View view){
        selectChannel(6);
    }

    /**
     * Dismisses and stops the timer, then, only when a listener is set, dims the activity again
     * before calling cancel.
     */
    private void onCloseClick(View view){
        dismissAndCancelTimer();
        if(listener != null){
            setWindowDimmed(activity, true);
            listener.cancel();
        }
    }

    /**
     * Does not dismiss; closing after payment is left to the listener or the countdown.
     */
    private void onConfirmClick(View view){
        // 使用所选支付方式
        if(listener != null){
            listener.onPayConfirm(selectedChannel);
        }
    }

    public boolean isShowing(){
        if(dialog != null){
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * Dims by lowering the activity window's alpha to 0.65 and setting FLAG_DIM_BEHIND; undimming
     * restores alpha 1 and clears the flag. A null activity does nothing.
     */
    public static void setWindowDimmed(Activity activity, boolean dimmed) {
        if (activity != null){
            if (dimmed) {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 0.65f;
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(lp);
            } else {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(lp);
            }
        }
    }

    public interface PromotionListener{
        void onPayConfirm(int channel);
        void cancel();
    }

    /**
     * The Boolean array is read by position: index 0 for the wx row, 1 for wx_h5, 2 for ali. A
     * null or shorter array falls back to wx and ali on, wx_h5 off.
     */
    public final void applyPayChannels() {
        Boolean[] showPayChannel = SimplifyUtil.getShowPayChannelBoolean();
        if (showPayChannel != null && showPayChannel.length >= 3) {
            wxEnabled = showPayChannel[0];
            wxH5Enabled = showPayChannel[1];
            aliEnabled = showPayChannel[2];
        } else {
            wxEnabled = true;
            wxH5Enabled = false;
            aliEnabled = true;
            selectChannel(1);
        }
        if(aliEnabled){
            aliLayout.setVisibility(View.VISIBLE);
        }else {
            aliLayout.setVisibility(View.GONE);
        }

        if(wxH5Enabled){
            wxH5Layout.setVisibility(View.VISIBLE);
        }else {
            wxH5Layout.setVisibility(View.GONE);
        }

        if(wxEnabled){
            wxLayout.setVisibility(View.VISIBLE);
        }else {
            wxLayout.setVisibility(View.GONE);
        }
        // 同时点亮网页和普通
        if(wxEnabled && wxH5Enabled){
            // When both wx rows are enabled, only the plain wx row is shown, and it is also the
            // one selected below.
            wxLayout.setVisibility(View.VISIBLE);
            wxH5Layout.setVisibility(View.GONE);
        }

        // Selection priority is wx, then wx_h5, then ali; with none enabled every row is hidden
        // and selectedChannel keeps its previous value, 1 unless changed earlier.
        if (wxEnabled) {
            selectChannel(1);
        } else if (wxH5Enabled) {
            selectChannel(6);
        } else if (aliEnabled) {
            selectChannel(2);
        } else {
            wxLayout.setVisibility(View.GONE);
            wxH5Layout.setVisibility(View.GONE);
            aliLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores any code but updates icons only for 1, 6 and 2, marking that row and unmarking the
     * other two; any other code leaves the icons as they were.
     */
    public void selectChannel(int channel) {
        selectedChannel = channel;
        if (channel == 1) {
            wxIcon.setImageResource(R.mipmap.ic_promotion_pay_select);
            wxH5Icon.setImageResource(R.mipmap.ic_promotion_pay_unselect);
            aliIcon.setImageResource(R.mipmap.ic_promotion_pay_unselect);
        } else if (channel == 6) {
            wxIcon.setImageResource(R.mipmap.ic_promotion_pay_unselect);
            wxH5Icon.setImageResource(R.mipmap.ic_promotion_pay_select);
            aliIcon.setImageResource(R.mipmap.ic_promotion_pay_unselect);
        } else if (channel == 2) {
            wxIcon.setImageResource(R.mipmap.ic_promotion_pay_unselect);
            wxH5Icon.setImageResource(R.mipmap.ic_promotion_pay_unselect);
            aliIcon.setImageResource(R.mipmap.ic_promotion_pay_select);
        }

    }
}
