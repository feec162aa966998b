/*
 * Shows a user-agreement and privacy-policy consent dialog whose body text contains two tappable,
 * colored links. During construction the app's package name picks one of three message variants.
 * Each variant marks its two bracketed titles with click spans, which open the agreement or the
 * policy through AppLinkUtil using clickContext, and with matching color spans. Three buttons
 * report cancel, agree or not-agree to the listener, which must be set through
 * setmOnDialogClickListener before cancel or agree is clicked. The outside-touch setting is kept
 * in a field and applied again on every show(), together with an 80%-of-screen width.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.tortavan.phone.recovery.R;
import app.listener.OnViewClickListener;
import util.AppLinkUtil;

/**
 * 用户协议/隐私政策弹窗
 */
public class PrivacyDialog {
    public Context context;
    /**
     * The context used only by the link spans. It starts as the constructor's context and can be
     * replaced so that links open from a different one.
     */
    public Context clickContext;
    public AlertDialog dialog;
    public PrivacyListener listener;
    public TextView notAgreeButton;
    /**
     * Defaults to true. show() applies this value each time, so a setCanceledOnTouchOutside call
     * made before or after showing still takes effect on the next show().
     */
    public boolean canceledOnTouch = true;

    public PrivacyDialog(Context context) {
        this.context = context;
        this.clickContext = context;
        initView();
    }

    public final void initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_privacy, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_btn_cansel = view.findViewById(R.id.tv_btn_cansel);
        TextView tv_btn_agree = view.findViewById(R.id.tv_btn_agree);
        notAgreeButton = view.findViewById(R.id.tv_btn_notagree_use);

        // Two package names get their own shorter texts; every other package uses the standard
        // agreement message.
        switch (context.getPackageName()) {
            case "cn.yunxiaozhi.photo.recovery.restore.diskdigger":
                setFullTextSpans(tv_content);
                break;
            case "cn.yunzhimi.topspeed.recovery":
                setShortTextSpans(tv_content);
                break;
            default:
                setAgreementSpans(tv_content);
                break;
        }

        tv_btn_cansel.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Unlike the not-agree handler, this handler and the agree handler call the
                // listener without a null check, so the listener must be set before these buttons
                // are clicked.
                listener.onCancel();
            }
        });

        tv_btn_agree.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                listener.onAgree();
            }
        });

        notAgreeButton.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onNotAgree();
                }
            }
        });
        builder.setView(view);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 设置弹窗是否可以取消
     */
    public void setCancelable(boolean cancel) {
        // Controls back-button cancelling only; outside touches are handled separately by
        // setCanceledOnTouchOutside.
        dialog.setCancelable(cancel);
    }

    /**
     * 设置点击外部是否消失
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        //保存一下外部的设置值
        canceledOnTouch = canceledOnTouchOutside;
        //Dialog是否为空，不为空才执行
        if (dialog != null) dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /**
     * The span offsets are fixed character indexes into the message, so any change to the text
     * must move them as well.
     */
    public final void setAgreementSpans(TextView textView) {
        String message = "我们依据相关法律制定了《用户协议》和《隐私政策》,请您在点击同意之前仔细阅读并充分理解相关条款。";

        // 将富文本数据封装成SpannableStringBuilder
        SpannableStringBuilder tmpStr = new SpannableStringBuilder();
        // Counting from 0, the first bracketed title occupies characters 11 to 16 and the second
        // occupies 18 to 23. That gives the end-exclusive ranges 11–17 and 18–24 used below for
        // both the click spans and the color spans.
        tmpStr.append(message);

        // 封装点击事件并重写onClick方法
        ClickableSpan clickSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 点击后的效果
                AppLinkUtil.openUserAgreement(clickContext);
            }
        };

        ClickableSpan clickSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 点击后的效果
                AppLinkUtil.openPrivacyPolicy(clickContext);
            }
        };

        // 为了响应点击事件，设置文本中可点击的部分
        tmpStr.setSpan(clickSpan1, 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tmpStr.setSpan(clickSpan2, 18, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(tmpStr);

        // 为了高亮并为了响应点击的效果，设置文本的一个或多个部分的颜色样式
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        // Each range needs its own span object, because setting the same instance again on a
        // Spannable moves it instead of adding a second copy.
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#0000FF"));

        // 为了结合已添加样式的文本，将指定的文本添加样式
        tmpStr.setSpan(colorSpan, 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tmpStr.setSpan(colorSpan2, 18, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 使可点击的部分响应点击
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        // 重新将文本填充进textView
        textView.setText(tmpStr);
    }

    /**
     * Variant for one package name. Its bracketed titles sit at characters 7–12 and 14–19, which
     * gives the end-exclusive ranges 7–13 and 14–20.
     */
    public final void setFullTextSpans(TextView textView) {
        String msg = "点击查看完整版《用户协议》与《隐私政策》";

        SpannableStringBuilder tmpStr = new SpannableStringBuilder();
        tmpStr.append(msg);

        ClickableSpan clickSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppLinkUtil.openUserAgreement(clickContext);
            }
        };

        ClickableSpan clickSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppLinkUtil.openPrivacyPolicy(clickContext);
            }
        };

        tmpStr.setSpan(clickSpan1, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tmpStr.setSpan(clickSpan2, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The text is set here and again after the color spans are added, so the final text
        // carries both kinds of span.
        textView.setText(tmpStr);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#187FFF"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#187FFF"));

        tmpStr.setSpan(colorSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tmpStr.setSpan(colorSpan2, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the click spans would still be drawn, but taps would not
        // reach them.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        textView.setText(tmpStr);
    }

    /**
     * Variant for another package name. Its titles sit at characters 6–11 and 13–18, which gives
     * the end-exclusive ranges 6–12 and 13–19.
     */
    public final void setShortTextSpans(TextView textView) {
        String msg = "请您仔细阅读《用户协议》与《隐私政策》以了解详细内容";

        SpannableStringBuilder tmpStr = new SpannableStringBuilder();
        tmpStr.append(msg);

        ClickableSpan clickSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppLinkUtil.openUserAgreement(clickContext);
            }
        };

        ClickableSpan clickSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppLinkUtil.openPrivacyPolicy(clickContext);
            }
        };

        // 为了响应点击事件，设置文本中可点击的部分
        tmpStr.setSpan(clickSpan1, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tmpStr.setSpan(clickSpan2, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(tmpStr);

        // 为了高亮并为了响应点击的效果，设置文本的一个或多个部分的颜色样式
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#187FFF"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#187FFF"));

        // 为了结合已添加样式的文本，将指定的文本添加样式
        tmpStr.setSpan(colorSpan, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tmpStr.setSpan(colorSpan2, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 使可点击的部分响应点击
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        // 重新将文本填充进textView
        textView.setText(tmpStr);
    }

    public void show() {
        // Opens the dialog only when it is hidden, but the width and the outside-touch setting are
        // reapplied on every call.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        //设置Dialog尺寸
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (screenWidth * 0.8);//宽度
        dialog.setCanceledOnTouchOutside(canceledOnTouch);
        //将属性设置给窗体
        dialog.getWindow().setAttributes(lp);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 给接口赋值
     */
    public void setmOnDialogClickListener(PrivacyListener listener) {
        // Replaces any earlier listener; the dialog holds only one listener at a time.
        this.listener = listener;
    }

    public interface PrivacyListener {
        void onCancel();

        void onAgree();

        void onNotAgree();
    }

}
