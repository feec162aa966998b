package cn.misatix.data.business.base.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.ActivityManager2;
import app.dialog2.ProgressDialog;
import app.mvp.presenter.IPresenter;
import app.mvp.view.BaseView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.daltaro.zldkj.baselibrary.base.activity.AbstractSimpleActivity;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import com.blankj.utilcode.util.KeyboardUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Base for MVP screens. onCreate sets getLayoutId(), binds the ButterKnife views, lets inject()
 * create mPresenter and attaches it, then calls initToolbar() and initEventAndData().
 */
public abstract class BaseActivity<T extends IPresenter> extends AbstractSimpleActivity implements BaseView {

    public T mPresenter;
    public Unbinder unbinder;
    public QMUITipDialog loadingDialog, loadingCustomDialog, loadingNoCancelDialog;
    public ProgressDialog wheelProgressDialog;

    public abstract int getLayoutId();

    public abstract void inject();

    public abstract void initToolbar();

    public abstract void initEventAndData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager2.getInstance().addActivity(this);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        loadingDialog = new QMUITipDialog.Builder(this).setIconType(1).setTipWord("正在加载").create();
        loadingNoCancelDialog = new QMUITipDialog.Builder(this).setIconType(1).setTipWord("正在加载").create(false);
        inject();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initToolbar();
        initEventAndData();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        dismissLoadingDialog();
        dismissLoadingDialogOfNoCancelable();
        dismissLoadingCustomDialog();
        closeWheelProgressDialog();
        unbinder.unbind();
        ActivityManager2.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void useNightMode(boolean isNight) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showNormal() {
    }

    @Override
    public void showError() {
    }

    @Override
    public void showCollectSuccess() {
    }

    @Override
    public void showCancelCollectSuccess() {
    }

    @Override
    public void reload() {
    }

    @Override
    public void showLoadingDialog() {
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void showLoadingCustomMsgDialog(String msg) {
        if (!isFinishing()) {
            dismissLoadingCustomDialog();
            loadingCustomDialog = new QMUITipDialog.Builder(this).setIconType(1).setTipWord(msg).create();
            loadingCustomDialog.show();
        }
    }

    @Override
    public void showLoadingCustomMsgDialogOfNoCancelable(String msg) {
        if (!isFinishing()) {
            dismissLoadingCustomDialog();
            loadingCustomDialog = new QMUITipDialog.Builder(this).setIconType(1).setTipWord(msg).create(false);
            loadingCustomDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        loadingDialog.dismiss();
    }

    @Override
    public void dismissLoadingDialogOfNoCancelable() {
        loadingNoCancelDialog.dismiss();
    }

    @Override
    public void dismissLoadingCustomDialog() {
        if (loadingCustomDialog != null) {
            loadingCustomDialog.dismiss();
        }
    }

    @Override
    public void dismissLoadingCustomMsgDialogOfNoCancelable() {
        dismissLoadingCustomDialog();
    }

    @Override
    public void showWheelProgressDialog(int progress, String msg) {
        if (isFinishing()) {
            return;
        }
        if (wheelProgressDialog == null) {
            wheelProgressDialog = new ProgressDialog(this);
            wheelProgressDialog.setCancelable(false);
        }
        if (!wheelProgressDialog.isShowing()) {
            wheelProgressDialog.setMessage(msg).show();
        } else {
            wheelProgressDialog.setMessage(msg);
        }
        wheelProgressDialog.setProgress(progress);
    }

    @Override
    public void closeWheelProgressDialog() {
        if (wheelProgressDialog != null) {
            wheelProgressDialog.dismiss();
        }
    }

    @Override
    public void showLoadingDialogOfNoCancelable() {
        if (!isFinishing()) {
            loadingNoCancelDialog.show();
        }
    }

    @Override
    public void showLogoutView() {
    }

    @Override
    public void showLoginView() {
    }

    @Override
    public void showErrorMsg(String msg) {
        showToast(msg);
    }

    @Override
    public FragmentActivity getViewContext() {
        return this;
    }

    /**
     * Dark status bar icons (for light title bars), or light ones.
     */
    public void changStatusDark(boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    public void hideSoftInput(View view) {
        KeyboardUtils.hideSoftInput(view);
    }

    /**
     * Records that the user asked for the trial VIP (SimplifyUtil.isTryGoh reads it).
     */
    public void setClickExperienceVip(boolean clicked) {
        SPCommonUtil.set("click_experience_vip", clicked);
    }

    public void setClickExperienceVipTime(long time) {
        SPCommonUtil.set("click_experience_vip_time", time);
    }
}
