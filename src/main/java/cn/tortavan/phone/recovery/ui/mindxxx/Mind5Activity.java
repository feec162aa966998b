/*
 * Shows the activity_mind_5 layout through BaseActivity; the toolbar, injection and
 * data-initialisation hooks are overridden with empty bodies.
 */
package cn.tortavan.phone.recovery.ui.mindxxx;

import cn.tortavan.phone.recovery.R;
import cn.misatix.data.business.base.base.BaseActivity;

public class Mind5Activity extends BaseActivity {

	@Override
	public void initToolbar() {

	}
	@Override
	public void inject() {

	}

	@Override
	public void initEventAndData() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_mind_5;
	}


}
