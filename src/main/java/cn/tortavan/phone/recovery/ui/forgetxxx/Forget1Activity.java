/*
 * Screen that inflates activity_forget_1. Its only behavior is registering RegistryEntry with
 * Registry during toolbar setup; the other hooks are empty.
 */
package cn.tortavan.phone.recovery.ui.forgetxxx;

import cn.tortavan.phone.recovery.R;
import cn.misatix.data.business.base.base.BaseActivity;

import registry.Registry;
import registry.RegistryEntry;

public class Forget1Activity extends BaseActivity {

	@Override
	public int getLayoutId () {
		return R.layout.activity_forget_1;
	}

	@Override
	public void initEventAndData () {

	}

	@Override
	public void initToolbar () {
		// Runs every time initToolbar is called, so the registration repeats if the screen is
		// created again.
		Registry.register(RegistryEntry.class);
	}

	@Override
	public void inject () {

	}
}
