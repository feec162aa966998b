package cn.tortavan.phone.recovery.ui.mindxxx;

import cn.tortavan.phone.recovery.R;
import cn.misatix.data.business.base.base.BaseActivity;

import com.github.iielse.imageviewer.e_2;

public class Mind2Activity extends BaseActivity {

	@Override
	public void initToolbar() {

	}
	@Override
	public void inject() {

	}

	@Override
	public void initEventAndData() {


		// Builds an e_2 with three nulls and 1L and calls f() each time data is initialised.
		new e_2(this, null, null
				, null, 1L).f();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_mind_2;
	}


}
