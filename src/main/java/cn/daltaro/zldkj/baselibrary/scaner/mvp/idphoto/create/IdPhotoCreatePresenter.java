package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.create;

import base.RxPresenter;

import app.common.RxBus;

import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.event.file.PhotoSizeUpdateEvent;
import cn.misatix.data.http.core.event.other.FinishActyEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;

import util.DateTimeUtils;

import permission.DialogUtils;
import permission.PermissionDialog;

import ok.b_2;

import pm.a_2;

import cn.tortavan.phone.recovery.R;

import java.util.List;

/**
 * Loads sizes and specifications, relays bus events to the view, and handles camera permission
 * before the camera opens.
 */
public class IdPhotoCreatePresenter extends RxPresenter<IdPhotoCreateContract.View2> implements IdPhotoCreateContract.Presenter {

    @Override
    public void attachView(IdPhotoCreateContract.View2 view) {
        super.attachView(view);
        // Bus subscriptions start once the view is attached, because every handler calls view.
        subscribeEvents();

    }
    
    /**
     * Lets the screen select and show a size chosen elsewhere.
     */
    private void onSizeUpdated(PhotoSizeUpdateEvent u) throws Exception {
        view.onSizeSelected(u.getSizeBean());
    }

    private void onFinishEvent(FinishActyEvent u) throws Exception {
        view.onFinishActy(u.getActyStr());
    }

    private void onUserInfoEvent(UpdataUserInfoEvent u) throws Exception {
        view.onUserInfoUpdated();
    }

    public final void subscribeEvents() {
        addSubscribe(RxBus.getDefault().toObservable(PhotoSizeUpdateEvent.class)
            .j4(a_2.c())
            .d6(foo -> onSizeUpdated(foo)));

        addSubscribe(RxBus.getDefault().toObservable(FinishActyEvent.class)
            .j4(a_2.c())
            .d6(foo -> onFinishEvent(foo)));

        addSubscribe(RxBus.getDefault().toObservable(UpdataUserInfoEvent.class)
         .j4(a_2.c())
         .d6(foo -> onUserInfoEvent(foo)));
    }
    
    @Override
    public void loadAllSizes(String category) {
        // Fetches up to 1000 entries in one page, without a loading dialog.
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
        // The dialog is dismissed on both success and error, so every path closes it.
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
        
        // Only the first returned element is passed on. An empty list throws
        // IndexOutOfBoundsException.
        addSubscribe(dataManager
            .getPhotoSpecificationDetail(String.valueOf(id))
            .compose(RxUtils.rxSchedulerHelper())
            .compose(RxUtils.handleResult())
            .subscribeWith(new BaseObserver<List<PhotoSizeBean>>(view){
                @Override
                public void onNext(List<PhotoSizeBean> specificationBeans) {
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
        // If permission is already granted, the flow continues at once. Otherwise an explanation
        // dialog comes first, and its confirm button starts the system request.
        if (DialogUtils.isGranted()) {
            view.onCameraAllowed();
        } else {
            showLoginDialog();
        }
    }

    public PermissionDialog loginDialog;
  

    /**
     * 未授权相机权限，弹框提醒
     */
    public void showLoginDialog() {

        // The dialog is built once with the view's context and reused.
        if (loginDialog == null) {
            loginDialog = new PermissionDialog(view.getViewContext(),DialogUtils.getTips());
        }

        loginDialog.setOnDialogClickListener(() -> {
            retryCameraPermission();
        });
        loginDialog.showDialog();
    }

    private void retryCameraPermission() {
        requestCameraPermission();
    }

    public final void requestCameraPermission() {
        addSubscribe(rxPermissions.r("android.permission.CAMERA")
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<b_2>(view) {

                    @Override
                    public void onNext(b_2 permission) {
                        // The camera flow continues only when b is set. A refusal tip shows when
                        // neither b nor c is set. In all other cases nothing happens.
                        if (permission.b) {
                            view.onCameraAllowed();
                        } else if (!permission.c) {
                            DateTimeUtils.showTip(view.getViewContext(),view.getViewContext().getResources().getString(R.string.permission_refuse_camera));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                }));
       
    }
}
