package orderpay;

import android.text.TextUtils;

import app.base.BasePresenter;
import app.common.RxBus;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.event.PaySuccessEvent;
import cn.misatix.data.http.core.event.WXPayEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Service packages: the goods of a scene, the order, and the order check. An order counts as
 * paid only when the backend says so.
 */
public class OrderPayPresenter extends BasePresenter<OrderPayContract.OrderPayView> {

    @Override
    public void attachView(OrderPayContract.OrderPayView view) {
        super.attachView(view);
        addDisposable(RxBus.getDefault().toObservable(WXPayEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (this.view != null) {
                        this.view.onPopupAction(event.getBackResult());
                    }
                }));
        // The H5 pay page has confirmed a payment with the backend.
        addDisposable(RxBus.getDefault().toObservable(PaySuccessEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> queryPayResult()));
    }

    /**
     * scene: the goods type of the packages (4 for engineer recovery).
     */
    public void loadGoods(int scene) {
        view.showLoadingDialog();
        addDisposable(dataManager.goodsList(String.valueOf(scene))
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<GoodListBean>(view) {
                    @Override
                    public void onNext(GoodListBean goods) {
                        view.dismissLoadingDialog();
                        view.onGoodsLoaded(goods);
                    }
                }));
    }

    public void createOrder(String goodsId, String payType) {
        if (TextUtils.isEmpty(goodsId)) {
            view.showToast("获取商品失败，请稍后重试");
            return;
        }
        view.showLoadingDialog();
        addDisposable(dataManager.makeOrderOfCoder(goodsId, payType)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<MakeOrderBean>(view) {
                    @Override
                    public void onNext(MakeOrderBean order) {
                        view.dismissLoadingDialog();
                        view.onMakeOrderSuccess(order, payType);
                    }
                }));
    }

    /**
     * A payment app is done: the view checks its order.
     */
    public void queryPayResult() {
        if (view != null) {
            view.queryOrderStatus();
        }
    }

    public void checkOrderStatus(String orderSn) {
        if (TextUtils.isEmpty(orderSn)) {
            return;
        }
        addDisposable(dataManager.callbackGetOrderDetail(orderSn)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<CallbackGetOrderDetailBean>(view) {
                    @Override
                    public void onNext(CallbackGetOrderDetailBean detail) {
                        if (detail.getPay_status() != 2) {
                            view.showToast("订单未支付");
                        }
                        view.onOrderDetail(detail);
                    }
                }));
    }
}
