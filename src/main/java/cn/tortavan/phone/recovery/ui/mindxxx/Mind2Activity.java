package cn.tortavan.phone.recovery.ui.mindxxx;

import cn.tortavan.phone.recovery.R;
import cn.misatix.data.business.base.base.BaseActivity;

import com.github.iielse.imageviewer.ImageViewerBuilder;

public class Mind2Activity extends BaseActivity {

	@Override
	public void initToolbar() {

	}
	@Override
	public void inject() {

	}

	@Override
	public void initEventAndData() {


		// Builds an ImageViewerBuilder with three nulls and 1L and calls show() each time data is initialised.
		new ImageViewerBuilder(this, null, null
				, null, 1L).show();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_mind_2;
	}


}
