/*
 * Finds .amr voice files under a directory in Android/data, filters them by size and modification
 * time, sorts them, converts selected ones to MP3 and submits feedback. Each public operation
 * first shows a dialog on the view and runs its work as an RxJava Observable composed with
 * RxUtils.rxSchedulerHelper() and registered through addSubscribe. It then closes the dialog and
 * passes the result to a view callback. loadAudioFiles reaches scanAudioFiles through
 * loadWeChatAudios, while filterAudios first stores its bounds in the public filter fields, which
 * matchesFilter and its two range checks read during filterAndSort.
 */
package cn.misatix.data.chatrecoverlib.mvp.wechat.audiolist;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentActivity;

import app.base.BasePresenter;

import cn.misatix.data.chatrecoverlib.core.bean.AudioBean;
import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.RxUtils;

import com.blankj.utilcode.util.UriUtils;
import com.weicheng.amrconvert.AmrConvertUtils;

import app.util.DateTimeUtils;

import app.device.ScanListHelper;

import com.blankj.utilcode.util.FileUtils;


import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * 微信语音列表的Presenter：扫描微信目录下的AMR语音文件，按条件筛选排序、导出为MP3并提交反馈
 */
public class AudioListPresenter extends BasePresenter<AudioListContract.View2> implements AudioListContract.Presenter {
    /**
     * Lower bound for lastModified, exclusive, so the default 0 also rejects files whose
     * lastModified is 0.
     */
    public long modifiedAfter = 0;
    /**
     * Captured when the presenter is built, so until filterAudios replaces it, files modified
     * after construction fail isModifiedInRange.
     */
    public long modifiedBefore = System.currentTimeMillis();
    public long sizeMin;
    /**
     * -1 means no upper size bound, as isSizeInRange checks.
     */
    public long sizeMax;
    /**
     * Defaults to false, which makes isSizeInRange accept every size.
     */
    public boolean sizeFilterEnabled;

    /**
     * Starts with no size limits: a minimum of 0 and the -1 marker for no maximum.
     */
    public AudioListPresenter() {
        this.sizeMin = 0L;
        this.sizeMax = -1L;
    }

    // 比较器：按文件大小降序排列
    public Comparator<AudioBean> sizeDescComparator = (first, second) -> {
        return compareBySizeDescending(first, second);
    };

    // 比较器：按文件大小升序排列  
    public Comparator<AudioBean> sizeAscComparator = (first, second) -> {
        return compareBySizeAscending(first, second);
    };

    // 比较器：按修改时间降序排列
    public Comparator<AudioBean> dateDescComparator = (first, second) -> {
        return compareByDateDescending(first, second);
    };

    // 比较器：按修改时间升序排列
    public Comparator<AudioBean> dateAscComparator = (first, second) -> {
        return compareByDateAscending(first, second);
    };

    /**
     * Compares File.length() with explicit branches instead of subtracting, so two long lengths
     * never overflow an int result. Each comparison reads the file system again, and a missing
     * file counts as length 0. Example: lengths 500 and 200 give -1, so 500 sorts first.
     */
    public static int compareBySizeDescending(AudioBean a, AudioBean b) {
        if (a.getFile().length() > b.getFile().length()) {
            return -1;
        } else if (a.getFile().length() < b.getFile().length()) {
            return 1;
        } else {
            return 0;
        }
    }

    public static int compareBySizeAscending(AudioBean a, AudioBean b) {
        if (a.getFile().length() > b.getFile().length()) {
            return 1;
        } else if (a.getFile().length() < b.getFile().length()) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Missing files report lastModified 0, so in this descending order they end up last.
     */
    public static int compareByDateDescending(AudioBean a, AudioBean b) {
        if (a.getFile().lastModified() > b.getFile().lastModified()) {
            return -1;
        } else if (a.getFile().lastModified() < b.getFile().lastModified()) {
            return 1;
        } else {
            return 0;
        }
    }

    public static int compareByDateAscending(AudioBean a, AudioBean b) {
        if (a.getFile().lastModified() > b.getFile().lastModified()) {
            return 1;
        } else if (a.getFile().lastModified() < b.getFile().lastModified()) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Builds a new list from audios, so the caller's list is never reordered. Collections.sort is
     * stable, so items with equal keys keep scan order. A sortType outside 0 to 3 returns the
     * filtered items unsorted. Declared with throws Exception so it can run inside an RxJava map.
     */
    private List<AudioBean> filterAndSort(List<AudioBean> audios, int sortType, List<AudioBean> sourceList) throws Exception {
        List<AudioBean> result = new ArrayList<>();
        
        // 根据筛选条件过滤数据
        for(AudioBean bean : audios) {
            if (matchesFilter(bean)) {
                result.add(bean);
            }
        }
        
        // 根据排序参数进行排序：0 = 大小降序，1 = 大小升序，2 = 时间降序，3 = 时间升序
        switch (sortType) {
            case 0:
                Collections.sort(result, sizeDescComparator);
                break;
            case 1:
                Collections.sort(result, sizeAscComparator);
                break;
            case 2:
                Collections.sort(result, dateDescComparator);
                break;
            case 3:
                Collections.sort(result, dateAscComparator);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Emits exactly one list and then completes; an exception thrown while scanning is routed by
     * Observable.create to the observer's onError.
     */
    private void loadWeChatAudios(ObservableEmitter<List<AudioBean>> emitter) throws Exception {
        List<String> weChatPaths = new ArrayList<>();
        weChatPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/com.tencent.mm");
        emitter.onNext(scanAudioFiles(weChatPaths));
        emitter.onComplete();
    }

    /**
     * Progress uses the count before the current file, so with four successful files the dialog
     * shows 0, 25, 50 and 75 percent and never 100. An empty list skips the loop, so no division
     * by zero happens, and 0 is emitted. Only outputs that exist and are non-empty are counted,
     * because convertAmrToMp3 returns a path whether or not conversion worked.
     */
    private void exportAudios(List<AudioBean> audios, Activity activity, ObservableEmitter<Integer> emitter) throws Exception {
        int processed = 0;
        for(AudioBean audio : audios) {
            String mp3Path = convertAmrToMp3(activity, audio.getFile().getAbsolutePath());
            int progress = (processed * 100) / audios.size();
            view.showWheelProgressDialog(progress, "正在努力导出，已导出"+processed+"个文件");
            File mp3File = new File(mp3Path);
            if (mp3File.exists() && mp3File.length() > 0) {
                processed++;
            }
        }
        emitter.onNext(processed);
        emitter.onComplete();
    }

    /**
     * Writes into a fixed folder under external storage and creates it on first use. The output
     * name replaces every ".amr" in the file name, so msg_1.amr becomes msg_1.mp3 in that folder.
     * Conversion is tried only for an existing, non-empty source. Every branch returns the same
     * target path, so callers must check the file itself.
     */
    public final String convertAmrToMp3(Activity ctx, String amrFilePath) {
        File amrFile = new File(amrFilePath);
        String outputDir = Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "Music/数据中心/语音导出" ;
        File outDirFile = new File(outputDir);
        if (!outDirFile.exists()) {
            outDirFile.mkdirs();
        }
        String mp3FileName = amrFile.getName().replace(".amr", ".mp3");
        String mp3FilePath = outputDir + File.separator + mp3FileName;
        boolean conversionSuccess = false;
        long startTime = System.currentTimeMillis();
        if (amrFile.exists() && amrFile.length() > 0) {
            startTime = System.currentTimeMillis();
            conversionSuccess = AmrConvertUtils.convert(ctx, amrFilePath, mp3FilePath);
            if (conversionSuccess) {
                long writeStartTime = System.currentTimeMillis();
                return mp3FilePath;
            }
            long writeEndTime = System.currentTimeMillis();
        }
        if (!conversionSuccess) {
            long writeEndTime2 = System.currentTimeMillis();
        }
        return mp3FilePath;
    }

    /**
     * A null bean is rejected; otherwise the file must pass both the size and the time check
     * against the current field values.
     */
    public final boolean matchesFilter(AudioBean audio) {
        if (audio == null) {
            return false;
        }
        File file = audio.getFile();
        return isSizeInRange(file) && isModifiedInRange(file);
    }

    /**
     * filterType is handed to filterAndSort as the sort selector (0 to 3). The bounds are stored
     * in fields before the Observable is built because matchesFilter reads them during the map
     * step. A later call overwrites them. The same list goes into map both as the captured audios
     * and as the emitted item.
     */
    public void filterAudios(List<AudioBean> audios, int filterType, long modifiedFrom, long modifiedTo, long minSize, long maxSize, boolean enableSizeFilter) {
        this.modifiedAfter = modifiedFrom;
        this.modifiedBefore = modifiedTo;
        this.sizeMin = minSize;
        this.sizeMax = maxSize;
        this.sizeFilterEnabled = enableSizeFilter;
        this.view.showLoadingDialog();
        addSubscribe(Observable.just(audios)
                .map(list -> filterAndSort(audios, filterType, list))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<AudioBean>>(this.view) {
                    @Override
                    public void onNext(List<AudioBean> infos) {
                        AudioListPresenter.this.view.dismissLoadingDialog();
                        AudioListPresenter.this.view.showFilterResult(infos);
                    }

                    // Errors close the dialog and show a toast; this override does not call
                    // super.onError.
                    @Override
                    public void onError(Throwable e) {
                        AudioListPresenter.this.view.dismissLoadingDialog();
                        AudioListPresenter.this.view.showToast("筛选异常");
                        e.printStackTrace();
                        String str = AudioListPresenter.this.logTag;
                    }
                }));
    }

    /**
     * Both bounds are exclusive: with sizeMin 1024 and sizeMax 4096, a 2000-byte file passes,
     * while 1024 and 4096 bytes fail. When sizeMax is -1 only the lower bound applies, and the
     * default sizeMin of 0 then still rejects empty files.
     */
    public final boolean isSizeInRange(File file) {
        long fileSize = file.length();

        if (!this.sizeFilterEnabled) {
            return true;
        }
        if (this.sizeMax == -1L) {
            return fileSize > this.sizeMin;
        } else {
            return fileSize > this.sizeMin && fileSize < this.sizeMax;
        }
    }

    /**
     * Passes content first and contactInfo second to dataManager.feedBackAdd. A status of 1 shows
     * the server message and closes the feedback screen through finishFeedback; any other status
     * only shows the message.
     */
    public void feedBackAdd(String contactInfo, String content) {
        view.showLoadingDialog();
        addSubscribe(dataManager.feedBackAdd(content, contactInfo)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse>(view) {
                    @Override
                    public void onNext(BaseResponse response) {
                        AudioListPresenter.this.view.dismissLoadingDialog();
                        if (response.getStatus() == 1) {
                            AudioListPresenter.this.view.showToast(response.getMsg());
                            AudioListPresenter.this.view.finishFeedback();
                        } else {
                            AudioListPresenter.this.view.showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        AudioListPresenter.this.view.dismissLoadingDialog();
                    }
                }));
    }

    /**
     * Strict on both ends: with modifiedAfter 1000 and modifiedBefore 2000, a file stamped 1000 or
     * 2000 is rejected.
     */
    public final boolean isModifiedInRange(File file) {
        return file.lastModified() > this.modifiedAfter && file.lastModified() < this.modifiedBefore;
    }

    /**
     * On failure the view gets an empty list, so the screen leaves the loading state with no items
     * instead of waiting.
     */
    public void loadAudioFiles() {
        view.showLoadingDialog();
        addSubscribe(Observable.create((ObservableEmitter<List<AudioBean>> emitter) -> loadWeChatAudios(emitter))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<AudioBean>>(view) {
                    @Override
                    public void onNext(List<AudioBean> infos) {
                        AudioListPresenter.this.view.dismissLoadingDialog();
                        AudioListPresenter.this.view.showAudioList(infos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        AudioListPresenter.this.view.dismissLoadingDialog();
                        AudioListPresenter.this.view.showAudioList(new ArrayList<>());
                    }
                }));
    }

    /**
     * The tree URI is turned into a File with UriUtils.uri2File. The id is the seven characters at
     * indices 16 to 22 of the name. A name shorter than 23 characters makes substring throw; that
     * exception is caught, so the id is simply left unset.
     */
    public final AudioBean createBeanFromDocument(DocumentFile documentFile) {
        AudioBean audioBean = new AudioBean();
        audioBean.setFile(UriUtils.uri2File(documentFile.getUri()));
        audioBean.setSelected(false);
        try {
            audioBean.setId(documentFile.getName().substring(16, 23));
        } catch (Exception e) {
        }
        return audioBean;
    }

    /**
     * Same id rule as createBeanFromDocument: characters 16 to 22 of the file name, left unset
     * when the name is too short.
     */
    public final AudioBean createBeanFromFile(File file) {
        AudioBean audioBean = new AudioBean();
        audioBean.setFile(file);
        audioBean.setSelected(false);
        try {
            audioBean.setId(file.getName().substring(16, 23));
        } catch (Exception e) {
        }
        return audioBean;
    }

    /**
     * Opens the progress wheel at 0 before exportAudios updates it. The wheel is closed on either
     * the count result or an error.
     */
    public void exportSelectedAudios(Activity ctx, List<AudioBean> audios) {
        view.showWheelProgressDialog(0, "正在努力导出，请稍等......");
        addSubscribe(Observable.create((ObservableEmitter<Integer> emitter) -> exportAudios(audios, ctx, emitter))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Integer>(null) {
                    @Override
                    public void onNext(Integer processedCount) {
                        AudioListPresenter.this.view.closeWheelProgressDialog();
                        AudioListPresenter.this.view.showExportResult(processedCount);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        AudioListPresenter.this.view.closeWheelProgressDialog();
                        t.printStackTrace();
                    }
                }));
    }

    /**
     * Paths that DateTimeUtils.isAndroidDataPath accepts are set aside for the DocumentFile walk
     * below. Other paths are walked breadth-first with java.io.File. File-based hits are added to
     * results before the DocumentFile ones.
     */
    public final List<AudioBean> scanAudioFiles(List<String> startPaths) {
        // Taken up front because DocumentFile.fromTreeUri needs a context for the Android/data
        // tree.
        FragmentActivity viewContext = view.getViewContext();
        List<AudioBean> results = new ArrayList<>();

        // 需要通过DocumentFile访问的路径单独收集，其余路径直接按文件系统遍历
        List<String> filteredStartPaths = new ArrayList<>();
        for (String path : startPaths) {
            if (DateTimeUtils.isAndroidDataPath(path)) {
                filteredStartPaths.add(path);
            } else {
                File dir = new File(path);
                if (FileUtils.isDir(dir)) {
                    LinkedList<File> pending = new LinkedList<>();
                    File[] contents = dir.listFiles();
                    for (File item : contents) {
                        if (item.isDirectory()) {
                            pending.add(item);
                        } else if (item.getName().endsWith(".amr")) {
                            results.add(createBeanFromFile(item));
                        }

                        // This queue is drained after each top-level entry, so each subfolder
                        // found there is fully walked before the next top-level entry is read.
                        while (!pending.isEmpty()) {
                            File currentDir = pending.removeFirst();
                            File[] subContents = currentDir.listFiles();
                            for (File subItem : subContents) {
                                if (subItem.isDirectory()) {
                                    pending.add(subItem);
                                } else if (subItem.getName().endsWith(".amr")) {
                                    results.add(createBeanFromFile(subItem));
                                }
                            }
                        }
                    }
                }
            }
        }

        if (!ListUtils.isNullOrEmpty(filteredStartPaths)) {
            // Walks Android/data through the tree URI built by ScanListHelper. Only directories at
            // its top level are queued; files lying directly in Android/data are ignored.
            String rootPath = ScanListHelper.buildTreeUri(ScanListHelper.ROOT_PATH + "Android/data");
            DocumentFile documentFile = DocumentFile.fromTreeUri(viewContext, Uri.parse(rootPath));
            LinkedList<DocumentFile> pending = new LinkedList<>();
            DocumentFile[] contents = documentFile.listFiles();
            for (DocumentFile item : contents) {
                if (item.isDirectory()) {
                    pending.add(item);
                }
            }

            // Top-level folders are queued without a path check, so each of them is listed once.
            // From their children on, only entries that pass the URI match below are kept or
            // descended into.
            while (!pending.isEmpty()) {
                DocumentFile currentDoc = pending.removeFirst();
                currentDoc.getUri().toString();

                DocumentFile[] subDocs = currentDoc.listFiles();
                for (DocumentFile subDoc : subDocs) {
                    // 只处理与目标路径相互包含的子项
                    boolean matchesFilter = false;
                    for (String filterPath : filteredStartPaths) {
                        String cleanPath = ScanListHelper.toDocumentUri(filterPath);
                        // Matching in both directions keeps ancestors of a start path, which must
                        // be descended into to reach it, as well as everything inside it. Siblings
                        // whose URIs neither contain nor are contained in a start path's document
                        // URI are dropped.
                        if (subDoc.getUri().toString().contains(cleanPath) || cleanPath.contains(subDoc.getUri().toString())) {
                            matchesFilter = true;
                            break;
                        }
                    }

                    if (matchesFilter) {
                        if (subDoc.isDirectory()) {
                            pending.add(subDoc);
                        } else if (subDoc.getName().endsWith(".amr")) {
                            // Only matching non-directories ending in .amr become beans; other
                            // matching files are passed over.
                            results.add(createBeanFromDocument(subDoc));
                        }
                    }
                }
            }
        }

        return results;
    }
}
