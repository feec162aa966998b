package mvp;

import android.Manifest;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;

import app.base.BasePresenter;
import app.common.RxBus;
import app.dialog.DialogUtils;
import app.util.ToastUtil;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.other.SoftUpdateBean;
import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.event.auth.LogoutEvent;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.tortavan.phone.recovery.R;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The my tab's presenter: the user's details, the unread feedback answers, the version check and
 * the storage permission the share row asks for. The tab is laid out when it attaches and again
 * on every login and logout.
 */
public class MyPresenter extends BasePresenter<MyContract.ScanView> {

    @Override
    public void attachView(MyContract.ScanView view) {
        super.attachView(view);
        addDisposable(RxBus.getDefault().toObservable(LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> refreshView()));
        addDisposable(RxBus.getDefault().toObservable(LogoutEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> refreshView()));
        view.refreshView();
    }

    private void refreshView() {
        if (view != null) {
            view.refreshView();
        }
    }

    /**
     * Reading and writing storage are granted (asked for when not yet): then the view goes on with
     * the row; a refusal gets a toast.
     */
    public void requestWritePermission(View row) {
        if (DialogUtils.hasStoragePermission()) {
            view.showBtnOfNeedWritePermissionSuccess(row);
            return;
        }
        addDisposable(progressHelper.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (view == null) {
                        return;
                    }
                    if (permission.granted) {
                        view.showBtnOfNeedWritePermissionSuccess(row);
                    } else {
                        ToastUtil.show(view.getViewContext().getString(R.string.permission_refuse_write_and_read));
                    }
                }));
    }

    /**
     * The version check from the version row: the view shows the answer, and the red dot follows
     * the stored update status.
     */
    public void softUpdate() {
        addDisposable(dataManager.softUpdate(AppUtils.getAppVersionCode())
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<SoftUpdateBean>(view) {
                    @Override
                    public void onNext(SoftUpdateBean bean) {
                        if (view != null) {
                            view.onSoftUpdateResult(bean);
                            view.refreshUpdateRedDot();
                        }
                    }
                }));
    }

    /**
     * How many answers to the user's feedback are unread (signed-in users only).
     */
    public void userUnreadFeedbackCount() {
        if (!SimplifyUtil.checkLogin()) {
            return;
        }
        addDisposable(dataManager.unreadFeedbackCount()
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Integer>(null) {
                    @Override
                    public void onNext(Integer count) {
                        if (view != null) {
                            view.showFeedbackUnreadCount(count);
                        }
                    }
                }));
    }

    /**
     * Loads and stores the signed-in user's details and shows them; notifyOthers also tells the
     * other screens (UpdataUserInfoEvent), which the first load after the splash needs not (the
     * splash's load already did).
     */
    public void getUserDetail(boolean notifyOthers) {
        addDisposable(dataManager.userDetail()
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<UserDetailBean>(null) {
                    @Override
                    public void onNext(UserDetailBean user) {
                        SPUserUitl.setData(user);
                        if (notifyOthers) {
                            RxBus.getDefault().post(new UpdataUserInfoEvent());
                        }
                        if (view != null) {
                            view.updateUserInfo();
                            view.stopRefreshIfNeeded();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.stopRefreshIfNeeded();
                        }
                    }
                }));
    }

    /**
     * Pull to refresh: the user's details again.
     */
    public void refreshData() {
        getUserDetail(true);
    }
}
