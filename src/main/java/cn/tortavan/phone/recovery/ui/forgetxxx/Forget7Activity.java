/*
 * Screen that inflates activity_forget_7 and, when its data is initialized, opens uCrop's crop
 * screen with a fixed aspect ratio and a capped output size.
 */
package cn.tortavan.phone.recovery.ui.forgetxxx;

import android.net.Uri;

import cn.tortavan.phone.recovery.R;
import cn.misatix.data.business.base.base.BaseActivity;

import com.yalantis.ucrop.UCrop;

public class Forget7Activity extends BaseActivity {

	@Override
	public int getLayoutId () {
		return R.layout.activity_forget_7;
	}

	@Override
	public void initEventAndData () {

		// start(activity) launches the crop screen for a result, which uCrop delivers back to this
		// activity's onActivityResult.
		UCrop.of(Uri.parse(""), Uri.parse(""))
				.withAspectRatio(16, 9) // 长宽比例
				.withMaxResultSize(1080, 3200) // 输出图片最大宽高
				.start(Forget7Activity.this);
	}

	@Override
	public void initToolbar () {

	}

	@Override
	public void inject () {

	}
}
