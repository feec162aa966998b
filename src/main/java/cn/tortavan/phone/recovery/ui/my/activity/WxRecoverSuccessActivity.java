/*
 * Shows a closing message. It reads a text from the launch extras and displays it followed by a
 * fixed request to keep the phone reachable. It closes when the back arrow or the back button is
 * pressed. Views are looked up directly in initToolbar instead of through bind annotations.
 */
package cn.tortavan.phone.recovery.ui.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.tortavan.phone.recovery.R;
import cn.misatix.data.business.base.base.BaseActivity;

import shared.core.data.base.lib.presenter.SimplePresenter;

public class WxRecoverSuccessActivity extends BaseActivity implements View.OnClickListener {
    public TextView tvNavigationBarCenter;
    public TextView tvContent;
    public TextView btnOneMore;
    public String content;

    /**
     * Extra key shared by buildBundle and getBundleData.
     */
    public static final String KEY_CONTENT = "key_content";

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_recover_pay_success;
    }

    @Override
    public void initEventAndData() {
    }

    @Override
    public void initToolbar() {
        // getBundleData must run before initView, because initView writes content into the text
        // view.
        getBundleData();
        initView();
        changStatusDark(true);
        // Leaves the title empty.
        tvNavigationBarCenter.setText("");
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new SimplePresenter<>();
        }
    }

    @Override
    public void onClick(View v) {
        // Both ids lead to finish.
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            finish();
        } else if (id == R.id.btn_back) {
            finish();
        }
    }

    private void initView() {
        tvNavigationBarCenter = findViewById(R.id.tv_navigation_bar_center);
        tvContent = findViewById(R.id.tv_content);
        btnOneMore = findViewById(R.id.btn_onemore);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);

        tvContent.setText(content + "请保持电话畅通");
    }

    private void getBundleData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            content = extras.getString(KEY_CONTENT);
        }
    }

    /**
     * Builds the extras this screen reads; OrderWxRecoverActivity passes the selected goods'
     * remark as the text.
     */
    public static Bundle buildBundle(String context) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CONTENT, context);
        return bundle;
    }
}
