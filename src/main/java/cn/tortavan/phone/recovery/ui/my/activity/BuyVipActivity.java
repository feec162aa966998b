/*
 * Runs the VIP purchase screen: it shows the user's header and membership state, lists purchasable
 * packages and privileges, and turns a chosen package plus payment channel into an order through
 * BuyVipPresenter. Intent extras or a launch URI set isBack and clickPosition; the presenter's
 * callbacks then fill goodsPriceList, and selectGoods keeps selectedIndex, goodsId and the price
 * label in step. The pay button opens PayPopup, each channel passes a type code to makeOrderOfVip,
 * and onMakeOrderSuccess routes by that code to the WeChat SDK, to Alipay off the UI path, or to
 * an H5 confirm page. Back navigation goes through exitOrShowPromotion, which either finishes or
 * shows a retention dialog, with isPromotionDig limiting the promotion dialog to one showing.
 */
package cn.tortavan.phone.recovery.ui.my.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.ui.login.AccountActivity;
import cn.tortavan.phone.recovery.ui.my.adapter.ComboDesMshdAdapter;
import cn.tortavan.phone.recovery.ui.my.adapter.ComboVIPAdapter;
import cn.misatix.app.general.module.mvp.marqueeview.MarqueeView;
import cn.misatix.app.general.module.mvp.pay.H5PayConfirmActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.bean.other.PurchaseHistoryBean;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.misatix.data.ordercoder.activity.OrderWxRecoverActivity;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zld.inlandlib.ui.CommonWebviewActivity;
import com.zld.inlandlib.ui.commom.popup.PayPopup;

import app.common.RxBus;
import dialog.BackUpListDialog;
import dialog.HitDialog;
import app.dialog2.PromotionDialog;
import app.dialog2.VipGuideDialog2;

import service.ServiceUtil;

import alipay.AlipayResult;

import util.DateFormatter;
import util.DateTimeUtils;
import app.utils.StatusBarUtil;

import currency.CurrencyUtils;

import cn.misatix.data.http.core.utils.BaseObserver;
import app.listener.OnViewClickListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;

import marquee.AudioListContract;

import buyvip.BuyVipContract;
import buyvip.BuyVipPresenter;

/**
 * 购买vip activity
 */
public class BuyVipActivity extends BaseActivity<BuyVipPresenter> implements BuyVipContract.View {

    @BindView(R.id.rl_topBar)
    public RelativeLayout rlTopBar;
     @BindView(R.id.iv_navigation_bar_left)
     public ImageView ivNavigationBarLeft;
    @BindView(R.id.iv_navigation_bar_right)
    public ImageView ivNavigationBarRight;
    @BindView(R.id.tv_privilege_tag)
    public TextView tvPrivilegeTag;
    @BindView(R.id.rl_container_userinfo)
    public RelativeLayout rlContainerUserinfo;
    @BindView(R.id.iv_vip)
    public ImageView ivVip;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.tv_nilkname)
    public TextView tvNilkname;
    @BindView(R.id.iv_header)
    public QMUIRadiusImageView ivHeader;
    @BindView(R.id.ll_container_pay)
    public RelativeLayout llContainerPay;
    @BindView(R.id.tv_btn_submit)
    public TextView tvBtnSubmit;
    @BindView(R.id.tv_submit_price)
    public TextView tvSubmitPrice;
    @BindView(R.id.tv_but_hit_des)
    public TextView tvBugHitDes;
    @BindView(R.id.rv_combo)
    public RecyclerView rvCombo;
    @BindView(R.id.rv_privilege)
    public RecyclerView rvPrivilege;
    @BindView(R.id.tv_but_hit_title)
    public TextView tvBuyHitTitle;
    @BindView(R.id.ll_marqueeView)
    public LinearLayout llMarqueeView;
    @BindView(R.id.mqv_purchaseHistory)
    public MarqueeView marqueeView;
    @BindView(R.id.ll_pay_protocol)
    public LinearLayout llPayProtocol;
    @BindView(R.id.tv_pay_protocol)
    public TextView tvPayProtocol;
    @BindView(R.id.tv_wx_recover)
    public TextView tvWxRecover;
    @BindView(R.id.scrollview)
    public NestedScrollView scrollview;
    @BindView(R.id.ll_service)
    public LinearLayout ll_service;
    @OnClick({R.id.iv_navigation_bar_left,
            R.id.ll_container_pay,
            R.id.ll_userinfo,
            R.id.tv_pay_protocol, R.id.tv_wx_recover
    })
    public void onViewClicked(View view) {
        // Drops a click that follows the previous one too quickly, so a double tap cannot open two
        // screens or two pay popups.
        if (isFastRepeatClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.iv_navigation_bar_left:
               exitOrShowPromotion();
                break;
            case R.id.ll_container_pay:
                // Paying needs a logged-in user; a guest is sent to the account screen and the
                // popup is not opened.
                if (!SimplifyUtil.checkLogin()){
                    startActivity(AccountActivity.class);
                    return;
                }
                // goodsId is the value set by the last selectGoods call; it stays null if the
                // goods list never loaded.
                showPayPopup(goodsId);
                break;
            case R.id.ll_userinfo:
                 // 未登录
                if (!SimplifyUtil.checkLogin()){
                    startActivity(AccountActivity.class);
                }
                break;
            case R.id.tv_pay_protocol:
                // 支付协议
                String title= (String) SPCommonUtil.get("pay_protocol_title","");
                title=title.replace("《","").replace("》","");
                startActivity(CommonWebviewActivity.class,CommonWebviewActivity.setParms(
                        (String) SPCommonUtil.get("pay_protocol_url",""),title));
                break;
            case R.id.tv_wx_recover:
                startActivity(OrderWxRecoverActivity.class);
                break;
        }
    }

    public PromotionDialog promotionDialog;
    /**
     * Intent extra and URI query key for where the purchase was started; the value is passed to
     * order status queries and to the H5 confirm page.
     */
    public static final String KEY_CLICK_POSITION = "key_click_postion";

    // 购买的商品goodsId
    public String goodsId;

    public static final String KEY_IS_BACK = "is_back"; // 成为vip后是否返回上一页
    /**
     * Filled only from the first entry in onGoodsPriceLoaded and used by the promotion dialog's
     * orders, separately from goodsId.
     */
    public String vipGoodsId; // vip的商品id
    public boolean isBack = false;
    /**
     * Holds the Alipay subscription so onDestroy can cancel it.
     */
    public Disposable requestDisposable;
    public PayPopup payPopup;
    public HitDialog hitDialog;
    public BackUpListDialog keepUserDialog;
    public VipGuideDialog2 experienceVipDialog;
    public ComboVIPAdapter comboAdapter;
    public ComboDesMshdAdapter privilegeAdapter;
    public AudioListContract marqueeAdapter;
    /**
     * Replaced wholesale by onGoodsLoaded; the selected flag lives on the elements themselves.
     */
    public List<GoodListBean.GoodsPriceArrayBean> goodsPriceList = new ArrayList<>();
    public List<GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean> privilegeList = new ArrayList<>();
    public String clickPosition=""; // 点击位置
    /**
     * truePrice, goodsPrice and promoGoodsName describe the promotion package; exitOrShowPromotion
     * finishes instead of offering it while truePrice or vipGoodsId is empty.
     */
    public String truePrice;
    public String goodsPrice;
    public String promoGoodsName;
    /**
     * Index into goodsPriceList; showPayPopup reads the discount settings of this entry.
     */
    public int selectedIndex=0;
    public String orderSn; // 订单号
    public String goodsName; // 商品名称
    public String goodsTruePrice;

    public boolean isPayed = false;
    /**
     * Set once the promotion dialog has been shown, so the next back press finishes instead of
     * showing it again.
     */
    public boolean  isPromotionDig=false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_combo;
    }
    @Override
    public void inject() {
        // Creates the presenter only if none exists yet, keeping an existing instance.
        if (mPresenter == null) mPresenter = new BuyVipPresenter();
    }

    @Override
    public void onVipStatusChanged() {

        // 状态改变-->刷新
        refreshHeaderAndVip();

        // After a status change the header is redrawn; if the screen was opened with is_back and
        // checkIsGoh() now holds, which is also the check that switches the header to the renewal
        // state, the screen closes.
        if (isBack && SimplifyUtil.checkIsGoh()){
            finish();
        }
    }


    @Override
    public void onUserDetailLoaded(UserDetailBean userDetailBean) {
        // Tells other RxBus subscribers that user info changed; the loaded bean itself is not read
        // here.
        RxBus.getDefault().post(new UpdataUserInfoEvent());
    }

     @Override
    public void onGoodsLoaded(GoodListBean goodListBean) {
        // The field now refers to the server's list, and the adapter is given that same list;
        // selectGoods(0) then marks the first entry and sets the price label.
        goodsPriceList = goodListBean.getGoods_price_array();
        comboAdapter.replaceData(goodsPriceList);
        privilegeList = goodListBean.getGoods_describe_array().getDescribe_array();

        privilegeAdapter.replaceData(privilegeList);

        selectGoods(0);
    }

    /**
     * Example: position 1 of three entries gives flags false, true, false, takes goodsId,
     * goodsName and the true price from entry 1, and shows "（ " + symbol + price + " ）". With an
     * empty list only selectedIndex changes.
     */
    public void selectGoods(int position) {
        selectedIndex=position;
        if (goodsPriceList!=null && goodsPriceList.size()>0){
            // 选中之后,选中坐标-->selected=TRUE-->刷新列表
            for (int i = 0; i <  goodsPriceList.size(); i++) {
                if (position==i)
                    goodsPriceList.get(i).setSelec(true);
                else
                    goodsPriceList.get(i).setSelec(false);
            }
            comboAdapter.replaceData(goodsPriceList);
             goodsId=goodsPriceList.get(position).getGoods_id();
            goodsName=goodsPriceList.get(position).getGoods_name();
            goodsTruePrice=goodsPriceList.get(position).getGoods_true_price();
            // 设置价格
            tvSubmitPrice.setText("（ "+CurrencyUtils.getSymbol()+goodsTruePrice+" ）");
        }
    }



    @Override
    public void onGoodsPriceLoaded(GoodListBean goodListBean) {
        // Only the first price entry is read, and it feeds the promotion fields, not the package
        // list.
        if (goodListBean == null) {
            return;
        }

        if (goodListBean.getGoods_price_array() != null) {
            truePrice=goodListBean.getGoods_price_array().get(0).getGoods_true_price()+"";
            goodsPrice=goodListBean.getGoods_price_array().get(0).getGoods_price();
            vipGoodsId = goodListBean.getGoods_price_array().get(0).getGoods_id();
            promoGoodsName=goodListBean.getGoods_price_array().get(0).getGoods_name();
        }
    }

    /*
     支付方式
    1:微信 2:支付宝
     9: 微信小程序支付
     */

    @Override
    public void onMakeOrderSuccess(MakeOrderBean makeOrderBean, String type) {
        // orderSn is kept for queryOrderStatus. Code "1" goes to the WeChat SDK, "2" to Alipay,
        // and every other code, such as 6, 7, 9 or 10 from the popup, opens H5PayConfirmActivity
        // after storing the order number under pay_order_sn.
        this.orderSn=makeOrderBean.getOrder_sn();
        if (type.equals("1")) { //微信支付
            payWithWechat(makeOrderBean.getUrl());
        } else if (type.equals("2")){ // 支付宝支付
            payWithAlipayAsync(makeOrderBean.getUrl());
        } else {
            SPUserUitl.set("pay_order_sn", orderSn );
            startActivity(H5PayConfirmActivity.class, H5PayConfirmActivity.createIntent(makeOrderBean,type,clickPosition,goodsName));
            if (type.equals("9")){
                // 小程序支付----------》
                IWXAPI api = WXAPIFactory.createWXAPI(mActivity, PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN).getAppid());
                String userName = makeOrderBean.getAppid();// 要调起的小程序的原始ID
                String path=makeOrderBean.getUrl();
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = userName; //填小程序原始id
                req.path = path;            //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                //可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
        }

    }


    @Override
    public void onPurchaseHistoryLoaded(List<PurchaseHistoryBean> purchaseHistoryBean) {
        // The strip is shown only for a non-empty list, and each load builds a new adapter and
        // restarts scrolling.
        if (!ListUtils.isNullOrEmpty(purchaseHistoryBean)) {
            llMarqueeView.setVisibility(View.VISIBLE);
            marqueeAdapter = new AudioListContract(purchaseHistoryBean);
            marqueeView.setAdapter(marqueeAdapter);
            marqueeView.startScroll();
        } else {
            llMarqueeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOrderDetail(CallbackGetOrderDetailBean callbackGetOrderDetailBean) {
        // An order detail response triggers a fresh user detail load, which in turn posts
        // UpdataUserInfoEvent.
        mPresenter.userDetail();
    }


    @Override
    public void queryOrderStatus() {
       // Uses the orderSn from the last successful order; it is null if no order has been made on
       // this screen.
       mPresenter.queryOrderStatus(orderSn,clickPosition,goodsName);
    }

    @Override
    public void onCopyToClipboard(String wechatNo) {
         // An empty number only closes the loading dialog and leaves the clipboard unchanged;
         // otherwise the text is copied with an empty label before the dialog closes.
         if (TextUtils.isEmpty(wechatNo)) {
             dismissLoadingDialog();
             return;
        }
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("", wechatNo);
        cm.setPrimaryClip(mClipData);
        dismissLoadingDialog();

    }

    @Override
    public void initEventAndData() {

        // The promotion package is requested only when the config allows the dialog and
        // checkIsGoh() is false.
        if (SimplifyUtil.isShowPromotionDialog() && !SimplifyUtil.checkIsGoh()){
             mPresenter.loadPromotion();
        }
        // 初始化适配器
        initAdapters();
        // 加载商品列表
        mPresenter.loadGoodsList();
        // 服务购买记录滚动列表
         mPresenter.loadPurchaseHistory();
         //恢复微信的按钮
       tvWxRecover.setVisibility(View.GONE);

        // Each optional block below takes its text from stored config under the key shown, or
        // hides the views when its flag is off.
        if (SimplifyUtil.isShowPrivilegeTag()){
            tvPrivilegeTag.setVisibility(View.VISIBLE);
            tvPrivilegeTag.setText((String)SPCommonUtil.get("privilege_tag_title",""));
        }else {
            tvPrivilegeTag.setVisibility(View.GONE);
        }

        if (SimplifyUtil.isShowBuyHit()){
            tvBuyHitTitle.setVisibility(View.VISIBLE);
            tvBugHitDes.setVisibility(View.VISIBLE);
            tvBuyHitTitle.setText((String)SPCommonUtil.get("buy_hit_title",""));
            tvBugHitDes.setText( (String)SPCommonUtil.get("buy_hit_des",""));
        }else {
            tvBuyHitTitle.setVisibility(View.GONE);
            tvBugHitDes.setVisibility(View.GONE);
        }

        // 是否显示支付协议
        if (SimplifyUtil.isShowPayProtocol()){
            llPayProtocol.setVisibility(View.VISIBLE);
            tvPayProtocol.setText((String)SPCommonUtil.get("pay_protocol_title",""));
        }else {
            llPayProtocol.setVisibility(View.GONE);
        }
        // Shows the buy-page hint dialog when its flag is on.
        showBugHitDialog();

        ll_service.setVisibility(ServiceUtil.isEnabled("2") ?  View.VISIBLE:View.GONE);
        ll_service.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                String packageName = getPackageName();
                // Every package name falls through to the default branch, so the click always
                // opens ServiceUtil's service screen.
                switch (packageName){
                    case "com.example.phone.recovery":
                    default:
                        ServiceUtil.openService(BuyVipActivity.this);
                        break;
                }

            }
        });
     }
    @Override
    public void initToolbar() {
    // status bar透明
    StatusBarUtil.setTranslucent(this);
    // Intent data is read before the header refresh.
    getBundleData();
    refreshHeaderAndVip();
     }

    @Override
    public void onBackResult(int resultCode) {
         // Only result code 0 is treated as success and refreshes user info; other codes do
         // nothing.
         if (resultCode==0){ // 成功
            mPresenter.refreshUserInfo();
        }
    }

    /**
     * Extras are read first and a launch URI overrides them. Example:
     * "?is_back=true&key_click_postion=home" gives isBack true and clickPosition "home"; a URI
     * lacking a parameter sets clickPosition to null and isBack to false, since
     * Boolean.parseBoolean returns false for null.
     */
    public final void getBundleData() {
        Bundle parms = getIntent().getExtras();
        if (parms != null) {
            isBack = parms.getBoolean(KEY_IS_BACK, false);
            clickPosition=parms.getString(KEY_CLICK_POSITION,"");
       }
        Uri data = getIntent().getData();
         if (data != null) {
            String mIsBack = data.getQueryParameter(KEY_IS_BACK);
            clickPosition=data.getQueryParameter(KEY_CLICK_POSITION);
            try {
                isBack = Boolean.parseBoolean(mIsBack);
            } catch (Exception e) {
                isBack = false;
            }
        }
    }

    /**
     * PayTask.pay blocks until the Alipay flow returns its result string, so it is only called
     * from payWithAlipayAsync; true asks the SDK to show its own loading UI.
     */
    private String payWithAlipay(String url) throws Exception {
        PayTask payTask = new PayTask(mActivity);
        return payTask.pay(url, true);
    }

    private void onComboItemClick(BaseQuickAdapter adapter, View view, int position) {

          selectGoods(position);

    }
    /**
     * Status strings map as follows: "9000" refreshes user info, "4000", "4001" and "6002" each
     * show their own toast, "6001" is silent, and any other status does nothing.
     */
    public void handleAlipayResult(String result) {
        AlipayResult alipayResult = new AlipayResult(result);
        String resultStatus =alipayResult.getResultStatus();
        if (resultStatus.equals("9000")) {
            mPresenter.refreshUserInfo();
        } else if (resultStatus.equals("4000")) {
            showToast(getString(R.string.toast_no_alipay));
        } else if (resultStatus.equals("4001")) {
            showToast(getString(R.string.toast_alipay_erro));
        } else if (resultStatus.equals("6001")) {
            // 6001 不做提示
        } else if (resultStatus.equals("6002")) {
            showToast(getString(R.string.toast_network));
        }
    }
    public void payWithAlipayAsync(String url) {
         // The map step runs the blocking payWithAlipay; its threading comes from
         // RxUtils.rxSchedulerHelper, and the Disposable is stored for disposeRequest.
         requestDisposable = Observable.just(url)
                .map(str -> payWithAlipay(str))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(null) {

                    @Override
                    public void onNext(String s) {
                        handleAlipayResult(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Lets the base observer handle the error first, then shows a generic
                        // payment-failed toast.
                        super.onError(e);
                        showToast("支付失败");

                    }
                });
    }

    public final void payWithWechat(String payInfo) {
         // payInfo is a query string of key=value pairs joined by "&". Example: "appid=a&sign=x=y"
         // yields appid→a and sign→"x=y", because each pair is split at the first "=" only.
         String params[] = payInfo.split("&");
        HashMap<String, String> kv = new HashMap<>();
        for (int i = 0; i < params.length; i++) {
            // 只按第一个"="拆分,值里可能带"="
            String part[] = params[i].split("=", 2);
            if (!TextUtils.isEmpty(part[0])) {
                kv.put(part[0], part[1]);
             }
        }
        // The request is sent only if at least one pair was parsed; keys absent from payInfo leave
        // their PayReq fields null.
        if (kv.size() > 0) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, kv.get("appid"));
            final PayReq req = new PayReq();
            req.appId = kv.get("appid");
            req.partnerId = kv.get("partnerid");
            req.prepayId = kv.get("prepayid");
            req.packageValue = kv.get("package");
            req.nonceStr = kv.get("noncestr");
            req.timeStamp = kv.get("timestamp");
            req.sign = kv.get("sign");

             api.sendReq(req);
        }
    }

    /**
     * 刷新头像和vip状态
     */
    public final void refreshHeaderAndVip() {
        // The avatar loads whether or not the user is logged in, using the default header as
        // placeholder and cropped to a circle.
        Glide.with(this)
                .load( SimplifyUtil.getHeaderUrl())
                .placeholder(R.mipmap.def_header)
                .circleCrop()
                .into(ivHeader);
        // Three states are drawn: a guest, a logged-in user for whom checkIsGoh() holds (renew
        // button and expiry), and a logged-in user without it (open button). The guest branch
        // changes neither ivVip nor tvDate's visibility.
        if (SimplifyUtil.checkLogin()) {
            tvDate.setVisibility(View.VISIBLE);
            tvNilkname.setText( SimplifyUtil.getNickName());
            if (SimplifyUtil.checkIsGoh()) {
                ivVip.setVisibility(View.VISIBLE);
                tvBtnSubmit.setText("立即续费");
                // 永久会员显示 有效期至永久
                if ( (int)SPUserUitl.get("is_all_lift_vip",0)==1){
                    tvDate.setText("会员有效期至永久");
                }else {
                    // vip_end_time is stored in seconds and multiplied by 1000 for the formatter,
                    // so 1,700,000,000 becomes 1,700,000,000,000 ms.
                    tvDate.setText(DateFormatter.format(  ((long)SPUserUitl.get("vip_end_time", 0L)) * 1000)+"到期，购买后有效期将顺延");
                }

            } else {
                tvBtnSubmit.setText("立即开通");
                ivVip.setVisibility(View.GONE);
                tvDate.setText("未获得会员");
            }
        } else {
            llContainerPay.setVisibility(View.VISIBLE);
            tvNilkname.setText("游客模式");
            tvDate.setText("登录可体验");
        }
    }

    public final void showKeepUserDialog() {
        // The dialog is built once, so its title and description are read from config only on the
        // first call.
        if (keepUserDialog == null) {
            keepUserDialog = new BackUpListDialog(mActivity);
            keepUserDialog.setTitle((String) SPCommonUtil.get("buy_page_keep_user_hit_title",""));
            keepUserDialog.setDescription((String) SPCommonUtil.get("buy_page_keep_user_hit_des",""));

        }
        keepUserDialog.show();
    }
    /**
     * 初始化适配器
     */
    public final void initAdapters() {

        // Both adapters start on the field lists and are refilled through replaceData; packages
        // use three grid columns and privileges two.
        comboAdapter = new ComboVIPAdapter(goodsPriceList);
        rvCombo.setLayoutManager(new GridLayoutManager(this, 3));
        rvCombo.setAdapter(comboAdapter);
        comboAdapter.setOnItemClickListener(this::onComboItemClick);

        // VIP特权（列表）
        privilegeAdapter = new ComboDesMshdAdapter(privilegeList);
        rvPrivilege.setLayoutManager(new GridLayoutManager(this, 2));
        rvPrivilege.setAdapter(privilegeAdapter);

    }

    /**
     * 显示购买页提示弹窗
     */
    public final void showBugHitDialog() {
        // A new dialog is built on each call while the flag holds. Confirming dismisses it and
        // stores is_main_show_hit as false; cancel does nothing.
        if (SimplifyUtil.isShowBugHit()){
            hitDialog = new HitDialog(this);
            hitDialog.setmOnDialogClickListener(new HitDialog.HitDialogListener() {
                @Override
                public void onConfirmClick() {
                    hitDialog.dismiss();
                    // 下次不在显示了
                    SPCommonUtil.set("is_main_show_hit",false);
                }
                @Override
                public void onCancelClick() {
                }
            });
            hitDialog.setTitle((String) SPCommonUtil.get("buy_page_hit_title",""));
            hitDialog.setDescription((String) SPCommonUtil.get("buy_page_hit_des",""));
            hitDialog.show();
        }
    }

    /**
     * 显示支付方式
     */
    public final void showPayPopup(String goodsId) {
        // The popup and its channel flags are created once per activity, while the discount text
        // and the click listener are set again on each call.
        if (payPopup == null) {
            Boolean[] showPayChannelBoolean = SimplifyUtil.getShowPayChannelBoolean();
            payPopup = new PayPopup(mActivity,showPayChannelBoolean);
             payPopup.setPopupGravity(Gravity.BOTTOM);
        }
        // Reads the entry at selectedIndex, so the goods list must already have loaded.
        int  showChannelIndex = goodsPriceList.get(selectedIndex).getPay_discount_channel();
        String expText=goodsPriceList.get(selectedIndex).getPay_discount_explanation();
         payPopup.setPayDiscount(showChannelIndex,expText);
        // Each channel sends its own type code with the goodsId parameter: "6" WeChat scan, "1"
        // WeChat, "7" Alipay scan, "10" transfer, "2" Alipay and "9" mini program.
        payPopup.setOnPayClickListener(new PayPopup.OnPayClickListener() {
            @Override
            public void onWechatScanPayClick() {
                mPresenter.makeOrderOfVip(goodsId, "6");

            }

            @Override
            public void onWechatPayClick() {
                mPresenter.makeOrderOfVip(goodsId, "1");

            }

            @Override
            public void onAlipayScanPayClick() {
                mPresenter.makeOrderOfVip(goodsId, "7");
            }

            @Override
            public void onTransferPayClick() {
                mPresenter.makeOrderOfVip(goodsId, "10");
             }

            @Override
            public void onAlipayClick() {
                mPresenter.makeOrderOfVip(goodsId, "2");
            }

            @Override
            public void onMiniProgramPayClick() {
                mPresenter.makeOrderOfVip(goodsId, "9");
            }
        });
        payPopup.showPopupWindow();
    }

    @Override
    public void onBackPressed() {
        // Back press runs the same exit logic as the toolbar back button.
        exitOrShowPromotion();
    }

    // 退出或显示促销
    public final void exitOrShowPromotion() {

        // 已经是vip等情况直接退出
        if (SimplifyUtil.checkMode()){
            finish();
             return;
        }

        if (SimplifyUtil.checkIsGoh()){
            finish();
             return;
        }
        // 显示体验弹窗
        if(!SimplifyUtil.isTryGoh() && !SimplifyUtil.isPraiseClose()){
            showExperienceDialog();
        }else{
            //显示促销弹窗
            if(TextUtils.isEmpty(truePrice)||TextUtils.isEmpty(vipGoodsId) || isPromotionDig==true){
                finish();
            }else{
                showPromotionDialog(goodsPrice,truePrice,promoGoodsName);
            }
        }
    }
    public final void disposeRequest() {
        // Disposes only a subscription that is still active, so a second call or a never-started
        // request is a no-op.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels a pending Alipay result before the base class tears down, so handleAlipayResult
        // is not reached after destruction.
        disposeRequest();
        super.onDestroy();
    }

    /**
     * 显示促销弹窗
     */
    public final void showPromotionDialog(String goodsPrice,String truePrice, String goodsName) {

        //判断当天是否显示弹窗，当天没有显示，显示弹窗，当天已经显示，判断是否经过有设置时间，超过则显示，没超过，直接退出
        if (SimplifyUtil.isTodayShowPromotionDialog() && !SimplifyUtil.isTimeInterval()){
            finish();
        }
        promotionDialog = new PromotionDialog(this, this,goodsPrice,truePrice,goodsName);
        promotionDialog.setOnDialogClickListener(new PromotionDialog.PromotionListener() {
            @Override
            public void onPayConfirm(int type) {
                if (!SimplifyUtil.checkLogin()) {
                    startActivity(AccountActivity.class);
                    return;
                }
                // Orders the promotion package vipGoodsId, not the selected goodsId, with the pay
                // type chosen in the dialog.
                mPresenter.makeOrderOfVip(vipGoodsId, String.valueOf(type));

            }
            @Override
            public void cancel() {
                finish();
            }
        });
        // The first showing of a day records the current time under show_promotiondialog; a later
        // showing that day needs isTimeInterval(). Either path sets isPromotionDig.
        if(SimplifyUtil.isTodayShowPromotionDialog()){
            if(SimplifyUtil.isTimeInterval()){
                isPromotionDig=true;
                promotionDialog.show();
            }
        } else{
            SPCommonUtil.set("show_promotiondialog",System.currentTimeMillis());
            promotionDialog.show();
            isPromotionDig=true;
        }

    }
    public final void showExperienceDialog() {
        // The dialog is created once and reused, with its listener set again on each call.
        if (experienceVipDialog == null) {
            experienceVipDialog = new VipGuideDialog2(mActivity);
        }

        experienceVipDialog.setOnDialogClickListener(new VipGuideDialog2.VipGuideListener() {
            @Override
            public void onCloseClick() {
                experienceVipDialog.dismiss();
                finish();

            }
            @Override
            public void onCommentClick() {
                experienceVipDialog.dismiss();
                // A guest gets a toast and the account screen instead of the trial; a logged-in
                // user triggers activateExperienceVip and has the click flag and current time
                // recorded.
                if (!SimplifyUtil.checkLogin()) {
                    showToast(getString(R.string.toast_login_send_vip));
                    startActivity(AccountActivity.class);
                    return;
                }
                // 体验开通vip
                mPresenter.activateExperienceVip();
                setClickExperienceVip(true);
                setClickExperienceVipTime(System.currentTimeMillis());
                 dismissLoadingDialog();
            }

        });

        experienceVipDialog.show();
    }

}
