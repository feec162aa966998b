/*
 * Splash screen that waits for privacy consent and then moves to MainZxhActivity. If no consent is
 * stored, it shows the privacy dialog. Agreeing stores the flag, initializes the SDKs and requests
 * startup data. Not agreeing opens OnlyLookActivity, and cancelling finishes this activity. The
 * canJump flag is shared by onResume, onPause, onInitFinished and enterMainActivity, and it delays
 * the jump while the screen is paused.
 */
package cn.tortavan.phone.recovery.ui.other;

import helper.FileScanHelper;
import helper.FreeUseHelper;

import android.os.Handler;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog2.ConfirmDialog;
import app.dialog2.PrivacyDialog;

import butterknife.BindView;

import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.app.ZxhApp;
import cn.tortavan.phone.recovery.ui.main.activity.MainZxhActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.main.GetAdTimePeriodConfigBean;
import cn.misatix.data.http.core.bean.other.ScanFilePathBean;
import cn.misatix.data.http.core.bean.other.ScanFreeUseNumBean;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import util.ChannelUtil;

import java.util.List;

import presenter.AppContract;
import presenter.AppPresenter;

public class WelZxhActivity extends BaseActivity<AppPresenter> implements AppContract.View {
    @BindView(R.id.ad_container)
    public FrameLayout adContainer;
    @BindView(R.id.iv_logo)
    public ImageView ivLogo;
    @BindView(R.id.tv_name)
    public TextView tvName;
    public PrivacyDialog privacyDialog;
    public ConfirmDialog confirmDialog;
    /**
     * Starts false. enterMainActivity jumps only when it is true and otherwise just sets it, so a
     * jump needs two signals.
     */
    public boolean canJump = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    /**
     * canJump is set first so that a later enterMainActivity call jumps at once.
     */
    @Override
    public void onInitFinished() {
        canJump = true;
        ZxhApp.getInstance().initSdks();
        requestStartupData();
    }

    @Override
    public void onLoginChecked() {
        mPresenter.loadAdConfig();
    }

    /**
     * In check mode, the huawei channel goes straight to main and other channels load the ad
     * config. Outside check mode, a logged-in user with ads closed loads the ad config. Otherwise
     * a first install waits 500 ms before going to main, and a later launch goes at once.
     */
    @Override
    public void onRefresh() {
        if (SimplifyUtil.checkMode()) {
            if (ChannelUtil.getChannel(mActivity).equals("huawei")) {
                proceedToMain();
            } else {
                mPresenter.loadAdConfig();
            }
        } else if (SimplifyUtil.checkLogin() && SimplifyUtil.isCloseAd()) {
            mPresenter.loadAdConfig();

        } else {
            if (SimplifyUtil.isFirstInstallApp()) {
                //第一次启动app
                new Handler().postDelayed(() -> {
                    //进入主页
                    proceedAfterDelay();
                }, 500);
            } else {
                proceedToMain();
            }
        }
    }


    @Override
    public void onEnterMain() {
        // Returns early if the activity is already finishing, so a second call does not start
        // MainZxhActivity twice.
        if (isFinishing()) {
            return;
        }
        startActivity(MainZxhActivity.class);
        finish();
    }
    public final void requestStartupData() {
        // The requests are fired one after another without waiting, and the two loadConfig calls
        // differ only in their 2 and 3 argument.
        mPresenter.loadConfig(2);
        mPresenter.loadConfig(3);
        mPresenter.loadUserInfo();

        mPresenter.getCommonList();
        mPresenter.loadVersionInfo();
        mPresenter.loadOrderInfo();
    }

    public final void proceedToMain() {
        enterMainActivity();
    }

    private void proceedAfterDelay() {
        proceedToMain();
    }

    /**
     * Explains that consent is needed. onConfirm reopens the privacy dialog and onCancel finishes
     * the activity. The dialog is built once and gets a new listener on each call.
     */
    public final void showExitDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(mActivity,
                    "您需要同意隐私协议后才" +
                            "能继续使用我们提供的服务", "退出应用", "查看协议");
            confirmDialog.setStyle(2);
            confirmDialog.setCancelable(false);
            confirmDialog.setCanceledOnTouchOutside(false);
        }
        confirmDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
                showPrivacyDialog();
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
                finish();
            }
        });
        confirmDialog.show();
    }

    public final void showPrivacyDialog() {
        if (privacyDialog == null) {
            privacyDialog = new PrivacyDialog(this);
            privacyDialog.setCancelable(false);
            privacyDialog.setCanceledOnTouchOutside(false);
        }
        privacyDialog.setmOnDialogClickListener(new PrivacyDialog.PrivacyListener() {
            @Override
            public void onAgree() {
                // Stores the same consent key as the browse-only screen. SDK init and the startup
                // requests run here because initEventAndData skipped them when there was no
                // consent.
                privacyDialog.dismiss();
                SPCommonUtil.set("is_agree_privacy", true);
                ZxhApp.getInstance().initSdks();
                requestStartupData();
            }

            @Override
            public void onCancel() {
                privacyDialog.dismiss();
                SPCommonUtil.set("is_agree_privacy", false);
                // 退出应用程序
                finish();
            }

            @Override
            public void onNotAgree() {
                // Neither dismisses the dialog nor finishes this activity; it only starts the
                // browse-only screen on top.
                startActivity(OnlyLookActivity.class);
            }
        });
        privacyDialog.show();

    }

    @Override
    public void initEventAndData() {
        // Consent defaults to false when nothing is stored, so a first launch always shows the
        // dialog.
        boolean isCompactPrivacy = (Boolean) SPCommonUtil.get("is_agree_privacy", false);
        if (!isCompactPrivacy) {
            // 未同意隐私协议
            showPrivacyDialog();
        } else {
            requestStartupData();
        }
    }

    @Override
    public void initToolbar() {
        tvName.setText(mActivity.getString(R.string.app_name));
        ivLogo.setImageResource(R.mipmap.icon);
    }


    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new AppPresenter();

        }
    }


    @Override
    public void onFreeUseNumLoaded(ScanFreeUseNumBean body) {

        FreeUseHelper.handle(body);

    }

    @Override
    public void onStartupDataLoaded() {

        // Finishing the startup data triggers the jump, which still depends on canJump.
        enterMainActivity();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key events are consumed, and other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_HOME
        ) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing canJump here means a load that ends while paused only sets the flag again
        // instead of jumping.
        canJump = false;

    }

    @Override
    public void onResume() {
        // On the first resume canJump is false, so this only sets it. If data finished while
        // paused, enterMainActivity has already set it to true, so this resume jumps.
        super.onResume();
        if (canJump) {
            enterMainActivity();
        }
        canJump = true;
    }

    @Override
    public void onScanFilePathLoaded(ScanFilePathBean body) {
        FileScanHelper.handle(body);
    }

    @Override
    public void onAdTimePeriodLoaded(List<GetAdTimePeriodConfigBean> beans) {

    }

    @Override
    public void onCloseAdChanged(boolean hideAd) {


    }

    /**
     * 进入主界面
     */
    public final void enterMainActivity() {
        // When canJump is false this call only sets it, and the next call or the next onResume
        // makes the jump. Before leaving, is_first_install_app is set to 0.
        if (canJump) {
            if (isFinishing()) {
                return;
            }
            SPCommonUtil.set("is_first_install_app", 0);
            startActivity(MainZxhActivity.class);
            finish();
        } else {
            canJump = true;
        }
    }

    public final void doNothing() {

    }

    @Override
    public void onDataEmpty() {

    }

}
