package cn.tortavan.phone.recovery.ui.mindxxx;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.tortavan.phone.recovery.R;
import cn.misatix.data.business.base.base.BaseActivity;

import image.ImageLoader;

import java.util.ArrayList;

public class Mind7Activity extends BaseActivity {

	@Override
	public void initToolbar() {

	}
	@Override
	public void inject() {

	}

	@Override
	public void initEventAndData() {

		// The loader leaves the ImageView untouched, k receives 0 and q receives an empty list;
		// G() is called once configuration is done.
		com.maning.imagebrowserlibrary.a_2 browser = com.maning.imagebrowserlibrary.a_2.J(this)
				.k(0)
				.p(new ImageLoader() {
					@Override
					public void loadImage(Context context, String path, ImageView imageView, View progressBar, View errorButton) {

					}

				})
				.q(new ArrayList<String>());
		browser.G();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_mind_7;
	}


}
