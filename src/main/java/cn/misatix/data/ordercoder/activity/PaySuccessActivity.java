/*
 * Shows a fixed payment-success page whose back arrow and back button both just close it; the
 * views are bound in initToolbar, the only place here that calls initViews.
 */
package cn.misatix.data.ordercoder.activity;

import android.view.View;
import android.widget.TextView;

import cn.tortavan.phone.recovery.R;

import cn.misatix.data.business.base.base.BaseActivity;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {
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
        return R.layout.activity_pay_success;
    }

    /**
     * Nothing is loaded here; contentView and oneMoreButton are bound but never set in this class.
     */
    @Override
    public void initEventAndData() {

    }

    @Override
    public void initToolbar() {
        // initViews must run first, because titleView is null until bound and is set on the next
        // lines.
        initViews();
        changStatusDark(true);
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
            finish();
        }

    }

}
