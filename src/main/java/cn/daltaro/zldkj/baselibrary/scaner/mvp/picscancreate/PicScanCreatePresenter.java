/*
 * Runs the photo-scan screen's background work: permission checks, the standard check over the
 * network, event-bus subscriptions and the random comment fetch. Storage and camera permission
 * each follow the same pattern. If the permission is already held, the view is called back at
 * once. Otherwise a confirm dialog leads to a system request, and a persisted refusal flag decides
 * whether the next attempt shows the dialog or only a toast. Each subscription goes through
 * addDisposable, and view callbacks are called on the view attached in attachView.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picscancreate;

import android.Manifest;

import base.RxPresenter;
import app.context.AppContext;

import app.common.RxBus;

import app.dialog.ConfirmDialog;
import app.dialog.DialogUtils;

import com.tbruyelle.rxpermissions2.Permission;

import cn.misatix.data.http.core.utils.BaseObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.util.ToastUtil;
import cn.tortavan.phone.recovery.R;

import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.order.GetCommentRandomBean;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.event.other.FinishActyEvent;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.google.gson.Gson;

public class PicScanCreatePresenter extends RxPresenter<PicScanCreateContract.PicScanCreateContractView> implements
        PicScanCreateContract.PicScanCreateContractPresenter {

    public ConfirmDialog storageDialog;

    public ConfirmDialog cameraDialog;

    @Override
    public void attachView(PicScanCreateContract.PicScanCreateContractView view) {
        super.attachView(view);
        // Subscribes to bus events as soon as a view is attached, so forwarded events always have
        // a view to reach.
        subscribeEvents();
    }

    @Override
    public void checkStandard(String printId) {
        view.showLoadingDialog();
        // Clears the stored specification before the request. If the call fails or returns another
        // status, no older value is left behind.
        SPCommonUtil.set("specification", "");
        addDisposable(dataManager.checkStandard(printId).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<BaseResponse>(view) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                view.dismissLoadingDialog();
                // 不符合规格  需要vip
                if (baseResponse.getStatus() == -99) {
                    CheckStandardBean bean = (CheckStandardBean) baseResponse.getData();
                    SPCommonUtil.set("specification", new Gson().toJson(bean.getSpecification()));
                    view.onStandardRequireVip(bean);
                } else if (baseResponse.getStatus() == 1) {
                    CheckStandardBean bean = (CheckStandardBean) baseResponse.getData();
                    SPCommonUtil.set("specification", new Gson().toJson(bean.getSpecification()));
                    view.onStandardPassed(bean);
                } else {
                    view.showToast(baseResponse.getMsg());
                    // toast 错误提示
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request only dismisses the loading dialog here, so neither outcome
                // callback is called.
                view.dismissLoadingDialog();
            }
        }));
    }

    private void onFinishActyEvent(FinishActyEvent event) throws Exception {
        view.onActyFinished(event.getActyStr());
    }

    private void onUpdateUserInfoEvent(UpdataUserInfoEvent event) throws Exception {
        view.onUserInfoUpdated();
    }


    public final void subscribeEvents() {
        // Both events are observed on the main thread because their handlers touch the activity.
        addDisposable(RxBus.getDefault()
                .toObservable(FinishActyEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFinishActyEvent));

        addDisposable(RxBus.getDefault()
                .toObservable(UpdataUserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUpdateUserInfoEvent));
    }

    @Override
    public void onSubmitClick() {
        // Storage is checked before camera. When storage is granted, the activity calls
        // onCameraRequest next.
        if (DialogUtils.hasStoragePermission()) {
            view.onStoragePermissionGranted();
        } else {
            showStorageDialog();
        }

    }

    /**
     * 储存权限
     **/
    public void showStorageDialog() {
        // True once the user has denied storage. While that holds and read access is still
        // missing, no dialog is shown and only the refusal toast appears.
        boolean canShow = (boolean) SPCommonUtil.get("is_refuse_write_permission", false);
        if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && canShow) {
            String tips = view.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read);//禁止获取储存写权限提示语
            ToastUtil.show(tips);
            return;
        }
        // The dialog is built once and reused, and its listener is set again before each show.
        if (null == storageDialog) {
            storageDialog = new ConfirmDialog(view.getViewContext(), DialogUtils.getStoragePermissionTip());
        }
        storageDialog.setOnDialogClickListener(this::onStorageDialogConfirm);
        storageDialog.show();
    }

    /**
     * 储存权限提示框点击
     */
    private void onStorageDialogConfirm() {
        requestStoragePermission();
    }

    /**
     * 储存权限请求
     */
    public final void requestStoragePermission() {
        // The results are combined into one, so onStoragePermissionGranted is called once when
        // all are granted.
        addDisposable(rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Permission>(view) {
                    @Override
                    public void onNext(Permission permission) {
                        // granted is true only if both permissions were granted. Either denial
                        // branch sets the refusal flag, so the next showStorageDialog shows the
                        // toast instead of the dialog.
                        if (permission.granted) {
                            view.onStoragePermissionGranted();
                            SPCommonUtil.set("is_refuse_write_permission", false);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            SPCommonUtil.set("is_refuse_write_permission", true);
                        } else {
                            // Reached when a permission is denied and no rationale may be shown,
                            // so the user gets the refusal toast at once.
                            String tips = view.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read);//禁止获取储存写权限提示语
                            ToastUtil.show(tips);
                            SPCommonUtil.set("is_refuse_write_permission", true);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }));
    }

    /**
     * 初始化相机
     */
    @Override
    public void onCameraRequest() {

        // Called only after storage has been handled. If camera permission is already held, the
        // flow goes straight to the login and standard check in the activity.
        if (DialogUtils.hasCameraPermission()) {
            view.onCameraAllowed();
        } else {
            showCameraDialog();
        }

    }

    /**
     * 确认打开相机
     **/
    public void showCameraDialog() {
        // Works like the storage flag: after a recorded camera refusal, and while camera is not
        // granted, only a toast is shown.
        boolean canShow = (boolean) SPCommonUtil.get("is_refuse_camera_permission", false);
        if (!rxPermissions.isGranted(Manifest.permission.CAMERA) && canShow) {

            String tips = view.getViewContext().getResources().getString(R.string.permission_refuse_camera);
            ToastUtil.show(tips);
            return;
        }
        if (null == cameraDialog) {
            cameraDialog = new ConfirmDialog(view.getViewContext(), DialogUtils.getCameraPermissionTip());
        }
        cameraDialog.setOnDialogClickListener(this::onCameraDialogConfirm);
        cameraDialog.show();
    }

    /**
     * 相机提示框点击
     */
    private void onCameraDialogConfirm() {
        requestCameraPermission();
    }

    /**
     * 请求相机权限
     */
    public final void requestCameraPermission() {
        // A single permission yields one emission. onCameraAllowed runs before the refusal flag is
        // reset to false.
        addDisposable(rxPermissions.requestEach(Manifest.permission.CAMERA).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<Permission>(view) {
            @Override
            public void onNext(Permission permission) {
                if (permission.granted) {
                    view.onCameraAllowed();
                    SPCommonUtil.set("is_refuse_camera_permission", false);
                } else if (permission.shouldShowRequestPermissionRationale) {
                    SPCommonUtil.set("is_refuse_camera_permission", true);
                } else {
                    String tips = view.getViewContext().getResources().getString(R.string.permission_refuse_camera);
                    ToastUtil.show(tips);
                    SPCommonUtil.set("is_refuse_camera_permission", true);
                }

            }

            @Override
            public void onError(Throwable e) {

            }
        }));
    }

    /**
     * 获取随机评论
     **/
    @Override
    public void fetchRandomComment() {
        addDisposable(dataManager.getCommentRandomBean().compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<GetCommentRandomBean>(null) {
                    @Override
                    public void onNext(GetCommentRandomBean bean) {
                        // The activity copies the content to the clipboard and dismisses the
                        // loading dialog before this toast appears.
                        view.copyToClipboard(bean.getContent());
                        view.showToast(AppContext.getInstance().getString(R.string.toast_copy_comment_suc));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // 获取评论失败
                        view.copyToClipboard("");
                    }
                }));
    }
}
