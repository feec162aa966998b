/*
 * Presenter for the recovered-voice screens. It loads .amr files from the scanner's cache, from a
 * folder, or by walking a fixed app-data folder both directly and through a granted document tree,
 * then filters them by modification time, groups them by day or by folder, and converts, merges,
 * exports or shares them as mp3. Most actions have the same shape: open a dialog on the view, run
 * a private worker inside Observable.create composed with RxUtils.rxSchedulerHelper, and hand the
 * single emitted result or the error back to the view, keeping each subscription through
 * addDisposable. convertAmrToMp3 is the conversion step behind merge, single conversion and share,
 * while exportAmrToMusic writes straight into a public Music folder. The comparators and the size
 * and time bound fields are shared state, and several sorts reorder lists passed in by the caller.
 * attachView has to run first because it stores the view and registers the event-bus listeners
 * that refresh the list.
 */
package cn.misatix.data.chatrecoverlib.mvp.wechat.audiolist;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentActivity;

import app.base.BasePresenter;

import app.common.RxBus;

import device.DocumentUtils;
import app.device.ScanListHelper;

import cn.misatix.data.chatrecoverlib.core.bean.AudioBean;
import cn.misatix.data.chatrecoverlib.core.bean.AudioGroupBean;
import cn.misatix.data.chatrecoverlib.core.event.UpdateShowNameEvent;
import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.event.ShareFileEvent;
import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.weicheng.amrconvert.AmrConvertUtils;

import fileutil.DateFormatUtils;
import app.util.DateTimeUtils;
import utils.StoragePathUtils;

import app.ad.AdConfigUtil;


import filetype.FileTypeUtils;

import io.reactivex.ObservableEmitter;

import model.AudioItem;

import scanner.AudioScanner;

import tools.StreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * The view, dataManager and addDisposable used throughout are inherited from BasePresenter, not
 * declared here.
 */
public class AudioListPresenter2 extends BasePresenter<AudioListContract2.View2>
        implements AudioListContract2.Presenter {
    public boolean selectAll;
    /**
     * Exclusive lower bound for isModifiedInRange: a file must have been modified strictly after
     * this many milliseconds since the epoch.
     */
    public long modifiedAfter = 0;//单位ms
    /**
     * Exclusive upper bound, fixed at the moment the presenter is built; a file modified after
     * that instant fails isModifiedInRange until this field is moved forward.
     */
    public long modifiedBefore = System.currentTimeMillis();//单位ms
    /**
     * Exclusive lower size bound in bytes; with the default 0 an empty file never matches.
     */
    public long minSize = 0;
    /**
     * -1 disables the upper size bound; any other value is an exclusive maximum in bytes.
     */
    public long maxSize = -1;//单位byte
    /**
     * Larger files first. Each comparison can call File.length() up to four times, so sorting a
     * long list reads file sizes from disk many times.
     */
    public Comparator<AudioBean> bySizeDesc = (o1, o2) -> {
        if (o1.getFile().length() > o2.getFile().length()) {
            return -1;
        } else if (o1.getFile().length() < o2.getFile().length()) {
            return 1;
        } else {
            return 0;
        }
    };
    /**
     * Smaller files first; the mirror image of bySizeDesc, with equal lengths treated as ties.
     */
    public Comparator<AudioBean> bySizeAsc = (o1, o2) -> {
        if (o1.getFile().length() > o2.getFile().length()) {
            return 1;
        } else if (o1.getFile().length() < o2.getFile().length()) {
            return -1;
        } else {
            return 0;
        }
    };

    /**
     * Newest modification time first; used for directory results and for the order inside every
     * group built by buildAudioGroups.
     */
    public Comparator<AudioItem> byTimeDesc = (o1, o2) -> {
        if (o1.getModifiedTime() > o2.getModifiedTime()) {
            return -1;
        } else if (o1.getModifiedTime() < o2.getModifiedTime()) {
            return 1;
        } else {
            return 0;
        }
    };
    /**
     * Orders by folder name so buildAudioGroups finds the items of one folder next to each other;
     * a null folder name on either side throws NullPointerException.
     */
    public Comparator<AudioItem> byName = (o1, o2) -> o1.getFolderName().compareTo(o2.getFolderName());
    /**
     * Oldest modification time first, which puts the pieces of a merge in time order.
     */
    public Comparator<AudioItem> byTimeAsc = (o1, o2) -> {
        if (o1.getModifiedTime() > o2.getModifiedTime()) {
            return 1;
        } else if (o1.getModifiedTime() < o2.getModifiedTime()) {
            return -1;
        } else {
            return 0;
        }
    };

    //过滤
    public void filterByTime(List<AudioItem> audioList, long startTime, long endTime) {
        // The dialog opened here is closed in both onNext and onError, so a failure also clears
        // it.
        view.showLoadingDialog();
        addDisposable(
                io.reactivex.Observable.<List<AudioItem>>create(emitter ->
                        filterByTimeRange(startTime, endTime, audioList, emitter))
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(new BaseObserver<List<AudioItem>>(view) {
                            @Override
                            public void onNext(List<AudioItem> list) {
                                view.dismissLoadingDialog();
                                view.showFilterResult(list);
                            }

                            @Override
                            public void onError(Throwable t) {
                                view.dismissLoadingDialog();
                                t.printStackTrace();
                            }
                        }));
    }

    /**
     * Keeps items whose modification time lies strictly between the bounds. With startTime 1000
     * and endTime 2000, items at 1000 and 2000 are dropped and one at 1500 is kept. The input list
     * is left untouched, and when nothing matches an empty list is still emitted.
     */
    public static void filterByTimeRange(long startTime, long endTime, List<AudioItem> audioList,
                                      ObservableEmitter<List<AudioItem>> emitter) throws Exception {
        List<AudioItem> list = new ArrayList<>();
        for (AudioItem item : audioList) {
            if (item.getModifiedTime() > startTime && item.getModifiedTime() < endTime) {
                list.add(item);
            }
        }
        emitter.onNext(list);
        emitter.onComplete();
    }

    /**
     * A null bean never matches; otherwise the bean's underlying file must pass both the size rule
     * and the modification-time rule.
     */
    public final boolean matchesFilter(AudioBean file) {
        if (file == null) {
            return false;
        }
        File realFile = file.getFile();
        return isSizeInRange(realFile) && isModifiedInRange(realFile);
    }

    /**
     * Example with minSize 100: if maxSize is -1, a 101-byte file passes and a 100-byte file
     * fails; with maxSize 500 a 300-byte file passes and a 500-byte file fails, because both ends
     * are exclusive.
     */
    public final boolean isSizeInRange(File realFile) {
        if (maxSize == -1) {
            return realFile.length() > minSize;
        } else {
            return realFile.length() > minSize && realFile.length() < maxSize;
        }
    }

    /**
     * File.lastModified returns 0 for a missing file, so a missing file fails here whenever
     * modifiedAfter is 0 or more.
     */
    public final boolean isModifiedInRange(File file) {
        return file.lastModified() > modifiedAfter && file.lastModified() < modifiedBefore;
    }

    @Override
    public void attachView(AudioListContract2.View2 view) {
        super.attachView(view);
        // Subscriptions are registered only after super.attachView has stored the view, because
        // both event handlers call methods on view.
        registerEvents();
    }

    @Override
    public void loadWeChatAudio(boolean showLoading) {
        // showLoading guards both opening and closing the dialog, so a silent refresh never
        // dismisses a dialog it did not open.
        if (showLoading) {
            view.showLoadingDialog();
        }
        addDisposable(
                io.reactivex.Observable.<List<AudioItem>>create(emitter ->
                        scanWeChatAudio(emitter))
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(new BaseObserver<List<AudioItem>>(view) {
                            @Override
                            public void onNext(List<AudioItem> list) {
                                if (showLoading) {
                                    view.dismissLoadingDialog();
                                }
                                view.showFolderList(list);
                            }

                            @Override
                            public void onError(Throwable t) {
                                t.printStackTrace();
                                if (showLoading) {
                                    view.dismissLoadingDialog();
                                }
                            }
                        }));
    }

    @Override
    public void renameAudioInGroup(List<AudioItem> audioList, AudioItem audioItem, String newName, int groupMode) {
        String key = audioItem.getFolderName();
        for (AudioItem item : audioList) {
            // equals is called on each list item's folder name, so every item in audioList needs a
            // non-null folder name.
            if (item.getFolderName().equals(key)) {
                item.setDisplayName(newName);
            }
        }
        AudioScanner.renameAudio(audioItem.getFolderName(), newName);
    }

    @Override
    public void mergeAudio(List<AudioItem> audioList) {
        view.showLoadingDialog();
        addDisposable(
                io.reactivex.Observable.<String>create(emitter ->
                        mergeAudioInBackground(audioList, emitter))
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(new BaseObserver<String>(view) {
                            @Override
                            public void onNext(String mergePath) {
                                view.dismissLoadingDialog();
                                // Success is judged by the merged file existing on disk, not by
                                // the emission alone. On success the path goes to the view and the
                                // count passed to SimplifyUtil is the number of merged items, so
                                // merging 3 items subtracts 3.
                                if (FileUtils.isFileExists(mergePath)) {
                                    view.showErrorMessage(mergePath);
                                    SimplifyUtil.subtractOneWatchAdFreeExportNum(audioList.size());
                                } else {
                                    view.showToast("音频合并失败");
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                view.dismissLoadingDialog();
                                t.printStackTrace();
                                view.showToast("音频合并失败");
                            }
                        }));
    }

    /**
     * Sorts the caller's list in place, oldest first, then builds the list of mp3 paths to join.
     * An existing converted file is reused; otherwise the amr is converted now and the new path is
     * recorded on the item through AudioScanner, so a later merge can reuse it.
     */
    private void mergeAudioInBackground(List<AudioItem> audioList,
                                        ObservableEmitter<String> emitter) throws Exception {
        List<String> mergeList = new ArrayList<>();
        Collections.sort(audioList, byTimeAsc);
        for (AudioItem item : audioList) {
            if (FileUtils.isFileExists(item.getConvertedPath())) {
                mergeList.add(item.getConvertedPath());
            } else {
                String convertedPath = convertAmrToMp3(item.getPath());
                // One failed conversion throws and aborts the whole merge, which reaches onError
                // instead of producing a merge with a piece missing.
                if (StreamUtil.isEmpty(convertedPath)) {
                    throw new Exception("amr convert failed: " + item.getPath());
                }
                AudioScanner.updateConvertedPath(item, convertedPath);
                mergeList.add(convertedPath);
            }
        }
        long time = System.currentTimeMillis();
        // The output name is the merge directory followed by the current time in milliseconds plus
        // 3, so a time of 1000 gives 1003.mp3 in that directory.
        String mergePath = StoragePathUtils.getMergeDir() + (time + 3) + ".mp3";
        // With an empty audioList nothing is written and no output file appears, so the subscriber
        // finds no file and shows the failure toast.
        mergeAudioFiles(mergePath, mergeList);
        emitter.onNext(mergePath);
        emitter.onComplete();
    }

    /**
     * Concatenates the input files byte for byte, in list order, appending to outputPath; nothing
     * is re-encoded. Any exception is printed and rethrown unchecked, so the caller does not emit
     * the path when only part of the data was written.
     */
    public static void mergeAudioFiles(String outputPath, List<String> inputFiles) {
        try {
            File outputFile = new File(outputPath);
            for (String inputFile : inputFiles) {
                // Each write appends (the true argument), so bytes already present at outputPath
                // stay in front of the first input.
                FileIOUtils.writeFileFromIS(outputFile, new FileInputStream(inputFile), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Filters allList by the open time interval and groups the items that remain. On success the
     * view gets the groups and SimplifyUtil subtracts one from its counter, once per successful
     * grouping however many groups result.
     */
    @Override
    public void groupByTime(List<AudioItem> allList, long startTime, long endTime, int groupMode, boolean selectAll) {
        view.showLoadingDialog();
        addDisposable(
                io.reactivex.Observable.<List<AudioGroupBean>>create(emitter ->
                        groupByTimeRange(startTime, endTime, allList, groupMode, selectAll, emitter))
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(new BaseObserver<List<AudioGroupBean>>(view) {
                            @Override
                            public void onNext(List<AudioGroupBean> list) {
                                view.dismissLoadingDialog();
                                view.showAudioGroups(list);
                                SimplifyUtil.subtractNoTViPCanDeleteCount(1);
                            }

                            @Override
                            public void onError(Throwable t) {
                                view.dismissLoadingDialog();
                                t.printStackTrace();
                            }
                        }));
    }

    /**
     * Uses the same strict bounds as filterByTimeRange but collects into a fresh list, so the sort
     * inside buildAudioGroups reorders that copy rather than allList. The AudioItem objects are
     * shared, so their selection flags are still reset as seen through allList.
     */
    private void groupByTimeRange(long startTime, long endTime, List<AudioItem> allList, int groupMode,
                                  boolean selectAll, ObservableEmitter<List<AudioGroupBean>> emitter) throws Exception {
        List<AudioItem> list = new ArrayList<>();
        for (AudioItem item : allList) {
            if (item.getModifiedTime() > startTime && item.getModifiedTime() < endTime) {
                list.add(item);
            }
        }
        List<AudioGroupBean> groupList = buildAudioGroups(list, groupMode, selectAll);
        emitter.onNext(groupList);
        emitter.onComplete();
    }

    @Override
    public void loadAudioList() {
        view.showLoadingDialog();
        addDisposable(
                io.reactivex.Observable.<List<AudioItem>>create(emitter ->
                        loadAllAudio(emitter))
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(new BaseObserver<List<AudioItem>>(view) {
                            @Override
                            public void onNext(List<AudioItem> list) {
                                view.dismissLoadingDialog();
                                view.showAudioList(list);
                            }

                            @Override
                            public void onError(Throwable t) {
                                // On failure the view still receives an empty list once the dialog
                                // is closed.
                                t.printStackTrace();
                                view.dismissLoadingDialog();
                                view.showAudioList(new ArrayList<>());
                            }
                        }));
    }

    /**
     * Emits whatever AudioScanner.getAllAudio returns, in the order it returns it; nothing is
     * sorted here.
     */
    public static void loadAllAudio(ObservableEmitter<List<AudioItem>> emitter) throws Exception {
        emitter.onNext(AudioScanner.getAllAudio());
        emitter.onComplete();
    }

    @Override
    public void loadAudioByPath(String path) {
        view.showLoadingDialog();
        addDisposable(
                io.reactivex.Observable.<List<AudioItem>>create(emitter ->
                        loadAudioByDir(path, emitter))
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(new BaseObserver<List<AudioItem>>(view) {
                            @Override
                            public void onNext(List<AudioItem> list) {
                                view.dismissLoadingDialog();
                                view.showSearchResults(list);
                            }

                            @Override
                            public void onError(Throwable t) {
                                t.printStackTrace();
                                view.dismissLoadingDialog();
                                // Errors are reported through showAudioList with an empty list,
                                // while successes go to showSearchResults.
                                view.showAudioList(new ArrayList<>());
                            }
                        }));
    }

    private void loadAudioByDir(String path, ObservableEmitter<List<AudioItem>> emitter) throws Exception {
        List<AudioItem> list = AudioScanner.getAudioByDir(path);
        // Newest files first, so the most recent entries of the directory come at the top of the
        // results.
        Collections.sort(list, byTimeDesc);
        emitter.onNext(list);
        emitter.onComplete();
    }

    @Override
    public void feedBackAdd(String image, String content) {
        view.showLoadingDialog();
        // The repository call takes content first and image second, the reverse of this method's
        // parameter order.
        addDisposable(dataManager.feedBackAdd(content, image)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse>(view) {
                    @Override
                    public void onNext(BaseResponse baseResp) {
                        view.dismissLoadingDialog();
                        // Status 1 is the only value treated as success: the message is shown and
                        // the feedback screen is finished. Any other status only shows the
                        // server's message.
                        if (baseResp.getStatus() == 1) {
                            view.showToast(baseResp.getMsg());
                            view.finishFeedback();
                        } else {
                            view.showToast(baseResp.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError runs the base observer's handling before the dialog is
                        // closed.
                        super.onError(t);
                        view.dismissLoadingDialog();
                    }
                }));
    }

    @Override
    public void convertAudioFormat(AudioItem audioItem) {
        view.showLoadingDialog();
        addDisposable(
                io.reactivex.Observable.<String>create(emitter ->
                        convertSingleAudio(audioItem, emitter))
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(new BaseObserver<String>(view) {
                            @Override
                            public void onNext(String s) {
                                view.dismissLoadingDialog();
                                // convertAmrToMp3 returns an empty string on failure, which makes
                                // this existence check false, so a failed conversion only closes
                                // the dialog and shows no message. Only a file that exists is
                                // recorded as the item's converted path.
                                if (FileUtils.isFileExists(s)) {
                                    AudioScanner.updateConvertedPath(audioItem, s);
                                    view.showToastMessage(s);
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                view.dismissLoadingDialog();
                                t.printStackTrace();
                                view.showToast("转格式失败");
                            }
                        }));
    }

    private void convertSingleAudio(AudioItem audioItem,
                                    ObservableEmitter<String> emitter) throws Exception {
        String convertPath = convertAmrToMp3(audioItem.getPath());
        emitter.onNext(convertPath);
        emitter.onComplete();
    }

    @Override
    public void exportSelectedAudio(Activity context, List<AudioItem> exportList) {
        // The wheel dialog starts at 0, is advanced by exportAudioFiles as each file is handled,
        // and is closed by either callback.
        view.showWheelProgressDialog(0, "正在努力导出，请稍等......");
        addDisposable(
                io.reactivex.Observable.<Integer>create(emitter ->
                        exportAudioFiles(exportList, context, emitter))
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(new BaseObserver<Integer>(null) {
                            @Override
                            public void onNext(Integer countResp) {
                                view.closeWheelProgressDialog();
                                view.showExportResult(countResp);
                            }

                            @Override
                            public void onError(Throwable t) {
                                view.closeWheelProgressDialog();
                                super.onError(t);
                                t.printStackTrace();
                            }
                        }));
    }

    /**
     * Converts each item straight into the public Music export folder; a failed item is not
     * counted but still advances the loop. An empty exportList skips the loop, so the division by
     * its size never runs, and 0 is emitted.
     */
    private void exportAudioFiles(List<AudioItem> exportList, Activity context,
                                  ObservableEmitter<Integer> emitter) throws Exception {
        int successCount = 0;
        for (AudioItem item : exportList) {
            String exportedPath = exportAmrToMusic(context, item.getPath());
            // progress is taken before the count is incremented, so it reports the files finished
            // before this one. With 4 successful items it shows 0, 25, 50 and 75, never 100.
            int progress = (int) (successCount * 100 / exportList.size());
            view.showWheelProgressDialog(progress, "正在努力导出，已导出" + successCount + "个文件");
            if (!StreamUtil.isEmpty(exportedPath)) {
                successCount++;
            }
        }
        // successCount counts only items for which exportAmrToMusic produced a file.
        emitter.onNext(successCount);
        emitter.onComplete();
    }

    @Override
    public void shareAudio(AudioItem audioItem) {
        view.showLoadingDialog();
        addDisposable(
                io.reactivex.Observable.<String>create(emitter ->
                        convertForShare(audioItem, emitter))
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(new BaseObserver<String>(view) {
                            @Override
                            public void onNext(String s) {
                                view.dismissLoadingDialog();
                                if (FileUtils.isFileExists(s)) {
                                    AudioScanner.updateConvertedPath(audioItem, s);
                                    // Sharing is handed off as a ShareFileEvent on RxBus carrying
                                    // the view's context and the mp3 path; the listener for that
                                    // event performs the share.
                                    RxBus.getDefault().post(new ShareFileEvent(view.getViewContext(), s));
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                view.dismissLoadingDialog();
                                t.printStackTrace();
                                view.showToast("转格式失败");
                            }
                        }));
    }

    /**
     * Same steps as convertSingleAudio: one conversion into the cache folder, emitting either its
     * path or an empty string.
     */
    private void convertForShare(AudioItem item, ObservableEmitter<String> emitter) throws Exception {
        String convertPath = convertAmrToMp3(item.getPath());
        emitter.onNext(convertPath);
        emitter.onComplete();
    }

    /**
     * Builds groups without a loading dialog and passes autoSelectLatest on as the selectAll
     * argument, so it sets each group's selected flag; errors are only printed.
     */
    @Override
    public void showGroupedAudio(List<AudioItem> audioList, int groupMode, boolean autoSelectLatest) {
        addDisposable(
                io.reactivex.Observable.<List<AudioGroupBean>>create(emitter ->
                groupAudioInBackground(audioList, groupMode, autoSelectLatest, emitter))
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(new BaseObserver<List<AudioGroupBean>>(view) {
                            @Override
                            public void onNext(List<AudioGroupBean> list) {
                                view.showGroupList(list);
                            }

                            @Override
                            public void onError(Throwable t) {
                                t.printStackTrace();
                            }
                        }));
    }
    private void groupAudioInBackground(List<AudioItem> audioList, int groupMode, boolean selectAll,
                                        ObservableEmitter<List<AudioGroupBean>> emitter) throws Exception {
        List<AudioGroupBean> groupList = buildAudioGroups(audioList, groupMode, selectAll);
        emitter.onNext(groupList);
        emitter.onComplete();
    }

    /**
     * Groups by calendar day when groupMode is 0 and by folder name for any other value. Both
     * branches sort audioList in place and clear every item's selection. Each new group gets
     * selectAll as its own selected flag and starts with a one-item list that later items are
     * appended to, so no group is ever empty.
     */
    public final List<AudioGroupBean> buildAudioGroups(List<AudioItem> audioList, int groupMode, boolean selectAll) {
        List<AudioGroupBean> groups = new ArrayList<>();
        // Only a starting value: in day mode the first item overwrites it before any comparison,
        // and folder mode never reads it.
        long previousTime = System.currentTimeMillis();
        if (groupMode == 0) {
            Collections.sort(audioList, byTimeDesc);
            for (AudioItem item : audioList) {
                item.setSelected(false);
                // indexOf finds the item's position by equality, so the item at the head of the
                // sorted list takes this branch and opens the first group.
                if (audioList.indexOf(item) == 0) {
                    // previousTime becomes the midnight that starts this item's day, and that
                    // midnight, formatted, is the group title.
                    previousTime = util.DateTimeUtils.startOfDay(new Date(item.getModifiedTime()));
                    AudioGroupBean group = new AudioGroupBean();
                    group.setSelected(selectAll);
                    group.setTitle(DateFormatUtils.formatDate(previousTime));
                    List<AudioItem> groupItems = new ArrayList<>();
                    groupItems.add(item);
                    group.setData(groupItems);
                    groups.add(group);
                } else {
                    // previousTime is the start of the current group's day, and items come newest
                    // first, so a new group starts as soon as an item is older than that
                    // midnight. An item at 23:00 on the day before is 1 hour older and starts a
                    // new group.
                    long diff = previousTime - item.getModifiedTime();
                    // Any positive difference means the item belongs to an earlier day.
                    if (diff > 0) {
                        previousTime = util.DateTimeUtils.startOfDay(new Date(item.getModifiedTime()));
                        AudioGroupBean group = new AudioGroupBean();
                        group.setSelected(selectAll);
                        group.setTitle(DateFormatUtils.formatDate(previousTime));
                        List<AudioItem> groupItems = new ArrayList<>();
                        groupItems.add(item);
                        group.setData(groupItems);
                        groups.add(group);
                    } else {
                        // The item is not older than the current group's midnight, so it joins the
                        // last group, which is the group for its day.
                        AudioGroupBean group = groups.get(groups.size() - 1);
                        group.getData().add(item);
                    }
                }
            }
        } else {
            // Sorting by folder name puts equal names next to each other, so a single pass that
            // compares each name with the previous one yields one group per folder.
            Collections.sort(audioList, byName);
            String folderName = "";
            for (AudioItem item : audioList) {
                item.setSelected(false);
                if (!item.getFolderName().equals(folderName)) {
                    folderName = item.getFolderName();
                    AudioGroupBean group = new AudioGroupBean();
                    group.setSelected(selectAll);
                    // The title uses the display name when it is non-empty, as renameAudioInGroup
                    // sets it, and falls back to the folder name.
                    group.setTitle(StreamUtil.isEmpty(item.getDisplayName()) ? item.getFolderName() : item.getDisplayName());
                    List<AudioItem> groupItems = new ArrayList<>();
                    groupItems.add(item);
                    group.setData(groupItems);
                    groups.add(group);
                } else {
                    AudioGroupBean group = groups.get(groups.size() - 1);
                    group.getData().add(item);
                }
            }
        }
        // Items inside folder-mode groups are in name order, so every group is re-sorted newest
        // first; day-mode groups are already in that order and come out unchanged.
        for (AudioGroupBean group : groups) {
            Collections.sort(group.getData(), byTimeDesc);
        }
        // When the ad configuration asks for it, the first item of the first group is preselected;
        // in day mode that is the newest item overall. Empty input produces no groups and selects
        // nothing.
        if (groups.size() > 0 && AdConfigUtil.shouldSelectFirst()) {
            AudioItem audioItem = groups.get(0).getData().get(0);
            audioItem.setSelected(true);
        }
        return groups;
    }

    /**
     * Reloads the full list from AudioScanner inside the event handler; registerEvents observes on
     * the main thread, so this load runs there.
     */
    private void onUpdateShowName(UpdateShowNameEvent event) throws Exception {
        view.showAudioList(AudioScanner.getAllAudio());
    }

    /**
     * A login event only switches the view to its empty state.
     */
    private void onLogin(LoginEvent event) throws Exception {
        view.showEmptyState();
    }

    /**
     * Both subscriptions deliver on the Android main thread and are kept with addDisposable
     * alongside the presenter's other subscriptions.
     */
    public final void registerEvents() {
        addDisposable(RxBus.getDefault().toObservable(UpdateShowNameEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(event -> onUpdateShowName(event)));

        addDisposable(RxBus.getDefault().toObservable(LoginEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(event -> onLogin(event)));
    }

    /**
     * Collects .amr files from the given roots in two ways. Ordinary paths are walked with
     * java.io.File, while paths recognised as Android/data are set aside and later found by
     * walking the granted document tree. The result holds the items from both walks, in the order
     * they were found.
     */
    public final List<AudioItem> scanAudioFiles(List<String> paths) {
        FragmentActivity context = view.getViewContext();
        List<AudioItem> list = new ArrayList<>();
        List<String> endWithAndroidDataList = new ArrayList<>();
        for (String path : paths) {
            // Android/data paths are not walked with File here; they are gathered for the
            // document-tree pass below.
            if (DateTimeUtils.isAndroidDataPath(path)) {
                endWithAndroidDataList.add(path);
                continue;
            }
            File root = new File(path);
            // Only roots that FileTypeUtils accepts are walked; other roots are skipped without
            // error.
            if (FileTypeUtils.isAudioDirectory(root)) {
                LinkedList<File> directories = new LinkedList<>();
                // Direct children: .amr files are added at once without being marked as scanned,
                // and subdirectories are queued.
                for (File child : root.listFiles()) {
                    if (child.isDirectory()) {
                        directories.add(child);
                    } else {
                        // The extension test is case-sensitive, so a file ending in .AMR is not
                        // collected.
                        if (child.getName().endsWith(".amr")) {
                            list.add(AudioScanner.createAudioItem(child));
                        }
                    }
                    // The queue is drained after each direct child, so every queued subdirectory
                    // is walked breadth-first to the bottom before the next child of the root is
                    // looked at. Files found at these deeper levels are also marked as scanned
                    // through AudioScanner.
                    while (!directories.isEmpty()) {
                        File currentDir = directories.removeFirst();
                        for (File currentChild : currentDir.listFiles()) {
                            if (currentChild.isDirectory()) {
                                directories.add(currentChild);
                            } else {
                                if (currentChild.getName().endsWith(".amr")) {
                                    list.add(AudioScanner.createAudioItem(currentChild));
                                    AudioScanner.markScannedPath(currentChild.getPath());
                                }
                            }
                        }
                    }
                }
            }
        }
        if (!ListUtils.isNullOrEmpty(endWithAndroidDataList)) {
            // Paths under Android/data are read through the granted document tree
            Uri docUri = Uri.parse(ScanListHelper.buildTreeUri(ScanListHelper.ROOT_PATH + "Android/data"));
            DocumentFile docFile = DocumentFile.fromTreeUri(context, docUri);
            DocumentFile[] childDocuments = docFile.listFiles();
            LinkedList<DocumentFile> directories = new LinkedList<>();
            // Every top-level folder under Android/data is queued without being checked against
            // the requested paths; the filter applies from the next level down.
            for (DocumentFile child : childDocuments) {
                if (child.isDirectory()) {
                    directories.add(child);
                }
            }
            while (!directories.isEmpty()) {
                DocumentFile currentDir = directories.removeFirst();
                String path = currentDir.getUri().toString();
                for (DocumentFile currentChild : currentDir.listFiles()) {
                    boolean isScan = false;
                    // A child passes when its URI string contains a requested path's document URI,
                    // as a descendant's would, or is contained in it, as an ancestor's would.
                    // Ancestors are entered so the walk can reach the requested folder, and
                    // everything beneath that folder passes the first test.
                    for (String endWithAndroidDataPath : endWithAndroidDataList) {
                        String documentFilePath = ScanListHelper.toDocumentUri(endWithAndroidDataPath);
                        if (currentChild.getUri().toString().contains(documentFilePath)
                                || documentFilePath.contains(currentChild.getUri().toString())) {
                            isScan = true;
                            break;
                        }
                    }
                    // Passing folders are queued and passing .amr files are added and marked as
                    // scanned; a child that matches no requested path is ignored along with
                    // everything under it.
                    if (isScan) {
                        if (currentChild.isDirectory()) {
                            directories.add(currentChild);
                        } else {
                            if (currentChild.getName().endsWith(".amr")) {
                                list.add(AudioScanner.createAudioItemFromDocument(currentChild));
                                AudioScanner.markScannedDocument(currentChild);
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Scans one fixed package folder under Android/data on external storage and emits the items
     * found; scanAudioFiles decides which of its two walks that path takes.
     */
    private void scanWeChatAudio(ObservableEmitter<List<AudioItem>> emitter) throws Exception {
        List<String> stringList = new ArrayList<>();
        stringList.add(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/com.tencent.mm");
        List<AudioItem> audioList = scanAudioFiles(stringList);
        emitter.onNext(audioList);
        emitter.onComplete();
    }

    // Converts an amr file into the cache folder; returns "" when the conversion fails
    public final String convertAmrToMp3(String sourcePath) {
        // The copy target in the copy directory keeps the source's file name.
        String copyPath = StoragePathUtils.getCopyDir() + FileUtils.getFileName(sourcePath);
        // For Android/data sources the document is first copied to the copy directory and the copy
        // is converted. If the document is missing or the copy fails, sourcePath keeps its
        // original value and the File checks below decide.
        if (DateTimeUtils.isAndroidDataPath(sourcePath)) {
            DocumentFile documentFile = ScanListHelper.getDocumentFile(view.getViewContext(), sourcePath);
            if (documentFile.exists()
                    && DocumentUtils.copyToFile(view.getViewContext(), documentFile, new File(copyPath))) {
                sourcePath = copyPath;
            }
        }
        File sourceFile = new File(sourcePath);
        // Output goes to a convertmp3 folder under the app's cache directory, created on first
        // use.
        String convertDir = view.getViewContext().getCacheDir().getAbsolutePath()
                + File.separator + "convertmp3";
        File convertDirFile = new File(convertDir);
        if (!convertDirFile.exists()) {
            convertDirFile.mkdirs();
        }
        // The mp3 name is the source file name with .amr replaced by .mp3, so msg.amr becomes
        // convertmp3/msg.mp3; two sources with the same file name map to the same output.
        String convertPath = convertDir + File.separator
                + FileUtils.getFileName(sourcePath).replace(".amr", ".mp3");
        boolean result = false;
        // A missing or empty source skips the converter and falls through to the empty-string
        // result.
        if (sourceFile.exists() && sourceFile.length() > 0) {
            result = AmrConvertUtils.convert(view.getViewContext(), sourcePath, convertPath);
        }
        return result ? convertPath : "";
    }

    /**
     * Converts directly into the Music export folder on external storage. Unlike convertAmrToMp3
     * there is no Android/data copy step, so the source is read as a plain File. It returns the
     * mp3 path on success and an empty string otherwise, which exportAudioFiles relies on when
     * counting.
     */
    public final String exportAmrToMusic(Activity context, String sourcePath) {
        File sourceFile = new File(sourcePath);
        String musicDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "Music" + "/数据中心/语音导出";
        File musicDirFile = new File(musicDir);
        if (!musicDirFile.exists()) {
            musicDirFile.mkdirs();
        }
        // Names follow the same .amr to .mp3 rule as convertAmrToMp3, so exporting the same file
        // twice targets the same path.
        String musicPath = musicDir + File.separator
                + sourceFile.getName().replace(".amr", ".mp3");
        long start = System.currentTimeMillis();
        boolean result = false;
        if (sourceFile.exists() && sourceFile.length() > 0) {
            long start2 = System.currentTimeMillis();
            result = AmrConvertUtils.convert(context, sourcePath, musicPath);
            long end2 = System.currentTimeMillis();
        }
        if (result) {
            return musicPath;
        } else {
            long end = System.currentTimeMillis();
            return "";
        }
    }

}
