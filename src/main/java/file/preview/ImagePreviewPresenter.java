/*
 * Handles preview-screen actions on a recovered image or file: delete, share, save, keep and send
 * feedback. The three ImageInfo actions turn the item into a one-item Observable.just, map it
 * through a static helper, and apply RxUtils.rxSchedulerHelper. Each result reaches a BaseObserver
 * registered with addSubscribe. Outcomes go to the view and to RxBus events (ImageInfoWrapper,
 * ShareFileEvent, FileDelEvent) so other listeners can react. deleteFile runs synchronously,
 * verifyFileUse reports through a FileOperator callback, and feedBackAdd posts through
 * dataManager.
 */
package file.preview;

import android.provider.DocumentsContract;

import app.base.BasePresenter;
import app.common.RxBus;
import app.recover.scan.FileOperator;
import app.device.ScanListHelper;
import app.recover.scan.ScanPaths;
import app.recover.wrapper.ImageInfoWrapper;

import androidx.documentfile.provider.DocumentFile;

import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.event.ShareFileEvent;
import cn.misatix.data.http.core.event.file.FileDelEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.util.ImageType;

import com.blankj.utilcode.util.FileUtils;

import app.file.FileOpenUtils;
import app.file.FileOperationUtils;


import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import app.context.AppContext;

import app.storage.AppPaths;

public class ImagePreviewPresenter extends BasePresenter<ImagePreviewContract.PreviewView> implements ImagePreviewContract.PreviewPresenter {

    @Override
    public void deleteImage(ImageInfo imageInfo) {
        // A null item returns before any dialog opens, so no dismiss is needed on this path.
        if (null == imageInfo) {
            view.showToast("数据异常");
            return;
        }

        // The non-cancelable dialog is closed in both onNext and onError, so every outcome of the
        // stream releases it.
        view.showLoadingDialogOfNoCancelable();
        // Observable.just emits the same object, so both arguments to deleteImages are that one
        // imageInfo.
        Observable<Integer> observable = Observable.just(imageInfo)
                .map(imageInfo1 -> deleteImages(imageInfo,imageInfo1));

        BaseObserver<Integer> disposable = observable.compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<Integer>(view) {
            @Override
            public void onNext(@org.jetbrains.annotations.NotNull Integer integer) {
                view.dismissLoadingDialogOfNoCancelable();
                // Posts the deleted image on RxBus before notifying the view, so subscribers can
                // drop it from their lists.
                RxBus.getDefault().post(new ImageInfoWrapper(imageInfo));
                view.onDeleteSuccess();
                //记录删除成功事件
                ZldMobclickAgent.onEvent(view.getViewContext(),  "Um_Event_DelSucceeded", "Um_Key_ClickPosition", "预览页", "Um_Key_UserID",
                        SimplifyUtil.getUserId());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.dismissLoadingDialogOfNoCancelable();
                //记录删除失败事件
                ZldMobclickAgent.onEvent(view.getViewContext(), "Um_Event_DelFailed", "Um_Key_ClickPosition", "预览页", "Um_Key_UserID",
                        SimplifyUtil.getUserId(),"Um_Key_FailureReason",e.getMessage());
            }
        });
        addSubscribe(disposable);
    }
    /**
     * Wraps the single image in a list because FileOperationUtils.deleteImages takes a list. The
     * constant 0 gives map a non-null value, which RxJava 2 requires; onNext ignores it.
     */
    public static Integer deleteImages(ImageInfo imageInfo, ImageInfo imageInfo1) throws Exception {
        List<ImageInfo> imageInfos = new ArrayList<>();
        imageInfos.add(imageInfo);
        FileOperationUtils.deleteImages(imageInfos);
        return 0;
    }

    @Override
    public void shareImage(ImageInfo imageInfo) {
        if (null == imageInfo) {
            view.showToast("数据异常");
            return;
        }

        view.showLoadingDialogOfNoCancelable();

        Observable<String> observable = Observable.just(imageInfo)
                .map(imageInfo1 -> prepareSharePath(imageInfo1));

        BaseObserver<String> disposable = observable.compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<String>(view) {
            @Override
            public void onNext(@org.jetbrains.annotations.NotNull String shareFilePath) {
                view.dismissLoadingDialogOfNoCancelable();
                // The view gets no callback here; whoever listens for ShareFileEvent on RxBus
                // performs the share with this context and path.
                RxBus.getDefault().post(new ShareFileEvent(view.getViewContext(), shareFilePath));

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.dismissLoadingDialogOfNoCancelable();
            }
        });
        addSubscribe(disposable);

    }

    /**
     * IMAGECACHE images are written to a freshly named file under the cache directory, created
     * first if absent, and that new path is shared. Any other type shares its existing getImgPath.
     */
    public static String prepareSharePath(ImageInfo imageInfo1) throws Exception {
        String shareFilePath = "";
        if (imageInfo1.getImageType() == ImageType.IMAGECACHE) {
            String cacheDirectory = ScanPaths.getCacheDirectory();
            FileUtils.createOrExistsDir(cacheDirectory);
            shareFilePath = cacheDirectory + ScanPaths.newCacheFileName();
            FileOperationUtils.writeImage(imageInfo1, shareFilePath);
        } else {
            shareFilePath = imageInfo1.getImgPath();
        }
        return shareFilePath;
    }

    @Override
    public void saveImage(ImageInfo imageInfo) {
        if (null == imageInfo) {
            view.showToast("数据异常");
            return;
        }

        view.showLoadingDialogOfNoCancelable();

        Observable<String> observable = Observable.just(imageInfo)
                .map(imageInfo1 -> exportImage(imageInfo,imageInfo1));

        BaseObserver<String> disposable = observable.compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<String>(view) {
            @Override
            public void onNext(@org.jetbrains.annotations.NotNull String outPath) {
                view.dismissLoadingDialogOfNoCancelable();
                view.showSavedPath(outPath);

                // The local use counter rises on every successful save. The check-mode free-count
                // record is made only when a file really exists at outPath.
                SimplifyUtil.addLocalUseNum();
                if (SimplifyUtil.checkMode()) {
                    File saveFile = FileUtils.getFileByPath(outPath);
                    if (saveFile.exists()) {
                        SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                view.dismissLoadingDialogOfNoCancelable();

            }
        });
        addSubscribe(disposable);
    }

    /**
     * imageInfo supplies the copy source and imageInfo1 the type and suffix; here both are the
     * same object. For example, a non-cache image gets newFileName() plus its suffix under
     * AppPaths.outputDir.
     */
    public static String exportImage(ImageInfo imageInfo, ImageInfo imageInfo1) throws Exception {
        String imgPath = AppPaths.outputDir;
        FileUtils.createOrExistsDir(imgPath);
        String outPath = "";
        if (imageInfo1.getImageType() == ImageType.IMAGECACHE) {
            // Cache images have their content written out by writeImage instead of being copied
            // from a path.
            outPath = imgPath + ScanPaths.newCacheFileName();
            FileOperationUtils.writeImage(imageInfo1, outPath);
        } else {
            outPath = imgPath + ScanPaths.newFileName() + imageInfo1.getImageSuffix().getFileSuffix();
            File inFile = new File(imageInfo.getImgPath());
            File outFile = new File(outPath);
            FileOperationUtils.copyFile(inFile, outFile);
        }
        return outPath;
    }

    @Override
    public void deleteFile(String path) {
        try {
            // Runs synchronously on the caller's thread. On scoped storage, external paths are
            // deleted through DocumentsContract; every other path goes to FileUtils.delete.
            boolean deleted;
            // A false result from either delete becomes an exception, so one catch handles both a
            // refused delete and a thrown error. A null DocumentFile also ends there through
            // NullPointerException on getUri.
            if (FileOpenUtils.isScopedStorage() && FileOpenUtils.isRestrictedPath(path)) {
                DocumentFile documentFile = ScanListHelper.getDocumentFile(AppContext.getContext(), path);
                deleted = DocumentsContract.deleteDocument(AppContext.getContext().getContentResolver(), documentFile.getUri());
            } else {
                deleted = FileUtils.delete(path);
            }
            if (!deleted) {
                throw new Exception("delete failed: " + path);
            }
            // The event carries a bean built from the path and marked selected, rather than the
            // caller's own object.
            FileSelectBean fileSelectBean = new FileSelectBean();
            fileSelectBean.setFile(new File(path));
            fileSelectBean.setSelected(true);
            RxBus.getDefault().post(new FileDelEvent(fileSelectBean));
            view.onDeleteSuccess();
            ZldMobclickAgent.onEvent(view.getViewContext(), "Um_Event_DelSucceeded", "Um_Key_ClickPosition", "预览页", "Um_Key_UserID",
                    SimplifyUtil.getUserId());
        } catch (Exception e) {
            //记录删除失败事件
            ZldMobclickAgent.onEvent(view.getViewContext(), "Um_Event_DelFailed", "Um_Key_ClickPosition", "预览页", "Um_Key_UserID",
                    SimplifyUtil.getUserId(), "Um_Key_FailureReason", e.getMessage());

        }
    }


    @Override
    public void verifyFileUse(String path) {
        // Saving is delegated to FileOperator.saveFile and its callback. On success the check-mode
        // record is made before the counter rises, without the file-existence check used in
        // saveImage. A failed save does nothing.
        File file = new File(path);
        FileOperator.saveFile(view.getViewContext(), file, success -> {
            if (success) {
                if (SimplifyUtil.checkMode()) {
                    SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
                }
                SimplifyUtil.addLocalUseNum();
                view.showSavedPath(path);
            }
        });
    }

    @Override
    public void feedBackAdd(String relation, String content) {
        view.showLoadingDialog();
        // dataManager.feedBackAdd receives content first and relation second, the reverse of this
        // method's parameter order.
        BaseObserver<BaseResponse> disposable = dataManager.feedBackAdd(content, relation)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse>(view) {
                    @Override
                    public void onNext(BaseResponse response) {
                        view.dismissLoadingDialog();
                        // Status 1 counts as success and fires onFeedbackSuccess. Any other status
                        // only shows the server's message, and the view stays as it was.
                        if (response.getStatus() == 1) {
                            view.showToast(response.getMsg());
                            view.onFeedbackSuccess();
                        } else {
                            view.showToast(response.getMsg());

                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.dismissLoadingDialog();
                    }
                });

        addSubscribe(disposable);
    }
}
