package cn.misatix.data.business.base.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import app.util.ToastUtil;
import cn.tortavan.phone.recovery.R;
import helper.ScanListHelper;
import razerdp.basepopup.BasePopupWindow;

/**
 * Phone and password sign-in, from the bottom of the sign-in screen. The agreement box must be
 * ticked before the phone and password go to the callback.
 */
public class LoginNewPop extends BasePopupWindow {

    public EditText edPhone;
    public EditText edPwd;
    public CheckBox ckAgree;
    public ScanListHelper.Callback callback;

    public LoginNewPop(Context context) {
        super(context);
        View view = createPopupById(R.layout.pop_login_new);
        setContentView(view);
        setPopupGravity(Gravity.BOTTOM);
        edPhone = view.findViewById(R.id.ed_phone);
        edPwd = view.findViewById(R.id.ed_pwd);
        ckAgree = view.findViewById(R.id.ck_agree);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onCancel();
            }
        });
        view.findViewById(R.id.tv_privacy_policy).setOnClickListener(v -> {
            if (callback != null) {
                callback.openPrivacyPolicy();
            }
        });
        view.findViewById(R.id.tv_agreement).setOnClickListener(v -> {
            if (callback != null) {
                callback.openAgreement();
            }
        });
        view.findViewById(R.id.btn_login).setOnClickListener(v -> {
            if (!ckAgree.isChecked()) {
                ToastUtil.show("请先阅读并同意用户协议和隐私政策");
                return;
            }
            if (callback != null) {
                callback.onLogin(edPhone.getText().toString().trim(), edPwd.getText().toString().trim());
            }
        });
    }

    public void setOnLoginCallback(ScanListHelper.Callback callback) {
        this.callback = callback;
    }
}
