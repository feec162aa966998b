/*
 * Sells one item through Alipay inside a dialog and confirms the payment with the server. The
 * constructor builds the dialog and loads the goods list at once; the first entry fills the price
 * text, the pay button label and the goodsId and goodsType fields. A pay tap creates an order,
 * keeps its orderSn and hands the returned URL to Alipay's PayTask. A success status starts a
 * 6-second timer, then the order is queried. A paid order refreshes and stores the user detail,
 * posts PaySuccessEvent on RxBus and closes the dialog. Each network step shows the shared loading
 * indicator and hides it in its result handlers.
 */
package app.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.common.RxBus;
import app.pay.PayResult;
import cn.tortavan.phone.recovery.R;
import app.util.ToastUtil;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.event.PaySuccessEvent;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ScreenUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

public class PcVipPayDialog {

    public AlertDialog dialog;
    public BaseActivity activity;
    public TextView priceView;
    public String goodsId;
    public BaseObserver<String> payObserver;
    public QMUITipDialog dialogHud;
    public TextView payButton;
    public String orderSn;
    public String goodsType;

    public void showDialog() {
        dialog.show();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        int windowWidth = ScreenUtils.getScreenWidth();//获取屏幕当前宽度
        // The window is made 120 px narrower than the screen; for example, a 1080 px screen gives
        // 960 px.
        attributes.width = windowWidth - 120;
        dialog.setCanceledOnTouchOutside(true);//点击dialog以外的地方可关闭dialog
        dialog.getWindow().setAttributes(attributes);
    }

    public PcVipPayDialog(BaseActivity activity) {
        this.activity = activity;
        initDialog();
        // loadGoods calls showLoading, which creates dialogHud. Later hideLoading calls can then
        // use it without a null check.
        loadGoods();
    }

    public final void loadGoods() {
        showLoading();
        new CompositeDisposable().add(DataManager.getInstance().pcGoodsList("7")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<GoodListBean>(null) {
                    @Override
                    public void onNext(GoodListBean listBean) {
                        hideLoading();
                        // Only the first price entry is used. With an empty list, goodsId stays
                        // null, and a pay tap then stops at the empty check in createOrder.
                        if (listBean.getGoods_price_array().size() > 0) {
                            GoodListBean.GoodsPriceArrayBean bean = listBean.getGoods_price_array().get(0);
                            priceView.setText(bean.getGoods_true_price() + "元");
                            goodsId = bean.getId() + "";
                            payButton.setText("立即支付 (¥" + bean.getGoods_true_price() + ")");
                            // goodsType is read later only as the VIP type value in the analytics
                            // events.
                            goodsType=bean.getGoods_type()+"";
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        ToastUtil.show("获取商品失败");
                    }


                }));
    }

    public final void hideLoading() {
        dialogHud.dismiss();
    }

    public final void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        View view = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_pc_vip, null);
        view.findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reads the goodsId field when the tap happens, so a tap before the goods
                // load succeeds sends null and gets the failure toast.
                createOrder(goodsId, "2");
            }
        });
        priceView = view.findViewById(R.id.tv_pricce);
        // The same tv_pay view is both the click target set above and the label updated with the
        // price.
        payButton = view.findViewById(R.id.tv_pay);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
        builder.setView(view);

        dialog = builder.create();
        Window window = dialog.getWindow();

        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void createOrder(String goodsId, String payType) {
        if (TextUtils.isEmpty(goodsId)) {
            ToastUtil.show("获取商品失败，请稍后重试...");
            return;
        }
        showLoading();
        new CompositeDisposable().add(DataManager.getInstance().pcMakeOrder(goodsId, payType)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<MakeOrderBean>(null) {
                    @Override
                    public void onNext(MakeOrderBean callbackMakeOrderBean) {
                        hideLoading();
                        // orderSn must be stored here because the delayed order query reads this
                        // field rather than a parameter.
                        orderSn=callbackMakeOrderBean.getOrder_sn();
                        startAlipayPay(callbackMakeOrderBean.getUrl());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        hideLoading();
                        ToastUtil.show(e.getMessage());
                    }


                }));


    }

    public void startAlipayPay(String url) {
        // The blocking Alipay call runs inside map, under whatever schedulers rxSchedulerHelper
        // applies. An exception thrown by pay reaches onError and shows the failure toast.
        payObserver = Observable.just(url)
                .map((s) -> payWithAlipay(s))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(null) {
                    @Override
                    public void onNext(String s) {
                        handlePayResult(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show("支付失败");
                    }


                });

    }

    private String payWithAlipay(String s) throws Exception {
        PayTask alipay = new PayTask(activity);
        return alipay.pay(s, true);
    }

    public void handlePayResult(String payResult) {
        // PayResult splits the raw Alipay result string. Only resultStatus drives the branches
        // below, and each known code is compared as a string.
        PayResult payResultObj = new PayResult(payResult);
        String resultStatus = payResultObj.getResultStatus();

        if (resultStatus.equals("9000")) {


            // Only this status leads to a server check. The loading indicator shown by
            // startPayTimer stays up until the order query returns.
            startPayTimer();

        } else if (resultStatus.equals("4000")) {
            ToastUtil.show(activity.getString(R.string.toast_no_alipay));
        } else if (resultStatus.equals("4001")) {
            ToastUtil.show(activity.getString(R.string.toast_alipay_erro));
        } else if (resultStatus.equals("6001")) {

        } else if (resultStatus.equals("6002")) {
            ToastUtil.show(activity.getString(R.string.toast_network));
        }
    }

    /**
     * The order is queried once, after a fixed 6 second wait, and errors from the timer are
     * dropped. The loading indicator stays up through the wait and is hidden by the query's
     * onNext or onError.
     */
    public void startPayTimer() {
        showLoading();
        Disposable subscription = Observable.timer(6, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> onOrderTimeout(time), throwable -> ignoreError(throwable));
        new CompositeDisposable().add(subscription);

    }

    private void onOrderTimeout(Long time) throws Exception {
        // Uses the orderSn field set when the order was created.
        queryOrderDetail(orderSn);

    }

    public static void ignoreError(Throwable throwable) throws Exception {

    }

    public void queryOrderDetail(String orderSn) {
        new CompositeDisposable().add(DataManager.getInstance().pcGetOrderDetail(orderSn)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<CallbackGetOrderDetailBean>(null) {
                    @Override
                    public void onNext(CallbackGetOrderDetailBean callbackGetOrderDetailBean) {
                        hideLoading();
                        // A pay_status of 2 takes the success path. Any other value shows the
                        // failure toast, sends an analytics event carrying that status and closes
                        // the dialog.
                        if (callbackGetOrderDetailBean.getPay_status() == 2) {
                            ToastUtil.show("支付成功");
                            refreshUserDetail();
                        } else {

                            ToastUtil.show("支付失败");
                            ZldMobclickAgent.onEvent(activity, "Um_Event_VipFailed", "Um_Key_SourceEnterBuyPage",
                                    "0", "Um_Key_VipType", goodsType, "Um_Key_UserID", SimplifyUtil.getUserId(),
                                    "Um_Key_FailureReason",
                                    "支付失败:" + callbackGetOrderDetailBean.getPay_status());

                            dismissDialog();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        super.onError(e);
                        // On a query error only the indicator is hidden, and the dialog stays open
                        // so the user can try again.
                        hideLoading();
                    }


                }));

    }

    /**
     * The stored user detail is updated before PaySuccessEvent is posted, so subscribers that read
     * the stored data see the new state. No onError is overridden here, so on failure the dialog
     * is not closed by this method.
     */
    public void refreshUserDetail() {
        CompositeDisposable compositeDisposable = new CompositeDisposable();

        Disposable userDetailDisposable = DataManager.getInstance().userDetail()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<UserDetailBean>(null) {
                    @Override
                    public void onNext(UserDetailBean userDetailBean) {
                        SPUserUitl.setData(userDetailBean);
                        RxBus.getDefault().post(new PaySuccessEvent());
                        ZldMobclickAgent.onEventOfNeesUserId(activity, "Um_Event_VipSucceeded", "Um_Key_SourceEnterBuyPage",
                                "0", "Um_Key_VipType", goodsType);
                        dismissDialog();
                    }
                });
        compositeDisposable.add(userDetailDisposable);
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public final void showLoading() {
        // The tip dialog is created once and then reused by every later showLoading call.
        if (dialogHud == null) {
            dialogHud = new QMUITipDialog.Builder(activity)
                    .setIconType(1)
                    .setTipWord("正在加载")
                    .create();
        }

        dialogHud.show();
    }
}
