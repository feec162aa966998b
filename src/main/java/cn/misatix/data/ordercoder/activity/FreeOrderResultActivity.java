/*
 * Shows a confirmation screen with two exits. The top-left back arrow just closes it. The
 * back-home button first calls AdConfigUtil.backHome with argument 1, then closes it.
 */
package cn.misatix.data.ordercoder.activity;

import android.view.View;

import app.base.BasePresenter;

import cn.misatix.data.business.base.base.BaseActivity;

import app.ad.AdConfigUtil;

import cn.tortavan.phone.recovery.R;

public class FreeOrderResultActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_sucess;
    }

    @Override
    public void initEventAndData() {
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.tv_back_home).setOnClickListener(this);
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void inject() {
        // Only a plain BasePresenter is needed, and it is created only if none is set yet.
        if (mPresenter == null)
            mPresenter = new BasePresenter<>();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            finish();
        } else if (id == R.id.tv_back_home) {
            AdConfigUtil.backHome(this, 1);
            finish();
        }
    }
}
