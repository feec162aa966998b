/*
 * Backs the preview screen. It listens on the app's event bus for finish events and passes them to
 * the view. It also saves a result into an album directory, either by encoding a bitmap as PNG or
 * by copying a file. Both saves show a loading dialog, run their work inside an Observable
 * composed with the shared scheduler helper, and report the written path; an empty string means
 * the write failed and becomes a failure toast. All subscriptions go through addSubscription, so
 * the base presenter holds them.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picresultpreview;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.base.BasePresenter;

import app.common.RxBus;

import cn.misatix.data.http.core.event.other.FinishActyEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import picutil.FileNameUtil;

public class PicResultPreviewPresenter extends
        BasePresenter<PicResultPreviewContract.View2> {
    public void onLayoutChanged(int x, int y) {
    }

    /**
     * Subscribing here ties the finish listener to attachment. Events are observed on the main
     * thread because the view finishes an activity in response to them.
     */
    @Override
    public void attachView(PicResultPreviewContract.View2 view) {
        super.attachView(view);
        subscribeFinishEvent();
    }

    public final void subscribeFinishEvent() {
        addSubscription(RxBus
                .getDefault()
                .toObservable(
                        FinishActyEvent.class)
                .observeOn(
                        AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    onFinishEvent(event);
                }));
    }

    /**
     * Passes the event's activity name on; the view decides whether it matches itself.
     */
    private void onFinishEvent(FinishActyEvent event)
            throws Exception {
        view.onActivityFinish(event.getActyStr());
    }

    /**
     * The view must stay attached until onNext or onError runs, since both of them dismiss the
     * loading dialog through it. onError lets the base observer handle the error first and then
     * dismisses the dialog.
     */
    public void saveBitmap(Bitmap bitmap, final String path) {
        view.showLoadingCustomMsgDialog("正在保存相册");
        addSubscription(
                Observable
                        .<String>create(subscriber -> saveBitmapToFile(path, bitmap, subscriber))
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(new BaseObserver<String>(null) {
                            @Override
                            public void onNext(String result) {
                                view.dismissLoadingCustomDialog();
                                if (!TextUtils.isEmpty(result)) {
                                    view.onSaveSuccess(result);
                                } else {
                                    view.showToast("保存失败");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                view.dismissLoadingCustomDialog();
                            }
                        })
        );
    }

    /**
     * Creates the directory if it does not exist, then appends a generated name directly to path,
     * so path must already end with a separator; for example, dir/ plus the generated name gives
     * dir/name. It emits the target path on success, and an empty string when ImageUtils.save
     * returns false, which the observer treats as a failure.
     */
    public static void saveBitmapToFile(String path, Bitmap bitmap, ObservableEmitter<String> subscriber) throws Exception {
        FileUtils.createOrExistsDir(path);
        String targetPath = path + FileNameUtil.createPicName();
        boolean saved = ImageUtils.save(bitmap, targetPath, Bitmap.CompressFormat.PNG);
        if (saved) {
            subscriber.onNext(targetPath);
        } else {
            subscriber.onNext("");
        }
    }

    /**
     * The same flow as saveBitmap, except the source is an existing file rather than a bitmap in
     * memory.
     */
    public void savePath(String opPicPath, final String path) {
        view.showLoadingCustomMsgDialog("正在保存相册");
        addSubscription(
                Observable
                        .<String>create(subscriber -> copyFileToAlbum(path, opPicPath, subscriber))
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(new BaseObserver<String>(null) {
                            @Override
                            public void onNext(String result) {
                                view.dismissLoadingCustomDialog();
                                if (!TextUtils.isEmpty(result)) {
                                    view.onSaveSuccess(result);
                                } else {
                                    view.showToast("保存失败");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                view.dismissLoadingCustomDialog();
                            }
                        })
        );
    }

    /**
     * Copies opPicPath to a newly generated name under path, with the same separator rule as
     * saveBitmapToFile. It emits an empty string when the copy reports failure, and exceptions
     * from creating the directory or copying reach onError.
     */
    public static void copyFileToAlbum(String path, String opPicPath, ObservableEmitter<String> subscriber) throws Exception {
        FileUtils.createOrExistsDir(path);
        String targetPath = path + FileNameUtil.createPicName();
        boolean success = FileUtils.copy(opPicPath, targetPath);
        if (success) {
            subscriber.onNext(targetPath);
        } else {
            subscriber.onNext("");
        }
    }
}
