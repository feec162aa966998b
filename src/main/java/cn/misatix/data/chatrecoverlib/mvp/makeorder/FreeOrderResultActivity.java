/*
 * Screen shown after a free order is placed, inflated from activity_order_sucess. The back arrow
 * only closes it. The back-home button first calls AdConfigUtil.backHome with the value 1 and then
 * closes it.
 */
package cn.misatix.data.chatrecoverlib.mvp.makeorder;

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
	public void initToolbar() {

	}

	@Override
	public void inject() {
		// A presenter is created only when none has been set, so one that is already present is
		// kept.
		if (mPresenter == null)
			mPresenter = new BasePresenter<>();
	}

	@Override
	public void initEventAndData() {
		findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
		findViewById(R.id.tv_back_home).setOnClickListener(this);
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
