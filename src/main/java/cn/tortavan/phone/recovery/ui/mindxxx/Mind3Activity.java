/*
 * Shows the activity_mind_3 layout. When data is initialised, it opens a BubbleDialog holding the
 * dialog_base layout. The toolbar and injection hooks stay empty.
 */
package cn.tortavan.phone.recovery.ui.mindxxx;

import android.view.LayoutInflater;
import android.view.View;

import cn.tortavan.phone.recovery.R;
import cn.misatix.data.business.base.base.BaseActivity;

import com.xujiaji.happybubble.BubbleDialog;

public class Mind3Activity extends BaseActivity {

	@Override
	public void initToolbar() {

	}
	@Override
	public void inject() {

	}

	@Override
	public void initEventAndData() {

		// The clicked view is a new View created here and never attached to any layout.
		BubbleDialog mBubbleDialog = new BubbleDialog(this)
				.addContentView(LayoutInflater.from(this).inflate(R.layout.dialog_base, null))
				.setClickedView(new View(this));
		mBubbleDialog.show();

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_mind_3;
	}


}
