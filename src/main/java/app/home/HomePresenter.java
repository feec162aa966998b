/*
 * Drives the home screen and answers it through the attached view. attachView creates the
 * RxPermissions helper and subscribes to bus events that refresh the user info or the ad. It must
 * run before any click handler, because the dialog and request methods read rxPermissions. A
 * camera or storage click opens the preview or picker at once when permission is held. Otherwise a
 * reusable ConfirmDialog explains the request, and its confirm starts the runtime permission
 * request. A denial is stored in shared preferences, and later clicks then stop at a toast while
 * the permission is still missing.
 */
package app.home;

import android.Manifest;
import android.view.View;

import app.base.BasePresenter;
import app.common.RxBus;

import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.main.GetAdBean;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.bean.other.UserOperationRecordBean;
import cn.misatix.data.http.core.event.adevent.HomeFragmentAdDislikeEvent;
import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.event.auth.LogoutEvent;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.FileUtils;
import com.google.gson.Gson;

import app.util.ToastUtil;

import app.dialog.ConfirmDialog;
import app.dialog.DialogUtils;


import cn.tortavan.phone.recovery.R;
import app.storage.StorageAccessUtils;
import app.system.SystemVersionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class HomePresenter extends BasePresenter<HomeContract.View2>
        implements HomeContract.Presenter {

    /**
     * Created in attachView from the view's context and null before that, so every permission path
     * depends on attachView having run.
     */
    public RxPermissions rxPermissions;

    @Override
    public void attachView(HomeContract.View2 view) {
        super.attachView(view);
        rxPermissions = new RxPermissions(view.getViewContext());
        // The bus handlers call the view, so subscribing waits until the view has been attached.
        subscribeEvents();
    }

    /**
     * Login, logout and user-info updates all lead to the same refreshUserInfo call, while an ad
     * dislike only refreshes the ad. Each subscription is observed on the Android main thread
     * because the handlers touch the view, and each is registered through addSubscribe.
     */
    public final void subscribeEvents() {
        addSubscribe(RxBus.getDefault()
                .toObservable(LogoutEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLogoutEvent));
        addSubscribe(RxBus.getDefault()
                .toObservable(LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoginEvent));
        addSubscribe(RxBus.getDefault()
                .toObservable(UpdataUserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserInfoUpdated));

        addSubscribe(RxBus.getDefault()
                .toObservable(HomeFragmentAdDislikeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAdDislikeEvent));
    }

    private void onLogoutEvent(LogoutEvent event) throws Exception {
        view.refreshUserInfo();
    }

    private void onLoginEvent(LoginEvent event) throws Exception {
        view.refreshUserInfo();
    }

    private void onUserInfoUpdated(UpdataUserInfoEvent event) throws Exception {
        view.refreshUserInfo();
    }

    private void onAdDislikeEvent(HomeFragmentAdDislikeEvent event) throws Exception {
        view.refreshAd();
    }

    /**
     * With the camera permission already held, the preview opens directly. Otherwise
     * showCameraDialog decides between the explanation dialog and the refusal toast.
     */
    @Override
    public void onCameraClick(View v) {
        if (DialogUtils.hasCameraPermission()) {
            view.showCameraPreview(v);
            return;
        }
        showCameraDialog(v);
    }

    /**
     * When SystemVersionUtils.isAtLeastR is true, StorageAccessUtils.isGranted is checked first,
     * and if it holds the picker opens. If it does not, a false SimplifyUtil.checkMode leads to
     * the settings dialog. A true one falls back to the same runtime-permission check used when
     * isAtLeastR is false: it opens the picker, or shows the storage dialog.
     */
    @Override
    public void onStorageClick(View v) {
        if (SystemVersionUtils.isAtLeastR()) {
            if (!StorageAccessUtils.isGranted()) {
                if (!SimplifyUtil.checkMode()) {
                    showSettingsDialog();
                } else if (DialogUtils.hasStoragePermission()) {
                    view.openPicker(v);
                } else {
                    showStorageDialog(v);
                }
            } else {
                view.openPicker(v);
            }
        } else if (DialogUtils.hasStoragePermission()) {
            view.openPicker(v);
        } else {
            showStorageDialog(v);
        }
    }

    public void showStorageDialog(View v) {
        // The stored refusal flag defaults to false, so a user who has never been refused always
        // reaches the dialog.
        boolean refuseWrite =
                (boolean) SPCommonUtil.get("is_refuse_write_permission", Boolean.FALSE);
        // It stops at a toast only when READ_EXTERNAL_STORAGE is missing and the flag is set. If
        // the flag is true but read access has since been granted, the dialog is still shown.
        if (!rxPermissions.isGranted(
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                && refuseWrite) {
            ToastUtil.show(
                    view.getViewContext()
                            .getResources()
                            .getString(R.string.permission_refuse_write_and_read));
            return;
        }
        // The dialog is built once and reused. The listener is replaced on every call so that
        // confirming acts on the latest clicked view v, not on the one from the first call.
        if (storageDialog == null) {
            storageDialog = new ConfirmDialog(view.getViewContext(), DialogUtils.getStoragePermissionTip());
        }
        storageDialog.setOnDialogClickListener(() -> onStorageDialogConfirm(v));
        storageDialog.show();
    }

    public void showCameraDialog(View v) {
        // Same gate as showStorageDialog, keyed on the CAMERA permission and the
        // is_refuse_camera_permission flag.
        boolean refuseCamera =
                (boolean) SPCommonUtil.get("is_refuse_camera_permission", Boolean.FALSE);
        if (!rxPermissions.isGranted(Manifest.permission.CAMERA) && refuseCamera) {
            ToastUtil.show(
                    view.getViewContext().getResources().getString(R.string.permission_refuse_camera));
            return;
        }
        if (cameraDialog == null) {
            cameraDialog = new ConfirmDialog(view.getViewContext(), DialogUtils.getCameraPermissionTip());
        }
        cameraDialog.setOnDialogClickListener(() -> onCameraDialogConfirm(v));
        cameraDialog.show();
    }

    /**
     * Each of these is created lazily by its show method and kept for reuse. Each stays null until
     * its dialog is first needed.
     */
    public ConfirmDialog cameraDialog;
    public ConfirmDialog storageDialog;
    public ConfirmDialog settingsDialog;

    private void onCameraDialogConfirm(View v) {
        requestCameraPermission(v);
    }

    private void onStorageDialogConfirm(View v) {
        requestStoragePermission(v);
    }

    /** 摄像头权限申请 */
    public final void requestCameraPermission(View v) {
        // requestEach emits one Permission for CAMERA. If granted, the preview opens. A denial
        // where a rationale may still be shown only sets the refusal flag. A denial without a
        // rationale, where the system will no longer prompt, also shows a toast. After either
        // denial, showCameraDialog stops at the toast for as long as the permission is missing.
        addSubscribe(rxPermissions
                .requestEach(Manifest.permission.CAMERA)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(
                        new BaseObserver<Permission>(view) {
                            @Override
                            public void onNext(Permission permissionResult) {
                                if (permissionResult.granted) { // 成功
                                    view.showCameraPreview(v);
                                } else if (permissionResult.shouldShowRequestPermissionRationale) { // 已拒绝，记录状态
                                    SPCommonUtil.set(
                                            "is_refuse_camera_permission",
                                            Boolean.TRUE);
                                } else { // 已拒绝，提示并记录状态
                                    ToastUtil.show(
                                            view.getViewContext()
                                                    .getResources()
                                                    .getString(
                                                            R.string
                                                                    .permission_refuse_camera));
                                    SPCommonUtil.set(
                                            "is_refuse_camera_permission",
                                            Boolean.TRUE);
                                }
                            }

                            // This override does not call super, so BaseObserver's own onError
                            // handling does not run for permission errors.
                            @Override
                            public void onError(Throwable e) {}
                        }));
    }

    /** 读/写外部存储权限申请 */
    public final void requestStoragePermission(View v) {
        // requestEachCombined folds READ and WRITE into one Permission that is granted only if
        // both are granted. The three branches then follow the camera request, using the storage
        // flag and the storage toast.
        addSubscribe(rxPermissions
                .requestEachCombined(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Permission>(view) {
                    @Override
                    public void onNext(Permission permissionResult) {
                        if (permissionResult.granted) { // 成功
                            view.openPicker(v);
                        } else if (permissionResult.shouldShowRequestPermissionRationale) { // 已拒绝，记录状态
                            SPCommonUtil.set(
                                    "is_refuse_write_permission",
                                    Boolean.TRUE);
                        } else { // 已拒绝，提示并记录状态
                            ToastUtil.show(
                                    view.getViewContext()
                                            .getResources()
                                            .getString(
                                                    R.string
                                                            .permission_refuse_write_and_read));
                            SPCommonUtil.set(
                                    "is_refuse_write_permission",
                                    Boolean.TRUE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {}
                }));
    }

    /**
     * Shows the storage tip text, but confirming opens the system settings through
     * StorageAccessUtils instead of asking at runtime. The listener is set again on every call to
     * the lazily created dialog.
     */
    public final void showSettingsDialog() {
        if (settingsDialog == null) {
            settingsDialog = new ConfirmDialog(view.getViewContext(), DialogUtils.getStoragePermissionTip());
        }
        settingsDialog.setOnDialogClickListener(
                new ConfirmDialog.OnDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        StorageAccessUtils.openSettings(view.getViewContext());
                    }
                });
        settingsDialog.show();
    }

    /**
     * The copying runs inside map, under the schedulers that rxSchedulerHelper applies. The
     * loading dialog is dismissed on both success and error. On error the message becomes a toast,
     * and "" + turns a null message into the text null.
     */
    public void uploadImages(List<String> images) {
        addSubscribe(Observable.just(images).map(it -> copyImagesToCache(images, it))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(
                        new BaseObserver<List<String>>(view) {
                            @Override
                            public void onNext(List<String> data) {
                                view.dismissLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.dismissLoadingDialog();
                                view.showToast("" + e.getMessage());
                            }
                        }));
    }

    /**
     * Expands each path into the files listed in that directory. Each file that ImageUtils accepts
     * as an image is copied into the TmpPic folder of the app cache, under its own name. A file is
     * skipped when a copy with that name already exists, so if two sources share a file name only
     * the first is copied. The input paths are returned as they were given.
     */
    private List<String> copyImagesToCache(List<String> paths, List<String> it) throws Exception {
        List<File> picFiles = getPicFiles(paths);
        // 获取APP承载图片的私有缓存文件目录
        String picCacheDir = view.getViewContext().getCacheDir() + File.separator + "TmpPic/";

        for (File item : picFiles) {
            if (ImageUtils.isImage(item)) {
                File cacheFile = new File(picCacheDir + item.getName());
                if (!cacheFile.exists()) {
                    FileUtils.copy(item, cacheFile);
                }
            }
        }
        return paths;
    }

    /**
     * Each path is expanded through FileUtils.listFilesInDir and the results are flattened into one list. An empty
     * input gives an empty list.
     */
    public List<File> getPicFiles(List<String> paths) {
        List<File> imageList = new ArrayList<>();
        for (String pic : paths) {
            imageList.addAll(FileUtils.listFilesInDir(new File(pic)));
        }
        return imageList;
    }

    /**
     * Passes null to BaseObserver instead of the view. On error, showOperationRecords receives
     * null rather than an empty list, so the view has to handle null.
     */
    public void loadOperationRecords() {
        addSubscribe(dataManager
                .getUserOperationRecord()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(
                        new BaseObserver<List<UserOperationRecordBean>>(null) {

                            @Override
                            public void onNext(List<UserOperationRecordBean> list) {
                                view.showOperationRecords(list);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                view.showOperationRecords(null);
                            }
                        }));
    }

    /**
     * Requests ads with the argument "2". On error the banner is still filled, with the one-item
     * list from getDefaultAds.
     */
    @Override
    public void loadAds() {
        addSubscribe(dataManager
                .getAd("2")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(
                        new BaseObserver<List<GetAdBean>>(null) {

                            @Override
                            public void onNext(List<GetAdBean> adBeans) {
                                view.showAds(adBeans);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                view.showAds(getDefaultAds());
                            }
                        }));
    }

    /**
     * Builds a new single-item list on each call, with id "1", type 4, a fixed banner image and an
     * empty jump URL.
     */
    public final List<GetAdBean> getDefaultAds() {
        List<GetAdBean> list = new ArrayList<>();
        GetAdBean item = new GetAdBean();
        item.setId("1");
        item.setType(4);
        item.setPic_url("http://res.example/company/demo/pictext/images/banner/banner1.png");
        item.setJump_url("");
        list.add(item);
        return list;
    }

    @Override
    public void checkStandard(String pic_url) {
        view.showLoadingDialog();
        // The stored specification is cleared before the request, so an error or an unhandled
        // status leaves it empty rather than keeping an older value.
        SPCommonUtil.set("specification", "");
        addSubscribe(dataManager
                .checkStandard(pic_url)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(
                        new BaseObserver<BaseResponse>(view) {
                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                // Statuses -99 and 1 both cast the data to CheckStandardBean and
                                // store its specification as JSON. -99 then calls
                                // showStandardResult and 1 calls showStandardInfo. Any other
                                // status shows the server's message instead.
                                if (baseResponse.getStatus() == -99) {
                                    CheckStandardBean bean =
                                            (CheckStandardBean) baseResponse.getData();
                                    SPCommonUtil.set(
                                            "specification", new Gson().toJson(bean.getSpecification()));
                                    view.showStandardResult(bean);
                                } else if (baseResponse.getStatus() == 1) {
                                    CheckStandardBean bean =
                                            (CheckStandardBean) baseResponse.getData();
                                    SPCommonUtil.set(
                                            "specification", new Gson().toJson(bean.getSpecification()));
                                    view.showStandardInfo(bean);
                                } else {
                                    view.showToast(baseResponse.getMsg());
                                }
                                // Reached after each of the three branches; onError dismisses the
                                // dialog separately.
                                view.dismissLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                view.dismissLoadingDialog();
                            }
                        }));
    }

    /**
     * The home page's data: the banner's ads and the records of what other users did (the
     * marquee).
     */
    public void loadData() {
        // Each request is its own subscription, so neither waits for the other, and a failed ad
        // load does not stop the records.
        loadAds();
        loadOperationRecords();
    }

    /**
     * Opens a banner's link in the phone's browser; a phone without one shows a toast.
     */
    public void openUrl(String url) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
        // startActivity throws ActivityNotFoundException when no installed app can handle
        // ACTION_VIEW for this URI. Catching it lets the toast replace a crash.
        try {
            view.getViewContext().startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            ToastUtil.show("没有可以打开链接的应用");
        }
    }
}
