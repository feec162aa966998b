/*
 * Lets the user book a free recovery service and shows how the booking page is laid out.
 * getBundleData reads the type and title from the extras, and initViews finds the views and sets
 * up the four adapters. The presenter is asked for the ck63 text config, and showTextConfig parses
 * it into the config that bindData uses to fill the page. The submit button checks login and the
 * phone number, then either opens the customer service page or asks for confirmation and submits
 * through the presenter. The pay area routes by recoverType and the app's package name.
 */
package cn.misatix.data.chatrecoverlib.mvp.makeorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.OrderSuccessDialog;
import app.dialog.WxOrderHitDialog;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.chatrecoverlib.core.bean.FreeOrderConfigBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.bean.other.TextConfigBean;
import cn.misatix.data.http.core.event.FreeMakeOrderEvent;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import com.blankj.utilcode.util.RegexUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.zld.inlandlib.ui.CommonWebviewActivity;

import util.AppLinkUtil;
import app.utils.StatusBarUtil;
import app.util.ToastUtil;

import app.device.DeviceUtil;

import app.common.RxBus;
import app.ad.AdConfigUtil;
import app.context.AppContext;
import app.listener.OnViewClickListener;
import cn.tortavan.phone.recovery.R;

public class FreeWxOrderV2Activity extends BaseActivity<RecoverOrderPresenter> implements OrderContract.View2, View.OnClickListener {

    /**
     * Extra key for the int recover type that getBundleData reads; buildArguments writes this key
     * and KEY_RECOVER_TITLE.
     */
    public static final String KEY_RECOVER_TYPE = "key_for_recover_type";
    public static final String KEY_RECOVER_TITLE = "key_for_recover_title";
    public static final String KEY_CHECK_RESULT = "key_for_check_result";
    public static final String KEY_CONFIG_DATA = "key_for_config_data";
    public ImageView headerImage;
    public TextView titleText;
    public TextView subtitleText;
    public TextView submitButton;
    public EditText phoneEdit;
    public EditText wxEdit;
    public EditText qqEdit;
    public EditText contentEdit;
    public NestedScrollView scrollView;
    /**
     * Screen top of the scroll view, cached by scrollToInput; zero means it has not been measured
     * yet.
     */
    public int scrollOffset;

    public RecyclerView explainRecycler;
    public RecyclerView recoverTypeRecycler;
    public RecyclerView hitRecycler;

    public FreeServiceExplainAdapter explainAdapter;
    public FreeRecoverTypeAdapter recoverTypeAdapter;

    public FreeServiceExplainAdapter hitAdapter;
    public TextView hitSummaryText;

    public RelativeLayout payLayout;
    public TextView freeOrderButton;
    public TextView freeOrderSubText;

    public TextView typeTitle;
    public TextView explainTitle;
    public TextView hitTitle;
    public LinearLayout recoverTypeLayout;
    public LinearLayout explainLayout;
    public LinearLayout hitLayout;
    public RecyclerView imgRecycler;

    public FreeImgAdapter imgAdapter;
    /**
     * The checked type in the grid and its adapter position, kept so a new pick can uncheck it and
     * refresh only that row.
     */
    public FreeOrderConfigBean.FreeTypeBean.TypeListBean selectedType;
    public int selectedPosition;
    /**
     * Type id sent with the booking and used to route the pay area; it comes from the extras, or
     * from the grid when there are no extras or when the user picks a type.
     */
    public int recoverType;
    public OrderSuccessDialog succeedDialog;
    public FreeOrderConfigBean config;
    /**
     * True when the activity started with no extras; bindData then shows the type grid and takes
     * recoverType from its first entry.
     */
    public boolean noExtras;
    public String recoverTitle;
    public WxOrderHitDialog confirmDialog;
    public String extraText;

    /**
     * 跳转微信号回收
     *
     * @param recoverType  回收类型
     * @param recoverTitle 回收类型名称
     * @return 启动参数
     */
    public static Bundle buildArguments(int recoverType, String recoverTitle) {
        Bundle args = new Bundle();
        args.putInt(KEY_RECOVER_TYPE, recoverType);
        args.putString(KEY_RECOVER_TITLE, recoverTitle);
        return args;
    }

    /**
     * A missing type key reads as 0, the Bundle.getInt default, and a missing title reads as null.
     */
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            recoverType = bundle.getInt(KEY_RECOVER_TYPE);
            recoverTitle = bundle.getString(KEY_RECOVER_TITLE);
            noExtras = false;
        } else {
            noExtras = true;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_free_order_v2;
    }

    @Override
    public void showTextConfig(TextConfigBean bean) {
        try {
            // The ck63 entry holds the page config as JSON; a parse failure, or any exception
            // thrown while binding, is printed and leaves the page partly or wholly unfilled.
            config = new Gson().fromJson(bean.getCk63(), FreeOrderConfigBean.class);
            bindData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initEventAndData() {
        String params = "ck63";
        // The presenter answers through showTextConfig, which parses and binds the result.
        mPresenter.loadTextConfig(params);
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setTranslucent(this);
        changStatusDark(false);
        // Reads the extras and finds the views, so noExtras and every view field are set for
        // bindData.
        getBundleData();
        initViews();
    }

    @Override
    public void inject() {
        // Creates the presenter only when none exists, so a repeated call keeps the existing one.
        if (mPresenter == null) {
            mPresenter = new RecoverOrderPresenter();
        }
    }

    public final void initExplainRecycler() {
        explainRecycler = findViewById(R.id.rv_explain);
        explainAdapter = new FreeServiceExplainAdapter();
        explainRecycler.setLayoutManager(new LinearLayoutManager(this));
        explainRecycler.setAdapter(explainAdapter);
    }

    public final void initHitRecycler() {
        hitRecycler = findViewById(R.id.rv_hit);
        hitAdapter = new FreeServiceExplainAdapter();
        hitRecycler.setLayoutManager(new LinearLayoutManager(this));
        hitRecycler.setAdapter(hitAdapter);
    }

    public final void initImgRecycler() {
        imgRecycler = findViewById(R.id.rv_img);
        imgAdapter = new FreeImgAdapter();
        imgRecycler.setLayoutManager(new LinearLayoutManager(this));
        imgRecycler.setAdapter(imgAdapter);
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that come too soon after the previous one, as judged by the base class
        // check.
        if (isFastRepeatClick()) {
            return;
        }
        if (v.getId() == R.id.iv_navigation_bar_left) {
            finish();
        } else if (v.getId() == R.id.ll_container_pay) {
            // Booking needs a logged-in user; otherwise the login screen opens and no field is
            // checked.
            if (!SimplifyUtil.checkLogin()) {
                AdConfigUtil.startLogin(this);
                return;
            }
            // An empty phone field shows a toast and scrolls the form to bring the field into
            // view.
            if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                showToast("请输入手机号");
                int[] location = new int[2];
                phoneEdit.getLocationOnScreen(location);
                scrollToInput(location[1]);
                return;
            }
            // The number must pass RegexUtils.isMobileExact, which matches a full mainland mobile
            // number; other text only shows a toast.
            if (!RegexUtils.isMobileExact(phoneEdit.getText())) {
                showToast("请输入正确的手机号码");
                return;
            }
            // The config comes back from the presenter; until it is parsed, the button does
            // nothing after validation.
            if (config == null) {
                return;
            }
            // A free_submit status of 0 opens the customer service web page instead of booking;
            // any other status asks for confirmation.
            if (config.getFree_submit().getStatus() == 0) {
                startActivity(CommonWebviewActivity.class, CommonWebviewActivity.setParms(AppLinkUtil.formatUrl(config.getFree_submit().getCustomer_service_url()), "官方客服"));
            } else {
                // Confirmed, the booking goes to the backend; its answer shows the success dialog.
                showConfirmDialog();
            }
        } else if (v.getId() == R.id.rl_free_order) {
            // 类型 16 直接进入加好友页面
            if (recoverType == 16) {
                startActivity(WxIDAddFriendActivity.class, WxIDAddFriendActivity.buildArguments(recoverType));
            } else {
                // For types other than 16, the package name picks the target: one package posts a
                // FreeMakeOrderEvent on RxBus, the listed packages open their own pay or list
                // screen, and all others open PayWxOrderV2Activity.
                switch (AppContext.getContext().getPackageName()) {
                    case "com.zlj.wechat.recover.restore.helper":
                        RxBus.getDefault().post(new FreeMakeOrderEvent(recoverType));
                        break;
                    case "cn.tortavan.phone.recovery":
                    case "cn.tortavan.picture.recover.repair":
                    case "cn.tortavan.picture.scanner.master":
                    case "cn.tortavan.wechat.recovery.helper":
                        startActivity(PayWxOrderV3Activity.class, PayWxOrderV3Activity.buildRecoverTypeBundle(recoverType));
                        break;
                    case "cn.yunzhimi.picture.scanner.spirit":
                    case "cn.yunzhimi.imagetotext.ocr":
                        startActivity(WxCoderListV2Activity.class, WxCoderListV2Activity.newBundle(recoverType));
                        break;
                    default:
                        startActivity(PayWxOrderV2Activity.class, PayWxOrderV2Activity.buildArguments(recoverType));
                        break;
                }
            }
        } else if (v.getId() == R.id.tv_copy_phone) {
            // Copies the phone number into the WeChat field after the same empty and format checks
            // used for booking, but without scrolling.
            if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                ToastUtil.show("请输入手机号");
                int[] location = new int[2];
                phoneEdit.getLocationOnScreen(location);
                return;
            }
            if (!RegexUtils.isMobileExact(phoneEdit.getText())) {
                ToastUtil.show("请输入正确的手机号码");
                return;
            }
            wxEdit.setText(phoneEdit.getText().toString());
        }
    }

    public final void initRecoverTypeRecycler() {
        recoverTypeRecycler = findViewById(R.id.rv_recover_type);
        recoverTypeAdapter = new FreeRecoverTypeAdapter();
        // Three-column grid of recovery types.
        recoverTypeRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        recoverTypeRecycler.setAdapter(recoverTypeAdapter);
        recoverTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Keeps a single selection: it unchecks the previous item and refreshes its row,
                // then checks the tapped one.
                if (selectedType != null) {
                    selectedType.setSelect(false);
                    recoverTypeAdapter.notifyItemChanged(selectedPosition);
                }
                FreeOrderConfigBean.FreeTypeBean.TypeListBean item = (FreeOrderConfigBean.FreeTypeBean.TypeListBean) adapter.getData().get(position);
                item.setSelect(true);
                recoverTypeAdapter.notifyItemChanged(position);
                selectedType = item;
                selectedPosition = position;
                // The picked type becomes recoverType, which the booking and the pay area then
                // use.
                recoverType = selectedType.getType_id();
            }
        });
    }

    public final void bindData() {

        // free_comb_info, free_submit and pay_submit are read without null checks; if one is
        // absent, the exception stops binding and showTextConfig catches it.
        Glide.with(this).load(config.getFree_comb_info().getIcon_url()).into(headerImage);
        titleText.setText(config.getFree_comb_info().getTitle());
        subtitleText.setText(config.getFree_comb_info().getTitle_subhead());
        submitButton.setText(config.getFree_submit().getButton_text());
        // Each optional section hides its container when its list is null or empty, and otherwise
        // hands the list to its adapter.
        if (config.getFree_explain() == null || ListUtils.isNullOrEmpty(config.getFree_explain().getContent_list())) {
            explainLayout.setVisibility(View.GONE);
        } else {
            explainAdapter.setNewInstance(config.getFree_explain().getContent_list());
        }
        if (config.getFree_type() == null || ListUtils.isNullOrEmpty(config.getFree_type().getType_list())) {
            recoverTypeLayout.setVisibility(View.GONE);
        } else {
            // The first type starts checked; its id replaces recoverType only when no extras
            // supplied one.
            selectedType = config.getFree_type().getType_list().get(0);
            selectedPosition = 0;
            selectedType.setSelect(true);
            recoverTypeAdapter.setNewInstance(config.getFree_type().getType_list());
            if (noExtras) {
                recoverType = selectedType.getType_id();
            }
        }
        if (config.getFree_hit() == null || ListUtils.isNullOrEmpty(config.getFree_hit().getContent_list())) {
            hitLayout.setVisibility(View.GONE);
        } else {
            hitAdapter.setNewInstance(config.getFree_hit().getContent_list());
        }
        if (config.getBottom_adimg_url() == null || ListUtils.isNullOrEmpty(config.getBottom_adimg_url().getImg_url_list())) {
            imgRecycler.setVisibility(View.GONE);
        } else {
            imgAdapter.setNewInstance(config.getBottom_adimg_url().getImg_url_list());
        }

        // The pay area shows only when onoff equals "on", with the main and sub button texts from
        // pay_submit.
        if (config.getPay_submit().getOnoff().equals("on")) {
            payLayout.setVisibility(View.VISIBLE);
            freeOrderButton.setText(config.getPay_submit().getButton_text());
            freeOrderSubText.setText(config.getPay_submit().getButton_text_sub());
        } else {
            payLayout.setVisibility(View.GONE);
        }

        // This overrides the earlier grid visibility. With extras the type is fixed, so the grid
        // is hidden and the type name is added to the title: title A and name B give "A-B".
        if (noExtras) {
            recoverTypeLayout.setVisibility(View.VISIBLE);
            titleText.setText(config.getFree_comb_info().getTitle());
        } else {
            recoverTypeLayout.setVisibility(View.GONE);
            titleText.setText(config.getFree_comb_info().getTitle() + "-" + recoverTitle);
        }
        if (config.getFree_type() != null) {
            typeTitle.setText(config.getFree_type().getTitle());
        }
        if (config.getFree_explain() != null) {
            explainTitle.setText(config.getFree_explain().getTitle());
        }
        if (config.getFree_hit() != null) {
            hitTitle.setText(config.getFree_hit().getTitle());
        }
    }

    /**
     * Must run before bindData, which writes into these views and adapters without checking them.
     */
    public final void initViews() {
        headerImage = findViewById(R.id.iv_header);
        titleText = findViewById(R.id.tv_title);
        subtitleText = findViewById(R.id.tv_title_sub);
        submitButton = findViewById(R.id.tv_btn_submit);
        hitSummaryText = findViewById(R.id.tv_hit);
        payLayout = findViewById(R.id.rl_free_order);
        freeOrderButton = findViewById(R.id.tv_free_order);
        freeOrderSubText = findViewById(R.id.tv_free_order_sub);
        typeTitle = findViewById(R.id.tv_title1);
        explainTitle = findViewById(R.id.tv_title2);
        hitTitle = findViewById(R.id.tv_title3);
        recoverTypeLayout = findViewById(R.id.ll_recover_type);
        explainLayout = findViewById(R.id.ll_explain);
        hitLayout = findViewById(R.id.ll_hit);
        phoneEdit = findViewById(R.id.et_phone);
        wxEdit = findViewById(R.id.et_wx);
        qqEdit = findViewById(R.id.et_qq);
        contentEdit = findViewById(R.id.ed_content);
        scrollView = findViewById(R.id.scroll_view);
        // Each list gets its adapter here; bindData fills it later with setNewInstance.
        initExplainRecycler();
        initRecoverTypeRecycler();
        initHitRecycler();
        initImgRecycler();
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.ll_container_pay).setOnClickListener(this);
        findViewById(R.id.rl_free_order).setOnClickListener(this);
        findViewById(R.id.tv_copy_phone).setOnClickListener(this);
    }

    public void scrollToInput(int inputY) {
        // Measures and scrolls only while scrollOffset is still zero; once a nonzero top is
        // stored, later calls return without scrolling.
        if (scrollOffset == 0) {
            int[] location = new int[2];
            scrollView.getLocationOnScreen(location);
            // Offset is the scroll view's top on screen; the current scroll is added so the target
            // is within the content. Example: input at y 900, view top at 200, no scroll give 700.
            scrollOffset = location[1];
            int scrollY = scrollView.getScrollY() + inputY - scrollOffset;
            scrollView.smoothScrollTo(0, scrollY);
        }
    }


    public final void showConfirmDialog() {
        // The dialog is built once and reused; the listener is set again on each show, with the
        // same behavior every time.
        if (confirmDialog == null) {
            confirmDialog = new WxOrderHitDialog(this);
        }
        confirmDialog.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read when the user confirms, not when the dialog opens, so edits
                // made before confirming are sent; the type goes as a decimal string.
                mPresenter.submitCheckOrder("" + recoverType,
                        phoneEdit.getText().toString(),
                        qqEdit.getText().toString(),
                        wxEdit.getText().toString(),
                        DeviceUtil.getDeviceId(), extraText, contentEdit.getText().toString(), false);
            }
        });
        confirmDialog.show();
    }


    @Override
    public void showMakeOrder(MakeOrderBean bean) {
        // 提交成功
        showSucceedDialog();
    }

    /**
     * 显示预约成功界面
     */
    public final void showSucceedDialog() {
        // The dialog is built once; its title and content are read from free_submit_succeed_hint
        // on each show, so config must already be parsed.
        if (succeedDialog == null) {
            succeedDialog = new OrderSuccessDialog(this);
        }
        succeedDialog.setTitle(config.getFree_submit_succeed_hint().getTitle());
        succeedDialog.setContent(config.getFree_submit_succeed_hint().getContent());
        succeedDialog.setBackHomeListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Back home only closes the dialog; the booking page stays open.
                succeedDialog.dismiss();
            }
        });
        succeedDialog.show();
    }

    /**
     * This and the View2 callbacks below have empty bodies, so calls to them leave the page
     * unchanged.
     */
    @Override
    public void queryOrderDetail() {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showOrderCreated(MakeOrderBean bean, String orderId) {

    }

    @Override
    public void showGoodList(GoodListBean bean) {

    }

    @Override
    public void showCount(int bean) {

    }

    @Override
    public void showOrderDetail(CallbackGetOrderDetailBean bean) {

    }
}
