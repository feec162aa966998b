/*
 * Connects AppSetActivity to its layout. The constructor looks up each view by id from a source
 * view, stores it in the matching activity field, and gives nine views a listener that forwards
 * clicks to onViewClicked. unbind reverses this, nulling the fields and removing each listener,
 * and may run once per binding. Construction must come after the activity's layout is set, since
 * every lookup is required.
 */
package cn.tortavan.phone.recovery.ui.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tortavan.phone.recovery.R;

public class AppSetActivity_ViewBinding implements Unbinder {
	/**
	 * Set by the constructor and cleared by unbind; a null value afterwards marks the bindings as
	 * released.
	 */
	public AppSetActivity target;

	public View llItemUnsubscribeView;
	public View btnLogoutView;
	public View llItemAppealView;
	public View llItemRefoundView;
	public View llItemPersonalView;
	public View navigationBarLeftView;
	public View llItemClearView;
	public View llItemPermissionView;

	public View llRecallView;

	@UiThread
	public AppSetActivity_ViewBinding(AppSetActivity target) {
		// Uses the activity window's decor view as the root searched for every id.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public AppSetActivity_ViewBinding(final AppSetActivity target, View source) {
		this.target = target;

		// Each required lookup throws IllegalStateException when the id is missing or the view has
		// the wrong type, and the quoted description goes into that message.
		target.tvNavigationBarCenter = Utils.findRequiredViewAsType(source, R.id.tv_navigation_bar_center,
				"field 'tvNavigationBarCenter'", TextView.class);
		View view;
		// The description names both the field and onViewClicked because this view is stored in
		// the activity and also given a click listener.
		view = Utils.findRequiredView(source, R.id.ll_item_unsubscribe,
				"field 'llItemUnsubscribe' and method 'onViewClicked'");
		target.llItemUnsubscribe = Utils.castView(view, R.id.ll_item_unsubscribe, "field 'llItemUnsubscribe'",
				LinearLayout.class);
		// Kept here as well, so unbind can remove the listener even after the activity field is
		// nulled.
		llItemUnsubscribeView = view;
		// Each debounced click passes on the clicked view, and onViewClicked then switches on its
		// id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
		target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
		btnLogoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_item_appeal, "field 'llItemAppeal' and method 'onViewClicked'");
		target.llItemAppeal = Utils.castView(view, R.id.ll_item_appeal, "field 'llItemAppeal'", LinearLayout.class);
		llItemAppealView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_item_refound, "field 'llItemRefound' and method 'onViewClicked'");
		target.llItemRefound = Utils.castView(view, R.id.ll_item_refound, "field 'llItemRefound'", LinearLayout.class);
		llItemRefoundView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// Divider lines need no cast, so they are bound as plain View.
		target.lineRefound = Utils.findRequiredView(source, R.id.line_refound, "field 'lineRefound'");
		target.lineAppeal = Utils.findRequiredView(source, R.id.line_appeal, "field 'lineAppeal'");
		target.tvItemAppeal = Utils.findRequiredViewAsType(source, R.id.tv_item_appeal, "field 'tvItemAppeal'",
				TextView.class);
		target.tvItemRefound = Utils.findRequiredViewAsType(source, R.id.tv_item_refound, "field 'tvItemRefound'",
				TextView.class);
		target.tv_qudao = Utils.findRequiredViewAsType(source, R.id.tv_qudao, "field 'tv_qudao'", TextView.class);
		target.llInfoFlowAd = Utils.findRequiredViewAsType(source, R.id.ll_set_channel, "field 'llInfoFlowAd'",
				RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.ll_item_personal, "field 'llItemPersinal' and method 'onViewClicked'");
		target.llItemPersinal = Utils.castView(view, R.id.ll_item_personal, "field 'llItemPersinal'", LinearLayout.class);
		llItemPersonalView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.swPersonal = Utils.findRequiredViewAsType(source, R.id.sw_personal, "field 'swPersonal'", Switch.class);
		target.linePersonal = Utils.findRequiredView(source, R.id.line_personal, "field 'linePersonal'");
		// The back icon, clear, permission and recall views have no activity field. They are
		// looked up only to attach listeners and are held only in this class.
		view = Utils.findRequiredView(source, R.id.iv_navigation_bar_left, "method 'onViewClicked'");
		navigationBarLeftView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_item_clear, "method 'onViewClicked'");
		llItemClearView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});

		view = Utils.findRequiredView(source, R.id.ll_item_permission, "method 'onViewClicked'");
		llItemPermissionView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});

		view = Utils.findRequiredView(source, R.id.ll_recall, "method 'onViewClicked'");
		llRecallView = view;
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
		// Copies target to a local and nulls the field first, so a second unbind call throws
		// instead of clearing twice.
		AppSetActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		this.target = null;

		// Clears every bound activity field so the activity no longer holds these views.
		target.tvNavigationBarCenter = null;
		target.llItemUnsubscribe = null;
		target.btnLogout = null;
		target.llItemAppeal = null;
		target.llItemRefound = null;
		target.lineRefound = null;
		target.lineAppeal = null;
		target.tvItemAppeal = null;
		target.tvItemRefound = null;
		target.tv_qudao = null;
		target.llInfoFlowAd = null;
		target.llItemPersinal = null;
		target.swPersonal = null;
		target.linePersonal = null;
		// Each stored view loses its listener before the reference is dropped. The constructor set
		// all nine, so none is null here on a first unbind.
		llItemUnsubscribeView.setOnClickListener(null);
		llItemUnsubscribeView = null;
		btnLogoutView.setOnClickListener(null);
		btnLogoutView = null;
		llItemAppealView.setOnClickListener(null);
		llItemAppealView = null;
		llItemRefoundView.setOnClickListener(null);
		llItemRefoundView = null;
		llItemPersonalView.setOnClickListener(null);
		llItemPersonalView = null;
		navigationBarLeftView.setOnClickListener(null);
		navigationBarLeftView = null;
		llItemClearView.setOnClickListener(null);
		llItemClearView = null;

		llItemPermissionView.setOnClickListener(null);
		llItemPermissionView = null;

		llRecallView.setOnClickListener(null);
		llRecallView = null;

	}
}
