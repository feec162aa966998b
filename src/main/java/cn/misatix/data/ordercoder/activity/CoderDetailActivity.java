/*
 * Shows one engineer's profile, lets the user book them for data recovery, and drives the optional
 * payment for that booking. Extras supply a CoderBean, a title and an origin flag; these set the
 * layout style, the price labels, the tips and whether submitting books for free or opens a pay
 * popup. The MemberPresenter does the network work and calls back into the View methods here.
 * After a paid order is created, showVipOrder sends it to WeChat, Alipay, an H5 page or a mini
 * program. A reported success starts the presenter's countdown, updateCountdown then asks for the
 * order detail by orderSn, and showOrderDetail opens the success page.
 */
package cn.misatix.data.ordercoder.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.misatix.app.general.module.mvp.pay.H5PayConfirmActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.bean.other.RecoverPageConfigBean;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.misatix.data.ordercoder.bean.CoderBean;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zld.inlandlib.ui.CommonWebviewActivity;
import com.zld.inlandlib.ui.commom.popup.PayPopup;

import app.ad.AdConfigUtil;

import contract.CoderDetailContract;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import member.MemberPresenter;

import cn.misatix.data.http.core.utils.BaseObserver;

import cn.tortavan.phone.recovery.R;

import app.pay.PayResult;

import style.LayoutStyle;

import util.AppLinkUtil;
import app.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as the View for the presenter and as the single click listener for every tappable view
 * bound in initViews, which tells them apart by view id.
 */
public class CoderDetailActivity extends BaseActivity<MemberPresenter> implements CoderDetailContract.View, View.OnClickListener {

    public TextView mTvTitle;
    public TextView mTvName;
    public TextView mTvPrice;
    public EditText mEtPhone;
    public EditText mEdContent;
    public EditText mEtQq;
    public ImageView mIvWx;
    public ImageView mIvAli;
    public TextView mTvSubmit;
    public TextView mTvBtnSubmit;
    public ImageView mIvHeader;
    public TextView mTvHit1;
    public TextView mTvHit2;
    public LinearLayout mLlWx;
    public LinearLayout mLlAli;
    public LinearLayout mLlContainerPay;
    public ImageView mIvNavigationBarLeft;
    public TextView mTvNavigationBarLeftClose;
    public TextView mTvNavigationBarRight;
    public RelativeLayout mRlNavigationBar;
    public TextView mTvLevel;
    public TextView mTvDescrip;
    public TextView mTvRecoverPrice;

    /**
     * Engineer shown on this screen, read from KEY_DATA; initViews and the submit path dereference
     * it, so it must be set before initViews runs.
     */
    public CoderBean coderBean;
    public ScrollView mScrollView;
    /**
     * Holds the observer returned by subscribeWith for the current Alipay call; each call to
     * aliPay replaces it.
     */
    public BaseObserver<String> payCallBack;
    /**
     * Created on the first showPayPop call and reused afterwards, so the channel flags from
     * getShowPayChannelBoolean are read only once.
     */
    public PayPopup mPayPopup;
    /**
     * Screen Y of the scroll view, cached by scrollToY; while it is 0 the offset has not been
     * measured yet.
     */
    public int scrollOffset;
    public List<GoodListBean.GoodsPriceArrayBean> goods_price_array;

    /**
     * Extra keys shared by both createBundle overloads and getBundleData; the writer and the
     * reader must use the same constants.
     */
    public static final String KEY_DATA = "key_data";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_FROM = "key_from";
    /**
     * Free-order entry config, null until showChatRecordConfig runs; the free-order click does
     * nothing while it is null.
     */
    public RecoverPageConfigBean.FreeOrderConfig go_counsel;
    public TextView mTvfreeOrder;
    public RelativeLayout mRlFreeOrder;
    public TextView mTvFreeOrderSub;
    /**
     * Order number from the last created paid order; updateCountdown uses it to ask for the
     * order's detail.
     */
    public String orderSn;
    /**
     * Which in-page option is ticked, 1 for the WeChat row and 2 for the Alipay row; the default
     * of 1 matches the WeChat row being the initial choice.
     */
    public int payChannel = 1;
    public String title;
    /**
     * 0 when the bundle had no KEY_FROM; it selects which engineer status decides between paid and
     * free booking.
     */
    public int from;

    /**
     * Builds extras without KEY_FROM, so the opened screen reads from as 0 and uses the engineer
     * service status.
     */
    public static Bundle createBundle(CoderBean coder, String title) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA, coder);
        bundle.putString(KEY_TITLE, title);
        return bundle;
    }

    /**
     * Same as the two-argument form but also stores the origin flag; any non-zero value makes the
     * screen use the engineer disk status instead.
     */
    public static Bundle createBundle(CoderBean coder, String title, int from) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA, coder);
        bundle.putString(KEY_TITLE, title);
        bundle.putInt(KEY_FROM, from);
        return bundle;
    }

    /**
     * 获取数据
     */
    public final void getBundleData() {
        // Reads the extras that createBundle wrote; an intent started with no extras leaves bundle
        // null and the next line fails.
        Bundle bundle = getIntent().getExtras();
        coderBean = (CoderBean) bundle.getSerializable(KEY_DATA);
        title = bundle.getString(KEY_TITLE);
        from = bundle.getInt(KEY_FROM, 0);
    }

    @Override
    public int getLayoutId() {
        // Picks one of three layouts from the global style; every value other than 1 or 2 falls
        // back to the default layout, so initViews must find the same view ids in all three.
        switch (LayoutStyle.getStyle()) {
            case 1:
                return R.layout.activity_coder_detail1;
            case 2:
                return R.layout.activity_coder_detail2;
            default:
                return R.layout.activity_coder_detail;
        }
    }

    /**
     * Binds views, registers clicks, styles the bar, and fills prices, tips and profile from
     * coderBean, from and title, so getBundleData must already have run.
     */
    public final void initViews() {
        mTvTitle = findViewById(R.id.tv_navigation_bar_center);
        mTvName = findViewById(R.id.tv_name);
        mTvPrice = findViewById(R.id.tv_price);
        mEtPhone = findViewById(R.id.et_phone);
        mEdContent = findViewById(R.id.ed_content);
        mEtQq = findViewById(R.id.et_qq);
        mIvWx = findViewById(R.id.iv_wx);
        mIvAli = findViewById(R.id.iv_ali);
        mTvSubmit = findViewById(R.id.tv_submit_price);
        mIvHeader = findViewById(R.id.iv_header);
        mTvHit1 = findViewById(R.id.tv_hit1);
        mTvHit2 = findViewById(R.id.tv_hit2);
        mLlWx = findViewById(R.id.ll_wx);
        mLlAli = findViewById(R.id.ll_ali);
        mLlContainerPay = findViewById(R.id.ll_container_pay);
        mIvNavigationBarLeft = findViewById(R.id.iv_navigation_bar_left);
        mTvNavigationBarLeftClose = findViewById(R.id.tv_navigation_bar_left_close);
        mTvNavigationBarRight = findViewById(R.id.tv_navigation_bar_right);
        mRlNavigationBar = findViewById(R.id.rl_navigation_bar);
        mTvLevel = findViewById(R.id.tv_level);
        mTvDescrip = findViewById(R.id.tv_descrip);
        mTvRecoverPrice = findViewById(R.id.tv_recover_price);
        mTvBtnSubmit = findViewById(R.id.tv_btn_submit);
        mScrollView = findViewById(R.id.scroll_view);
        mTvfreeOrder = findViewById(R.id.tv_free_order);
        mRlFreeOrder = findViewById(R.id.rl_free_order);
        mTvFreeOrderSub = findViewById(R.id.tv_free_order_sub);
        mIvNavigationBarLeft.setOnClickListener(this);

        mLlWx.setOnClickListener(this);
        mLlAli.setOnClickListener(this);
        mLlContainerPay.setOnClickListener(this);

        mRlFreeOrder.setOnClickListener(this);
        // Styles 1 and 2 get a white bar with dark status icons; style 0 gets a transparent bar
        // with white title except under one package name; other values keep the bar as inflated.
        switch (LayoutStyle.getStyle()) {
            case 1:
            case 2:
                mRlNavigationBar.setBackgroundResource(R.color.white);
                mTvTitle.setTextColor(getResources().getColor(R.color.text_gray_222222));
                mIvNavigationBarLeft.setImageResource(R.drawable.base_return_icon);
                changStatusDark(true);
                break;
            case 0:
                if (!getPackageName().equals("com.gteam.datarec.recover")) {
                    mRlNavigationBar.setBackgroundResource(R.color.transparent);
                    mTvTitle.setTextColor(getResources().getColor(R.color.white));
                    mIvNavigationBarLeft.setImageResource(R.drawable.navback);
                    changStatusDark(false);
                }

                break;

        }

        mTvName.setText(coderBean.getName());
        // Price labels and tips depend on the running app's package: one package shows per-visit
        // prices, one shows labelled fees, a listed group chooses by engineer status, and every
        // other package chooses by checkMode.
        if (AppUtils.getAppPackageName().equals("com.gteam.datarec.recover")) {
            changStatusDark(true);
            mTvPrice.setText("¥" + coderBean.getPrice() + "/次");
            mTvRecoverPrice.setText("¥" + coderBean.getRecover_price() + "/次");
            mTvHit1.setText("1、此服务为免费咨询和免费检测，检测后如需恢复，需另行和工程师沟通价格");
        } else if (AppUtils.getAppPackageName().equals("cn.yunxiaozhi.video.data.recovery")) {
            mTvPrice.setText("检测费：¥" + coderBean.getPrice());
            mTvRecoverPrice.setText("恢复费：¥" + coderBean.getRecover_price());
        } else if (AppUtils.getAppPackageName().equals("cn.mashanghudong.chat.recovery") ||
                AppUtils.getAppPackageName().equals("cn.mashanghudong.recovery.master") ||
                AppUtils.getAppPackageName().equals("cn.tortavan.picture.scanner.master") ||
                AppUtils.getAppPackageName().equals("cn.tortavan.phone.recovery") ||
                AppUtils.getAppPackageName().equals("cn.yunxiaozhi.data.recovery.clearer") ||
                AppUtils.getAppPackageName().equals("cn.zhilianda.chat.recovery.manager") ||
                AppUtils.getAppPackageName().equals("cn.yunzhimi.imagetotext.ocr") ||
                AppUtils.getAppPackageName().equals("cn.zhilianda.data.recovery") ||
                AppUtils.getAppPackageName().equals("cn.mashanghudong.recovery.master") ||
                AppUtils.getAppPackageName().equals("cn.tortavan.picture.scanner.master") ||
                AppUtils.getAppPackageName().equals("cn.yunxiaozhi.data.recovery.clearer") ||
                AppUtils.getAppPackageName().equals("cn.yunzhimi.picture.scanner.spirit") ||
                AppUtils.getAppPackageName().equals("cn.tortavan.wechat.recovery.helper")) {
            mTvPrice.setText("检测费：¥" + coderBean.getPrice());
            mTvRecoverPrice.setText("恢复费：¥" + coderBean.getRecover_price());

            SimplifyUtil.getEngineerServiceStatus();
            // Same test as in onClick, so the labels shown here match the path a submit will take:
            // when the chosen status equals "3" the detection fee stays visible and submit opens
            // the pay popup.
            if (from == 0 ? SimplifyUtil.getEngineerServiceStatus().equals("3") :
                    SimplifyUtil.getEngineerDiskStatus().equals("3")) {
                mTvPrice.setVisibility(View.VISIBLE);
                mTvRecoverPrice.setVisibility(View.GONE);
                mTvBtnSubmit.setText("立即预约");
                mTvHit1.setText("1、此服务为免费咨询和付费检测，检测后如需恢复，需另行和工程师沟通价格");
            } else {
                // Otherwise both prices are hidden and submit books without payment; the first
                // tip's wording below is picked by package name.
                mTvPrice.setVisibility(View.GONE);
                mTvRecoverPrice.setVisibility(View.GONE);
                mTvBtnSubmit.setText("立即预约");
                if (SimplifyUtil.checkMode() && AppUtils.getAppPackageName().equals("cn.zhilianda.chat.recovery.manager")||
                        AppUtils.getAppPackageName().equals("cn.mashanghudong.chat.recovery")||
                        AppUtils.getAppPackageName().equals("cn.yunzhimi.imagetotext.ocr")||
                        AppUtils.getAppPackageName().equals("cn.zhilianda.data.recovery")||
                        AppUtils.getAppPackageName().equals("cn.mashanghudong.recovery.master")||
                        AppUtils.getAppPackageName().equals("cn.tortavan.picture.scanner.master")||
                        AppUtils.getAppPackageName().equals("cn.tortavan.wechat.recovery.helper")||
                        AppUtils.getAppPackageName().equals("cn.yunzhimi.picture.scanner.spirit")) {
                    mTvHit1.setText("1.预约成功后请先与工程师沟通数据丢失和手机设备的情况");

                } else if (AppUtils.getAppPackageName().equals("cn.yunxiaozhi.data.recovery.clearer")) {
                    mTvHit1.setText("1、此服务为免费咨询和免费检测，检测后工程师对数据丢失的情况进行评估，对数据能否恢复给出建议和判断。");
                } else if (AppUtils.getAppPackageName().equals("cn.tortavan.phone.recovery")) {
                    mTvHit1.setText("1、此服务为免费咨询和免费检测，检测后如数据有恢复的可能性，再按照工程师的建议进行恢复。");
                } else {
                    mTvHit1.setText("1、此服务为免费咨询和免费检测，检测后如需恢复，需另行和工程师沟通价格");
                }
            }
            mTvHit2.setText("2、人工恢复需一对一远程服务，需电脑配合操作，如身边无电脑请勿预约；\n" +
                    "3、工作时间(9:00 - 18:00)三小时内响应，非工作时间下单在次日工作时间依次顺序提供服务；");

        } else {
            mTvHit2.setText("2、人工恢复需一对一远程服务，需电脑配合操作，如身边无电脑请勿预约；\n" +
                    "3、工作时间(9:00 - 18:00)三小时内响应，非工作时间下单在次日工作时间依次顺序提供服务；");
            // Package not in any list: checkMode true hides prices and offers a free booking;
            // false shows both fees, e.g. recover price 199 gives a tip ending in "需另行支付￥199的恢复费".
            if (SimplifyUtil.checkMode()) {
                mTvPrice.setVisibility(View.GONE);
                mTvRecoverPrice.setVisibility(View.GONE);
                mTvBtnSubmit.setText("免费预约检测");
                mTvHit1.setText("1、此服务为免费咨询和免费检测，检测后如需恢复，需另行和工程师沟通价格");
            } else {
                mTvPrice.setText("检测费：¥" + coderBean.getPrice());
                mTvRecoverPrice.setText("恢复费：¥" + coderBean.getRecover_price());
                mTvHit1.setText("1、下单支付的是检测费并非恢复费用,检测后如需恢复,需另行支付￥"
                        + coderBean.getRecover_price() + "的恢复费");
            }
        }

        // Runs after all branches above, so for this one package it replaces whichever second tip
        // they set.
        if (AppUtils.getAppPackageName().equals("cn.mashanghudong.recovery.master")) {
            mTvHit2.setText("2.请确保要恢复的设备为本人所有，请勿用于非法用途；, \n" +
                    "3.数据恢复的程度取决于丢失数据的损坏情况，需要专业工程师使用专业检测工具分析后才能知道具体情况，但这并不代表您的数据可以100%恢复，我们会在公司核心专业技术基础上，最大程度找回您的数据");
        }

        // The config arrives in showChatRecordConfig, which shows or hides the free-order row and
        // sets go_counsel.
        mPresenter.loadChatRecordConfig();
        // def_header is shown while the image loads or when the URL gives none.
        Glide.with(this)
                .load(coderBean.getHead_url())
                .dontAnimate()
                .placeholder(R.drawable.def_header)
                .into(mIvHeader);
        // Prefills the content field with the passed title, which counts toward the non-empty
        // check on submit.
        mEdContent.setText(title);
        mTvDescrip.setText("恢复场景：" + coderBean.getDescripe());
        mTvLevel.setText(coderBean.getLevel());
    }

    @Override
    public void initToolbar() {
        // Order matters: the status bar is made translucent with light icons first, and initViews
        // may then switch icons to dark, the later call winning.
        StatusBarUtil.setTranslucent(this);
        changStatusDark(false);
        // Bundle data must be read before initViews, which dereferences coderBean and reads from
        // and title.
        getBundleData();
        initViews();
        mTvTitle.setText("工程师介绍详情");
        // The goods list ends up in showGoodsList; if the user opens the pay popup before it
        // arrives, no discount is shown.
        mPresenter.loadGoodsList();
    }

    @Override
    public void initEventAndData() {

    }

    @Override
    public void showUserDetail(UserDetailBean coder) {

    }

    @Override
    public void onMessageReceived(String event) {

    }

    @Override
    public void inject() {
        // Creates the presenter only when none is set, so calling this again keeps the existing
        // one.
        if (mPresenter == null) {
            mPresenter = new MemberPresenter();
        }
    }

    @Override
    public void dataEmpty() {

    }

    @Override
    public void showOrderDetail(CallbackGetOrderDetailBean orderDetail) {
        // Reached after updateCountdown asked for the detail of orderSn; closing this screen means
        // back does not return to the paid form.
        startActivity(PaySuccessActivity.class);
        finish();
    }

    @Override
    public void showCoderResult() {
        // Result of a free booking from submitCoderOrder; this screen closes and the booking
        // screen opens.
        finish();
        startActivity(PreorDerActivity.class);
    }

    @Override
    public void updateCountdown() {
        // Looks up the order created in showVipOrder; orderSn is null if no paid order was made on
        // this screen.
        mPresenter.callbackGetOrderDetail(orderSn);
    }

    @Override
    public void showVipOrder(MakeOrderBean makeOrderBean, String pay_type) {
        // Saved before dispatch so that any later status check, whichever channel is used, refers
        // to this order.
        orderSn = makeOrderBean.getOrder_sn();
        // Pay types come from showPayPop: "1" is app pay with WeChat, where the URL holds the
        // &-joined request fields; "2" is Alipay, where the URL is the order string for PayTask.
        if (pay_type.equals("1")) {
            payWechat(makeOrderBean.getUrl());
        } else if (pay_type.equals("2")) {
            aliPay(makeOrderBean.getUrl());
        } else {
            // Every other type ("6", "7", "9", "10") goes through the H5 confirm page, and the
            // order number is also stored under "pay_order_sn" for code that reads it from
            // preferences.
            SPUserUitl.set("pay_order_sn", orderSn);
            startActivity(H5PayConfirmActivity.class, H5PayConfirmActivity.createIntent(makeOrderBean, pay_type, "引导弹框_工程师下单", "工程师下单"));
            // Type "9" also launches the mini program, using the order's appid as the program id
            // and its URL as the page path; the app id for the SDK comes from the WeChat platform
            // config.
            if (pay_type.equals("9")) {
                //微信小程序支付
                PlatformConfig.Platform platform = PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN);
                String appId = platform.getAppid();
                IWXAPI api = WXAPIFactory.createWXAPI(mActivity, appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = makeOrderBean.getAppid(); // 填小程序原始id
                req.path = makeOrderBean.getUrl();// 拉起小程序页面的可带参路径
                req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
        }
    }

    @Override
    public void showGoodsList(GoodListBean goodListBean) {
        // showPayPop reads the discount from the first entry of this list when it is loaded and
        // non-empty.
        goods_price_array = goodListBean.getGoods_price_array();
    }

    /**
     * 处理支付宝支付结果
     */
    public void handleAliPayResult(String result) {
        // PayResult splits the raw string returned by PayTask.pay; only its status code is checked
        // here.
        PayResult payResult = new PayResult(result);
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
        if (resultStatus.equals("9000")) {
            mPresenter.startCountdown();
            return;
        } else if (resultStatus.equals("4000")) {
            showToast(getString(R.string.toast_no_alipay));
        } else if (resultStatus.equals("4001")) {
            showToast(getString(R.string.toast_alipay_erro));
        } else if (resultStatus.equals("6001")) {
        } else if (resultStatus.equals("6002")) {
            showToast(getString(R.string.toast_network));
        }
    }

    /**
     * 支付宝支付
     */
    public void aliPay(final String out_trade_no) {
        // PayTask.pay blocks until the user leaves the Alipay flow, so it runs inside map with
        // threads set by RxUtils.rxSchedulerHelper, and the returned string reaches
        // handleAliPayResult in onNext.
        payCallBack = Observable.just(out_trade_no).map(new Function<String, String>() {
            @Override
            public String apply(String payParam) throws Exception {
                return payWithAli(payParam);
            }
        }).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<String>(null) {
            @Override
            public void onNext(String result) {
                handleAliPayResult(result);
            }

            @Override
            public void onError(Throwable e) {
                // Lets BaseObserver do its own error handling before the failure toast.
                super.onError(e);
                showToast("支付失败");
            }
        });
    }

    /**
     * 调起支付宝支付
     */
    private String payWithAli(String payParam) throws Exception {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(mActivity);
        // 调用支付接口，获取支付结果
        return alipay.pay(payParam, true);
    }

    @Override
    public void onClick(View view) {
        // A repeat tap reported by isFastRepeatClick is dropped, so a double tap can't run the
        // submit or pay path twice.
        if (isFastRepeatClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_navigation_bar_left) {
            finish();
        } else if (id == R.id.ll_container_pay) {

            // A user who is not logged in is sent to the contact URL instead; with no URL
            // configured the tap does nothing.
            if (!SimplifyUtil.checkLogin()) {
                String qqInfo = AdConfigUtil.getContactUrl();
                if (TextUtils.isEmpty(qqInfo)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqInfo));
                startActivity(intent);
                return;
            }
            // Emptiness of phone, QQ and content is checked before any format check, so an empty
            // field shows its own prompt rather than a format error.
            String phone = mEtPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入电话号码");
                return;
            }
            String qq = mEtQq.getText().toString();
            if (TextUtils.isEmpty(qq)) {
                showToast("请输入联系QQ");
                return;
            }
            String content = mEdContent.getText().toString();
            if (TextUtils.isEmpty(content)) {
                showToast("请输入恢复内容");
                return;
            }
            if (!RegexUtils.isMobileSimple(mEtPhone.getText())) {
                showToast("请输入正确的手机号码");
                return;
            }
            // The QQ number must be a leading non-zero digit followed by at least four digits:
            // "12345" passes, "01234" and "1234" fail.
            if (!RegexUtils.isMatch("[1-9][0-9]{4,}", mEtQq.getText())) {
                showToast("请输入正确的QQ号码");
                return;
            }

            // Origin 0 tests the service status, any other origin the disk status; "3" means this
            // booking must be paid through the popup, with the engineer id as product id.
            if (from == 0 ? SimplifyUtil.getEngineerServiceStatus().equals("3") :
                    SimplifyUtil.getEngineerDiskStatus().equals("3")) {
                showPayPop(coderBean.getId() + "");
            } else {
                // Free path: the presenter submits the booking and reports back through
                // showCoderResult.
                mPresenter.submitCoderOrder(mEtPhone.getText().toString(), mEtQq.getText().toString(), mEdContent.getText().toString());
            }
        } else if (id == R.id.ll_wx) {
            // Only records the choice and swaps the check icons; the popup has its own channel
            // buttons.
            payChannel = 1;
            mIvWx.setImageResource(R.drawable.i_file_item_checked);
            mIvAli.setImageResource(R.drawable.i_file_item_unchecked);
        } else if (id == R.id.ll_ali) {
            payChannel = 2;
            mIvAli.setImageResource(R.drawable.i_file_item_checked);
            mIvWx.setImageResource(R.drawable.i_file_item_unchecked);
        } else if (id == R.id.rl_free_order) {
            // Not logged in opens the contact page through AdConfigUtil instead of the free-order
            // flow.
            if (!SimplifyUtil.checkLogin()) {
                AdConfigUtil.openContactPage(this);
                return;
            }
            if (go_counsel == null) {
                return;
            }
            // Jump status 1 or 3 opens the service URL in the web view; any other value runs the
            // local phone check and result page.
            if (go_counsel.getJump_status() == 1 || go_counsel.getJump_status() == 3) {
                startActivity(CommonWebviewActivity.class, CommonWebviewActivity.setParms(AppLinkUtil.formatUrl(go_counsel.getService_url()), "官方客服"));
            } else {
                if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
                    showToast("请输入手机号");
                    // Scrolls the phone field into view so the user can see what is missing.
                    int[] localtion = new int[2];
                    mEtPhone.getLocationOnScreen(localtion);
                    scrollToY(localtion[1]);
                    return;
                }
                if (!RegexUtils.isMobileSimple(mEtPhone.getText())) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                showLoadingDialog();
                // No request is made here; after 1000 ms the loading dialog closes and the result
                // page opens.
                mRlFreeOrder.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        startActivity(FreeOrderResultActivity.class);
                    }
                }, 1000);
            }
        }
    }

    public void scrollToY(int y) {
        // Runs only while scrollOffset is 0; e.g. a field at screen Y 900 with the scroll view at
        // 200 scrolls down by 700 pixels.
        if (scrollOffset == 0) {
            int[] localtion = new int[2];
            mScrollView.getLocationOnScreen(localtion);
            scrollOffset = localtion[1];
            int downY = y - scrollOffset;
            mScrollView.fling(downY);
            mScrollView.smoothScrollBy(0, downY);
        }
    }

    @Override
    public void showChatRecordConfig(String go_counsel) {
        // Parses the JSON string into RecoverPageConfigBean and keeps only its go_counsel part for
        // the free-order click.
        this.go_counsel = new Gson().fromJson(go_counsel, RecoverPageConfigBean.class).getGo_counsel();
        new Gson().toJson(this.go_counsel);
        // Only the exact value "on" shows the free-order row with its title and subtitle; anything
        // else hides it.
        if (this.go_counsel.getOnoff().equals("on")) {

            mRlFreeOrder.setVisibility(View.VISIBLE);
            mTvfreeOrder.setText(this.go_counsel.getTitle());
            mTvFreeOrderSub.setText(this.go_counsel.getTitle_sub());
        } else {
            mRlFreeOrder.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPaySuccess() {

    }

    @Override
    public void showPayResult(int position) {
        // Only position 0 starts the countdown that checks the order; other positions are ignored.
        if (position == 0) {
            mPresenter.startCountdown();
        }
    }

    public final void payWechat(String params) {
        String str = params;
        // Splits "k=v&k=v" into a map; split with limit 2 keeps later '=' in the value, so
        // "sign=a=b" maps sign to "a=b", and parts with an empty key, such as from "&&", are
        // skipped.
        String[] arr = str.split("&");
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // 解析微信支付参数
        for (int i = 0; i < arr.length; i++) {
            String[] params1 = arr[i].split("=", 2);
            if (TextUtils.isEmpty(params1[0]))
                continue;
            hashMap.put(params1[0], params1[1]);
        }

        // Sends a request only when at least one pair was parsed; missing keys leave those request
        // fields null.
        if (hashMap.size() > 0) {
            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, hashMap.get("appid"));
            PayReq req = new PayReq();
            req.appId = hashMap.get("appid");//你的微信appid
            req.partnerId = hashMap.get("partnerid");//商户号
            req.prepayId = hashMap.get("prepayid");//预支付交易会话ID
            req.packageValue = hashMap.get("package");//扩展字段
            req.nonceStr = hashMap.get("noncestr");//随机字符串
            req.timeStamp = hashMap.get("timestamp");//时间戳
            req.sign = hashMap.get("sign");//签名
            msgApi.sendReq(req);
        }
    }

    public final void showPayPop(String product_id) {

        // Popup is built once; later calls reuse it and only refresh the discount and the
        // listener.
        if (mPayPopup == null) {
            Boolean[] channelArrays = SimplifyUtil.getShowPayChannelBoolean();
            mPayPopup = new PayPopup(mActivity, channelArrays);
            mPayPopup.setPopupGravity(Gravity.BOTTOM);

        }
        // Discount comes from the first goods entry, once showGoodsList has stored a non-empty
        // list.
        if (goods_price_array != null && !goods_price_array.isEmpty()) {
            int pay_channel = goods_price_array.get(0).getPay_discount_channel();
            String pay_channel1 = goods_price_array.get(0).getPay_discount_explanation();
            mPayPopup.setPayDiscount(pay_channel, pay_channel1);
        }
        // The listener is replaced on every call, so each button orders the current product_id:
        // WeChat scan "6", WeChat app "1", Alipay scan "7", transfer "10", Alipay "2", mini
        // program "9".
        mPayPopup.setOnPayClickListener(new PayPopup.OnPayClickListener() {
            @Override
            public void onWechatScanPayClick() {
                mPresenter.makeOrderOfVip(product_id, "6");
            }

            @Override
            public void onWechatPayClick() {
                mPresenter.makeOrderOfVip(product_id, "1");
            }

            @Override
            public void onAlipayScanPayClick() {
                mPresenter.makeOrderOfVip(product_id, "7");
            }

            @Override
            public void onTransferPayClick() {
                mPresenter.makeOrderOfVip(product_id, "10");
            }

            @Override
            public void onAlipayClick() {
                mPresenter.makeOrderOfVip(product_id, "2");
            }

            @Override
            public void onMiniProgramPayClick() {
                mPresenter.makeOrderOfVip(product_id, "9");//微信小程序支付
            }
        });
        // Showing the popup creates no order; an order is made only when a channel button is
        // tapped.
        mPayPopup.showPopupWindow();

    }
}
