/*
 * Screen that only inflates the activity_forget_5 layout. Its other BaseActivity hooks are empty,
 * so it creates no presenter and loads no data.
 */
package cn.tortavan.phone.recovery.ui.forgetxxx;

import cn.tortavan.phone.recovery.R;
import cn.misatix.data.business.base.base.BaseActivity;

public class Forget5Activity extends BaseActivity {

	@Override
	public int getLayoutId () {
		return R.layout.activity_forget_5;
	}

	@Override
	public void initEventAndData () {

	}

	@Override
	public void initToolbar () {

	}

	@Override
	public void inject () {

	}
}
