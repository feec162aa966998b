/*
 * Drives the order page for one recover type, in a free or a paid flow. initToolbar reads the type
 * from the intent extras and binds the views. initEventAndData then picks the free or paid flow,
 * sets the header texts and asks the presenter for text config, goods and page config. The
 * presenter answers through showTextConfig, showGoodList and showMessage, which fill the page and
 * store the tip strings used later. selectGoods and the urgent toggle share selectedIndex,
 * trueFee, urgentFee and urgentChecked to price the order. Submitting passes the contact dialog
 * and optional tip and confirm dialogs to submitPay; showOrderCreated then hands the order to
 * WeChat, Alipay or an H5 confirm page.
 */
package cn.misatix.data.chatrecoverlib.mvp.makeorder;

import android.graphics.Color;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dialog.ContentTipDialog;
import app.dialog.OrderCancelDialog;
import app.dialog.UrgentHitDialog;
import app.dialog.WxOrderHitDialog;

import cn.misatix.app.general.module.mvp.pay.H5PayConfirmActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.chatrecoverlib.mvp.common.dialog.InputMessageDialog;
import cn.misatix.data.chatrecoverlib.view.MyLabelsV2View;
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

import util.CurrencyUtil;
import util.AppLinkUtil;
import app.utils.StatusBarUtil;

import app.ad.AdConfigUtil;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.device.DeviceUtil;

import app.pay.PayResult;

import cn.tortavan.phone.recovery.R;

import io.reactivex.Observable;

/**
 * 微信/QQ 恢复与清除 支付订单页面
 */
public class PayWxOrderV3Activity extends BaseActivity<RecoverOrderPresenter> implements OrderContract.View2
        , View.OnClickListener {

    public ImageView headerIcon;
    public TextView titleText;
    public TextView subtitleText;
    public TextView submitButton;
    public TextView goodsTitle;
    public TextView submitPriceText;
    public NestedScrollView scrollView;
    public WxServiceExplainAdapter explainAdapter;
    public RecyclerView explainRecycler;
    public RecyclerView goodsRecycler;
    /**
     * Replaced as a whole by showGoodList with the server list; selectedIndex always indexes into
     * this list, and the adapter is given the same instance.
     */
    public List<GoodListBean.GoodsPriceArrayBean> goodsList = new ArrayList<>();
    /**
     * Starts as the linear V2 adapter from initGoodsList; initGoodsGrid swaps in a grid V3 adapter
     * for the types that use it.
     */
    public BaseQuickAdapter goodsAdapter;

    //从弹窗中取回来的值
    public String remark = "";
    /**
     * The four contact fields are written by the submit listeners of both input dialogs and read
     * by submitPay when the order request is built.
     */
    public String contactName;
    public String contactPhone;
    public String contactWechat;
    public String contactRemark;
    
    /**
     * Price string of the selected goods as the server sent it; shown unchanged when urgent is off
     * and parsed into trueFee for the urgent sum.
     */
    public String selectedTruePrice;
    /**
     * Defaults to 0; selectGoods clears the selection flag at this index before moving it, so it
     * must stay a valid position in goodsList.
     */
    public int selectedIndex;
    public String selectedGoodsId;

    /**
     * Parsed from ck8 in showTextConfig; its content is what showContentDialog shows when the
     * urgent switch is on or the flow is free.
     */
    public RecoverPageConfigBean.ConfigStringBean contentConfig;

    //是否为免费预约
    public boolean isFree = false;

    /**
     * Extras key written by buildRecoverTypeBundle and read by getBundleData.
     */
    public static final String KEY_RECOVER_TYPE = "key_for_recover_type";
    public static final String KEY_CHECK_RESULT = "key_for_check_result";
    public static final String KEY_IS_FREE = "key_for_is_free";

    /**
     * Chooses header texts, config keys, the goods request, the explanation list and whether the
     * exit dialog may show; 0 when no extras were passed.
     */
    public int recoverType;
    /**
     * Cached screen y of the scroll view; once nonzero, scrollToPosition does nothing more.
     */
    public int scrollOffset;
    /**
     * Taken from ck21; while empty, leaving the page finishes at once, otherwise the value becomes
     * the exit dialog content.
     */
    public String checkResultUrl;
    /**
     * Subscription of the running Alipay call, kept so onDestroy can dispose it; each new payment
     * overwrites the reference.
     */
    public Disposable rxDisposable;
    /**
     * Taken from ck22; empty means checkPayTip returns without showing a dialog or submitting.
     */
    public String payTipText;

    public TextView freeOrderTitle;
    public TextView freeOrderSubtitle;
    public RelativeLayout freeOrderLayout;
    /**
     * Set by showMessage from the page config; while null, taps on the free order banner do
     * nothing.
     */
    public RecoverPageConfigBean.FreeOrderConfig freeOrderConfig;
    /**
     * Parsed from ck9; drives the agreement row visibility, its two title texts and the web page
     * opened on tap.
     */
    public RecoverPageConfigBean.PaymentAgreementBean agreementConfig;
    /**
     * Built once on first use; the channel flags from SimplifyUtil are read only at that moment.
     */
    public PayPopup payPopup;
    public TextView step4Text;
    public ImageView step4Icon;
    public LinearLayout paymentLayout;
    public TextView paymentTitle1;
    public TextView paymentTitle2;
    /**
     * All dialogs below are created lazily on first use and reused, with their content and
     * listeners set again on each show.
     */
    public InputMessageDialog freeOrderDialog;
    public ContentTipDialog contentDialog;
    public UrgentHitDialog payTipDialog;
    public InputMessageDialog orderDialog;
    public OrderCancelDialog exitDialog;
    /**
     * Set from each created order; queryOrderDetail asks for this order and the H5 flow also saves
     * it to preferences.
     */
    public String orderSn;
    public WxOrderHitDialog confirmDialog;
    public TextView urgentText;
    public ImageView urgentIcon;
    public TextView urgentPriceText;
    /**
     * Flipped by the urgent row and sent with every submit, free or paid.
     */
    public boolean urgentChecked = false;
    public LinearLayout urgentLayout;
    /**
     * Both fees are parsed from the selected goods strings in selectGoods and stay null until the
     * first goods is selected.
     */
    public Float trueFee;
    public Float urgentFee;
    /**
     * Taken from ck23; shown after payment instead of the ck8 content when the urgent switch is
     * off in the paid flow.
     */
    public String urgentTipText;

    /**
     * Builds the extras that getBundleData reads back, holding only the recover type.
     */
    public static Bundle buildRecoverTypeBundle(int recoverType) {
        Bundle args = new Bundle();
        args.putInt(KEY_RECOVER_TYPE, recoverType);
        return args;
    }

    /**
     * Without extras recoverType stays 0, which falls into the default branch of initEventAndData.
     */
    public final void getBundleData() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            recoverType = args.getInt(KEY_RECOVER_TYPE);
        }
    }

    /**
     * Back and the navigation button both land here. An empty checkResultUrl finishes at once;
     * otherwise the dialog is built and given its content and listener, but only types 2, 3 and 14
     * show it, and every other type finishes directly.
     */
    public void exitPage() {
        if (TextUtils.isEmpty(checkResultUrl)) {
            finish();
            return;
        }
        if (exitDialog == null) {
            exitDialog = new OrderCancelDialog(this);
        }
        exitDialog.setContent(checkResultUrl);
        exitDialog.setListener(new OrderCancelDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirming the exit dialog is the only way these three types leave the page.
                finish();
            }
        });
        // 仅微信好友、微信聊天记录、QQ消息恢复弹出挽留框
        switch (recoverType) {
            case 2:
            case 3:
            case 14:
                exitDialog.show();
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Binds the views and click listeners. The urgent row is made visible here; initGoodsGrid and
     * the free flow hide it again later in initEventAndData.
     */
    public final void initViews() {
        headerIcon = findViewById(R.id.iv_header);
        titleText = findViewById(R.id.tv_name);
        subtitleText = findViewById(R.id.tv_name_sub);
        submitPriceText = findViewById(R.id.tv_submit_price);
        scrollView = findViewById(R.id.scroll_view);
        paymentLayout = findViewById(R.id.ll_payment);
        paymentTitle1 = findViewById(R.id.tv_payment_title_1);
        paymentTitle2 = findViewById(R.id.tv_payment_title_2);
        submitButton = findViewById(R.id.tv_btn_submit);
        labelView = findViewById(R.id.labelview);
        urgentLayout = findViewById(R.id.ll_jiaji);
        urgentIcon = findViewById(R.id.iv_ck_jiaji);
        urgentText = findViewById(R.id.tv_jiaji);
        urgentPriceText = findViewById(R.id.tv_urgent_price);
        urgentLayout.setOnClickListener(this);
        step4Icon = findViewById(R.id.iv_step_4);
        step4Text = findViewById(R.id.tv_step_4);
        goodsTitle = findViewById(R.id.tv_goods_title);
        freeOrderLayout = findViewById(R.id.rl_free_order);
        freeOrderTitle = findViewById(R.id.tv_free_order);
        freeOrderSubtitle = findViewById(R.id.tv_free_order_sub);
        urgentLayout.setVisibility(View.VISIBLE);
        // Runs after paymentLayout is bound above, because initExplainList attaches a click
        // listener to it.
        initExplainList();
        // Sets up the linear goods list; the grid types replace this in initGoodsGrid.
        initGoodsList();
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.ll_container_pay).setOnClickListener(this);
        freeOrderLayout.setOnClickListener(this);
    }


    /**
     * Explanation lines come from showTextConfig as a list of strings; the agreement row gets its
     * click listener here too.
     */
    public final void initExplainList() {
        explainRecycler = findViewById(R.id.rv_explain);
        explainAdapter = new WxServiceExplainAdapter();
        explainRecycler.setLayoutManager(new LinearLayoutManager(this));
        explainRecycler.setAdapter(explainAdapter);
        paymentLayout.setOnClickListener(this);
    }

    /**
     * Linear list with the V2 adapter, used as is by types 17 and 18; a tap selects the goods at
     * that position.
     */
    public final void initGoodsList() {
        goodsRecycler = findViewById(R.id.rv_good);
        goodsRecycler.setLayoutManager(new LinearLayoutManager(this));
        goodsAdapter = new WxOrderGoodV2Adapter();
        goodsRecycler.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(this::onWxGoodsClick);
    }

    private void onWxGoodsClick(BaseQuickAdapter adapter, View view, int position) {
        selectGoods(position);
    }

    /**
     * Moves the selection and recomputes prices. For example, a goods with true price "19.9" and
     * urgent price "10" sets trueFee 19.9 and urgentFee 10.0, and the submit text becomes the
     * currency symbol plus 19.9, or 29.9 if urgent is on.
     */
    public void selectGoods(int position) {
        GoodListBean.GoodsPriceArrayBean bean = goodsList.get(position);
        // With the urgent switch off, goods whose is_urgent is 3 cannot be picked: the ck24 toast
        // shows and the current selection stays.
        if (!SimplifyUtil.isUrgentOn() && bean.getIs_urgent() == 3) {
            showToast(urgentNotAllowedToast);
            return;
        }
        // The old item is cleared before the new one is set, so when both are the same position,
        // as on the first call from showGoodList, the flag still ends up true.
        goodsList.get(selectedIndex).setSelec(false);
        goodsAdapter.notifyItemChanged(selectedIndex);
        goodsList.get(position).setSelec(true);
        goodsAdapter.notifyItemChanged(position);
        selectedIndex = position;
        selectedGoodsId = goodsList.get(position).getGoods_id();
        selectedTruePrice = goodsList.get(position).getGoods_true_price();
        submitPriceText.setText("（ " + CurrencyUtil.getCurrencySymbol() + selectedTruePrice + " ）");
        urgentPriceText.setText(goodsList.get(selectedIndex).getUrgent_price());
        urgentFee = Float.valueOf(goodsList.get(selectedIndex).getUrgent_price());
        trueFee = Float.valueOf(selectedTruePrice);
        // Re-applies the urgent state so the submit text matches the new goods at once.
        refreshUrgentPrice();
    }

    /**
     * 刷新是否加急的改变
     */
    public final void refreshUrgentPrice() {
        // Urgent on: adds the two fees through BigDecimal of their Float strings, e.g. 19.9f and
        // 10.0f become 19.9 + 10.0 = 29.9 and show as 29.9. Urgent off: shows selectedTruePrice as
        // the server sent it.
        if (urgentChecked) {
            urgentText.setTextColor(Color.parseColor("#FF5E00"));
            urgentIcon.setImageResource(R.mipmap.ic_jiaji_s);
            float price = new BigDecimal(Float.toString(trueFee))  //处理由float转double精度丢失问题
                    .add(new BigDecimal(Float.toString(urgentFee))).floatValue();
            submitPriceText.setText("（ " + CurrencyUtil.getCurrencySymbol() + price + " ）");
        } else {
            urgentText.setTextColor(getResources().getColor(R.color.text_gray_222222));
            urgentIcon.setImageResource(R.mipmap.ic_jiaji_n);
            submitPriceText.setText("（ " + CurrencyUtil.getCurrencySymbol() + selectedTruePrice + " ）");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_order_v3;
    }

    /**
     * Reads the config keys asked for in initEventAndData. The explanation key depends on
     * recoverType and isFree, matching the first key in each request; types other than 2, 3, 14,
     * 17 and 18 get an empty list.
     */
    @Override
    public void showTextConfig(TextConfigBean data) {
        // One try covers every step, so an exception prints and skips every assignment after it;
        // the order of the steps decides which values survive a bad response.
        try {
            Gson gson = new Gson();
            List<String> listexplain = new ArrayList<>();
            switch (recoverType) {
                case 2:
                    listexplain = gson.fromJson(isFree ? data.getCk1() : data.getCk14(),
                            new TypeToken<ArrayList<String>>() {
                            }.getType());
                    break;
                case 14:
                    listexplain = gson.fromJson(isFree ? data.getCk4() : data.getCk17(),
                            new TypeToken<ArrayList<String>>() {
                            }.getType());
                    break;
                case 17:
                    listexplain = gson.fromJson(isFree ? data.getCk5() : data.getCk18(),
                            new TypeToken<ArrayList<String>>() {
                            }.getType());
                    break;
                case 3:
                    listexplain = gson.fromJson(isFree ? data.getCk2() : data.getCk15(),
                            new TypeToken<ArrayList<String>>() {
                            }.getType());
                    break;
                case 18:
                    listexplain = gson.fromJson(isFree ? data.getCk6() : data.getCk19(),
                            new TypeToken<ArrayList<String>>() {
                            }.getType());
                    break;
                default:
                    break;
            }
            explainAdapter.setNewInstance(listexplain);
            contentConfig = gson.fromJson(data.getCk8(), RecoverPageConfigBean.ConfigStringBean.class);
            // Parsed from ck7; showPayDialog stops while this is null and shows the confirm dialog
            // only when its onoff is "on".
            onoffConfig = gson.fromJson(data.getCk7(), RecoverPageConfigBean.ConfigStringBean.class);
            agreementConfig = gson.fromJson(data.getCk9(), RecoverPageConfigBean.PaymentAgreementBean.class);
            // The agreement row shows only in the paid flow and only when the ck9 switch is "on".
            paymentLayout.setVisibility(isFree ? View.GONE : (agreementConfig.getOnoff().equals("on") ? View.VISIBLE : View.GONE));
            String paymentTitle = agreementConfig.getTitle();
            // Splits the title at the brackets: for "Read 《Terms》 now", the first text gets "Read
            // " and the second gets "《Terms》", with the text after the closing bracket dropped.
            int start = paymentTitle.indexOf("《");
            int end = paymentTitle.indexOf("》");
            paymentTitle1.setText(paymentTitle.substring(0, start));
            paymentTitle2.setText(paymentTitle.substring(start, end + 1));
            // These four strings are kept for the exit dialog, the pay tip, the post-payment tip
            // and the urgent toast.
            checkResultUrl = data.getCk21();
            payTipText = data.getCk22();
            urgentTipText = data.getCk23();
            urgentNotAllowedToast = data.getCk24();

            RecoverPageConfigBean.ConfigBean config = new Gson().fromJson(data.getCk10(), RecoverPageConfigBean.ConfigBean.class);
            // Types 14, 15 and 17 take their labels from ck28; every other type uses ck10.
            if (recoverType == 14 || recoverType == 15 || recoverType == 17) {
                config = new Gson().fromJson(data.getCk28(), RecoverPageConfigBean.ConfigBean.class);
            }
            labelView.setLabels(config.getContent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCount(int num) {
        if (num == 0) {
            mPresenter.startPayPolling();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that come too fast after the last one are dropped before any branch runs.
        if (isFastRepeatClick()) return;

        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            exitPage();
        } else if (id == R.id.ll_container_pay) {
            showPayInputDialog();
        } else if (id == R.id.ll_payment) {
            // Opens the agreement URL with the text inside the brackets as the page title, e.g.
            // "Read 《Terms》" gives "Terms".
            RecoverPageConfigBean.PaymentAgreementBean data = agreementConfig;
            String title = data.getTitle();
            title = title.substring(title.indexOf("《") + 1, title.indexOf("》"));
            startActivity(CommonWebviewActivity.class,
                    CommonWebviewActivity.setParms(data.getProtocol_url(), title));
        } else if (id == R.id.ll_jiaji) {
            // When urgent ordering is switched off globally, the toggle is refused with the ck24
            // toast and urgentChecked is unchanged.
            if (!SimplifyUtil.isUrgentOn()) {
                showToast(urgentNotAllowedToast);
                return;
            }
            urgentChecked = !urgentChecked;
            refreshUrgentPrice();
        } else if (id == R.id.rl_free_order) {
            // The banner requires login; without it the login page opens and nothing else happens.
            if (!SimplifyUtil.checkLogin()) {
                AdConfigUtil.startLogin(this);
                return;
            }
            if (freeOrderConfig != null) {
                // jump_status 1 opens the service URL, 2 opens the consult input dialog, 3 opens
                // the free order page with the type and title; any other value does nothing.
                switch (freeOrderConfig.getJump_status()) {
                    case 1:
                        startActivity(CommonWebviewActivity.class,
                                CommonWebviewActivity.setParms(AppLinkUtil.formatUrl(
                                        freeOrderConfig.getService_url())
                                        , "官方客服"));
                        break;
                    case 2:
                        showFreeOrderDialog();
                        break;
                    case 3:
                        startActivity(FreeWxOrderV2Activity.class, FreeWxOrderV2Activity.buildArguments(recoverType, titleText.getText().toString()));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    @Override
    public void initEventAndData() {
        // Decided first because every branch below picks its config keys and goods request by it.
        isFree = SimplifyUtil.isFreeFunction(recoverType);
        mPresenter.loadMiddlePageConfig();
        // Types 17 and 18 keep the linear goods list and request goods by recover type; 3, 14 and
        // the default request goods by the type list and switch to the grid, which hides the
        // urgent row.
        switch (recoverType) {
            case 18:
                headerIcon.setImageResource(R.mipmap.ic_from_wx_msg);
                titleText.setText("微信消息清除");
                subtitleText.setText("永久删除微信消息， 消息防找回，定向删除消息");
                step4Text.setText("清除数据");
                step4Icon.setImageResource(R.mipmap.ic_wx_step_del);
                subtitleText.setVisibility(View.VISIBLE);
                // The first key picks the explanation list; ck10 or ck28 holds the labels; the
                // rest feed the shared settings read in showTextConfig.
                mPresenter.loadTextConfig("" +
                        (isFree ? "ck6" : "ck19") +
                        ",ck7,ck8,ck9,ck10,ck21,ck22,ck23,ck24");
                if (!isFree) {
                    mPresenter.loadGoodsList(6, recoverType);
                }
                goodsTitle.setVisibility(View.GONE);
                break;
            case 17:
                headerIcon.setImageResource(R.mipmap.ic_from_qq);
                titleText.setText("QQ消息清除");
                subtitleText.setText("永久删除QQ消息， 消息防找回，定向删除消息");
                subtitleText.setVisibility(View.VISIBLE);

                step4Text.setText("清除数据");
                step4Icon.setImageResource(R.mipmap.ic_wx_step_del);
                mPresenter.loadTextConfig("" +
                        (isFree ? "ck5" : "ck18") +
                        ",ck7,ck8,ck9,ck28,ck21,ck22,ck23,ck24");
                if (!isFree) {
                    mPresenter.loadGoodsList(6, recoverType);
                }
                goodsTitle.setVisibility(View.GONE);
                break;
            case 3:
                headerIcon.setImageResource(R.mipmap.ic_from_wx_msg);
                titleText.setText("微信聊天记录恢复检测");
                subtitleText.setText("数据越早恢复，成功率越高！");
                subtitleText.setVisibility(View.VISIBLE);
                mPresenter.loadTextConfig("" +
                        (isFree ? "ck2" : "ck15") +
                        ",ck7,ck8,ck9,ck10,ck21,ck22,ck23,ck24");
                if (!isFree) {
                    mPresenter.loadGoodsListByType(6, "19,20,21");
                }
                initGoodsGrid();
                goodsTitle.setVisibility(View.VISIBLE);
                break;
            case 14:
                headerIcon.setImageResource(R.mipmap.ic_from_qq);
                titleText.setText("QQ消息恢复");
                subtitleText.setText("数据越早恢复，成功率越高！");
                subtitleText.setVisibility(View.VISIBLE);
                mPresenter.loadTextConfig("" +
                        (isFree ? "ck4" : "ck17") +
                        ",ck7,ck8,ck9,ck28,ck21,ck22,ck23,ck24");
                if (!isFree) {
                    mPresenter.loadGoodsListByType(6, "19,20,21");
                }
                initGoodsGrid();
                goodsTitle.setVisibility(View.VISIBLE);
                break;
            default:
                headerIcon.setImageResource(R.mipmap.ic_from_wx_friend);
                titleText.setText("微信好友恢复检测");
                subtitleText.setText("数据越早恢复，成功率越高！");
                subtitleText.setVisibility(View.VISIBLE);
                mPresenter.loadTextConfig("" +
                        (isFree ? "ck1" : "ck14") +
                        ",ck7,ck8,ck9,ck10,ck21,ck22,ck23,ck24");
                if (!isFree) {
                    mPresenter.loadGoodsListByType(6, "19,20,21");
                }
                initGoodsGrid();
                goodsTitle.setVisibility(View.VISIBLE);
                break;
        }
        // The free flow hides goods, the urgent row and the goods title, and relabels the button,
        // whatever type set them above.
        if (isFree) {
            goodsRecycler.setVisibility(View.GONE);
            urgentLayout.setVisibility(View.GONE);
            submitButton.setText("免费预约");
            goodsTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setTranslucent(this);
        changStatusDark(false);
        getBundleData();
        initViews();
    }

    @Override
    public void inject() {
        // Creates the presenter only if none is set yet.
        if (mPresenter == null) {
            mPresenter = new RecoverOrderPresenter();
        }
    }

    @Override
    public void showOrderCreated(MakeOrderBean data, String payType) {
        orderSn = data.getOrder_sn();
        if (payType.equals("1")) {
            payWechatFromUrl(data.getUrl());
        } else if (payType.equals("2")) {
            payAlipayAsync(data.getUrl());
        } else {  //其他方式走 H5 确认页，小程序支付另拉起微信小程序
            SPUserUitl.set("pay_order_sn", orderSn);
            startActivity(H5PayConfirmActivity.class, H5PayConfirmActivity.createIntent(data, payType,
                    "微信恢复工程师预约", "微信恢复工程师预约"));
            if (payType.equals("9")) {
                String appId = PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN).getAppid();
                IWXAPI api = WXAPIFactory.createWXAPI(mActivity, appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                // The order's appid goes in as the mini program user name and its URL as the path
                // inside it.
                req.userName = data.getAppid();
                req.path = data.getUrl();
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版 
                api.sendReq(req);
            }
        }
    }

    /**
     * Static entry used by the dialog and popup listeners; it only forwards to submitPay.
     */
    public static void payForGoods(PayWxOrderV3Activity activity, String goodsId, String payType) {
        activity.submitPay(goodsId, payType);
    }

    /**
     * 跳转微信支付
     */
    public final void payWechatFromUrl(String url) {
        // Splits "k=v" pairs at "&" and each pair at the first "=", so "k=a=b" gives the value
        // "a=b". Pairs with an empty key are skipped, and an empty URL yields an empty map, so no
        // request is sent.
        String[] list = url.split("&");
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < list.length; i++) {
            String[] pi = list[i].split("=", 2);
            if (!TextUtils.isEmpty(pi[0])) {
                map.put(pi[0], pi[1]);
            }
        }
        if (map.size() > 0) {
            IWXAPI mWxApi = WXAPIFactory.createWXAPI(this, map.get("appid"));
            PayReq request = new PayReq();
            request.appId = map.get("appid");
            request.partnerId = map.get("partnerid");
            request.prepayId = map.get("prepayid");
            request.packageValue = map.get("package");
            request.nonceStr = map.get("noncestr");
            request.timeStamp = map.get("timestamp");
            request.sign = map.get("sign");
            // The WeChat client returns the outcome outside this method; this page doesn't read it
            // here.
            mWxApi.sendReq(request);
        }
    }

    /**
     * 支付宝支付
     *
     * @param s 参数信息
     * @return 支付结果信息
     * @throws Exception 异常信息
     */
    private String payWithAlipay(String s) throws Exception {
        // PayTask.pay blocks until the Alipay flow returns and yields the raw result string that
        // handleAlipayResult parses.
        PayTask alipay = new PayTask(mActivity);
        //调用sdk支付
        return alipay.pay(s, true);
    }


    /**
     * Runs the payment inside map, so an exception thrown by payWithAlipay reaches onError and
     * shows the failure toast. Scheduling comes from RxUtils, and the result string goes to
     * handleAlipayResult.
     */
    public void payAlipayAsync(String url) {
        rxDisposable = Observable.just(url)
                .map(this::payWithAlipay)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(null) {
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
     * Safe to call with no payment started or after the stream has ended.
     */
    public final void disposeRx() {
        if (rxDisposable != null && !rxDisposable.isDisposed()) {
            rxDisposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        // Disposed before super so a late Alipay result doesn't reach a destroyed page.
        disposeRx();
        super.onDestroy();
    }

    /**
     * Static entry used by the dialog listeners; it runs the confirm and submit steps in
     * showPayDialog.
     */
    public static void submitFromDialog(PayWxOrderV3Activity activity) {
        activity.showPayDialog();
    }

    /**
     * Parsed from ck7 in showTextConfig.
     */
    public RecoverPageConfigBean.ConfigStringBean onoffConfig;

    public final void showPayDialog() {
        // The paid flow needs loaded goods, and both flows need the ck7 config; without them the
        // tap does nothing. The free flow then submits with empty goods and pay type.
        if (!isFree && ListUtils.isNullOrEmpty(goodsList)) {
            return;
        }
        if (onoffConfig == null) {
            return;
        }
        if (isFree) {
            submitPay("", "");
            return;
        }
        if (onoffConfig.getOnoff().equals("on")) {
            if (confirmDialog == null) {
                confirmDialog = new WxOrderHitDialog(this);
            }
            // The listener reads the selection when the confirm button is tapped, so a goods
            // picked after the dialog opened is the one sent, always with pay type "2".
            confirmDialog.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payForGoods(PayWxOrderV3Activity.this, ((GoodListBean.GoodsPriceArrayBean) getGoodsList(PayWxOrderV3Activity.this).get(getSelectedIndex(PayWxOrderV3Activity.this))).getGoods_id(), "2");
                }
            });
            confirmDialog.setContent(onoffConfig.getContent());
            confirmDialog.show();
        } else {
            submitPay(goodsList.get(selectedIndex).getGoods_id(), "2");
        }
    }

    /**
     * Static accessors for the selection state, used by the confirm dialog listener.
     */
    public static int getSelectedIndex(PayWxOrderV3Activity payWxOrderV3Activity) {
        return payWxOrderV3Activity.selectedIndex;
    }

    public static List getGoodsList(PayWxOrderV3Activity payWxOrderV3Activity) {
        return payWxOrderV3Activity.goodsList;
    }


    /**
     * These static setters store one contact field each and return the value given.
     */
    public static String setContactName(PayWxOrderV3Activity activity, String contactName) {
        activity.contactName = contactName;
        return contactName;
    }

    public static String setContactPhone(PayWxOrderV3Activity activity, String contactPhone) {
        activity.contactPhone = contactPhone;
        return contactPhone;
    }

    public static String setContactWechat(PayWxOrderV3Activity activity, String contactWechat) {
        activity.contactWechat = contactWechat;
        return contactWechat;
    }

    public static String setContactRemark(PayWxOrderV3Activity activity, String contactRemark) {
        activity.contactRemark = contactRemark;
        return contactRemark;
    }

    @Override
    public void showGoodList(GoodListBean data) {
        // Replaces the list reference and selects item 0 so the prices and fees get set; an empty
        // list leaves the previous price text.
        goodsList = data.getGoods_price_array();
        goodsAdapter.setNewInstance(goodsList);
        if (goodsAdapter.getData().size() > 0) {
            selectGoods(0);
        }
    }

    @Override
    public void showMakeOrder(MakeOrderBean data) {
        showContentDialog();
    }

    public final void showContentDialog() {
        if (contentDialog == null) {
            contentDialog = new ContentTipDialog(this);
        }
        // Urgent switch on, or the free flow, shows the ck8 content; the paid flow with the urgent
        // switch off shows the ck23 tip instead.
        if (SimplifyUtil.isUrgentOn()) {
            contentDialog.setContent(contentConfig.getContent());
        } else if (isFree) {
            contentDialog.setContent(contentConfig.getContent());
        } else {
            contentDialog.setContent(urgentTipText);
        }
        contentDialog.show();
    }


    public void handleAlipayResult(String str) {
        // Status "9000" starts pay polling; "4000", "4001" and "6002" each show their own toast;
        // "6001" and any other status show nothing.
        PayResult payResult = new PayResult(str);
        String resultStatus = payResult.getResultStatus();
        if (resultStatus.equals("9000")) {
            mPresenter.startPayPolling();
        } else if (resultStatus.equals("4000")) {
            showToast(getString(R.string.toast_no_alipay));
        } else if (resultStatus.equals("4001")) {
            showToast(getString(R.string.toast_alipay_erro));
        } else if (resultStatus.equals("6001")) {
            //"您取消了支付"
        } else if (resultStatus.equals("6002")) {
            showToast(getString(R.string.toast_network));
        }
    }

    @Override
    public void showMessage(String message) {
        // The message is page config JSON; only its go_counsel part is kept, and it decides
        // whether the free order banner shows and what text it has.
        freeOrderConfig =
                new Gson().fromJson(message, RecoverPageConfigBean.class)
                        .getGo_counsel();
        new Gson().toJson(freeOrderConfig);
        if (freeOrderConfig.getOnoff().equals("on")) {
            freeOrderLayout.setVisibility(View.VISIBLE);
            freeOrderTitle.setText(freeOrderConfig.getTitle());
            freeOrderSubtitle.setText(freeOrderConfig.getTitle_sub());
        } else {
            freeOrderLayout.setVisibility(View.GONE);
        }
    }

    public final void showPayChannelPopup(GoodListBean.GoodsPriceArrayBean goods) {
        // Only the popup itself is cached; the discount tag and listener are set again on every
        // call, so the pay clicks always use the goods passed in now.
        if (payPopup == null) {
            Boolean[] showPayChannel = SimplifyUtil.getShowPayChannelBoolean();
            payPopup = new PayPopup(mActivity, showPayChannel);
            payPopup.setPopupGravity(Gravity.BOTTOM);
        }
        int paymentTag = goods.getPay_discount_channel();
        String tagStr = goods.getPay_discount_explanation();
        payPopup.setPayDiscount(paymentTag, tagStr);
        payPopup.setOnPayClickListener(new PayPopup.OnPayClickListener() {
            // Each channel submits this goods with its own pay type code: "6", "1", "7", "10", "2"
            // and "9" in the order below.
            @Override
            public void onWechatScanPayClick() {
                payForGoods(PayWxOrderV3Activity.this, goods.getGoods_id(), "6");
            }

            @Override
            public void onWechatPayClick() {
                payForGoods(PayWxOrderV3Activity.this, goods.getGoods_id(), "1");
            }

            @Override
            public void onAlipayScanPayClick() {
                payForGoods(PayWxOrderV3Activity.this, goods.getGoods_id(), "7");
            }

            @Override
            public void onTransferPayClick() {
                payForGoods(PayWxOrderV3Activity.this, goods.getGoods_id(), "10");
            }

            @Override
            public void onAlipayClick() {
                payForGoods(PayWxOrderV3Activity.this, goods.getGoods_id(), "2");
            }

            @Override
            public void onMiniProgramPayClick() {
                payForGoods(PayWxOrderV3Activity.this, goods.getGoods_id(), "9");
            }
        });
        payPopup.showPopupWindow();
    }


    /**
     * The free flow sends a check order without goods or pay type; the paid flow sends the goods
     * and pay type as well. Both pass the type as a string and the urgent flag.
     */
    public final void submitPay(String goodsId, String payType) {
        if (isFree) {
            mPresenter.submitCheckOrder("" + recoverType,
                    contactName,
                    contactPhone, contactWechat, DeviceUtil.getDeviceId(),
                    remark, contactRemark, urgentChecked);
        } else {
            mPresenter.submitRecoveryOrder("" + recoverType,
                    contactName,
                    contactPhone, contactWechat, DeviceUtil.getDeviceId(),
                    remark, contactRemark, goodsId, payType, urgentChecked);
        }
    }

    @Override
    public void showOrderDetail(CallbackGetOrderDetailBean data) {
        // Only a pay status of 2 acts; any other status leaves the page as it is.
        if (data.getPay_status() == 2) {  //已支付
            showContentDialog();
        }
    }

    @Override
    public void queryOrderDetail() {
        // Uses the order number from the most recent showOrderCreated; before any order it is
        // null.
        mPresenter.recoverOrderDetail(orderSn);
    }


    public final void checkPayTip() {
        // With no ck22 tip text the method stops here, so nothing is submitted on this path.
        if (TextUtils.isEmpty(payTipText)) {
            return;
        }
        if (payTipDialog == null) {
            payTipDialog = new UrgentHitDialog(this);
        }
        payTipDialog.setContent(payTipText);
        // The listener is set again on each call; it runs showPayDialog when the tip dialog's
        // back-home action fires.
        payTipDialog.setListener(new UrgentHitDialog.OnBackHomeListener() {
            @Override
            public void onBackHome() {
                submitFromDialog(PayWxOrderV3Activity.this);
            }
        });
        // The tip shows only the first time per page instance; every later call goes straight to
        // showPayDialog.
        if (firstLoad) {
            payTipDialog.show();
            firstLoad = false;
        } else {
            showPayDialog();
        }

    }

    /**
     * Cleared after the first pay tip is shown; no code here sets it back to true.
     */
    public boolean firstLoad = true;
    public MyLabelsV2View labelView;
    /**
     * Taken from ck24 and shown whenever an urgent action is refused.
     */
    public String urgentNotAllowedToast;

    /**
     * Static entry used by the input dialog listener for the tip-then-submit path.
     */
    public static void checkPayTipThenSubmit(PayWxOrderV3Activity activity) {
        activity.checkPayTip();
    }

    /**
     * 输入信息弹窗
     */
    public final void showPayInputDialog() {
        // The dialog is reused, but its listener is set again on each open. On submit it stores
        // the four contact fields, then the free flow and the urgent-on case go to showPayDialog,
        // while the urgent-off case goes through checkPayTip first.
        if (orderDialog == null) {
            orderDialog = new InputMessageDialog(this);
        }
        orderDialog.setSubmitListener(new InputMessageDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String name, String phone, String wx, String remark) {
                setContactName(PayWxOrderV3Activity.this, name);
                setContactPhone(PayWxOrderV3Activity.this, phone);
                setContactWechat(PayWxOrderV3Activity.this, wx);
                setContactRemark(PayWxOrderV3Activity.this, remark);
                if (isFree) {
                    submitFromDialog(PayWxOrderV3Activity.this);
                    return;
                }
                if (!SimplifyUtil.isUrgentOn()) {
                    checkPayTipThenSubmit(PayWxOrderV3Activity.this);
                    return;
                }
                submitFromDialog(PayWxOrderV3Activity.this);
            }
        });
        // The paid button text carries the current price text, e.g. "立即支付" followed by the
        // currency symbol and 29.9 in full-width brackets.
        orderDialog.setSubmitText(isFree ? "免费预约" : ("立即支付" + submitPriceText.getText().toString()));
        orderDialog.showPopupWindow();
    }

    public final void showFreeOrderDialog() {
        // Stores the contact fields like the pay dialog but sends no request. It shows loading,
        // and 1000 ms later, posted on the banner view, closes it and opens the free order result
        // page.
        if (freeOrderDialog == null) {
            freeOrderDialog = new InputMessageDialog(this);
        }
        freeOrderDialog.setSubmitListener(new InputMessageDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String name, String phone, String wx, String remark) {
                setContactName(PayWxOrderV3Activity.this, name);
                setContactPhone(PayWxOrderV3Activity.this, phone);
                setContactWechat(PayWxOrderV3Activity.this, wx);
                setContactRemark(PayWxOrderV3Activity.this, remark);
                showLoadingDialog();
                freeOrderLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        startActivity(FreeOrderResultActivity.class);
                    }
                }, 1000);
            }
        });
        freeOrderDialog.setSubmitText("立即咨询");
        freeOrderDialog.showPopupWindow();
    }

    public final void initGoodsGrid() {
        // Replaces the linear setup from initGoodsList with a 3-column grid and the V3 adapter,
        // and hides the urgent row for the types that use the grid.
        urgentLayout.setVisibility(View.GONE);
        goodsRecycler = findViewById(R.id.rv_good);
        goodsRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        goodsAdapter = new WxOrderGoodV3Adapter();
        goodsRecycler.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(this::onWxGoodsGridClick);
    }

    private void onWxGoodsGridClick(BaseQuickAdapter adapter, View view, int position) {
        selectGoods(position);
    }

    public void scrollToPosition(int yQrCode) {
        // Only the first call scrolls. It records the view's screen top and scrolls by the target
        // y minus that top, e.g. target 1200 with top 200 flings and scrolls to y 1000. Later
        // calls do nothing while the cached value is nonzero.
        if (scrollOffset == 0) {
            int[] located = new int[2];
            scrollView.getLocationOnScreen(located);
            scrollOffset = located[1];
            scrollView.fling(yQrCode - scrollOffset);
            scrollView.smoothScrollTo(0, yQrCode - scrollOffset);
        }
    }
}
