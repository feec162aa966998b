/*
 * Looks up every view BuyVipActivity needs in a layout, assigns each to the activity's field, and
 * sends clicks on five views to the activity's single onViewClicked handler, which tells them
 * apart by the View passed in. Each lookup is required: a missing id or a view of another class
 * throws IllegalStateException with the quoted field name in its message, so the layout must
 * contain all the listed ids. The five clickable views are also kept in this object so that unbind
 * can later null the activity's fields and detach the listeners, and unbind may be called only
 * once.
 */
package cn.tortavan.phone.recovery.ui.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tortavan.phone.recovery.R;
import cn.misatix.app.general.module.mvp.marqueeview.MarqueeView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class BuyVipActivity_ViewBinding implements Unbinder {
	public BuyVipActivity target;

	/**
	 * Held only so unbind can remove the click listener; the same holds for the four View fields
	 * below.
	 */
	public View viewNavigationBarLeft;

	public View viewContainerPay;

	public View viewPayProtocol;

	public View viewWxRecover;

	public View viewUserinfo;

	@UiThread
	public BuyVipActivity_ViewBinding(BuyVipActivity target) {
		// Uses the window's decor view as the search root, so ids are looked up across the whole
		// activity content.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public BuyVipActivity_ViewBinding(final BuyVipActivity target, View source) {
		this.target = target;

		View view;
		// The view is fetched untyped first because it is needed both as a typed field and as a
		// click source.
		view = Utils.findRequiredView(source, R.id.iv_navigation_bar_left, "field 'ivNavigationBarLeft' and method 'onViewClicked'");
		target.ivNavigationBarLeft = Utils.castView(view, R.id.iv_navigation_bar_left, "field 'ivNavigationBarLeft'", ImageView.class);
		viewNavigationBarLeft = view;
		// DebouncingOnClickListener drops a click that arrives before the main thread has
		// re-enabled clicks after the previous one, so a double tap reaches onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// findRequiredViewAsType combines the lookup and the class check; these views get fields
		// but no listener.
		target.ivNavigationBarRight = Utils.findRequiredViewAsType(source, R.id.iv_navigation_bar_right, "field 'ivNavigationBarRight'", ImageView.class);
		target.rlTopBar = Utils.findRequiredViewAsType(source, R.id.rl_topBar, "field 'rlTopBar'", RelativeLayout.class);
		target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", QMUIRadiusImageView.class);
		target.tvNilkname = Utils.findRequiredViewAsType(source, R.id.tv_nilkname, "field 'tvNilkname'", TextView.class);
		target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
		target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
		target.rlContainerUserinfo = Utils.findRequiredViewAsType(source, R.id.rl_container_userinfo, "field 'rlContainerUserinfo'", RelativeLayout.class);
		target.rvCombo = Utils.findRequiredViewAsType(source, R.id.rv_combo, "field 'rvCombo'", RecyclerView.class);
		target.rvPrivilege = Utils.findRequiredViewAsType(source, R.id.rv_privilege, "field 'rvPrivilege'", RecyclerView.class);
		target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
		target.tvBtnSubmit = Utils.findRequiredViewAsType(source, R.id.tv_btn_submit, "field 'tvBtnSubmit'", TextView.class);
		target.tvSubmitPrice = Utils.findRequiredViewAsType(source, R.id.tv_submit_price, "field 'tvSubmitPrice'", TextView.class);
		// Same pattern as the navigation icon: a typed field plus click forwarding to
		// onViewClicked.
		view = Utils.findRequiredView(source, R.id.ll_container_pay, "field 'llContainerPay' and method 'onViewClicked'");
		target.llContainerPay = Utils.castView(view, R.id.ll_container_pay, "field 'llContainerPay'", RelativeLayout.class);
		viewContainerPay = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.marqueeView = Utils.findRequiredViewAsType(source, R.id.mqv_purchaseHistory, "field 'marqueeView'", MarqueeView.class);
		target.llMarqueeView = Utils.findRequiredViewAsType(source, R.id.ll_marqueeView, "field 'llMarqueeView'", LinearLayout.class);
		target.tvPrivilegeTag = Utils.findRequiredViewAsType(source, R.id.tv_privilege_tag, "field 'tvPrivilegeTag'", TextView.class);
		target.tvBuyHitTitle = Utils.findRequiredViewAsType(source, R.id.tv_but_hit_title, "field 'tvBuyHitTitle'", TextView.class);
		target.tvBugHitDes = Utils.findRequiredViewAsType(source, R.id.tv_but_hit_des, "field 'tvBugHitDes'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_pay_protocol, "field 'tvPayProtocol' and method 'onViewClicked'");
		target.tvPayProtocol = Utils.castView(view, R.id.tv_pay_protocol, "field 'tvPayProtocol'", TextView.class);
		viewPayProtocol = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.llPayProtocol = Utils.findRequiredViewAsType(source, R.id.ll_pay_protocol, "field 'llPayProtocol'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.tv_wx_recover, "field 'tvWxRecover' and method 'onViewClicked'");
		target.tvWxRecover = Utils.castView(view, R.id.tv_wx_recover, "field 'tvWxRecover'", TextView.class);
		viewWxRecover = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.ll_service = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'll_service'", LinearLayout.class);
		// ll_userinfo has no activity field; only its click is bound, and this object is the sole
		// holder of the view.
		view = Utils.findRequiredView(source, R.id.ll_userinfo, "method 'onViewClicked'");
		viewUserinfo = view;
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
		BuyVipActivity target = this.target;
		// target doubles as the bound flag: a second unbind finds it null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the field work so the object counts as unbound even if a later step
		// throws.
		this.target = null;

		// Clearing the fields means the activity no longer references these views after unbind.
		target.ivNavigationBarLeft = null;
		target.ivNavigationBarRight = null;
		target.rlTopBar = null;
		target.ivHeader = null;
		target.tvNilkname = null;
		target.ivVip = null;
		target.tvDate = null;
		target.rlContainerUserinfo = null;
		target.rvCombo = null;
		target.rvPrivilege = null;
		target.scrollview = null;
		target.tvBtnSubmit = null;
		target.tvSubmitPrice = null;
		target.llContainerPay = null;
		target.marqueeView = null;
		target.llMarqueeView = null;
		target.tvPrivilegeTag = null;
		target.tvBuyHitTitle = null;
		target.tvBugHitDes = null;
		target.tvPayProtocol = null;
		target.llPayProtocol = null;
		target.tvWxRecover = null;
		target.ll_service = null;

		// Removing the listener breaks the view's reference to the anonymous listener, which
		// itself captures target.
		viewNavigationBarLeft.setOnClickListener(null);
		viewNavigationBarLeft = null;
		viewContainerPay.setOnClickListener(null);
		viewContainerPay = null;
		viewPayProtocol.setOnClickListener(null);
		viewPayProtocol = null;
		viewWxRecover.setOnClickListener(null);
		viewWxRecover = null;
		viewUserinfo.setOnClickListener(null);
		viewUserinfo = null;
	}
}
