/*
 * Shows a result page built from the activity_pay_der_success layout. The back arrow only closes
 * it, while the back button also returns to the home screen and broadcasts a close request to
 * other screens.
 */
package cn.misatix.data.ordercoder.activity;

import android.view.View;
import android.widget.TextView;

import cn.tortavan.phone.recovery.R;

import app.common.RxBus;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.event.other.FinishActyEvent;

import app.ad.AdConfigUtil;

public class PreorDerActivity extends BaseActivity implements View.OnClickListener {
    public TextView titleView, contentView, oneMoreButton;

    /**
     * 初始化视图
     */
    public final void initViews() {
        titleView = findViewById(R.id.tv_navigation_bar_center);
        contentView = findViewById(R.id.tv_content);

        oneMoreButton = findViewById(R.id.btn_onemore);

        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_der_success;
    }

    @Override
    public void initEventAndData() {

    }

    @Override
    public void initToolbar() {
        changStatusDark(true);

        // Views are bound here, after the status bar change and before the title is set.
        initViews();
        titleView.setText("");
    }

    @Override
    public void inject() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            //返回
            finish();
        } else if (id == R.id.btn_back) {
            //返回主页
            AdConfigUtil.backHome(this,0);
            // Posts a FinishActyEvent naming CoderListActivity on RxBus before this page finishes,
            // so a subscriber such as RecoverPresenterImpl can pass it to its view.
            RxBus.getDefault().post(new FinishActyEvent("CoderListActivity"));
            finish();
        }

    }

}
