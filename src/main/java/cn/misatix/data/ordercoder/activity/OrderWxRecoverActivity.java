/*
 * Sells a manual data-recovery service by loading priced packages, letting the user pick one,
 * creating an order for a chosen payment channel and handing payment to the WeChat SDK, Alipay, an
 * H5 confirm page or a WeChat mini program. Control runs from initEventAndData asking the
 * presenter for goods, to onGoodsLoaded filling the adapter, to the PayPopup, whose channel
 * buttons call createOrder with a type code that onMakeOrderSuccess dispatches on. Payment checks
 * end in onOrderDetail, which opens the success screen. The fields orderSn, selectedGoods and
 * selectedIndex carry state between these steps, and LayoutStyle decides the layout, status bar
 * and list form.
 */
package cn.misatix.data.ordercoder.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pay.PayResult;

import androidx.annotation.NonNull;

import cn.tortavan.phone.recovery.R;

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
import cn.tortavan.phone.recovery.ui.my.adapter.OrderWxAdapter;
import cn.misatix.data.ordercoder.adapter.OrderWxV1Adapter;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zld.inlandlib.ui.commom.popup.PayPopup;

import app.ad.AdConfigUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import orderpay.OrderPayContract;
import orderpay.OrderPayPresenter;

import io.reactivex.Observable;

import style.LayoutStyle;

import util.CurrencyUtil;
import app.utils.StatusBarUtil;

/**
 * 微信恢复下单Activity
 * 选择套餐并完成下单支付
 */
public class OrderWxRecoverActivity extends BaseActivity<OrderPayPresenter> implements OrderPayContract.OrderPayView, View.OnClickListener {

    /**
     * Holds the running Alipay stream so disposePay can cancel it when the screen is destroyed.
     */
    public Disposable payDisposable;
    public BaseQuickAdapter goodsAdapter;
    public String goodsId;
    /**
     * Set only in onMakeOrderSuccess, so it has no value before the first order is made.
     */
    public String orderSn;
    public String goodsTruePrice;
    /**
     * Index into goodsList of the highlighted package; the pay button in onClick pays for this
     * entry.
     */
    public int selectedIndex = 0;
    /**
     * Replaced wholesale by onGoodsLoaded and handed to the adapter as its data.
     */
    public List<GoodListBean.GoodsPriceArrayBean> goodsList = new ArrayList<>();

    // UI组件
    public TextView titleView, priceView, recoveryTipView;
    public RecyclerView goodsRecycler;
    /**
     * The package passed to the last showPayPopup call; onOrderDetail reads its remark for the
     * success screen.
     */
    public GoodListBean.GoodsPriceArrayBean selectedGoods;
    public PayPopup payPopup;

    /**
     * 选择商品
     */
    public void selectGoods(int position) {
        // 取消之前选中的状态
        goodsList.get(selectedIndex).setSelec(false);
        // Both the old and the new row are refreshed, so only one item shows as selected; picking
        // the already selected position clears and then sets the same flag, leaving it selected.
        goodsAdapter.notifyItemChanged(selectedIndex);
        // 选择新的商品
        goodsList.get(position).setSelec(true);
        goodsAdapter.notifyItemChanged(position);

        // selectedIndex changes only after the old row is cleared, because the clearing step reads
        // it.
        selectedIndex = position;
        goodsId = goodsList.get(position).getGoods_id();
        goodsTruePrice = goodsList.get(position).getGoods_true_price();
        // For a true price of "99" the label becomes "（ " plus the CurrencyUtil symbol plus "99
        // ）".
        priceView.setText("（ " + CurrencyUtil.getCurrencySymbol() + goodsTruePrice + " ）");
    }

    /**
     * 下单成功回调
     */
    @Override
    public void onMakeOrderSuccess(MakeOrderBean makeOrderBean, String payType) {
        // Stored so the later status query can use it, whichever channel follows.
        orderSn = makeOrderBean.getOrder_sn();

        // payType is the code the popup passed to createOrder: "1" and "2" use the in-app WeChat
        // and Alipay SDKs with the order url as their payload, and every other code opens the H5
        // confirm page.
        if (payType.equals("1")) {
            payWithWxParams(makeOrderBean.getUrl());
        } else if (payType.equals("2")) {
            payWithAlipayAsync(makeOrderBean.getUrl());
        } else {
            // Only this branch saves the order number to shared preferences under pay_order_sn.
            SPUserUitl.set("pay_order_sn", orderSn);
            startActivity(H5PayConfirmActivity.class, H5PayConfirmActivity.createIntent(makeOrderBean, payType, "微信恢复工程师预约", "微信恢复工程师预约"));
            // Code "9" also launches the release build of the WeChat mini program named by the
            // order's appid at the order url, using the app's WeChat appid from the share platform
            // config.
            if (payType.equals("9")) {
                String id = PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN).getAppid();
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(mActivity, id);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = makeOrderBean.getAppid(); // 填小程序原始id
                req.path = makeOrderBean.getUrl(); //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                iwxapi.sendReq(req);
            }
        }
    }

    /**
     * 商品加载成功回调
     */
    @Override
    public void onGoodsLoaded(GoodListBean goodsListBean) {
        // When the new list is empty nothing is selected, and the pay button in onClick then does
        // nothing.
        goodsList = goodsListBean.getGoods_price_array();
        goodsAdapter.setNewInstance(goodsList);
        // 默认选中第一个
        if (goodsAdapter.getData().size() > 0) {
            // Selecting the first package fills goodsId, goodsTruePrice and the price label before
            // any tap.
            selectGoods(0);
        }
    }

    /**
     * 获取布局ID
     */
    @Override
    public int getLayoutId() {
        // Styles 1 and 2 get their own layouts and any other value uses the default; initToolbar
        // and initRecycler split on the same values.
        switch (LayoutStyle.getStyle()) {
            case 1:
                return R.layout.activity_order_wx_recover1;
            case 2:
                return R.layout.activity_order_wx_recover2;
        }
        return R.layout.activity_order_wx_recover;
    }

    @Override
    public void onPopupAction(int key) {
        // Only key 0 starts a payment check; other keys are ignored.
        if (key == 0) {
            mPresenter.queryPayResult();
        }
    }

    /**
     * 处理支付宝支付结果
     */
    public void handleAlipayResult(String resultStatus) {
        // The argument is the raw string from PayTask.pay, which PayResult parses to get its
        // status code.
        PayResult payResult = new PayResult(resultStatus);
        String resultStatus2 = payResult.getResultStatus();
        // Only 9000 moves on to the payment check; 4000, 4001 and 6002 show a toast, while 6001
        // and any unlisted code do nothing.
        if (resultStatus2.equals("9000")) {
            mPresenter.queryPayResult();
        } else if (resultStatus2.equals("4000")) {
            showToast(getString(R.string.toast_no_alipay));
        } else if (resultStatus2.equals("4001")) {
            showToast(getString(R.string.toast_alipay_erro));
        } else if (resultStatus2.equals("6001")) {
        } else if (resultStatus2.equals("6002")) {
            showToast(getString(R.string.toast_network));
        }
    }

    /**
     * 初始化数据
     */
    @Override
    public void initEventAndData() {
        // Asks the presenter for goods with argument 4, then binds the views and builds the
        // adapter that onGoodsLoaded fills.
        mPresenter.loadGoods(4);
        initViews();
        initRecycler();
    }

    /**
     * 初始化工具栏
     */
    @Override
    public void initToolbar() {
        // Styles 1 and 2 use a dark status bar; every other style uses a transparent one.
        switch (LayoutStyle.getStyle()) {
            case 1:
            case 2:
                changStatusDark(true);
                break;
            default:
                StatusBarUtil.setTransparent(this);
                break;
        }
    }

    @Override
    public void inject() {
        // The presenter is created only once, so a repeated inject keeps the existing instance.
        if (mPresenter == null) {
            mPresenter = new OrderPayPresenter();
        }
    }

    @Override
    public void onStatusChanged(String newStatus) {
    }

    /**
     * 支付宝支付
     */
    private String payWithAlipay(String orderInfo) throws Exception {
        // PayTask.pay blocks until the Alipay flow returns, and it is called only from the stream
        // in payWithAlipayAsync.
        PayTask payTask2 = new PayTask(mActivity);
        String result = payTask2.pay(orderInfo, true);
        return result;
    }

    /**
     * 异步支付宝支付
     */
    public void payWithAlipayAsync(String payUrl) {
        // The blocking call runs inside map, so the thread it uses is set by
        // RxUtils.rxSchedulerHelper; an exception from it reaches onError, which shows a failure
        // toast, and otherwise the result string goes to handleAlipayResult.
        payDisposable = Observable.just(payUrl)
            .map(orderInfo -> payWithAlipay(orderInfo))
            .compose(RxUtils.rxSchedulerHelper())
            .subscribeWith(new BaseObserver<String>(null) {
                @Override
                public void onNext(String result) {
                    handleAlipayResult(result);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    showToast("支付失败");
                }
            });
    }

    /**
     * 查询订单是否已支付
     */
    @Override
    public void queryOrderStatus() {
        // Sends the order number saved by onMakeOrderSuccess, which is null until an order has
        // been made.
        mPresenter.checkOrderStatus(orderSn);
    }

    public final void disposePay() {
        // Does nothing when no payment has started or the stream is already disposed.
        if (payDisposable != null && !payDisposable.isDisposed()) {
            payDisposable.dispose();
        }
    }

    /**
     * 初始化商品列表
     */
    public final void initRecycler() {
        switch (LayoutStyle.getStyle()) {
            case 1:
            case 2:
                // In the grid styles (two columns) a tap only changes the selection, and paying
                // goes through the pay button in onClick.
                goodsAdapter = new OrderWxV1Adapter();
                goodsRecycler.setLayoutManager(new GridLayoutManager(this, 2));
                goodsRecycler.setAdapter(goodsAdapter);
                goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        selectGoods(position);
                    }
                });
                break;
            default:
                // The list style skips selection: a tap needs a login and then opens the pay popup
                // straight away for the tapped item.
                goodsAdapter = new OrderWxAdapter();
                goodsRecycler.setLayoutManager(new LinearLayoutManager(this));
                goodsRecycler.setAdapter(goodsAdapter);
                goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        if (!SimplifyUtil.checkLogin()) {
                            // A logged-out tap opens the login URL from AdConfigUtil with a VIEW
                            // intent, or does nothing when that URL is empty, and it never shows
                            // the popup.
                            String frontH5 = AdConfigUtil.getLoginUrl();
                            if (!TextUtils.isEmpty(frontH5)) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(frontH5));
                                startActivity(intent);
                            }
                            return;
                        }
                        GoodListBean.GoodsPriceArrayBean goods = (GoodListBean.GoodsPriceArrayBean) adapter.getItem(position);
                        selectedGoods = goods;
                        showPayPopup(selectedGoods);
                    }
                });
                break;
        }
    }

    /**
     * 初始化视图
     */
    public final void initViews() {
        titleView = findViewById(R.id.tv_navigation_bar_center);
        goodsRecycler = findViewById(R.id.rv_good);
        recoveryTipView = findViewById(R.id.tv_recovery_scene);
        priceView = findViewById(R.id.tv_submit_price);

        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.ll_container_pay).setOnClickListener(this);
        titleView.setText("人工数据恢复");

        // 根据不同App显示不同的恢复场景提示
        if (AppUtils.getAppPackageName().equals("cn.mashanghudong.recovery.master")) {
            recoveryTipView.setText("1、SD卡恢复\n2、U盘恢复\n3、移动硬盘恢复\n4、数码存储卡恢复\n5、笔记本硬盘恢复\n6、台式机硬盘恢复\n7、微信消息恢复\n8、微信好友找回\n9、数据越早恢复，成功率越高");
        } else if (AppUtils.getAppPackageName().equals("cn.zhilianda.data.recovery") || AppUtils.getAppPackageName().equals("cn.tortavan.picture.scanner.master")
                   || AppUtils.getAppPackageName().equals("cn.tortavan.picture.recover.repair")) {
            // These three package names share this list.
            recoveryTipView.setText("1、SD卡恢复\n2、U盘恢复\n3、移动硬盘恢复\n4、SSD/HDD恢复\n5、数码存储卡恢复\n6、笔记本硬盘恢复\n7、台式机硬盘恢复\n8、行车记录仪恢复\n9、数据越早恢复，成功率越高");
        } else if (AppUtils.getAppPackageName().equals("cn.tortavan.phone.recovery")) {
            recoveryTipView.setText("1、微信好友找回\n2、微信消息恢复\n3、微信消息清除\n4、照片恢复\n5、电脑恢复\n6、内存卡恢复\n7、U盘恢复\n8、移动硬盘恢复\n9、数据越早恢复，成功率越高");
        } else if (AppUtils.getAppPackageName().equals("cn.yunxiaozhi.data.recovery.clearer")) {
            recoveryTipView.setText("1、微信聊天记录恢复\n2、微信通讯录找回\n3、QQ聊天记录导出\n4、其他微信数据找回");
        } else if (AppUtils.getAppPackageName().equals("cn.yunzhimi.picture.scanner.spirit")) {
            recoveryTipView.setText("1、回收站恢复\n2、分区数据恢复\n3、硬盘故障恢复\n4、磁盘损坏恢复\n5、U盘存储卡恢复\n6、格式化恢复");
        } else {
            // Any package not matched above gets this default list.
            recoveryTipView.setText("1、误删微信消息恢复\n2、微信数据库损坏恢复\n3、拉黑记录恢复\n4、查看手机上多个账号聊天记录\n5、误删微信好友恢复\n6、加回拉黑好友\n7、已知wx_id加好友\n8、找回照片、视频、音频、文档、短信等手机数据\n9、数据越早恢复，成功率越高");
        }
    }

    /**
     * 解析 key=value&key=value 形式的支付参数并调起微信支付
     */
    public final void payWithWxParams(String payParams) {
        // Each pair must be key=value. A pair with an empty key is skipped, and a value keeps any
        // '=' of its own. For example, "appid=a&package=Sign=WXPay" gives
        // {appid=a, package=Sign=WXPay}.
        String[] pairs = payParams.split("&");
        // Pairs with no key are dropped: the empty middle pair of "a=1&&b=2" splits to [""] and is
        // skipped, so an empty payParams leaves the map empty and no request is sent.
        HashMap<String, String> params = new HashMap<>();
        for (int index = 0; index < pairs.length; index++) {
            String[] keyValue = pairs[index].split("=", 2);
            if (!TextUtils.isEmpty(keyValue[0])) {
                params.put(keyValue[0], keyValue[1]);
            }
        }
        if (params.size() > 0) {
            // The same appid creates the API instance, and any of the seven keys absent from the
            // string leaves its request field null.
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, params.get("appid"));
            PayReq req = new PayReq();
            req.appId = params.get("appid");
            req.partnerId = params.get("partnerid");
            req.prepayId = params.get("prepayid");
            req.packageValue = params.get("package");
            req.nonceStr = params.get("noncestr");
            req.timeStamp = params.get("timestamp");
            req.sign = params.get("sign");
            iwxapi.sendReq(req);
        }
    }

    /**
     * 弹出支付选择弹窗
     */
    public final void showPayPopup(GoodListBean.GoodsPriceArrayBean goods) {
        // 记录当前支付的商品，支付成功页需要用到
        selectedGoods = goods;
        if (payPopup == null) {
            // The popup and its channel flags are built once and reused; later calls only update
            // the discount and the listener.
            Boolean[] channels = SimplifyUtil.getShowPayChannelBoolean();
            payPopup = new PayPopup(mActivity, channels);
            payPopup.setPopupGravity(Gravity.BOTTOM);
        }

        // 根据商品设置优惠信息
        int discountChannel = goods.getPay_discount_channel();
        String discountExplanation = goods.getPay_discount_explanation();
        // Discount channel and text come from the chosen package, so they change each time the
        // popup opens.
        payPopup.setPayDiscount(discountChannel, discountExplanation);

        // 设置支付方式点击回调
        payPopup.setOnPayClickListener(new PayPopup.OnPayClickListener() {
            @Override
            public void onWechatPayClick() {
                // Each button sends the package id with its channel code, one of 1, 2, 6, 7, 9 or
                // 10, and onMakeOrderSuccess later dispatches on that code.
                mPresenter.createOrder(goods.getGoods_id(), "1");
            }

            @Override
            public void onAlipayClick() {
                mPresenter.createOrder(goods.getGoods_id(), "2");
            }

            @Override
            public void onWechatScanPayClick() {
                mPresenter.createOrder(goods.getGoods_id(), "6");
            }

            @Override
            public void onAlipayScanPayClick() {
                mPresenter.createOrder(goods.getGoods_id(), "7");
            }

            @Override
            public void onMiniProgramPayClick() {
                mPresenter.createOrder(goods.getGoods_id(), "9");
            }

            @Override
            public void onTransferPayClick() {
                mPresenter.createOrder(goods.getGoods_id(), "10");
            }
        });
        // The listener is replaced before showing, so it captures the package passed in this call.
        payPopup.showPopupWindow();
    }

    @Override
    public void onDestroy() {
        // The Alipay stream is disposed before the base teardown, so its result is no longer
        // delivered to this destroyed screen.
        disposePay();
        super.onDestroy();
    }

    @Override
    public void onUserDetail(UserDetailBean userDetailBean) {
        // 不需要用户信息
    }

    @Override
    public void onPurchaseHistory(List<PurchaseHistoryBean> historyList) {
        // 不需要购买记录
    }

    @Override
    public void onOrderDetail(CallbackGetOrderDetailBean orderDetailBean) {
        // 订单详情查询成功，检查支付状态
        if (orderDetailBean.getPay_status() == 2) {
            // Only pay_status 2 opens the success screen, passing the selected package's remark;
            // other statuses do nothing here.
            startActivity(WxRecoverSuccessActivity.class,
                    WxRecoverSuccessActivity.buildArgs(selectedGoods.getRemark()));
        }
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            //返回
            finish();
        } else if (id == R.id.ll_container_pay) {
            if (!SimplifyUtil.checkLogin()) {
                AdConfigUtil.startLogin(this);
                return;
            }
            // 商品列表尚未加载时不弹出支付
            if (goodsList == null || goodsList.isEmpty()) {
                return;
            }
            // Pays for the highlighted package, which is the first one by default after loading.
            showPayPopup(goodsList.get(selectedIndex));
        }
    }

    /**
     * Empty callbacks that the view contract requires.
     */
    @Override
    public void onDataEmpty() {
    }

    @Override
    public void onGoodsSearched(GoodListBean goodListBean) {
    }

}
