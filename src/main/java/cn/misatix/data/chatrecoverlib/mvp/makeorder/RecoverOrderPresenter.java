/*
 * Presenter for the recovery-order screen. It fetches order detail, business and text config and
 * goods lists, and submits paid or free orders. Each request is an Rx chain registered with
 * addDisposable and reports its result to the attached view. Attaching also subscribes to
 * WXPayEvent on RxBus. startPayPolling opens a non-cancelable dialog that the recoverOrderDetail
 * callbacks dismiss, so a payment check usually runs startPayPolling, then the view's
 * queryOrderDetail, then recoverOrderDetail.
 */
package cn.misatix.data.chatrecoverlib.mvp.makeorder;

import app.base.BasePresenter;
import app.common.RxBus;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.bean.other.BussinessConfigBean;
import cn.misatix.data.http.core.bean.other.TextConfigBean;
import cn.misatix.data.http.core.event.WXPayEvent;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.BaseObserver;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * view and dataManager come from BasePresenter, and every chain here is handed to its
 * addDisposable rather than kept in a field.
 */
public class RecoverOrderPresenter extends BasePresenter<OrderContract.View2> implements OrderContract.Presenter {

    @Override
    public void attachView(OrderContract.View2 mvpView) {
        // The base attach runs before the bus subscription, so view is set before onWxPaySuccess
        // can receive an event.
        super.attachView(mvpView);
        subscribeWxPayEvent();
    }

    public void recoverOrderDetail(String order_idx) {
        // rxSchedulerHelper is composed before handleResult, so onNext receives the unwrapped
        // detail bean rather than the raw response.
        addDisposable(dataManager.callbackgetOrderDetailRecovery(order_idx)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<CallbackGetOrderDetailBean>(view) {
                    @Override
                    public void onNext(CallbackGetOrderDetailBean go2PayCallbackBean) {

                        // This dismisses the non-cancelable dialog opened by startPayPolling
                        // before the detail is shown.
                        view.dismissLoadingDialogOfNoCancelable();
                        view.showOrderDetail(go2PayCallbackBean);
                        int payStatus = go2PayCallbackBean.getPay_status();

                        // The detail is shown whatever the status. With pay_status 1 the view also
                        // gets the failure toast, and with 2 it gets only the detail.
                        if (payStatus != 2) {
                            view.showToast("支付失败");
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // BaseObserver handles the error first, then the dialog is closed so the
                        // non-cancelable dialog does not stay on screen after a failed query.
                        super.onError(t);
                        view.dismissLoadingDialogOfNoCancelable();
                    }

                }));
    }

    /**
     * Opens a non-cancelable dialog and schedules a single check 6 seconds later. The tick calls
     * queryOrderDetail and does not dismiss the dialog; only the error callback does.
     */
    public void startPayPolling() {
        view.showLoadingDialogOfNoCancelable();

        // timer emits a single 0L after 6 seconds. observeOn moves the tick to the main thread
        // because the view is touched there.
        addDisposable(Observable.timer(6, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimerTick, this::onTimerError));
    }

    /**
     * The tick value is ignored. The dialog stays open until the view's follow-up query reaches
     * recoverOrderDetail.
     */
    private void onTimerTick(Long tick) throws Exception {
        view.queryOrderDetail();
    }

    /**
     * This is the only place the polling chain closes its own dialog.
     */
    private void onTimerError(Throwable throwable) throws Exception {
        view.dismissLoadingDialogOfNoCancelable();
    }

    public void loadMiddlePageConfig() {
        // The config key is fixed, and onNext reads the bean field of the same name.
        addDisposable(dataManager.businessConfigList("chat_record_middle_page")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<BussinessConfigBean>(view) {
                    @Override
                    public void onNext(BussinessConfigBean b) {
                        view.showMessage(b.getChat_record_middle_page());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // No dialog was opened for this request, so the error path only logs.
                        t.printStackTrace();
                    }


                }));
    }

    public void loadTextConfig(String s) {
        // s is passed through unchanged as the config key.
        addDisposable(dataManager.textConfigList(s)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<TextConfigBean>(view) {
                    @Override
                    public void onNext(TextConfigBean b) {
                        view.showTextConfig(b);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        t.printStackTrace();
                    }


                }));
    }

    public void loadGoodsList(int type, int category) {
        view.showLoadingDialog();
        // The ints become strings by concatenation. For example, type 1 and category 5 are sent as
        // "1" and "5".
        addDisposable(dataManager.goodsList(type + "", category + "")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<GoodListBean>(view) {
                    @Override
                    public void onNext(GoodListBean goodListBean) {
                        view.dismissLoadingDialog();
                        view.showGoodList(goodListBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        t.printStackTrace();
                        view.dismissLoadingDialog();
                    }


                }));
    }

    public void loadGoodsListByType(int type, String category) {
        view.showLoadingDialog();
        // This is the same request as loadGoodsList, except category is sent exactly as given.
        addDisposable(dataManager.goodsList(type + "", category)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<GoodListBean>(view) {
                    @Override
                    public void onNext(GoodListBean goodListBean) {
                        view.dismissLoadingDialog();
                        view.showGoodList(goodListBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        t.printStackTrace();
                        view.dismissLoadingDialog();
                    }


                }));
    }

    public void submitRecoveryOrder(String type, String phone, String qq, String wechat, String equipment_info, String user_check_result, String user_remark, String goods_id, String pay_type, boolean is_urgent) {
        view.showLoadingDialog();
        // The first argument is fixed at "2" for this paid path. is_urgent true is sent as "1" and
        // false as "0".
        addDisposable(dataManager.makeOrderOfRecovery("2", type, phone, qq, wechat, equipment_info, user_check_result, user_remark, goods_id, pay_type, is_urgent ? "1" : "0")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<MakeOrderBean>(view) {

                    @Override
                    public void onNext(MakeOrderBean makeOrderBean) {
                        view.dismissLoadingDialog();
                        // pay_type is captured from the method arguments, so the view learns which
                        // payment to start without keeping it itself.
                        view.showOrderCreated(makeOrderBean, pay_type);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.dismissLoadingDialog();
                        t.printStackTrace();
                    }

                }));

    }

    public void submitCheckOrder(String type, String phone, String qq, String wechat, String equipment_info, String user_check_result, String user_remark, boolean is_urgent) {
        view.showLoadingDialog();
        // The call passes "3" in place of the "2" used by submitRecoveryOrder, and empty goods_id
        // and pay_type. The result goes to showMakeOrder rather than showOrderCreated.
        addDisposable(dataManager.makeOrderOfRecovery("3", type, phone, qq, wechat, equipment_info, user_check_result, user_remark, "", "", is_urgent ? "1" : "0")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<MakeOrderBean>(view) {
                    @Override
                    public void onNext(MakeOrderBean makeOrderBean) {
                        view.dismissLoadingDialog();
                        view.showMakeOrder(makeOrderBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        t.printStackTrace();
                        view.dismissLoadingDialog();
                    }

                }));
    }

    private void onWxPaySuccess(WXPayEvent event) throws Exception {
        // The event's back result is forwarded untouched.
        view.showCount(event.getBackResult());
    }

    /**
     * Called from attachView. Events are handled on the main thread.
     */
    public final void subscribeWxPayEvent() {
        // This runs on every attachView call, adding one bus subscription each time.
        addDisposable(RxBus.getDefault().toObservable(WXPayEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onWxPaySuccess));
    }

}
