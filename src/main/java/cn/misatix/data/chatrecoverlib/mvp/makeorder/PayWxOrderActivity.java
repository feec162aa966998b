/*
 * Collects the user's phone number, WeChat ID, QQ number and notes, lets them pick one of the
 * goods loaded by the presenter, and submits a recovery order that is then paid through WeChat,
 * Alipay or an H5 page, chosen by the pay type. initToolbar reads the extras and binds the views.
 * initEventAndData then asks the presenter for the page config and the goods list, which come back
 * through showMessage and showGoodList. The pay button checks login and the phone, may show a
 * confirm dialog, and calls createOrder. The presenter answers through showOrderCreated, and a
 * successful Alipay result starts payment polling. showOrderDetail then shows the success dialog
 * once the order reads as paid.
 */
package cn.misatix.data.chatrecoverlib.mvp.makeorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.OrderSuccessDialog;
import app.dialog.WxOrderHitDialog;

import cn.tortavan.phone.recovery.R;
import app.ad.AdConfigUtil;

import cn.misatix.app.general.module.mvp.pay.H5PayConfirmActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.bean.other.RecoverPageConfigBean;
import cn.misatix.data.http.core.bean.other.TextConfigBean;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.RegexUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zld.inlandlib.ui.CommonWebviewActivity;
import com.zld.inlandlib.ui.commom.popup.PayPopup;

import util.AppLinkUtil;
import app.utils.StatusBarUtil;
import util.CurrencyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.device.DeviceUtil;

import app.pay.PayResult;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Acts as the presenter's View2 and as the click listener for every clickable view. It keeps the
 * goods list, the selected index, the page config and the last order number as shared state
 * between the callbacks.
 */
public class PayWxOrderActivity extends BaseActivity<RecoverOrderPresenter> implements OrderContract.View2, View.OnClickListener {
    /**
     * These three keys are written by buildArguments and read back by getBundleData, so the two
     * must stay in step.
     */
    public static final String KEY_FOR_RECOVER_TYPE = "key_for_recover_type";
    public static final String KEY_FOR_CHECK_RESULT = "key_for_check_result";
    public static final String KEY_FOR_CONFIG_DATA = "key_for_config_data";
    public ImageView headerImage;
    public TextView nameText;
    public EditText phoneEdit;
    public EditText wxEdit;
    public EditText qqEdit;
    public EditText contentEdit;
    public TextView priceText;
    public NestedScrollView scrollView;
    /**
     * The scroll view's on-screen y, measured on the first scrollToView call. A value of 0 means
     * it has not been measured yet.
     */
    public int scrollTop;
    public RecyclerView goodRecycler;
    /**
     * Starts empty and is replaced as a whole by showGoodList. selectedIndex always indexes into
     * this list.
     */
    public List<GoodListBean.GoodsPriceArrayBean> goodsPriceList = new ArrayList<>();
    /**
     * Starts at 0. selectGood clears the item at this index before it selects a new one, so the
     * index must be valid in the current list.
     */
    public int selectedIndex;
    public WxOrderGoodAdapter goodAdapter;
    public RecyclerView explainRecycler;
    public String orderSn;
    public LinearLayout paymentLayout;
    public TextView paymentTitle1;
    public TextView paymentTitle2;

    public WxOrderHitDialog beforeSubmitDialog;
    public OrderSuccessDialog submitSucceedDialog;
    public PayPopup payPopup;
    /**
     * The value 3 picks the chat-record header, and any other value picks the friend header.
     * createOrder also sends it as a string.
     */
    public int recoverType;
    public String checkResult;
    public RecoverPageConfigBean configBean;
    public RelativeLayout freeOrderLayout;
    public TextView freeOrderTitle;
    /**
     * Stays null until showMessage parses the page config. The free-order click returns early
     * while it is null.
     */
    public RecoverPageConfigBean.FreeOrderConfig freeOrderConfig;
    /**
     * goodsId and goodsTruePrice are set only by selectGood. submitOrder reads the goods id from
     * goodsPriceList at selectedIndex instead.
     */
    public String goodsId;
    public String goodsTruePrice;
    public TextView freeOrderSubTitle;

    /**
     * Builds the extras this activity expects. The config bean goes in as a Serializable and is
     * cast back in getBundleData.
     */
    public static Bundle buildArguments(int recoverType, String checkResult, RecoverPageConfigBean pageConfigBean) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FOR_RECOVER_TYPE, recoverType);
        bundle.putString(KEY_FOR_CHECK_RESULT, checkResult);
        bundle.putSerializable(KEY_FOR_CONFIG_DATA, pageConfigBean);
        return bundle;
    }

    /**
     * Holds the Alipay subscription, so onDestroy can dispose it while the payment call is still
     * pending.
     */
    public Disposable disposable;

    private void onGoodItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectGood(position);
    }

    /**
     * Unmarks the old item and marks the new one, refreshing both rows. When both are index 0, the
     * same item is cleared and then set back to true. For a price of 29.9, priceText reads "（ "
     * plus the currency symbol, then "29.9 ）".
     */
    public void selectGood(int position) {
        GoodListBean.GoodsPriceArrayBean oldSeleGoods = goodsPriceList.get(this.selectedIndex);
        oldSeleGoods.setSelec(false);
        goodAdapter.notifyItemChanged(selectedIndex);

        GoodListBean.GoodsPriceArrayBean seleGoods = goodsPriceList.get(position);
        seleGoods.setSelec(true);
        goodAdapter.notifyItemChanged(position);
        this.selectedIndex = position;
        this.goodsId = seleGoods.getGoods_id();
        this.goodsTruePrice = seleGoods.getGoods_true_price();
        priceText.setText("（ " + CurrencyUtil.getCurrencySymbol() + goodsTruePrice + " ）");
    }

    /**
     * Skips the call when there is no subscription or it is already disposed, so repeated calls do
     * nothing.
     */
    public final void disposeSubscription() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Needs configBean and the payment views already bound, which is why initViews calls it after
     * binding them and after getBundleData has run.
     */
    public final void setupExplainView() {
        explainRecycler = findViewById(R.id.rv_explain);
        BaseQuickAdapter<String, BaseViewHolder> explainAdapter = new WxServiceExplainAdapter();
        explainRecycler.setLayoutManager(new LinearLayoutManager(this));
        explainRecycler.setAdapter(explainAdapter);

        List<String> titleContent = configBean.getService_explain().getContent_pay();
        explainAdapter.setNewInstance(titleContent);

        String onOff = configBean.getPayment_agreement().getOnoff();
        // Only the exact string "on" shows the agreement row. Any other value hides it.
        paymentLayout.setVisibility(onOff.equals("on") ? View.VISIBLE : View.GONE);
        String paymentTitle = configBean.getPayment_agreement().getTitle();
        // A title with 《 and then 》 is split: "我已阅读《支付协议》" shows "我已阅读" in the first view
        // and "《支付协议》" in the second. Any other title leaves both views as they are.
        int lIndex = paymentTitle.indexOf("《");
        int rIndex = paymentTitle.indexOf("》");
        if (lIndex >= 0 && rIndex > lIndex) {
            paymentTitle1.setText(paymentTitle.substring(0, lIndex));
            paymentTitle2.setText(paymentTitle.substring(lIndex, rIndex + 1));
        }

        // The click is handled by the ll_payment branch of onClick, which opens the agreement URL.
        paymentLayout.setOnClickListener(this);
    }

    /**
     * With no extras, the fields keep their defaults: recoverType 0, checkResult null and
     * configBean null.
     */
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            recoverType = bundle.getInt(KEY_FOR_RECOVER_TYPE);
            checkResult = bundle.getString(KEY_FOR_CHECK_RESULT);
            configBean = (RecoverPageConfigBean) bundle.getSerializable(KEY_FOR_CONFIG_DATA);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_order;
    }

    /**
     * Lays the goods out two per row. A tap on any cell goes through onGoodItemClick to
     * selectGood.
     */
    public final void setupGoodList() {
        goodRecycler = findViewById(R.id.rv_good);
        goodRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        goodAdapter = new WxOrderGoodAdapter();
        goodRecycler.setAdapter(goodAdapter);
        goodAdapter.setOnItemClickListener((adapter, view, position) -> onGoodItemClick(adapter, view, position));
    }

    /**
     * Both requests are asynchronous. The config arrives in showMessage and the goods in
     * showGoodList, in whichever order they finish.
     */
    @Override
    public void initEventAndData() {
        if (recoverType != 3) {
            headerImage.setImageResource(R.mipmap.ic_from_wx_friend);
            nameText.setText("微信好友恢复检测");
        } else {
            headerImage.setImageResource(R.mipmap.ic_from_wx_msg);
            nameText.setText("微信聊天记录恢复检测");
        }
        mPresenter.loadMiddlePageConfig();
        mPresenter.loadGoodsList(6, 2);
    }

    /**
     * Binds every view before setupExplainView runs, because that method writes to paymentLayout
     * and the two title views.
     */
    public final void initViews() {
        headerImage = findViewById(R.id.iv_header);
        nameText = findViewById(R.id.tv_name);
        phoneEdit = findViewById(R.id.et_phone);
        wxEdit = findViewById(R.id.et_wx);
        qqEdit = findViewById(R.id.et_qq);
        contentEdit = findViewById(R.id.ed_content);
        priceText = findViewById(R.id.tv_submit_price);
        scrollView = findViewById(R.id.scroll_view);
        paymentLayout = findViewById(R.id.ll_payment);
        paymentTitle1 = findViewById(R.id.tv_payment_title_1);
        paymentTitle2 = findViewById(R.id.tv_payment_title_2);

        freeOrderLayout = findViewById(R.id.rl_free_order);
        freeOrderTitle = findViewById(R.id.tv_free_order);
        freeOrderSubTitle = findViewById(R.id.tv_free_order_sub);

        setupExplainView();
        setupGoodList();

        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.ll_container_pay).setOnClickListener(this);
        freeOrderLayout.setOnClickListener(this);
    }

    /**
     * getBundleData must run before initViews, since setupExplainView reads configBean.
     */
    @Override
    public void initToolbar() {
        StatusBarUtil.setTransparent(this);
        changStatusDark(false);
        getBundleData();
        initViews();
    }

    /**
     * Creates the presenter only once, so a repeated call keeps the existing one.
     */
    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new RecoverOrderPresenter();
        }
    }

    @Override
    public void showTextConfig(TextConfigBean configBean) {

    }

    @Override
    public void showMakeOrder(MakeOrderBean bean) {

    }

    @Override
    public void showOrderCreated(MakeOrderBean bean, String payType) {
        // Kept for queryOrderDetail, which looks up this order's detail. It stays null until an order has
        // been created.
        orderSn = bean.getOrder_sn();
        // Pay type "1" treats the URL as a signed WeChat parameter string, and "2" treats it as
        // Alipay order info.
        if (payType.equals("1")) {
            launchWxPay(bean.getUrl());
        } else if (payType.equals("2")) {
            launchAlipay(bean.getUrl());
        } else {
            //其他支付方式，跳转支付页面
            SPUserUitl.set("pay_order_sn", orderSn);
            startActivity(H5PayConfirmActivity.class, H5PayConfirmActivity.createIntent(bean, payType, "微信恢复工程师预约", "微信恢复工程师预约"));
            //微信小程序支付直接拉起微信
            if (payType.equals("9")) {
                // The app id comes from the Umeng WeChat platform config. The mini program is
                // named by the order's appid and opened at the order URL, and type 0 is the SDK's
                // release build.
                String appId = PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN).getAppid();
                IWXAPI api = WXAPIFactory.createWXAPI(this.mActivity, appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = bean.getAppid();
                req.path = bean.getUrl();
                req.miniprogramType = 0;
                api.sendReq(req);
            }
        }
    }

    @Override
    public void showMessage(String message) {
        // The message is the page config as JSON, and only its go_counsel part is used. For
        // example, onoff "on" with title T and subtitle S shows the row with both texts, and any
        // other value hides it.
        freeOrderConfig = new Gson().fromJson(message, RecoverPageConfigBean.class).getGo_counsel();
        if (freeOrderConfig.getOnoff().equals("on")) {
            freeOrderLayout.setVisibility(View.VISIBLE);
            freeOrderTitle.setText(freeOrderConfig.getTitle());
            freeOrderSubTitle.setText(freeOrderConfig.getTitle_sub());
        } else {
            freeOrderLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGoodList(GoodListBean bean) {
        // The adapter gets the same list object that selectGood later changes. An empty list
        // selects nothing, which leaves goodsId null.
        goodsPriceList = bean.getGoods_price_array();
        goodAdapter.setNewInstance(goodsPriceList);
        if (goodAdapter.getData().size() > 0) {
            selectGood(0);
        }
    }

    @Override
    public void showOrderDetail(CallbackGetOrderDetailBean bean) {
        // Only pay_status 2 shows the success dialog. Any other status does nothing, so polling
        // can call this repeatedly.
        if (bean.getPay_status() == 2) {
            showSuccessDialog();
        }
    }

    @Override
    public void showCount(int count) {
        // Only a count of exactly 0 starts payment polling. Any other count is ignored.
        if (count == 0) {
            mPresenter.startPayPolling();
        }
    }

    @Override
    public void queryOrderDetail() {
        // Uses the orderSn saved by showOrderCreated, so it is only useful after an order has been
        // created.
        mPresenter.recoverOrderDetail(orderSn);
    }

    /**
     * The text fields are read at call time. For example, recoverType 3 is sent as "3", with the
     * device id, the check result and the given goods id and pay type.
     */
    public final void createOrder(String goodsId, String payType) {
        mPresenter.submitRecoveryOrder(recoverType + "", phoneEdit.getText().toString(), qqEdit.getText().toString(),
                wxEdit.getText().toString(), DeviceUtil.getDeviceId(), checkResult, contentEdit.getText().toString(),
                goodsId, payType, false);
    }

    /**
     * Turns "appid=wx1&sign=a=b" into {appid: wx1, sign: a=b}. The limit of 2 keeps any '=' inside
     * a value, and pieces with an empty key are skipped.
     */
    public final void launchWxPay(String signedStr) {
        String[] wechatSignArray = signedStr.split("&");
        Map<String, String> signMaps = new HashMap<>();
        for (int kk = 0; kk < wechatSignArray.length; kk++) {
            String[] weChatParams = wechatSignArray[kk].split("=", 2);
            if (!TextUtils.isEmpty(weChatParams[0])) {
                signMaps.put(weChatParams[0], weChatParams[1]);
            }
        }
        // The request is sent only when at least one pair was parsed. Any key that is absent
        // leaves its PayReq field null.
        if (signMaps.size() > 0) {
            final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, signMaps.get("appid"));

            PayReq request = new PayReq();
            request.appId = signMaps.get("appid");
            request.partnerId = signMaps.get("partnerid");
            request.prepayId = signMaps.get("prepayid");
            request.packageValue = signMaps.get("package");
            request.nonceStr = signMaps.get("noncestr");
            request.timeStamp = signMaps.get("timestamp");
            request.sign = signMaps.get("sign");
            msgApi.sendReq(request);//发起请求
        }
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends and returns its result string, which is why it
     * runs inside the Rx chain in launchAlipay. The true argument shows the SDK's loading view.
     */
    private String payByAlipay(String orderInfo) throws Exception {
        PayTask alipay = new PayTask(mActivity);
        return alipay.pay(orderInfo, true);
    }

    public void launchAlipay(String orderInfo) {
        // Wraps the blocking pay call in an Observable so the schedulers from RxUtils apply. The
        // result goes to handleAlipayResult, and the subscription is stored for disposal.
        disposable = Observable.just(orderInfo).map(o -> payByAlipay(o))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(null) {
                    @Override
                    public void onNext(String payResult) {
                        handleAlipayResult(payResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs the base observer's error handling first, then tells the user that
                        // payment failed.
                        super.onError(e);
                        showToast("支付失败");
                    }
                });
    }

    /**
     * Status 9000 starts payment polling. 4000, 4001 and 6002 each show their own toast, and any
     * other status shows nothing.
     */
    public void handleAlipayResult(String payResult) {
        PayResult payHelper = new PayResult(payResult);
        String resultStatus = payHelper.getResultStatus();
        if (resultStatus.equals("9000")) {
            mPresenter.startPayPolling();
        } else if (resultStatus.equals("4000")) {
            showToast(getString(R.string.toast_no_alipay));
        } else if (resultStatus.equals("4001")) {
            showToast(getString(R.string.toast_alipay_erro));
        } else if (resultStatus.equals("6002")) {
            showToast(getString(R.string.toast_network));
        }
    }

    /**
     * isFastRepeatClick drops quick repeat taps, so one tap cannot submit twice.
     */
    @Override
    public void onClick(View view) {
        if (isFastRepeatClick())
            return;

        int viewId = view.getId();
        if (viewId == R.id.iv_navigation_bar_left) {
            finish();
        } else if (viewId == R.id.ll_container_pay) {
            if (!SimplifyUtil.checkLogin()) {
                AdConfigUtil.startLogin(this);
                return;
            }

            if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                showToast("请输入手机号");
                // Scrolls so the empty phone field comes into view before the user types.
                int[] location = new int[2];
                phoneEdit.getLocationOnScreen(location);
                scrollToView(location[1]);
                return;
            }

            if (!RegexUtils.isMobileExact(phoneEdit.getText())) {
                showToast("请输入正确的手机号码");
                return;
            }
            //创建订单
            submitOrder();
        } else if (viewId == R.id.ll_payment) {
            //跳转到支付协议
            String jumpTitle = configBean.getPayment_agreement().getTitle();
            int startIndex = jumpTitle.indexOf("《");
            int lastIndex = jumpTitle.indexOf("》");
            // Takes the text between the brackets for the page title. For example, "我已阅读《支付协议》"
            // gives "支付协议".
            String title = jumpTitle.substring(startIndex + 1, lastIndex);
            startActivity(CommonWebviewActivity.class, CommonWebviewActivity.setParms(configBean.getPayment_agreement().getProtocol_url(), title));
        } else if (viewId == R.id.rl_free_order) {
            if (!SimplifyUtil.checkLogin()) {
                AdConfigUtil.startLogin(this);
                return;
            }
            if (freeOrderConfig == null) {
                return;
            }
            // Jump status 1 opens customer service in a web view. Status 2 checks the phone and
            // opens the result page after one second. Status 3 opens FreeWxOrderV2Activity with
            // the recover type and header name, and any other value does nothing.
            int jumpStatus = freeOrderConfig.getJump_status();
            switch (jumpStatus) {
                case 1:
                    startActivity(CommonWebviewActivity.class,
                            CommonWebviewActivity.setParms(AppLinkUtil.formatUrl(freeOrderConfig.getService_url()), "官方客服"));
                    break;
                case 2:
                    if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                        showToast("请输入手机号");
                        int[] location = new int[2];
                        phoneEdit.getLocationOnScreen(location);
                        scrollToView(location[1]);
                        return;
                    }

                    if (!RegexUtils.isMobileExact(phoneEdit.getText())) {
                        showToast("请输入正确的手机号码");
                        return;
                    }
                    showLoadingDialog();
                    // Posting on the layout runs the runnable on the UI thread after 1000 ms, and
                    // it closes the loading dialog before opening the result page.
                    freeOrderLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            startActivity(FreeOrderResultActivity.class);
                        }
                    }, 1000);
                    break;
                case 3:
                    startActivity(FreeWxOrderV2Activity.class,
                            FreeWxOrderV2Activity.buildArguments(recoverType, nameText.getText().toString()));
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Disposes the Alipay subscription before the base class tears down, so no result is
        // delivered to a destroyed screen.
        disposeSubscription();
        super.onDestroy();
    }

    public void scrollToView(int top) {
        // scrollTop is recorded on the first call and reused by later calls. With the field at
        // y 900 and the scroll view at y 200, the view moves down by 700.
        if (scrollTop == 0) {
            int[] location = new int[2];
            scrollView.getLocationOnScreen(location);
            scrollTop = location[1];
        }
        // The distance is negative when the field sits above the scroll view's top, and then the
        // view scrolls up.
        int needMove = top - scrollTop;
        scrollView.fling(needMove);
        scrollView.smoothScrollTo(0, scrollView.getScrollY() + needMove);
    }

    /**
     * This path always uses pay type "2" and the goods at selectedIndex. If the hint switch is
     * anything but "on", the order is created at once.
     */
    public final void submitOrder() {
        String confirm = configBean.getBefore_submit_hint().getOnoff();
        if (!confirm.equals("on")) {
            //创建订单
            createOrder(goodsPriceList.get(selectedIndex).getGoods_id(), "2");
        } else {
            if (beforeSubmitDialog == null) {
                beforeSubmitDialog = new WxOrderHitDialog(this);
            }

            // The dialog is reused, but its listener and content are set again on each submit.
            beforeSubmitDialog.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startOrder(PayWxOrderActivity.this, goodsPriceList.get(selectedIndex).getGoods_id(), "2");
                }
            });
            //信息确认弹框上的文案
            String hint = configBean.getBefore_submit_hint().getContent();
            beforeSubmitDialog.setContent(hint);
            beforeSubmitDialog.show();
        }
    }

    /**
     * A static path that the anonymous listeners use to reach createOrder.
     */
    public static void startOrder(PayWxOrderActivity payWxOrderActivity, String goodsId, String payType) {
        payWxOrderActivity.createOrder(goodsId, payType);
    }

    /**
     * Returns the current field value, with no bounds check against the list.
     */
    public static int getSelectedIndex(PayWxOrderActivity payWxOrderActivity) {
        return payWxOrderActivity.selectedIndex;
    }

    /**
     * Returns the same list object, not a copy.
     */
    public static List getGoodsPriceList(PayWxOrderActivity payWxOrderActivity) {
        return payWxOrderActivity.goodsPriceList;
    }

    /**
     * Creates the dialog once, then sets its text from the config every time before showing it.
     */
    public final void showSuccessDialog() {
        if (submitSucceedDialog == null) {
            submitSucceedDialog = new OrderSuccessDialog(this);
        }
        //信息提交成功dialog上的文案
        String hint = configBean.getSubmit_succeed_hint().getContent();
        submitSucceedDialog.setContent(hint);
        submitSucceedDialog.show();
    }

    /**
     * The popup is built once, so the channel flags read at that point stay fixed. The discount
     * and the click listener are set again on each call for the given goods. Each button maps to a
     * pay type: WeChat scan 6, WeChat 1, Alipay scan 7, transfer 10, Alipay 2 and mini program 9.
     */
    public final void showPayPopup(GoodListBean.GoodsPriceArrayBean priceArrayBean) {
        if (payPopup == null) {
            Boolean[] boolean3s = SimplifyUtil.getShowPayChannelBoolean(); //获得支付方式控制显示
            payPopup = new PayPopup(mActivity, boolean3s);
            payPopup.setPopupGravity(Gravity.BOTTOM);
        }
        int discountIndex = priceArrayBean.getPay_discount_channel();
        String discountExplain = priceArrayBean.getPay_discount_explanation();
        payPopup.setPayDiscount(discountIndex, discountExplain);
        payPopup.setOnPayClickListener(new PayPopup.OnPayClickListener() {
            @Override
            public void onWechatScanPayClick() {
                startOrder(PayWxOrderActivity.this, priceArrayBean.getGoods_id(), "6");
            }

            @Override
            public void onWechatPayClick() {
                startOrder(PayWxOrderActivity.this, priceArrayBean.getGoods_id(), "1");
            }

            @Override
            public void onAlipayScanPayClick() {
                startOrder(PayWxOrderActivity.this, priceArrayBean.getGoods_id(), "7");
            }

            @Override
            public void onTransferPayClick() {
                startOrder(PayWxOrderActivity.this, priceArrayBean.getGoods_id(), "10");
            }

            @Override
            public void onAlipayClick() {
                startOrder(PayWxOrderActivity.this, priceArrayBean.getGoods_id(), "2");
            }

            @Override
            public void onMiniProgramPayClick() {
                startOrder(PayWxOrderActivity.this, priceArrayBean.getGoods_id(), "9");
            }
        });
        payPopup.showPopupWindow();
    }
}
