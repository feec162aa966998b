package cn.misatix.app.general.module.mvp.pay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import app.common.RxBus;
import app.util.ToastUtil;
import app.utils.StatusBarUtil;
import cn.daltaro.zldkj.baselibrary.base.activity.AbstractSimpleActivity;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.event.PaySuccessEvent;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.tortavan.phone.recovery.R;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Pay in a web page or another app (scan to pay, mini program, transfer): the pay page opens,
 * and on return the user confirms here; the order then counts only when the backend reports it
 * paid, and the user is read again.
 */
public class H5PayConfirmActivity extends AbstractSimpleActivity {

    public static final String KEY_ORDER_SN = "key_order_sn";
    public static final String KEY_PAY_URL = "key_pay_url";
    public static final String KEY_PAY_TYPE = "key_pay_type";
    public static final String KEY_CLICK_POSITION = "key_click_position";
    public static final String KEY_GOODS_NAME = "key_goods_name";

    public final CompositeDisposable disposables = new CompositeDisposable();
    public String orderSn;

    public static Bundle createIntent(MakeOrderBean order, String payType, String clickPosition, String goodsName) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORDER_SN, order.getOrder_sn());
        bundle.putString(KEY_PAY_URL, order.getUrl());
        bundle.putString(KEY_PAY_TYPE, payType);
        bundle.putString(KEY_CLICK_POSITION, clickPosition);
        bundle.putString(KEY_GOODS_NAME, goodsName);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_pay_confirm);
        StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_app, R.color.bg_app);
        ((TextView) findViewById(R.id.tv_navigation_bar_center)).setText("确认支付");
        orderSn = getIntent().getStringExtra(KEY_ORDER_SN);
        if (TextUtils.isEmpty(orderSn)) {
            orderSn = (String) SPUserUitl.get("pay_order_sn", "");
        }
        ((TextView) findViewById(R.id.tv_goods_name)).setText(getIntent().getStringExtra(KEY_GOODS_NAME));
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(v -> finish());
        findViewById(R.id.btn_paid).setOnClickListener(v -> checkOrder());
        findViewById(R.id.btn_repay).setOnClickListener(v -> finish());
        openPayPage(getIntent().getStringExtra(KEY_PAY_URL));
    }

    /**
     * A pay page address opens in the browser; an order string that is no address has no page.
     */
    public void openPayPage(String url) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (android.content.ActivityNotFoundException e) {
                ToastUtil.show("未找到可以打开支付页面的应用");
            }
        }
    }

    /**
     * Paid (pay_status 2): the user is read and stored, PaySuccessEvent and UpdataUserInfoEvent go
     * out and the page closes; otherwise the user is told the order is not paid.
     */
    public void checkOrder() {
        disposables.add(DataManager.getInstance().callbackGetOrderDetail(orderSn)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<CallbackGetOrderDetailBean>(null) {
                    @Override
                    public void onNext(CallbackGetOrderDetailBean detail) {
                        if (detail.getPay_status() == 2) {
                            refreshUser();
                        } else {
                            ToastUtil.show("订单未支付，请完成支付后再试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(e.getMessage());
                    }
                }));
    }

    public void refreshUser() {
        if (!SimplifyUtil.checkLogin()) {
            finish();
            return;
        }
        disposables.add(DataManager.getInstance().userDetail()
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<UserDetailBean>(null) {
                    @Override
                    public void onNext(UserDetailBean user) {
                        SPUserUitl.setData(user);
                        ToastUtil.show("支付成功");
                        RxBus.getDefault().post(new PaySuccessEvent());
                        RxBus.getDefault().post(new UpdataUserInfoEvent());
                        finish();
                    }
                }));
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
