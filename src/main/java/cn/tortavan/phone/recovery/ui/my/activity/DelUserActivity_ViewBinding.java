/*
 * Attaches debounced click listeners on the back icon and submit button of DelUserActivity, both
 * forwarding to onViewClicked; no fields of the activity are assigned. unbind detaches the two
 * listeners and throws IllegalStateException if called again.
 */
package cn.tortavan.phone.recovery.ui.my.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tortavan.phone.recovery.R;

public class DelUserActivity_ViewBinding implements Unbinder {
	public DelUserActivity target;

	public View viewNavigationBarLeft;

	public View viewSubmit;

	@UiThread
	public DelUserActivity_ViewBinding(DelUserActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public DelUserActivity_ViewBinding(final DelUserActivity target, View source) {
		this.target = target;

		View view;
		// A missing id throws here, so the layout must contain both iv_navigation_bar_left and
		// btn_submit.
		view = Utils.findRequiredView(source, R.id.iv_navigation_bar_left, "method 'onViewClicked'");
		viewNavigationBarLeft = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
		viewSubmit = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		DelUserActivity target = this.target;
		// target marks the binding as live; after the first unbind it is null and any later call
		// fails.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		viewNavigationBarLeft.setOnClickListener(null);
		viewNavigationBarLeft = null;
		viewSubmit.setOnClickListener(null);
		viewSubmit = null;
	}
}
