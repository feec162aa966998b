/*
 * Drives a recovery entry screen. On start it asks the presenter for ads, recovery status, a check
 * config and a business config, and the presenter's callbacks fill the banner and two lists. When
 * the recovery status arrives, recoverType decides which text-config keys are fetched, and
 * showTextConfig decodes those JSON strings into list content and the pay-pop text. A check pop
 * scores the user's answers and sends them either to the coder list screen or to a pay pop that
 * also leads there. Orders are paid through the Alipay SDK or the WeChat open SDK, and orderSn is
 * kept so onRecoverCompleted can query the order; pay status 2 opens the check-recover screen.
 */
package cn.misatix.data.chatrecoverlib.mvp.backup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ad.AdConfigUtil;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.chatrecoverlib.autoservice.AblService;
import cn.misatix.data.chatrecoverlib.core.bean.BackUpFileBean;
import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;
import cn.misatix.data.chatrecoverlib.mvp.checkrecover.CheckRecoverActivity;
import cn.misatix.data.chatrecoverlib.mvp.common.popwindow.CheckRecoverPop;
import cn.misatix.data.chatrecoverlib.mvp.makeorder.WxCoderListV3Activity;
import cn.misatix.data.chatrecoverlib.mvp.wechat.userlist.WxUserListActivity;
import cn.misatix.data.http.core.bean.main.GetAdBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.bean.other.RecoverPageCheckConfigBean;
import cn.misatix.data.http.core.bean.other.RecoverPageConfigBean;
import cn.misatix.data.http.core.bean.other.TextConfigBean;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.zld.inlandlib.ui.CommonWebviewActivity;


import app.dialog.CheckResultDialog2;
import app.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;

import app.pay.PayResult;

import app.dialog2.ConfirmDialog3;

import cn.tortavan.phone.recovery.R;

import util.AppLinkUtil;
import app.utils.StatusBarUtil;
import app.util.ToastUtil;

public class BackUpNewV7Activity extends BaseActivity<BackUpPresenter> implements BackUpContract.BackUpView, View.OnClickListener {
    public RecyclerView rvRecover, rvExplain;
    /**
     * Bound to rvExplain and filled with the explain content from either config callback.
     */
    public RecoverExplainV4Adapter sourceAdapter;
    /**
     * Bound to rvRecover, despite its name, and given at most four scene entries.
     */
    public RecoverSceneV4Adapter moreExplainAdapter;
    public ImageView ivLeft, ivRight;
    public TextView tvMid;
    /**
     * Shown at start in initEventAndData and hidden once showBackUpFiles reports at least one
     * file; nothing shown here makes it visible again.
     */
    public RelativeLayout layout;
    public LinearLayout checkLayout;
    public List<BackUpFileBean> list = new ArrayList<>();
    public Banner banner;
    public String payType = "2";
    /**
     * Set by onOrderMade and read later by onRecoverCompleted, so it is null until an order has
     * been made.
     */
    public String orderSn;
    public String goodsId, customerServiceUrl;
    /**
     * Read from the launch extras and 0 when the key is missing; it selects the config keys in
     * showRecoverProgress and showTextConfig and is passed on to the check pop and the coder list.
     */
    public int recoverType;
    public static final String TITLE_KEY = "key_title", DARK_KEY = "key_for_dark";
    public static final String RECOVER_TYPE_KEY = "key_for_recover_type";
    /**
     * Stored from showRecoverProgress but not read by any shown method.
     */
    public int recoverStatus = 0;
    public BaseObserver<String> payObserver;
    /**
     * Filled only by showTextConfig from ck20; while it is null or empty, showPayPop shows
     * nothing.
     */
    public String popText;
    public String title = "微信聊天恢复";
    public boolean darkMode = true;
    /**
     * Stays null until showRecoverPageCheckConfig runs, and both the check pop binding and the
     * score threshold read it.
     */
    public RecoverPageCheckConfigBean checkConfigBean;
    public RecoverPageConfigBean.TabColumnBean tabColumn;
    public RecoverPageConfigBean.ConfigStringBean configString;
    public List<Integer> ints = new ArrayList<>();
    public CheckRecoverPop recoverPop;
    public CheckResultDialog2 popRecover;
    public ConfirmDialog3 wifiDialog;
    public BackUpDelegate delegate;
    public BackUpFileBean backUpFile;

    /**
     * Leaves RECOVER_TYPE_KEY unset, so the opened screen reads recoverType as 0 and falls into
     * the default config branches.
     */
    public static Bundle buildArgs(String title, boolean darkMode) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_KEY, title);
        bundle.putBoolean(DARK_KEY, darkMode);
        return bundle;
    }

    public static Bundle buildArgsWithType(String title, boolean darkMode, int recoverType) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_KEY, title);
        bundle.putBoolean(DARK_KEY, darkMode);
        bundle.putInt(RECOVER_TYPE_KEY, recoverType);
        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recover_mid_v4;
    }

    @Override
    public void inject() {
        if (null == mPresenter) {
            mPresenter = new BackUpPresenter();
        }
    }

    @Override
    public void onClick(View v) {
        // Drops taps that come too quickly after the previous one, so a double tap cannot start
        // two screens or two status checks.
        if (isFastRepeatClick()) return;
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left1 || id == R.id.iv_navigation_bar_left) {
            AdConfigUtil.backHome(this, 0);
            finish();
        } else if (id == R.id.tv_refresh) {
            //刷新
            mPresenter.checkRecoverStatus();
        } else if (id == R.id.ll_contact) {
            //联系客服
            startCoderList("");
        } else if (id == R.id.iv_navigation_bar_right) {
            // The URL and title come from shared preferences, and empty strings are used when they
            // were never stored.
            startActivity(CommonWebviewActivity.class, CommonWebviewActivity.setParms(AppLinkUtil.formatUrl((String) SPCommonUtil.get("mid_service_url", ""))
                    , (String) SPCommonUtil.get("mid_service_title", "")));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initEventAndData() {
        // Needs initViews to have run first, because layout is only assigned there.
        layout.setVisibility(View.VISIBLE);
        mPresenter.loadAds();
        mPresenter.checkRecoverStatus();
        mPresenter.fetchCheckConfig();
        mPresenter.fetchBusinessConfig();
    }

    @Override
    public void initToolbar() {
        // Runs first so that darkMode and title are read before the status bar style and the title
        // text use them.
        getBundleData();
        StatusBarUtil.setTransparent(this);
        changStatusDark(darkMode);
        initViews();
        // Has to come after initViews, which is where tvMid is looked up.
        tvMid.setText(title);
    }

    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When extras exist but have no title, the title becomes "" and not the field's
            // default text; without any extras, all three fields keep their initial values.
            title = bundle.getString(TITLE_KEY, "");
            darkMode = bundle.getBoolean(DARK_KEY, true);
            //打开恢复类型
            recoverType = bundle.getInt(RECOVER_TYPE_KEY);
        }
    }

    public List<GetAdBean> adList = new ArrayList<>();

    @Override
    public void showAds(List<GetAdBean> bannerList) {
        // The banner items are GetAdBean objects, which is why the image loader in initBanner
        // casts each path back to GetAdBean.
        adList = bannerList;
        banner.setImages(bannerList);
        banner.start();
    }

    @Override
    public void showBtnOfNeedCameraPermissionSuccess(View v) {

    }

    @Override
    public void showBtnOfNeedWritePermissionSuccess(View v) {

    }

    public final void initViews() {
        ivLeft = findViewById(R.id.iv_navigation_bar_left);
        tvMid = findViewById(R.id.tv_navigation_bar_center);
        layout = findViewById(R.id.rl_recover_mid);
        checkLayout = findViewById(R.id.ll_check_pay);
        banner = findViewById(R.id.banner);
        rvRecover = findViewById(R.id.rv_recover);
        rvExplain = findViewById(R.id.rv_explain);
        rvRecover.setLayoutManager(new LinearLayoutManager(this));
        rvExplain.setLayoutManager(new LinearLayoutManager(this));
        sourceAdapter = new RecoverExplainV4Adapter();
        moreExplainAdapter = new RecoverSceneV4Adapter();
        rvRecover.setAdapter(moreExplainAdapter);
        rvExplain.setAdapter(sourceAdapter);
        ivRight = findViewById(R.id.iv_navigation_bar_right);
        // This visibility is overwritten a few lines down by the mid_service_on preference, which
        // defaults to hidden.
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(this);
        boolean isMidService = (boolean) SPCommonUtil.get("mid_service_on", false);
        ivRight.setVisibility(isMidService ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_refresh).setOnClickListener(this);
        findViewById(R.id.ll_contact).setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);

        StatusBarUtil.setTransparent(this);
        // Records whether the draw-over-other-apps permission is granted: 1 if it is, 0 if not.
        if (!PermissionUtils.isGrantedDrawOverlays()) {
            permissionStatus = 0;
        } else {
            permissionStatus = 1;
        }
        initBanner();
    }

    public int permissionStatus = 0;

    public final void initBanner() {
        banner.setDelayTime(4000);
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.setOutlineProvider(new ViewOutlineProvider() {

            @Override
            public void getOutline(View view, Outline outline) {
                // Rounds all four corners with an 8dp radius; setClipToOutline below makes the
                // page images follow this shape.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ConvertUtils.dp2px(8.0F));
            }
        });
        banner.setClipToOutline(true);
        banner.setOffscreenPageLimit(1);
        // Posted so that it runs after layout, once the banner has a measured width.
        banner.post(new Runnable() {
            @Override
            public void run() {
                int width = banner.getWidth();
                // Keeps a 335:120 aspect ratio using integer division; for example, a width of 670
                // gives 670*120/335 = 240.
                int height = width * 120 / 335;
                // The cast assumes the banner sits inside a LinearLayout.
                LinearLayout.LayoutParams para2 = (LinearLayout.LayoutParams) banner.getLayoutParams();
                para2.width = width;
                para2.height = height;
                banner.setLayoutParams(para2);
            }
        });
        //设置Imageloader
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                GetAdBean bean = (GetAdBean) path;
                Glide.with(context)
                        .load(bean.getPic_url())
                        .into(imageView);
            }
        });
    }

    @Override
    public void onBackPressed() {
        AdConfigUtil.backHome(this, 0);
        finish();
    }

    @Override
    public void showTextConfig(TextConfigBean bean) {
        // Each config field is a JSON string that Gson decodes into a ConfigBean with a content
        // list; ck11 always feeds the explain list.
        RecoverPageConfigBean.ConfigBean ck11Bean = new Gson().fromJson(bean.getCk11(), RecoverPageConfigBean.ConfigBean.class);
        RecoverPageConfigBean.ConfigBean ck10Bean = new Gson().fromJson(bean.getCk10(), RecoverPageConfigBean.ConfigBean.class);
        RecoverPageConfigBean.ConfigBean ck32Bean = null;
        // Chooses the scene config by recover type: 3→ck40, 14→ck30, 15→ck39, 16→ck32, 17→ck37,
        // 18→ck36, and every other type, including 0 and 2, uses ck38.
        switch (recoverType) {
            case 3:
                ck32Bean = new Gson().fromJson(bean.getCk40(), RecoverPageConfigBean.ConfigBean.class);
                break;
            case 14:
                ck32Bean = new Gson().fromJson(bean.getCk30(), RecoverPageConfigBean.ConfigBean.class);
                break;
            case 15:
                ck32Bean = new Gson().fromJson(bean.getCk39(), RecoverPageConfigBean.ConfigBean.class);
                break;
            case 16:
                ck32Bean = new Gson().fromJson(bean.getCk32(), RecoverPageConfigBean.ConfigBean.class);
                break;
            case 17:
                ck32Bean = new Gson().fromJson(bean.getCk37(), RecoverPageConfigBean.ConfigBean.class);
                break;
            case 18:
                ck32Bean = new Gson().fromJson(bean.getCk36(), RecoverPageConfigBean.ConfigBean.class);
                break;
            default:
                ck32Bean = new Gson().fromJson(bean.getCk38(), RecoverPageConfigBean.ConfigBean.class);
                break;
        }

        sourceAdapter.setNewInstance(ck11Bean.getContent());
        List<String> subData = ck32Bean.getContent();
        // Keeps only the first four scenes; six entries become entries 0–3, and lists with four or
        // fewer are used as they are.
        if (subData.size() >= 4) {
            subData = subData.subList(0, 4);
        }
        moreExplainAdapter.setNewInstance(subData);
        // Saved for showPayPop, which stays silent until this has been set.
        popText = bean.getCk20();
        tabColumn = new Gson().fromJson(bean.getCk12(), RecoverPageConfigBean.TabColumnBean.class);
        configString = new Gson().fromJson(bean.getCk25(), RecoverPageConfigBean.ConfigStringBean.class);
    }

    @Override
    public void showRecoverPageConfig(RecoverPageConfigBean bean) {
        sourceAdapter.setNewInstance(bean.getRecovery_explain().getContent());
        List<String> subData = bean.getRecovery_scene().getContent();
        if (subData.size() >= 4) {
            subData = subData.subList(0, 4);
        }
        moreExplainAdapter.setNewInstance(subData);
        // Stored here but not read by any shown method; the contact button opens the coder list
        // instead.
        customerServiceUrl = bean.getTab_column().getCustomer_service_url();
    }

    @Override
    public void showSimpleRecoverPageConfig(RecoverPageConfigBean bean) {

    }

    // checks whether AblService is listed among the enabled accessibility services
    public final boolean isAccessibilityServiceEnabled() {
        // Builds the "package/fully.qualified.ClassName" form that the system uses for each entry
        // in the enabled services list.
        String serviceName = getPackageName() + "/" + AblService.class.getCanonicalName();
        int enabled;
        try {
            // A failed read counts as disabled, so the method then returns false.
            enabled = Settings.Secure.getInt(getContentResolver(), "accessibility_enabled", 0);
        } catch (Exception e) {
            e.printStackTrace();
            enabled = 0;
        }
        if (1 == enabled) {
            // The enabled services setting is one string with entries separated by ':'; each entry
            // is compared against serviceName without regard to case.
            TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
            String services = Settings.Secure.getString(getContentResolver(), "enabled_accessibility_services");
            if (services != null) {
                splitter.setString(services);
                while (splitter.hasNext()) {
                    if (splitter.next().equalsIgnoreCase(serviceName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void showGoodList(GoodListBean bean) {
        // An empty or null price array leaves goodsId unchanged; otherwise only the first entry's
        // id is kept.
        if (ListUtils.isNullOrEmpty(bean.getGoods_price_array())) {
            showToast("获取商品列表失败");
            return;
        }
        goodsId = bean.getGoods_price_array().get(0).getGoods_id();
    }

    @Override
    public void showNoOrderTip() {

    }

    @Override
    public void showOrderDetail(CallbackGetOrderDetailBean bean) {
        // Only pay status 2 moves on, opening the check-recover screen and hiding the check/pay
        // layout; any other status leaves the screen unchanged.
        if (bean.getPay_status() == 2) {
            startActivity(CheckRecoverActivity.class);
            checkLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOrderMade(MakeOrderBean bean, String payType) {
        // Stored before paying so that onRecoverCompleted can query this same order later.
        orderSn = bean.getOrder_sn();
        // This is the parameter, not the payType field; values other than "1" and "2" make no
        // payment call.
        if (payType.equals("1")) {
            //微信
            payByWechat(bean.getUrl());
        } else if (payType.equals("2")) {
            //支付宝
            payByAlipay(bean.getUrl());
        }
    }

    public void payByAlipay(String payInfo) {
        // The blocking PayTask call runs inside map, so the schedulers added by RxUtils decide its
        // thread; the subscription is kept so that onDestroy can dispose it.
        payObserver = Observable
                .just(payInfo)
                .map(prePayParam -> payWithAlipay(prePayParam))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(null) {
                    @Override
                    public void onNext(String result) {
                        handlePayResult(result);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        showToast("支付失败");
                    }
                });
    }

    private String payWithAlipay(String payInfo) throws Exception {
        PayTask alipay = new PayTask(mActivity);
        // The second argument asks the SDK to show its own loading view; the returned string is
        // the raw result that PayResult parses.
        String mResult = alipay.pay(payInfo, true);
        return mResult;
    }

    public void handlePayResult(String result) {
        PayResult payResult = new PayResult(result);
        String resultStatus = payResult.getResultStatus();
        // Only 9000 starts the presenter's delayed loading. The codes 4000, 4001 and 6002 each
        // show their own toast, while 6001 and any code not listed here show nothing.
        if (resultStatus.equals("9000")) {
            mPresenter.showDelayedLoading();
        } else if (resultStatus.equals("4000")) {
            showToast(getString(R.string.toast_no_alipay));
        } else if (resultStatus.equals("4001")) {
            showToast(getString(R.string.toast_alipay_erro));
        } else if (resultStatus.equals("6001")) {
            // no message for this status
        } else if (resultStatus.equals("6002")) {
            showToast(getString(R.string.toast_network));
        }
    }

    public final void payByWechat(String payInfo) {
        // the order url carries the WeChat pay request as key=value pairs joined by '&'
        String[] strings = payInfo.split("&");
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < strings.length; i++) {
            // The limit of 2 splits only at the first '=', so a value with '=' in it stays whole:
            // "sign=ab==" gives the key sign and the value "ab==".
            String[] temp = strings[i].split("=", 2);
            // Pairs with an empty key are skipped, and a key that appears twice keeps its last
            // value.
            if (!TextUtils.isEmpty(temp[0])) {
                map.put(temp[0], temp[1]);
            }
        }

        // Keys missing from the map leave the matching PayReq fields null.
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

    @Override
    public void showWxUserList(List<WxUserBean> list) {
        startActivity(WxUserListActivity.class, WxUserListActivity.newArguments(list));
    }

    @Override
    public void showBackUpFiles(List<BackUpFileBean> list) {
        this.list = list;
        // An empty list keeps the layout as it is; a non-empty list hides it.
        if (list.size() > 0) {
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRecoverProgress(int status) {
        recoverStatus = status;
        // Only types 2, 15 and 16 request text config, and each request includes the same scene
        // key that showTextConfig picks for that type (ck38, ck39, ck32); other types fetch
        // nothing here, so showTextConfig and popText stay unset.
        switch (recoverType) {
            case 2:
                mPresenter.fetchTextConfig("ck38,ck11,ck12,ck13,ck20,ck25");
                break;
            case 15:
                mPresenter.fetchTextConfig("ck39,ck11,ck12,ck13,ck20,ck25");
                break;
            case 16:
                mPresenter.fetchTextConfig("ck32,ck11,ck12,ck13,ck20,ck25");
                break;
        }

    }


    @Override
    public void showRecoverTip() {
        ToastUtil.show("解析数据失败");
    }

    @Override
    public void showLoading(String msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void onRecoverCompleted() {
        // Uses orderSn from the last onOrderMade call.
        mPresenter.queryOrderStatus(orderSn);
    }

    @Override
    public void showRemainingCount(int type) {
        // Only type 0 starts the delayed loading; any other count is ignored.
        if (type == 0) {
            mPresenter.showDelayedLoading();
        }
    }

    @Override
    public void showRecoverPageCheckConfig(RecoverPageCheckConfigBean checkConfigBean) {
        this.checkConfigBean = checkConfigBean;
    }

    public final void showCheckRecoverPop() {
        // The pop is created once and reused, but its config and answer listener are bound again
        // on every show so that they reflect the current checkConfigBean and recoverType.
        if (recoverPop == null) {
            recoverPop = new CheckRecoverPop(this);
        }
        recoverPop.bindConfig(checkConfigBean, recoverType);
        recoverPop.setAnswerListener((score, selected, isForce) -> handleCheckResult(score, selected, isForce));
        recoverPop.showPopupWindow();
    }

    private void handleCheckResult(int score, String selected, boolean isForce) {
        // A forced answer skips the score check and goes straight to the coder list.
        if (isForce) {
            startCoderList(selected);
            return;
        }
        // The comparison is strict: with a threshold of 60, a score of 61 opens the coder list and
        // a score of 60 shows the pay pop.
        if (score > checkConfigBean.getEnable_recover_score()) {
            startCoderList(selected);
        } else {
            showPayPop(selected);
        }
    }

    public ConfirmDialog3 tipDialog;
    public final void showNoDataDialog() {
        // Created on first use and reused afterwards; confirming closes this screen.
        if (tipDialog == null) {
            tipDialog = new ConfirmDialog3(this);
        }
        tipDialog.setTitle("提示");
        tipDialog.setContent("很遗憾，经初步检测，您的微信数据已彻底丢失，无法恢复");
        tipDialog.setConfirmText("我知道了");
        tipDialog.setConfirmListener(() -> closeActivity());
        tipDialog.show();
    }

    private void closeActivity() {
        finish();
    }

    public final void showWifiTipDialog() {
        if (wifiDialog == null) {
            wifiDialog = new ConfirmDialog3(this);
        }
        wifiDialog.setTitle("提示");
        wifiDialog.setContent("恢复过程中需手机保持WiFi连接状态且中途不能切换网路，否则可能造成恢复失败！请先连接WiFi。");
        wifiDialog.setConfirmText("去设置");
        wifiDialog.setConfirmListener(new ConfirmDialog3.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Closes the dialog before opening the system Wi-Fi settings screen.
                wifiDialog.dismiss();
                //跳转设置
                Intent wifiSettingsIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                startActivity(wifiSettingsIntent);
            }
        });
        wifiDialog.show();
    }

    public final void disposePayObserver() {
        // Skips disposal when no payment has started or the subscription has already finished or
        // been disposed.
        if (null != payObserver && !payObserver.isDisposed()) {
            payObserver.dispose();
        }
    }

    @Override
    public void onDestroy() {
        // Disposed before super.onDestroy so that a late Alipay result does not reach
        // handlePayResult on a destroyed screen.
        disposePayObserver();
        super.onDestroy();
    }

    public final void startCoderList(String selected) {
        // Only recoverType is forwarded to the coder list screen.
        startActivity(WxCoderListV3Activity.class, WxCoderListV3Activity.newInstance(recoverType));
    }

    public final void showLoadingDialog(String msg) {
        // One loading dialog is created lazily and reused, so each call just replaces its text;
        // hideLoading does nothing until it exists.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setContent(msg);
        loadingDialog.show();
    }

    public LoadingDialog loadingDialog;

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public final void showPayPop(String selected) {
        // Returns without showing anything until showTextConfig has supplied non-empty text.
        if (TextUtils.isEmpty(popText)) return;
        if (popRecover == null) {
            popRecover = new CheckResultDialog2(this);
        }
        // The listener is set again on each show so that it captures the current selected value.
        popRecover.setListener(view -> {
            BackUpNewV7Activity.openCoderList(BackUpNewV7Activity.this, selected);
        });
        popRecover.setContent(popText);
        popRecover.show();
    }

    public static void openCoderList(BackUpNewV7Activity backUpNewV7Activity, String selected) {
        backUpNewV7Activity.startCoderList(selected);
    }
}
