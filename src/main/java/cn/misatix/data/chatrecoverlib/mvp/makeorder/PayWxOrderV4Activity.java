/*
 * Runs the order screen for one recovery service: the user enters contact details, can toggle an
 * urgent add-on, and submits either a free booking or a paid order. The recovery type comes from
 * the launch extras and picks both the service name and the comma-separated config keys requested
 * from the presenter. The presenter's results come back through the View2 callbacks, which fill
 * the price row, explain list, scene labels and the dialog texts. After a paid order is created,
 * showOrderCreated hands the returned url to WeChat app pay, Alipay on an Rx chain, or an H5
 * confirm screen. Alipay success and showCount(0) start the presenter's pay polling, and a
 * pay_status of 2 opens the success dialog.
 */
package cn.misatix.data.chatrecoverlib.mvp.makeorder;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.OrderCancelDialog;
import app.dialog.OrderSuccessDialog;
import app.dialog.UrgentHitDialog;
import app.dialog.WxOrderHitDialog;

import app.pay.PayResult;

import cn.misatix.app.general.module.mvp.pay.H5PayConfirmActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.chatrecoverlib.mvp.backup.RecoverSceneV5Adapter;
import cn.misatix.data.chatrecoverlib.view.MyLabelsV3View;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zld.inlandlib.ui.CommonWebviewActivity;

import util.CurrencyUtil;
import app.utils.StatusBarUtil;

import app.ad.AdConfigUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.tortavan.phone.recovery.R;

import app.device.DeviceUtil;

import io.reactivex.Observable;

/**
 * The presenter requests are issued from initEventAndData, submitOrder, queryOrderDetail and the
 * pay handlers, and the overridden View2 methods receive their results; the click listener serves
 * the back arrow, submit, agreement, urgent and copy-phone views.
 */
public class PayWxOrderV4Activity extends BaseActivity<RecoverOrderPresenter> implements OrderContract.View2, View.OnClickListener {

    /**
     * Read by getBundleData and written by newArguments; its int value decides every recoverType
     * switch below.
     */
    public static final String KEY_FOR_RECOVER_TYPE = "key_for_recover_type";
    public static final String KEY_FOR_DATA = "key_for_data";

    public NestedScrollView scrollView;
    public TextView titleView, serviceNameView;
    public EditText phoneEdit, qqEdit, wxEdit, contentEdit;
    public LinearLayout paymentLayout, priceLayout, jiajiLayout;
    public TextView paymentTitle1, paymentTitle2;
    public TextView priceView, jiajiText, jiajiText1, jiage;
    public ImageView jiajiCheckImage;
    public TextView submitButton, submitPriceView;
    public MyLabelsV3View labelsView;

    public RecyclerView explainRecycler;
    public WxServiceExplainAdapter explainAdapter;

    public RecyclerView sceneRecycler;
    public RecoverSceneV5Adapter sceneAdapter;

    /**
     * Stays 0 when the extras are missing, and 0 falls to the default branches: the
     * friend-recovery text keys here and no scene config in showTextConfig.
     */
    public int recoverType;

    // 滚动视图在屏幕上的纵坐标，为 0 时才滚动
    public int scrollViewTop;
    /**
     * Urgent flag sent with each order; the urgent row flips it, and showGoodList clears it
     * whenever prices arrive.
     */
    public boolean isJiaji = false;
    public boolean isFree;
    /**
     * Set in showOrderCreated before any pay channel starts; queryOrderDetail sends it, so it is
     * null until an order has been created.
     */
    public String orderSn;
    /**
     * Holds the Alipay subscription so onDestroy can dispose it.
     */
    public BaseObserver<String> payObserver;
    public TextView goodsNameView;
    public GoodListBean.GoodsPriceArrayBean goodsPriceArrayBean;
    public WxOrderHitDialog wxOrderHitDialog;

    public UrgentHitDialog urgentHitDialog;
    /**
     * Makes UrgentPayment show its hint dialog only on the first submit of this activity instance.
     */
    public boolean isFirst = true;
    public OrderSuccessDialog dialogSuccess;
    public String goodsId;
    public OrderCancelDialog orderCancelDialog;
    /**
     * Filled from ck21 to ck24 in showTextConfig: exitHit goes to the exit dialog, payHit to the
     * urgent dialog, cloudHit to the paid success dialog, and sceneHit to the toast shown when
     * urgent is off.
     */
    public String exitHit, payHit, cloudHit, sceneHit;
    /**
     * Both prices are boxed and stay null until showGoodList; the urgent click checks for null
     * before refreshPriceView unboxes them.
     */
    public Float jiajiPrice;
    public Float goodPrice;
    /**
     * Parsed from ck7; Payment returns without doing anything while it is null.
     */
    public RecoverPageConfigBean.ConfigStringBean payConfig2;
    /**
     * Parsed from ck8; it supplies the success dialog text for free orders, and for any order when
     * urgent mode is on.
     */
    public RecoverPageConfigBean.ConfigStringBean payConfig;
    public RecoverPageConfigBean.PaymentAgreementBean payment;
    /**
     * Only set for types 17, 18, 22, 23 and 24, and it is never reset.
     */
    public RecoverPageConfigBean.ConfigBean sceneBean;

    /**
     * Builds the extras that getBundleData reads back, with the recovery type as the only entry.
     */
    public static Bundle newArguments(int recoverType) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FOR_RECOVER_TYPE, recoverType);
        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_order_v4;
    }

    @Override
    public void initToolbar() {
        // recoverType must be read before initEventAndData switches on it, and initViews binds
        // every view that the later callbacks dereference.
        getBundleData();
        StatusBarUtil.setTransparent(this);
        changStatusDark(false);

        initViews();
    }


    @Override
    public void inject() {
        // Creates the presenter only once, so a repeated inject keeps the existing instance.
        if (null == mPresenter) {
            mPresenter = new RecoverOrderPresenter();
        }
    }

    @Override
    public void initEventAndData() {
        // 免费恢复
        isFree = SimplifyUtil.isFreeFunction(recoverType);

        // The free mode hides the price and urgent rows and never loads goods, so goodPrice and
        // jiajiPrice stay null in that mode.
        if (isFree) {

            priceLayout.setVisibility(View.GONE);
            jiajiLayout.setVisibility(View.GONE);
            submitButton.setText("免费预约");

        } else {

            priceLayout.setVisibility(View.VISIBLE);
            jiajiLayout.setVisibility(View.VISIBLE);
            submitButton.setText("立即购买");
            mPresenter.loadGoodsList(6, recoverType);
        }

        // 根据恢复类型加载服务说明等文案
        switch (recoverType) {
            case 3:
                serviceNameView.setText("微信聊天记录恢复检测");
                mPresenter.loadTextConfig((isFree ? "ck2" : "ck15") + ",ck7,ck8,ck9,ck10,ck21,ck22,ck23,ck24");
                break;
            case 14:
                serviceNameView.setText("QQ消息恢复");
                mPresenter.loadTextConfig((isFree ? "ck4" : "ck17") + ",ck7,ck8,ck9,ck10,ck21,ck22,ck23,ck24");
                break;
            case 17:
                serviceNameView.setText("QQ消息清除");
                mPresenter.loadTextConfig((isFree ? "ck5" : "ck18") + ",ck7,ck8,ck9,ck37,ck21,ck22,ck23,ck24");
                break;
            case 18:
                serviceNameView.setText("微信消息清除");
                mPresenter.loadTextConfig((isFree ? "ck6" : "ck19") + ",ck7,ck8,ck9,ck36,ck21,ck22,ck23,ck24");
                break;
            case 22:
                serviceNameView.setText("微信好友备份");
                mPresenter.loadTextConfig((isFree ? "ck29" : "ck19") + ",ck7,ck8,ck9,ck33,ck21,ck22,ck23,ck24");
                break;
            case 23:
                serviceNameView.setText("QQ好友备份");
                mPresenter.loadTextConfig((isFree ? "ck30" : "ck19") + ",ck7,ck8,ck9,ck34,ck21,ck22,ck23,ck24");
                break;
            case 24:
                serviceNameView.setText("拉黑好友恢复");
                mPresenter.loadTextConfig((isFree ? "ck31" : "ck19") + ",ck7,ck8,ck9,ck35,ck21,ck22,ck23,ck24");
                break;
            default:
                serviceNameView.setText("微信好友恢复检测");
                mPresenter.loadTextConfig((isFree ? "ck1" : "ck14") + ",ck7,ck8,ck9,ck10,ck21,ck22,ck23,ck24");
                break;
        }
    }

    /**
     * A free booking uses the check-order request and ignores goodsid and payType; a paid order
     * also passes the goods id and the pay type, and Payment always sends "2".
     */
    public final void submitOrder(String goodsid, String payType) {
        if (isFree) {
            mPresenter.submitCheckOrder(recoverType + "", phoneEdit.getText().toString(), qqEdit.getText().toString(),
                    wxEdit.getText().toString(), DeviceUtil.getDeviceId(), "",
                    contentEdit.getText().toString(), isJiaji);
        } else {
            mPresenter.submitRecoveryOrder(recoverType + "", phoneEdit.getText().toString(), qqEdit.getText().toString(),
                    wxEdit.getText().toString(), DeviceUtil.getDeviceId(), "",
                    contentEdit.getText().toString(), goodsid, payType,
                    isJiaji);
        }
    }

    @Override
    public void showGoodList(GoodListBean goodListBean) {
        // Only the first price entry is used, so the list must hold at least one item.
        goodsPriceArrayBean = (goodListBean.getGoods_price_array().get(0));

        goodsId = goodsPriceArrayBean.getGoods_id();
        String goodsPrice = goodsPriceArrayBean.getGoods_true_price();
        jiage.setText(goodsPriceArrayBean.getUrgent_price());
        // Both price strings must parse as floats; otherwise Float.valueOf throws before the views
        // are set.
        jiajiPrice = Float.valueOf(goodsPriceArrayBean.getUrgent_price());
        goodPrice = Float.valueOf(goodsPrice);

        // The raw price string shown here is replaced straight away by refreshPriceView, which
        // prints the Float, so "19.90" ends up displayed as 19.9.
        submitPriceView.setText("（ " + CurrencyUtil.getCurrencySymbol() + goodsPrice + " ）");
        priceView.setText("" + goodsPrice);
        goodsNameView.setText(goodsPriceArrayBean.getGoods_name_alias()+"：");

        // 默认不加急
        isJiaji = false;

        refreshPriceView();
    }

    @Override
    public void showOrderDetail(CallbackGetOrderDetailBean callbackGetOrderDetailBean) {
        // Only pay_status 2 opens the success dialog; any other status leaves the screen
        // unchanged.
        if (callbackGetOrderDetailBean.getPay_status() == 2) {
            showPayResult();
        }
    }

    @Override
    public void showCount(int count) {
        // Pay polling starts only when the count is exactly 0.
        if (count == 0) {
            mPresenter.startPayPolling();
        }
    }

    @Override
    public void queryOrderDetail() {
        mPresenter.recoverOrderDetail(orderSn);
    }

    @Override
    public void showMakeOrder(MakeOrderBean data) {
        showPayResult();
    }

    @Override
    public void showOrderCreated(MakeOrderBean data, String payType) {
        // The order number is saved first so that polling and queryOrderDetail can use it
        // whichever channel follows.
        orderSn = data.getOrder_sn();
        // For "1", the url is a query string of WeChat pay fields that launchWxPay splits apart.
        if (payType.equals("1")) { // 使用微信支付通道
            launchWxPay(data.getUrl());
        } else if (payType.equals("2")) { // 使用支付宝支付通道
            // For "2", the url is the Alipay order info string passed to PayTask.
            startAlipayPayAsync(data.getUrl());
            StringBuilder builder = new StringBuilder();
            builder.append("url:").append(data.getUrl());
        } else { // H5支付方式

            // Every other pay type stores the order number in shared preferences under
            // "pay_order_sn" and opens the H5 confirm screen.
            SPUserUitl.set("pay_order_sn", orderSn);

            startActivity(H5PayConfirmActivity.class, H5PayConfirmActivity.createIntent(data, payType, "微信恢复工程师预约",
                    "微信恢复工程师预约"));

            // Type "9" also opens a WeChat mini program, using the WeChat app id registered with
            // the Umeng platform config and the order's appid and url.
            if (payType.equals("9")) {
                String appid = PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN).getAppid();

                IWXAPI api = WXAPIFactory.createWXAPI(mActivity, appid);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = data.getAppid(); // 填小程序原始id
                req.path = data.getUrl(); // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }

        }
    }

    @Override
    public void showTextConfig(TextConfigBean textConfigBean) {

        // All parsing shares one try block, so the first exception skips every later step; fields
        // assigned before that point keep their values.
        try {
            exitHit = textConfigBean.getCk21();
            payHit = textConfigBean.getCk22();
            cloudHit = textConfigBean.getCk23();
            sceneHit = textConfigBean.getCk24();

            Gson gson = new Gson();

            // Starts empty so that types without an explain key, such as the default, show an
            // empty list; if a chosen key's JSON is absent, Gson returns null and the size call
            // below throws into the catch.
            List<String> listexplain = new ArrayList<>();

            StringBuilder freeBuilder = new StringBuilder();
            freeBuilder.append("isFree:").append(isFree);

            // 根据恢复类型读取服务说明及场景配置
            switch (recoverType) {
                // Types 2, 3 and 14 read only explain text and leave sceneBean null, which is why
                // the scene list stays empty for them.
                case 2:
                    listexplain = gson.fromJson(
                            isFree ? textConfigBean.getCk1() : textConfigBean.getCk14(), new TypeToken<ArrayList<String>>() {
                            }.getType());
                    break;
                case 3:
                    listexplain = gson.fromJson(
                            isFree ? textConfigBean.getCk2() : textConfigBean.getCk15(), new TypeToken<ArrayList<String>>() {
                            }.getType());
                    break;
                case 14:
                    listexplain = gson.fromJson(
                            isFree ? textConfigBean.getCk4() : textConfigBean.getCk17(), new TypeToken<ArrayList<String>>() {
                            }.getType());
                    break;
                case 17:
                    listexplain = gson.fromJson(
                            isFree ? textConfigBean.getCk5() : textConfigBean.getCk18(), new TypeToken<ArrayList<String>>() {
                            }.getType());

                    // Each scene key matches the one requested for the same type in
                    // initEventAndData, for example ck37 for type 17.
                    sceneBean = new Gson().fromJson(
                            textConfigBean.getCk37(), RecoverPageConfigBean.ConfigBean.class);

                    break;
                case 18:
                    listexplain = gson.fromJson(
                            isFree ? textConfigBean.getCk6() : textConfigBean.getCk19(), new TypeToken<ArrayList<String>>() {
                            }.getType());

                    sceneBean = new Gson().fromJson(
                            textConfigBean.getCk36(), RecoverPageConfigBean.ConfigBean.class);

                    break;
                case 24:
                    listexplain = gson.fromJson(
                            isFree ? textConfigBean.getCk31() : textConfigBean.getCk19(), new TypeToken<ArrayList<String>>() {
                            }.getType());

                    sceneBean = new Gson().fromJson(
                            textConfigBean.getCk35(), RecoverPageConfigBean.ConfigBean.class);

                    break;
                case 23:
                    listexplain = gson.fromJson(
                            isFree ? textConfigBean.getCk30() : textConfigBean.getCk19(), new TypeToken<ArrayList<String>>() {
                            }.getType());

                    sceneBean = new Gson().fromJson(
                            textConfigBean.getCk34(), RecoverPageConfigBean.ConfigBean.class);

                    break;
                case 22:
                    listexplain = gson.fromJson(
                            isFree ? textConfigBean.getCk29() : textConfigBean.getCk19(), new TypeToken<ArrayList<String>>() {
                            }.getType());

                    sceneBean = new Gson().fromJson(
                            textConfigBean.getCk33(), RecoverPageConfigBean.ConfigBean.class);
                    break;
                default:
                    break;
            }

            StringBuilder builder = new StringBuilder();
            builder.append("listexplain.size():").append(listexplain.size());
            explainAdapter.setNewInstance(listexplain);

            // If the explain list above failed to parse, these configs stay null, and Payment then
            // silently does nothing.
            payConfig = gson.fromJson(
                    textConfigBean.getCk8(), RecoverPageConfigBean.ConfigStringBean.class);
            payConfig2 = gson.fromJson(
                    textConfigBean.getCk7(), RecoverPageConfigBean.ConfigStringBean.class);

            // 转账协议
            payment = gson.fromJson(textConfigBean.getCk9(),
                    RecoverPageConfigBean.PaymentAgreementBean.class);

            // 部分恢复类型没有场景配置
            if (sceneBean != null) {
                sceneAdapter.setNewInstance(sceneBean.getContent());
            }

            // The agreement row shows only for paid orders whose ck9 onoff is exactly "on"; a null
            // payment throws here, which also skips the titles and labels.
            paymentLayout.setVisibility(
                    isFree || !payment.getOnoff().equals("on") ? View.GONE : View.VISIBLE);

            // The title must contain both 《 and 》. A missing mark makes substring throw and the
            // catch below swallows it; the hint texts were read first, so they stay set.
            String paymentTitle = payment.getTitle();
            int start = paymentTitle.indexOf("《");

            // For a title "Read 《Terms》 now", start is 5, so the first view gets "Read " and the
            // second gets "《Terms》"; text after 》 is dropped.
            paymentTitle1.setText(paymentTitle.substring(0, start));
            paymentTitle2.setText(paymentTitle.substring(start, paymentTitle.indexOf("》") + 1));

            if (sceneBean != null) {
                // The same scene content feeds both the grid adapter and the label view.
                labelsView.setLabels(sceneBean.getContent());
            }

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    /**
     * Binds the views and wires the click targets that onClick dispatches on by view id.
     */
    public final void initViews() {
        titleView = findViewById(R.id.tv_navigation_bar_center);
        serviceNameView = findViewById(R.id.tv_service_name);
        phoneEdit = findViewById(R.id.et_phone);
        wxEdit = findViewById(R.id.et_wx);
        qqEdit = findViewById(R.id.et_qq);
        contentEdit = findViewById(R.id.ed_content);
        scrollView = findViewById(R.id.scroll_view);
        paymentLayout = findViewById(R.id.ll_payment);
        paymentTitle1 = findViewById(R.id.tv_payment_title_1);
        paymentTitle2 = findViewById(R.id.tv_payment_title_2);
        submitPriceView = findViewById(R.id.tv_submit_price);
        priceLayout = findViewById(R.id.ll_price);
        jiajiLayout = findViewById(R.id.ll_jiaji);
        jiajiText1 = findViewById(R.id.tv_jiaji1);
        jiajiCheckImage = findViewById(R.id.iv_ck_jiaji);
        jiajiText = findViewById(R.id.tv_jiaji);
        submitButton = findViewById(R.id.tv_btn_submit);

        jiage = findViewById(R.id.tv_urgent_price);
        priceView = findViewById(R.id.tv_price);
        goodsNameView = findViewById(R.id.tv_goods_name);

        jiajiLayout.setOnClickListener(this);

        labelsView = findViewById(R.id.mylabel);

        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.ll_container_pay).setOnClickListener(this);
        findViewById(R.id.tv_copy_phone).setOnClickListener(this);
        findViewById(R.id.ll_payment).setOnClickListener(this);

        // 服务说明等文案实例化
        initExplainList();

        sceneRecycler = findViewById(R.id.rv_sence);
        // The scene grid uses three columns.
        sceneRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        sceneAdapter = new RecoverSceneV5Adapter();
        sceneRecycler.setAdapter(sceneAdapter);

    }

    public final void initExplainList() {
        explainRecycler = findViewById(R.id.rv_explain);
        explainAdapter = new WxServiceExplainAdapter();
        explainRecycler.setLayoutManager(new LinearLayoutManager(this));
        explainRecycler.setAdapter(explainAdapter);
    }


    /**
     * Missing extras return early and leave recoverType at 0.
     */
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        recoverType = bundle.getInt(KEY_FOR_RECOVER_TYPE);
    }


    /**
     * The dialog is created once and reused. Its text comes from payConfig when urgent mode is on
     * or the order is free, and from cloudHit otherwise, so showTextConfig must have set payConfig
     * before either of the first two cases.
     */
    public final void showPayResult() {
        if (dialogSuccess == null) {
            dialogSuccess = new OrderSuccessDialog(this);
        }
        if (SimplifyUtil.isUrgentOn()) {

            dialogSuccess.setContent(payConfig.getContent());

        } else if (isFree) {

            dialogSuccess.setContent(payConfig.getContent());

        } else {

            dialogSuccess.setContent(cloudHit);

        }

        dialogSuccess.show();
    }

    public void scrollDown(int bottom) {
        // The scroll view's top is measured on the first call and reused by later calls. The
        // distance is in screen coordinates: an input at y 900 under a scroll view at y 200 gives
        // 700, added to the current scroll.
        if (scrollViewTop == 0) {
            int[] outLocation = new int[2];
            scrollView.getLocationOnScreen(outLocation);
            scrollViewTop = outLocation[1];
        }
        int scrollLength = bottom - scrollViewTop;
        scrollView.fling(scrollLength);

        // 向下滚动至输入框
        scrollView.smoothScrollTo(0, scrollView.getScrollY() + scrollLength);
    }

    /**
     * Urgent state colours both labels orange, swaps in the selected background and icon, and
     * shows the sum; otherwise the row goes gray and shows the base price.
     */
    public final void refreshPriceView() {
        if (isJiaji) {
            jiajiText.setTextColor(Color.parseColor("#FF5E00"));
            jiajiText1.setTextColor(Color.parseColor("#FF5E00"));
            jiajiLayout.setBackgroundResource(R.drawable.shape_bg_wx_comb_s);
            jiajiCheckImage.setImageResource(R.mipmap.ic_jiaji_s);
            // The sum goes through the decimal strings of both floats, so 19.9 plus 10.1 gives
            // exactly 30.0 instead of carrying binary float error into the shown total. The urgent
            // toggle waits for showGoodList, because both Float fields are unboxed here.
            BigDecimal multiply = new BigDecimal(Float.toString(goodPrice))
                    .add(new BigDecimal(Float.toString(jiajiPrice)));
            // The sum is converted back to Float for display, so 30.0 prints as "30.0".
            Float aFloat = multiply.floatValue();
            submitPriceView.setText("（ " + CurrencyUtil.getCurrencySymbol() + aFloat + " ）");
        } else {
            jiajiText.setTextColor(getResources().getColor(R.color.text_gray_222222));
            jiajiText1.setTextColor(getResources().getColor(R.color.text_gray_222222));
            jiajiCheckImage.setImageResource(R.mipmap.ic_jiaji_n);
            jiajiLayout.setBackgroundResource(R.drawable.shape_bg_jiaji);
            submitPriceView.setText("（ " + CurrencyUtil.getCurrencySymbol() + goodPrice + " ）");
        }

    }

    /**
     * Splits a query string into WeChat PayReq fields. The limit of 2 keeps any '=' inside a
     * value, so "appid=wx1&package=Sign=WXPay" gives package "Sign=WXPay". Empty keys are skipped,
     * and every non-empty pair must contain '='. An empty string therefore yields no params and
     * sends no request.
     */
    public final void launchWxPay(String payParams) {
        String[] pairs = payParams.split("&");
        HashMap<String, String> params = new HashMap<>();
        for (int index = 0; index < pairs.length; index++) {
            String[] keyValue = pairs[index].split("=", 2);
            if (!TextUtils.isEmpty(keyValue[0])) {
                params.put(keyValue[0], keyValue[1]);
            }
        }
        if (params.size() > 0) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, params.get("appid"));
            PayReq req = new PayReq();
            req.appId = params.get("appid");
            req.partnerId = params.get("partnerid");
            req.prepayId = params.get("prepayid");
            req.packageValue = params.get("package");
            req.nonceStr = params.get("noncestr");
            req.timeStamp = params.get("timestamp");
            req.sign = params.get("sign");
            api.sendReq(req);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the navigation arrow.
        exitDialog();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs.
        if (isFastRepeatClick()) return;
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {

            exitDialog();

        } else if (id == R.id.ll_container_pay) { // 确定预约

            // Submitting requires a login, then a non-empty phone (with a scroll to the field),
            // then a number that passes the exact mobile check.
            if (!SimplifyUtil.checkLogin()) {
                AdConfigUtil.startLogin(this);
                return;
            }

            if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                showToast("请输入手机号");
                int[] outLocation = new int[2];
                phoneEdit.getLocationOnScreen(outLocation);
                scrollDown(outLocation[1]);
                return;
            }
            if (!RegexUtils.isMobileExact(phoneEdit.getText())) {
                showToast("请输入正确的手机号码");
                return;
            }

            if (isFree) {
                Payment();
                return;
            }

            // A paid order with urgent mode off goes through the one-time urgent hint first; a
            // free order skips both the hint and the urgent mode check.
            if (!SimplifyUtil.isUrgentOn()) {
                // 弹框加急
                UrgentPayment();
                return;
            }

            Payment();

        } else if (id == R.id.ll_payment) { // 查看转账协议
            // The web page title is the text between the brackets, so "Read 《Terms》 now" opens
            // with "Terms"; payment must already be parsed from ck9.
            startActivity(CommonWebviewActivity.class, CommonWebviewActivity.setParms(payment.getProtocol_url(),
                    payment.getTitle().substring(
                    payment.getTitle().indexOf("《") + 1, payment.getTitle().indexOf("》"))));

        } else if (id == R.id.ll_jiaji) {
            // With urgent mode off the row shows only the sceneHit toast, and with prices not yet
            // loaded the tap is ignored.
            if (!SimplifyUtil.isUrgentOn()) {
                showToast(sceneHit);
                return;
            }
            if (goodPrice == null || jiajiPrice == null) {
                return;
            }
            isJiaji = !isJiaji;
            refreshPriceView();

        } else if (id == R.id.tv_copy_phone) {
            if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                showToast("请输入手机号");
                int[] outLocation = new int[2];
                phoneEdit.getLocationOnScreen(outLocation);
                scrollDown(outLocation[1]);
                return;
            }
            if (!RegexUtils.isMobileExact(phoneEdit.getText())) {
                showToast("请输入正确的手机号码");
                return;
            }
            // After the same phone checks as submit, the phone number is copied into the WeChat
            // field.
            wxEdit.setText(phoneEdit.getText().toString());
        }
    }

    /**
     * 若开启了转账协议，弹转账框
     */
    public final void Payment() {

        // Nothing happens until showTextConfig has parsed ck7.
        if (payConfig2 == null) {
            return;
        }
        // Free orders submit with an empty goods id and pay type, which submitOrder ignores in
        // free mode.
        if (isFree) {
            submitOrder("", "");
            return;
        }
        // When ck7 is "on", the hint dialog shows its content and its confirm button submits; the
        // listener is replaced on every call, so it always captures the current goodsId. Both
        // branches use pay type "2".
        if (payConfig2.getOnoff().equals("on")) {
            // 弹一个框
            if (wxOrderHitDialog == null)
                wxOrderHitDialog = new WxOrderHitDialog(this);

            wxOrderHitDialog.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitOrder(goodsId, "2");
                }
            });

            wxOrderHitDialog.setContent(payConfig2.getContent());
            wxOrderHitDialog.show();

        } else {

            submitOrder(goodsId, "2");
        }

    }

    // 退出提示
    public void exitDialog() {
        if (orderCancelDialog == null) {
            orderCancelDialog = new OrderCancelDialog(this);
        }

        orderCancelDialog.setContent(exitHit);
        // The confirm listener and text are applied every time, even when the dialog is not shown.
        orderCancelDialog.setListener(new OrderCancelDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });

        // Only types 2, 3 and 14 ask for confirmation; every other type finishes at once.
        switch (recoverType) {
            case 3:
            case 2:
            case 14:
                orderCancelDialog.show();
                break;
            default:
                finish();
        }
    }

    /**
     * Disposes only a live subscription, so calling it again or before any Alipay payment has no
     * effect.
     */
    public final void disposePayObserver() {
        if (payObserver != null && !payObserver.isDisposed()) {
            payObserver.dispose();
        }
    }

    @Override
    public void onDestroy() {
        disposePayObserver();
        super.onDestroy();
    }

    @Override
    public void showMessage(String msg) {
    }

    /**
     * PayTask.pay blocks until the Alipay flow returns its result string.
     */
    private String payByAlipay(String orderInfo) throws Exception {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(mActivity);
        // 调用支付接口，获取支付结果
        return alipay.pay(orderInfo, true);
    }

    /**
     * The blocking call runs inside map, so the thread it runs on is set by
     * RxUtils.rxSchedulerHelper; the subscription is kept in payObserver for disposal.
     */
    public void startAlipayPayAsync(final String orderInfo) {
        Observable<String> observable = Observable.just(orderInfo);
        payObserver = observable.map(agent -> payByAlipay(agent))
                .compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<String>(null) {
            @Override
            public void onNext(String s) {
                handleAlipayResult(s);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showToast("支付失败");
            }
        });
    }

    /**
     * 9000 starts polling, 4000, 4001 and 6002 each show their own toast, 6001 stays silent, and
     * any other code does nothing.
     */
    public void handleAlipayResult(String payResult) {
        // 获取同步调用的结果码
        String resultStatus = new PayResult(payResult).getResultStatus();
        if (resultStatus.equals("9000")) {
            mPresenter.startPayPolling();
        } else if (resultStatus.equals("4000")) {
            showToast(getString(R.string.toast_no_alipay));
        } else if (resultStatus.equals("4001")) {
            showToast(getString(R.string.toast_alipay_erro));
        } else if (resultStatus.equals("6001")) {// 取消支付，不提示
        } else if (resultStatus.equals("6002")) {
            showToast(getString(R.string.toast_network));
        }
    }

    /**
     * The first submit shows payHit and calls Payment on confirm; later submits in the same
     * activity go straight to Payment. The listener is set on every call before the dialog can
     * show.
     */
    public final void UrgentPayment() {
        if (urgentHitDialog == null) {
            urgentHitDialog = new UrgentHitDialog(this);
        }
        urgentHitDialog.setContent(payHit);

        urgentHitDialog.setListener(new UrgentHitDialog.OnBackHomeListener() {
            @Override
            public void onBackHome() {
                Payment();
            }
        });

        if (isFirst) {
            urgentHitDialog.show();
            isFirst = false;
        } else {
            Payment();
        }
    }
}
