/*
 * Shows one engineer's profile with a contact form and submits a recovery order through
 * MakeOrderPresenter. initToolbar reads the launch extras written by newBundle before it builds
 * the views, because initViews and initExplainList read engineer, config and recoverType. A tap on
 * the pay container checks login, then checks that the phone field is non-empty and a valid mobile
 * number, then calls submitOrder. submitOrder either asks for confirmation in a ConfirmDialog,
 * when the config switch is "on", or calls the presenter directly. The presenter reports success
 * through showMakeOrder, which shows the configured success text in a tip dialog.
 */
package cn.misatix.data.chatrecoverlib.mvp.makeorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtil;
import app.dialog.ConfirmDialog;
import dialog.ContentTipDialog;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.order.EngineerBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.bean.other.RecoverPageConfigBean;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import com.blankj.utilcode.util.RegexUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.utils.StatusBarUtil;
import app.ad.AdConfigUtil;
import cn.tortavan.phone.recovery.R;

/**
 * 工程师详情
 */
public class WxCoderDetailActivity extends BaseActivity<MakeOrderPresenter> implements MakeOrderContract.View2, View.OnClickListener {

    /**
     * Launch data filled by getBundleData. If the intent has no extras they keep their defaults, 0
     * and null.
     */
    public EngineerBean engineer;
    public int recoverType;
    /**
     * Not shown on screen; it is passed unchanged as an argument of makeOrderOfRecovery.
     */
    public String checkResult;
    /**
     * Supplies the explanation list content, the before-submit hint switch and text, and the
     * success text.
     */
    public RecoverPageConfigBean config;

    public RecyclerView explainList;

    @Override
    public void showMakeOrder(MakeOrderBean makeOrderBean) {
        //下单成功
        showSubmitSucceed();

    }

    /**
     * Needs config to be set already, so it may only run after getBundleData. The list shows the
     * free-content strings of the service explanation, one row each.
     */
    public final void initExplainList() {
        explainList = findViewById(R.id.rv_explain);
        BaseQuickAdapter<String, BaseViewHolder> adapter = new WxServiceExplainAdapter();
        explainList.setLayoutManager(new LinearLayoutManager(this));
        explainList.setAdapter(adapter);
        adapter.setNewInstance(config.getService_explain().getContent_free());

    }

    public TextView centerTitle, name, level, description, serviceName;
    public ImageView avatar;

    /**
     * Binds the views and fills the profile. Every form field used later by onClick and
     * submitOrder is bound here, so clicks before this would meet null fields.
     */
    public final void initViews() {
        centerTitle = findViewById(R.id.tv_navigation_bar_center);
        avatar = findViewById(R.id.iv_header);
        name = findViewById(R.id.tv_name);
        level = findViewById(R.id.tv_level);
        description = findViewById(R.id.tv_descrip);
        serviceName = findViewById(R.id.tv_service_name);
        phone = findViewById(R.id.et_phone);
        wx = findViewById(R.id.et_wx);
        qq = findViewById(R.id.et_qq);
        content = findViewById(R.id.ed_content);
        scrollView = findViewById(R.id.scroll_view);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.ll_container_pay).setOnClickListener(this);
        initExplainList();
        name.setText(engineer.getName());
        // Level 3 maps to intermediate and 4 to senior. Any other value, for example 2 or 0, falls
        // to the ordinary engineer label.
        switch (engineer.getLevel()) {
            case 3:
                level.setText("中级工程师");
                break;
            case 4:
                level.setText("高级工程师");
                break;
            default:
                level.setText("普通工程师");
                break;
        }
        description.setText("擅长：" + engineer.getSkill());
        ((RequestBuilder) Glide.with(this).load(engineer.getAvatar()).circleCrop()).into(avatar);
        // Only recoverType 3 gets the chat-record detection label; every other type gets the
        // friend-recovery label.
        if (recoverType == 3) {
            serviceName.setText("微信聊天记录恢复检测");
        } else {
            serviceName.setText("微信好友恢复检测");
        }

    }

    @Override
    public void initEventAndData() {

    }

    /**
     * Reads the four extras under the same keys newBundle writes.
     */
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            recoverType = bundle.getInt(KEY_FOR_RECOVER_TYPE);
            engineer = (EngineerBean) bundle.getSerializable(KEY_FOR_DATA);
            checkResult = bundle.getString(KEY_FOR_CHECK_RESULT);
            config = (RecoverPageConfigBean) bundle.getSerializable(KEY_FOR_CONFIG_DATA);

        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_coder_detail;
    }


    /**
     * Screen Y of the scroll view, captured on the first call. scrollToShowField scrolls only
     * while this is still 0, so once it is set, later calls do nothing.
     */
    public int scrollOffset = 0;

    /**
     * top is a screen Y coordinate. Example: the phone field is at 1500 and the scroll view top is
     * at 200, so offset = 1300; with scrollY at 0 the view smooth-scrolls to 1300.
     */
    public void scrollToShowField(int top) {
        if (scrollOffset == 0) {
            int[] location1 = new int[2];
            scrollView.getLocationOnScreen(location1);
            scrollOffset = location1[1];
            int offset = top - scrollOffset;
            scrollView.fling(offset);
            scrollView.smoothScrollTo(0, scrollView.getScrollY() + offset);
        }

    }

    @Override
    public void initToolbar() {
        // getBundleData must come before initViews, which dereferences engineer and config.
        getBundleData();
        StatusBarUtil.setTransparent(this);
        changStatusDark(false);
        initViews();

    }

    @Override
    public void inject() {
        // Creates the presenter only if none is set yet, so repeated calls keep the same instance.
        if (mPresenter == null) {
            mPresenter = new MakeOrderPresenter();
        }
    }

    public EditText phone, wx, qq, content;
    public NestedScrollView scrollView;


    public static final String KEY_FOR_RECOVER_TYPE = "key_for_recover_type";
    public static final String KEY_FOR_CHECK_RESULT = "key_for_check_result";
    public static final String KEY_FOR_DATA = "key_for_data";
    public static final String KEY_FOR_CONFIG_DATA = "key_for_config_data";

    /**
     * Counterpart of getBundleData. The engineer and config travel as Serializable extras.
     */
    public static Bundle newBundle(int recoverType, String checkResult, EngineerBean data, RecoverPageConfigBean config) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FOR_RECOVER_TYPE, recoverType);
        bundle.putString(KEY_FOR_CHECK_RESULT, checkResult);
        bundle.putSerializable(KEY_FOR_DATA, data);
        bundle.putSerializable(KEY_FOR_CONFIG_DATA, config);

        return bundle;
    }


    @Override
    public void onClick(View v) {

        // Repeated fast taps are dropped before any branch runs.
        if (isFastRepeatClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            finish();
        } else if (id == R.id.ll_container_pay) {
            // A user who is not logged in is sent to login; the form is not validated or
            // submitted.
            if (!SimplifyUtil.checkLogin()) {
                AdConfigUtil.startLogin(this);
                return;
            }
            // An empty phone field gets a toast, and the form scrolls so the phone field comes
            // into view, using its screen Y.
            if (TextUtils.isEmpty(phone.getText().toString())) {
                showToast("请输入手机号");
                int[] location = new int[2];
                phone.getLocationOnScreen(location);
                scrollToShowField(location[1]);
                return;
            }
            // A non-empty phone must also match RegexUtils' exact mobile-number pattern; otherwise
            // only a toast is shown.
            if (!RegexUtils.isMobileExact(phone.getText())) {
                showToast("请输入正确的手机号码");
                return;
            }
            submitOrder();
        }
    }

    /**
     * Created once and reused. Its confirm listener is replaced on every submit, so it always uses
     * the current field values.
     */
    public ConfirmDialog confirmHintPop;

    public final void submitOrder() {

        // Only the exact string "on" enables the confirmation dialog; any other value submits at
        // once.
        if (config.getBefore_submit_hint().getOnoff().equals("on")) {
            //开关点开
            if (confirmHintPop == null) {
                confirmHintPop = new ConfirmDialog(this);
            }
            confirmHintPop.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    // Argument order: recoverType as a decimal string, phone, qq, wx, device id,
                    // check result, note. qq comes before wx.
                    mPresenter.makeOrderOfRecovery(recoverType + "", phone.getText().toString(), qq.getText().toString(), wx.getText().toString(), DeviceUtil.getDeviceId(), checkResult, content.getText().toString());
                }
            });
            confirmHintPop.setContent(config.getBefore_submit_hint().getContent());
            confirmHintPop.show();
        } else {
            mPresenter.makeOrderOfRecovery(recoverType + "", phone.getText().toString(), qq.getText().toString(), wx.getText().toString(), DeviceUtil.getDeviceId(), checkResult, content.getText().toString());
        }
    }

    public ContentTipDialog submitSucceedPop;

    /**
     * Reuses a single dialog and refreshes its text from config each time.
     */
    public final void showSubmitSucceed() {
        if (submitSucceedPop == null) {
            submitSucceedPop = new ContentTipDialog(this);
        }
        submitSucceedPop.setContent(config.getSubmit_succeed_hint().getContent());
        submitSucceedPop.show();
    }

}
