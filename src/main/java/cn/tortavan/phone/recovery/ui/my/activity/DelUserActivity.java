/*
 * Account deletion screen: the back icon closes it, and the submit button opens a confirmation
 * dialog whose confirm action revokes the WEIXIN and QQ authorizations through UMShareAPI and then
 * asks the presenter to delete the account. Click wiring comes from the @OnClick annotation, and
 * inject creates the presenter once.
 */
package cn.tortavan.phone.recovery.ui.my.activity;

import android.view.View;

import butterknife.OnClick;

import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.ui.main.activity.MainZxhActivity;
import cn.misatix.data.business.base.base.BaseActivity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import adconfig.AdConfigContract;
import adconfig.AdConfigPresenterImpl;

import app.dialog2.ConfirmDialog;

import app.utils.StatusBarUtil;

import java.util.Map;

public class DelUserActivity extends BaseActivity<AdConfigPresenterImpl> implements AdConfigContract.AdConfigView {

    public ConfirmDialog dialog;

    /**
     * Passed to both deleteOauth calls; every callback body is empty, so nothing here reacts to
     * the result of a revocation.
     */
    public UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    /**
     * AdConfigView callback from the presenter; it opens MainZxhActivity.
     */
    @Override
    public void onCommonListLoaded() {
        startActivity(MainZxhActivity.class);
    }
    @Override
    public void initEventAndData() {


    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_app, R.color.bg_app);
    }

    @Override
    public void inject() {
        // The null check keeps an existing presenter if inject runs more than once.
        if (mPresenter == null) {
            mPresenter = new AdConfigPresenterImpl();
        }
    }

    @OnClick({R.id.iv_navigation_bar_left, R.id.btn_submit})
    public void onViewClicked(View view) {
        // A second repeat-click guard on top of the debouncing in the binding's listener.
        if (isFastRepeatClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_navigation_bar_left:
                finish();
                break;
            case R.id.btn_submit:
                showUnsubscribeDialog();
                break;
        }
    }

    public final void showUnsubscribeDialog() {
        // The dialog and its listener are built on first use only; later calls just show the same
        // instance.
        if (dialog == null) {
            dialog = new ConfirmDialog(mActivity, "确定注销吗？", "取消", "注销");
            dialog.setStyle(1);
            dialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    // Both revocations and deleteAccount are started in a row; none waits for
                    // authListener or for the others.
                    UMShareAPI.get(DelUserActivity.this).deleteOauth(DelUserActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                    UMShareAPI.get(DelUserActivity.this).deleteOauth(DelUserActivity.this, SHARE_MEDIA.QQ, authListener);
                    mPresenter.deleteAccount();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_unsubscribe;
    }
}
