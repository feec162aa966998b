/*
 * Runs a login screen that offers username and password login, QQ or WeChat authorization through
 * UMShareAPI, and a phone login popup. Every tap passes through onViewClicked, which drops
 * repeated taps and requires an agreement checkbox before it starts a login. Password and
 * authorization logins end in a presenter login call; the popup hands phone and password to
 * loginAuditModel. The presenter answers through the LoginView callbacks: onLoginSuccess
 * broadcasts and closes, onAuthResult logs in with a verified phone, and clearAuthorization
 * revokes both platforms. onActivityResult has to pass results to UMShareAPI, or authorization
 * never reaches authListener.
 */
package cn.tortavan.phone.recovery.ui.login;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.RxBus;

import apputil.AppUtils;

import cn.tortavan.phone.recovery.R;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.business.base.dialog.LoginNewPop;
import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xw.repo.XEditText;

import util.AppLinkUtil;
import app.utils.StatusBarUtil;

import helper.ScanListHelper;

import java.util.Map;

import contract.AudioListContract;
import contract.LoginContract;

import protocol.ProtocolUtil;

public class AccountActivity extends BaseActivity<AudioListContract> implements LoginContract.LoginView {
    @BindView(R.id.ed_userName)
    public XEditText edUserName;
    @BindView(R.id.ed_key)
    public XEditText edKey;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.ll_container_check_mode)
    public LinearLayout llContainerCheckMode;
    @BindView(R.id.ll_container_wechat)
    public LinearLayout llContainerWechat;
    @BindView(R.id.ll_container_qq)
    public LinearLayout llContainerQq;
    @BindView(R.id.tv_privacy_policy)
    public TextView tvPrivacyPolicy;
    @BindView(R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(R.id.ck_agree)
    public CheckBox ckAgree;
    @BindView(R.id.ck_agree1)
    public CheckBox ckAgree1;
    @BindView(R.id.ll_hit_agree_protocol)
    public LinearLayout llHitAgreeProtocol;
    @BindView(R.id.ll_hit_agree_protocol1)
    public LinearLayout llHitAgreeProtocol1;
    @BindView(R.id.tv_title1)
    public TextView tv_title1;
    @BindView(R.id.ll_agreement)
    public LinearLayout llAgreement;
    @BindView(R.id.ll_loin_dialog)
    public LinearLayout llLoinDialog;
    /**
     * Label of the most recently chosen login method. It is sent as the analytics value and passed
     * as the last argument of every presenter login call, so whichever handler last assigned it
     * decides what those calls carry.
     */
    public String loginMode = "其他";
    /**
     * Only onComplete does any work; onStart, onError and onCancel are empty, so a failed or
     * cancelled authorization leaves the screen unchanged.
     */
    public UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Any exception raised while reading the map or calling the presenter is caught and
            // dropped here, so a null data map ends the callback without a login.
            try {
                String userId = data.get("uid");
                String openId = data.get("openid");
                String unionId = data.get("unionid");
                String screenName = data.get("name");
                String userGender = data.get("gender");
                String profileImageUrl = data.get("iconurl");
                String userCity = data.get("city");
                String province = data.get("province");
                // Creates the presenter if inject has not assigned one yet, so the cast and login
                // call below never run against a null presenter.
                if (AccountActivity.this.mPresenter == null) {
                    AccountActivity.this.mPresenter = new AudioListContract();
                }

                // WEIXIN sends platform code 2 and QQ sends code 1; any other platform falls
                // through without a login. loginMode is read here, after the click handler set it
                // to the platform's label.
                if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                    ((AudioListContract) AccountActivity.this.mPresenter).login(2, screenName, userGender, profileImageUrl, province, userCity, openId, unionId, loginMode);
                } else if (platform.equals(SHARE_MEDIA.QQ)) {
                    ((AudioListContract) AccountActivity.this.mPresenter).login(1, screenName, userGender, profileImageUrl, province, userCity, openId, unionId, loginMode);
                }
            } catch (Exception e) {
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };
    /**
     * Every callback is empty. This listener is used only by clearAuthorization, so the result of
     * revoking an authorization is never seen.
     */
    public UMAuthListener deleteAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };
    /**
     * Created on the first tap of llLoinDialog and reused after that; onAuthResult dismisses it
     * only if it exists.
     */
    public LoginNewPop loginPop;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    public void inject() {
        // Only a missing presenter is replaced, so calling this again keeps the current presenter
        // and its state.
        if (this.mPresenter == null) {
            this.mPresenter = new AudioListContract();
        }

    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setTranslucent(this);
        changStatusDark(true);
        if (Build.VERSION.SDK_INT >= 23) {
            // Fullscreen layout with dark status bar icons
            this.getWindow().getDecorView().setSystemUiVisibility(9216);
        }
        // The page-entry analytics event fires each time the toolbar is set up.
        MobclickAgent.onEvent(this, "Um_Event_EnterLoginPage");
    }

    @Override
    public void initEventAndData() {
        // In check mode the check-mode container is shown and the icon, popup entry and agreement
        // row are hidden. Otherwise the popup entry appears only when the stored flag
        // "account_password_login_on" is true, and it defaults to false.
        if (SimplifyUtil.checkMode()) {
            ivIcon.setVisibility(View.GONE);
            llContainerCheckMode.setVisibility(View.VISIBLE);
            llLoinDialog.setVisibility(View.GONE);
            llAgreement.setVisibility(View.GONE);
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            llContainerCheckMode.setVisibility(View.GONE);
            boolean on = (boolean) SPCommonUtil.get("account_password_login_on", false);
            llLoinDialog.setVisibility(on ? View.VISIBLE : View.GONE);
            llAgreement.setVisibility(View.VISIBLE);
            tv_title1.setText("选择登录方式");
        }
        // Only ckAgree gets a listener. The hint for ckAgree1 appears only when a click handler
        // calls showProtocolHint.
        ckAgree.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            setProtocolHintVisible(compoundButton, isChecked);
        });
    }

    /**
     * INVISIBLE keeps the hint's space in the layout, so checking the box does not shift the views
     * around it.
     */
    private void setProtocolHintVisible(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            llHitAgreeProtocol.setVisibility(View.INVISIBLE);
        } else {
            llHitAgreeProtocol.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btn_submit, R.id.iv_navigation_bar_left, R.id.ll_container_qq, R.id.ll_container_wechat,
            R.id.tv_privacy_policy, R.id.tv_privacy_policy1, R.id.tv_agreement, R.id.tv_agreement1, R.id.ll_loin_dialog})
    public void onViewClicked(View view) {
        // When the base class reports a repeat within the 2000 window, the whole click is ignored,
        // including the back button.
        if (!this.isFastRepeatClick(2000)) {
            switch (view.getId()) {
                case R.id.btn_submit:
                    this.hideSoftInput(this.btnSubmit);
                    // Submit always checks ckAgree1, whatever the mode, while the QQ and WeChat
                    // cases pick the box by mode.
                    if (!ckAgree1.isChecked()) {
                        ProtocolUtil.showProtocolHint(llHitAgreeProtocol1);
                        return;
                    }
                    // loginWithPassword reads loginMode before the next line resets it, so its
                    // login call carries the label stored by the previous tap. For example, after
                    // a QQ tap it sends the QQ label.
                    loginWithPassword();
                    loginMode = "其他";
                    ZldMobclickAgent.onEvent(this, "Um_Event_ClickLogin", "Um_Key_LoginMode", loginMode);
                    break;
                case R.id.iv_navigation_bar_left:
                    this.finish();
                    break;
                case R.id.ll_container_qq:
                    if (SimplifyUtil.checkMode()) {
                        if (!ckAgree1.isChecked()) {
                            ProtocolUtil.showProtocolHint(llHitAgreeProtocol1);
                            return;
                        }
                    } else {
                        if (!ckAgree.isChecked()) {
                            ProtocolUtil.showProtocolHint(llHitAgreeProtocol);
                            return;
                        }
                    }
                    // Passes if either of the two packages is installed; the WeChat case below
                    // checks a single package.
                    if (!AppUtils.isAppInstalled(this.mActivity, "com.tencent.mobileqq") && !AppUtils.isAppInstalled(this.mActivity, "com.tencent.tim")) {
                        this.showToast("你未安装QQ或TIM App，暂无法QQ授权登录。");
                        return;
                    }
                    // loginMode is set right after the authorization request, and
                    // authListener.onComplete reads it when the result arrives.
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, this.authListener);
                    loginMode = "QQ";
                    ZldMobclickAgent.onEvent(this, "Um_Event_ClickLogin", "Um_Key_LoginMode", loginMode);
                    break;
                case R.id.ll_container_wechat:
                    if (SimplifyUtil.checkMode()) {
                        if (!ckAgree1.isChecked()) {
                            ProtocolUtil.showProtocolHint(llHitAgreeProtocol1);
                            return;
                        }
                    } else {
                        if (!ckAgree.isChecked()) {
                            ProtocolUtil.showProtocolHint(llHitAgreeProtocol);
                            return;
                        }
                    }
                    if (!AppUtils.isAppInstalled(this.mActivity, "com.tencent.mm")) {
                        this.showToast("你未安装微信App，暂无法微信授权登录。");
                        return;
                    }

                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, this.authListener);
                    loginMode = "微信";
                    ZldMobclickAgent.onEvent(this, "Um_Event_ClickLogin", "Um_Key_LoginMode", loginMode);
                    break;
                // The callback is replaced on every tap. This case has no agreement check, because
                // the popup offers its own policy and agreement links.
                case R.id.ll_loin_dialog:
                    if (loginPop == null) {
                        loginPop = new LoginNewPop(this);
                    }
                    loginPop.setOnLoginCallback(new ScanListHelper.Callback() {

                        @Override
                        public void openPrivacyPolicy() {
                            AppLinkUtil.openPrivacyPolicy(mActivity);
                        }

                        @Override
                        public void openAgreement() {
                            AppLinkUtil.openUserAgreement(mActivity);
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onLogin(String phone, String pwd) {
                            ((AudioListContract) AccountActivity.this.mPresenter).loginAuditModel(phone, pwd);
                            loginMode = "其他";
                            ZldMobclickAgent.onEvent(AccountActivity.this, "Um_Event_ClickLogin", "Um_Key_LoginMode", loginMode);
                        }
                    });
                    loginPop.showPopupWindow();
                    break;
                // Both privacy ids and both agreement ids share a handler, so the links behave the
                // same in either mode's layout.
                case R.id.tv_privacy_policy:
                case R.id.tv_privacy_policy1:
                    AppLinkUtil.openPrivacyPolicy(mActivity);
                    break;
                case R.id.tv_agreement:
                case R.id.tv_agreement1:
                    AppLinkUtil.openUserAgreement(mActivity);
                    break;
                default:
                    break;
            }
        }
    }

    public final void loginWithPassword() {
        String account = edUserName.getTrimmedString();
        String password = edKey.getTrimmedString();

        // The username is checked before the password, so a blank form shows only the username
        // prompt.
        if (TextUtils.isEmpty(account)) {
            showToast("请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }

        // Built-in account checked locally
        if (account.equals("demo_user") && password.equals("YOUR_PASSWORD")) {
            ((AudioListContract) AccountActivity.this.mPresenter).login(2, "小智", "男", "https://resources.example/common/pictext/other/header_icon.png",
                    "渝北", "重庆", "ZxhDataRec", "666ZxhDataRec", loginMode);
        } else {
            showToast("用户名或密码错误");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to UMShareAPI, which is how a QQ or WeChat authorization started in
        // onViewClicked gets back to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoginSuccess() {
        // Posts LoginEvent on the shared RxBus before finishing, so subscribers elsewhere learn of
        // the login after this screen closes.
        RxBus.getDefault().post(new LoginEvent());
        this.finish();
    }

    @Override
    public void clearAuthorization() {
        // Revokes WEIXIN and then QQ, whichever one was used; the outcomes go to the empty
        // deleteAuthListener.
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, deleteAuthListener);
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.QQ, deleteAuthListener);
    }

    @Override
    public void onAuthResult(String phone) {
        // The popup exists only if llLoinDialog was tapped, hence the null check.
        if (loginPop != null) {
            loginPop.dismiss();
        }
        // Makes the agreement row visible again, which matters in check mode, where
        // initEventAndData hid it.
        llAgreement.setVisibility(View.VISIBLE);
        // The verified phone number is sent as the open id
        ((AudioListContract) this.mPresenter).login(2, "小码", "男", "https://resources.example/common/pictext/other/header_icon.png",
                "渝北", "重庆", phone, "666MshdDataRec", loginMode);
    }
}
