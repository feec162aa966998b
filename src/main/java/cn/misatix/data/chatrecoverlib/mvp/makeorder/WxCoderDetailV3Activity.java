/*
 * Shows an engineer's profile with a booking form for one recovery or cleanup service, then places
 * either a free check order or a paid order and drives its payment. initToolbar reads the intent
 * extras (recoverType, engineer, checkResult) before building views, and initEventAndData then
 * sets isFree from recoverType and asks the presenter for goods prices (paid only) and for a text
 * config whose keys depend on recoverType. The presenter answers through showGoodList and
 * showTextConfig, which fill prices, explanation lists, the agreement title and dialog texts. A
 * submit click validates the phone, may pass through agreement and confirm dialogs and calls
 * submitOrder. showOrderCreated routes payment to WeChat, Alipay or an H5/mini-program page, and
 * showOrderDetail or showMakeOrder opens the success dialog.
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

import cn.tortavan.phone.recovery.R;

import util.CurrencyUtil;
import app.utils.StatusBarUtil;

import app.device.DeviceUtil;

import app.ad.AdConfigUtil;

import app.pay.PayResult;

import cn.misatix.app.general.module.mvp.pay.H5PayConfirmActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.chatrecoverlib.mvp.backup.RecoverSceneV5Adapter;
import cn.misatix.data.chatrecoverlib.view.MyLabelsV3View;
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
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zld.inlandlib.ui.CommonWebviewActivity;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's View2 callback target and as the single click listener for every
 * clickable view registered in initViews.
 */
public class WxCoderDetailV3Activity extends BaseActivity<RecoverOrderPresenter> implements OrderContract.View2, View.OnClickListener {

    /**
     * Intent extra keys; buildArguments writes the first three and getBundleData reads the same
     * three back.
     */
    public static final String KEY_DATA = "key_for_data";
    public static final String KEY_RECOVER_TYPE = "key_for_recover_type";
    public static final String KEY_CHECK_RESULT = "key_for_check_result";// 检测结果
    public static final String KEY_CONFIG_DATA = "key_for_config_data";//配置表数据

    public TextView titleCenterText;
    public ImageView headerImage;
    public TextView nameText;
    public TextView levelText;
    public TextView descripText;
    public TextView serviceNameText;
    public EditText phoneEdit;
    public EditText wxEdit;
    public EditText qqEdit;
    public EditText contentEdit;
    public NestedScrollView scrollView;
    public LinearLayout priceLayout;
    public LinearLayout paymentLayout;
    public TextView paymentTitle1;
    public TextView paymentTitle2;
    public TextView submitPriceText;
    public LinearLayout jiajiLayout;
    public TextView jiajiText1;
    public TextView jiajiText;
    public ImageView jiajiCheckImage;
    public TextView submitButton;
    public TextView urgentPriceText;
    public TextView priceText;
    public TextView goodsNameText;

    public RecyclerView sceneRecycler;
    public RecyclerView explainRecycler;
    public WxServiceExplainAdapter explainAdapter;
    public MyLabelsV3View labelsView;
    public TextView yearsText;
    public TextView numsText;

    public OrderCancelDialog serviceDialog;
    public WxOrderHitDialog submitDialog;
    public OrderSuccessDialog priceDialog;
    public UrgentHitDialog agreementDialog;

    /**
     * Screen Y of the scroll view, measured inside scrollToInput; while it is 0 each call measures
     * again, and once it is non-zero later calls skip scrolling.
     */
    public int scrollOffset;

    /**
     * Filled by getBundleData; initViews and initEventAndData read its fields without a null
     * check, so the extras must carry it.
     */
    public EngineerBean engineer;
    public int recoverType;
    public String checkResult;
    public String orderSn;
    public RecoverSceneV5Adapter sceneAdapter;
    public RecoverPageConfigBean.ConfigBean configBean;
    public RecoverPageConfigBean.ConfigStringBean contentConfig;
    public RecoverPageConfigBean.ConfigStringBean serviceConfig;
    public RecoverPageConfigBean.PaymentAgreementBean paymentAgreement;
    public BaseObserver<String> payDisposable;
    public String serviceDialogText;
    public String agreementText;
    public String priceDialogText;
    public String jiajiTip;
    /**
     * First price entry from the goods list; goodsId, truePrice and urgentPrice are copied from it
     * in showGoodList.
     */
    public GoodListBean.GoodsPriceArrayBean goodsPriceBean;
    public String goodsId;
    /**
     * Set in initEventAndData; decides the config keys parsed in setData, the submit flow in
     * onClick and which presenter call submitOrder makes.
     */
    public boolean isFree;
    /**
     * Both prices stay null until showGoodList runs; the urgent toggle in onClick returns early
     * while either is null.
     */
    public Float urgentPrice;
    public Float truePrice;
    public boolean jiajiSelected = false;//加急按钮是否选中
    public boolean firstAgreementShow = true;//加急协议是否是首次显示

    /**
     * Builds the extras that getBundleData expects, so callers start this activity with a Bundle
     * holding type, check result and a serializable engineer.
     */
    public static Bundle buildArguments(int recoverType, String checkResult, EngineerBean data) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_RECOVER_TYPE, recoverType);
        bundle.putString(KEY_CHECK_RESULT, checkResult);
        bundle.putSerializable(KEY_DATA, data);
        return bundle;
    }

    @Override
    public void inject() {
        // Creates the presenter only once, so a second inject call keeps the existing instance.
        if (mPresenter == null) {
            mPresenter = new RecoverOrderPresenter();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_coder_detail_v3;
    }

    @Override
    public void initToolbar() {
        // getBundleData has to run first because initViews reads engineer fields right away.
        getBundleData();
        StatusBarUtil.setTransparent(this);
        changStatusDark(false);
        initViews();
    }

    /**
     * 设置文字配置数据
     */
    private void setData(TextConfigBean textConfigBean) {
        // Any parse or string error inside the try jumps to the catch, so everything after the
        // failing step stays unset; for example, a failed agreement title split leaves the dialog
        // texts, jiajiTip and the scene grid empty.
        try {
            Gson gson = new Gson();
            List<String> listexplain = new ArrayList<>();
            // Picks the explanation key (free or paid variant) and the page config key per
            // service; these must match the keys requested in initEventAndData. Example:
            // recoverType 3, paid, reads ck15 and ck40.
            switch (recoverType) {
                case 14://QQ-消息恢复
                    listexplain = gson.fromJson(isFree ? textConfigBean.getCk4() : textConfigBean.getCk17(), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    configBean = new Gson().fromJson(textConfigBean.getCk28(), RecoverPageConfigBean.ConfigBean.class);
                    break;
                case 15://QQ-好友恢复检测
                    listexplain = gson.fromJson(isFree ? textConfigBean.getCk30() : textConfigBean.getCk34(), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    configBean = new Gson().fromJson(textConfigBean.getCk39(), RecoverPageConfigBean.ConfigBean.class);
                    break;
                case 17://QQ-消息清除
                    listexplain = gson.fromJson(isFree ? textConfigBean.getCk5() : textConfigBean.getCk18(), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    configBean = new Gson().fromJson(textConfigBean.getCk37(), RecoverPageConfigBean.ConfigBean.class);
                    break;
                case 3://微信-聊天记录恢复检测
                    listexplain = gson.fromJson(isFree ? textConfigBean.getCk2() : textConfigBean.getCk15(), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    configBean = new Gson().fromJson(textConfigBean.getCk40(), RecoverPageConfigBean.ConfigBean.class);
                    break;
                // The default label sits between cases, but Java still matches 18 and 16 by value;
                // only unlisted types, such as 2, land here.
                default://微信-好友恢复检测
                    listexplain = gson.fromJson(isFree ? textConfigBean.getCk1() : textConfigBean.getCk14(), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    configBean = new Gson().fromJson(textConfigBean.getCk38(), RecoverPageConfigBean.ConfigBean.class);
                    break;
                case 18://微信-消息清除
                    listexplain = gson.fromJson(isFree ? textConfigBean.getCk6() : textConfigBean.getCk19(), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    configBean = new Gson().fromJson(textConfigBean.getCk36(), RecoverPageConfigBean.ConfigBean.class);
                    break;
                case 16://WxId加好友服务
                    listexplain = gson.fromJson(isFree ? textConfigBean.getCk3() : textConfigBean.getCk16(), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    configBean = new Gson().fromJson(textConfigBean.getCk32(), RecoverPageConfigBean.ConfigBean.class);
                    break;
            }
            explainAdapter.setNewInstance(listexplain);
            // The shared entries are parsed after the per-service ones: ck8 feeds the success
            // dialog, ck7 the submit confirmation and ck9 the payment agreement row.
            contentConfig = gson.fromJson(textConfigBean.getCk8(), RecoverPageConfigBean.ConfigStringBean.class);
            serviceConfig = gson.fromJson(textConfigBean.getCk7(), RecoverPageConfigBean.ConfigStringBean.class);
            paymentAgreement = gson.fromJson(textConfigBean.getCk9(), RecoverPageConfigBean.PaymentAgreementBean.class);

            // Free services never show the agreement row; paid ones show it only when its onoff
            // field equals "on".
            paymentLayout.setVisibility(isFree ? View.GONE : paymentAgreement.getOnoff().equals("on") ? View.VISIBLE : View.GONE);

            // Splits the title at the book-title marks: the part before the first 《 goes to
            // paymentTitle1 and the part from 《 through 》 to paymentTitle2. Example: "已阅读《支付协议》"
            // gives "已阅读" and "《支付协议》".
            int len1 = this.paymentAgreement.getTitle().indexOf("《");
            int len2 = this.paymentAgreement.getTitle().indexOf("》");
            String text1 = this.paymentAgreement.getTitle().substring(0, len1);
            String text2 = this.paymentAgreement.getTitle().substring(len1, len2 + 1);
            paymentTitle1.setText(text1);
            paymentTitle2.setText(text2);

            //弹出框文字
            serviceDialogText = textConfigBean.getCk21();
            agreementText = textConfigBean.getCk22();
            priceDialogText = textConfigBean.getCk23();
            //提示文字
            jiajiTip = textConfigBean.getCk24();
            // The same config content list feeds both the three-column scene grid and the label
            // view.
            sceneAdapter.setNewInstance(configBean.getContent());
            labelsView.setLabels(configBean.getContent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取Bundle数据
     */
    public final void getBundleData() {
        // Without extras the fields keep their defaults: recoverType 0, engineer and checkResult
        // null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            recoverType = bundle.getInt(KEY_RECOVER_TYPE);
            engineer = (EngineerBean) bundle.getSerializable(KEY_DATA);
            checkResult = bundle.getString(KEY_CHECK_RESULT);
        }
    }

    /**
     * 初始化视图
     */
    public final void initViews() {
        titleCenterText = findViewById(R.id.tv_navigation_bar_center);
        headerImage = findViewById(R.id.iv_header);
        nameText = findViewById(R.id.tv_name);
        levelText = findViewById(R.id.tv_level);
        descripText = findViewById(R.id.tv_descrip);
        serviceNameText = findViewById(R.id.tv_service_name);
        phoneEdit = findViewById(R.id.et_phone);
        wxEdit = findViewById(R.id.et_wx);
        qqEdit = findViewById(R.id.et_qq);
        contentEdit = findViewById(R.id.ed_content);
        scrollView = findViewById(R.id.scroll_view);
        paymentLayout = findViewById(R.id.ll_payment);
        paymentTitle1 = findViewById(R.id.tv_payment_title_1);
        paymentTitle2 = findViewById(R.id.tv_payment_title_2);
        submitPriceText = findViewById(R.id.tv_submit_price);
        priceLayout = findViewById(R.id.ll_price);
        jiajiLayout = findViewById(R.id.ll_jiaji);
        jiajiText1 = findViewById(R.id.tv_jiaji1);
        jiajiCheckImage = findViewById(R.id.iv_ck_jiaji);
        jiajiText = findViewById(R.id.tv_jiaji);
        submitButton = findViewById(R.id.tv_btn_submit);
        urgentPriceText = findViewById(R.id.tv_urgent_price);
        priceText = findViewById(R.id.tv_price);
        goodsNameText = findViewById(R.id.tv_goods_name);
        // The urgent row gets its listener here; the other clickable views are registered a few
        // lines below, all routed to onClick.
        jiajiLayout.setOnClickListener(this);

        labelsView = findViewById(R.id.mylabel);
        yearsText = findViewById(R.id.tv_years);
        numsText = findViewById(R.id.tv_nums);

        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.ll_container_pay).setOnClickListener(this);
        findViewById(R.id.tv_copy_phone).setOnClickListener(this);
        findViewById(R.id.ll_payment).setOnClickListener(this);
        // The explanation list adapter has to exist before showTextConfig can call setNewInstance
        // on it.
        initExplainList();
        nameText.setText(engineer.getName());
        // Levels 3 and 4 get their own label, colour and background; every other level falls back
        // to the standard engineer style.
        switch (engineer.getLevel()) {
            case 3:
                levelText.setText("中级工程师");
                levelText.setTextColor(Color.parseColor("#070C30"));
                levelText.setBackgroundResource(R.drawable.shape_bg_level_engineer1);
                break;
            case 4:
                levelText.setText("高级工程师");
                levelText.setTextColor(Color.parseColor("#A46656"));
                levelText.setBackgroundResource(R.drawable.shape_bg_level_engineer);
                break;
            default:
                levelText.setText("普通工程师");
                levelText.setTextColor(Color.parseColor("#A46656"));
                levelText.setBackgroundResource(R.drawable.shape_bg_level_engineer2);
                break;
        }
        descripText.setText("擅长：" + engineer.getSkill());
        Glide.with(this).load(engineer.getAvatar()).circleCrop().into(headerImage);
        sceneRecycler = findViewById(R.id.rv_sence);
        sceneRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        sceneAdapter = new RecoverSceneV5Adapter();
        sceneRecycler.setAdapter(sceneAdapter);

        yearsText.setText(engineer.getWork_time_str());
        // Appending "" turns the count into a String, so setText shows it as text instead of
        // treating an int as a resource id.
        numsText.setText(engineer.getRecover_order_number() + "");
    }

    public final void initExplainList() {
        explainRecycler = findViewById(R.id.rv_explain);
        explainAdapter = new WxServiceExplainAdapter();
        explainRecycler.setLayoutManager(new LinearLayoutManager(this));
        explainRecycler.setAdapter(explainAdapter);
    }

    @Override
    public void initEventAndData() {
        // Decided here, after the views exist, and before any config request, because setData
        // reads isFree when the text config arrives.
        isFree = SimplifyUtil.isFreeFunction(recoverType);
        if (isFree) {
            priceLayout.setVisibility(View.GONE);
            jiajiLayout.setVisibility(View.GONE);
            submitButton.setText("免费预约");
        } else {
            priceLayout.setVisibility(View.VISIBLE);
            jiajiLayout.setVisibility(View.VISIBLE);
            submitButton.setText("立即购买");
        }
        // Only engineer levels 2, 3 and 4 request a goods list; any other level requests nothing,
        // so the prices stay null and the urgent toggle does nothing.
        if (!isFree) {
            switch (engineer.getLevel()){
                case 2:
                    mPresenter.loadGoodsList(6,19);
                    break;
                case 3:
                    mPresenter.loadGoodsList(6,20);
                    break;
                case 4:
                    mPresenter.loadGoodsList(6,21);
                    break;
                default:
                    break;
            }
        }

        //请求文字配置
        switch (recoverType) {
            //微信
            default://微信-好友恢复检测
                serviceNameText.setText("微信好友恢复检测");
                String keywx1 = isFree ? "ck1" : "ck14";
                mPresenter.loadTextConfig(keywx1 + ",ck7,ck8,ck9,ck38,ck21,ck22,ck23,ck24");
                break;
            case 3://微信-聊天记录恢复检测
                serviceNameText.setText("微信聊天记录恢复检测");
                String keywx2 = isFree ? "ck2" : "ck15";
                mPresenter.loadTextConfig(keywx2 + ",ck7,ck8,ck9,ck40,ck21,ck22,ck23,ck24");
                break;
            case 16://WxId加好友服务
                serviceNameText.setText("WxId加好友服务");
                String keywx3 = isFree ? "ck3" : "ck16";
                mPresenter.loadTextConfig(keywx3 + ",ck7,ck8,ck9,ck32,ck21,ck22,ck23,ck24");
                break;
            case 18://微信-消息清除
                serviceNameText.setText("微信消息清除");
                String keywx4 = isFree ? "ck6" : "ck19";
                mPresenter.loadTextConfig(keywx4 + ",ck7,ck8,ck9,ck36,ck21,ck22,ck23,ck24");
                break;
            //QQ
            case 14://QQ-消息恢复
                serviceNameText.setText("QQ消息恢复");
                String keyqq5 = isFree ? "ck4" : "ck17";
                mPresenter.loadTextConfig(keyqq5 + ",ck7,ck8,ck9,ck28,ck21,ck22,ck23,ck24");
                break;
            case 15://QQ-好友恢复检测
                serviceNameText.setText("QQ好友恢复检测");
                String keyqq6 = isFree ? "ck30" : "ck34";
                mPresenter.loadTextConfig(keyqq6 + ",ck7,ck8,ck9,ck39,ck21,ck22,ck23,ck24");
                break;
            case 17://QQ-消息清除
                serviceNameText.setText("QQ消息清除");
                String keyqq7 = isFree ? "ck5" : "ck18";
                mPresenter.loadTextConfig(keyqq7 + ",ck7,ck8,ck9,ck37,ck21,ck22,ck23,ck24");
                break;
        }
    }

    /**
     * Called from onDestroy so a pending Alipay result is not delivered after the activity has
     * gone.
     */
    public final void disposePay() {
        if (payDisposable != null && !payDisposable.isDisposed()) {
            payDisposable.dispose();
        }
    }

    /**
     * 刷新加急显示状态
     */
    public final void refreshJiajiState() {
        // Needs truePrice loaded, and urgentPrice too when selected; callers reach here only after
        // showGoodList or after onClick's null guard.
        if (jiajiSelected) {
            jiajiText.setTextColor(Color.parseColor("#FF5E00"));
            jiajiText1.setTextColor(Color.parseColor("#FF5E00"));
            jiajiLayout.setBackgroundResource(R.drawable.shape_bg_wx_comb_s);
            jiajiCheckImage.setImageResource(R.mipmap.ic_jiaji_s);
            // Adding the decimal strings as BigDecimal keeps, for example, 19.9 + 10.1 at exactly
            // 30.0 before a single conversion back to float.
            BigDecimal bigDecimal1 = new BigDecimal(Float.toString(truePrice));
            BigDecimal bigDecimal2 = new BigDecimal(Float.toString(urgentPrice));
            float sum = bigDecimal1.add(bigDecimal2).floatValue();
            submitPriceText.setText("（ " + CurrencyUtil.getCurrencySymbol() + sum + " ）");
        } else {
            jiajiText.setTextColor(getResources().getColor(R.color.text_gray_222222));
            jiajiText1.setTextColor(getResources().getColor(R.color.text_gray_222222));
            jiajiCheckImage.setImageResource(R.mipmap.ic_jiaji_n);
            jiajiLayout.setBackgroundResource(R.drawable.shape_bg_jiaji);
            submitPriceText.setText("（ " + CurrencyUtil.getCurrencySymbol() + truePrice + " ）");
        }
    }

    /**
     * 调起支付宝进行支付
     */
    private String payByAlipay(String payInfo) throws Exception {
        // PayTask.pay blocks until the Alipay flow ends and returns its result string; the true
        // flag lets the SDK show its own loading UI, and payByWxUrl calls this inside an Rx map.
        PayTask alipay = new PayTask(mActivity);
        return alipay.pay(payInfo, true);
    }

    @Override
    public void showTextConfig(TextConfigBean bean) {
        setData(bean);
    }

    @Override
    public void showGoodList(GoodListBean goodListBean) {
        // Only the first price entry is used; an empty list would throw here.
        goodsPriceBean = goodListBean.getGoods_price_array().get(0);
        goodsId=goodsPriceBean.getGoods_id();
        String cost = goodsPriceBean.getGoods_true_price();
        urgentPriceText.setText(goodsPriceBean.getUrgent_price());
        urgentPrice = Float.valueOf(goodsPriceBean.getUrgent_price());
        truePrice = Float.valueOf(cost);

        // This raw price string is soon overwritten by refreshJiajiState, which prints the Float
        // form; for example, "29" becomes "29.0".
        submitPriceText.setText("（ " + CurrencyUtil.getCurrencySymbol() + cost + " ）");
        priceText.setText("" + cost);
        goodsNameText.setText(goodsPriceBean.getGoods_name_alias() + "：");
        // Reloading the goods list clears any earlier urgent choice so the shown total matches the
        // new prices.
        jiajiSelected = false;
        refreshJiajiState();
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void queryOrderDetail() {
        // Queries the order saved by showOrderCreated; before an order exists orderSn is null.
        mPresenter.recoverOrderDetail(orderSn);
    }

    @Override
    public void showOrderCreated(MakeOrderBean makeOrderBean, String payType) {
        // Stored first so that later polling and queryOrderDetail check this order.
        orderSn = makeOrderBean.getOrder_sn();
        // "1" hands the url to payByWxParams as WeChat payment parameters, "2" passes it to
        // Alipay, and any other type opens the H5 confirm page after saving orderSn under
        // "pay_order_sn".
        if (payType.equals("1")) {//微信
            //调起微信
            payByWxParams(makeOrderBean.getUrl());
        } else if (payType.equals("2")) {//支付宝
            payByWxUrl(makeOrderBean.getUrl());
        } else {
            SPUserUitl.set("pay_order_sn", orderSn);
            startActivity(H5PayConfirmActivity.class, H5PayConfirmActivity.createIntent(makeOrderBean, payType, "微信恢复工程师预约", "微信恢复工程师预约"));
            // Type "9" also launches a WeChat mini program, using the order's appid as its id and
            // the url as the page path.
            if (payType.equals("9")) {
                //小程序
                String wxAppID = PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN).getAppid();
                //IWXAPI是第三方app和微信通信的openapi接口
                IWXAPI api = WXAPIFactory.createWXAPI(mActivity, wxAppID);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = makeOrderBean.getAppid(); // 填小程序原始id
                req.path = makeOrderBean.getUrl(); // 拉起小程序页面的路径
                req.miniprogramType = 0; // 小程序版本类型
                api.sendReq(req);
            }
        }
    }

    @Override
    public void showOrderDetail(CallbackGetOrderDetailBean callbackGetOrderDetailBean) {
        // Only pay status 2 opens the success dialog; other statuses are ignored here.
        if (callbackGetOrderDetailBean.getPay_status() == 2) {//已支付
            showPriceDialog();
        }
    }

    @Override
    public void showCount(int count) {
        // A count of zero starts payment polling through the presenter; any other count does
        // nothing.
        if (count == 0) {
            mPresenter.startPayPolling();
        }
    }

    @Override
    public void showMakeOrder(MakeOrderBean makeOrderBean) {
        // Opens the success dialog without checking a payment status.
        showPriceDialog();
    }

    /**
     * 支付宝支付
     */
    public void payByWxUrl(String url) {
        // The blocking payByAlipay call runs inside map, so the schedulers applied by
        // rxSchedulerHelper decide its thread, and the result string reaches handleAlipayResult in
        // onNext; the subscription is kept so disposePay can cancel it.
        payDisposable = Observable.just(url).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                return payByAlipay(s);
            }
        }).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<String>(null) {
            @Override
            public void onNext(String s) {
                handleAlipayResult(s);//回调
            }

            @Override
            public void onError(Throwable e) {
                // The base observer handles the error first, then the user sees a payment failed
                // toast.
                super.onError(e);
                showToast("支付失败");
            }
        });
    }

    /**
     * 调起微信支付
     */
    public final void payByWxParams(String url) {
        // url is a query string such as "appid=a&partnerid=b&...". Each pair is split on "=", so
        // every non-empty key needs a value after "=". Pairs with an empty key are skipped. For
        // "a=b=c" the value "b=c" is kept.
        String[] arr = url.split("&");
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < arr.length; i++) {
            String[] arr2 = arr[i].split("=", 2);
            if (!TextUtils.isEmpty(arr2[0])) {
                map.put(arr2[0], arr2[1]);
            }
        }
        // An empty map sends nothing; missing keys become null fields on the PayReq, and the API
        // is registered with the same appid the request carries.
        if (map.size() > 0) {
            IWXAPI wxApi = WXAPIFactory.createWXAPI(this, map.get("appid"));
            PayReq payReq = new PayReq();
            payReq.appId = map.get("appid");
            payReq.partnerId = map.get("partnerid");
            payReq.prepayId = map.get("prepayid");
            payReq.packageValue = map.get("package");
            payReq.nonceStr = map.get("noncestr");
            payReq.timeStamp = map.get("timestamp");
            payReq.sign = map.get("sign");
            wxApi.sendReq(payReq);
        }
    }

    /**
     * 处理支付宝支付结果
     */
    public void handleAlipayResult(String resultInfo) {
        // Maps the SDK status code to a reaction: "9000" starts polling and 4000, 4001 and 6002
        // each show their toast. "6001" and any unlisted code end silently.
        PayResult payResult = new PayResult(resultInfo);
        String resultStatus = payResult.getResultStatus();
        if (resultStatus.equals("9000")) {
            //支付成功，去轮询按钮状态
            mPresenter.startPayPolling();
        } else if (resultStatus.equals("4000")) {//未安装支付宝

            showToast(getString(R.string.toast_no_alipay));

        } else if (resultStatus.equals("4001")) {//支付宝公钥错误
            showToast(getString(R.string.toast_alipay_erro));

        } else if (resultStatus.equals("6001")) {// 支付取消
            //支付取消，不处理
        } else if (resultStatus.equals("6002")) {
            showToast(getString(R.string.toast_network));
        }
    }

    /**
     * 滚动到输入框位置
     */
    public void scrollToInput(int yInput) {
        // Converts an input's screen Y into a scroll position relative to the scroll view's top.
        // Example: phone field at screen Y 900, scroll view top at 200, so the view scrolls to
        // 700.
        if (scrollOffset == 0) {
            final int[] location = new int[2];
            //获取滚动视图的绝对坐标
            scrollView.getLocationOnScreen(location);
            //记录滚动视图距离顶部的高度
            scrollOffset = location[1];
            scrollView.fling(yInput - scrollOffset);
            scrollView.smoothScrollTo(0, yInput - scrollOffset);
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps within the base class's debounce window are dropped before any branch
        // runs.
        if (isFastRepeatClick()) {
            return;
        }
        if (v.getId() == R.id.iv_navigation_bar_left) {
            showServiceDialog();
        } else if (v.getId() == R.id.ll_container_pay) {
            // Login comes first; a logged-out user is sent to the login screen and nothing is
            // validated.
            if (SimplifyUtil.checkLogin()) {
                // An empty phone shows a toast and scrolls to the field, and a non-empty one must
                // pass an exact mobile-number check before any dialog opens.
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    showToast("请输入手机号");
                    final int[] location = new int[2];
                    //获取手机号输入框的绝对坐标
                    phoneEdit.getLocationOnScreen(location);
                    scrollToInput(location[1]);
                } else if (!RegexUtils.isMobileExact(phoneEdit.getText())) {
                    showToast("请输入正确的手机号码");
                } else {
                    // Free orders and paid orders with urgent service enabled go straight to the
                    // submit step; other paid orders pass through the agreement dialog first.
                    if(isFree){
                        showSubmitDialog();
                    }else{
                        if(SimplifyUtil.isUrgentOn()){
                            showSubmitDialog();
                        }else{
                            showAgreementDialog();
                        }
                    }
                }
            } else {
                AdConfigUtil.startLogin(this);
            }
        } else if (v.getId() == R.id.ll_payment) {
            // Opens the agreement url, using only the text between 《 and 》 as the page title.
            startActivity(CommonWebviewActivity.class, CommonWebviewActivity.setParms(paymentAgreement.getProtocol_url(), paymentAgreement.getTitle().substring(paymentAgreement.getTitle().indexOf("《") + 1, paymentAgreement.getTitle().indexOf("》"))));
        } else if (v.getId() == R.id.ll_jiaji) {
            // The urgent toggle works only when urgent service is enabled and both prices have
            // loaded; otherwise the configured tip is shown.
            if(SimplifyUtil.isUrgentOn()){
                if (truePrice == null || urgentPrice == null) {
                    return;
                }
                jiajiSelected = !jiajiSelected;
                refreshJiajiState();
            }else{
                showToast(jiajiTip);
            }
        } else if (v.getId() == R.id.tv_copy_phone) {
            if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                showToast("请输入手机号");
                final int[] location = new int[2];
                //获取手机号输入框的绝对坐标
                phoneEdit.getLocationOnScreen(location);
                scrollToInput(location[1]);
            } else if (!RegexUtils.isMobileExact(phoneEdit.getText())) {
                showToast("请输入正确的手机号码");
            } else {
                // Copies the validated phone number into the WeChat id field.
                wxEdit.setText(phoneEdit.getText().toString());
            }
        }
    }

    /**
     * 显示服务弹框
     */
    public void showServiceDialog() {
        // The dialog is reused, but its content and listener are set again on every call, so a
        // later text config update shows up.
        if (serviceDialog == null) {
            serviceDialog = new OrderCancelDialog(this);
        }
        serviceDialog.setContent(serviceDialogText);
        serviceDialog.setListener(new OrderCancelDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        // Only these three service types ask for confirmation before leaving; every other type
        // finishes at once.
        if (recoverType == 3 || //微信-聊天记录恢复检测
                recoverType == 2 ||
                recoverType == 14) { //QQ-消息恢复
            serviceDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses go through the same exit path as the toolbar's back button.
        showServiceDialog();
    }

    @Override
    public void onDestroy() {
        disposePay();
        super.onDestroy();
    }

    /**
     * 显示提交弹框
     */
    public final void showSubmitDialog() {
        // serviceConfig is null until the text config has been parsed, so a submit before then
        // returns silently.
        if (serviceConfig == null) {
            return;
        }
        if(isFree){
            submitOrder("","");
        }else{
            // When the confirmation switch is not "on", paid orders submit at once with goodsId
            // and pay type "2"; otherwise the confirm dialog submits on click.
            if (!serviceConfig.getOnoff().equals("on")) {
                submitOrder(goodsId, "2");
            } else {
                if (submitDialog == null) {
                    submitDialog = new WxOrderHitDialog(this);
                }
                submitDialog.setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submitOrder(goodsId, "2");
                    }
                });
                submitDialog.setContent(serviceConfig.getContent());
                submitDialog.show();
            }
        }
    }

    /**
     * 显示加急协议弹框
     */
    public final void showAgreementDialog() {
        // The dialog is shown only on the first call; from then on firstAgreementShow is false and
        // calls go straight to showSubmitDialog.
        if (agreementDialog == null) {
            agreementDialog = new UrgentHitDialog(this);
        }
        agreementDialog.setContent(agreementText);
        agreementDialog.setListener(new UrgentHitDialog.OnBackHomeListener() {
            @Override
            public void onBackHome() {
                showSubmitDialog();
            }
        });
        if (firstAgreementShow) {
            agreementDialog.show();
            firstAgreementShow = false;
        } else {
            showSubmitDialog();
        }
    }

    /**
     * 显示下单成功弹框
     */
    public final void showPriceDialog() {
        if (priceDialog == null) {
            priceDialog = new OrderSuccessDialog(this);
        }
        // Urgent mode and free services show the configured content text; only paid orders without
        // urgent mode use priceDialogText.
        if (SimplifyUtil.isUrgentOn()) { //加急
            priceDialog.setContent(contentConfig.getContent());
        } else {
            if (isFree) { //普通免费
                priceDialog.setContent(contentConfig.getContent());
            } else { //普通付费
                priceDialog.setContent(priceDialogText);
            }
        }
        priceDialog.show();
    }

    /**
     * Free orders go through submitCheckOrder without goods data; paid ones pass goodsId and the
     * pay type. Both send jiajiSelected, which stays false for free orders because the urgent row
     * is hidden.
     */
    public final void submitOrder(String goodsId,String goodsPayType) {
        if(isFree){ //免费
            mPresenter.submitCheckOrder("" + recoverType, phoneEdit.getText().toString(), qqEdit.getText().toString(), wxEdit.getText().toString(), DeviceUtil.getDeviceInfo(), checkResult, contentEdit.getText().toString(),jiajiSelected);
        }else{ //付费
            mPresenter.submitRecoveryOrder("" + recoverType, phoneEdit.getText().toString(), qqEdit.getText().toString(), wxEdit.getText().toString(), DeviceUtil.getDeviceInfo(), checkResult, contentEdit.getText().toString(), goodsId,goodsPayType, jiajiSelected);
        }
    }

}
