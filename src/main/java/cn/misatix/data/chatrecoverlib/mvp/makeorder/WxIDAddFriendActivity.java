/*
 * Collects a WeChat ID, phone number, optional QQ and description, then submits a free or paid
 * recovery appointment through RecoverOrderPresenter. initToolbar reads the recover type and binds
 * the views, which initEventAndData needs; initEventAndData derives isFree and asks the presenter
 * for the goods list, text config and optional middle-page config. The callbacks showGoodList,
 * showTextConfig and showMessage fill the lists, labels and config fields. Tapping the submit area
 * validates the inputs, may pass through the urgent and price dialogs, and calls submitOrder.
 * showOrderCreated then dispatches on the pay type, and a reported success leads to presenter
 * polling or the service dialog.
 */
package cn.misatix.data.chatrecoverlib.mvp.makeorder;

import android.graphics.Color;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dialog.ContentTipDialog;
import app.dialog.ConfirmDialog;
import app.dialog.ExitConfirmDialog;
import dialog.PayTipDialog;

import app.device.DeviceUtil;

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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zld.inlandlib.ui.CommonWebviewActivity;
import com.zld.inlandlib.ui.commom.popup.PayPopup;

import util.CurrencyUtil;
import util.AppLinkUtil;
import app.utils.StatusBarUtil;

import app.ad.AdConfigUtil;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.pay.PayResult;

import cn.tortavan.phone.recovery.R;

import io.reactivex.Observable;

public class WxIDAddFriendActivity extends BaseActivity<RecoverOrderPresenter> implements OrderContract.View2, View.OnClickListener {
    private ImageView ivHeader;
    private TextView tvName;
    private EditText etPhone, etWx, etQq, etContent;
    private TextView tvSubmit, tvSubmitPrice, tvJiaji, tvUrgentPrice;
    private RelativeLayout rlFreeOrder;
    private TextView tvFreeOrderSub;
    private TextView tvFreeOrder;
    private ImageView ivJiaji;
    private LinearLayout llPayment, llJiaji;
    private TextView tvPaymentTitle1, tvPaymentTitle2;
    /**
     * Screen Y of the scroll view, cached by the first scrollToView call; while it is non-zero,
     * scrollToView does nothing.
     */
    private int scrollOffset;
    private RecyclerView rvGood, rvExplain;
    /**
     * Replaced wholesale by showGoodList; selectedIndex indexes into this list.
     */
    private List<GoodListBean.GoodsPriceArrayBean> goods = new ArrayList<>();
    private WxOrderGoodV2Adapter goodAdapter;
    private WxServiceExplainAdapter explainAdapter;
    private NestedScrollView scrollView;
    /**
     * contentConfig comes from ck8 and supplies the service dialog text; configString comes from
     * ck7 and gates price confirmation. Both stay null until showTextConfig parses them.
     */
    private RecoverPageConfigBean.ConfigStringBean contentConfig, configString;
    private RecoverPageConfigBean.PaymentAgreementBean paymentAgreement;
    private PayTipDialog urgentDialog;
    private ConfirmDialog priceDialog;
    private PayPopup payPopup;
    private ContentTipDialog serviceDialog;
    private ExitConfirmDialog counselDialog;
    public static final String KEY_FOR_RECOVER_TYPE = "key_for_recover_type";
    public static final String KEY_FOR_CHECK_RESULT = "key_for_check_result";
    private String noticeText, urgentDialogText, urgentPayText, jiajiHint;
    private String remark = "";
    private boolean jiajiChecked = false;//加急按钮
    private Disposable disposable;
    private String goodsId, orderSn, goodsTruePrice;
    private int recoverType;
    /**
     * Boxed so that null means no paid good has been selected yet; the ll_jiaji click handler
     * checks both before it toggles.
     */
    private Float urgentPriceValue, goodsPriceValue;
    private boolean isFree, firstShow = true;//标记首次显示加急弹窗
    private RecoverPageConfigBean.FreeOrderConfig freeOrderConfig;
    /**
     * Starts at 0, so the first selectGood call clears item 0 before it marks the chosen item.
     */
    int selectedIndex;//选中状态;

    /**
     * recoverType is read back by getBundleData; if the key is absent, getInt yields 0.
     */
    public static Bundle buildArguments(int recoverType) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FOR_RECOVER_TYPE, recoverType);
        return bundle;
    }

    /**
     * PayTask.pay runs the Alipay flow and returns its raw result string. It is invoked only
     * inside the map step of payWithAlipayAsync, whose checked exception surfaces as onError.
     */
    private String payWithAlipay(String url) throws Exception {
        PayTask payTask = new PayTask(mActivity);
        return payTask.pay(url, true);
    }

    @Override
    public void showOrderCreated(MakeOrderBean bean, String payType) {
        orderSn = bean.getOrder_sn();
        if (payType.equals("1")) {
            payWeChat(bean.getUrl());
        } else if (payType.equals("2")) {
            payWithAlipayAsync(bean.getUrl());
        } else {
            SPUserUitl.set("pay_order_sn", orderSn);
            startActivity(H5PayConfirmActivity.class, H5PayConfirmActivity.createIntent(bean, payType, "微信恢复工程师预约", "微信恢复工程师预约"));
            if (payType.equals("9")) {
                String wxappid = PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN).getAppid();
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(mActivity, wxappid);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = bean.getAppid();
                req.path = bean.getUrl();
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; //正式版
                iwxapi.sendReq(req);
            }
        }
    }

    @Override
    public void showTextConfig(TextConfigBean bean) {
        // These four strings are assigned before the try block, so they survive a later parse
        // failure.
        noticeText = bean.getCk21();
        urgentDialogText = bean.getCk22();
        urgentPayText = bean.getCk23();
        jiajiHint = bean.getCk24();
        try {
            Gson gson = new Gson();
            // The ck3/ck16 choice must match the keys requested in initEventAndData.
            List<String> listexplain = gson.fromJson(isFree ? bean.getCk3() : bean.getCk16(), new TypeToken<ArrayList<String>>() {
            }.getType());
            explainAdapter.setNewInstance(listexplain);
            contentConfig = gson.fromJson(bean.getCk8(), RecoverPageConfigBean.ConfigStringBean.class);
            configString = gson.fromJson(bean.getCk7(), RecoverPageConfigBean.ConfigStringBean.class);
            paymentAgreement = gson.fromJson(bean.getCk9(), RecoverPageConfigBean.PaymentAgreementBean.class);
            // The agreement row is shown only for paid orders whose config onoff is exactly "on".
            llPayment.setVisibility((!isFree && paymentAgreement.getOnoff().equals("on")) ? View.VISIBLE : View.GONE);
            // The title must contain 《 before 》. Otherwise substring throws and the catch swallows
            // it.
            String title = paymentAgreement.getTitle();
            int start = title.indexOf("《");
            int end = title.indexOf("》");
            // Example: for the title "Read《Terms》", start is 4 and end is 10, so the first label
            // shows "Read" and the second shows "《Terms》", brackets included.
            tvPaymentTitle1.setText(title.substring(0, start));
            tvPaymentTitle2.setText(title.substring(start, end + 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showGoodList(GoodListBean bean) {
        goods = bean.getGoods_price_array();
        goodAdapter.setPriceVisible(!isFree);
        goodAdapter.setNewInstance(goods);
        if (goodAdapter.getData().size() > 0) {
            selectGood(0);
        }
    }

    @Override
    public void queryOrderDetail() {
        mPresenter.recoverOrderDetail(orderSn);
    }

    @Override
    public void showOrderDetail(CallbackGetOrderDetailBean bean) {
        // Only pay_status 2 opens the dialog; any other status is ignored.
        if (bean.getPay_status() == 2) {
            showServiceDialog();//显示提交成功弹窗
        }
    }

    @Override
    public void showMakeOrder(MakeOrderBean bean) {
        // Opens the service dialog without checking any payment status.
        showServiceDialog();
    }

    @Override
    public void showCount(int count) {
        // A count of 0 starts presenter polling; any other count does nothing.
        if (count == 0) {
            mPresenter.startPayPolling();//成功调支付自查
        }
    }

    public void handleAlipayResult(String result) {
        // "9000" starts polling, while "4000", "4001" and "6002" each show their own toast. "6001"
        // and any unlisted code produce no feedback.
        PayResult payResult = new PayResult(result);
        String resultStatus = payResult.getResultStatus();
        if (resultStatus.equals("9000")) {//订单支付成功
            mPresenter.startPayPolling();//成功调支付自查
        } else {
            // 判断resultStatus 为非"9000"则代表可能支付失败
            if (resultStatus.equals("4000")) {
                showToast(getString(R.string.toast_no_alipay));
            } else if (resultStatus.equals("4001")) {
                showToast(getString(R.string.toast_alipay_erro));
            } else if (resultStatus.equals("6001")) {
                // 用户取消，不提示
            } else if (resultStatus.equals("6002")) {
                showToast(getString(R.string.toast_network));
            }
        }
    }

    public void payWithAlipayAsync(String channels) {
        // The disposable is kept so that onDestroy can cancel a pending payment subscription. Any
        // exception thrown by payWithAlipay reaches onError, which lets BaseObserver handle it and
        // then shows a failure toast.
        disposable = Observable
                .just(channels)
                .map(s -> payWithAlipay(s))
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

    private void disposeRequest() {
        // Disposes only when a subscription exists and has not already been disposed.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, recoverType keeps its default of 0.
        if (bundle != null) {
            recoverType = bundle.getInt(KEY_FOR_RECOVER_TYPE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_id_add_friend;
    }

    @Override
    public void initEventAndData() {
        // Both branches load the same goods list. The free branch also forces the list visible,
        // hides the urgent row and relabels the submit button.
        isFree = SimplifyUtil.isFreeFunction(recoverType);
        if (!isFree) {//列表接口一样,开关在页面内
            mPresenter.loadGoodsList(6, 16);
        } else {//免费预约
            mPresenter.loadGoodsList(6, 16);

            rvGood.setVisibility(View.VISIBLE);
            llJiaji.setVisibility(View.GONE);
            tvSubmit.setText("免费预约");
        }
        // The middle-page config answers through showMessage; when checkMode is true,
        // freeOrderConfig stays null and the free-order row does nothing.
        if (!SimplifyUtil.checkMode()) {
            mPresenter.loadMiddlePageConfig();
        }
        mPresenter.loadTextConfig((isFree ? "ck3" : "ck16") + ",ck7,ck8,ck9,ck21,ck22,ck23,ck24");//文案
    }

    @Override
    public void showMessage(String msg) {
        // Only the go_counsel part is kept; onoff must equal "on" exactly for the row to show.
        freeOrderConfig = new Gson().fromJson(msg, RecoverPageConfigBean.class).getGo_counsel();//只用到了咨询
        if (freeOrderConfig.getOnoff().equals("on")) {
            rlFreeOrder.setVisibility(View.VISIBLE);
            tvFreeOrder.setText(freeOrderConfig.getTitle());
            tvFreeOrderSub.setText(freeOrderConfig.getTitle_sub());
        } else {
            rlFreeOrder.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化头部视图
     */
    @Override
    public void initToolbar() {
        StatusBarUtil.setTransparent(this);
        // Status bar icons are light only when the package name equals this fixed value; otherwise
        // they are dark.
        if (getPackageName().equals("cn.example.imagetotext.ocr")) {
            changStatusDark(false);
        } else {
            changStatusDark(true);
        }
        // Runs before any presenter call in initEventAndData, so recoverType and every view field
        // are ready.
        getBundleData();
        initViews();

    }

    @Override
    public void inject() {
        // Creates the presenter only when none has been injected yet.
        if (mPresenter == null) {
            mPresenter = new RecoverOrderPresenter();
        }
    }

    private void initViews() {
        ivHeader = findViewById(R.id.iv_header);
        tvName = findViewById(R.id.tv_name);
        etPhone = findViewById(R.id.et_phone);
        etWx = findViewById(R.id.et_wx);
        etQq = findViewById(R.id.et_qq);
        etContent = findViewById(R.id.ed_content);
        tvSubmitPrice = findViewById(R.id.tv_submit_price);
        scrollView = findViewById(R.id.scroll_view);

        llPayment = findViewById(R.id.ll_payment);
        tvPaymentTitle1 = findViewById(R.id.tv_payment_title_1);
        tvPaymentTitle2 = findViewById(R.id.tv_payment_title_2);

        tvSubmit = findViewById(R.id.tv_btn_submit);//预约按钮
        llJiaji = findViewById(R.id.ll_jiaji);//加急预约单
        ivJiaji = findViewById(R.id.iv_ck_jiaji);//加急预约单前图片
        tvJiaji = findViewById(R.id.tv_jiaji);//加急预约单文字
        tvUrgentPrice = findViewById(R.id.tv_urgent_price);
        llJiaji.setOnClickListener(this);

        rlFreeOrder = findViewById(R.id.rl_free_order);
        tvFreeOrder = findViewById(R.id.tv_free_order);
        tvFreeOrderSub = findViewById(R.id.tv_free_order_sub);


        // Visible by default; initEventAndData hides it again for free orders.
        llJiaji.setVisibility(View.VISIBLE);

        // initExplainList registers a listener on llPayment, so llPayment must be bound above
        // first.
        initExplainList();
        initGoodList();

        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.ll_container_pay).setOnClickListener(this);
        findViewById(R.id.rl_free_order).setOnClickListener(this);
    }

    private void initExplainList() {
        rvExplain = findViewById(R.id.rv_explain);
        explainAdapter = new WxServiceExplainAdapter();
        rvExplain.setLayoutManager(new LinearLayoutManager(this));
        rvExplain.setAdapter(explainAdapter);
        llPayment.setOnClickListener(this);
    }

    private void initGoodList() {
        rvGood = findViewById(R.id.rv_good);
        rvGood.setLayoutManager(new LinearLayoutManager(this));
        goodAdapter = new WxOrderGoodV2Adapter();
        rvGood.setAdapter(goodAdapter);
        // Each click passes the adapter position straight to selectGood.
        goodAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectGood(position);
        });
    }

    public void selectGood(int position) {
        // Clears the old item and marks the new one, notifying both rows, so at most one item
        // shows as selected.
        goods.get(selectedIndex).setSelec(false);
        goodAdapter.notifyItemChanged(selectedIndex);
        goods.get(position).setSelec(true);
        goodAdapter.notifyItemChanged(position);
        selectedIndex = position;
        // Free orders stop after the highlight, so goodsId and the price fields keep their earlier
        // values.
        if (isFree) {//免费版不显示金额
            return;
        }
        goodsId = goods.get(position).getGoods_id();
        goodsTruePrice = goods.get(position).getGoods_true_price();
        tvSubmitPrice.setText("（ " + CurrencyUtil.getCurrencySymbol() + goodsTruePrice + " ）");

        tvUrgentPrice.setText(goods.get(selectedIndex).getUrgent_price());
        // Float.valueOf throws on non-numeric price strings.
        urgentPriceValue = Float.valueOf(goods.get(selectedIndex).getUrgent_price());
        goodsPriceValue = Float.valueOf(goodsTruePrice);
        // Reapplies the current urgent toggle to the new good. Example: true price "99" with
        // urgent "20" while checked shows 119.0.
        updateJiajiPrice();//当前加急费用
    }

    /**
     * 显示Dialog 弹窗
     */
    private void showServiceDialog() {
        // A single dialog instance is reused. Its text comes from ck8 when urgent mode is on or
        // the order is free; otherwise it uses urgentPayText.
        if (serviceDialog == null) {
            serviceDialog = new ContentTipDialog(this);
        }
        if (SimplifyUtil.isUrgentOn()) {
            serviceDialog.setContent(contentConfig.getContent());
        } else {
            if (isFree) {
                serviceDialog.setContent(contentConfig.getContent());
            } else {
                serviceDialog.setContent(urgentPayText);
            }
        }
        serviceDialog.show();
    }

    /**
     * 显示咨询弹窗
     */
    public void showCounselDialog() {
        // Confirming the dialog closes the whole activity.
        if (counselDialog == null) {
            counselDialog = new ExitConfirmDialog(this);
        }
        counselDialog.setContent(noticeText);
        counselDialog.setListener(new ExitConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        counselDialog.show();
    }

    /**
     * 显示是否加急弹窗
     */
    private void showUrgentDialog() {
        if (urgentDialog == null) {
            urgentDialog = new PayTipDialog(this);
        }
        urgentDialog.setContent(urgentDialogText);
        urgentDialog.setListener(new PayTipDialog.OnBackHomeListener() {
            @Override
            public void onBackHome() {
                submitWithCheck();
            }
        });
        // Only the first call shows the dialog, and its back-home action continues to
        // submitWithCheck. Every later call skips the dialog, even if the first one was dismissed
        // without acting.
        if (firstShow) {
            urgentDialog.show();
            firstShow = false;
        } else {
            submitWithCheck();
        }
    }

    private void submitWithCheck() {
        // Returns silently until showTextConfig has parsed ck7.
        if (configString == null) {
            return;
        }
        if (isFree) {
            // Free orders send no goods id and no pay type.
            submitOrder("", "");
            return;
        }
        // With price confirmation off, the selected good is submitted at once with pay type "2".
        if (!configString.getOnoff().equals("on")) {//是否开启金额验证
            submitOrder(goods.get(selectedIndex).getGoods_id(), "2");
            return;
        }
        if (priceDialog == null) {
            priceDialog = new ConfirmDialog(this);
        }
        // The listener is reset on every call and reads selectedIndex only when confirm is
        // pressed.
        priceDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                submitOrder(goods.get(selectedIndex).getGoods_id(), "2");
            }
        });
        priceDialog.setContent(configString.getContent());
        priceDialog.show();
    }

    private void showPayPopup(GoodListBean.GoodsPriceArrayBean orderInfo) {
        // The popup and its channel flags are created once; the discount and listener are
        // refreshed each call.
        if (payPopup == null) {
            Boolean[] booleanArray = SimplifyUtil.getShowPayChannelBoolean();
            payPopup = new PayPopup(mActivity, booleanArray);
            payPopup.setPopupGravity(Gravity.BOTTOM);
        }
        int pay_discount_channel = orderInfo.getPay_discount_channel();
        String pay_discount_explanation = orderInfo.getPay_discount_explanation();
        payPopup.setPayDiscount(pay_discount_channel, pay_discount_explanation);
        // Each channel maps to the pay-type code that showOrderCreated later dispatches on: WeChat
        // scan 6, WeChat 1, Alipay scan 7, transfer 10, Alipay 2, mini program 9.
        payPopup.setOnPayClickListener(new PayPopup.OnPayClickListener() {
            @Override
            public void onWechatScanPayClick() {
                submitOrder(orderInfo.getGoods_id(), "6");
            }

            @Override
            public void onWechatPayClick() {
                submitOrder(orderInfo.getGoods_id(), "1");
            }

            @Override
            public void onAlipayScanPayClick() {
                submitOrder(orderInfo.getGoods_id(), "7");
            }

            @Override
            public void onTransferPayClick() {
                submitOrder(orderInfo.getGoods_id(), "10");
            }

            @Override
            public void onAlipayClick() {
                submitOrder(orderInfo.getGoods_id(), "2");
            }

            @Override
            public void onMiniProgramPayClick() {
                submitOrder(orderInfo.getGoods_id(), "9");
            }
        });
        payPopup.showPopupWindow();
    }

    private void updateJiajiPrice() {
        if (jiajiChecked) {
            tvJiaji.setTextColor(Color.parseColor("#FF5E00"));
            ivJiaji.setImageResource(R.mipmap.ic_jiaji_s);//选中图标
            // Building the BigDecimals from Float.toString sums the decimal forms. Example: 99.9
            // plus 20.1 gives 120.0 before conversion back to float.
            BigDecimal decimal1 = new BigDecimal(Float.toString(goodsPriceValue));
            BigDecimal decimal2 = new BigDecimal(Float.toString(urgentPriceValue));
            float sumPrice = decimal1.add(decimal2).floatValue();
            tvSubmitPrice.setText("（ " + CurrencyUtil.getCurrencySymbol() + sumPrice + " ）");//提交单金额
        } else {
            tvJiaji.setTextColor(getResources().getColor(R.color.text_gray_222222));
            ivJiaji.setImageResource(R.mipmap.ic_jiaji_n);//未选中图标
            // Unchecked shows the price string exactly as the server sent it, not a reformatted
            // float.
            tvSubmitPrice.setText("（ " + CurrencyUtil.getCurrencySymbol() + goodsTruePrice + " ）");//提交单金额
        }
    }

    /**
     * 提交订单
     *
     * @param goodsId
     * @param payType
     */
    private void submitOrder(String goodsId, String payType) {
        // Both requests send the recover type as a string, the raw field texts, device info,
        // remark and the urgent flag; only the paid request adds goodsId and payType.
        if (isFree) {
            mPresenter.submitCheckOrder(recoverType + "", etPhone.getText().toString(), etQq.getText().toString(),
                    etWx.getText().toString(), DeviceUtil.getDeviceInfo(), remark, etContent.getText().toString()
                    , jiajiChecked);
        } else {
            mPresenter.submitRecoveryOrder(recoverType + "", etPhone.getText().toString(), etQq.getText().toString(),
                    etWx.getText().toString(), DeviceUtil.getDeviceInfo(), remark, etContent.getText().toString()
                    , goodsId, payType, jiajiChecked);
        }
    }

    private void payWeChat(String payInfo) {
        String[] order = payInfo.split("&");
        Map<String, String> hashItem = new HashMap<>();
        for (int i = 0; i < order.length; i++) {
            // The limit of 2 splits at the first '=' only, so "sign=ab=c" yields the key "sign"
            // and the value "ab=c".
            String[] keyValues = order[i].split("=", 2);
            // Pairs with an empty key are skipped.
            if (!TextUtils.isEmpty(keyValues[0])) {
                hashItem.put(keyValues[0], keyValues[1]);
            }
        }
        // The request is sent when at least one pair was parsed; missing keys leave their PayReq
        // fields null.
        if (hashItem.size() > 0) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, hashItem.get("appid"));
            PayReq request = new PayReq();
            request.appId = hashItem.get("appid");
            request.partnerId = hashItem.get("partnerid");
            request.prepayId = hashItem.get("prepayid");
            request.packageValue = hashItem.get("package");
            request.nonceStr = hashItem.get("noncestr");
            request.timeStamp = hashItem.get("timestamp");
            request.sign = hashItem.get("sign");
            api.sendReq(request);
        }
    }

    public void scrollToView(int top) {
        // Runs only while scrollOffset is 0. Example: a target at Y 900 with the scroll view at Y
        // 200 scrolls to 700. After that, the cached non-zero offset blocks later calls.
        if (scrollOffset == 0) {
            int[] location = new int[2];
            scrollView.getLocationOnScreen(location);//获取在屏幕中的绝对坐标
            scrollOffset = location[1];
            int offSet = top - scrollOffset;
            scrollView.fling(offSet);
            scrollView.smoothScrollTo(0, offSet);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps on any registered view are dropped here.
        if (isFastRepeatClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            finish();
        } else if (id == R.id.ll_container_pay) {//预约按钮
            // Checks run in order: login, WeChat ID, phone present, then phone format. Each
            // failure shows a toast and returns, and empty fields also scroll to their input.
            if (!SimplifyUtil.checkLogin()) {
                AdConfigUtil.startLogin(WxIDAddFriendActivity.this);
                return;
            }
            if (TextUtils.isEmpty(etWx.getText().toString())) {
                showToast("请输入微信ID");
                int[] location = new int[2];
                etWx.getLocationOnScreen(location);//获取在屏幕中的绝对坐标
                scrollToView(location[1]);
                return;
            }
            if (TextUtils.isEmpty(etPhone.getText().toString())) {
                showToast("请输入手机号");
                int[] location = new int[2];
                etPhone.getLocationOnScreen(location);//获取在屏幕中的绝对坐标
                scrollToView(location[1]);
                return;
            }
            if (!RegexUtils.isMobileExact(etPhone.getText())) {//正则验证手机号
                showToast("请输入正确的手机号码");
                return;
            }
            if (isFree) {//免费功能直接提交
                submitWithCheck();
                return;
            }
            //加急按钮判断
            if (!SimplifyUtil.isUrgentOn()) { //加急条件
                showUrgentDialog();
                return;
            }
            submitWithCheck();
        } else if (id == R.id.ll_payment) {
            // Example: "Read《Terms》" gives the page name "Terms", without brackets.
            // paymentAgreement is set only by showTextConfig.
            String title = paymentAgreement.getTitle();
            String name = title.substring(title.indexOf("《") + 1, title.indexOf("》"));
            startActivity(CommonWebviewActivity.class, CommonWebviewActivity.setParms(paymentAgreement.getProtocol_url(), name));
        } else if (id == R.id.ll_jiaji) {
            // An empty ck24 hint makes the urgent row inert.
            if (TextUtils.isEmpty(jiajiHint)) {//判断到底开没开关
                return;
            }
            if (!SimplifyUtil.isUrgentOn()) {//不展示单选
                showToast(jiajiHint);
            } else if (goodsPriceValue != null && urgentPriceValue != null) {
                jiajiChecked = !jiajiChecked;
                //加急费用计算
                updateJiajiPrice();
            }
        } else if (id == R.id.rl_free_order) {//免费预约
            if (!SimplifyUtil.checkLogin()) {
                AdConfigUtil.startLogin(WxIDAddFriendActivity.this);
                return;
            }
            // Does nothing when the middle-page config never loaded.
            if (freeOrderConfig != null) {
                int jump_status = freeOrderConfig.getJump_status();
                switch (jump_status) {
                    case 1://在线客服
                        startActivity(CommonWebviewActivity.class, CommonWebviewActivity.setParms(AppLinkUtil.formatUrl(freeOrderConfig.getService_url()), "官方客服"));
                        break;
                    case 2://微信ID加好友
                        // Only the phone number is validated on this path; the WeChat ID is not
                        // checked.
                        if (TextUtils.isEmpty(etPhone.getText().toString())) {
                            showToast("请输入手机号");
                            int[] location = new int[2];
                            etPhone.getLocationOnScreen(location);//获取在屏幕中的绝对坐标
                            scrollToView(location[1]);
                            return;
                        }
                        if (!RegexUtils.isMobileExact(etPhone.getText())) {//正则验证手机号
                            showToast("请输入正确的手机号码");
                            return;
                        }
                        showLoadingDialog();
                        // After a 1000 ms loading dialog, it opens the result page; no presenter
                        // request is made on this path.
                        rlFreeOrder.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                //跳转免费预约成功页面
                                startActivity(FreeOrderResultActivity.class);
                            }
                        }, 1000);
                        break;
                    case 3://上传聊天记录
                        startActivity(FreeWxOrderV2Activity.class, FreeWxOrderV2Activity.buildArguments(recoverType, "微信ID加好友"));
                        break;
                    // Any other jump_status is ignored.
                    default:
                        break;
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels a pending Alipay subscription before teardown, so handleAlipayResult does not
        // run on a destroyed activity.
        disposeRequest();
        super.onDestroy();
    }
}
