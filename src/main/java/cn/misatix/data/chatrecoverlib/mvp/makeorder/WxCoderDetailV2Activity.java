/*
 * Shows an engineer's profile with an order form for one service type, then submits either a free
 * check order or a paid recovery order and starts payment. Intent extras supply the type, check
 * result and engineer; initEventAndData decides whether the service is free and asks the presenter
 * for page config, goods prices and text config. Those answers arrive through showMessage,
 * showGoodList and showTextConfig and fill fields that the submit and dialog steps read later.
 * Created orders are routed to WeChat, Alipay or an H5 page by pay type, and a paid status from
 * polling ends in the result dialog.
 */
package cn.misatix.data.chatrecoverlib.mvp.makeorder;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.OrderCancelDialog;
import app.dialog.OrderSuccessDialog;
import dialog.PayAgreementDialog;
import dialog.PayTipDialog;

import app.device.DeviceUtil;

import cn.misatix.app.general.module.mvp.pay.H5PayConfirmActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.EngineerBean;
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
import util.AppLinkUtil;
import app.utils.StatusBarUtil;

import app.ad.AdConfigUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.pay.PayResult;

import cn.tortavan.phone.recovery.R;

import io.reactivex.Observable;

/**
 * Activity that acts as the presenter's View2 and as the single click listener for every tappable
 * view wired up in initViews.
 */
public class WxCoderDetailV2Activity extends BaseActivity<RecoverOrderPresenter> implements OrderContract.View2,
        View.OnClickListener {
    /**
     * Bundle keys written by buildArguments and read back by getBundleData; the two methods must
     * use the same keys.
     */
    public static final String KEY_RECOVER_TYPE = "key_for_recover_type";
    public static final String KEY_DATA = "key_for_data";
    public static final String KEY_CHECK_RESULT = "key_for_check_result";
    public static final String KEY_CONFIG_DATA = "key_for_config_data";
    public TextView titleCenterView;

    public ImageView headerImage;
    public TextView nameView;
    public TextView levelView;
    public TextView descripView;

    public TextView serviceNameView;
    public EditText phoneEdit;
    public EditText wxEdit;
    public EditText qqEdit;
    public EditText contentEdit;

    public TextView priceView;

    public NestedScrollView scrollView;

    public RecyclerView explainList;
    public WxServiceExplainAdapter explainAdapter;

    /**
     * Service type from the intent extras; it selects the text config keys, the service title and
     * whether exitPage asks before leaving.
     */
    public int recoverType;
    /**
     * Set in initEventAndData from SimplifyUtil.isFreeFunction before any presenter load, so
     * showTextConfig, showUrgentDialog and submitOrder can read it.
     */
    public boolean isFree;
    public EngineerBean engineer;
    public String checkResult;
    public LinearLayout priceLayout;

    public TextView submitPriceView;

    public LinearLayout paymentLayout;
    public TextView paymentTitle1View;
    public TextView paymentTitle2View;

    public TextView submitButton;
    /**
     * Goods id of the first price entry; stays null until showGoodList runs, which only happens
     * for paid services.
     */
    public String goodsId;
    public TextView urgentPriceView;
    /**
     * Order number from the last created order; queryOrderDetail sends it to the presenter, and
     * the H5 path also saves it under "pay_order_sn".
     */
    public String orderSn;
    public PayAgreementDialog agreementDialog;

    /**
     * Makes the agreement dialog appear only on the first paid submit in this activity instance;
     * later submits skip it.
     */
    public boolean showAgreement = true;
    /**
     * Holds the Alipay subscription so onDestroy can dispose it if the payment call is still
     * running.
     */
    public BaseObserver<String> payObserver;
    public PayTipDialog confirmDialog;
    public OrderSuccessDialog urgentDialog;

    public RecoverPageConfigBean.PaymentAgreementBean paymentAgreement;
    public LinearLayout jiajiLayout;
    public ImageView jiajiCheckImage;
    public TextView jiajiView;
    /**
     * Whether the jiaji add-on is selected; showGoodList resets it to false, and submitOrder sends
     * it with either kind of order.
     */
    public boolean jiajiSelected = false;
    /**
     * Both prices are parsed from the goods entry and stay null until showGoodList runs; the jiaji
     * click handler returns early while either is null.
     */
    public Float urgentPrice;
    public Float truePrice;
    public TextView goodsNameView;
    public TextView jiajiTitleView;
    public String exitDialogText;
    public String agreementText;
    public String urgentText;
    public String jiajiTip;
    public GoodListBean.GoodsPriceArrayBean goodsPrice;
    /**
     * Screen Y of the scroll view's top, measured once; zero means it has not been measured yet.
     */
    public int scrollOffset;
    public RelativeLayout freeOrderLayout;
    public TextView freeOrderView;
    public RecoverPageConfigBean.FreeOrderConfig freeOrderConfig;
    public OrderCancelDialog exitDialog;
    /**
     * Both are parsed in showTextConfig; checkAndSubmit returns without action while tipConfig is
     * still null.
     */
    public RecoverPageConfigBean.ConfigStringBean urgentConfig;
    public RecoverPageConfigBean.ConfigStringBean tipConfig;

    /**
     * Parses the presenter's message as the page config JSON and shows the free-order banner only
     * when its go_counsel switch equals "on".
     */
    @Override
    public void showMessage(String message) {
        Gson gson = new Gson();
        RecoverPageConfigBean recoverPageConfigBean = gson.fromJson(message, RecoverPageConfigBean.class);
        freeOrderConfig = recoverPageConfigBean.getGo_counsel();
        RecoverPageConfigBean.FreeOrderConfig go_counsel = freeOrderConfig;
        String s = gson.toJson(go_counsel);
        // The onoff value is compared as an exact string, so any value other than "on" hides the
        // banner.
        if(go_counsel.getOnoff().equals("on")){
            freeOrderLayout.setVisibility(View.VISIBLE);
            freeOrderView.setText(freeOrderConfig.getTitle());
        }else{
            freeOrderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A count of zero makes the presenter start polling for the payment result; any other count
     * does nothing here.
     */
    @Override
    public void showCount(int count) {
        if(count == 0){
            mPresenter.startPayPolling();
        }
    }

    /**
     * Takes only the first entry of the goods price array; its true price feeds both price labels
     * and its urgent price feeds the jiaji add-on.
     */
    @Override
    public void showGoodList(GoodListBean goodListBean) {
        goodsPrice = goodListBean.getGoods_price_array().get(0);
        goodsId = goodsPrice.getGoods_id();
        String goods_true_price = goodsPrice.getGoods_true_price();
        urgentPriceView.setText(goodsPrice.getUrgent_price());
        // The prices arrive as strings and are parsed into Float for the sum in updatePriceView.
        urgentPrice = Float.valueOf(goodsPrice.getUrgent_price());
        truePrice = Float.valueOf(goods_true_price);
        submitPriceView.setText("（ " + CurrencyUtil.getCurrencySymbol() + goods_true_price + " ）");
        priceView.setText("" + goods_true_price + "");
        goodsNameView.setText(goodsPrice.getGoods_name_alias() + "：");
        // Resetting the selection makes the submit label show the base price again when a new
        // price list arrives.
        jiajiSelected = false;
        updatePriceView();
    }

    /**
     * Disposes the Alipay subscription only when one exists and has not already been disposed.
     */
    public final void disposePayObserver() {
        if (payObserver != null) {
            if (!payObserver.isDisposed()) {
                payObserver.dispose();
            }
        }
    }

    /**
     * Fills the explanation list and the dialog and agreement texts from the text config loaded in
     * initEventAndData. Each service type reads one of a pair of list keys, the first when free
     * and the second when paid. Any exception is printed and the remaining assignments after the
     * failing step are skipped.
     */
    @Override
    public void showTextConfig(TextConfigBean textConfig) {
        try {
            String ck;
            List<String> strings = new ArrayList<>();
           Gson gson = new Gson();
            // A type not listed here leaves the list empty. initEventAndData sends the ck1/ck14
            // pair as its default, which this switch reads only for type 2.
            switch (recoverType) {
                case 2:
                    ck = isFree ? textConfig.getCk1() : textConfig.getCk14();
                    // Each chosen entry holds a JSON array of strings, parsed into the explanation
                    // lines.
                    strings = gson.fromJson(ck, new TypeToken<ArrayList<String>>(){}.getType());
                    break;
                case 3:
                    ck = isFree ? textConfig.getCk2() : textConfig.getCk15();
                    strings = gson.fromJson(ck, new TypeToken<ArrayList<String>>(){}.getType());
                    break;
                case 17:
                    ck = isFree ? textConfig.getCk5() : textConfig.getCk18();
                    strings = gson.fromJson(ck, new TypeToken<ArrayList<String>>(){}.getType());
                    break;
                case 14:
                    ck = isFree ? textConfig.getCk4() : textConfig.getCk17();
                    strings = gson.fromJson(ck, new TypeToken<ArrayList<String>>(){}.getType());
                    break;
                case 18:
                    //微信消息清除
                    ck = isFree ? textConfig.getCk6() : textConfig.getCk19();
                    strings = gson.fromJson(ck, new TypeToken<ArrayList<String>>(){}.getType());
                    break;
                case 15:
                    //QQ好友恢复
                    ck = isFree ? textConfig.getCk26() : textConfig.getCk27();
                    strings = gson.fromJson(ck, new TypeToken<ArrayList<String>>(){}.getType());
                    break;
            }
            explainAdapter.setNewInstance(strings);
            RecoverPageConfigBean.ConfigStringBean configStringBean = gson.fromJson(textConfig.getCk8(), RecoverPageConfigBean.ConfigStringBean.class);
            urgentConfig = configStringBean;

            RecoverPageConfigBean.ConfigStringBean configStringBean1 = gson.fromJson(textConfig.getCk7(), RecoverPageConfigBean.ConfigStringBean.class);
            tipConfig = configStringBean1;

            RecoverPageConfigBean.PaymentAgreementBean paymentAgreementBean = gson.fromJson(textConfig.getCk9(), RecoverPageConfigBean.PaymentAgreementBean.class);
            paymentAgreement = paymentAgreementBean;
            // The agreement row is hidden for free services and whenever the agreement switch is
            // not "on".
            paymentLayout.setVisibility(isFree || !paymentAgreementBean.getOnoff().equals("on") ? View.GONE : View.VISIBLE);

            // Splits the title at the book-title marks. For "Read 《Pay Terms》", i1 is 5 and i2 is
            // 15, so the first view gets "Read " and the second "《Pay Terms》" with both marks
            // kept.
            String title1 = paymentAgreement.getTitle();
            int i1 = title1.indexOf("《");
            int i2 = title1.indexOf("》");
            paymentTitle1View.setText(title1.substring(0, i1));
            paymentTitle2View.setText(title1.substring(i1, i2 + 1));

            // These texts are used later by exitPage, showAgreementDialog, showUrgentDialog and
            // the jiaji click handler.
            exitDialogText = textConfig.getCk21();
            agreementText = textConfig.getCk22();
            urgentText = textConfig.getCk23();
            jiajiTip = textConfig.getCk24();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the extras this activity reads back in getBundleData; the engineer travels as a
     * Serializable.
     */
    public static Bundle buildArguments(int recoverType, String checkResult, EngineerBean data) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_RECOVER_TYPE, recoverType);
        bundle.putString(KEY_CHECK_RESULT, checkResult);
        bundle.putSerializable(KEY_DATA, data);
        return bundle;
    }

    /**
     * Routes a newly created order by pay type: "1" parses the URL into WeChat pay parameters, "2"
     * runs Alipay, and any other type opens the H5 confirm page. Type "9" also launches a WeChat
     * mini program, using the order's appid as the program id and its URL as the page path.
     */
    @Override
    public void showOrderCreated(MakeOrderBean data, String payType) {
        orderSn =  data.getOrder_sn();
        if(payType.equals("1")){
            payWechatParams(data.getUrl());
        }else if (payType.equals("2")){
            startAlipayPay(data.getUrl());
        }else{
            // Only the H5 path saves the order number in preferences.
            SPUserUitl.set("pay_order_sn", orderSn);
            startActivity(H5PayConfirmActivity.class,
                    H5PayConfirmActivity.createIntent(data,payType,"微信恢复工程师预约","微信恢复工程师预约"));
            if (payType.equals("9")) {
                //通过WXAPIFactory工厂获取IWXApI的示例
                final String WX_APP_ID = PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN).getAppid();
                IWXAPI api = WXAPIFactory.createWXAPI(mActivity, WX_APP_ID);
                //调起微信小程序
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = data.getAppid(); // 填小程序原始id
                req.path = data.getUrl();//拉起小程序页面的可带参路径
                req.miniprogramType = 0;//拉起小程序的类型
                api.sendReq(req);
            }
        }
    }

    /**
     * Shows the result dialog as soon as the presenter reports the order as made.
     */
    @Override
    public void showMakeOrder(MakeOrderBean data) {
        showUrgentDialog();
    }

    /**
     * Runs the Alipay SDK payment for the signed order string and returns its raw result string;
     * it is called inside the map step of startAlipayPay.
     */
    private String payAlipay(String payInfo) throws Exception {
        PayTask payTask = new PayTask(mActivity);
        return payTask.pay(payInfo, true);
    }

    /**
     * Turns the Alipay result string into a status code. "9000" starts payment polling; "4000",
     * "4001" and "6002" each show their own toast; any other status shows nothing.
     */
    public void handleAlipayResult(String result) {
        PayResult payResult = new PayResult(result);
        String resultStatus = payResult.getResultStatus();
        if (resultStatus.equals("9000")) {
            mPresenter.startPayPolling();
        } else {
            if (resultStatus.equals("4000")) {
                showToast(getString(R.string.toast_no_alipay));
            } else if(resultStatus.equals("4001")){
                showToast(getString(R.string.toast_alipay_erro));
            } else if (resultStatus.equals("6002")) {
                showToast(getString(R.string.toast_network));
            }
        }
    }

    /**
     * Wraps the payment call in an Observable so it runs under RxUtils' scheduler pair, and keeps
     * the observer so onDestroy can dispose it. An error from the payment call shows a failure
     * toast after the base observer's handling.
     */
    public void startAlipayPay(String url) {
        payObserver = Observable.just(url).map(this::payAlipay)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(null) {
                    @Override
                    public void onNext(String s) {
                        handleAlipayResult(s);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        showToast("支付失败");
                    }
                });
    }

    /**
     * Sets up the vertical explanation list; showTextConfig later fills its adapter.
     */
    public final void initExplainList() {
        explainList = findViewById(R.id.rv_explain);
        explainAdapter = new WxServiceExplainAdapter();
        explainList.setLayoutManager(new LinearLayoutManager(this));
        explainList.setAdapter(explainAdapter);
    }

    /**
     * getBundleData must run before initViews, because initViews reads the engineer's name, level,
     * skill and avatar.
     */
    @Override
    public void initToolbar() {
        getBundleData();
        StatusBarUtil.setTranslucent(this);
        changStatusDark(false);
        initViews();
    }

    /**
     * Binds views, registers this activity as the click listener for six views and fills the
     * engineer header.
     */
    public final void initViews() {
        titleCenterView = findViewById(R.id.tv_navigation_bar_center);

        headerImage = findViewById(R.id.iv_header);
        nameView = findViewById(R.id.tv_name);
        levelView = findViewById(R.id.tv_level);
        descripView = findViewById(R.id.tv_descrip);
        serviceNameView = findViewById(R.id.tv_service_name);
        phoneEdit = findViewById(R.id.et_phone);
        wxEdit = findViewById(R.id.et_wx);
        qqEdit = findViewById(R.id.et_qq);
        contentEdit = findViewById(R.id.ed_content);
        scrollView = findViewById(R.id.scroll_view);
        paymentLayout = findViewById(R.id.ll_payment);
        paymentTitle1View = findViewById(R.id.tv_payment_title_1);
        paymentTitle2View = findViewById(R.id.tv_payment_title_2);

        submitPriceView = findViewById(R.id.tv_submit_price);
        priceLayout = findViewById(R.id.ll_price);
        jiajiLayout = findViewById(R.id.ll_jiaji);
        jiajiTitleView = findViewById(R.id.tv_jiaji1);
        jiajiCheckImage = findViewById(R.id.iv_ck_jiaji);
        jiajiView = findViewById(R.id.tv_jiaji);
        submitButton = findViewById(R.id.tv_btn_submit);
        urgentPriceView = findViewById(R.id.tv_urgent_price);
        priceView = findViewById(R.id.tv_price);
        goodsNameView = findViewById(R.id.tv_goods_name);
        freeOrderLayout = findViewById(R.id.rl_free_order);
        freeOrderView = findViewById(R.id.tv_free_order);


        jiajiLayout.setOnClickListener(this);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.ll_container_pay).setOnClickListener(this);
        findViewById(R.id.tv_copy_phone).setOnClickListener(this);
        findViewById(R.id.ll_payment).setOnClickListener(this);
        findViewById(R.id.rl_free_order).setOnClickListener(this);

        initExplainList();

        nameView.setText(engineer.getName());
        // Level 3 and level 4 each get their own label, color and background; every other level
        // falls to the default label.
        switch (engineer.getLevel()) {
            default:
                levelView.setText("普通工程师");
                levelView.setTextColor(Color.parseColor("#A46656"));
                levelView.setBackgroundResource(R.drawable.shape_bg_level_engineer2);
                break;
            case 3:
                levelView.setText("中级工程师");
                levelView.setTextColor(Color.parseColor("#070C30"));
                levelView.setBackgroundResource(R.drawable.shape_bg_level_engineer1);
                break;
            case 4:
                levelView.setText("高级工程师");
                levelView.setTextColor(Color.parseColor("#A46656"));
                levelView.setBackgroundResource(R.drawable.shape_bg_level_engineer);
                break;
        }

        descripView.setText("擅长：" + engineer.getSkill());
        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this).load(engineer.getAvatar())
                .circleCrop()).into(headerImage);
    }

    /**
     * Leaves the fields at their defaults when the intent has no extras, so recoverType stays 0
     * and engineer stays null.
     */
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            recoverType = bundle.getInt(KEY_RECOVER_TYPE);
            engineer = (EngineerBean) bundle.getSerializable(KEY_DATA);
            checkResult = bundle.getString(KEY_CHECK_RESULT);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_coder_detail_v2;
    }

    /**
     * Decides between the free and paid layout and starts the three presenter loads whose answers
     * fill the page.
     */
    @Override
    public void initEventAndData() {

        // The assignment inside the condition stores the free flag for later methods and chooses
        // the branch at once.
        if(isFree = SimplifyUtil.isFreeFunction(recoverType)){
            priceLayout.setVisibility(View.GONE);
            jiajiLayout.setVisibility(View.GONE);
            submitButton.setText("免费预约");
        }else {
            priceLayout.setVisibility(View.VISIBLE);
            jiajiLayout.setVisibility(View.VISIBLE);
            submitButton.setText("立即购买");
        }

        mPresenter.loadMiddlePageConfig();
        if(!isFree){
            // Only levels 2, 3 and 4 request a goods list. For another level no list loads, so
            // goodsId and the prices stay null.
            switch (engineer.getLevel()) {
                case 2:
                    mPresenter.loadGoodsList(6, 19);
                    break;
                case 3:
                    mPresenter.loadGoodsList(6, 20);
                    break;
                case 4:
                    mPresenter.loadGoodsList(6, 21);
                    break;
            }
        }


        // Each type loads its own pair of list keys plus the shared keys ck7, ck8, ck9, ck21,
        // ck22, ck23 and ck24 that showTextConfig parses. For example, type 14 on a paid service
        // requests "ck17,ck7,ck8,ck9,ck21,ck22,ck23,ck24".
        switch (recoverType) {
            case 3:
                serviceNameView.setText("微信聊天记录恢复检测");
                mPresenter.loadTextConfig((isFree ? "ck2" : "ck15")
                        +",ck7,ck8,ck9,ck21,ck22,ck23,ck24");
                break;
            case 14:
                //QQ消息恢复
                serviceNameView.setText("QQ消息恢复");
                mPresenter.loadTextConfig((isFree ? "ck4" : "ck17")
                        +",ck7,ck8,ck9,ck21,ck22,ck23,ck24");
                break;
            case 17:
                //QQ消息清除
                serviceNameView.setText("QQ消息清除");
                mPresenter.loadTextConfig((isFree ? "ck5" : "ck18")
                        +",ck7,ck8,ck9,ck21,ck22,ck23,ck24");
                break;
            case 18:
                //微信消息清除
                serviceNameView.setText("微信消息清除");
                mPresenter.loadTextConfig((isFree ? "ck6" : "ck19")
                        +",ck7,ck8,ck9,ck21,ck22,ck23,ck24");
                break;
            case 15:
                //QQ好友恢复
                serviceNameView.setText("QQ好友恢复");
                mPresenter.loadTextConfig((isFree ? "ck26" : "ck27")
                        +",ck7,ck8,ck9,ck21,ck22,ck23,ck24");
                break;
            default:
                serviceNameView.setText("微信好友恢复检测");
                mPresenter.loadTextConfig((isFree ? "ck1" : "ck14")
                        +",ck7,ck8,ck9,ck21,ck22,ck23,ck24");
        }

    }

    /**
     * Creates the presenter only when none has been set.
     */
    @Override
    public void inject() {
        if(mPresenter == null){
            mPresenter = new RecoverOrderPresenter();
        }
    }


    /**
     * Pay status 2 from the order detail query opens the result dialog; other statuses leave the
     * page as it is.
     */
    @Override
    public void showOrderDetail(CallbackGetOrderDetailBean detailBean) {
        if(detailBean.getPay_status() == 2){
            showUrgentDialog();
        }
    }

    /**
     * Parses a query-string style URL into WeChat pay request fields. Each segment is split at its
     * first '=' only, so "sign=ab=" keeps "ab=" as the value, and an empty segment from "a=1&&b=2"
     * is skipped by the empty-key check.
     */
    public final void payWechatParams(String url){
        String[] split = url.split("&");
        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < split.length; i++) {
            String[] s = split[i].split("=", 2);
            if(!TextUtils.isEmpty(s[0])){
                map.put(s[0],s[1]);
            }
        }
        // The request is sent only when at least one key was parsed; keys missing from the URL
        // leave their fields null.
        if(map.size()>0){
            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, (String) map.get("appid"));
            PayReq req = new PayReq();
            req.appId = (String) map.get("appid");
            req.partnerId = (String) map.get("partnerid");
            req.prepayId = (String)map.get("prepayid");
            req.packageValue = (String)map.get("package");
            req.nonceStr = (String)map.get("noncestr");
            req.timeStamp = (String)map.get("timestamp");
            req.sign = (String)map.get("sign");
            msgApi.sendReq(req);
        }
    }

    @Override
    public void queryOrderDetail() {
        //根据订单号查询支付结果
        mPresenter.recoverOrderDetail(orderSn);
    }

    /**
     * Scrolls so the phone field comes into view. Example: with the scroll view's top at screen Y
     * 200 and the field at Y 900, the offset is 700 and the view scrolls to 700. The top is
     * measured only while scrollOffset is zero, so once it is set later calls do nothing.
     */
    public void scrollToPhone(int y) {
        if (scrollOffset == 0) {
            int[] location = new int[2];
            scrollView.getLocationOnScreen(location);
            scrollOffset = location[1];
            int offset = y - scrollOffset;
            scrollView.fling(offset);
            scrollView.smoothScrollTo(0, offset);
        }
    }

    /**
     * Types 2, 3 and 14 ask for confirmation before closing; every other type closes at once. The
     * dialog is reused, but its text and listener are set again on each call.
     */
    public void exitPage() {
        if (exitDialog == null) {
            exitDialog = new OrderCancelDialog(this);
        }
        exitDialog.setContent(exitDialogText);
        exitDialog.setListener(new OrderCancelDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        switch (recoverType) {
            case 3:
            case 2:
            case 14:
                exitDialog.show();
                break;
            default:
                finish();
        }
    }

    /**
     * Submits a free order directly. For a paid order it either shows the tip dialog, whose
     * confirm submits, or submits at once, depending on the tip switch. Paid orders always go out
     * with channel "2" and the goods id from showGoodList.
     */
    public final void checkAndSubmit(){
        if(tipConfig == null){
            //配置还没初始化
            return;
        }
        if(isFree){
            // The free branch of submitOrder ignores both arguments, so empty strings are passed.
            submitOrder("", "");
        }else{
            if(tipConfig.getOnoff().equals("on")){
                if(confirmDialog == null){
                    confirmDialog = new PayTipDialog(this);
                }
                confirmDialog.setListener(new PayTipDialog.OnBackHomeListener(){
                    @Override
                    public void onBackHome() {
                        submitOrder(goodsId, "2");
                    }
                });
                confirmDialog.setContent(tipConfig.getContent());
                confirmDialog.show();
            }else{
                submitOrder(goodsId, "2");
            }
        }
    }

    /**
     * Uses the urgent config content when the urgent switch is on or the service is free, and the
     * urgentText from ck23 otherwise. It reads urgentConfig, which showTextConfig sets.
     */
    public final void showUrgentDialog(){
        if(urgentDialog == null){
            urgentDialog = new OrderSuccessDialog(this);
        }

        if(SimplifyUtil.isUrgentOn()){
            urgentDialog.setContent(urgentConfig.getContent());
        }else{
            if(isFree){
                urgentDialog.setContent(urgentConfig.getContent());
            }else{
                urgentDialog.setContent(urgentText);
            }
        }
        urgentDialog.show();
    }

    /**
     * Back presses go through the same exit check as the navigation back button.
     */
    @Override
    public void onBackPressed() {
        exitPage();
    }

    /**
     * Handles every registered view. A fast repeated click is dropped before any branch runs.
     */
    @Override
    public void onClick(View v) {
        if (isFastRepeatClick()) {
            return;
        }
        if (v.getId() == R.id.iv_navigation_bar_left) {
            exitPage();
        }
        else if (v.getId() == R.id.ll_container_pay) {
            if (!SimplifyUtil.checkLogin()) {
                AdConfigUtil.startLogin(this);
                return;
            }
            if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                showToast("请输入手机号");
                // An empty number also scrolls the form so the phone field is visible.
                int[] location = new int[2];
                phoneEdit.getLocationOnScreen(location);
                scrollToPhone(location[1]);
                return;
            }
            if (!RegexUtils.isMobileExact(phoneEdit.getText())) {
                showToast("请输入正确的手机号码");
                return;
            }
            if (isFree) {//免费业务
                checkAndSubmit();
                return;
            }

            if(SimplifyUtil.isUrgentOn()){
                checkAndSubmit();
            }else{
                showAgreementDialog();
            }
        }
        else if (v.getId() == R.id.ll_payment) {
            // Opens the agreement page titled with the text between the marks; for "Read 《Pay
            // Terms》" that is substring(6, 15), "Pay Terms".
            String title = paymentAgreement.getTitle();
            String title1 = title.substring(title.indexOf("《") + 1, title.indexOf("》"));
            startActivity(CommonWebviewActivity.class, CommonWebviewActivity.setParms(paymentAgreement.getProtocol_url(), title1));
        } else if (v.getId() == R.id.ll_jiaji) {
            // While the urgent switch is off, the jiaji row only shows the ck24 tip and cannot be
            // toggled.
            if(!SimplifyUtil.isUrgentOn()){
                showToast(jiajiTip);
                return;
            }
            if (truePrice == null || urgentPrice == null) {
                return;
            }
            jiajiSelected = !jiajiSelected;
            updatePriceView();
        } else if (v.getId() == R.id.tv_copy_phone) {
            if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                showToast("请输入手机号");
                int[] location = new int[2];
                phoneEdit.getLocationOnScreen(location);
                scrollToPhone(location[1]);
                return;
            }
            if (!RegexUtils.isMobileExact(phoneEdit.getText())) {
                showToast("请输入正确的手机号码");
                return;
            }
            wxEdit.setText(phoneEdit.getText().toString());
        }else if(v.getId() == R.id.rl_free_order){
            if (!SimplifyUtil.checkLogin()) {
                AdConfigUtil.startLogin(this);
                return;
            }

            if(freeOrderConfig != null){
                if(freeOrderConfig.getJump_status() == 1){
                    //打开客服页面
                    startActivity(CommonWebviewActivity.class, CommonWebviewActivity.setParms(AppLinkUtil.formatUrl(freeOrderConfig.getService_url()), "官方客服"));
                }else{
                    if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                        showToast("请输入手机号");
                        int[] location = new int[2];
                        phoneEdit.getLocationOnScreen(location);
                        scrollToPhone(location[1]);
                        return;
                    }
                    if (!RegexUtils.isMobileExact(phoneEdit.getText())) {
                        showToast("请输入正确的手机号码");
                        return;
                    }
                    showLoadingDialog();
                    freeOrderLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            startActivity(FreeOrderResultActivity.class);
                        }
                    },1000);
                }
            }
        }
    }

    /**
     * Recolors the jiaji row for its selected state and rewrites the submit price with or without
     * the urgent price. It reads truePrice and urgentPrice, so it must run only after showGoodList
     * has set them.
     */
    public final void updatePriceView(){
        if(jiajiSelected){
            jiajiView.setTextColor(Color.parseColor("#FF5E00"));
            jiajiTitleView.setTextColor(Color.parseColor("#FF5E00"));
            jiajiLayout.setBackgroundResource(R.drawable.shape_bg_wx_comb_s);
            jiajiCheckImage.setImageResource(R.mipmap.ic_jiaji_s);

            // Adding the decimal strings avoids binary float error in the sum: "19.9" plus "10.0"
            // gives exactly 29.9 before it is turned back into a float.
            BigDecimal b1 = new BigDecimal(Float.toString(truePrice));
            BigDecimal b2 = new BigDecimal(Float.toString(urgentPrice));
            float f = b1.add(b2).floatValue();

            submitPriceView.setText("（ " + CurrencyUtil.getCurrencySymbol() + f + " ）");
        }else{
            jiajiView.setTextColor(getResources().getColor(R.color.text_gray_222222));
            jiajiTitleView.setTextColor(getResources().getColor(R.color.text_gray_222222));
            jiajiCheckImage.setImageResource(R.mipmap.ic_jiaji_n);
            jiajiLayout.setBackgroundResource(R.drawable.shape_bg_jiaji);

            submitPriceView.setText("（ " + CurrencyUtil.getCurrencySymbol() + truePrice + " ）");
        }
    }


    /**
     * The pending payment subscription is disposed before the base class tears down the activity.
     */
    @Override
    public void onDestroy() {
        disposePayObserver();
        super.onDestroy();
    }
    /**
     * Shows the agreement dialog on the first paid submit, and its confirm continues to
     * checkAndSubmit; after that first time it goes straight to checkAndSubmit.
     */
    public final void showAgreementDialog() {
        if (agreementDialog == null) {
            agreementDialog = new PayAgreementDialog(this);
        }
        agreementDialog.setContent(agreementText);
        agreementDialog.setListener(new PayAgreementDialog.OnBackHomeListener() {
            @Override
            public void onBackHome() {
                checkAndSubmit();
            }
        });
        if (showAgreement) {
            agreementDialog.show();
            showAgreement = false;
        } else {
            checkAndSubmit();
        }
    }

    /**
     * Sends the form to the presenter: a check order when free, or a recovery order with goods id
     * and channel when paid. Both carry the type as a string, the three contact fields, device id,
     * check result, note text and the jiaji flag.
     */
    public final void submitOrder(String goods_id, String channel_id){
        if(isFree){
            mPresenter.submitCheckOrder(""+recoverType,
                    phoneEdit.getText().toString(),
                    qqEdit.getText().toString(),
                    wxEdit.getText().toString(),
                    DeviceUtil.getDeviceId(),
                    checkResult,
                    contentEdit.getText().toString(),
                    jiajiSelected);
        }else{

            mPresenter.submitRecoveryOrder(""+recoverType,
                    phoneEdit.getText().toString(),
                    qqEdit.getText().toString(),
                    wxEdit.getText().toString(),
                    DeviceUtil.getDeviceId(),
                    checkResult,
                    contentEdit.getText().toString(),
                    goods_id,
                    channel_id,
                    jiajiSelected
                    );
        }
    }
}
