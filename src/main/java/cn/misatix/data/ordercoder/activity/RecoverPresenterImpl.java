/*
 * Relays every FinishActyEvent posted on RxBus to the attached view's onActivityFinish, switching
 * to the main thread first.
 */
package cn.misatix.data.ordercoder.activity;

import app.common.RxBus;

import cn.misatix.data.http.core.event.other.FinishActyEvent;

import base.RxPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class RecoverPresenterImpl extends RxPresenter<RecoverContract.RecoverView> implements RecoverContract.RecoverPresenter {

    /**
     * 重写attachView，订阅Activity完成事件
     */
    @Override
    public void attachView(RecoverContract.RecoverView view) {
        super.attachView(view);
        // The subscription starts only on attach and is registered with addDisposable.
        subscribeFinishEvent();
    }

    public final void subscribeFinishEvent() {
        addDisposable(RxBus.getDefault().toObservable(FinishActyEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(event -> onFinishEvent(event))
        );
    }

    /**
     * Passes the event's string to the view unchanged.
     */
    private void onFinishEvent(FinishActyEvent event) throws Exception {
        // 调用View接口
        view.onActivityFinish(event.getActyStr());
    }

}
