package cn.misatix.data.recover.core.mvp.reccover.photo;

import android.Manifest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.ad.AdConfigUtil;
import app.base.BasePresenter;
import app.common.RxBus;
import app.file.FileOperationUtils;
import app.recover.scan.ScanPaths;
import app.storage.AppPaths;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.event.ShareFileEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.util.ImageSuffix;
import cn.misatix.data.recover.core.recover.util.ImageType;
import cn.misatix.data.recover.core.utils.FileDirUtils;
import com.tbruyelle.rxpermissions2.Permission;
import config.LoginJump;
import file.preview.ImagePreviewPresenter;
import io.reactivex.Observable;

/**
 * Presenter of the photo scan screens (PhotoRecoverListNew/Old): the scan total, the storage
 * permission, selection counts, filters and sorting, and what is done with the chosen photos:
 * export into the output folder, delete, share (one, several, or as a zip).
 * <p>
 * Operation codes, as the screens pass them: 1 export/recover, 2 delete, 3 share.
 */
public class PhotoRecoverPresenter extends BasePresenter<RecoverPhotoContract.PhotoRecoverPresenter> {

    /** Counts the folders under the scan paths, the total the scan progress is measured against. */
    public void initScanPaths(List<String> scanPaths) {
        List<String> paths = scanPaths == null ? new ArrayList<>() : new ArrayList<>(scanPaths);
        addSubscribe(Observable.fromCallable(() -> countFolders(paths))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Integer>(view) {
                    @Override
                    public void onNext(Integer total) {
                        view.onCountChanged(total);
                    }
                }));
    }

    private static int countFolders(List<String> paths) {
        ForkJoinPool pool = new ForkJoinPool();
        long total = 0;
        for (String path : paths) {
            total += pool.invoke(new FileDirUtils(new File(path)));
        }
        pool.shutdown();
        return (int) total;
    }

    /** Asks for the storage permission; once held the screen starts its scan (onDestroy2). */
    public void requestPermission() {
        addSubscribe(progressHelper.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribeWith(new BaseObserver<Permission>(view) {
                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted) {
                            view.onDestroy2();
                        } else {
                            view.showToast("需要存储权限才能扫描照片");
                        }
                    }
                }));
    }

    /** The number of chosen photos goes to onPageChanged. */
    public void updateSelectCount(List<ImageInfo> list) {
        int count = 0;
        if (list != null) {
            for (ImageInfo info : list) {
                if (info != null && info.isSelect()) {
                    count++;
                }
            }
        }
        view.onPageChanged(count);
    }

    /**
     * Collects the chosen photos and hands them on. With pay mode off, or when every chosen photo
     * is among the first freeNum of the list, the operation goes straight to its confirmation
     * (export restoreImages, delete scanList, share saveImages); otherwise to recoverImagesAt,
     * where the screen checks VIP and the free quotas. Nobody logged in: to login.
     */
    public void prepareOperation(List<ImageInfo> list, int type, int freeNum) {
        String name = type == 2 ? "删除" : type == 3 ? "分享" : "导出";
        if (ListUtils.isNullOrEmpty(list)) {
            view.showToast("暂无可" + name + "的照片");
            return;
        }
        if (!SimplifyUtil.checkLogin()) {
            view.showToast("请先登录");
            LoginJump.toLogin((BaseActivity) view.getViewContext());
            return;
        }
        AtomicBoolean withinFree = new AtomicBoolean(true);
        List<ImageInfo> selected = selectWithLimit(freeNum, withinFree, list);
        if (selected.isEmpty()) {
            view.showToast("请先选中需要" + name + "的文件");
            return;
        }
        if (!AdConfigUtil.isAdEnabled() || withinFree.get()) {
            if (type == 2) {
                view.scanList(selected);
            } else if (type == 3) {
                view.saveImages(selected);
            } else {
                view.restoreImages(selected);
            }
        } else {
            view.recoverImagesAt(selected, type);
        }
    }

    /**
     * The chosen photos in list order; clears withinFree when one sits at index freeNum or later
     * (null entries keep their index).
     */
    static List<ImageInfo> selectWithLimit(int freeNum, AtomicBoolean withinFree, List<ImageInfo> list) {
        List<ImageInfo> selected = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ImageInfo info = list.get(i);
            if (info != null && info.isSelect()) {
                selected.add(info);
                if (i >= freeNum) {
                    withinFree.set(false);
                }
            }
        }
        return selected;
    }

    /**
     * Copies the photos into the output folder (a cached picture is written out from its cache
     * file), with the progress dialog; onProgress then gets how many were saved. type 0 words it
     * as recovery, anything else as export.
     */
    public void exportImages(List<ImageInfo> images, int type) {
        String title = type == 0 ? "恢复" : "导出";
        List<ImageInfo> list = new ArrayList<>(images);
        view.showWheelProgressDialog(0, "正在努力" + title + "，请稍等......");
        addSubscribe(Observable.<Integer>create(emitter -> {
            int done = 0;
            for (int i = 0; i < list.size(); i++) {
                ImagePreviewPresenter.exportImage(list.get(i), list.get(i));
                done++;
                int progress = done * 100 / list.size();
                int count = done;
                view.getViewContext().runOnUiThread(() -> {
                    if (view != null) {
                        view.showWheelProgressDialog(progress, "正在努力" + title + "，已" + title + count + "个文件");
                    }
                });
            }
            emitter.onNext(done);
            emitter.onComplete();
        }).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Integer>(view) {
                    @Override
                    public void onNext(Integer count) {
                        view.closeWheelProgressDialog();
                        SimplifyUtil.addLocalUseNum(count);
                        view.onProgress(count);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.closeWheelProgressDialog();
                            view.showToast(title + "失败：" + e.getMessage());
                        }
                    }
                }));
    }

    /** Deletes the photo files, then deleteImages drops them from the screen. */
    public void deleteSelected(List<ImageInfo> images) {
        List<ImageInfo> list = new ArrayList<>(images);
        view.showLoadingCustomMsgDialogOfNoCancelable("正在删除");
        addSubscribe(Observable.fromCallable(() -> {
            FileOperationUtils.deleteImages(list);
            return list.size();
        }).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Integer>(view) {
                    @Override
                    public void onNext(Integer count) {
                        view.dismissLoadingCustomMsgDialogOfNoCancelable();
                        SimplifyUtil.addLocalUseNum(count);
                        view.deleteImages(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.dismissLoadingCustomMsgDialogOfNoCancelable();
                            view.showToast("删除失败");
                        }
                    }
                }));
    }

    /** Shares one photo (a cached picture is written out first). */
    public void previewImage(ImageInfo info) {
        addSubscribe(Observable.fromCallable(() -> ImagePreviewPresenter.prepareSharePath(info))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(view) {
                    @Override
                    public void onNext(String path) {
                        RxBus.getDefault().post(new ShareFileEvent(view.getViewContext(), path));
                    }
                }));
    }

    /** Shares the photos one ShareFileEvent each (the screens allow at most 9). */
    public void shareImages(List<ImageInfo> images) {
        List<ImageInfo> list = new ArrayList<>(images);
        addSubscribe(Observable.fromCallable(() -> {
            List<String> paths = new ArrayList<>();
            for (ImageInfo info : list) {
                paths.add(ImagePreviewPresenter.prepareSharePath(info));
            }
            return paths;
        }).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<String>>(view) {
                    @Override
                    public void onNext(List<String> paths) {
                        for (String path : paths) {
                            RxBus.getDefault().post(new ShareFileEvent(view.getViewContext(), path));
                        }
                    }
                }));
    }

    /** Packs the photos into "<name>.zip" in the share folder and shares the zip. */
    public void exportZip(List<ImageInfo> images, String name) {
        List<ImageInfo> list = new ArrayList<>(images);
        view.showLoadingCustomMsgDialogOfNoCancelable("正在压缩");
        addSubscribe(Observable.fromCallable(() -> zipImages(list, name))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(view) {
                    @Override
                    public void onNext(String zipPath) {
                        view.dismissLoadingCustomMsgDialogOfNoCancelable();
                        RxBus.getDefault().post(new ShareFileEvent(view.getViewContext(), zipPath, 1));
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.dismissLoadingCustomMsgDialogOfNoCancelable();
                            view.showToast("压缩失败");
                        }
                    }
                }));
    }

    static String zipImages(List<ImageInfo> images, String name) throws IOException {
        File dir = new File(ScanPaths.getCacheDirectory());
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File zip = new File(dir, name + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            int index = 0;
            for (ImageInfo info : images) {
                index++;
                String entry = info.getImageType() == ImageType.IMAGECACHE
                        ? "image_" + index + ".jpg" : index + "_" + new File(info.getImgPath()).getName();
                out.putNextEntry(new ZipEntry(entry));
                writeImageBytes(info, out);
                out.closeEntry();
            }
        }
        return zip.getAbsolutePath();
    }

    private static void writeImageBytes(ImageInfo info, ZipOutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        if (info.getImageType() == ImageType.IMAGECACHE) {
            try (RandomAccessFile in = new RandomAccessFile(info.getImgPath(), "r")) {
                in.seek(info.getHeadIndex());
                long left = info.getTailIndex() - info.getHeadIndex();
                while (left > 0) {
                    int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                    if (n < 0) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    left -= n;
                }
            }
            return;
        }
        try (InputStream in = new FileInputStream(info.getImgPath())) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Sends the feedback; onFeedbackSuccess when the backend took it. */
    public void feedBackAdd(String contact, String content) {
        view.showLoadingDialog();
        addSubscribe(dataManager.feedBackAdd(content, contact)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse>(view) {
                    @Override
                    public void onNext(BaseResponse response) {
                        view.dismissLoadingDialog();
                        view.showToast(response.getMsg());
                        if (response.getStatus() == 1) {
                            view.onFeedbackSuccess();
                        }
                    }
                }));
    }

    /**
     * Filters and sorts the images of the new screen: time range, size range (maxSize -1: no
     * upper bound), source (sourceId, see matchesSource) and picture format (six flags: jpg, png,
     * gif, bmp, webp, other; none set means all). sortIndex: -1 as found, 0 largest first, 1
     * smallest first, 2 newest first, 3 oldest first. The result goes to recoverImages.
     */
    public void startFilteredScan(List<ImageInfo> images, int sortIndex, long minTime, long maxTime, long minSize,
                                  long maxSize, String selectedType, boolean needsRefresh, boolean needsDefaultPath,
                                  int sourceId, int fileType, boolean jpg, boolean png, boolean gif, boolean bmp,
                                  boolean webp, boolean other) {
        boolean[] formats = {jpg, png, gif, bmp, webp, other};
        runFilter(images, sortIndex, minTime, maxTime, minSize, maxSize, selectedType, sourceId, formats);
    }

    /**
     * The same for the old screen: format "全部", "jpg" or "png"; fromType 0 all, 1 WeChat, 2 QQ,
     * 3 other, 4 cache.
     */
    public void startFilteredScan(List<ImageInfo> images, int sortIndex, long minTime, long maxTime, long minSize,
                                  long maxSize, String format, boolean includeAll, boolean filterEnabled,
                                  int fromType) {
        int[] sourceOfFrom = {0, SOURCE_WECHAT, SOURCE_QQ, SOURCE_OTHER, SOURCE_CACHE};
        int sourceId = fromType >= 0 && fromType < sourceOfFrom.length ? sourceOfFrom[fromType] : 0;
        runFilter(images, sortIndex, minTime, maxTime, minSize, maxSize, format, sourceId, new boolean[6]);
    }

    private void runFilter(List<ImageInfo> images, int sortIndex, long minTime, long maxTime, long minSize,
                           long maxSize, String format, int sourceId, boolean[] formats) {
        List<ImageInfo> source = images == null ? new ArrayList<>() : new ArrayList<>(images);
        view.showFilterLoading();
        addSubscribe(Observable.fromCallable(() ->
                filterAndSort(source, sortIndex, minTime, maxTime, minSize, maxSize, format, sourceId, formats))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<ImageInfo>>(view) {
                    @Override
                    public void onNext(List<ImageInfo> result) {
                        view.hideLoading();
                        view.recoverImages(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                            view.showToast("筛选异常");
                        }
                    }
                }));
    }

    // Source ids of the source filter (FilterStore builds the choices).
    public static final int SOURCE_WECHAT = 1;
    public static final int SOURCE_OTHER = 2;
    public static final int SOURCE_DINGTALK = 3;
    public static final int SOURCE_QQ = 4;
    public static final int SOURCE_CACHE = 5;
    public static final int SOURCE_ALBUM = 6;
    public static final int SOURCE_DOWNLOAD = 7;
    public static final int SOURCE_SCREENSHOT = 8;
    public static final int SOURCE_BAIDU = 9;
    public static final int SOURCE_WECHAT_FAVORITE = 10;
    public static final int SOURCE_CAMERA = 11;
    public static final int SOURCE_THUMBNAIL = 12;

    static List<ImageInfo> filterAndSort(List<ImageInfo> images, int sortIndex, long minTime, long maxTime,
                                         long minSize, long maxSize, String format, int sourceId,
                                         boolean[] formats) {
        List<ImageInfo> result = new ArrayList<>();
        for (ImageInfo info : images) {
            if (info == null || info.getItemType() != ImageInfo.ITEM_IMAGE) {
                continue;
            }
            long time = info.getLastModified();
            long size = info.getImgSize();
            if (time < minTime || time > maxTime) {
                continue;
            }
            if (size < minSize || (maxSize != -1 && size >= maxSize)) {
                continue;
            }
            if (!matchesFormat(info, format, formats) || !matchesSource(info, sourceId)) {
                continue;
            }
            result.add(info);
        }
        Comparator<ImageInfo> bySize = (a, b) -> Long.compare(a.getImgSize(), b.getImgSize());
        Comparator<ImageInfo> byTime = (a, b) -> Long.compare(a.getLastModified(), b.getLastModified());
        switch (sortIndex) {
            case 0:
                Collections.sort(result, bySize.reversed());
                break;
            case 1:
                Collections.sort(result, bySize);
                break;
            case 2:
                Collections.sort(result, byTime.reversed());
                break;
            case 3:
                Collections.sort(result, byTime);
                break;
            default:
                break;
        }
        return result;
    }

    static boolean matchesFormat(ImageInfo info, String format, boolean[] formats) {
        ImageSuffix suffix = info.getImageSuffix();
        if (format != null && !format.equals("全部") && !format.isEmpty()) {
            return suffix != null && suffix.getSuffix().equals(format);
        }
        boolean any = false;
        for (boolean f : formats) {
            any |= f;
        }
        if (!any) {
            return true;
        }
        ImageSuffix[] order = {ImageSuffix.JPG, ImageSuffix.PNG, ImageSuffix.GIF, ImageSuffix.BMP, ImageSuffix.WEBP};
        for (int i = 0; i < order.length; i++) {
            if (formats[i] && suffix == order[i]) {
                return true;
            }
        }
        return formats[5] && (suffix == ImageSuffix.UNKNOWN || info.getImageType() == ImageType.IMAGECACHE);
    }

    static boolean matchesSource(ImageInfo info, int sourceId) {
        String path = info.getImgPath();
        switch (sourceId) {
            case 0:
                return true;
            case SOURCE_WECHAT:
                return containsAny(path, AppPaths.WECHAT_PATHS);
            case SOURCE_QQ:
                return containsAny(path, AppPaths.QQ_PATHS);
            case SOURCE_DINGTALK:
                return containsAny(path, AppPaths.DINGTALK_PATHS);
            case SOURCE_CACHE:
                return info.getImageType() == ImageType.IMAGECACHE || path.contains("/cache/")
                        || path.contains("/.thumbnails/");
            case SOURCE_ALBUM:
                return containsAny(path, AppPaths.PICTURE_PATHS);
            case SOURCE_DOWNLOAD:
                return containsAny(path, AppPaths.DOWNLOADER_PATHS);
            case SOURCE_SCREENSHOT:
                return path.contains("/Screenshots/");
            case SOURCE_BAIDU:
                return containsAny(path, AppPaths.BAIDU_NETDISK_PATHS);
            case SOURCE_WECHAT_FAVORITE:
                return path.contains("/favorite/");
            case SOURCE_CAMERA:
                return path.contains("/DCIM/Camera/");
            case SOURCE_THUMBNAIL:
                return path.contains("/.thumbnails/") || info.getImageType() == ImageType.IMAGECACHE;
            case SOURCE_OTHER:
            default:
                return !containsAny(path, AppPaths.WECHAT_PATHS) && !containsAny(path, AppPaths.QQ_PATHS)
                        && !containsAny(path, AppPaths.DINGTALK_PATHS);
        }
    }

    private static boolean containsAny(String path, String[] keys) {
        for (String key : Arrays.asList(keys)) {
            if (path.contains(key)) {
                return true;
            }
        }
        return false;
    }
}
