/*
 * Collects a customer's contact details for a recovery, cleanup, backup or export request, shows
 * the matching goods and texts, and then submits either a free check order or a paid order whose
 * payment goes to the WeChat SDK, the Alipay SDK, a WeChat mini program or an H5 confirm page.
 * Setup runs in initToolbar, which reads recoverType and binds views, and then in
 * initEventAndData, which decides freeMode and asks the presenter for page config, goods and text
 * config. The results return through the view-contract callbacks (showMessage, showGoodList,
 * showTextConfig), which fill the fields that later clicks depend on. A submit click is validated
 * and may pass through the urgent and hint dialogs before submitOrder. A created order then goes
 * to showOrderCreated, while pay status comes back through showCount, handlePayResult and
 * showOrderDetail, which can open the success dialog.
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

import app.dialog.OrderCancelDialog;
import app.dialog.OrderSuccessDialog;
import app.dialog.UrgentHitDialog;
import app.dialog.WxOrderHitDialog;

import cn.misatix.app.general.module.mvp.pay.H5PayConfirmActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.chatrecoverlib.view.MyLabelsV4View;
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
import com.google.gson.reflect.TypeToken;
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

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.tortavan.phone.recovery.R;

import app.device.DeviceUtil;

import app.ad.AdConfigUtil;

import app.pay.PayResult;

public class PayWxOrderV5Activity extends BaseActivity<RecoverOrderPresenter> implements View.OnClickListener, OrderContract.View2 {
    /**
     * The scroll view's top on screen, measured on first use. While it is 0, scrollToInput still
     * measures and scrolls; once set to a nonzero value, later calls do nothing.
     */
    public int scrollOffset;
    public ImageView navLeftIcon;
    public TextView navCenterTitle;//字
    public TextView navCenterSubtitle;//提示
    public TextView recoverTypeText;//类型
    public EditText phoneEdit;
    public EditText wxEdit;
    public EditText qqEdit;
    public EditText contentEdit;

    public RecyclerView goodsRecycler;

    public TextView submitPriceText;
    public LinearLayout paymentLayout;
    public TextView paymentTitleLeft;
    public TextView paymentTitleRight;
    public LinearLayout urgentLayout;
    public TextView urgentText;
    public ImageView urgentCheckIcon;
    public RecyclerView explainRecycler;
    public RelativeLayout freeOrderLayout;//免费
    public TextView freeOrderTitleText;
    public TextView freeOrderSubText;
    public LinearLayout freeContainerLayout;

    public TextView stepFourText;
    public ImageView stepFourIcon;
    public TextView submitText;
    public TextView urgentPriceText;
    public MyLabelsV4View labelsView;


    /**
     * The id and price string of the highlighted goods item, written only by selectGoods.
     */
    public String goodsId;
    public String goodsPrice;
    /**
     * The index into goodsList of the highlighted item. It starts at 0, and selectGoods clears
     * this index before marking the new one.
     */
    public int selectedPosition;
    /**
     * Set from the created order in showOrderCreated and read by queryOrderDetail. It stays null
     * until an order has been created.
     */
    public String orderSn;
    /**
     * Sent unchanged with every submit; nothing in this class reassigns it.
     */
    public String extraInfo = "";
    /**
     * Toggled by the urgent row. It is sent with each submit and decides whether
     * refreshUrgentPrice shows the base price or base plus urgent.
     */
    public boolean urgentSelected = false;
    /**
     * Set from SimplifyUtil in initEventAndData and forced to true for types 29 and 30. It
     * switches the layout, the config keys, the submit call and the success text between the free
     * and paid paths.
     */
    public boolean freeMode = false;
    /**
     * Becomes false after the urgent dialog is shown once, so later submits on the paid path skip
     * that dialog.
     */
    public boolean firstUrgentPrompt = true;
    /**
     * The popup and the dialogs below are created on first use and reused. Their content and
     * listeners are set again before each show.
     */
    public PayPopup payPopup;
    public WxOrderHitDialog hitDialog;
    public OrderCancelDialog exitDialog;
    public UrgentHitDialog urgentDialog;
    public OrderSuccessDialog successDialog;

    /**
     * Holds the running Alipay subscription so that onDestroy can dispose it.
     */
    public Disposable payDisposable;

    public static final String KEY_RECOVER_TYPE = "key_for_recover_type";
    public static final String KEY_CHECK_RESULT = "key_for_check_result";
    public static final String KEY_IS_FREE = "key_for_is_free";

    public int recoverType;
    public WxOrderGoodV4Adapter goodsAdapter;
    public WxServiceExplainAdapter explainAdapter;
    /**
     * Replaced wholesale by showGoodList. selectGoods and submitWithCheck index into it with
     * selectedPosition.
     */
    public List<GoodListBean.GoodsPriceArrayBean> goodsList = new ArrayList<>();
    public RecoverPageConfigBean.PaymentAgreementBean paymentAgreement;
    /**
     * The four tip texts come from config keys ck21 to ck24 in showTextConfig. They are null until
     * that config has been parsed, and the exit, urgent-prompt and success paths check them or
     * read them.
     */
    public String exitTipText;
    public String payTipText;
    public String successTipText;
    public String urgentTipText;
    public RecoverPageConfigBean.ConfigStringBean successConfig;
    public RecoverPageConfigBean.ConfigStringBean hitConfig;
    /**
     * Both stay null until selectGoods parses the selected item's prices. Until then
     * refreshUrgentPrice leaves the price label alone.
     */
    public Float basePrice;
    public Float urgentPrice;
    public NestedScrollView scrollView;
    /**
     * Parsed in showMessage. While it is null, taps on the free-order row are ignored.
     */
    public RecoverPageConfigBean.FreeOrderConfig freeOrderConfig;


    /**
     * Packs recoverType under KEY_RECOVER_TYPE, the key that getBundleData reads back.
     */
    public static Bundle buildArguments(int recoverType) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_RECOVER_TYPE, recoverType);

        return bundle;
    }


    /**
     * If there are no extras, recoverType keeps its default of 0. That value matches no case in
     * initEventAndData and falls to the default branch.
     */
    public final void getBundleData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            recoverType = extras.getInt(KEY_RECOVER_TYPE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_order_v5;
    }


    /**
     * getBundleData runs before initViews, so recoverType is already set by the time the views and
     * later setup read it.
     */
    @Override
    public void initToolbar() {
        StatusBarUtil.setTranslucent(this);
        changStatusDark(true);
        getBundleData();
        initViews();
    }

    /**
     * Creates the presenter only if none has been assigned yet.
     */
    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new RecoverOrderPresenter();
        }
    }

    @Override
    public void showTextConfig(TextConfigBean configBean) {
        // Everything below shares one try. A parse failure stops the
        // remaining steps after printing the stack trace, so later fields such as the tip texts
        // and labels keep their earlier values.
        try {
            Gson gson = new Gson();
            List<String> listexplain = new ArrayList<>();
            // Each recoverType reads its explain list from one config key: the first key in free
            // mode and the second when paid. Types 29 and 30 use a single key. Any other type
            // keeps the empty list, so the explain list shows nothing.
            switch (recoverType) {
                case 2:
                    listexplain = gson.fromJson(freeMode ? configBean.getCk1() : configBean.getCk14(), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    break;
                case 3:
                    listexplain = gson.fromJson(freeMode ? configBean.getCk2() : configBean.getCk15(), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    break;
                case 14:
                    listexplain = gson.fromJson(freeMode ? configBean.getCk4() : configBean.getCk17(), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    break;
                case 15:
                    listexplain = gson.fromJson(freeMode ? configBean.getCk26() : configBean.getCk27(), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    break;
                case 17:
                    listexplain = gson.fromJson(freeMode ? configBean.getCk5() : configBean.getCk18(), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    break;
                case 18:
                    listexplain = gson.fromJson(freeMode ? configBean.getCk6() : configBean.getCk19(), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    break;
                case 29:
                    listexplain = gson.fromJson(configBean.getCk55(), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    break;
                case 30:
                    listexplain = gson.fromJson(configBean.getCk56(), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    break;
                case 31:
                    listexplain = gson.fromJson(freeMode ? configBean.getCk58() : configBean.getCk59(), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    break;
                case 32:
                    listexplain = gson.fromJson(freeMode ? configBean.getCk61() : configBean.getCk62(), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    break;
            }
            // explainAdapter already exists here because initViews calls initExplainRecycler.
            explainAdapter.setNewInstance(listexplain);

            successConfig = gson.fromJson(configBean.getCk8(), RecoverPageConfigBean.ConfigStringBean.class);
            hitConfig = gson.fromJson(configBean.getCk7(), RecoverPageConfigBean.ConfigStringBean.class);
            paymentAgreement = gson.fromJson(configBean.getCk9(), RecoverPageConfigBean.PaymentAgreementBean.class);
            // The agreement row is shown only on the paid path and only when the config's onoff
            // value equals "on".
            paymentLayout.setVisibility(freeMode || !paymentAgreement.getOnoff().equals("on") ? View.GONE : View.VISIBLE);
            String agreementText = paymentAgreement.getTitle();
            // The title is split around its 《》 pair. For "同意《服务协议》", 《 is at index 2 and 》 at
            // index 7, so the left text is substring(0,2) = "同意" and the right text is
            // substring(2,8) = "《服务协议》". A title without a well-ordered pair leaves both labels
            // unchanged.
            int agreementIndex1 = agreementText.indexOf("《");
            int agreementIndex2 = agreementText.indexOf("》");
            if (agreementIndex1 >= 0 && agreementIndex2 > agreementIndex1) {
                paymentTitleLeft.setText(agreementText.substring(0, agreementIndex1));
                paymentTitleRight.setText(agreementText.substring(agreementIndex1, agreementIndex2 + 1));
            }
            exitTipText = configBean.getCk21();
            payTipText = configBean.getCk22();
            successTipText = configBean.getCk23();
            urgentTipText = configBean.getCk24();
            // ck10 is the default label config. Types 14 and 15 switch to ck28, 17 to ck37 and 18
            // to ck36, matching the keys that initEventAndData asks for.
            RecoverPageConfigBean.ConfigBean labelConfig = new Gson().fromJson(configBean.getCk10(), RecoverPageConfigBean.ConfigBean.class);
            switch (recoverType) {
                case 14:
                case 15:
                    labelConfig = new Gson().fromJson(configBean.getCk28(), RecoverPageConfigBean.ConfigBean.class);
                    break;
                case 17:
                    labelConfig = new Gson().fromJson(configBean.getCk37(), RecoverPageConfigBean.ConfigBean.class);
                    break;
                case 18:
                    labelConfig = new Gson().fromJson(configBean.getCk36(), RecoverPageConfigBean.ConfigBean.class);
                    break;
            }
            labelsView.setLabels(labelConfig.getContent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMakeOrder(MakeOrderBean makeOrderBean) {
        showSuccessDialog();
    }

    @Override
    public void showCount(int count) {
        if (count == 0) {
            mPresenter.startPayPolling();

        }
    }

    @Override
    public void showOrderCreated(MakeOrderBean createOrderBean, String payType) {
        // Stores the order number first, so that later detail queries use this order whichever
        // payment branch runs.
        orderSn = createOrderBean.getOrder_sn();
        // The payType values follow the codes sent from the pay popup and from submitWithCheck.
        // "1" treats the URL field as WeChat pay parameters, "2" treats it as an Alipay order
        // string, and every other code goes to the H5 confirm page.
        if (payType.equals("1")) {
            payWithWx(createOrderBean.getUrl());
        } else if (payType.equals("2")) {
            startAlipayPay(createOrderBean.getUrl());
        } else {
            // Saves the order number under "pay_order_sn" before the H5 confirm page opens.
            SPUserUitl.set("pay_order_sn", orderSn);
            startActivity(H5PayConfirmActivity.class, H5PayConfirmActivity.createIntent(createOrderBean, payType, "微信恢复工程师预约", "微信恢复工程师预约"));
            // For "9", the mini program is launched in addition to the H5 page. The order's appid
            // becomes the mini program's userName and its URL becomes the page path.
            if (payType.equals("9")) {
                String APP_ID = PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN).getAppid();
                // 通过WXAPIFactory工厂，获取IWXAPI的实例
                IWXAPI api = WXAPIFactory.createWXAPI(mActivity, APP_ID);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = createOrderBean.getAppid(); // 填小程序原始id
                req.path = createOrderBean.getUrl();                  //拉起小程序页面的可带参路径
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
        }
    }

    @Override
    public void queryOrderDetail() {
        mPresenter.recoverOrderDetail(orderSn);
    }

    public final void showPayChannel(GoodListBean.GoodsPriceArrayBean goodsPriceArrayBean) {
        // The popup is built once with the channel flags read at that moment. Only the discount
        // text and the click listener are refreshed on each show.
        if (payPopup == null) {
            Boolean[] showPayChannel = SimplifyUtil.getShowPayChannelBoolean();
            payPopup = new PayPopup(mActivity, showPayChannel);
            payPopup.setPopupGravity(Gravity.BOTTOM);
        }
        payPopup.setPayDiscount(goodsPriceArrayBean.getPay_discount_channel(), goodsPriceArrayBean.getPay_discount_explanation());
        // The listener is set again on every call, so clicks submit the goods passed in this call.
        // Each channel sends its own payMethod code: "6", "1", "7", "10", "2" or "9".
        payPopup.setOnPayClickListener(new PayPopup.OnPayClickListener() {
            @Override
            public void onWechatScanPayClick() {
                submitOrder(goodsPriceArrayBean.getGoods_id(), "6");
            }

            @Override
            public void onWechatPayClick() {
                //微信支付
                submitOrder(goodsPriceArrayBean.getGoods_id(), "1");
            }

            @Override
            public void onAlipayScanPayClick() {
                submitOrder(goodsPriceArrayBean.getGoods_id(), "7");
            }

            @Override
            public void onTransferPayClick() {
                submitOrder(goodsPriceArrayBean.getGoods_id(), "10");
            }

            @Override
            public void onAlipayClick() {
                //支付宝支付
                submitOrder(goodsPriceArrayBean.getGoods_id(), "2");
            }

            @Override
            public void onMiniProgramPayClick() {
                //小程序
                submitOrder(goodsPriceArrayBean.getGoods_id(), "9");
            }
        });
        payPopup.showPopupWindow();
    }

    @Override
    public void showGoodList(GoodListBean goodListBean) {
        // Replaces the whole list and adapter data, then highlights the first item, which also
        // fills the price fields.
        goodsList = goodListBean.getGoods_price_array();
        goodsAdapter.setNewInstance(goodsList);
        if (goodsAdapter.getData().size() > 0) {
            selectGoods(0);
        }
    }

    @Override
    public void showOrderDetail(CallbackGetOrderDetailBean detailBean) {
        // Only pay_status 2 opens the success dialog; other statuses leave the screen as it is.
        if (detailBean.getPay_status() == 2) {
            showSuccessDialog();
        }
    }

    @Override
    public void initEventAndData() {
        // freeMode is decided before the recycler is built and before the visibility changes
        // below, which hide goods and the urgent row on the free path.
        freeMode = SimplifyUtil.isFreeFunction(recoverType);
        initGoodsRecycler();
        if (freeMode) {
            goodsRecycler.setVisibility(View.GONE);
            urgentLayout.setVisibility(View.GONE);
            submitText.setText("预约检测");
            freeContainerLayout.setVisibility(View.VISIBLE);
        }
        // The page config request is sent for every type, ahead of the type-specific requests.
        mPresenter.loadMiddlePageConfig();
        // Each branch sets the header, requests goods only when paid, and asks for a
        // comma-separated text config key list. That list must contain the keys showTextConfig
        // reads for the same type. The default branch always requests goods for type 2.
        switch (recoverType) {
            default:
                navLeftIcon.setImageResource(R.mipmap.ic_wx_v3);
                navCenterTitle.setText("微信好友恢复检测");
                recoverTypeText.setText("微信好友恢复检测");
                if (!freeMode) {
                    mPresenter.loadGoodsList(6, 2);
                }
                mPresenter.loadTextConfig((freeMode ? "ck1" : "ck14") + ",ck7,ck8,ck9,ck10,ck21,ck22,ck23,ck24");
                initGoodsRecycler();
                break;
            case 3:
                navLeftIcon.setImageResource(R.mipmap.ic_wx_v3);
                navCenterTitle.setText("微信聊天记录恢复检测");
                recoverTypeText.setText("微信聊天记录恢复检测");
                if (!freeMode) {
                    mPresenter.loadGoodsList(6, recoverType);
                }
                mPresenter.loadTextConfig((freeMode ? "ck2" : "ck15") + ",ck7,ck8,ck9,ck10,ck21,ck22,ck23,ck24");
                initGoodsRecycler();
                break;
            case 14:
                navLeftIcon.setImageResource(R.mipmap.ic_qq_v3);
                navCenterTitle.setText("QQ消息恢复");
                recoverTypeText.setText("QQ消息恢复");
                navCenterSubtitle.setVisibility(View.GONE);
                if (!freeMode) {
                    mPresenter.loadGoodsList(6, recoverType);
                }
                mPresenter.loadTextConfig((freeMode ? "ck4" : "ck17") + ",ck7,ck8,ck9,ck10,ck21,ck22,ck23,ck24,ck28");
                initGoodsRecycler();
                break;
            case 15:
                navLeftIcon.setImageResource(R.mipmap.ic_qq_v3);
                navCenterTitle.setText("QQ好友恢复");
                recoverTypeText.setText("QQ好友恢复");
                navCenterSubtitle.setVisibility(View.GONE);
                if (!freeMode) {
                    mPresenter.loadGoodsList(6, recoverType);
                }
                mPresenter.loadTextConfig((freeMode ? "ck26" : "ck27") + ",ck7,ck8,ck9,ck10,ck21,ck22,ck23,ck24,ck28");
                initGoodsRecycler();
                break;
            case 17:
                navLeftIcon.setImageResource(R.mipmap.ic_qq_v3);
                navCenterTitle.setText("QQ消息清除");
                recoverTypeText.setText("QQ消息清除");
                navCenterSubtitle.setText("永久删除QQ消息， 消息防找回，定向删除消息");
                stepFourText.setText("清除数据");
                navCenterSubtitle.setVisibility(View.VISIBLE);
                if (!freeMode) {
                    mPresenter.loadGoodsList(6, recoverType);
                }
                initGoodsRecycler();
                mPresenter.loadTextConfig((freeMode ? "ck5" : "ck18") + ",ck7,ck8,ck9,ck37,ck21,ck22,ck23,ck24,ck28");
                break;
            case 18:
                navLeftIcon.setImageResource(R.mipmap.ic_wx_v3);
                navCenterTitle.setText("微信消息清除");
                recoverTypeText.setText("微信消息清除");
                navCenterSubtitle.setText("永久删除微信消息， 消息防找回，定向删除消息");
                stepFourText.setText("清除数据");
                navCenterSubtitle.setVisibility(View.VISIBLE);
                if (!freeMode) {
                    mPresenter.loadGoodsList(6, recoverType);
                }
                initGoodsRecycler();
                mPresenter.loadTextConfig((freeMode ? "ck6" : "ck19") + ",ck7,ck8,ck9,ck36,ck21,ck22,ck23,ck24");
                break;
            case 29:
                // Types 29 and 30 set freeMode only here, after the visibility block above has
                // run. Later config parsing, submit and success text then use the free path, and
                // no goods are requested.
                freeMode = true;
                navLeftIcon.setImageResource(R.mipmap.ic_qq_v3);
                navCenterTitle.setText("苹果手机恢复");
                recoverTypeText.setText("苹果手机恢复");
                navCenterSubtitle.setVisibility(View.GONE);
                mPresenter.loadTextConfig("ck55,ck7,ck8,ck9,ck10,ck21,ck22,ck23,ck24");
                break;
            case 30:
                freeMode = true;
                navLeftIcon.setImageResource(R.mipmap.ic_wx_v3);
                navCenterTitle.setText("微信数据导出");
                recoverTypeText.setText("微信数据导出");
                navCenterSubtitle.setVisibility(View.GONE);
                mPresenter.loadTextConfig("ck56,ck7,ck8,ck9,ck10,ck21,ck22,ck23,ck24");
                break;
            case 31:
                navLeftIcon.setImageResource(R.mipmap.ic_wx_v3);
                navCenterTitle.setText("微信消息备份");
                recoverTypeText.setText("微信消息备份");
                navCenterSubtitle.setVisibility(View.GONE);

                if (!freeMode) {
                    mPresenter.loadGoodsList(6, recoverType);
                }
                mPresenter.loadTextConfig((freeMode ? "ck58" : "ck59") + ",ck7,ck8,ck9,ck10,ck21,ck22,ck23,ck24");
                initGoodsRecycler();
                break;
            case 32:
                navLeftIcon.setImageResource(R.mipmap.ic_qq_v3);
                navCenterTitle.setText("QQ消息备份");
                recoverTypeText.setText("QQ消息备份");
                navCenterSubtitle.setVisibility(View.GONE);

                if (!freeMode) {
                    mPresenter.loadGoodsList(6, recoverType);
                }
                mPresenter.loadTextConfig((freeMode ? "ck61" : "ck62") + ",ck7,ck8,ck9,ck10,ck21,ck22,ck23,ck24");
                initGoodsRecycler();
                break;
        }

    }

    /**
     * Every call builds a fresh adapter and hides the urgent row. showGoodList writes into
     * whichever adapter is current at that moment.
     */
    public final void initGoodsRecycler() {
        urgentLayout.setVisibility(View.GONE);
        goodsRecycler = findViewById(R.id.rv_good);
        goodsRecycler.setLayoutManager(new LinearLayoutManager(this));
        goodsAdapter = new WxOrderGoodV4Adapter();
        goodsAdapter.setStyleType(recoverType);
        goodsRecycler.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener((adapter, view, position) -> onGoodsItemClick(adapter, view, position));

    }

    /**
     * Has to run after ll_payment is bound, because it attaches the click listener to
     * paymentLayout; initViews calls it at the end.
     */
    public final void initExplainRecycler() {
        explainRecycler = findViewById(R.id.rv_explain);
        explainAdapter = new WxServiceExplainAdapter();
        explainRecycler.setLayoutManager(new LinearLayoutManager(this));
        explainRecycler.setAdapter(explainAdapter);
        paymentLayout.setOnClickListener(this);
    }


    private void onGoodsItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectGoods(position);
    }

    public void selectGoods(int position) {
        GoodListBean.GoodsPriceArrayBean goodsPriceArrayBean = goodsList.get(position);
        // When the urgent switch is off, an item with is_urgent 3 can't be selected as long as an
        // urgent tip exists. The tip is shown instead and the old selection stays.
        if (!SimplifyUtil.isUrgentOn()) {
            if (goodsPriceArrayBean.getIs_urgent() == 3) {
                if (!TextUtils.isEmpty(urgentTipText)) {
                    showToast(urgentTipText);
                    return;
                }
            }
        }

        // The previous item is cleared and the new one set, and both rows are refreshed, so
        // exactly one row shows as selected.
        goodsList.get(selectedPosition).setSelec(false);
        goodsAdapter.notifyItemChanged(selectedPosition);
        goodsList.get(position).setSelec(true);
        goodsAdapter.notifyItemChanged(position);
        selectedPosition = position;
        goodsId = goodsList.get(position).getGoods_id();
        goodsPrice = goodsList.get(position).getGoods_true_price();
        // The price label shows the raw price string between full-width parentheses, for example
        // "（ " + symbol + "19.9 ）".
        submitPriceText.setText("（ " + CurrencyUtil.getCurrencySymbol() + goodsPrice + " ）");
        urgentPriceText.setText(goodsList.get(selectedPosition).getUrgent_price());
        // Both prices are parsed as floats so that refreshUrgentPrice can add them. It then
        // redraws the label for the current urgent state.
        urgentPrice = Float.valueOf(goodsList.get(selectedPosition).getUrgent_price());
        basePrice = Float.valueOf(goodsPrice);
        refreshUrgentPrice();
    }

    public final void initViews() {
        navLeftIcon = findViewById(R.id.iv_header);
        navCenterTitle = findViewById(R.id.tv_name);
        navCenterSubtitle = findViewById(R.id.tv_name_sub);
        phoneEdit = findViewById(R.id.et_phone);
        wxEdit = findViewById(R.id.et_wx);
        qqEdit = findViewById(R.id.et_qq);
        contentEdit = findViewById(R.id.ed_content);
        submitPriceText = findViewById(R.id.tv_submit_price);
        scrollView = findViewById(R.id.scroll_view);
        paymentLayout = findViewById(R.id.ll_payment);
        paymentTitleLeft = findViewById(R.id.tv_payment_title_1);
        paymentTitleRight = findViewById(R.id.tv_payment_title_2);
        submitText = findViewById(R.id.tv_btn_submit);
        urgentLayout = findViewById(R.id.ll_jiaji);
        urgentCheckIcon = findViewById(R.id.iv_ck_jiaji);
        urgentText = findViewById(R.id.tv_jiaji);
        urgentPriceText = findViewById(R.id.tv_urgent_price);
        urgentLayout.setOnClickListener(this);
        stepFourIcon = findViewById(R.id.iv_step_4);
        stepFourText = findViewById(R.id.tv_step_4);
        freeOrderLayout = findViewById(R.id.rl_free_order);
        freeOrderTitleText = findViewById(R.id.tv_free_order);
        freeOrderSubText = findViewById(R.id.tv_free_order_sub);
        freeContainerLayout = findViewById(R.id.ll_container_free);
        recoverTypeText = findViewById(R.id.tv_recover_type);
        labelsView = findViewById(R.id.labelview);
        // The urgent row starts visible, but initGoodsRecycler hides it again during
        // initEventAndData.
        urgentLayout.setVisibility(View.VISIBLE);
        initExplainRecycler();
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.ll_container_pay).setOnClickListener(this);
        findViewById(R.id.tv_copy_phone).setOnClickListener(this);
        findViewById(R.id.rl_free_order).setOnClickListener(this);

    }


    public final void submitOrder(String goodsId1, String payMethod) {
        // The free path calls submitCheckOrder and ignores both the goods id and payMethod. The
        // paid path passes them to submitRecoveryOrder along with the urgent flag.
        if (freeMode) {
            mPresenter.submitCheckOrder(recoverType + "", phoneEdit.getText().toString(), qqEdit.getText().toString(),
                    wxEdit.getText().toString(),
                    DeviceUtil.getDeviceInfo(), extraInfo, contentEdit.getText().toString(), urgentSelected);
        } else {
            mPresenter.submitRecoveryOrder(recoverType + "", phoneEdit.getText().toString(), qqEdit.getText().toString(),
                    wxEdit.getText().toString(),
                    DeviceUtil.getDeviceInfo(), extraInfo, contentEdit.getText().toString(), goodsId1, payMethod, urgentSelected);
        }

    }

    public void handlePayResult(String result) {
        // 解析服务器响应结果和返回结果（包含签名）
        PayResult payResult = new PayResult(result);

        // 判断resultStatus 为9000则代表支付成功
        String resultStatus = payResult.getResultStatus();
        // A success status starts pay polling instead of trusting the client result. Codes not
        // listed here produce no feedback.
        if (resultStatus.equals("9000")) {
            //支付成功
            mPresenter.startPayPolling();
        } else if (resultStatus.equals("4000")) {
            showToast(getString(R.string.toast_no_alipay));
        } else if (resultStatus.equals("4001")) {
            showToast(getString(R.string.toast_alipay_erro));
        } else if (resultStatus.equals("6001")) {
            // 取消支付。
        } else if (resultStatus.equals("6002")) {
            //网络连接错误
            showToast(getString(R.string.toast_network));
        }
    }


    public final void payWithWx(String payInfo) {
        // Parses "key=value&key=value" into a map. The split limit of 2 keeps any '=' inside a
        // value, so "sign=ab==" gives key "sign" and value "ab==". Pieces with an empty key are
        // skipped.
        String[] params = payInfo.split("&");
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < params.length; i++) {
            String[] keyValue = params[i].split("=", 2);
            if (!TextUtils.isEmpty(keyValue[0]))
                map.put(keyValue[0], keyValue[1]);
        }
        // The pay request is sent only if at least one pair was parsed. Missing keys leave the
        // matching PayReq fields null.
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

    private String doAlipayPay(String orderInfoStr) throws Exception {
        // PayTask.pay blocks until Alipay returns a result string, so it is called inside the Rx
        // chain rather than directly.
        PayTask alipay = new PayTask(mActivity);
        return alipay.pay(orderInfoStr, true);
    }

    public void startAlipayPay(String orderInfo) {
        // The order string passes through map to doAlipayPay on the threads chosen by
        // RxUtils.rxSchedulerHelper. The result goes to handlePayResult, and any exception shows
        // "支付失败". The subscription is kept for disposal.
        payDisposable = Observable.just(orderInfo)
                .map(this::doAlipayPay)
                .compose(RxUtils.rxSchedulerHelper()).subscribeWith(
                        new BaseObserver<String>(null) {

                            @Override
                            public void onNext(String value) {
                                handlePayResult(value);
                            }

                            @Override
                            public void onError(Throwable ex) {
                                super.onError(ex);
                                showToast("支付失败");
                            }
                        });

    }

    public void scrollToInput(int afterY) {
        // Scrolls by the target's screen y minus the scroll view's screen top. For a top of 200
        // and an input at y 900, it flings and scrolls to 700.
        if (scrollOffset == 0) {
            int[] location = new int[2];
            scrollView.getLocationOnScreen(location);
            scrollOffset = location[1];
            int scrollHeight = afterY - scrollOffset;
            scrollView.fling(scrollHeight);
            scrollView.smoothScrollTo(0, scrollHeight);
        }

    }

    @Override
    public void onBackPressed() {
        handleExit();
    }

    @Override
    public void onClick(View v) {
        // Repeated fast taps are dropped before any handling.
        if (isFastRepeatClick()) return;
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            handleExit();
        } else if (id == R.id.ll_container_pay) {
            // Submitting requires a logged-in user; otherwise the login flow starts and nothing is
            // submitted.
            if (!SimplifyUtil.checkLogin()) {
                AdConfigUtil.startLogin(this);
                return;
            }
            // An empty phone shows a toast and scrolls the input into view. A phone that fails
            // RegexUtils.isMobileExact only shows a toast.
            if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                showToast("请输入手机号");
                // 获取输入框EditText在屏幕上的x,y轴坐标
                int[] tarPosition = new int[2];
                phoneEdit.getLocationOnScreen(tarPosition);
                scrollToInput(tarPosition[1]);
                return;
            } else if (!RegexUtils.isMobileExact(phoneEdit.getText())) {
                showToast("请输入正确的手机号码");
                return;
            }

            // The free path submits straight away. The paid path with the urgent switch off goes
            // through the one-time urgent prompt first.
            if (freeMode) {
                submitWithCheck();
            } else {
                if (!SimplifyUtil.isUrgentOn()) {
                    showUrgentDialog();
                } else {
                    submitWithCheck();
                }
            }
        } else if (id == R.id.ll_payment) {
            //服务协议名称 《XXXXXXX服务协议》层级文案获取
            String agreementHref = paymentAgreement.getProtocol_url();
            String agreementText = paymentAgreement.getTitle();
            int agreementIndex1 = agreementText.indexOf("《");
            int agreementIndex2 = agreementText.indexOf("》");
            // The protocol name is the text between the brackets. For "同意《服务协议》" it is
            // substring(3,7) = "服务协议", which becomes the webview title.
            String protocolName = agreementText.substring(agreementIndex1 + 1, agreementIndex2);
            startActivity(CommonWebviewActivity.class, CommonWebviewActivity.setParms(agreementHref, protocolName));
        } else if (id == R.id.ll_jiaji) {
            // With the urgent switch off, tapping the row only shows the urgent tip and the flag
            // stays unchanged.
            if (!SimplifyUtil.isUrgentOn()) {
                showToast(urgentTipText);
                return;
            }
            urgentSelected = !urgentSelected;
            refreshUrgentPrice();
        } else if (id == R.id.tv_copy_phone) {
            if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                showToast("请输入手机号");
                // 获取输入框EditText在屏幕上的x,y轴坐标
                int[] tarPosition = new int[2];
                phoneEdit.getLocationOnScreen(tarPosition);
                scrollToInput(tarPosition[1]);
                return;
            } else if (!RegexUtils.isMobileExact(phoneEdit.getText())) {
                showToast("请输入正确的手机号码");
                return;
            }

            // Copies the validated phone number into the WeChat input.
            wxEdit.setText(phoneEdit.getText().toString());
        } else if (id == R.id.rl_free_order) {
            if (!SimplifyUtil.checkLogin()) {
                AdConfigUtil.startLogin(this);
                return;
            }
            if (freeOrderConfig != null) {
                // jump_status 1 opens the service URL in a webview. 2 validates the phone, waits
                // one second behind a loading dialog and then opens FreeOrderResultActivity. 3
                // opens FreeWxOrderV2Activity with the type and the current title. Other values do
                // nothing.
                switch (freeOrderConfig.getJump_status()) {
                    case 1:
                        //1 跳转其他网页
                        startActivity(CommonWebviewActivity.class,
                                CommonWebviewActivity.setParms(AppLinkUtil.formatUrl(freeOrderConfig.getService_url()),
                                        "官方客服"));
                        break;
                    case 2:
                        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                            showToast("请输入手机号");
                            // 获取输入框EditText在屏幕上的x,y轴坐标
                            int[] tarPosition = new int[2];
                            phoneEdit.getLocationOnScreen(tarPosition);
                            scrollToInput(tarPosition[1]);
                            return;
                        } else if (!RegexUtils.isMobileExact(phoneEdit.getText())) {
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
                        }, 1000);

                        break;
                    case 3:
                        startActivity(FreeWxOrderV2Activity.class, FreeWxOrderV2Activity.buildArguments(recoverType, navCenterTitle.getText().toString()));
                        break;
                }
            }
        }
    }

    public final void cancelPayDisposable() {
        if (payDisposable != null && !payDisposable.isDisposed()) {
            payDisposable.dispose();
        }
    }


    @Override
    public void onDestroy() {
        // Disposing first stops a pending Alipay result from reaching handlePayResult after
        // destruction.
        cancelPayDisposable();
        super.onDestroy();

    }

    public void handleExit() {
        // With no exit tip loaded the screen closes at once. Otherwise the confirm dialog appears
        // only for types 2, 3, 14 and 15, and all other types also close directly.
        if (TextUtils.isEmpty(exitTipText)) {
            finish();
            return;
        }
        if (exitDialog == null) {
            exitDialog = new OrderCancelDialog(this);
        }
        exitDialog.setContent(exitTipText);
        exitDialog.setListener(new OrderCancelDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        if (recoverType == 3 || recoverType == 2
                || recoverType == 14 || recoverType == 15) {
            exitDialog.show();
        } else {
            finish();
        }
    }

    public final void submitWithCheck() {
        // Goes on only when the path is free or goods have loaded, and only after hitConfig has
        // been parsed; otherwise the click is dropped silently.
        if (freeMode || !ListUtils.isNullOrEmpty(goodsList)) {
            if (hitConfig == null) return;
            if (freeMode) {
                submitOrder("", "");
            } else {
                // On the paid path the selected goods is submitted with payMethod "2". When the
                // hint config is "on", the user must confirm in the hint dialog before the submit.
                if (!hitConfig.getOnoff().equals("on")) {
                    submitOrder(goodsList.get(selectedPosition).getGoods_id(), "2");
                } else {
                    if (hitDialog == null) {
                        hitDialog = new WxOrderHitDialog(this);
                    }
                    hitDialog.setListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitOrder(goodsList.get(selectedPosition).getGoods_id(), "2");
                        }
                    });
                    hitDialog.setContent(hitConfig.getContent());
                    hitDialog.show();
                }
            }
        }
    }

    public final void showSuccessDialog() {
        if (successDialog == null) {
            successDialog = new OrderSuccessDialog(this);
        }
        // The success text is the configured content when the urgent switch is on or the path is
        // free. Only a paid order with the switch off uses successTipText.
        if (SimplifyUtil.isUrgentOn()) {
            successDialog.setContent(successConfig.getContent());
        } else {
            if (freeMode) {
                successDialog.setContent(successConfig.getContent());
            } else {
                successDialog.setContent(successTipText);
            }
        }
        successDialog.show();
    }

    public final void showUrgentDialog() {
        // Nothing happens until payTipText has been loaded from config.
        if (payTipText == null) return;
        if (urgentDialog == null) {
            urgentDialog = new UrgentHitDialog(this);
        }
        urgentDialog.setContent(payTipText);
        // Confirming the dialog continues to submitWithCheck, so the dialog is a pause before
        // submitting, not a cancel.
        urgentDialog.setListener(new UrgentHitDialog.OnBackHomeListener() {
            @Override
            public void onBackHome() {
                submitWithCheck();
            }
        });
        // Only the first prompt shows the dialog. Later calls go straight to submitWithCheck.
        if (firstUrgentPrompt) {
            urgentDialog.show();
            firstUrgentPrompt = false;
        } else {
            submitWithCheck();
        }

    }

    public final void refreshUrgentPrice() {
        // Does nothing until selectGoods has set both prices.
        if (basePrice != null && urgentPrice != null) {
            if (urgentSelected) {
                urgentText.setTextColor(Color.parseColor("#FF5E00"));
                urgentCheckIcon.setImageResource(R.mipmap.ic_jiaji_s);
                // The prices are added as BigDecimal values built from their decimal strings, so
                // "19.9" plus "10.0" gives exactly 29.9 before it is turned back into a float for
                // display.
                BigDecimal b1 = new BigDecimal(Float.toString(basePrice));
                BigDecimal b2 = new BigDecimal(Float.toString(urgentPrice));
                float totalPrice = b1.add(b2).floatValue();
                submitPriceText.setText("（ " + CurrencyUtil.getCurrencySymbol() + totalPrice + " ）");
            } else {
                urgentText.setTextColor(getResources().getColor(R.color.text_gray_222222));
                urgentCheckIcon.setImageResource(R.mipmap.ic_jiaji_n);
                // Unselected, the label goes back to the raw goodsPrice string, not to the parsed
                // basePrice.
                submitPriceText.setText("（ " + CurrencyUtil.getCurrencySymbol() + goodsPrice + " ）");
            }
        }
    }

    @Override
    public void showMessage(String message) {
        // Reads the go_counsel section from the page-config JSON. Its onoff value "on" shows the
        // free-order row with its title and subtitle, and any other value hides it.
        freeOrderConfig = new Gson().fromJson(message, RecoverPageConfigBean.class).getGo_counsel();
        if (freeOrderConfig.getOnoff().equals("on")) {
            freeOrderLayout.setVisibility(View.VISIBLE);
            freeOrderTitleText.setText(freeOrderConfig.getTitle());
            freeOrderSubText.setText(freeOrderConfig.getTitle_sub());
        } else {
            freeOrderLayout.setVisibility(View.GONE);
        }
    }
}
