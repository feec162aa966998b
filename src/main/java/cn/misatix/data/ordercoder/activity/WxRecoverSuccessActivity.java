/*
 * Shows the success page after a paid order, showing a text from the launching intent followed by
 * a fixed request to keep the phone reachable. Callers build the extras with buildArgs, and
 * initToolbar reads them before binding views. The back arrow only closes the page, while the back
 * button also returns home.
 */
package cn.misatix.data.ordercoder.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.tortavan.phone.recovery.R;

import cn.misatix.data.business.base.base.BaseActivity;

import app.ad.AdConfigUtil;

import base.RxPresenter;

public class WxRecoverSuccessActivity extends BaseActivity implements View.OnClickListener {
    public TextView titleView;

    public TextView contentView, oneMoreButton;

    /**
     * 初始化视图
     */
    public final void initViews() {
        titleView = findViewById(R.id.tv_navigation_bar_center);
        contentView = findViewById(R.id.tv_content);

        oneMoreButton = findViewById(R.id.btn_onemore);

        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);

        // Relies on getBundleData having run first, because content is read here.
        contentView.setText(content + "请保持电话畅通");
    }

    public static final String KEY_CONTENT = "key_content";

    /**
     * Wraps the text under KEY_CONTENT; OrderWxRecoverActivity passes the selected package's
     * remark.
     */
    public static Bundle buildArgs(String content) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CONTENT, content);
        return bundle;
    }

    public String content;

    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, content keeps its current value, which is null on a fresh instance.
        if (bundle != null) {
            this.content = bundle.getString(KEY_CONTENT);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_recover_pay_success;
    }

    @Override
    public void initEventAndData() {

    }

    @Override
    public void initToolbar() {
        // Order matters here: the bundle is read before initViews uses content, and the views are
        // bound before the title is set.
        getBundleData();
        initViews();
        changStatusDark(true);
        titleView.setText("");
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            // A plain RxPresenter fills mPresenter only when none is set yet.
            mPresenter = new RxPresenter<>();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            //返回
            finish();
        } else if (id == R.id.btn_back) {
            //返回主页
            finish();
            // finish and backHome both run in this click, with finish first.
            AdConfigUtil.backHome(this,0);
        }

    }

}
