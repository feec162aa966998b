package contract;

import android.text.TextUtils;

import app.base.BasePresenter;
import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.auth.LoginBean;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

/**
 * The sign-in presenter of AccountActivity (the screen names it AudioListContract; it is not the
 * chat-audio contract of the same name). The backend finds or makes the user of a WeChat/QQ
 * profile; the token and the user's details are then stored, which is what signed in means.
 */
public class AudioListContract extends BasePresenter<LoginContract.LoginView> {

    /**
     * type: 2 WeChat, 1 QQ. loginMode only goes to the analytics event.
     */
    public void login(int type, String nickname, String gender, String head, String province, String city,
                      String openId, String unionId, String loginMode) {
        view.showLoadingDialog();
        addDisposable(dataManager.login(type, nickname, gender, head, province, city, openId, unionId, loginMode)
                .compose(RxUtils.handleResult())
                .flatMap(loginBean -> {
                    storeLogin(loginBean);
                    return dataManager.userDetail();
                })
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<UserDetailBean>(view) {
                    @Override
                    public void onNext(UserDetailBean user) {
                        SPUserUitl.setData(user);
                        view.dismissLoadingDialog();
                        ZldMobclickAgent.onEvent(view.getViewContext(), "Um_Event_LoginSucceeded", "Um_Key_LoginMode", loginMode,
                                "Um_Key_UserID", SimplifyUtil.getUserId());
                        view.onLoginSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Half a sign-in (a token without details) is not kept.
                        SPUserUitl.clear();
                        super.onError(e);
                        if (view != null) {
                            view.clearAuthorization();
                        }
                    }
                }));
    }

    /**
     * Checks the phone and password with the backend; accepted, the view signs in with the phone.
     */
    public void loginAuditModel(String phone, String password) {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            view.showToast("请输入手机号和密码");
            return;
        }
        view.showLoadingDialog();
        addDisposable(dataManager.accountLogin(phone, password)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Object>(view) {
                    @Override
                    public void onNext(Object accepted) {
                        view.dismissLoadingDialog();
                        view.onAuthResult(phone);
                    }
                }));
    }

    private static void storeLogin(LoginBean loginBean) {
        SPUserUitl.set("token", loginBean.getToken());
        SPUserUitl.set("user_id", loginBean.getUser_id());
    }
}
