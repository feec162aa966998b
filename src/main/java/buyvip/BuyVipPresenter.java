package buyvip;

import android.text.TextUtils;

import java.util.List;

import app.base.BasePresenter;
import app.common.RxBus;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.bean.other.PurchaseHistoryBean;
import cn.misatix.data.http.core.event.PaySuccessEvent;
import cn.misatix.data.http.core.event.WXPayEvent;
import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * VIP purchase: the packages, orders, and the order check. A payment counts only when the
 * backend reports the order paid; the user's VIP state is then read from the backend again.
 */
public class BuyVipPresenter extends BasePresenter<BuyVipContract.View> {

    /**
     * Goods type of the VIP packages, and of the leave-page promotion package.
     */
    public static final String GOODS_TYPE_VIP = "1";
    public static final String GOODS_TYPE_PROMOTION = "5";

    @Override
    public void attachView(BuyVipContract.View view) {
        super.attachView(view);
        // WeChat Pay reports back through WXPayEntryActivity; signing in elsewhere refreshes the user.
        addDisposable(RxBus.getDefault().toObservable(WXPayEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (this.view != null) {
                        this.view.onBackResult(event.getBackResult());
                    }
                }));
        // A payment confirmed elsewhere (the H5 confirm page) has stored the user again.
        addDisposable(RxBus.getDefault().toObservable(PaySuccessEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (this.view != null) {
                        this.view.onVipStatusChanged();
                    }
                }));
        addDisposable(RxBus.getDefault().toObservable(LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (this.view != null) {
                        userDetail();
                    }
                }));
    }

    public void loadGoodsList() {
        view.showLoadingDialog();
        addDisposable(dataManager.goodsList(GOODS_TYPE_VIP)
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

    public void loadPromotion() {
        addDisposable(dataManager.goodsList(GOODS_TYPE_PROMOTION)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<GoodListBean>(null) {
                    @Override
                    public void onNext(GoodListBean goods) {
                        if (view != null && goods.getGoods_price_array() != null && !goods.getGoods_price_array().isEmpty()) {
                            view.onGoodsPriceLoaded(goods);
                        }
                    }
                }));
    }

    public void loadPurchaseHistory() {
        addDisposable(dataManager.purchaseHistory()
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<PurchaseHistoryBean>>(null) {
                    @Override
                    public void onNext(List<PurchaseHistoryBean> history) {
                        if (view != null) {
                            view.onPurchaseHistoryLoaded(history);
                        }
                    }
                }));
    }

    /**
     * payType: 1 WeChat, 2 Alipay, 6/7 scan to pay, 9 WeChat mini program, 10 transfer.
     */
    public void makeOrderOfVip(String goodsId, String payType) {
        if (TextUtils.isEmpty(goodsId)) {
            view.showToast("获取商品失败，请稍后重试");
            return;
        }
        view.showLoadingDialog();
        addDisposable(dataManager.makeOrderOfVip(goodsId, payType)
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
     * Asks the backend about the order: paid (pay_status 2) goes on to the view, anything else
     * is reported as not paid.
     */
    public void queryOrderStatus(String orderSn, String clickPosition, String goodsName) {
        if (TextUtils.isEmpty(orderSn)) {
            return;
        }
        view.showLoadingDialog();
        addDisposable(dataManager.callbackGetOrderDetail(orderSn)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<CallbackGetOrderDetailBean>(view) {
                    @Override
                    public void onNext(CallbackGetOrderDetailBean detail) {
                        view.dismissLoadingDialog();
                        if (detail.getPay_status() == 2) {
                            ZldMobclickAgent.onEventOfNeesUserId(view.getViewContext(), "Um_Event_VipSucceeded",
                                    "Um_Key_SourceEnterBuyPage", String.valueOf(clickPosition), "Um_Key_VipType", String.valueOf(goodsName));
                            view.onOrderDetail(detail);
                        } else {
                            ZldMobclickAgent.onEvent(view.getViewContext(), "Um_Event_VipFailed", "Um_Key_SourceEnterBuyPage",
                                    String.valueOf(clickPosition), "Um_Key_VipType", String.valueOf(goodsName), "Um_Key_UserID",
                                    SimplifyUtil.getUserId(), "Um_Key_FailureReason", "支付失败:" + detail.getPay_status());
                            view.showToast("订单未支付");
                        }
                    }
                }));
    }

    /**
     * Reads the user from the backend and stores it; the view then shows the VIP state.
     */
    public void userDetail() {
        if (!SimplifyUtil.checkLogin()) {
            return;
        }
        addDisposable(dataManager.userDetail()
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<UserDetailBean>(view) {
                    @Override
                    public void onNext(UserDetailBean user) {
                        SPUserUitl.setData(user);
                        view.onUserDetailLoaded(user);
                        view.onVipStatusChanged();
                    }
                }));
    }

    /**
     * After a payment app says it is done: the order is checked with the backend.
     */
    public void refreshUserInfo() {
        view.queryOrderStatus();
    }

    /**
     * Asks the backend for the trial VIP; granted, the user is read again.
     */
    public void activateExperienceVip() {
        view.showLoadingDialog();
        addDisposable(dataManager.experienceVip()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<cn.misatix.data.http.core.bean.BaseResponse<Object>>(view) {
                    @Override
                    public void onNext(cn.misatix.data.http.core.bean.BaseResponse<Object> response) {
                        view.dismissLoadingDialog();
                        view.showToast(response.getMsg());
                        if (response.getStatus() == 1) {
                            userDetail();
                        }
                    }
                }));
    }
}
