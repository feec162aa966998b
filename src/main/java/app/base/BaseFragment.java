package app.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.mvp.view.BaseView;

import cn.misatix.data.http.core.utils.SimplifyUtil;

import app.dialog2.ProgressDialog;

import app.mvp.presenter.IPresenter;

import app.util.ToastUtil;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import core.BaseFragmentCore;

/**
 * Base for MVP fragments. The presenter is attached after initData() and detached in
 * onDestroyView, so it is bound only while a view exists.
 */
public abstract class BaseFragment<T extends IPresenter> extends BaseFragmentCore implements BaseView {


    public T presenter;
    public QMUITipDialog loadingDialog, loadingCustomDialog, loadingNoCancelDialog;
    public long lastClickTime = 0;
    public static final int CLICK_INTERVAL = 300; // 点击间隔时间，单位毫秒
    public ProgressDialog wheelProgressDialog;
    public String logTag = "打印--BaseFragment";

    public static void logError(String err) {
        ToastUtil.show(err);
    }

    public static void logToast(String msg) {
        ToastUtil.show(msg);
    }

    public abstract void initData();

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
        if (isAdded()) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void showLoadingCustomMsgDialog(String msg) {
        if (isAdded()) {
            // Each call dismisses any earlier dialog, then builds a new one and replaces the field,
            // so dismissLoadingCustomDialog reaches the one still shown.
            if (loadingCustomDialog != null) {
                loadingCustomDialog.dismiss();
            }
            loadingCustomDialog = new QMUITipDialog.Builder(getActivity()).setIconType(1).setTipWord(msg).create();
            loadingCustomDialog.show();
        }
    }

    @Override
    public void showLoadingCustomMsgDialogOfNoCancelable(String msg) {

    }

    @Override
    public void dismissLoadingDialog() {
        if (isAdded()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void dismissLoadingDialogOfNoCancelable() {
        if (isAdded()) {
            if (loadingNoCancelDialog != null) {
                loadingNoCancelDialog.dismiss();
            }
        }
    }

    @Override
    public void dismissLoadingCustomDialog() {
        if (isAdded()) {
            if (loadingCustomDialog != null) {
                loadingCustomDialog.dismiss();
            }
        }
    }

    @Override
    public void dismissLoadingCustomMsgDialogOfNoCancelable() {

    }

    @Override
    public void showWheelProgressDialog(int progress, String msg) {
        if (isAdded()) {
            // Built once and then reused. It cannot be cancelled, so closeWheelProgressDialog is
            // the only way to hide it.
            if (wheelProgressDialog == null) {
                wheelProgressDialog = new ProgressDialog(getActivity());
                wheelProgressDialog.setCancelable(false);
                wheelProgressDialog.setMessage(msg).show();
                // Progress is set after show() here, and on every later call as well.
                wheelProgressDialog.setProgress(progress);
            } else {
                if (!wheelProgressDialog.isShowing()) {
                    wheelProgressDialog.setMessage(msg).show();
                } else {
                    wheelProgressDialog.setMessage(msg);
                }
                wheelProgressDialog.setProgress(progress);
            }
        }
    }

    @Override
    public void closeWheelProgressDialog() {
        if (isAdded()) {
            if (wheelProgressDialog != null) {
                wheelProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void showLoadingDialogOfNoCancelable() {
        if (isAdded()) {
            if (loadingNoCancelDialog != null) {
                loadingNoCancelDialog.show();
            }
        }
    }

    @Override
    public void showToast(String msg) {
        if (isAdded()) {
            // isAdded() keeps getActivity() non-null. Posting to the UI thread lets presenters
            // call this from background threads.
            getActivity().runOnUiThread(() -> logToast(msg));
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
        if (isAdded()) {
            // Same guard and thread hop as showToast.
            getActivity().runOnUiThread(() -> logError(msg));
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * Returns false, meaning the key was not consumed. Subclasses override this to take keys.
     */
    public boolean handleKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the presenter is attached and before the loading dialogs exist. Subclasses
        // must assign presenter here or earlier, and calls to showLoadingDialog from inside
        // initData do nothing on first creation.
        initData();
        if (presenter != null) {
            presenter.attachView(this);
        }
        createLoadingDialog();
        createLoadingNoCancelDialog();
        // The counter grows on every view creation, including recreations of the same fragment.
        SimplifyUtil.addAdJumpPageNums();
    }

    @Override
    public void onDestroyView() {
        // Detach before super so the presenter drops this view while the fragment still has it.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            presenter = null;
        }

    }

    public final void createLoadingDialog() {
        loadingDialog = new QMUITipDialog.Builder(getActivity()).setIconType(1).setTipWord("正在加载").create();
    }

    public final void createLoadingNoCancelDialog() {
        loadingNoCancelDialog = new QMUITipDialog.Builder(getActivity()).setIconType(1).setTipWord("正在加载").create(false);
    }


    /**
     * 判断是否是快速点击
     */
    public boolean isFastDoubleClick() {
        // Rejected clicks leave lastClickTime unchanged. With clicks at 1000, 1200 and 1350 ms:
        // 1200 is fast (200 < 300), and 1350 passes (350) and becomes the new reference.
        long currentTime = System.currentTimeMillis();
        long interval = System.currentTimeMillis() - lastClickTime;
        if (interval < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    // 判断是否在指定间隔内重复点击
    public boolean isFastClick(int time) {
        // Shares lastClickTime with isFastDoubleClick, so a click accepted by either method
        // restarts the window for both.
        long currentTime = System.currentTimeMillis();
        long interval = System.currentTimeMillis() - lastClickTime;
        if (interval < time) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    @Override
    public FragmentActivity getViewContext() {
        return getActivity();
    }

    public void openActivity(Class<?> pClass) {
        startActivity(new Intent(getActivity(), pClass));
    }

    public void openActivity(Class<?> pClass, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), pClass);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
