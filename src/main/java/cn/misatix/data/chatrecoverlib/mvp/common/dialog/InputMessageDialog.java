/*
 * Bottom-sliding popup holding a contact form. The close icon dismisses it. The copy action
 * repeats the phone check and duplicates the phone number into the WeChat field. The submit
 * container validates the form and then hands all four texts to the registered listener. All views
 * are built once in the constructor through initViews.
 */
package cn.misatix.data.chatrecoverlib.mvp.common.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import com.blankj.utilcode.util.RegexUtils;

import app.ad.AdConfigUtil;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

import cn.tortavan.phone.recovery.R;

import app.util.ToastUtil;

/**
 * Bottom popup that collects phone, WeChat, QQ and a message. Submitting requires a login and a
 * phone number that passes RegexUtils.isMobileExact.
 */
public class InputMessageDialog extends BasePopupWindow {

    public BaseActivity activity;
    public EditText phoneEdit;
    public EditText wxEdit;
    public EditText qqEdit;
    public EditText contentEdit;
    public TextView submitButton;
    public int anchorMode;
    public View contentView;
    public OnSubmitListener submitListener;

    public InputMessageDialog(BaseActivity context) {
        super(context);
        this.activity = context;
        // 底部弹出
        setPopupGravity(Gravity.BOTTOM);
        // Lets the popup move when the soft keyboard opens, so the bottom-anchored inputs stay
        // usable.
        setAdjustInputMethod(true);
        initViews();
    }
    @Override
    public Animation onCreateDismissAnimation() {
        // The exit slides down, mirroring the slide-up entrance below.
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toShow();
    }
    @Override
    public Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    /**
     * Every view field is assigned here, so setSubmitText and both click handlers depend on this
     * having run, which the constructor guarantees.
     */
    public final void initViews() {
        contentView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_input_msg, null);
        new AlertDialog.Builder(activity);
        contentView.findViewById(R.id.ic_close).setOnClickListener(view -> onCloseClicked(view));
        phoneEdit = contentView.findViewById(R.id.et_phone);
        wxEdit = contentView.findViewById(R.id.et_wx);
        qqEdit = contentView.findViewById(R.id.et_qq);
        contentEdit = contentView.findViewById(R.id.ed_content);
        submitButton = contentView.findViewById(R.id.tv_btn_submit);
        contentView.findViewById(R.id.ll_container_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked first. A logged-out user is sent to the login screen, and the
                // form is neither validated nor dismissed.
                if (!SimplifyUtil.checkLogin()) {
                    //未登录
                    AdConfigUtil.startLogin(activity);
                    return;
                }

                // Checks run in order: empty phone, then exact mobile format. The QQ, WeChat and
                // message fields may be left empty.
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    ToastUtil.show("请输入手机号");
                    int[] lc = new int[2];
                    phoneEdit.getLocationOnScreen(lc);
                    return;
                }
                if (!RegexUtils.isMobileExact(phoneEdit.getText())){
                    ToastUtil.show("请输入正确的手机号码");
                    return;
                }

                // With no listener attached, a valid submit does nothing and the popup stays open.
                // The popup is dismissed before the callback, and the arguments go in phone, qq,
                // wx, content order.
                if (submitListener != null) {
                    dismiss();
                    submitListener.onSubmit(phoneEdit.getText().toString(), qqEdit.getText().toString(),
                            wxEdit.getText().toString(), contentEdit.getText().toString());
                }
            }
        });
        // Uses the same phone checks as submit but no login check; on success the phone text
        // overwrites whatever the WeChat field held.
        contentView.findViewById(R.id.tv_copy_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    ToastUtil.show("请输入手机号");
                    int[] lc = new int[2];
                    phoneEdit.getLocationOnScreen(lc);
                    return;
                }
                if (!RegexUtils.isMobileExact(phoneEdit.getText())){
                    ToastUtil.show("请输入正确的手机号码");
                    return;
                }
                wxEdit.setText(phoneEdit.getText().toString());
            }
        });
        setContentView(contentView);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    public void setSubmitListener(OnSubmitListener listener) {
        this.submitListener = listener;
    }

    /**
     * Receives the raw field texts; only phone is sure to be non-empty and in mobile format.
     */
    public interface OnSubmitListener {
        void onSubmit(String phone, String qq, String wx, String content);
    }

    /**
     * Safe to call any time after construction, because initViews has already assigned
     * submitButton.
     */
    public void setSubmitText(String text) {
        submitButton.setText(text);
    }
}
