/*
 * Fetches photo sizes and specifications through dataManager and hands the results to the view. It
 * also relays three RxBus events to the view on the main thread and controls access to the camera.
 * submitPhoto calls onCameraAllowed at once if permission is held; otherwise it shows a dialog
 * whose confirm requests the permission, and a grant calls onCameraAllowed. Every subscription
 * goes through addSubscribe, which keeps it in the base presenter.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.create;

import base.RxPresenter;

import app.common.RxBus;

import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.event.file.PhotoSizeUpdateEvent;
import cn.misatix.data.http.core.event.other.FinishActyEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;

import app.util.ToastUtil;

import app.dialog.DialogUtils;
import app.dialog.ConfirmDialog;

import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.android.schedulers.AndroidSchedulers;

import cn.tortavan.phone.recovery.R;

import java.util.List;

public class IdPhotoCreatePresenter extends RxPresenter<IdPhotoCreateContract.View2> implements IdPhotoCreateContract.Presenter {

    @Override
    public void attachView(IdPhotoCreateContract.View2 view) {
        super.attachView(view);
        // Subscribing after super.attachView means the view is set before any event handler can
        // reach it.
        subscribeEvents();

    }
    
    private void onSizeUpdated(PhotoSizeUpdateEvent u) throws Exception {
        view.onSizeSelected(u.getSizeBean());
    }

    private void onFinishEvent(FinishActyEvent u) throws Exception {
        view.onFinishActy(u.getActyStr());
    }

    private void onUserInfoEvent(UpdataUserInfoEvent u) throws Exception {
        view.onUserInfoUpdated();
    }

    /**
     * Each event stream is moved to the main thread because its handler updates views.
     */
    public final void subscribeEvents() {
        addSubscribe(RxBus.getDefault().toObservable(PhotoSizeUpdateEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(foo -> onSizeUpdated(foo)));

        addSubscribe(RxBus.getDefault().toObservable(FinishActyEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(foo -> onFinishEvent(foo)));

        addSubscribe(RxBus.getDefault().toObservable(UpdataUserInfoEvent.class)
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(foo -> onUserInfoEvent(foo)));
    }
    
    @Override
    public void loadAllSizes(String category) {
        // Requests page "1" with 1000 items to get the whole list in one call, and shows no
        // loading dialog.
        addSubscribe(dataManager
            .getPhotoSizeList(category,"1","1000")
            .compose(RxUtils.rxSchedulerHelper())
            .compose(RxUtils.handleResult())
            .subscribeWith(new BaseObserver<List<PhotoSizeBean>>(null){
                @Override
                public void onNext(List<PhotoSizeBean> sizeBeans) {
                    view.onSizeListLoaded(sizeBeans);
                }
            }));
    }

    @Override
    public void loadSizePage(String category, int pageNum, int pageSize) {
        // The loading dialog shown here is dismissed in both onNext and onError, so it closes on
        // success and on failure.
        view.showLoadingDialog();

        addSubscribe(dataManager
            .getPhotoSizeList(category,pageNum+"",pageSize+"")
            .compose(RxUtils.rxSchedulerHelper())
            .compose(RxUtils.handleResult())
            .subscribeWith(new BaseObserver<List<PhotoSizeBean>>(null){
                @Override
                public void onNext(List<PhotoSizeBean> sizeBeans) {
                    view.dismissLoadingDialog();
                    view.onSizeListLoaded(sizeBeans);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    view.dismissLoadingDialog();
                    e.printStackTrace();
                }
            }));

    }

    @Override
    public void loadSpecification(int id) {
        view.showLoadingDialog();
        
        // Only the first returned element is passed on. An empty list is reported
        // as an error.
        addSubscribe(dataManager
            .getPhotoSpecificationDetail(String.valueOf(id))
            .compose(RxUtils.rxSchedulerHelper())
            .compose(RxUtils.handleResult())
            .subscribeWith(new BaseObserver<List<PhotoSizeBean>>(view){
                @Override
                public void onNext(List<PhotoSizeBean> specificationBeans) {
                    // onError is called directly, so it also dismisses the loading dialog that was
                    // shown above.
                    if (specificationBeans.isEmpty()) {
                        onError(new IllegalStateException("Empty specification list"));
                        return;
                    }
                    view.dismissLoadingDialog();
                    view.onSpecificationLoaded(specificationBeans.get(0));
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    view.dismissLoadingDialog();
                }
            }));
       
    }

   
    @Override
    public void submitPhoto() {
        // With permission already held the screen goes straight on; otherwise the user is asked
        // first.
        if (DialogUtils.hasCameraPermission()) {
            view.onCameraAllowed();
        } else {
            showLoginDialog();
        }
    }

    public ConfirmDialog loginDialog;
  

    /**
     * 未授权相机权限，弹框提醒
     */
    public void showLoginDialog() {

        // The dialog is created once with the view's context and reused; its confirm listener is
        // set again on each call.
        if (loginDialog == null) {
            loginDialog = new ConfirmDialog(view.getViewContext(),DialogUtils.getCameraPermissionTip());
        }

        loginDialog.setOnDialogClickListener(() -> {
            retryCameraPermission();
        });
        loginDialog.show();
    }

    private void retryCameraPermission() {
        requestCameraPermission();
    }

    public final void requestCameraPermission() {
        // requestEach emits one Permission result for each name asked; only the camera is
        // requested here, so onNext runs once.
        addSubscribe(rxPermissions.requestEach("android.permission.CAMERA")
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Permission>(view) {

                    @Override
                    public void onNext(Permission permission) {
                        // The camera flow continues only when granted. A refusal tip shows when the
                        // system will not ask again (no rationale). In all other cases nothing happens.
                        if (permission.granted) {
                            view.onCameraAllowed();
                        } else if (!permission.shouldShowRequestPermissionRationale) {
                            ToastUtil.show(view.getViewContext().getResources().getString(R.string.permission_refuse_camera));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                }));
       
    }
}
