/*
 * Form screen where a logged-in user submits a free recovery-check order. Its recover type, check
 * result and page config come from the intent extras. initToolbar reads the extras before building
 * the views, because the explain list and both dialogs read configData. Tapping ll_container_pay
 * checks login and then validates the phone number, scrolling to the field when it is empty. It
 * submits through RecoverOrderPresenter, optionally after a confirmation dialog. Of the presenter
 * callbacks, showMakeOrder is the only one with a body, and it shows the success dialog.
 */
package cn.misatix.data.chatrecoverlib.mvp.makeorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.bean.other.RecoverPageConfigBean;
import cn.misatix.data.http.core.bean.other.TextConfigBean;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import com.blankj.utilcode.util.RegexUtils;

import app.device.DeviceUtil;

import app.dialog.OrderSuccessDialog;
import app.dialog.WxOrderHitDialog;

import app.ad.AdConfigUtil;

import cn.tortavan.phone.recovery.R;

import app.utils.StatusBarUtil;

public class FreeWxOrderActivity extends BaseActivity<RecoverOrderPresenter> implements OrderContract.View2, View.OnClickListener {
    /**
     * Set from the extras. A value of 3 selects the chat-record header, and any other value,
     * including the default 0, selects the friend-recovery header.
     */
    public int recoverType;
    public String checkResult;

    public ImageView headerView;
    public EditText phoneEdit;
    public EditText wxEdit;
    public TextView nameView;
    public EditText qqEdit;
    public EditText contentEdit;
    /**
     * Must be present before initViews runs, since initExplainList, submitOrder and
     * showSubmitSucceedDialog all dereference it.
     */
    public RecoverPageConfigBean configData;
    public ScrollView scrollView;

    public OrderSuccessDialog submitSucceedDialog;
    public WxOrderHitDialog submitHintDialog;

    public RecyclerView explainList;

    public static final String KEY_RECOVER_TYPE = "key_for_recover_type";
    public static final String KEY_CHECK_RESULT = "key_for_check_result";
    public static final String KEY_CONFIG_DATA = "key_for_config_data";

    /**
     * Packs the three values under the same keys that getBundleData later reads back from the
     * intent extras. The config bean goes in as a Serializable.
     */
    public static Bundle newArguments(int recoverType, String checkResult, RecoverPageConfigBean configData) {
        Bundle args = new Bundle();
        args.putInt(KEY_RECOVER_TYPE, recoverType);
        args.putString(KEY_CHECK_RESULT, checkResult);
        args.putSerializable(KEY_CONFIG_DATA, configData);
        return args;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_free_order;
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setTransparent(this);
        changStatusDark(false);
        // The bundle must be read before initViews, because initViews fills the explain list from
        // configData.
        getBundleData();
        initViews();
    }

    @Override
    public void inject() {
        // Creates the presenter only when none is already set.
        if (mPresenter == null)
            mPresenter = new RecoverOrderPresenter();
    }

    @Override
    public void initEventAndData() {
        // For example, recoverType 3 shows ic_from_wx_msg with the chat-record title, while 1 or 0
        // both fall to ic_from_wx_friend and the friend title.
        switch (recoverType) {
            case 3:
                headerView.setImageResource(R.mipmap.ic_from_wx_msg);
                nameView.setText("微信聊天记录恢复检测");
                break;
            default:
                headerView.setImageResource(R.mipmap.ic_from_wx_friend);
                nameView.setText("微信好友恢复检测");
                break;

        }
    }

    public void scrollToY(int y) {
        // The ScrollView's screen offset is remembered after the first call and reused later
        if (screenY == 0) {
            int[] location = new int[2];
            scrollView.getLocationOnScreen(location);
            screenY = location[1];
        }
        // Converts an on-screen y into a scroll distance. If the ScrollView starts at 200 and the
        // target field is at 650, it scrolls by 450.
        int destY = y - screenY;
        scrollView.fling(destY);
        scrollView.smoothScrollBy(0, destY);//父ScrollView执行到view的焦点位置
    }

    /**
     * Caches the ScrollView's on-screen top for scrollToY, where 0 means it has not been measured
     * yet.
     */
    public int screenY = 0;

    public final void initExplainList() {
        explainList = findViewById(R.id.rv_explain);
        WxServiceExplainAdapter adapter = new WxServiceExplainAdapter();
        explainList.setLayoutManager(new LinearLayoutManager(this));
        explainList.setAdapter(adapter);
        // Requires configData to be non-null, or this call throws a NullPointerException.
        adapter.setNewInstance(configData.getService_explain().getContent_free());
    }

    public final void initViews() {
        headerView = findViewById(R.id.iv_header);
        nameView = findViewById(R.id.tv_name);
        phoneEdit = findViewById(R.id.et_phone);
        wxEdit = findViewById(R.id.et_wx);
        qqEdit = findViewById(R.id.et_qq);
        contentEdit = findViewById(R.id.ed_content);
        scrollView = findViewById(R.id.scroll_view);

        initExplainList();

        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.ll_container_pay).setOnClickListener(this);
    }

    public final void getBundleData() {
        Bundle extras = getIntent().getExtras();
        // When there are no extras, every field keeps its default: recoverType 0, with checkResult
        // and configData null.
        if (extras != null) {
            recoverType = extras.getInt(KEY_RECOVER_TYPE);
            checkResult = extras.getString(KEY_CHECK_RESULT);
            configData = (RecoverPageConfigBean) extras.getSerializable(KEY_CONFIG_DATA);
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any other check, so one tap cannot submit twice.
        if (isFastRepeatClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            finish();
        } else if (id == R.id.ll_container_pay) {
            //提交订单
            if (!SimplifyUtil.checkLogin()) {
                // Login is checked before the form is validated, so a logged-out user goes to
                // login without seeing a validation toast.
                AdConfigUtil.startLogin(this);
                return;
            }
            if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                showToast("请输入手机号");
                // Measures the empty phone field's screen position so that scrollToY can bring it
                // into view.
                int[] location = new int[2];
                phoneEdit.getLocationOnScreen(location);
                scrollToY(location[1]);
                return;
            }
            // A badly formatted number only shows a toast and does not scroll, unlike the empty
            // case.
            if (!RegexUtils.isMobileExact(phoneEdit.getText())) {
                showToast("请输入正确的手机号码");
                return;
            }
            submitOrder();
        }
    }

    public final void submitOrder() {
        // Any onoff value other than exactly "on" submits straight away. "on" first shows the hint
        // dialog, and the order is submitted only from its listener.
        if (!configData.getBefore_submit_hint().getOnoff().equals("on")) {
            // recoverType is sent as text, e.g. 3 becomes "3". The empty qq, wx and content fields
            // are sent as empty strings.
            mPresenter.submitCheckOrder(recoverType + "",
                    phoneEdit.getText().toString(), qqEdit.getText().toString(),
                    wxEdit.getText().toString(), DeviceUtil.getDeviceId(), checkResult,
                    contentEdit.getText().toString(), false);
            return;
        }
        if (submitHintDialog == null) {
            // Created once and then reused, while its listener and content are replaced on each
            // submission.
            submitHintDialog = new WxOrderHitDialog(FreeWxOrderActivity.this);
        }
        submitHintDialog.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.submitCheckOrder(recoverType + "",
                        phoneEdit.getText().toString(), qqEdit.getText().toString(),
                        wxEdit.getText().toString(), DeviceUtil.getDeviceId(), checkResult,
                        contentEdit.getText().toString(), false);
            }
        });
        submitHintDialog.setContent(configData.getBefore_submit_hint().getContent());
        submitHintDialog.show();
    }

    @Override
    public void showOrderDetail(CallbackGetOrderDetailBean bean) {

    }

    @Override
    public void showGoodList(GoodListBean bean) {

    }

    @Override
    public void showTextConfig(TextConfigBean bean) {

    }

    @Override
    public void queryOrderDetail() {

    }

    @Override
    public void showMakeOrder(MakeOrderBean bean) {
        // The only presenter callback that acts, showing the success dialog after an order is
        // made.
        showSubmitSucceedDialog();
    }

    @Override
    public void showOrderCreated(MakeOrderBean bean, String orderId) {

    }

    @Override
    public void showCount(int count) {

    }

    @Override
    public void showMessage(String message) {

    }

    public final void showSubmitSucceedDialog() {
        if (submitSucceedDialog == null) {
            submitSucceedDialog = new OrderSuccessDialog(FreeWxOrderActivity.this);
        }
        // The content is reset from configData every time the reused dialog is shown.
        submitSucceedDialog.setContent(configData.getSubmit_succeed_hint().getContent());
        submitSucceedDialog.show();
    }
}
