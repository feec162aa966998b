package app.mvp.view;

import androidx.fragment.app.FragmentActivity;

/**
 * What every screen offers its presenter: loading and progress dialogs, toasts, and its context.
 */
public interface BaseView {

    void useNightMode(boolean isNight);

    void showLoading();

    void showNormal();

    void showError();

    void showCollectSuccess();

    void showCancelCollectSuccess();

    void reload();

    void showLoadingDialog();

    void showLoadingCustomMsgDialog(String msg);

    void showLoadingCustomMsgDialogOfNoCancelable(String msg);

    void dismissLoadingDialog();

    void dismissLoadingDialogOfNoCancelable();

    void dismissLoadingCustomDialog();

    void dismissLoadingCustomMsgDialogOfNoCancelable();

    void showWheelProgressDialog(int progress, String msg);

    void closeWheelProgressDialog();

    void showLoadingDialogOfNoCancelable();

    void showToast(String msg);

    void showLogoutView();

    void showLoginView();

    void showErrorMsg(String msg);

    FragmentActivity getViewContext();
}
