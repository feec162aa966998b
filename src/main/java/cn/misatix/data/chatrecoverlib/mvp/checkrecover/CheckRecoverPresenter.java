/*
 * Runs a simulated recovery check that walks storage folders on a background Rx stream and reports
 * each found file path to the view, and also loads two server configs that it hands to the view.
 * startCheck wraps scanWeChatFolder in an Observable. scanWeChatFolder builds one app-data path
 * and calls scanFiles, which reports paths through view.onAnswerAdded and pauses on each plain
 * file in the File branch. The scan budget lives in scanProgress, which every scanFiles call on
 * one presenter shares and which nothing here resets. A later check therefore starts where the
 * earlier one stopped. Config requests go through RxUtils scheduling and result handling and are
 * tracked with addDisposable.
 */
package cn.misatix.data.chatrecoverlib.mvp.checkrecover;

import android.net.Uri;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import app.base.BasePresenter;

import androidx.documentfile.provider.DocumentFile;

import cn.misatix.data.http.core.bean.main.CommonListBean;
import cn.misatix.data.http.core.bean.other.RecoverPageCheckConfigBean;
import cn.misatix.data.http.core.bean.other.TextConfigBean;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.RxUtils;

import com.blankj.utilcode.util.UriUtils;
import com.google.gson.Gson;

import cn.misatix.data.http.core.utils.BaseObserver;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import model.AudioItem;

import app.device.ScanListHelper;

import app.util.DateTimeUtils;

public class CheckRecoverPresenter extends BasePresenter<CheckRecoverContract.CheckView> {

    /**
     * Running total of simulated scan time in milliseconds, counted only in the File branch of
     * scanFiles.
     */
    public long scanProgress = 0;
    /**
     * Budget for scanProgress. With a step of 100 and a fresh presenter, the File branch reports
     * at most 70 files (7000 / 100) before scanFiles returns.
     */
    public long scanLimit = 7000;
    /**
     * Added to scanProgress for each reported file and also used as the sleep in milliseconds, so
     * each file costs 100 ms of wall time.
     */
    public long scanStep = 100;

    /**
     * Emits a single true and then completes. An exception thrown by scanFiles escapes the create
     * lambda, and RxJava routes it to the observer's onError.
     */
    private void scanWeChatFolder(ObservableEmitter<Boolean> emitter) throws Exception{
        List<String> paths = new ArrayList<>();
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/Android/data/com.tencent.mm";
        paths.add(path);
        // The returned list is ignored; results reach the view only through onAnswerAdded during
        // the scan.
        scanFiles(paths);
        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * The config_value is a JSON string that Gson parses into RecoverPageCheckConfigBean before it
     * goes to onCheckConfigLoaded.
     */
    public void loadRecoverConfig(){
        addDisposable(dataManager.getBusinessConfig1().compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<CommonListBean>(view) {
                    @Override
                    public void onNext(CommonListBean result) {
                        // Parse failures are printed and swallowed, so the view then never gets
                        // onCheckConfigLoaded. A null config_value makes Gson return null, and
                        // that null is still passed on.
                        try {
                            String strValue = result.getConfig_value();
                            Gson gson = new Gson();
                            RecoverPageCheckConfigBean bean = gson.fromJson(strValue, RecoverPageCheckConfigBean.class);
                            CheckRecoverPresenter.this.view.onCheckConfigLoaded(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Forwards the text entries for page_key unchanged to onTextConfigLoaded; errors are only
     * printed after the base observer's handling.
     */
    public void loadTextConfig(String page_key){
        addDisposable(dataManager.textConfigList(page_key).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<TextConfigBean>(view) {
                    @Override
                    public void onNext(TextConfigBean result) {
                        CheckRecoverPresenter.this.view.onTextConfigLoaded(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Splits the input paths into two groups. Paths accepted by DateTimeUtils.isAndroidDataPath
     * are walked as a storage-access-framework document tree; all others are walked with
     * java.io.File. Because of the sleeps it must run off the main thread.
     */
    public final List<AudioItem> scanFiles(List<String> paths) {
        // The activity is needed only as the context for DocumentFile.fromTreeUri further down.
        FragmentActivity activity = view.getViewContext();
        List<AudioItem> list = new ArrayList<>();
        List<String> weChatpaths = new ArrayList<>();
        for (String path :  paths) {
            if (DateTimeUtils.isAndroidDataPath(path)) {
                weChatpaths.add(path);
            } else {
                File file = new File(path);
                // A path in this branch that is not a directory is skipped without any report.
                if (FileUtils.isDir(file)) {
                    //遍历文件夹内所有的文件和文件夹
                    LinkedList<File> linkedList = new LinkedList<>();
                    // Top-level files are reported first and subdirectories are queued; the queue
                    // is then drained breadth-first.
                    File[] files = file.listFiles();
                    for (File file1 : files) {
                        if (!file1.isDirectory()) {
                            // The budget is checked before each report, so a fresh presenter
                            // reports exactly 70 files. Once the limit is hit, the method returns
                            // at once, skipping the remaining input paths and the document-tree
                            // branch too.
                            if (scanProgress>=scanLimit){
                                return list;
                            }
                            view.onAnswerAdded(file1.getPath());
                            try {
                                scanProgress += scanStep;
                                Thread.sleep(scanStep);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                Thread.currentThread().interrupt();
                                return list;
                            }
                        } else {
                            linkedList.add(file1);
                        }
                    }

                    // Directories are appended at the tail and taken from the head, so shallower
                    // files are reported before deeper ones.
                    while (!linkedList.isEmpty()) {
                        File temp_fire = linkedList.removeFirst();
                        files = temp_fire.listFiles();
                        for (File file1 : files) {
                            if (file1.isDirectory()) {
                                linkedList.add(file1);
                            } else {
                                try {
                                    if (scanProgress >= scanLimit) {
                                        return list;
                                    }
                                    view.onAnswerAdded(file1.getPath());
                                    scanProgress += scanStep;
                                    Thread.sleep(scanStep);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    Thread.currentThread().interrupt();
                                    return list;
                                }
                            }
                        }
                    }
                }
            }
        }

        // The document-tree branch starts from the tree URI built for ROOT_PATH plus Android/data.
        // Unlike the File branch, it has no budget check and no sleep.
        if (!ListUtils.isNullOrEmpty(weChatpaths)){
            DocumentFile documentFile = DocumentFile.fromTreeUri(activity,
                    Uri.parse(ScanListHelper.buildTreeUri(ScanListHelper.ROOT_PATH+"Android/data")));
            DocumentFile[] files = documentFile.listFiles();
            LinkedList<DocumentFile> linkedList = new LinkedList<>();
            // Every top-level directory is queued without filtering; the path filter applies only
            // from the next level down.
            for (DocumentFile file: files){
                if (file.isDirectory()){
                    linkedList.add(file);
                }
            }
            //遍历所有的微信文件
            while (!linkedList.isEmpty()) {
                DocumentFile childDocumentFile = linkedList.removeFirst();
                childDocumentFile.getUri().toString();
                DocumentFile[] childfiles = childDocumentFile.listFiles();
                for (DocumentFile childfile: childfiles){
                    boolean isBreak = false;
                    for (String string: weChatpaths){
                        String subFolderPath = ScanListHelper.toDocumentUri(string);
                        // Containment is tested in both directions. The second test lets a folder
                        // on the route down to a target through, and the first lets anything
                        // inside a target through.
                        if ((childfile.getUri().toString().contains(subFolderPath)) || subFolderPath.contains(childfile.getUri().toString())){
                            isBreak = true;
                            break;
                        }
                    }
                    // A child that matches none of the requested paths is neither queued nor
                    // reported.
                    if (!isBreak){
                        continue;
                    }
                    if (childfile.isDirectory()){
                        linkedList.add(childfile);
                    }else {
                        // Files are reported as file-system paths converted from their document
                        // URI.
                        view.onAnswerAdded(UriUtils.uri2File(childfile.getUri()).getPath());
                    }
                }
            }

        }
        return list;
    }

    /**
     * When the scan completes, the view gets a completion line and then onCheckFinished. On
     * failure the error is passed to the base observer and onCheckFinished is still called.
     */
    public void startCheck(){
        // rxSchedulerHelper picks the threads the scan runs and reports on; the single emitted
        // value means onNext fires once.
        Observable<Boolean> observable = Observable.create(emitter -> scanWeChatFolder(emitter));
        addDisposable(observable.compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Boolean>(view) {
                    @Override
                    public void onNext(Boolean result) {
                        CheckRecoverPresenter.this.view.onAnswerAdded("检测完成！！！！");
                        CheckRecoverPresenter.this.view.onCheckFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        CheckRecoverPresenter.this.view.onCheckFinished();
                    }
                }));
    }

}
