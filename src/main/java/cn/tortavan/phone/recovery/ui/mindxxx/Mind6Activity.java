package cn.tortavan.phone.recovery.ui.mindxxx;

import android.net.Uri;

import cn.tortavan.phone.recovery.R;
import cn.misatix.data.business.base.base.BaseActivity;

public class Mind6Activity extends BaseActivity {

	@Override
	public void initToolbar() {

	}
	@Override
	public void inject() {

	}

	@Override
	public void initEventAndData() {
		// Runs the Crop chain with two parsed Uris and this activity on every data initialisation.
		com.soundcloud.android.crop.Crop.of(Uri.parse(""), Uri.parse("")).asSquare().start(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_mind_6;
	}


}
