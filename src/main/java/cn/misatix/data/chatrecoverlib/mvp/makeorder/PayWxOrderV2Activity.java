/*
 * Builds the order screen for one recovery, cleanup, backup or export type, choosing its header,
 * goods list and explanation text from the type number in the launch bundle. initViews binds the
 * views first, then initEventAndData asks the presenter for the page config, the goods list and a
 * set of text-config keys. The presenter answers through showMessage, showGoodList and
 * showTextConfig, which fill the fields that later clicks read. Submitting checks the phone
 * number, then either files a free check order or a paid order whose pay type picks WeChat Pay,
 * Alipay or a web confirm page in showOrderCreated. A successful payment leads through presenter
 * polling to showOrderDetail and the success dialog.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.OrderCancelDialog;
import app.dialog.OrderSuccessDialog;
import app.dialog.UrgentHitDialog;
import app.dialog.WxOrderHitDialog;

import app.device.DeviceUtil;

import cn.misatix.app.general.module.mvp.pay.H5PayConfirmActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.bean.other.RecoverPageConfigBean;
import cn.misatix.data.http.core.bean.other.TextConfigBean;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.RegexUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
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

import app.pay.PayResult;

import cn.tortavan.phone.recovery.R;

import io.reactivex.Observable;

/**
 * 介绍： 新版本提交订单，微信计次类提交订单，包含免费预约检测
 */
public class PayWxOrderV2Activity extends BaseActivity<RecoverOrderPresenter> implements OrderContract.View2, View.OnClickListener {

    public static final String KEY_CHECK_RESULT = "key_for_check_result";
    public static final String KEY_IS_FREE = "key_for_is_free";
    /**
     * buildArguments writes this key and getBundleData reads it, so both must use this same
     * constant.
     */
    public static final String KEY_RECOVER_TYPE = "key_for_recover_type";

    public ImageView headerIcon;
    public TextView titleView;
    public TextView subtitleView;

    /**
     * Holds the Alipay stream from payWithAlipayAsync. It stays null until that method runs, and
     * onDestroy disposes it.
     */
    public Disposable subscription;
    /**
     * True until showUrgentDialog has shown its dialog once. After that, the urgent-off path skips
     * the dialog and submits straight away.
     */
    public boolean firstUrgentShow = true;
    /**
     * Type code from the launch bundle. It is 0 when the bundle lacks the key, which lands in the
     * default branch of initEventAndData.
     */
    public int recoverType;
    /**
     * Recomputed in initEventAndData. When true, the goods grid, urgent row and payment agreement
     * are hidden, and submitting files a check order with no goods id or pay type.
     */
    public boolean isFree = false;

    public OrderCancelDialog exitDialog;
    /**
     * The ck21 text. When it is empty, back closes the screen without a dialog.
     */
    public String exitDialogText;
    public WxOrderHitDialog confirmDialog;
    /**
     * Parsed from ck7. When its onoff is "on", a paid submit first shows the confirmation dialog
     * with its content.
     */
    public RecoverPageConfigBean.ConfigStringBean confirmConfig;
    public UrgentHitDialog urgentDialog;
    public String urgentDialogText;
    public OrderSuccessDialog normalDialog;
    /**
     * The ck23 text, shown in the success dialog for paid orders while urgent is off.
     */
    public String normalDialogText;
    /**
     * The ck24 text, shown when an urgent item or the urgent row is tapped while urgent is off.
     */
    public String urgentTip;
    /**
     * Order number of the last created order. showOrderCreated sets it and queryOrderDetail uses
     * it.
     */
    public String orderSn;

    public EditText phoneInput;
    public EditText wxInput;
    public EditText qqInput;
    public EditText contentInput;
    public NestedScrollView scrollView;
    public LinearLayout paymentLayout;
    public TextView paymentTitleView;
    public TextView paymentSubtitleView;

    public TextView stepTitleView;//底部第几步标题
    public ImageView stepIcon;//底部第几步图标

    public WxServiceExplainAdapter explainAdapter;
    public RecyclerView explainRecycler;
    public PayPopup payPopup;
    /**
     * Parsed from ck8. Its content is the success dialog text for free types and whenever urgent
     * is on.
     */
    public RecoverPageConfigBean.ConfigStringBean tipConfig;
    public RecoverPageConfigBean.PaymentAgreementBean paymentAgreement;
    /**
     * Sent unchanged with every submitted order. Nothing in this class moves it from the empty
     * string.
     */
    public String extraParam = "";
    public TextView submitPriceView;
    public TextView submitButton;
    public BaseQuickAdapter goodAdapter;
    public RecyclerView goodRecycler;
    /**
     * Replaced as a whole by showGoodList. selectGood and the submit path index into it by
     * selectedIndex.
     */
    public List<GoodListBean.GoodsPriceArrayBean> goodsList = new ArrayList<>();
    public String goodsId;
    public String goodsPrice;
    /**
     * Index into goodsList of the highlighted item. It starts at 0 and only selectGood moves it.
     */
    public int selectedIndex;

    /**
     * Screen top of the scroll view, cached by scrollToInput. A value of 0 means it has not been
     * measured yet.
     */
    public int explainScrollOffset;

    public LinearLayout jiajiLayout;
    public ImageView jiajiCheckIcon;
    public TextView jiajiView;
    public TextView urgentPriceView;
    /**
     * Whether the urgent surcharge is chosen. The urgent row toggles it, and it is sent with each
     * order.
     */
    public boolean jiajiChecked = false;
    /**
     * Parsed from the selected item's urgent price. updateJiajiPrice does nothing while this or
     * goodsPriceValue is still null, that is, before any item is selected.
     */
    public Float urgentPrice;
    public Float goodsPriceValue;

    public RelativeLayout freeOrderLayout;
    public TextView freeOrderTitleView;
    public TextView freeOrderSubView;
    /**
     * Set from the page config in showMessage. A click on the free-order row reads its jump
     * status.
     */
    public RecoverPageConfigBean.FreeOrderConfig freeOrderConfig;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_order_v2;
    }

    @Override
    public void initToolbar() {
        // Views are bound here, after the bundle is read, because initEventAndData writes to them
        // and reads recoverType.
        StatusBarUtil.setTransparent(this);
        changStatusDark(false);
        getBundleData();
        initViews();
    }

    /**
     * Builds launch extras that carry only the recover type. The screen title, goods and texts all
     * follow from this one number.
     */
    public static Bundle buildArguments(int type) {
        Bundle args = new Bundle();
        args.putInt(KEY_RECOVER_TYPE, type);
        return args;
    }

    public final void getBundleData() {

        Bundle args = getIntent().getExtras();
        if (args != null) {
            recoverType = args.getInt(KEY_RECOVER_TYPE);
        }
    }

    @Override
    public void inject() {
        // The presenter is created once, and a later call keeps the existing one.
        if (mPresenter == null) {
            mPresenter = new RecoverOrderPresenter();
        }
    }

    @Override
    public void initEventAndData() {
        // Cases 29 and 30 are always free, so they are counted as free before this block runs.
        isFree = SimplifyUtil.isFreeFunction(recoverType) || recoverType == 29 || recoverType == 30;
        // Free types hide the goods and the urgent row before the switch, so no branch has to
        // repeat it.
        if (isFree) {
            goodRecycler.setVisibility(View.GONE);
            jiajiLayout.setVisibility(View.GONE);
            submitButton.setText("预约检测");
        }
        //需要查询免费预约检测配置，所有分支之前进入
        mPresenter.loadMiddlePageConfig();
        // Each branch sets the header, loads goods only for paid types, and asks for one
        // type-specific explanation key plus the shared keys ck7, ck8, ck9 and ck21 to ck24 that
        // showTextConfig reads. Branches that call initGoodGrid switch to a two-column grid and
        // hide the urgent row. Cases 17 and 18 keep the single-column list from initGoodList, so
        // the urgent row stays visible only for those two when they are paid.
        switch (recoverType) {
            case 3://微信聊天记录恢复检测
                headerIcon.setImageResource(R.mipmap.ic_from_wx_msg);
                titleView.setText("微信聊天记录恢复检测");
                if (!isFree) {
                    mPresenter.loadGoodsList(6, 3);
                }
                mPresenter.loadTextConfig((isFree ? "ck2" : "ck15") + ",ck7,ck8,ck9,ck21,ck22,ck23,ck24");
                initGoodGrid();
                break;
            // Reached for type 2 and for any type not listed. Both request ck1 or ck14, but
            // showTextConfig reads those keys only for type 2, so other unlisted types get an
            // empty explanation list.
            default://微信好友恢复
                headerIcon.setImageResource(R.mipmap.ic_from_wx_friend);
                titleView.setText("微信好友恢复检测");
                if (!isFree) {
                    mPresenter.loadGoodsList(6, 2);
                }
                mPresenter.loadTextConfig((isFree ? "ck1" : "ck14") + ",ck7,ck8,ck9,ck21,ck22,ck23,ck24");
                initGoodGrid();
                break;
            case 14://QQ聊天记录恢复
                headerIcon.setImageResource(R.mipmap.ic_from_qq);
                titleView.setText("QQ消息恢复");
                subtitleView.setVisibility(View.GONE);
                if (!isFree) {
                    mPresenter.loadGoodsList(6, 14);
                }
                mPresenter.loadTextConfig((isFree ? "ck4" : "ck17") + ",ck7,ck8,ck9,ck21,ck22,ck23,ck24");
                initGoodGrid();
                break;
            case 15://QQ好友恢复
                headerIcon.setImageResource(R.mipmap.ic_from_qq);
                titleView.setText("QQ好友恢复");
                subtitleView.setVisibility(View.GONE);//QQ保持隐藏
                if (!isFree) {
                    mPresenter.loadGoodsList(6, 15);
                }
                mPresenter.loadTextConfig((isFree ? "ck26" : "ck27") + ",ck7,ck8,ck9,ck21,ck22,ck23,ck24");
                initGoodGrid();
                break;
            case 17://QQ清理
                headerIcon.setImageResource(R.mipmap.ic_from_qq);
                titleView.setText("QQ消息清除");
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText("永久删除QQ消息， 消息防找回，定向删除消息");
                stepTitleView.setText("清除数据");
                stepIcon.setImageResource(R.mipmap.ic_wx_step_del);
                if (!isFree) {
                    mPresenter.loadGoodsList(6, 17);
                }
                mPresenter.loadTextConfig((isFree ? "ck5" : "ck18") + ",ck7,ck8,ck9,ck21,ck22,ck23,ck24");
                break;
            case 18://微信清理
                headerIcon.setImageResource(R.mipmap.ic_from_wx_msg);
                titleView.setText("微信消息清除");
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText("永久删除微信消息， 消息防找回，定向删除消息");
                stepTitleView.setText("清除数据");
                stepIcon.setImageResource(R.mipmap.ic_wx_step_del);
                if (!isFree) {
                    mPresenter.loadGoodsList(6, 18);
                }
                mPresenter.loadTextConfig((isFree ? "ck6" : "ck19") + ",ck7,ck8,ck9,ck21,ck22,ck23,ck24");
                break;
            // Cases 29 and 30 set isFree again and load no goods, so the goods list never fills
            // and submitting always takes the free route.
            case 29:
                isFree = true;
                headerIcon.setImageResource(R.mipmap.ic_from_wx_friend);
                titleView.setText("苹果手机恢复");
                subtitleView.setVisibility(View.GONE);
                mPresenter.loadTextConfig("ck55,ck7,ck8,ck9,ck21,ck22,ck23,ck24");
                break;
            case 30:
                isFree = true;
                headerIcon.setImageResource(R.mipmap.ic_from_wx_msg);
                titleView.setText("微信数据导出");
                subtitleView.setVisibility(View.GONE);
                mPresenter.loadTextConfig("ck56,ck7,ck8,ck9,ck21,ck22,ck23,ck24");
                break;
            case 31:
                headerIcon.setImageResource(R.mipmap.ic_from_wx_msg);
                titleView.setText("微信消息备份");
                subtitleView.setVisibility(View.GONE);
                if (!isFree) {
                    mPresenter.loadGoodsList(6, recoverType);
                }
                mPresenter.loadTextConfig((isFree ? "ck58" : "ck59") + ",ck7,ck8,ck9,ck21,ck22,ck23,ck24");
                initGoodGrid();
                break;
            case 32:
                headerIcon.setImageResource(R.mipmap.ic_from_qq);
                titleView.setText("QQ消息备份");
                subtitleView.setVisibility(View.GONE);
                if (!isFree) {
                    mPresenter.loadGoodsList(6, recoverType);
                }
                mPresenter.loadTextConfig((isFree ? "ck61" : "ck62") + ",ck7,ck8,ck9,ck21,ck22,ck23,ck24");
                initGoodGrid();
                break;
        }
    }

    /**
     * 微信计次类商品
     */
    public final void initGoodList() {
        // Default single-column goods list, bound during initViews. initGoodGrid later swaps in a
        // grid adapter for most types, so this one remains only where initEventAndData does not
        // call initGoodGrid.
        goodRecycler = findViewById(R.id.rv_good);
        goodRecycler.setLayoutManager(new LinearLayoutManager(this));
        goodAdapter = new WxOrderGoodV2Adapter();
        goodRecycler.setAdapter(goodAdapter);
        goodAdapter.setOnItemClickListener((adapter, view, position) -> selectGood(position));
    }

    /**
     * 恢复说明
     */
    public final void initExplainList() {
        explainRecycler = findViewById(R.id.rv_explain);
        explainAdapter = new WxServiceExplainAdapter();
        explainRecycler.setLayoutManager(new LinearLayoutManager(this));
        explainRecycler.setAdapter(explainAdapter);

        // The agreement row opens the protocol page through onClick.
        paymentLayout.setOnClickListener(this);
    }

    @Override
    public void showMessage(String msg) {
        // Handles the page-config reply: the JSON is parsed, and its go_counsel section decides
        // whether the free-order row shows. Its onoff value must be exactly "on" for the row to
        // appear.
        Gson gson = new Gson();
        RecoverPageConfigBean bean = gson.fromJson(msg, RecoverPageConfigBean.class);
        freeOrderConfig = bean.getGo_counsel();
        if (freeOrderConfig.getOnoff().equals("on")) {
            freeOrderLayout.setVisibility(View.VISIBLE);
            freeOrderTitleView.setText(freeOrderConfig.getTitle());
            freeOrderSubView.setText(freeOrderConfig.getTitle_sub());
        } else {
            freeOrderLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTextConfig(TextConfigBean bean) {
        //处理说明列表数据
        try {
            // These texts are read first, so they stay set even if a parse below throws.
            exitDialogText = bean.getCk21();
            urgentDialogText = bean.getCk22();
            normalDialogText = bean.getCk23();
            urgentTip = bean.getCk24();
            Gson gson = new Gson();
            List<String> listexplain = new ArrayList<>();
            // The type picks which JSON array of explanation lines to parse, and free and paid
            // types read different keys. A type with no case leaves the empty list, so the adapter
            // shows no lines.
            switch (recoverType) {
                case 2:
                    listexplain = gson.fromJson(isFree ? bean.getCk1() : bean.getCk14(), new com.google.gson.reflect.TypeToken<ArrayList<String>>() {
                    }.getType());
                    break;
                case 3:
                    listexplain = gson.fromJson(isFree ? bean.getCk2() : bean.getCk15(), new com.google.gson.reflect.TypeToken<ArrayList<String>>() {
                    }.getType());
                    break;
                case 14:
                    listexplain = gson.fromJson(isFree ? bean.getCk4() : bean.getCk17(), new com.google.gson.reflect.TypeToken<ArrayList<String>>() {
                    }.getType());
                    break;
                case 15:
                    listexplain = gson.fromJson(isFree ? bean.getCk26() : bean.getCk27(), new com.google.gson.reflect.TypeToken<ArrayList<String>>() {
                    }.getType());
                    break;
                case 17:
                    listexplain = gson.fromJson(isFree ? bean.getCk5() : bean.getCk18(), new com.google.gson.reflect.TypeToken<ArrayList<String>>() {
                    }.getType());
                    break;
                case 18:
                    listexplain = gson.fromJson(isFree ? bean.getCk6() : bean.getCk19(), new com.google.gson.reflect.TypeToken<ArrayList<String>>() {
                    }.getType());
                    break;
                case 29:
                    listexplain = gson.fromJson(bean.getCk55(), new com.google.gson.reflect.TypeToken<ArrayList<String>>() {
                    }.getType());
                    break;
                case 30:
                    listexplain = gson.fromJson(bean.getCk56(), new com.google.gson.reflect.TypeToken<ArrayList<String>>() {
                    }.getType());
                    break;
                case 31:
                    listexplain = gson.fromJson(isFree ? bean.getCk58() : bean.getCk59(), new com.google.gson.reflect.TypeToken<ArrayList<String>>() {
                    }.getType());
                    break;
                case 32:
                    listexplain = gson.fromJson(isFree ? bean.getCk61() : bean.getCk62(), new com.google.gson.reflect.TypeToken<ArrayList<String>>() {
                    }.getType());
                    break;
            }
            explainAdapter.setNewInstance(listexplain);
            // ck8 feeds the success dialog, ck7 the pre-pay confirmation and ck9 the payment
            // agreement row. If one of these parses throws, the rest of the block is skipped and
            // the later fields stay unset.
            tipConfig = gson.fromJson(bean.getCk8(), RecoverPageConfigBean.ConfigStringBean.class);
            confirmConfig = gson.fromJson(bean.getCk7(), RecoverPageConfigBean.ConfigStringBean.class);
            paymentAgreement = gson.fromJson(bean.getCk9(), RecoverPageConfigBean.PaymentAgreementBean.class);
            // The agreement row shows only for paid types whose agreement onoff is "on".
            paymentLayout.setVisibility(isFree ? View.GONE : (paymentAgreement.getOnoff().equals("on") ? View.VISIBLE : View.GONE));
            String paymentTitle = paymentAgreement.getTitle();
            // The title is split at the book-title marks. For "同意《支付协议》" the first view gets "同意"
            // and the second gets "《支付协议》", marks included. A title missing either mark makes
            // substring throw, which the catch below absorbs.
            int leftIndex = paymentTitle.indexOf("《");
            int rightIndex = paymentTitle.indexOf("》");
            paymentTitleView.setText(paymentTitle.substring(0, leftIndex));
            paymentSubtitleView.setText(paymentTitle.substring(leftIndex, rightIndex + 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showGoodList(GoodListBean bean) {
        // The first item is preselected when the list is non-empty, so goodsId, goodsPrice and the
        // price label are filled before any tap.
        goodsList = bean.getGoods_price_array();
        goodAdapter.setNewInstance(goodsList);
        if (goodAdapter.getData().size() > 0) {
            selectGood(0);
        }
    }

    public final void initGoodGrid() {
        // Hides the urgent row and replaces the layout and adapter set in initGoodList with a
        // two-column grid. The click listener is bound again because the adapter is new.
        jiajiLayout.setVisibility(View.GONE);
        goodRecycler = findViewById(R.id.rv_good);
        goodRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        goodAdapter = new WxOrderGoodAdapter();
        goodRecycler.setAdapter(goodAdapter);
        goodAdapter.setOnItemClickListener((adapter, view, position) -> selectGood(position));
    }

    public void selectGood(int position) {
        // An urgent item (is_urgent 3) is refused with the tip while the urgent feature is off.
        // With an empty tip, the item can be selected.
        GoodListBean.GoodsPriceArrayBean bean = goodsList.get(position);
        //判断点击的是否是加急商品，且当前是否关闭加急功能
        if (!SimplifyUtil.isUrgentOn() && bean.getIs_urgent() == 3 && !TextUtils.isEmpty(urgentTip)) {
            showToast(urgentTip);
            return;
        }
        // The old item is cleared before the new one is marked, so tapping the current item leaves
        // it selected.
        goodsList.get(selectedIndex).setSelec(false);
        goodAdapter.notifyItemChanged(selectedIndex);
        goodsList.get(position).setSelec(true);
        goodAdapter.notifyItemChanged(position);
        selectedIndex = position;
        goodsId = goodsList.get(position).getGoods_id();
        goodsPrice = goodsList.get(position).getGoods_true_price();
        // The label shows the base price first, and updateJiajiPrice then adds the surcharge when
        // urgent is chosen. Both prices must be numeric strings for Float.valueOf.
        submitPriceView.setText("（ " + CurrencyUtil.getCurrencySymbol() + goodsPrice + " ）");

        //加急价格数据设置
        urgentPriceView.setText(goodsList.get(selectedIndex).getUrgent_price());
        urgentPrice = Float.valueOf(goodsList.get(selectedIndex).getUrgent_price());
        goodsPriceValue = Float.valueOf(goodsPrice);
        updateJiajiPrice();
    }

    @Override
    public void showMakeOrder(MakeOrderBean bean) {
        // The reply to a created order shows the success dialog directly.
        showNormalDialog();
    }

    @Override
    public void showOrderDetail(CallbackGetOrderDetailBean bean) {
        // Only pay status 2 shows the success dialog. Other statuses leave the screen as it is.
        if (bean.getPay_status() == 2) {
            showNormalDialog();
        }
    }

    @Override
    public void showOrderCreated(MakeOrderBean bean, String paywayid) {
        // orderSn is stored before branching so that queryOrderDetail can query this order later,
        // whichever payment route is taken.
        orderSn = bean.getOrder_sn();
        // Pay type "1" goes to the WeChat SDK and "2" goes to Alipay in-app. Any other type stores
        // the order number in preferences and opens the web confirm page.
        if (paywayid.equals("1")) {
            launchWechatPay(bean.getUrl());
        } else if (paywayid.equals("2")) {
            payWithAlipayAsync(bean.getUrl());
        } else {
            SPUserUitl.set("pay_order_sn", orderSn);
            startActivity(H5PayConfirmActivity.class, H5PayConfirmActivity.createIntent(bean, paywayid, "微信恢复工程师预约", "微信恢复工程师预约"));
            // Type "9" also opens the released mini program, with the user name and path from the
            // order reply and the WeChat app id from the share platform config.
            if (paywayid.equals("9")) {
                String app_id = PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN).getAppid();
                IWXAPI api = WXAPIFactory.createWXAPI(mActivity, app_id);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = bean.getAppid();
                req.path = bean.getUrl();
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
        }
    }

    /**
     * 启动微信支付
     *
     * @param payUrl
     */
    public final void launchWechatPay(String payUrl) {
        // The pay string is a query-style list of key=value pairs split on '&'. Each pair is split
        // at its first '=' only, so "sign=ab=" keeps "ab=" as the value. Pairs with an empty key
        // are skipped.
        String[] split = payUrl.split("&");
        HashMap<String, String> map = new HashMap();

        for (int i = 0; i < split.length; i++) {
            String nv = split[i];
            // 只按第一个等号分割，值本身可能含有等号
            String[] nvArr = nv.split("=", 2);
            if (!TextUtils.isEmpty(nvArr[0])) {
                map.put(nvArr[0], nvArr[1]);
            }
        }

        // The request is sent only when at least one pair was parsed. Any key that is missing
        // leaves the matching request field null.
        if (map.size() > 0) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, map.get("appid"));
            PayReq request = new PayReq();
            request.appId = map.get("appid");
            request.partnerId = map.get("partnerid");
            request.prepayId = map.get("prepayid");
            request.packageValue = map.get("package");
            request.nonceStr = map.get("noncestr");
            request.timeStamp = map.get("timestamp");
            request.sign = map.get("sign");
            api.sendReq(request);
        }
    }

    /**
     * 执行异步支付宝支付
     *
     * @param payUrl
     */
    public void payWithAlipayAsync(String payUrl) {
        // The blocking PayTask call runs inside map on the stream, so its thread is set by
        // RxUtils.rxSchedulerHelper. The result string goes to handleAlipayResult, and any thrown
        // error shows the failure toast.
        subscription = Observable.just(payUrl).map(info -> payWithAlipay(info))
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
     * Synchronously perform alipay payment
     *
     * @param payUrl
     * @throws Exception
     */
    private String payWithAlipay(String payUrl) throws Exception {
        PayTask alipay = new PayTask(mActivity);
        //调用是否展示loading框
        String result = alipay.pay(payUrl, true);
        return result;
    }

    /**
     * 检查支付结果
     *
     * @param result
     */
    public void handleAlipayResult(String result) {

        // resultStatus 为 9000则代表支付成功
        PayResult s = new PayResult(result);
        String resultStatus = s.getResultStatus();
        // Only 9000 starts pay polling. 4000, 4001 and 6002 show their toasts, while 6001 and any
        // other status show nothing.
        if (resultStatus.equals("9000")) {
            mPresenter.startPayPolling();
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
     * 退出当前页面
     */
    public void showExitDialog() {
        // With no exit text, the screen closes at once. Otherwise the dialog is reused across
        // calls and its confirm button finishes the screen.
        if (TextUtils.isEmpty(exitDialogText)) {
            finish();
            return;
        }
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
        //只有微信、QQ计次类商品恢复才弹窗
        if (recoverType == 3 || recoverType == 2 || recoverType == 14 || recoverType == 15) {
            exitDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs.
        if (isFastRepeatClick()) {
            return;
        }
        if (v.getId() == R.id.iv_navigation_bar_left) {
            showExitDialog();
        } else if (v.getId() == R.id.ll_container_pay) {
            // Submitting needs, in this order, a login, a non-empty phone (the view scrolls to the
            // field when it is empty) and a valid mobile number.
            if (!SimplifyUtil.checkLogin()) {
                AdConfigUtil.startLogin(this);
                return;
            }
            if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                showToast("请输入手机号");
                int[] location = new int[2];
                phoneInput.getLocationOnScreen(location);
                int y = location[1];
                scrollToInput(y);
                return;
            }
            if (!RegexUtils.isMobileExact(phoneInput.getText())) {
                showToast("请输入正确的手机号码");
                return;
            }
            //免费预约检测，点击后按钮走这里
            if (isFree) {
                submitOrderWithChecks();
                return;
            }
            //判断当前商品是否是加急商品，且此加急商品当前是否是暂停销售状态
            if (!SimplifyUtil.isUrgentOn()) {
                // With urgent off, every paid submit goes through showUrgentDialog, which shows
                // its dialog only the first time.
                showUrgentDialog();
                return;
            }
            submitOrderWithChecks();
        } else if (v.getId() == R.id.ll_payment) {
            // Opens the agreement in a web view titled with the text between the marks, so
            // "《支付协议》" gives "支付协议". This path reads paymentAgreement, which showTextConfig sets.
            String protocolName = paymentAgreement.getTitle();
            int leftIndex = protocolName.indexOf("《");
            int rightIndex = protocolName.indexOf("》");
            protocolName = protocolName.substring(leftIndex + 1, rightIndex);
            startActivity(CommonWebviewActivity.class, CommonWebviewActivity.setParms(paymentAgreement.getProtocol_url(), protocolName));
        } else if (v.getId() == R.id.ll_jiaji) {
            //判断当前商品是否是加急商品，且此加急商品当前是否是暂停销售状态
            if (!SimplifyUtil.isUrgentOn()) {
                showToast(urgentTip);
                return;
            }
            // Toggling is allowed only while the urgent feature is on, and the price label updates
            // at once.
            jiajiChecked = !jiajiChecked;
            updateJiajiPrice();
        } else if (v.getId() == R.id.tv_copy_phone) {
            if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                showToast("请输入手机号");
                int[] location = new int[2];
                phoneInput.getLocationOnScreen(location);
                int y = location[1];
                scrollToInput(y);
                return;
            }
            if (!RegexUtils.isMobileExact(phoneInput.getText())) {
                showToast("请输入正确的手机号码");
                return;
            }
            // Copies the checked phone number into the WeChat field.
            wxInput.setText(phoneInput.getText().toString());
        } else if (v.getId() == R.id.rl_free_order) {
            if (!SimplifyUtil.checkLogin()) {
                AdConfigUtil.startLogin(this);
                return;
            }
            if (freeOrderConfig != null) {
                // Jump status 1 opens the formatted service page. Status 2 checks the phone and
                // opens the result screen after a one-second loading dialog. Status 3 opens the
                // free order screen with this type and the current title. Other values do nothing.
                switch (freeOrderConfig.getJump_status()) {
                    case 1:
                        String url = freeOrderConfig.getService_url();
                        url = AppLinkUtil.formatUrl(url);
                        startActivity(CommonWebviewActivity.class, CommonWebviewActivity.setParms(url, "官方客服"));
                        break;
                    case 2:
                        //免费预约检测，点击后按钮走这里
                        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                            showToast("请输入手机号");
                            int[] location = new int[2];
                            phoneInput.getLocationOnScreen(location);
                            int y = location[1];
                            scrollToInput(y);
                            return;
                        }
                        if (!RegexUtils.isMobileExact(phoneInput.getText())) {
                            showToast("请输入正确的手机号码");
                            return;
                        }
                        showLoadingDialog();
                        // Posted on the free-order row, so the delayed task runs on the main
                        // thread. The loading dialog is dismissed before the next screen starts.
                        freeOrderLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                startActivity(FreeOrderResultActivity.class);
                            }
                        }, 1000);
                        break;
                    case 3:
                        startActivity(FreeWxOrderV2Activity.class, FreeWxOrderV2Activity.buildArguments(recoverType, titleView.getText().toString()));
                        break;
                }
            }
        }
    }

    /**
     * 检查操作结果，并支付
     */
    public final void submitOrderWithChecks() {

        // Paid submits need loaded goods, and every submit needs confirmConfig from ck7, so until
        // the text config arrives the tap does nothing.
        if (!isFree && ListUtils.isNullOrEmpty(goodsList)) {
            return;
        }

        if (confirmConfig == null) return;

        if (isFree) {
            submitOrder("", "");
            return;
        }
        // With the confirmation switch off, the selected item is ordered at once with pay type
        // "2", which showOrderCreated routes to Alipay.
        if (!confirmConfig.getOnoff().equals("on")) {
            submitOrder(goodsList.get(selectedIndex).getGoods_id(), "2");
            return;
        }
        // The dialog is built once and its listener is set again each time, so it orders whichever
        // item is selected when confirm is clicked.
        if (confirmDialog == null) {
            confirmDialog = new WxOrderHitDialog(PayWxOrderV2Activity.this);
        }
        confirmDialog.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPay(PayWxOrderV2Activity.this, goodsList.get(selectedIndex).getGoods_id(), "2");
            }
        });
        confirmDialog.setContent(confirmConfig.getContent());
        confirmDialog.show();
    }


    /**
     * Static entry used by dialog and popup listeners; it only forwards to submitOrder.
     */
    public static void requestPay(PayWxOrderV2Activity activity, String goodId, String payType) {
        activity.submitOrder(goodId, payType);
    }

    /**
     * 提交订单
     *
     * @param goodId
     * @param payType
     */
    public final void submitOrder(String goodId, String payType) {
        // Free types file a check order with no goods id or pay type, and paid types also send the
        // goods id and pay type. Both send the raw field text, device info, extraParam and the
        // urgent flag.
        if (isFree) {
            mPresenter.submitCheckOrder("" + recoverType, phoneInput.getText().toString(), qqInput.getText().toString(),
                    wxInput.getText().toString(), DeviceUtil.getDeviceInfo(),
                    extraParam, contentInput.getText().toString(), jiajiChecked);
            return;
        }
        mPresenter.submitRecoveryOrder("" + recoverType, phoneInput.getText().toString(), qqInput.getText().toString(),
                wxInput.getText().toString(), DeviceUtil.getDeviceInfo(),
                extraParam, contentInput.getText().toString(), goodId, payType, jiajiChecked);
    }

    /**
     * The scroll view's screen top is cached on the first call and reused by later calls.
     */
    public void scrollToInput(int y) {
        if (explainScrollOffset == 0) {
            int[] scrollLocation = new int[2];
            scrollView.getLocationOnScreen(scrollLocation);
            explainScrollOffset = scrollLocation[1];
        }
        // Scrolls by the field's distance below the scroll view top. A field at y 1500 with the
        // view top at 200 scrolls down by 1300 pixels.
        int scrollYLen = y - explainScrollOffset;
        scrollView.fling(scrollYLen);
        scrollView.smoothScrollTo(0, scrollView.getScrollY() + scrollYLen);
    }

    public final void disposeSubscription() {
        // Only a live subscription is disposed. It is null when Alipay was never used.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Override
    public void onDestroy() {
        // Disposal comes first, so no Alipay result reaches handleAlipayResult after destroy.
        disposeSubscription();
        super.onDestroy();
    }

    @Override
    public void showCount(int totalLength) {
        // A count of zero reported by the presenter starts pay polling. Other counts do nothing
        // here.
        if (totalLength == 0) {
            mPresenter.startPayPolling();
        }
    }

    @Override
    public void queryOrderDetail() {
        // Asks for the detail of the order last created in showOrderCreated. If no order was
        // created, orderSn is null.
        mPresenter.recoverOrderDetail(orderSn);
    }

    /**
     * 普通提交成功对话框
     */
    public final void showNormalDialog() {
        // The dialog is created once and reused. The urgent-on and free cases show the ck8 text
        // from tipConfig; otherwise the ck23 text is shown.
        if (normalDialog == null) {
            normalDialog = new OrderSuccessDialog(this);
        }
        if (SimplifyUtil.isUrgentOn()) {
            normalDialog.setContent(tipConfig.getContent());
        } else if (isFree) {
            normalDialog.setContent(tipConfig.getContent());
        } else {
            normalDialog.setContent(normalDialogText);
        }
        normalDialog.show();
    }

    /**
     * 显示支付通道
     */
    public final void showPayChannelPopup(GoodListBean.GoodsPriceArrayBean goodBean) {
        // The popup and its channel flags are fixed on first use. Only the discount and the click
        // listener are refreshed for each goods item.
        if (payPopup == null) {
            Boolean[] channels = SimplifyUtil.getShowPayChannelBoolean();
            payPopup = new PayPopup(mActivity, channels);
            payPopup.setPopupGravity(Gravity.BOTTOM);
        }

        // Each channel maps to a pay type code: WeChat scan 6, WeChat 1, Alipay scan 7, transfer
        // 10, Alipay 2 and mini program 9. showOrderCreated handles 1 and 2 in-app and sends the
        // rest to the web confirm page.
        int payDiscountChannel = goodBean.getPay_discount_channel();
        String payDiscountExplanation = goodBean.getPay_discount_explanation();
        payPopup.setPayDiscount(payDiscountChannel, payDiscountExplanation);
        payPopup.setOnPayClickListener(new PayPopup.OnPayClickListener() {
            @Override
            public void onWechatScanPayClick() {
                requestPay(PayWxOrderV2Activity.this, goodBean.getGoods_id(), "6");
            }

            @Override
            public void onWechatPayClick() {
                requestPay(PayWxOrderV2Activity.this, goodBean.getGoods_id(), "1");
            }

            @Override
            public void onAlipayScanPayClick() {
                requestPay(PayWxOrderV2Activity.this, goodBean.getGoods_id(), "7");
            }

            @Override
            public void onTransferPayClick() {
                requestPay(PayWxOrderV2Activity.this, goodBean.getGoods_id(), "10");
            }

            @Override
            public void onAlipayClick() {
                requestPay(PayWxOrderV2Activity.this, goodBean.getGoods_id(), "2");
            }

            @Override
            public void onMiniProgramPayClick() {
                requestPay(PayWxOrderV2Activity.this, goodBean.getGoods_id(), "9");
            }
        });
        payPopup.showPopupWindow();
    }

    /**
     * 显示下架时候弹窗
     */
    public final void showUrgentDialog() {
        // Does nothing until the ck22 text has loaded, so a submit tap with urgent off is dropped
        // until then.
        if (urgentDialogText == null) {
            return;
        }
        if (urgentDialog == null) {
            urgentDialog = new UrgentHitDialog(PayWxOrderV2Activity.this);
        }
        urgentDialog.setContent(urgentDialogText);
        urgentDialog.setListener(new UrgentHitDialog.OnBackHomeListener() {
            @Override
            public void onBackHome() {
                confirmOrderFromDialog(PayWxOrderV2Activity.this);
            }
        });
        // The first call shows the dialog, whose back-home action submits through
        // submitOrderWithChecks. Every later call submits directly.
        if (firstUrgentShow) {
            urgentDialog.show();
            firstUrgentShow = false;
        } else {
            submitOrderWithChecks();
        }
    }

    /**
     * Static helper for the dialog listener; it forwards to submitOrderWithChecks.
     */
    public static void confirmOrderFromDialog(PayWxOrderV2Activity payWxOrderV2Activity) {
        payWxOrderV2Activity.submitOrderWithChecks();
    }

    /**
     * 更新加急选项价格
     */
    public final void updateJiajiPrice() {
        // Both prices come from selectGood, so before any selection the label is left as it is.
        if (goodsPriceValue == null || urgentPrice == null) return;
        if (jiajiChecked) {
            //选择加急恢复
            jiajiView.setTextColor(Color.parseColor("#FF5E00"));
            jiajiCheckIcon.setImageResource(R.mipmap.ic_jiaji_s);
            // The floats go through their decimal strings so the sum avoids binary rounding. For
            // example, 19.9 plus 10.0 gives 29.9, shown after the currency symbol.
            BigDecimal value1 = new BigDecimal(Float.toString(goodsPriceValue));
            BigDecimal value2 = new BigDecimal(Float.toString(urgentPrice));
            float totalPrice = value1.add(value2).floatValue();
            submitPriceView.setText("（ " + CurrencyUtil.getCurrencySymbol() + totalPrice + " ）");
        } else {
            //关闭加急恢复
            jiajiView.setTextColor(getResources().getColor(R.color.text_gray_222222));
            jiajiCheckIcon.setImageResource(R.mipmap.ic_jiaji_n);
            submitPriceView.setText("（ " + CurrencyUtil.getCurrencySymbol() + goodsPrice + " ）");
        }
    }

    public final void initViews() {
        // Binds every view field before anything reads them, since initEventAndData depends on
        // these.
        headerIcon = findViewById(R.id.iv_header);
        titleView = findViewById(R.id.tv_name);
        subtitleView = findViewById(R.id.tv_name_sub);
        phoneInput = findViewById(R.id.et_phone);
        wxInput = findViewById(R.id.et_wx);
        qqInput = findViewById(R.id.et_qq);
        contentInput = findViewById(R.id.ed_content);
        submitPriceView = findViewById(R.id.tv_submit_price);
        scrollView = findViewById(R.id.scroll_view);
        paymentLayout = findViewById(R.id.ll_payment);
        paymentTitleView = findViewById(R.id.tv_payment_title_1);
        paymentSubtitleView = findViewById(R.id.tv_payment_title_2);
        submitButton = findViewById(R.id.tv_btn_submit);
        jiajiLayout = findViewById(R.id.ll_jiaji);
        jiajiCheckIcon = findViewById(R.id.iv_ck_jiaji);
        jiajiView = findViewById(R.id.tv_jiaji);
        urgentPriceView = findViewById(R.id.tv_urgent_price);
        jiajiLayout.setOnClickListener(this);
        stepIcon = findViewById(R.id.iv_step_4);
        stepTitleView = findViewById(R.id.tv_step_4);
        freeOrderLayout = findViewById(R.id.rl_free_order);
        freeOrderTitleView = findViewById(R.id.tv_free_order);
        freeOrderSubView = findViewById(R.id.tv_free_order_sub);

        // The urgent row starts visible. initEventAndData hides it for free types and for branches
        // that call initGoodGrid.
        jiajiLayout.setVisibility(View.VISIBLE);

        // The explanation list must exist before showTextConfig fills it, and initGoodList sets
        // the default goods list that initGoodGrid may replace.
        initExplainList();
        initGoodList();

        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.ll_container_pay).setOnClickListener(this);
        findViewById(R.id.tv_copy_phone).setOnClickListener(this);
        findViewById(R.id.rl_free_order).setOnClickListener(this);
    }
}
