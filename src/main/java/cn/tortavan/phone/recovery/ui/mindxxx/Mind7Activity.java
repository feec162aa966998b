/*
 * Shows the activity_mind_7 layout. When data is initialised, it configures an MNImageBrowser for
 * this activity with a custom ImageEngine and then shows it. The toolbar and injection hooks stay
 * empty.
 */
package cn.tortavan.phone.recovery.ui.mindxxx;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.tortavan.phone.recovery.R;
import cn.misatix.data.business.base.base.BaseActivity;

import com.maning.imagebrowserlibrary.ImageEngine;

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

		// The loader leaves the ImageView untouched, setCurrentPosition receives 0 and setImageList an empty list;
		// show() is called once configuration is done.
		com.maning.imagebrowserlibrary.MNImageBrowser browser = com.maning.imagebrowserlibrary.MNImageBrowser.with(this)
				.setCurrentPosition(0)
				.setImageEngine(new ImageEngine() {
					// The progress bar and error button passed to the engine are ignored as well,
					// so this engine never changes their state.
					@Override
					public void loadImage(Context context, String path, ImageView imageView, View progressBar, View errorButton) {

					}

				})
				.setImageList(new ArrayList<String>());
		browser.show();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_mind_7;
	}


}
