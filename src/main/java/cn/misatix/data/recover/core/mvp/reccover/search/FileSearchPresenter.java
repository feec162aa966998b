/*
 * Presents file search results. Each request method wraps the caller's FileSelectBean list in an
 * Rx stream, filters or processes it, and answers through a SearchContract.View2 callback. Every
 * subscription is registered through addSubscribe. Export and delete open a dialog first, do the
 * file work inside the stream, and close the dialog in onNext or onError. Attaching the view also
 * listens for FileDelEvent on the RxBus, so deletions posted elsewhere reach the same
 * showDeletedFiles callback as local deletes.
 */
package cn.misatix.data.recover.core.mvp.reccover.search;

import base.BasePresenter;

import app.common.RxBus;

import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.event.file.FileDelEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import com.blankj.utilcode.util.FileUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;


import app.recover.scan.FileOperator;

public class FileSearchPresenter extends BasePresenter<SearchContract.View2> implements SearchContract.Presenter {


    @Override
    public void attachView(SearchContract.View2 view) {
        super.attachView(view);
        // Called after the base attach, so each attach registers one more bus listener through
        // addSubscribe.
        subscribeFileDeleted();
    }

    @Override
    public void requestSelectedCount(List<FileSelectBean> imageInfoList) {
        // Counts non-null entries whose isSelected is true, skipping nulls; an empty list yields
        // 0, and [selected, null, unselected, selected] yields 2.
        addSubscribe(io.reactivex.Observable.just(imageInfoList).map(source -> {
            int result = 0;
            for (int i = 0; i < source.size(); i++) {
                if (source.get(i) != null && source.get(i).isSelected()) {
                    result++;
                }
            }
            return result;
        }).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Integer>(view) {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        String tag = FileSearchPresenter.this.logTag;
                    }

                    @Override
                    public void onNext(Integer count) {
                        view.showSelectedCount(count);
                    }
                }));
    }

    @Override
    public void requestSelectedFiles(List<FileSelectBean> imageInfoList) {
        // Keeps the selected, non-null entries in their original order; an empty or all-unselected
        // input hands the view an empty list.
        addSubscribe(io.reactivex.Observable.just(imageInfoList).map(source -> {
            List<FileSelectBean> result = new ArrayList<>();
            for (int i = 0; i < source.size(); i++) {
                if (source.get(i) != null && source.get(i).isSelected()) {
                    result.add(source.get(i));
                }
            }
            return result;
        }).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<FileSelectBean>>(view) {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        String tag = FileSearchPresenter.this.logTag;
                    }

                    @Override
                    public void onNext(List<FileSelectBean> infoList) {
                        view.showSelectedFiles(infoList);
                    }
                }));
    }

    @Override
    public void requestFilterFiles(List<FileSelectBean> imageInfoList) {
        // Applies the same selection filter as requestSelectedFiles; only the callback differs,
        // showFilteredFiles instead of showSelectedFiles.
        addSubscribe(io.reactivex.Observable.just(imageInfoList).map(source -> {
            List<FileSelectBean> result = new ArrayList<>();
            for (int i = 0; i < source.size(); i++) {
                if (source.get(i) != null && source.get(i).isSelected()) {
                    result.add(source.get(i));
                }
            }
            return result;
        }).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<FileSelectBean>>(view) {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        String tag = FileSearchPresenter.this.logTag;
                    }

                    @Override
                    public void onNext(List<FileSelectBean> infoList) {
                        view.showFilteredFiles(infoList);
                    }
                }));
    }

    @Override
    public void requestExport(List<FileSelectBean> imageInfos, int type) {
        String desc = "";
        // Type 1 picks the export wording and any other value the recovery wording, which is
        // reused in the progress text and the failure toast.
        if (type == 1) {
            desc = "导出";
        } else {
            desc = "恢复";
        }
        view.showWheelProgressDialog(0, "正在努力" + desc + "，请稍等......");
        // A separate final copy is needed because desc is reassigned, and lambdas can only capture
        // effectively final locals.
        String finalDesc = desc;
        addSubscribe(io.reactivex.Observable.<Integer>create(emitter -> {
            int index = 0;
            for (FileSelectBean info : imageInfos) {
                // Files are handed to FileOperator one at a time; the callback counts a free
                // recovery only when the file succeeded and checkMode is on.
                FileOperator.recoverFile(view.getViewContext(), info.getFile(), success -> {
                    if (success && SimplifyUtil.checkMode()) {
                        SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
                    }
                });
                // Progress uses the index before it is incremented, so for 4 files the dialog
                // shows 0, 25, 50 and 75 percent with 0 to 3 done; the dialog is closed in onNext
                // rather than shown at 100.
                int progress = index * 100 / imageInfos.size();
                // progress and done are frozen per iteration so the posted runnable shows this
                // iteration's values, not the loop's later state.
                int done = index;
                // Each update is posted straight to the Android main thread and is skipped if view
                // has become null by the time it runs.
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    if (view != null) {
                        view.showWheelProgressDialog(progress, "正在努力" + finalDesc + "，已" + finalDesc + done + "个文件");
                    }
                });
                index++;
            }
            // Emits the number of items walked, which equals imageInfos.size() and does not
            // reflect whether each recovery succeeded.
            emitter.onNext(index);
            emitter.onComplete();
        }).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Integer>(view) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        view.closeWheelProgressDialog();
                        view.showToast(finalDesc + "失败");
                    }

                    @Override
                    public void onNext(Integer count) {
                        view.closeWheelProgressDialog();
                        view.showExportResult(count);
                    }
                }));
    }

    public void deleteSelectedFiles(List<FileSelectBean> list) {
        view.showLoadingCustomMsgDialogOfNoCancelable("正在删除");
        // Created fresh per call, filled inside the stream and read back in onNext, so the two
        // stages share it.
        List<FileSelectBean> deleted = new ArrayList<>();
        addSubscribe(io.reactivex.Observable.create(emitter -> {
            for (FileSelectBean info : list) {
                // Entries FileUtils.delete reports as not removed are left out of deleted.
                if (FileUtils.delete(info.getFile())) {
                    deleted.add(info);
                }
            }
            // The emitted 0 is ignored; onNext only needs the signal that the loop has finished.
            emitter.onNext(0);
            emitter.onComplete();
        }).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Object>(view) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        view.showToast("删除失败");
                        view.dismissLoadingCustomMsgDialogOfNoCancelable();
                    }

                    @Override
                    public void onNext(Object o) {
                        view.dismissLoadingCustomMsgDialogOfNoCancelable();
                        // Only the files that were actually removed are handed back as deleted.
                        if (deleted.size() < list.size()) {
                            view.showToast("删除失败");
                        }
                        view.showDeletedFiles(deleted);
                    }
                }));
    }

    public final void subscribeFileDeleted() {
        // Events are moved to the main thread before onFileDeleted touches the view.
        addSubscribe(RxBus.getDefault().toObservable(FileDelEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onFileDeleted(event)));
    }

    private void onFileDeleted(FileDelEvent event) throws Exception {
        // Wraps the single file in a list so bus events and deleteSelectedFiles share one view
        // callback.
        List<FileSelectBean> list = new ArrayList<>();
        list.add(event.getFile());
        view.showDeletedFiles(list);
    }

    public void feedBackAdd(String relation, String content) {
        // The loading dialog is dismissed on both the response path and the error path.
        view.showLoadingDialog();
        addSubscribe(dataManager.feedBackAdd(content, relation)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse>(view) {
                    @Override
                    public void onNext(BaseResponse bean) {
                        view.dismissLoadingDialog();
                        // Status 1 counts as success and closes the feedback form; any other
                        // status shows the server message and leaves the form open.
                        if (bean.getStatus() == 1) {
                            view.showToast(bean.getMsg());
                            view.closeFeedback();
                        } else {
                            view.showToast(bean.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissLoadingDialog();
                    }
                })
        );
    }
}
