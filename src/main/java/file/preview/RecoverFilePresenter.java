/*
 * Filters, sorts and acts on lists of scanned files for a file-selection view: it walks folders
 * for matching extensions, counts and collects selected beans, and runs recover, move, copy,
 * export, share and delete work on them. Most public methods wrap a private worker in an RxJava
 * Observable, compose it with RxUtils.rxSchedulerHelper, register it through addSubscribe, and
 * report the outcome to the attached view in onNext or onError. The filter entry points store
 * their criteria in public fields first, and the match and range checks read those fields while
 * the list is processed, so the fields must be set before a pipeline runs. Selections go through
 * processSelection, which may route through checkAndDispatch's login, goh and free-quota checks
 * before dispatchOperation picks the view call by operation code. attachView also subscribes to
 * three RxBus events that update the view.
 */
package file.preview;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.ad.AdConfigUtil;
import config.LoginJump;

import app.base.BasePresenter;

import app.common.RxBus;

import app.recover.scan.FileCacheHelper;
import app.recover.scan.FileOperator;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.event.FirstFileGuide;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.event.file.FileDelEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifySetConfigUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.misatix.data.recover.core.recover.dao.ImageScanDataDao;
import cn.misatix.data.recover.core.utils.FileDirUtils;

import com.blankj.utilcode.util.FileUtils;

import app.storage.AppPaths;

import app.context.AppContext;
import cn.tortavan.phone.recovery.R;

import app.dialog.ConfirmDialog;
import app.dialog.DialogUtils;


import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.tbruyelle.rxpermissions2.Permission;

import app.file.FileOpenUtils;
import storage.StorageUtils;

import app.util.ToastUtil;

public class RecoverFilePresenter extends BasePresenter<FileSelectContract.FileSelectView>
        implements FileSelectContract.FileSelectPresenter {

    /**
     * Lower bound for inTimeRange, compared strictly against File.lastModified(), so a file
     * stamped exactly at this value is excluded.
     */
    public long minTime = 0;
    /**
     * Upper time bound, fixed when the presenter is constructed; until a filter call replaces it,
     * files modified after that moment fail inTimeRange because the comparison is strict.
     */
    public long maxTime = System.currentTimeMillis();
    /**
     * Inclusive lower size bound in bytes, read by inSizeRange.
     */
    public long minSize = 0;
    /**
     * -1 means no upper size bound; any other value is an exclusive upper limit in bytes.
     */
    public long maxSize = -1;
    /**
     * Read by matchesFilter together with fromFilter to pick which path keywords apply; only
     * applySourceFilter assigns it.
     */
    public int sourceType = 0;
    public boolean addTitle;
    // * 全部 -- * jpg,png css js -：以,分隔的格式
    public String formatFilter;
    /**
     * Selects the branch in matchesFilter: 0 leaves paths unrestricted, and values outside 0 to 9
     * reject every file.
     */
    public int fromFilter = 0;
    /**
     * Created lazily by showPermissionDialog and reused on later calls.
     */
    public ConfirmDialog confirmDialog;

    // 按大小与时间排序规则
    public Comparator<FileSelectBean> sizeDescComparator = (o1, o2) -> {
        if (o1.getFile().length() > o2.getFile().length()) {
            return -1;
        } else if (o1.getFile().length() < o2.getFile().length()) {
            return 1;
        }
        return 0;
    };
    /**
     * Smallest first: a 10-byte file sorts before a 20-byte file.
     */
    public Comparator<FileSelectBean> sizeAscComparator = (o1, o2) -> {
        if (o1.getFile().length() > o2.getFile().length()) {
            return 1;
        } else if (o1.getFile().length() < o2.getFile().length()) {
            return -1;
        }
        return 0;
    };
    /**
     * Newest first: larger lastModified values sort earlier.
     */
    public Comparator<FileSelectBean> dateDescComparator = (o1, o2) -> {
        if (o1.getFile().lastModified() > o2.getFile().lastModified()) {
            return -1;
        } else if (o1.getFile().lastModified() < o2.getFile().lastModified()) {
            return 1;
        }
        return 0;
    };
    /**
     * Oldest first: smaller lastModified values sort earlier.
     */
    public Comparator<FileSelectBean> dateAscComparator = (o1, o2) -> {
        if (o1.getFile().lastModified() > o2.getFile().lastModified()) {
            return 1;
        } else if (o1.getFile().lastModified() < o2.getFile().lastModified()) {
            return -1;
        }
        return 0;
    };

    public void applyFilter(List<FileSelectBean> infos, int sorttype, long timemin, long timemax, long sizemin, long sizemax, String format, boolean isAddTitle) {
        // The fields are written before subscribing because isFilterMatch reads them while the map
        // step runs; the map uses the captured infos, which is the same list Observable.just
        // emits.
        this.minTime = timemin;
        this.maxTime = timemax;
        this.minSize = sizemin;
        this.maxSize = sizemax;
        this.formatFilter = format;
        this.addTitle = isAddTitle;

        // Both outcomes below call hideLoading, so the view returns to its idle state whether
        // filtering succeeds or throws.
        view.showPermissionTip();
        addSubscribe(io.reactivex.Observable.just(infos)
                .map(infoList -> filterAndSort(infos, sorttype, infoList))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<FileSelectBean>>(view) {

                    @Override
                    public void onNext(List<FileSelectBean> infos) {
                        view.hideLoading();
                        // The filtered and sorted list replaces what the view shows through
                        // showRenamedFiles.
                        view.showRenamedFiles(infos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // Any exception from filtering or sorting ends here and is reported with a
                        // fixed toast text rather than the exception message.
                        view.showToast("筛选异常");
                        e.printStackTrace();
                    }
                }));
    }

    public void applySourceFilter(List<FileSelectBean> infos, int sorttype, long timemin, long timemax, long sizemin, long sizemax, String format, boolean isAddTitle, int sourceType, int fromFilter) {
        // Same as applyFilter but also stores sourceType and fromFilter; matchesFilter reads these
        // fields, not the arguments passed to filterAndSortBySource, so all of them must be set
        // before the map step runs.
        this.minTime = timemin;
        this.maxTime = timemax;
        this.minSize = sizemin;
        this.sourceType = sourceType;
        this.fromFilter = fromFilter;
        this.maxSize = sizemax;
        this.formatFilter = format;
        this.addTitle = isAddTitle;

        view.showPermissionTip();
        addSubscribe(io.reactivex.Observable.just(infos)
                .map(infoList -> filterAndSortBySource(fromFilter, sourceType, infos, sorttype, infoList))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<FileSelectBean>>(view) {

                    @Override
                    public void onNext(List<FileSelectBean> infos) {
                        view.hideLoading();
                        // On success the result goes to the same showRenamedFiles call that
                        // applyFilter uses.
                        view.showRenamedFiles(infos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showToast("筛选异常");
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * 根据名字或时间过滤
     *
     * @param sorttype
     * @param infoList
     * @return
     * @throws Exception
     */
    private List<FileSelectBean> filterAndSort(List<FileSelectBean> infos, int sorttype, List<FileSelectBean> infoList) throws Exception {
        List<FileSelectBean> list = new ArrayList<>();
        // Null beans are dropped inside isFilterMatch; the rest must pass the format, size and
        // time checks.
        for (FileSelectBean fileSelectBean : infos) {
            if (isFilterMatch(fileSelectBean)) {
                list.add(fileSelectBean);
            }
        }
        // 0 sorts by size descending, 1 by size ascending, 2 by date descending, 3 by date
        // ascending; any other sorttype returns the matches in input order. For files of 5, 30 and
        // 12 bytes with sorttype 0 the result is 30, 12, 5.
        switch (sorttype) {
            case 0:
                Collections.sort(list, sizeDescComparator);
                break;
            case 1:
                Collections.sort(list, sizeAscComparator);
                break;
            case 2:
                Collections.sort(list, dateDescComparator);
                break;
            case 3:
                Collections.sort(list, dateAscComparator);
                break;
        }
        return list;
    }

    // 先按来源准备路径关键字，再过滤并排序
    private List<FileSelectBean> filterAndSortBySource(int filter, int source, List<FileSelectBean> infos, int sorttype, List<FileSelectBean> infoList) throws Exception {
        List<FileSelectBean> list = new ArrayList<>();
        // matchesFilter starts each file with a fresh list of its own keywords, so the decision is
        // made per file and the keywords put here are not what it checks.
        pathKeywords = new ArrayList<>();
        if (filter == 1) {
            if (source == 1) {
                pathKeywords.add("/chatpic/");
            } else if (source == 2) {
                pathKeywords.add("/favorite/");
            }
        } else if (filter == 2) {
            if (source == 1) {
                pathKeywords.add("/chatpic/");
                pathKeywords.add("/qzone/");
            } else if (source != 2) {
                if (source == 4) {
                    pathKeywords.addAll(Arrays.asList(AppPaths.PICTURE_PATHS));
                    pathKeywords.addAll(Arrays.asList(AppPaths.QQ_PATHS));
                    pathKeywords.addAll(Arrays.asList(AppPaths.DOWNLOADER_PATHS));
                    pathKeywords.addAll(Arrays.asList(AppPaths.EXTRA_PATHS));
                } else {
                    pathKeywords.addAll(Arrays.asList(AppPaths.DEFAULT_SOURCE_PATHS));
                    pathKeywords.addAll(Arrays.asList(AppPaths.QQ_PATHS));
                    pathKeywords.addAll(Arrays.asList(AppPaths.DOWNLOADER_PATHS));
                    pathKeywords.addAll(Arrays.asList(AppPaths.EXTRA_PATHS));
                    pathKeywords.addAll(Arrays.asList(AppPaths.WECHAT_PATHS));
                }
            }
        } else {
            switch (filter) {
                case 6:
                    // Arrays.asList returns a fixed-size list, so an add or addAll on pathKeywords
                    // after this point would throw until it is replaced by a new ArrayList, as
                    // matchesFilter does at its start.
                    pathKeywords = Arrays.asList(AppPaths.DOWNLOADER_PATHS);
                    break;
                case 7:
                    if (source == 4) {
                        // With source 4 the keywords are appended to the ArrayList created above
                        // instead of replacing it.
                        pathKeywords.addAll(Arrays.asList(AppPaths.PICTURE_PATHS));
                        break;
                    }
                    pathKeywords = Arrays.asList(AppPaths.BAIDU_NETDISK_PATHS);
                    break;
                case 8:
                    pathKeywords = Arrays.asList(AppPaths.WECHAT_PATHS);
                    break;
                case 9:
                    pathKeywords = Arrays.asList(AppPaths.QQ_PATHS);
                    break;
                default:
                    break;
            }
        }
        // A file passes only if format, size, time and matchesFilter all hold.
        for (FileSelectBean fileSelectBean : infos) {
            if (isSourceFilterMatch(fileSelectBean)) {
                list.add(fileSelectBean);
            }
        }
        // Same four sort orders as filterAndSort; other values keep input order.
        switch (sorttype) {
            case 0:
                Collections.sort(list, sizeDescComparator);
                break;
            case 1:
                Collections.sort(list, sizeAscComparator);
                break;
            case 2:
                Collections.sort(list, dateDescComparator);
                break;
            case 3:
                Collections.sort(list, dateAscComparator);
                break;
        }
        return list;
    }

    @Override
    public void refreshFiles() {
        // 检查文件读写权限
        if (DialogUtils.hasStoragePermission()) {
            // With permission held, showRefreshing is called directly; otherwise the dialog's
            // confirm button leads to requestStoragePermission, which calls the same
            // showRefreshing once access is granted.
            view.showRefreshing();
        } else {
            showPermissionDialog();
        }
    }

    /**
     * The number of selected, non-null entries is passed to showFileType.
     */
    @Override
    public void countSelectedFiles(List<FileSelectBean> list) {
        // On failure only the stack trace is printed and showFileType is not called.
        addSubscribe(io.reactivex.Observable.just(list)
                .map(infoList -> countSelected(infoList))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Integer>(view) {
                    @Override
                    public void onNext(Integer fileBeans) {
                        view.showFileType(fileBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Counts entries whose isSelected is true, skipping null slots; for [selected, null,
     * unselected, selected] it returns 2.
     */
    private static Integer countSelected(List<FileSelectBean> infoList) throws Exception {
        int hasFiles = 0;
        for (int i = 0; i < infoList.size(); i++) {
            if (infoList.get(i) == null) {
                continue;
            }
            if (infoList.get(i).isSelected()) {
                hasFiles += 1;
            }
        }
        return hasFiles;
    }

    @Override
    public void shareFiles(List<String> pathes) {
        // The total from countFiles goes to showPageIndex; a failure dismisses the loading dialog
        // and shows the scan_file_fail string.
        addSubscribe(io.reactivex.Observable.<Integer>create(emitter -> countFiles(pathes, emitter))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Integer>(view) {
                    @Override
                    public void onNext(Integer total) {
                        int memberCount = total;
                        view.showPageIndex(memberCount);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissLoadingDialog();
                        view.showToast(view.getViewContext().getString(R.string.scan_file_fail));
                    }
                }));
    }

    private static void countFiles(List<String> pathes, ObservableEmitter<Integer> emitter) throws Exception {
        //创建一个密集型线程池(根据任务进行线程的调度)
        ForkJoinPool pool = new ForkJoinPool();
        int memberCount = 0;
        for (String scanPath : pathes) {
            File scanFile = new File(scanPath);
            // Each task's result is added to the running total and cast back to int; an exception
            // from any task skips onNext and reaches the observer's onError.
            memberCount = (int) (memberCount + pool.invoke(new FileDirUtils(scanFile)));
        }
        emitter.onNext(memberCount);
        emitter.onComplete();
    }

    /**
     * 反馈
     *
     * @param content
     */
    public void feedBackAdd(String relation, String content) {
        // The loading dialog is dismissed in both onNext and onError. dataManager.feedBackAdd is
        // called with content first and relation second, the reverse of this method's parameter
        // order.
        view.showLoadingDialog();
        addSubscribe(dataManager.feedBackAdd(content, relation)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse>(view) {
                    @Override
                    public void onNext(BaseResponse response) {
                        view.dismissLoadingDialog();
                        // Status 1 counts as success and also triggers onFeedbackSuccess; any
                        // other status only shows the server message.
                        if (response.getStatus() == 1) {
                            view.showToast(response.getMsg());
                            view.onFeedbackSuccess();
                        } else {
                            view.showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissLoadingDialog();
                    }
                }));
    }

    @Override
    public void previewFiles(List<FileSelectBean> list, int position) {
        // Only selected, non-null beans reach showExportedFiles, while position is passed through
        // unchanged rather than recalculated for the filtered list.
        addSubscribe(io.reactivex.Observable.just(list)
                .map(infoList -> selectedFilesForPreview(infoList))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<FileSelectBean>>(view) {
                    @Override
                    public void onNext(List<FileSelectBean> fileBeans) {
                        view.showExportedFiles(fileBeans, position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Keeps selected beans in input order and skips null slots.
     */
    private static List<FileSelectBean> selectedFilesForPreview(List<FileSelectBean> infoList) throws Exception {
        List<FileSelectBean> beans = new ArrayList<>();
        for (int i = 0; i < infoList.size(); i++) {
            if (infoList.get(i) == null) {
                continue;
            }
            if (infoList.get(i).isSelected()) {
                beans.add(infoList.get(i));
            }
        }
        return beans;
    }

    private void recoverFiles(List<File> list, String title, ObservableEmitter<Boolean> emitter) throws Exception {
        // count is the number of files already handed to recoverFile; each file is counted
        // whatever its callback later reports.
        int count = 0;
        for (File fileBean : list) {
            FileOperator.recoverFile(view.getViewContext(), fileBean, RecoverFilePresenter::onRecoverCallback);
            // Progress is taken before count increments, so for 4 files the dialog shows 0, 25, 50
            // and 75 and the tip names the files already processed; it never reaches 100 here, and
            // onNext closes the dialog instead. The loop only runs with a non-empty list, so the
            // division never sees zero.
            int progress = count * 100 / list.size();
            final String tip = "正在努力" + title + "，已" + title + count + "个文件";
            view.showWheelProgressDialog(progress, tip);
            count++;
        }
        // Always emits true; per-file outcomes reach only onRecoverCallback.
        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * Only a successful operation while checkMode holds calls recordRecoverFreeNumOfCheckMode;
     * failures and other modes change nothing.
     */
    private static void onRecoverCallback(boolean success) {
        if (success && SimplifyUtil.checkMode()) {
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }
    }


    public void runRecoverOrExport(List<File> list, int type) {
        // type 0 labels the run with 恢复 (recover) and any other value with 导出 (export); the work
        // is recoverFile either way.
        String title = type == 0 ? "恢复" : "导出";
        view.showWheelProgressDialog(0, "正在努力" + title + "，请稍等......");
        addSubscribe(io.reactivex.Observable.<Boolean>create(emitter -> recoverFiles(list, title, emitter))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Boolean>(null) {
                    @Override
                    public void onNext(Boolean success) {
                        // onNext closes the progress dialog and calls onRecoverFinished; onError
                        // below only logs and does not close the dialog.
                        view.closeWheelProgressDialog();
                        view.onRecoverFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }
                }));
    }

    public void onSelectionChanged(List<FileSelectBean> list) {
        // Sends the selected, non-null beans to showAllSelected; on failure only the stack trace
        // is printed.
        addSubscribe(io.reactivex.Observable.just(list)
                .map(infoList -> selectedFiles(infoList))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<FileSelectBean>>(view) {
                    @Override
                    public void onNext(List<FileSelectBean> selects) {
                        view.showAllSelected(selects);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Same selection rule as selectedFilesForPreview: selected beans in input order, null slots
     * skipped.
     */
    private static List<FileSelectBean> selectedFiles(List<FileSelectBean> infoList) throws Exception {
        List<FileSelectBean> beans = new ArrayList<>();
        for (int i = 0; i < infoList.size(); i++) {
            if (infoList.get(i) == null) {
                continue;
            }
            if (infoList.get(i).isSelected()) {
                beans.add(infoList.get(i));
            }
        }
        return beans;
    }

    /**
     * 导出
     */
    @Override
    public void exportFiles(List<FileSelectBean> list, int i, String typeStr) {
        // Here i == 1 labels the run as export and any other value as recovery, the opposite of
        // runRecoverOrExport, where 0 means recovery.
        String title = i == 1 ? "导出" : "恢复";
        view.showWheelProgressDialog(0, "正在努力" + title + "，请稍等......");
        addSubscribe(io.reactivex.Observable.<Integer>create(emitter -> recoverSelectedFiles(list, title, emitter))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Integer>(null) {

                    @Override
                    public void onNext(Integer integer) {
                        view.closeWheelProgressDialog();
                        view.showExportResult(integer);
                        // The use counter grows by the emitted count, which equals list.size()
                        // because every bean is counted; the analytics quantity uses list.size()
                        // directly.
                        SimplifyUtil.addLocalUseNum(integer);
                        ZldMobclickAgent.onEvent(view.getViewContext(), "Um_Event_ExportSucceeded",
                                "Um_Key_ClickPosition",
                                "扫描页",
                                "Um_Key_Type",
                                typeStr,
                                "Um_Key_ExportQuantity",
                                list.size() + "",
                                "Um_Key_UserID",
                                SimplifyUtil.getUserId()
                        );
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The failure event carries the exception message as the failure reason,
                        // and the progress dialog is not closed here.
                        ZldMobclickAgent.onEvent(view.getViewContext(), "Um_Event_ExportFailed",
                                "Um_Key_ClickPosition",
                                "扫描页",
                                "Um_Key_Type",
                                typeStr,
                                "Um_Key_ExportQuantity",
                                list.size() + "",
                                "Um_Key_UserID",
                                SimplifyUtil.getUserId(),
                                "Um_Key_FailureReason",
                                e.getMessage());
                    }
                }));
    }

    private void recoverSelectedFiles(List<FileSelectBean> infoList, String title, ObservableEmitter<Integer> emitter) throws Exception {
        int count = 0;
        for (FileSelectBean fileBean : infoList) {
            // onNoOpCallback discards the result, so unlike recoverFiles no check-mode count is
            // recorded; a null bean throws on getFile and ends the run in onError after earlier
            // files were handled.
            FileOperator.recoverFile(view.getViewContext(), fileBean.getFile(), RecoverFilePresenter::onNoOpCallback);
            // Same progress rule as recoverFiles: the percentage and tip use the count before this
            // file is added.
            int progress = count * 100 / infoList.size();
            final String tip = "正在努力" + title + "，已" + title + count + "个文件";
            view.showWheelProgressDialog(progress, tip);
            count++;
        }
        // The emitted count equals infoList.size(), not the number of files that succeeded.
        emitter.onNext(count);
        emitter.onComplete();
    }

    /**
     * Accepts the per-file result and ignores it.
     */
    private static void onNoOpCallback(boolean success) {
    }

    /**
     * 导出
     */
    public void exportMediaBeans(List<FileSelectBean> list, int i, String typeStr) {
        // Same flow, analytics and label mapping as exportFiles, but each file goes through
        // FileOperator.moveFile via moveSelectedFiles.
        String title = i == 1 ? "导出" : "恢复";
        view.showWheelProgressDialog(0, "正在努力" + title + "，请稍等......");
        addSubscribe(io.reactivex.Observable.<Integer>create(emitter -> moveSelectedFiles(list, title, emitter))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Integer>(null) {
                    @Override
                    public void onNext(Integer integer) {
                        view.closeWheelProgressDialog();
                        view.showExportResult(integer);
                        SimplifyUtil.addLocalUseNum(integer);
                        ZldMobclickAgent.onEvent(view.getViewContext(), "Um_Event_ExportSucceeded",
                                "Um_Key_ClickPosition",
                                "扫描页",
                                "Um_Key_Type",
                                typeStr,
                                "Um_Key_ExportQuantity",
                                list.size() + "",
                                "Um_Key_UserID",
                                SimplifyUtil.getUserId()
                        );
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ZldMobclickAgent.onEvent(view.getViewContext(), "Um_Event_ExportFailed",
                                "Um_Key_ClickPosition",
                                "扫描页",
                                "Um_Key_Type",
                                typeStr,
                                "Um_Key_ExportQuantity",
                                list.size() + "",
                                "Um_Key_UserID",
                                SimplifyUtil.getUserId(),
                                "Um_Key_FailureReason",
                                e.getMessage());
                    }
                }));
    }


    private void moveSelectedFiles(List<FileSelectBean> infoList, String title, ObservableEmitter<Integer> emitter) throws Exception {
        int count = 0;
        for (FileSelectBean fileInfo : infoList) {
            // Whether a move succeeded only feeds onMoveCallback; the emitted count is always
            // infoList.size().
            FileOperator.moveFile(view.getViewContext(), fileInfo.getFile(), RecoverFilePresenter::onMoveCallback);
            int progress = count * 100 / infoList.size();
            final String tip = "正在努力" + title + "，已" + title + count + "个文件";
            view.showWheelProgressDialog(progress, tip);
            count++;
        }
        emitter.onNext(count);
        emitter.onComplete();
    }

    /**
     * Same rule as onRecoverCallback: only a success while checkMode holds records against the
     * free count.
     */
    private static void onMoveCallback(boolean success) {
        if (success && SimplifyUtil.checkMode()) {
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }
    }

    /**
     * 导出
     */
    public void exportOtherBeans(List<FileSelectBean> list, int i, String typeStr) {
        // Same flow as exportFiles, with each file copied through FileOperator.copyFile and
        // progress posted to the UI thread.
        String title = i == 1 ? "导出" : "恢复";
        view.showWheelProgressDialog(0, "正在努力" + title + "，请稍等......");
        addSubscribe(io.reactivex.Observable.<Integer>create(emitter -> copySelectedFiles(list, title, emitter))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Integer>(null) {
                    @Override
                    public void onNext(Integer integer) {
                        view.closeWheelProgressDialog();
                        view.showExportResult(integer);
                        SimplifyUtil.addLocalUseNum(integer);
                        ZldMobclickAgent.onEvent(view.getViewContext(), "Um_Event_ExportSucceeded",
                                "Um_Key_ClickPosition",
                                "扫描页",
                                "Um_Key_Type",
                                typeStr,
                                "Um_Key_ExportQuantity",
                                list.size() + "",
                                "Um_Key_UserID",
                                SimplifyUtil.getUserId()
                        );
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ZldMobclickAgent.onEvent(view.getViewContext(), "Um_Event_ExportFailed",
                                "Um_Key_ClickPosition",
                                "扫描页",
                                "Um_Key_Type",
                                typeStr,
                                "Um_Key_ExportQuantity",
                                list.size() + "",
                                "Um_Key_UserID",
                                SimplifyUtil.getUserId(),
                                "Um_Key_FailureReason",
                                e.getMessage());
                    }
                }));
    }

    private void copySelectedFiles(List<FileSelectBean> infoList, String title, ObservableEmitter<Integer> emitter) throws Exception {
        int count = 0;
        for (FileSelectBean fileInfo : infoList) {
            FileOperator.copyFile(view.getViewContext(), fileInfo.getFile(), RecoverFilePresenter::onCopyCallback);
            // progress and count are copied into final locals because the lambda posted to
            // runOnUiThread runs later and must see this iteration's values, not the changing
            // count.
            final int progress = count * 100 / infoList.size();
            final int finished = count;
            // Unlike the sibling workers, which call showWheelProgressDialog straight from the
            // emitter, the update here is posted through the view context's runOnUiThread.
            view.getViewContext().runOnUiThread(() -> showProgress(progress, title, finished));
            count++;
        }
        emitter.onNext(count);
        emitter.onComplete();
    }

    /**
     * Same rule as onRecoverCallback for copies: success in check mode records against the free
     * count.
     */
    private static void onCopyCallback(boolean success) {
        if (success && SimplifyUtil.checkMode()) {
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }
    }

    private void showProgress(int progress, String title, int positon) {
        // positon is the number of files finished before the current one, matching the tip of the
        // other workers.
        final String tip = "正在努力" + title + "，已" + title + positon + "个文件";
        view.showWheelProgressDialog(progress, tip);
    }

    private void onFileDeleted(FileDelEvent event) throws Exception {
        // Wraps the event's single bean in a one-element list and reuses showPreviewFiles, the
        // same call deleteSelectedFiles makes after a batch delete.
        List<FileSelectBean> list = new ArrayList<>();
        list.add(event.getFile());
        view.showPreviewFiles(list);
    }

    private void onFirstGuide(FirstFileGuide firstFileGuide) throws Exception {
        // Every FirstFileGuide event calls showSuccess; the event's contents are not read.
        view.showSuccess();
    }

    private void onUserInfoUpdated(UpdataUserInfoEvent event) throws Exception {
        // Every UpdataUserInfoEvent triggers refreshUserInfo; the event's contents are not read.
        view.refreshUserInfo();
    }

    /**
     * Walks each folder breadth-first, using the LinkedList as a queue. Matches are reported one
     * by one through view.showFiles as they are found, and the emitted list carries nothing added
     * here. The lowercased value from FileUtils.getFileExtension must appear in exts exactly as given, so exts entries
     * need to be lowercase.
     */
    private void scanFiles(List<String> folders, List<String> exts, ObservableEmitter<List<File>> emitter) throws Exception {
        List<File> fileList = new ArrayList<>();
        for (String scanPath : folders) {
            File scanFile = new File(scanPath);
            // Entries of folders that are not directories, and directories whose listFiles returns
            // null, are skipped without error.
            if (FileUtils.isDir(scanFile)) {
                LinkedList<File> list = new LinkedList<>();
                File[] topFiles = scanFile.listFiles();
                if (topFiles == null) {
                    continue;
                }
                for (File f : topFiles) {
                    if (!f.isDirectory()) {
                        // Hidden files are skipped only among a folder's direct children; inside
                        // subfolders only the extension is checked.
                        if (f.isHidden()) {
                            continue;
                        }
                        if (exts.contains(FileUtils.getFileExtension(f).toLowerCase())) {
                            if (view != null) {
                                view.showFiles(f.getAbsolutePath());
                            }
                        }
                    } else {
                        // Subdirectories rejected by isScanAllowed are never queued, so nothing
                        // beneath them is scanned.
                        if (isScanAllowed(f)) {
                            list.add(f);
                        }
                    }

                    // The queue is drained inside the loop over top-level entries, so each
                    // top-level subfolder's whole tree is finished before the next entry is looked
                    // at; after a top-level file the queue is empty and this loop does nothing.
                    while (list.size() > 0) {
                        File temp_f = list.removeFirst();
                        File temp_fs[] = temp_f.listFiles();
                        if (temp_fs == null) {
                            continue;
                        }
                        for (File f1 : temp_fs) {
                            if (f1.isDirectory()) {
                                if (isScanAllowed(f1)) {
                                    list.add(f1);
                                }
                            } else {
                                // Deeper files use the same lowercased extension test; the view
                                // null check lets a walk continue without reporting if the view is
                                // absent.
                                if (exts.contains(FileUtils.getFileExtension(f1).toLowerCase())) {
                                    if (view != null) {
                                        view.showFiles(f1.getAbsolutePath());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Completion, not the list contents, is what tells renameFiles to close the loading
        // dialog.
        emitter.onNext(fileList);
        emitter.onComplete();
    }

    @Override
    public void renameFiles(List<String> folders, List<String> exts) {
        // Results reach the view file by file through showFiles during the walk; onNext ignores
        // the emitted list and only dismisses the dialog and calls showEmptyState, while a failure
        // shows scan_file_fail.
        addSubscribe(io.reactivex.Observable.<List<File>>create(emitter -> scanFiles(folders, exts, emitter))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<File>>(view) {
                    @Override
                    public void onNext(List<File> fileBeans) {
                        view.dismissLoadingDialog();
                        view.showEmptyState();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissLoadingDialog();
                        view.showToast(view.getViewContext().getString(R.string.scan_file_fail));
                    }
                }));
    }

    @Override
    public void attachView(FileSelectContract.FileSelectView view) {
        // super.attachView runs first so view is set before the event handlers that use it are
        // registered; each call adds a fresh set of three RxBus subscriptions.
        super.attachView(view);
        subscribeEvents();
    }

    // 校验会员状态  是否可以恢复或者删除本地照片
    public void checkAndDispatch(List<FileSelectBean> selectList, int c) {
        // With ads disabled every operation is dispatched at once, with no login, goh or quota
        // check.
        if (!AdConfigUtil.isAdEnabled()) {
            dispatchOperation(selectList, c);
            return;
        }
        // 未登录 ，打开广告图
        if (!SimplifyUtil.checkLogin()) {
            // Without a login URL the method returns with no feedback; otherwise the URL opens
            // through an ACTION_VIEW intent and the operation itself is not performed.
            String jumpAddress = AdConfigUtil.getLoginUrl();
            if (TextUtils.isEmpty(jumpAddress)) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(jumpAddress);
            intent.setData(content_url);
            view.getViewContext().startActivity(intent);
            return;
        }
        // 已经登录
        // goh会员
        if (SimplifyUtil.checkIsGoh()) {
            // goh members skip every quota check below.
            dispatchOperation(selectList, c);
            return;
        }
        // 普通会员
        boolean isFree = SimplifyUtil.checkMode();
        int recoverFreeNum = SimplifyAccountNumUtil.getRecoverFreeNum();
        // Codes match dispatchOperation: 2 deletes, 3 shares, any other value recovers or exports.
        if (c == 2) {
            // 删除
            if (SimplifyUtil.isShowAdDelete() && SimplifyUtil.getNoTViPCanDeleteCount() > 0) {
                // Deletion goes ahead only while the ad-delete switch is on and the remaining
                // non-member delete count is positive; otherwise showFileNameAndSize is called
                // with 16.
                view.showDeletedFiles(selectList);
            } else {
                view.showFileNameAndSize("（批量删除需会员权限）", 16);
            }
            return;
        } else if (c == 3) {
            // 分享
            view.showFileNameAndSize("（分享需会员权限）", 0);
            // Sharing is refused for every logged-in user who is not goh; the return skips the
            // recovery checks below.
            return;
        }
        // 恢复
        int noTViPCanRecoverCount = SimplifyUtil.getOneWatchAdFreeExportNum();
        // Worked example: with a free export count of 3, a selection of 2 goes straight to
        // showSelectedFiles, and a selection of 5 with the ad switch on goes to
        // showSelectedCount(3); with the switch off, or a count of 0 or less, showFileNameAndSize
        // is called with 5.
        if (selectList.size() <= noTViPCanRecoverCount) {
            view.showSelectedFiles(selectList);
            return;
        }
        // 开关控制不展示广告图片
        if (!SimplifyUtil.isShowAdFreeReorecover()) {
            view.showFileNameAndSize("", 5);
            return;
        }
        // 开关控制展示广告图片
        if (noTViPCanRecoverCount <= 0) {
            view.showFileNameAndSize("", 5);
            return;
        }
        view.showSelectedCount(noTViPCanRecoverCount);
    }

    public final void dispatchOperation(List<FileSelectBean> selectList, int c) {
        // Routes without any checks: 2 to showDeletedFiles, 3 to showSharedFiles, and every other
        // value, including 0 and 1, to showSelectedFiles.
        if (c == 2) {
            view.showDeletedFiles(selectList);
        } else if (c == 3) {
            view.showSharedFiles(selectList);
        } else {
            view.showSelectedFiles(selectList);
        }
    }

    /**
     * Collects selected non-null beans in order and clears unlimited when a selected bean sits at
     * index freenums or later in the input list, null slots included; with freenums 3, selections
     * at indices 0 and 4 clear it because 4 >= 3. The AtomicBoolean carries this second result out
     * of the map lambda and is never set back to true.
     */
    private static List<FileSelectBean> selectWithLimit(int freenums, AtomicBoolean unlimited, List<FileSelectBean> infoList) throws Exception {
        List<FileSelectBean> beans = new ArrayList<>();
        for (int i = 0; i < infoList.size(); i++) {
            if (infoList.get(i) == null) {
                continue;
            }
            if (infoList.get(i).isSelected()) {
                beans.add(infoList.get(i));
                if (i >= freenums) {
                    unlimited.set(false);
                }
            }
        }
        return beans;
    }

    private void onDialogConfirm() {
        // Runs from the permission dialog's confirm button and starts the system permission
        // request.
        requestStoragePermission();
    }

    // 根据路径关键字过滤
    private static List<FileSelectBean> filterByPaths(List<String> nameKw, List<FileSelectBean> infos, List<FileSelectBean> infoList) throws Exception {
        List<FileSelectBean> list = new ArrayList<>();
        // An empty keyword list returns infos itself, nulls included, not a copy.
        if (nameKw.isEmpty()) {
            list = infos;
        } else {
            for (FileSelectBean fileSelectBean : infos) {
                // Each non-null bean is added once per keyword its absolute path contains, so a
                // path containing two keywords appears twice; matching is plain substring
                // containment.
                for (String str : nameKw) {
                    if (fileSelectBean != null && fileSelectBean.getFile().getAbsolutePath().contains(str)) {
                        list.add(fileSelectBean);
                    }
                }
            }
        }
        return list;
    }

    public void filterByPathList(List<FileSelectBean> infos, List<String> nameKw) {
        // Filters only by path keywords, with no size, time, format or sort step; the loading
        // dialog is closed on both outcomes.
        view.showLoadingDialog();
        addSubscribe(io.reactivex.Observable.just(infos)
                .map(infoList -> filterByPaths(nameKw, infos, infoList))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<FileSelectBean>>(view) {

                    @Override
                    public void onNext(List<FileSelectBean> infos) {
                        view.dismissLoadingDialog();
                        view.showRenamedFiles(infos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoadingDialog();
                        view.showToast("筛选异常");
                        e.printStackTrace();
                    }
                }));
    }

    public final void subscribeEvents() {
        // Each handler is observed on the Android main thread, so it can touch the view directly
        // even when the event is posted from a background thread.
        addSubscribe(RxBus.getDefault().toObservable(FileDelEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onFileDeleted
                ));

        addSubscribe(RxBus.getDefault().toObservable(FirstFileGuide.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onFirstGuide
                ));

        addSubscribe(RxBus.getDefault().toObservable(UpdataUserInfoEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onUserInfoUpdated
                ));
    }

    public final void requestStoragePermission() {
        // requestEachCombined merges read and write storage into one Permission, which is granted
        // only when both are granted.
        addSubscribe(progressHelper.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Permission>(view) {
                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted) {
                            view.showRefreshing();
                        } else {
                            // A denial with shouldShowRequestPermissionRationale false, where the
                            // system will no longer show the prompt, shows a toast; an ordinary
                            // denial shows nothing.
                            if (!permission.shouldShowRequestPermissionRationale) {
                                ToastUtil.show(view.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
                            }
                        }
                    }

                    // Errors from the permission request are ignored.
                    @Override
                    public void onError(Throwable e) {

                    }
                }));
    }

    // 展示权限对话框
    public void showPermissionDialog() {
        // The dialog is built once with the view's context and reused; the listener is set again
        // on every show and always points at onDialogConfirm.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(view.getViewContext(), DialogUtils.getStoragePermissionTip());
        }
        confirmDialog.setOnDialogClickListener(this::onDialogConfirm);
        confirmDialog.show();
    }

    // 校验选择文件 + 派发
    public void processSelection(List<FileSelectBean> mList, int c, int freenums) {
        // name only feeds the toast texts: 删除 for 2, 分享 for 3, 导出 otherwise.
        String name;
        if (c == 2) {
            name = "删除";
        } else if (c == 3) {
            name = "分享";
        } else {
            name = "导出";
        }
        // A null or empty list stops here before any login check.
        if (ListUtils.isNullOrEmpty(mList)) {
            view.showToast("暂无可" + name + "的照片");
            return;
        }
        if (!SimplifyUtil.checkLogin()) {
            view.showToast("请先登录");
            // The view context is cast to BaseActivity for LoginJump, so this path needs the view
            // to be hosted by one.
            LoginJump.toLogin((BaseActivity) view.getViewContext());
            return;
        }
        // A fresh flag per call, since selectWithLimit can only clear it.
        AtomicBoolean unlimited = new AtomicBoolean(true);

        addSubscribe(io.reactivex.Observable.just(mList)
                .map(infoList -> selectWithLimit(freenums, unlimited, infoList))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<FileSelectBean>>(view) {
                    @Override
                    public void onNext(List<FileSelectBean> fileBeans) {
                        // Beans may exist but none be selected; that case only shows a toast.
                        if (ListUtils.isNullOrEmpty(fileBeans)) {
                            view.showToast("请先选中需要" + name + "的文件");
                            return;
                        }
                        // When every selected bean lies within the first freenums positions, the
                        // operation is dispatched directly; otherwise checkAndDispatch applies the
                        // ad, login, goh and quota rules.
                        if (unlimited.get()) {
                            dispatchOperation(fileBeans, c);
                        } else {
                            checkAndDispatch(fileBeans, c);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure shows the exception message after a fixed prefix.
                        view.showToast("数据异常：" + e.getMessage());
                    }
                }));
    }

    public void deleteSelectedFiles(List<FileSelectBean> list) {
        // The non-cancelable dialog stays up until onNext or onError dismisses it.
        view.showLoadingCustomMsgDialogOfNoCancelable("正在删除");
        addSubscribe(io.reactivex.Observable.<Object>create(emitter -> deleteFileList(list, emitter))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Object>(view) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        view.showToast("删除失败");
                        view.dismissLoadingCustomMsgDialogOfNoCancelable();
                        ZldMobclickAgent.onEvent(view.getViewContext(), "Um_Event_DelFailed",
                                "Um_Key_ClickPosition",
                                "扫描页",
                                "Um_Key_UserID",
                                SimplifyUtil.getUserId(),
                                "Um_Key_FailureReason",
                                e.getMessage()
                        );
                    }

                    @Override
                    public void onNext(Object o) {
                        view.dismissLoadingCustomMsgDialogOfNoCancelable();
                        // After success the use counter grows by list.size() and the whole input
                        // list goes to showPreviewFiles, whatever each single delete returned,
                        // because deleteFileList does not check results.
                        SimplifyUtil.addLocalUseNum(list.size());
                        view.showPreviewFiles(list);
                        ZldMobclickAgent.onEvent(view.getViewContext(), "Um_Event_DelSucceeded",
                                "Um_Key_ClickPosition",
                                "扫描页",
                                "Um_Key_UserID",
                                SimplifyUtil.getUserId()
                        );
                    }
                }));
    }

    private static void deleteFileList(List<FileSelectBean> list, ObservableEmitter<Object> emitter) throws Exception {
        // A null bean throws on getFile and routes to onError after earlier files were already
        // deleted.
        for (FileSelectBean fileBean : list) {
            // When needsDocumentAccess holds and the path is restricted, deletion goes through
            // FileCacheHelper with the application context; otherwise FileUtils.delete is used and
            // its boolean result is ignored.
            if (FileOpenUtils.needsDocumentAccess() && FileOpenUtils.isRestrictedPath(fileBean.getFile().getPath())) {
                FileCacheHelper.deleteFile(AppContext.getContext(), fileBean.getFile().getPath());
            } else {
                FileUtils.delete(fileBean.getFile());
            }
        }
        // Emits 0 only as a completion signal; onNext does not read the value.
        emitter.onNext(0);
        emitter.onComplete();
    }

    public final boolean isScanAllowed(File f) {
        // Both branches reject any path whose lowercased absolute form contains EXCLUDED_DIR_NAME
        // anywhere, including in an ancestor folder; when the video gallery setting is off, a
        // folder named DCIM in any letter case, such as /sdcard/dcim, is rejected as well.
        if (SimplifySetConfigUtil.isScanerVideoGalley()) {
            return !f.getAbsolutePath().toLowerCase().contains(ImageScanDataDao.EXCLUDED_DIR_NAME.toLowerCase());
        }
        return !f.getName().equalsIgnoreCase("DCIM")
                && !f.getAbsolutePath().toLowerCase().contains(ImageScanDataDao.EXCLUDED_DIR_NAME.toLowerCase());
    }

    public final boolean isFilterMatch(FileSelectBean fileBean) {
        // A null bean fails; otherwise the checks run left to right with short-circuit, so a
        // format mismatch skips the size and time reads.
        if (fileBean == null) {
            return false;
        }
        File file = fileBean.getFile();
        return matchesFormat(file) && inSizeRange(file) && inTimeRange(file);
    }

    public final boolean isSourceFilterMatch(FileSelectBean fileBean) {
        // matchesFilter runs last, so only files already passing format, size and time reach it
        // and rebuild pathKeywords.
        if (fileBean == null) {
            return false;
        }
        File file = fileBean.getFile();
        return matchesFormat(file) && inSizeRange(file) && inTimeRange(file) && matchesFilter(file);
    }

    public final boolean matchesFormat(File file) {
        // Worked example: with formatFilter "jpg,png", photo.JPG gives suffix "jpg" and matches;
        // with "jpg, png" a .png file would not, because " png" keeps its space. 其他 keeps every
        // file except zip, rar, 7z and tar.
        String suffix = FileUtils.getFileExtension(file).toLowerCase();
        if (formatFilter.equals("全部")) {
            return true;
        }
        if (formatFilter.equals("其他")) {
            return !"zip".equals(suffix) && !"rar".equals(suffix) && !"7z".equals(suffix) && !"tar".equals(suffix);
        }
        if (formatFilter.contains(",")) {
            String[] arr = formatFilter.split(",");
            for (String s : arr) {
                if (suffix.equals(s)) {
                    return true;
                }
            }
            return false;
        }

        return suffix.equals(formatFilter);
    }

    public final boolean inTimeRange(File f) {
        // Both ends are exclusive: with minTime 1000 and maxTime 2000, a file modified at 1000 or
        // 2000 fails and one at 1500 passes.
        return f.lastModified() > minTime && f.lastModified() < maxTime;
    }

    public final boolean inSizeRange(File f) {
        long size = f.length();
        // With minSize 0 and maxSize 1024, a 1023-byte file passes and a 1024-byte file fails;
        // with maxSize -1 any file of at least minSize passes.
        return maxSize == -1 ? size >= minSize : size >= minSize && size < maxSize;
    }

    /**
     * Shared between filterAndSortBySource and matchesFilter; matchesFilter rebuilds it for each
     * file, so no file's keywords reach the next one.
     */
    public List<String> pathKeywords = new ArrayList<>();

    // 根据筛选来源与文件来源判断路径是否符合条件
    public final boolean matchesFilter(File file) {
        // true keeps the file. Case 1 with sourceType 1 and cases 3 to 9 are inclusion tests that
        // need a keyword in the path; case 2 and case 1 with sourceType 2 are exclusion tests that
        // keep the file unless a keyword is found; case 0 keeps every file, and case 1 with
        // another sourceType or a value outside 0 to 9 keeps none.
        boolean matched = false;
        boolean shouldInclude = true;
        // Reassigned on every call, so after a batch the shared field holds the keywords of the
        // last file tested.
        pathKeywords = new ArrayList<>();

        switch (fromFilter) {
            case 0:
                break;
            case 1:
                if (sourceType == 1) {
                    pathKeywords.add("/chatpic/");
                    for (String keyword : pathKeywords) {
                        if (file.getAbsolutePath().contains(keyword)) {
                            matched = true;
                        }
                    }
                    return matched;
                }
                if (sourceType == 2) {
                    pathKeywords.add("/favorite/");
                    // Files under /cache/ are dropped only when shouldExcludeCache also returns
                    // true for that path; any /favorite/ path is dropped regardless.
                    if (StorageUtils.shouldExcludeCache(file.getAbsolutePath())
                            && file.getAbsolutePath().contains("/cache/")) {
                        shouldInclude = false;
                    }
                    for (String keyword : pathKeywords) {
                        if (file.getAbsolutePath().contains(keyword)) {
                            shouldInclude = false;
                        }
                    }
                    break;
                }
                return matched;
            case 2:
                if (sourceType == 1) {
                    pathKeywords.add("/chatpic/");
                    pathKeywords.add("/qzone/");
                } else if (sourceType == 2) {
                    // sourceType 2 drops every file in this case; the keyword loop below then runs
                    // over an empty list.
                    shouldInclude = false;
                } else if (sourceType == 4) {
                    pathKeywords.addAll(Arrays.asList(AppPaths.PICTURE_PATHS));
                    pathKeywords.addAll(Arrays.asList(AppPaths.QQ_PATHS));
                    pathKeywords.addAll(Arrays.asList(AppPaths.DOWNLOADER_PATHS));
                    pathKeywords.addAll(Arrays.asList(AppPaths.EXTRA_PATHS));
                } else {
                    pathKeywords.addAll(Arrays.asList(AppPaths.DEFAULT_SOURCE_PATHS));
                    pathKeywords.addAll(Arrays.asList(AppPaths.QQ_PATHS));
                    pathKeywords.addAll(Arrays.asList(AppPaths.DOWNLOADER_PATHS));
                    pathKeywords.addAll(Arrays.asList(AppPaths.EXTRA_PATHS));
                    // These extra paths join the exclusions only when shouldExcludeWechat is true
                    // for this file, so the keyword set can differ from file to file.
                    if (StorageUtils.shouldExcludeWechat(file.getAbsolutePath())) {
                        pathKeywords.addAll(Arrays.asList(AppPaths.WECHAT_PATHS));
                    }
                }
                for (String keyword : pathKeywords) {
                    if (file.getAbsolutePath().contains(keyword)) {
                        shouldInclude = false;
                    }
                }
                break;
            case 3:
                // Cases 3, 4 and 5 keep only paths containing /cache/, /favorite/ or /qzone/; a
                // matching file falls through to return shouldInclude, which is still true.
                if (!file.getAbsolutePath().contains("/cache/")) {
                    return matched;
                }
                break;
            case 4:
                if (!file.getAbsolutePath().contains("/favorite/")) {
                    return matched;
                }
                break;
            case 5:
                if (!file.getAbsolutePath().contains("/qzone/")) {
                    return matched;
                }
                break;
            case 6:
                // Cases 6 to 9 use a fixed-size Arrays.asList view and keep a file only if its
                // path contains one of those keywords.
                pathKeywords = Arrays.asList(AppPaths.DOWNLOADER_PATHS);
                for (String keyword : pathKeywords) {
                    if (file.getAbsolutePath().contains(keyword)) {
                        matched = true;
                    }
                }
                return matched;
            case 7:
                // sourceType 4 checks the picture paths; any other sourceType checks the netdisk
                // path list.
                if (sourceType == 4) {
                    pathKeywords.addAll(Arrays.asList(AppPaths.PICTURE_PATHS));
                } else {
                    pathKeywords = Arrays.asList(AppPaths.BAIDU_NETDISK_PATHS);
                }
                for (String keyword : pathKeywords) {
                    if (file.getAbsolutePath().contains(keyword)) {
                        matched = true;
                    }
                }
                return matched;
            case 8:
                pathKeywords = Arrays.asList(AppPaths.WECHAT_PATHS);
                for (String keyword : pathKeywords) {
                    if (file.getAbsolutePath().contains(keyword)) {
                        matched = true;
                    }
                }
                return matched;
            case 9:
                pathKeywords = Arrays.asList(AppPaths.QQ_PATHS);
                for (String keyword : pathKeywords) {
                    if (file.getAbsolutePath().contains(keyword)) {
                        matched = true;
                    }
                }
                return matched;
            default:
                // Unknown fromFilter values reject the file.
                return matched;
        }
        return shouldInclude;
    }

    public void exportFromBeans(List<FileSelectBean> beans, int i, String typeStr) {
        // Same wrapper as exportFiles, but each file goes through FileOperator.exportFile; i == 1
        // labels it export and any other value recovery.
        String title = i == 1 ? "导出" : "恢复";
        view.showWheelProgressDialog(0, "正在努力" + title + "，请稍等......");
        addSubscribe(io.reactivex.Observable.<Integer>create(emitter -> exportSelectedFiles(beans, title, emitter))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Integer>(null) {
                    @Override
                    public void onNext(Integer integer) {
                        view.closeWheelProgressDialog();
                        view.showExportResult(integer);
                        // The use counter grows by the emitted count, which equals beans.size()
                        // whatever the per-file callbacks reported.
                        SimplifyUtil.addLocalUseNum(integer);
                        ZldMobclickAgent.onEvent(view.getViewContext(), "Um_Event_ExportSucceeded",
                                "Um_Key_ClickPosition",
                                "扫描页",
                                "Um_Key_Type",
                                typeStr,
                                "Um_Key_ExportQuantity",
                                beans.size() + "",
                                "Um_Key_UserID",
                                SimplifyUtil.getUserId()
                        );
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ZldMobclickAgent.onEvent(view.getViewContext(), "Um_Event_ExportFailed",
                                "Um_Key_ClickPosition",
                                "扫描页",
                                "Um_Key_Type",
                                typeStr,
                                "Um_Key_ExportQuantity",
                                beans.size() + "",
                                "Um_Key_UserID",
                                SimplifyUtil.getUserId(),
                                "Um_Key_FailureReason",
                                e.getMessage());
                    }
                }));
    }

    private void exportSelectedFiles(List<FileSelectBean> infoList, String title, ObservableEmitter<Integer> emitter) throws Exception {
        int count = 0;
        for (FileSelectBean fileBean : infoList) {
            // Each bean is counted whatever exportFile reports; only onExportCallback sees the
            // outcome.
            FileOperator.exportFile(view.getViewContext(), fileBean.getFile(), RecoverFilePresenter::onExportCallback);
            // Progress uses the count before this file, so for 2 files the dialog shows 0 and then
            // 50; an empty list skips the loop and emits 0.
            int progress = count * 100 / infoList.size();
            final String tip = "正在努力" + title + "，已" + title + count + "个文件";
            view.showWheelProgressDialog(progress, tip);
            count++;
        }
        emitter.onNext(count);
        emitter.onComplete();
    }

    private static void onExportCallback(boolean success) {
        // Same rule as onRecoverCallback: only a success while checkMode holds records against the
        // free count.
        if (success && SimplifyUtil.checkMode()) {
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }
    }
}
