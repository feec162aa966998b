/*
 * Drives a settings screen. initEventAndData shows or hides the logout, unsubscribe, appeal and
 * refund rows from SimplifyUtil checks, fills in the channel and version text, and restores the
 * personal-ad switch from SPCommonUtil. Clicks on the views bound by AppSetActivity_ViewBinding
 * reach onViewClicked, which sends them to dialogs, web pages, the permission screen or the
 * presenter. The logout and revoke dialogs and the unsubscribe helper are built on first use and
 * kept in fields. Clearing and logout are delegated to the AppSetPresenter that inject creates.
 */
package cn.tortavan.phone.recovery.ui.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tortavan.phone.recovery.R;
import cn.misatix.app.general.module.mvp.permissionset.PermissionSettingActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.event.adevent.PersonalityRecommendAdUpdataEvent;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.blankj.utilcode.util.AppUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zld.inlandlib.ui.CommonWebviewActivity;

import account.UnsubscribeHelper;

import util.ChannelUtil;
import util.AppLinkUtil;
import app.utils.StatusBarUtil;

import app.common.ActivityManager2;
import app.common.RxBus;
import app.dialog2.ConfirmDialog;

import java.util.Map;

import setting.AppSetContract;
import setting.AppSetPresenter;

public class AppSetActivity extends BaseActivity<AppSetPresenter>implements AppSetContract.View {
	@BindView(R.id.tv_navigation_bar_center)
	public TextView tvNavigationBarCenter;
	@BindView(R.id.ll_item_unsubscribe)
	public LinearLayout llItemUnsubscribe;
	@BindView(R.id.btn_logout)
	public Button btnLogout;
	@BindView(R.id.ll_item_appeal)
	public LinearLayout llItemAppeal;
	@BindView(R.id.ll_item_refound)
	public LinearLayout llItemRefound;
	@BindView(R.id.line_refound)
	public View lineRefound;
	@BindView(R.id.line_appeal)
	public View lineAppeal;
	@BindView(R.id.tv_item_appeal)
	public TextView tvItemAppeal;
	@BindView(R.id.tv_item_refound)
	public TextView tvItemRefound;
	@BindView(R.id.tv_qudao)
	public TextView tv_qudao;
	@BindView(R.id.ll_set_channel)
	public RelativeLayout llInfoFlowAd;

	@BindView(R.id.ll_item_personal)
	public LinearLayout llItemPersinal;
	@BindView(R.id.sw_personal)
	public Switch swPersonal;
	@BindView(R.id.line_personal)
	public View linePersonal;

	/**
	 * Created on the first unsubscribe click and reused afterwards.
	 */
	public UnsubscribeHelper unsubscribeHelper;

	@Override
	public int getLayoutId() {
		return R.layout.activity_my_set;
	}

	@Override
	public void initToolbar() {
		StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_app, R.color.bg_app);
		tvNavigationBarCenter.setText("软件设置");
	}

	@Override
	public void initEventAndData() {
		// The logged-in state from SimplifyUtil decides whether the logout button and the
		// unsubscribe row are shown; both follow the same flag.
		if (SimplifyUtil.checkLogin()) {
			btnLogout.setVisibility(View.VISIBLE);
			llItemUnsubscribe.setVisibility(View.VISIBLE);
		} else {
			btnLogout.setVisibility(View.GONE);
			llItemUnsubscribe.setVisibility(View.GONE);
		}

		// The text is the channel label, the channel from ChannelUtil, four tabs, then the version
		// label and the app version name, with each label followed by a tab.
		tv_qudao.setText("渠道:\t"+ChannelUtil.getChannel(this)+"\t\t\t\t版本号:\t" + AppUtils.getAppVersionName());
		tvItemAppeal.setText(SimplifyUtil.getAppealTitle());
		tvItemRefound.setText(SimplifyUtil.getRefoundTitle());
		// When checkMode is true, the appeal and refund rows and their divider lines are hidden
		// whatever isShowAppeal and isShowRefound return. Otherwise each row and its divider
		// follow their own flag.
		if (SimplifyUtil.checkMode()) {
			llItemAppeal.setVisibility(View.GONE);
			llItemRefound.setVisibility(View.GONE);
			lineAppeal.setVisibility(View.GONE);
			lineRefound.setVisibility(View.GONE);
		} else {
			llItemAppeal.setVisibility(SimplifyUtil.isShowAppeal() ? View.VISIBLE : View.GONE);
			llItemRefound.setVisibility(SimplifyUtil.isShowRefound() ? View.VISIBLE : View.GONE);
			lineAppeal.setVisibility(SimplifyUtil.isShowAppeal() ? View.VISIBLE : View.GONE);
			lineRefound.setVisibility(SimplifyUtil.isShowRefound() ? View.VISIBLE : View.GONE);
		}
		initPersonalAdSwitch();

	}

	@Override
	public void inject() {
		// Creates the presenter only when none exists, so a repeated inject keeps the same
		// instance. mPresenter.clear and mPresenter.logout rely on it.
		if (mPresenter == null) {
			mPresenter = new AppSetPresenter();
		}
	}


	@Override
	public void closePage() {
		finish();
	}

	public final void initPersonalAdSwitch() {

			int personADStatus = (int) SPCommonUtil.get("personal_ad_status",1);
			// Defaults to true when personal_ad_on has never been stored.
			boolean isChecked = (boolean) SPCommonUtil.get("personal_ad_on", true);
			// the personal ad row stays hidden; the switch only reflects the stored state
			llItemPersinal.setVisibility(View.GONE);
			linePersonal.setVisibility(View.GONE);
			swPersonal.setChecked(isChecked);
			// The listener is attached after setChecked, so restoring the stored state neither
			// writes it back nor posts an event. Only user toggles save the new value and notify
			// RxBus subscribers.
			swPersonal.setOnCheckedChangeListener((buttonView, isChecked1) -> {
				SPCommonUtil.set("personal_ad_on", isChecked1);
				RxBus.getDefault().post(new PersonalityRecommendAdUpdataEvent());
			});

	}

	@OnClick({ R.id.ll_item_personal, R.id.btn_logout, R.id.iv_navigation_bar_left
			, R.id.ll_item_clear, R.id.ll_item_unsubscribe, R.id.ll_item_appeal
			, R.id.ll_item_refound, R.id.ll_recall ,R.id.ll_item_permission})
	public void onViewClicked(View view) {
		// Drops the click when isFastRepeatClick reports a fast repeat, on top of the debouncing
		// done by the binding's listeners.
		if (isFastRepeatClick()) {
			return;
		}
		// R.id.ll_item_personal reaches this switch but matches no case, so a click on it only
		// passes the repeat check.
		switch (view.getId()) {
		case R.id.ll_recall:
			showRevokeDialog();
			break;
		case R.id.ll_item_unsubscribe:
			startUnsubscribe();
			break;
		case R.id.iv_navigation_bar_left:
			finish();
			break;
		case R.id.btn_logout:
			showLogoutDialog();
			break;
		case R.id.ll_item_appeal:
			// Opens CommonWebviewActivity with the URL from AppLinkUtil and the same title that
			// the row shows.
			startActivity(CommonWebviewActivity.class,
					CommonWebviewActivity.setParms(AppLinkUtil.getAppealUrl(), SimplifyUtil.getAppealTitle()));
			break;
		case R.id.ll_item_refound:
			startActivity(CommonWebviewActivity.class,
					CommonWebviewActivity.setParms(AppLinkUtil.getRefoundUrl(), SimplifyUtil.getRefoundTitle()));
			break;
		case R.id.ll_item_permission:
			startActivity(PermissionSettingActivity.class);
			break;
		case R.id.ll_item_clear:
			mPresenter.clear();
			break;
		}
	}

	public final void showRevokeDialog() {
		// The dialog and its listener are built on the first call only; later calls just show the
		// cached instance.
		if (revokeDialog == null) {
			revokeDialog = new ConfirmDialog(this, "撤回同意将退出本应用，我们无法再继续为您提供服务", "撤回并退出",
					"继续使用");
			revokeDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
				@Override
				public void onConfirm() {
					revokeDialog.dismiss();
				}

				@Override
				public void onCancel() {
					revokeDialog.dismiss();
					// This path runs from onCancel, not onConfirm. It stores is_agree_privacy as
					// false and then calls ActivityManager2.finishAll.
					SPCommonUtil.set("is_agree_privacy", false);
					ActivityManager2.getInstance().finishAll();
				}
			});
		}
		revokeDialog.show();
	}

	/**
	 * Reuses one UnsubscribeHelper across clicks and calls start on every click.
	 */
	public final void startUnsubscribe() {
		if (unsubscribeHelper == null) {
			unsubscribeHelper = new UnsubscribeHelper(this);
		}
		unsubscribeHelper.start();
	}

	public final void showLogoutDialog() {
		// Built on the first call and cached in logoutDialog, like revokeDialog.
		if (logoutDialog == null) {
			logoutDialog = new ConfirmDialog(AppSetActivity.this.mActivity ,
					"确定退出登录吗？" , "取消" , "确定");
			logoutDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
				@Override
				public void onConfirm() {
					logoutDialog.dismiss();
					// Deletes the WeChat and QQ authorisations through UMShareAPI before asking
					// the presenter to log out. Results go to authListener, whose callbacks are
					// all empty.
					UMShareAPI.get(AppSetActivity.this.mActivity)
							.deleteOauth(AppSetActivity.this.mActivity, SHARE_MEDIA.WEIXIN, authListener);
					UMShareAPI.get(AppSetActivity.this.mActivity)
							.deleteOauth(AppSetActivity.this.mActivity, SHARE_MEDIA.QQ, authListener);
					mPresenter.logout();
				}

				@Override
				public void onCancel() {
					logoutDialog.dismiss();
				}
			});
		}
		logoutDialog.show();
	}

	public UMAuthListener authListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {

		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {

		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {

		}
	};
	/**
	 * Both dialogs stay null until first shown and are then reused for the activity's lifetime.
	 */
	public ConfirmDialog logoutDialog;
	public ConfirmDialog revokeDialog;

}
