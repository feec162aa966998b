/*
 * Logs a user in with an order number and a phone number. The login button checks that both fields
 * are filled and the agreement box is ticked, then calls pcLogin. The returned token and user id
 * are stored and pcUserDetail is fetched. On success the detail is saved, a LoginEvent is posted
 * on RxBus, an analytics event is sent and the dialog closes. A loading tip shows while the
 * requests run, a failure shows its message, and dismissing clears any pending request.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.common.RxBus;

import cn.misatix.data.http.core.bean.auth.LoginBean;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.ObservableSource;

import cn.misatix.data.http.core.bean.BaseResponse;

import cn.tortavan.phone.recovery.R;

import app.util.ToastUtil;

public class LoginPcDialog {
    public Context context;
    public AlertDialog dialog;
    public EditText orderSnEdit;
    public EditText phoneEdit;
    public CheckBox agreementCheckBox;
    public QMUITipDialog loadingDialog;
    public int gravity = -1;
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    public boolean canceledOnTouchOutside = false;
    /**
     * Mirrors the agreement box; onLoginClick refuses to log in while it is false.
     */
    public boolean agreed = false;
    /**
     * Holds the login request so that dismissal can cancel it; clear() leaves the container usable
     * for a later login.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public LoginPcDialog(Context context) {
        this.context = context;
        initView();
    }

    public final void initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View convertView = LayoutInflater.from(context).inflate(R.layout.dialog_login_pc, null);
        orderSnEdit = convertView.findViewById(R.id.ed_order_sn);
        phoneEdit = convertView.findViewById(R.id.ed_phone);
        // Moves the cursor to the end of any preset text.
        orderSnEdit.setSelection(orderSnEdit.getText().toString().length());
        phoneEdit.setOnClickListener((v) -> {
            onPhoneClick(v);
        });

        agreementCheckBox = convertView.findViewById(R.id.cb_agrreement);
        agreementCheckBox.setOnCheckedChangeListener(((buttonView, isChecked) -> onAgreementChanged(buttonView, isChecked)));
        convertView.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));
        convertView.findViewById(R.id.btn_login).setOnClickListener(v -> onLoginClick(v));

        builder.setView(convertView);
        dialog = builder.create();
        dialog.setOnDismissListener(d -> disposables.clear());
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void onPhoneClick(View view) {
        phoneEdit.setSelection(phoneEdit.getText().toString().length());
        phoneEdit.setFocusable(true);
    }

    private void onAgreementChanged(CompoundButton buttonView, boolean isChecked) {
        agreed = buttonView.isChecked();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onLoginClick(View view) {
        KeyboardUtils.hideSoftInput(view);
        String orderSn = orderSnEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        // The checks run in order: order number, phone, agreement. The first failure shows its
        // toast and stops.
        if (TextUtils.isEmpty(orderSn)) {
            ToastUtil.show("请输入订单号");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (!agreed) {
            ToastUtil.show("请先阅读并同意用户协议");
            return;
        }
        login(orderSn, phone);
    }


    public final void login(String orderSn, String phone) {
        showLoading();
        // The first handleResult turns the login BaseResponse into the LoginBean that flatMap
        // needs. The second turns the detail BaseResponse into the UserDetailBean delivered to
        // onNext.
        disposables.add(DataManager.getInstance().pcLogin(phone, orderSn)
                .compose(RxUtils.handleResult())
                .flatMap(loginBean -> loginAndFetchDetail(loginBean))
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<UserDetailBean>(null) {
                    @Override
                    public void onNext(UserDetailBean accountBean) {
                        dismissLoadingDialog();
                        // The detail is saved before LoginEvent is posted, so subscribers that
                        // read the stored user see the new data.
                        SPUserUitl.setData(accountBean);
                        ToastUtil.show("登录成功");
                        RxBus.getDefault().post(new LoginEvent());
                        ZldMobclickAgent.onEvent(context, "Um_Event_LoginSucceeded", "Um_Key_LoginMode", "订单号登录", "Um_Key_UserID", SimplifyUtil.getUserId());
                        // Dismissing also clears the disposables through the dismiss listener.
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        // The loading tip is hidden on error too, and the dialog stays open so the
                        // user can try again.
                        dismissLoadingDialog();
                        ToastUtil.show(e.getMessage());
                    }
                }));
    }

    public static ObservableSource<BaseResponse<UserDetailBean>> loginAndFetchDetail(LoginBean loginBean) throws Exception {
        // Stored before pcUserDetail is called, so they are in place for that request and stay
        // stored even if the detail request fails.
        SPUserUitl.set("token", loginBean.getToken());
        SPUserUitl.set("user_id", loginBean.getUser_id());
        return DataManager.getInstance().pcUserDetail();
    }

    public void setCanceledOnTouchOutside(boolean isCanceled) {
        this.canceledOnTouchOutside = isCanceled;
        if (dialog != null) {
            // Also applied in show(), so a value set before show() still takes effect.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    public void setCancelable(boolean cancelable) {
        // Unlike setCanceledOnTouchOutside, this goes straight to the dialog and keeps no stored
        // copy.
        dialog.setCancelable(cancelable);
    }


    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * The width is set after show(). It is 120 pixels less than ScreenUtils.getScreenWidth(); for example, 1080 gives
     * 960.
     */
    public void show() {
        dialog.show();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth() - 120;
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.getWindow().setAttributes(layoutParams);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public final void showLoading() {
        // Created on first use and reused for later logins.
        if (loadingDialog == null) {
            loadingDialog = new QMUITipDialog.Builder(context)
                    .setIconType(1)
                    .setTipWord("正在加载")
                    .create();
        }
        loadingDialog.show();
    }

    public final void dismissLoadingDialog() {
        // Called only after showLoading has run, so loadingDialog exists here.
        loadingDialog.dismiss();
    }
}
