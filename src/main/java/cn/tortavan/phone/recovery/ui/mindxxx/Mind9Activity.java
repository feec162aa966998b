/*
 * Shows the activity_mind_9 layout and passes the Application to AppInitializer.init each time
 * initEventAndData runs; the toolbar and injection hooks stay empty.
 */
package cn.tortavan.phone.recovery.ui.mindxxx;

import cn.tortavan.phone.recovery.R;
import cn.misatix.data.business.base.base.BaseActivity;

import startup.AppInitializer;

public class Mind9Activity extends BaseActivity {

	@Override
	public void initToolbar() {

	}
	@Override
	public void inject() {

	}

	@Override
	public void initEventAndData() {
		AppInitializer.init(getApplication());
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_mind_9;
	}


}
