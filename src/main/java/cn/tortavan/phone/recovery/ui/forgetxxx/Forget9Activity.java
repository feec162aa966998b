/*
 * Screen that inflates activity_forget_9 and, when its data is initialized, installs the image
 * loader that NineGridView uses.
 */
package cn.tortavan.phone.recovery.ui.forgetxxx;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.tortavan.phone.recovery.R;
import cn.misatix.data.business.base.base.BaseActivity;

import com.lzy.ninegrid.NineGridView;

public class Forget9Activity extends BaseActivity {

	@Override
	public int getLayoutId () {
		return R.layout.activity_forget_9;
	}

	@Override
	public void initEventAndData () {
		// setImageLoader is static, so this loader replaces any earlier one for every NineGridView
		// in the process and stays installed after this screen closes.
		NineGridView.setImageLoader(new NineGridView.ImageLoader() {
			@Override
			public void onDisplayImage (Context context, ImageView imageView, String image) {
			}

			@Override
			public Bitmap getCacheImage (String url) {
				return null;
			}
		});
	}

	@Override
	public void initToolbar () {

	}

	@Override
	public void inject () {

	}

}
