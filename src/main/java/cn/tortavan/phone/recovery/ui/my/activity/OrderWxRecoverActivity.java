/*
 * Sells manual data-recovery items and runs their payment. The goods list requested at start
 * arrives in showGoodList. Tapping an item requires a login, stores the item in selectedGoods and
 * opens a pay popup whose buttons call makeOrder with a channel code. onMakeOrder saves orderSn
 * and sends code 1 to the WeChat SDK and code 2 to Alipay. Any other code goes to an H5
 * confirmation page, and code 9 also launches a WeChat mini program. onPollOrder looks up orderSn,
 * and a pay status of 2 opens the success screen.
 */
package cn.tortavan.phone.recovery.ui.my.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.ui.login.AccountActivity;
import cn.tortavan.phone.recovery.ui.my.adapter.OrderWxAdapter;
import cn.misatix.app.general.module.mvp.pay.H5PayConfirmActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.bean.other.PurchaseHistoryBean;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zld.inlandlib.ui.commom.popup.PayPopup;

import payment.alipay.util.result.model.PayResult;
import shared.core.app.common.base.mvp.order.OrderContract;
import shared.core.app.common.base.mvp.order.OrderPresenter;
import app.utils.StatusBarUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderWxRecoverActivity extends BaseActivity<OrderPresenter> implements OrderContract.OrderView {
    @BindView(R.id.tv_navigation_bar_center)
    public TextView tvNavigationBarCenter;
    @BindView(R.id.rv_good)
    public RecyclerView rvGood;

    public OrderWxAdapter adapter;
    public PayPopup payPopup;
    /**
     * Set on each logged-in item tap; onOrderDetail reads its remark for the success screen.
     */
    public GoodListBean.GoodsPriceArrayBean selectedGoods;
    /**
     * Set by onMakeOrder and read by onPollOrder; each new order replaces it.
     */
    public String orderSn;
    /**
     * Holds the pending Alipay call so onDestroy can cancel it.
     */
    public Disposable requestDisposable;

    @Override
    public void showPayStatusFree(int pay_status_free) {
        // Only a value of 0 starts the payment check; any other value does nothing here.
        if (pay_status_free == 0) {
            mPresenter.startPayCheck();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_wx_recover;
    }

    @Override
    public void initEventAndData() {
        // The list arrives in showGoodList, which fills the adapter that initRecyclerView creates
        // right after this call.
        mPresenter.getGoodsList(4);
        initRecyclerView();
    }

    @Override
    public void onActionDone() {

    }

    @Override
    public void initToolbar() {
        StatusBarUtil.initStatusBarWindow(this, getWindow());
        tvNavigationBarCenter.setText("人工数据恢复");
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new OrderPresenter();
        }
    }

    @Override
    public void onPollOrder() {
        // Uses the orderSn saved by the most recent onMakeOrder.
        mPresenter.getOrderDetail(orderSn);
    }

    @Override
    public void showPurchaseHistory(List<PurchaseHistoryBean> list) {

    }

    @Override
    public void onDestroy() {
        // Cancels a pending Alipay call first, so its result is not handled after the screen is
        // gone.
        disposeRequest();
        super.onDestroy();
    }

    @OnClick(R.id.iv_navigation_bar_left)
    public void onViewClicked() {
        finish();
    }

    private void disposeRequest() {
        // Skips the call when no Alipay request was started or it is already disposed.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
    }

    private void initRecyclerView() {
        adapter = new OrderWxAdapter();
        rvGood.setLayoutManager(new LinearLayoutManager(this));
        rvGood.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Without a login the account screen opens and selectedGoods keeps its previous
                // value.
                if (!SimplifyUtil.checkLogin()) {
                    startActivity(AccountActivity.class);
                    return;
                }
                selectedGoods = (GoodListBean.GoodsPriceArrayBean) adapter.getItem(position);
                showPayPopup(selectedGoods);
            }
        });
    }

    private void showPayPopup(final GoodListBean.GoodsPriceArrayBean goodsPriceBean) {
        // The popup and its channel flags from SimplifyUtil are set up once; later taps reuse them
        // and only update the discount and the listener.
        if (null == payPopup) {
            Boolean[] aBooleans = SimplifyUtil.getShowPayChannelBoolean();
            payPopup = new PayPopup(mActivity, aBooleans);
            payPopup.setPopupGravity(Gravity.BOTTOM);
        }
        int payDiscountType = goodsPriceBean.getPay_discount_channel();
        String payDiscountDesc = goodsPriceBean.getPay_discount_explanation();
        payPopup.setPayDiscount(payDiscountType, payDiscountDesc);
        // Every callback orders the same goods id and differs only in the channel code, which
        // comes back as payType in onMakeOrder.
        payPopup.setOnPayClickListener(new PayPopup.OnPayClickListener() {

            @Override
            public void onPayType6Click() {
                mPresenter.makeOrder(goodsPriceBean.getGoods_id(), "6");
            }

            @Override
            public void onWechatPayClick() {
                mPresenter.makeOrder(goodsPriceBean.getGoods_id(), "1");
            }

            @Override
            public void onPayType7Click() {
                mPresenter.makeOrder(goodsPriceBean.getGoods_id(), "7");
            }

            @Override
            public void onPayType10Click() {
                mPresenter.makeOrder(goodsPriceBean.getGoods_id(), "10");
            }

            @Override
            public void onAlipayClick() {
                mPresenter.makeOrder(goodsPriceBean.getGoods_id(), "2");
            }

            @Override
            public void onMiniProgramPayClick() {
                mPresenter.makeOrder(goodsPriceBean.getGoods_id(), "9");
            }
        });
        payPopup.showPopupWindow();
    }

    @Override
    public void showGoodList(GoodListBean goodsBean) {
        adapter.setNewInstance(goodsBean.getGoods_price_array());
    }

    @Override
    public void onMakeOrder(MakeOrderBean bean, String payType) {
        // Saved before dispatch so later order lookups use this order.
        orderSn = bean.getOrder_sn();
        if (payType.equals("1")) {
            launchWechatPay(bean.getUrl());
        } else if (payType.equals("2")) {
            startAlipayPay(bean.getUrl());
        } else {
            // Any code other than 1 and 2 stores the order number under pay_order_sn before the H5
            // confirmation page opens.
            SPUserUitl.set("pay_order_sn", orderSn);
            startActivity(H5PayConfirmActivity.class, H5PayConfirmActivity.buildBundle(bean, payType));
            if (payType.equals("9")) {
                // For code 9 the mini program is also launched: the app id comes from the WeChat
                // platform config, the mini program name from the order's appid and its path from
                // the order url.
                final String appId = PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN).getAppid();

                IWXAPI api = WXAPIFactory.createWXAPI(mActivity, appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = bean.getAppid();
                req.path = bean.getUrl();
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                api.sendReq(req);
            }
        }
    }

    private void launchWechatPay(String url) {
        // the url holds the pay request as key=value pairs joined by '&'
        String[] payKey = url.split("&");
        Map<String, String> payMap = new HashMap<>();
        for (int i = 0; i < payKey.length; i++) {
            // Splits on the first '=' only, so a value that itself contains '=' stays whole:
            // 'sign=ab=c' gives key sign and value ab=c; pairs with an empty key are skipped.
            String[] keyValue = payKey[i].split("=", 2);
            if (!TextUtils.isEmpty(keyValue[0])) {
                payMap.put(keyValue[0], keyValue[1]);
            }
        }
        // If nothing was parsed, no request is sent and the method returns without a message.
        if (payMap.size() > 0) {
            // The same appid value registers the API and fills the request; keys absent from the
            // url leave their request fields null.
            IWXAPI api = WXAPIFactory.createWXAPI(this, payMap.get("appid"));
            PayReq request = new PayReq();
            request.appId = payMap.get("appid");
            request.partnerId = payMap.get("partnerid");
            request.prepayId = payMap.get("prepayid");
            request.packageValue = payMap.get("package");
            request.nonceStr = payMap.get("noncestr");
            request.timeStamp = payMap.get("timestamp");
            request.sign = payMap.get("sign");
            api.sendReq(request);
        }
    }

    public void startAlipayPay(String url) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs inside map and the scheduler
        // composition decides its thread; the result string then goes to handleAlipayResult.
        requestDisposable = Observable.just(url)
                .map(requestUrl -> {
                    PayTask alipay = new PayTask(mActivity);
                    return alipay.pay(requestUrl, true);
                })
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(
                        new BaseObserver<String>(null) {
                            @Override
                            public void onNext(@NonNull String result) {
                                handleAlipayResult(result);
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                // The base error handling runs before the failure toast.
                                super.onError(e);
                                OrderWxRecoverActivity.this.showToast("支付失败");
                            }
                        }
                );
    }

    public void handleAlipayResult(String result) {
        PayResult payResult = new PayResult(result);
        String resultCode = payResult.getResultStatus();
        // 9000 starts the payment check; 4000, 4001 and 6002 show toasts from string resources;
        // 6001 and any other status show nothing.
        if (resultCode.equals("9000")) {
            mPresenter.startPayCheck();
        } else if (resultCode.equals("4000")) {
            showToast(getString(R.string.toast_no_alipay));
        } else if (resultCode.equals("4001")) {
            showToast(getString(R.string.toast_alipay_erro));
        } else if (resultCode.equals("6001")) {
        } else if (resultCode.equals("6002")) {
            showToast(getString(R.string.toast_network));
        }
    }

    @Override
    public void showUserDetail(UserDetailBean userDetailBean) {

    }

    @Override
    public void showOtherGoodList(GoodListBean goodsBean) {

    }

    @Override
    public void onOrderDetail(CallbackGetOrderDetailBean callbackGetOrderDetail) {

        // Only pay status 2 opens the success screen, whose text is the remark of selectedGoods.
        if (callbackGetOrderDetail.getPay_status() == 2) {
            startActivity(WxRecoverSuccessActivity.class,
                    WxRecoverSuccessActivity.buildBundle(selectedGoods.getRemark()));
        }

    }

    @Override
    public void onMessage(String s) {

    }
}
