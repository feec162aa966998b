/*
 * Drives the personal-center screen: it shows the user's login and membership state, routes each
 * menu tap to a screen, web page, share sheet or update check, and reflects presenter results in
 * the views. The presenter does the data work and calls back through the view methods here, such
 * as refreshView, showLoggedInState, onSoftUpdateResult and showFeedbackUnreadCount. Shared
 * preference values link calls made at different times: "update_status" is written after an update
 * check and read to toggle the red dot, and the stored notice id is compared with each new one.
 * Lifecycle hooks (onResume, onHiddenChanged) and the pull-to-refresh listener ask the presenter
 * for fresh user data and unread counts.
 */
package cn.tortavan.phone.recovery.ui.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.base.BaseFragment;
import app.common.RxBus;

import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.ui.login.AccountActivity;
import cn.tortavan.phone.recovery.ui.main.activity.OrderActivity;
import cn.tortavan.phone.recovery.ui.my.activity.AppSetActivity;
import cn.tortavan.phone.recovery.ui.my.activity.BuyVipActivity;
import cn.tortavan.phone.recovery.ui.my.activity.MyFeedBackActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.business.base.mvp.webview.CommonStaticLoadWebviewActivity;
import cn.misatix.data.http.core.bean.main.StatusBarIconEvent;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.other.SoftUpdateBean;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.misatix.data.ordercoder.activity.OrderWxRecoverActivity;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zld.inlandlib.ui.CommonWebviewActivity;
import com.zld.inlandlib.ui.commom.popup.SharePopup;

import util.AppLinkUtil;
import util.ChannelUtil;
import fileutil.DateFormatUtils;
import app.util.ToastUtil;

import app.ad.AdConfigUtil;
import service.ServiceUtil;

import mvp.MyContract;
import mvp.MyPresenter;


import share.ShareUtil;

public class MyZxhFragment extends BaseFragment<MyPresenter> implements MyContract.ScanView {
    @BindView(R.id.iv_header)
    public ImageView iv_header;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.ll_item_zan)
    public LinearLayout llItemZan;
    @BindView(R.id.view_line)
    public View vie_line;
    @BindView(R.id.ll_item_space)
    public LinearLayout llItemSpace;
    @BindView(R.id.tv_order)
    public TextView tvOrder;
    @BindView(R.id.tv_uid)
    public TextView tvUid;
    @BindView(R.id.tv_vip_endtime)
    public TextView tvVipEndtime;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_kt)
    public TextView tvKt;
    @BindView(R.id.ll_vip)
    public LinearLayout llVip;
    @BindView(R.id.tv_logout)
    public TextView tvLogout;
    @BindView(R.id.ll_container_login)
    public LinearLayout llContainerLogin;
    @BindView(R.id.iv_notice)
    public ImageView ivNotice;
    @BindView(R.id.rl_anim)
    public RelativeLayout rlAnim;
    @BindView(R.id.ll_refound)
    public LinearLayout llRefound;
    @BindView(R.id.tv_item_appeal)
    public TextView tvItemAppeal;
    @BindView(R.id.ll_item_appeal)
    public LinearLayout llItemAppeal;
    @BindView(R.id.tv_item_refound)
    public TextView tvItemRefound;
    @BindView(R.id.ll_item_refound)
    public LinearLayout llItemRefound;
    @BindView(R.id.ll_item_free_use)
    public LinearLayout llItemFreeUse;
    @BindView(R.id.iv_vip_mark_gold)
    public ImageView ivVipMarkGold;
    @BindView(R.id.tv_version)
    public TextView tvVersion;
    @BindView(R.id.iv_set)
    public ImageView ivSet;
    @BindView(R.id.iv_update_red)
    public ImageView ivUpdateRed;
    @BindView(R.id.ll_my_tab_ad)
    public LinearLayout llBottomTabAd;
    @BindView(R.id.ll_wx_recover)
    public LinearLayout llWxRecover;

    /**
     * Created on the first share tap and reused after that; showShareDialog replaces its click
     * listener each time it opens.
     */
    public SharePopup sharePopup;
    /**
     * True until the first logged-in onResume has run. It picks the boolean passed to
     * getUserDetail, so that call gets false once and true on every later resume.
     */
    public boolean isFirstResume = true;
    /**
     * Holds the latest id passed to onNoticeIdChanged. It starts as "0", the same default used
     * when no id is stored, so the two match until a different id arrives.
     */
    public String lastNoticeId = "0";

    @OnClick({R.id.iv_header, R.id.tv_order, R.id.ll_item_zan, R.id.ll_item_service, R.id.ll_item_appeal, R.id.ll_item_refound, R.id.tv_logout, R.id.ll_item_version, R.id.iv_set, R.id.ll_item_privacy_policy, R.id.ll_item_useragreement, R.id.ll_item_feedback, R.id.ll_item_free_use, R.id.ll_vip, R.id.ll_wx_recover, R.id.ll_item_help, R.id.ll_item_share, R.id.ll_item_setting})
    public void onViewClicked(View view) {
        // Drops repeated taps that come too close together, so one gesture cannot open the same
        // screen twice.
        if (isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_header:
                // Only logged-out users get the login screen here; for a logged-in user this tap
                // does nothing.
                if (!SimplifyUtil.checkLogin()) {
                    openActivity(AccountActivity.class);
                }
                break;
            case R.id.tv_order:
                if (!SimplifyUtil.checkLogin()) {
                    // The early return keeps a logged-out user from reaching the order list behind
                    // the login screen.
                    openActivity(AccountActivity.class);
                    return;
                }
                openActivity(OrderActivity.class);
                break;
            case R.id.ll_item_setting:
            case R.id.iv_set:
                openActivity(AppSetActivity.class);
                break;
            case R.id.ll_item_help:
                openActivity(CommonStaticLoadWebviewActivity.class, CommonStaticLoadWebviewActivity.setParms(AppLinkUtil.getHelpUrl(), "帮助中心"));
                break;
            case R.id.ll_item_privacy_policy:
                AppLinkUtil.openPrivacyPolicy(getActivity());
                break;
            case R.id.ll_item_useragreement:
                AppLinkUtil.openUserAgreement(getActivity());
                break;
            case R.id.ll_item_share:
                // Sharing is not opened directly. The presenter asks for write permission, then
                // calls showBtnOfNeedWritePermissionSuccess with this same view, and that opens
                // the share sheet.
                presenter.requestWritePermission(view);
                break;
            case R.id.ll_item_version:
                // The result comes back through onSoftUpdateResult, which either shows the update
                // dialog or a latest-version toast.
                presenter.softUpdate();
                break;
            case R.id.tv_logout:
                openActivity(AccountActivity.class);
                break;
            case R.id.ll_item_zan:
                AppLinkUtil.openAppStore(getActivity());
                break;
            case R.id.ll_item_feedback:
                openActivity(MyFeedBackActivity.class);
                break;
            case R.id.ll_item_free_use:
                if (!SimplifyUtil.checkLogin()) {
                    openActivity(AccountActivity.class);
                }
                break;
            case R.id.ll_item_refound:
                openActivity(CommonWebviewActivity.class, CommonWebviewActivity.setParms(AppLinkUtil.getRefoundUrl(), SimplifyUtil.getRefoundTitle()));
                break;
            case R.id.ll_item_appeal:
                openActivity(CommonWebviewActivity.class, CommonWebviewActivity.setParms(AppLinkUtil.getAppealUrl(), SimplifyUtil.getAppealTitle()));
                break;
            case R.id.ll_item_service:
                ServiceUtil.openService((BaseActivity) getActivity());
                break;
            case R.id.ll_vip:
                // The purchase screen gets "is_back" and a click-position label. The same label is
                // sent as the analytics event value just below, so both record the same entry
                // point.
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_back", true);
                bundle.putString("key_click_postion", "主动触发_个人中心");
                openActivity(BuyVipActivity.class, bundle);
                ZldMobclickAgent.onEventOfNeesUserId(getActivity(), "Um_Event_VipClick", "Um_Key_ClickPosition", "主动触发_个人中心");
                break;
            case R.id.ll_wx_recover:
                openActivity(OrderWxRecoverActivity.class);
                break;
            default:
                break;
        }
    }

    public static MyZxhFragment newInstance() {
        MyZxhFragment sceneFragment = new MyZxhFragment();
        return sceneFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }


    @Override
    public void initData() {
        // Builds the presenter here only if none was provided, so later calls such as onResume
        // have one to use.
        if (presenter == null) {
            presenter = new MyPresenter();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Logged-out users trigger no requests on resume; their view is set by refreshView
        // instead.
        if (SimplifyUtil.checkLogin()) {
            presenter.userUnreadFeedbackCount();
            if (isFirstResume) {
                presenter.getUserDetail(false);
                isFirstResume = false;
            } else {
                presenter.getUserDetail(true);
            }
        }
    }

    @Override
    public void updateUserInfo() {
        // Reads everything from stored user data rather than taking parameters, so it shows
        // whatever the presenter last saved.
        tvUid.setText("uid：" + SimplifyUtil.getUserId());
        Glide.with(getActivity()).load(SimplifyUtil.getHeaderUrl()).placeholder(R.mipmap.def_header).circleCrop().into(iv_header);
        // A missing or empty stored nickname falls back to the placeholder "Unknown".
        if (!TextUtils.isEmpty((String) SPUserUitl.get("nickname", ""))) {
            tvName.setText((String) SPUserUitl.get("nickname", ""));
        } else {
            tvName.setText("Unknown");
        }
        if (SimplifyUtil.checkIsGoh()) {
            ivVipMarkGold.setVisibility(View.VISIBLE);
            tvVipCardTitle.setText("尊贵会员");
            tvKt.setText("立即续费");
            tvVipEndtime.setVisibility(View.VISIBLE);
            // A stored flag of 1 means lifetime membership, so no end date is shown. Any other
            // value formats the stored end time.
            if ((int) SPUserUitl.get("is_all_lift_vip", 0) == 1) {
                tvVipEndtime.setText("会员有效期至永久");
            } else {
                // The stored end time is multiplied by 1000 before formatting, so it is treated as
                // seconds and turned into milliseconds. For example, 1700000000 becomes
                // 1700000000000. With no stored value it uses 0.
                tvVipEndtime.setText("会员有效期至:" + DateFormatUtils.formatDate((long) SPUserUitl.get("vip_end_time", Long.valueOf(0L)) * 1000L));
            }
        } else {
            ivVipMarkGold.setVisibility(View.GONE);
            // These non-member texts match the ones set in showLoggedOutState.
            tvVipCardTitle.setText("开通会员");
            tvKt.setText("立即开通");
            tvVipEndtime.setText("解锁更多功能");
        }
    }

    private void refreshUserData() {
        // Pull-to-refresh reloads the data and the unread feedback count together. The spinner is
        // stopped later through refreshView or stopRefreshIfNeeded.
        presenter.refreshData();
        presenter.userUnreadFeedbackCount();
    }

    public final void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bg_op_bottom_blue));
        // The listener is set on every refreshView call, and each call replaces the one before.
        swipeRefreshLayout.setOnRefreshListener(this::refreshUserData);
    }

    @Override
    public void showBtnOfNeedWritePermissionSuccess(View view) {
        // Only the share item has an action after permission is granted; any other view is
        // ignored.
        switch (view.getId()) {
            case R.id.ll_item_share:
                showShareDialog();
                break;
            default:
                break;
        }
    }

    public final void showShareDialog() {
        // Gravity is set only when the popup is created, because the same instance is reused
        // afterwards.
        if (sharePopup == null) {
            sharePopup = new SharePopup(getActivity());
            sharePopup.setPopupGravity(Gravity.BOTTOM);
        }
        // The title falls back to the app name and the description to an empty string. Both are
        // read when the sheet opens, so they stay fixed until it opens again.
        String title = (String) SPCommonUtil.get("share_title", getString(R.string.app_name));
        String des = (String) SPCommonUtil.get("share_des", "");
        // File sharing is hidden every time, so only the link-share targets below are offered.
        sharePopup.setFileShareVisible(false);
        sharePopup.setOnShareClickListener(new SharePopup.OnShareClickListener() {
            @Override
            public void onQQClicked() {
                // Each target closes the sheet first, then shares the same icon, title,
                // description and share URL to its own platform.
                sharePopup.dismiss();
                ShareUtil.share(getActivity(), R.mipmap.icon_share_128, title, des, SimplifyUtil.getShareUrl(), SHARE_MEDIA.QQ);
            }

            @Override
            public void onQZoneClicked() {
                sharePopup.dismiss();
                ShareUtil.share(getActivity(), R.mipmap.icon_share_128, title, des, SimplifyUtil.getShareUrl(), SHARE_MEDIA.QZONE);
            }

            @Override
            public void onWechatClicked() {
                sharePopup.dismiss();
                ShareUtil.share(getActivity(), R.mipmap.icon_share_128, title, des, SimplifyUtil.getShareUrl(), SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void onFriendCircleClicked() {
                sharePopup.dismiss();
                ShareUtil.share(getActivity(), R.mipmap.icon_share_128, title, des, SimplifyUtil.getShareUrl(), SHARE_MEDIA.WEIXIN_CIRCLE);
            }

            @Override
            public void onWeiboClicked() {
            }
        });
        sharePopup.showPopupWindow();
    }

    @Override
    public void refreshUpdateRedDot() {
        // Every value except -1 counts as a pending update. onSoftUpdateResult stores 2, 3 or 4
        // when an update exists and -1 otherwise.
        if ((int) SPCommonUtil.get("update_status", -1) != -1) {
            ivUpdateRed.setVisibility(View.VISIBLE);
        } else {
            ivUpdateRed.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onNoticeIdChanged(String id) {
        lastNoticeId = id;
        // Shows the notice badge whenever the stored id differs from the new one. For example,
        // with stored "0" and id "12" the badge shows; once "12" is stored, it hides.
        if (!SPCommonUtil.get("tx_yzf_last_id", "0").equals(lastNoticeId)) {
            ivNotice.setVisibility(View.VISIBLE);
        } else {
            ivNotice.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGoodListLoaded(GoodListBean bean) {
    }

    @Override
    public void onSoftUpdateResult(SoftUpdateBean bean) {
        // Statuses 2, 3 and 4 mean an update is available. They are saved so the red dot stays
        // after a restart, then the dialog is shown. Any other status clears the saved value to
        // -1.
        if (bean.getStatus() == 2 || bean.getStatus() == 3 || bean.getStatus() == 4) {
            SPCommonUtil.set("update_status", bean.getStatus());
            showUpdateDialog(getActivity(), bean);
        } else {
            SPCommonUtil.set("update_status", -1);
            ToastUtil.show("您当前是最新版本");
        }
    }

    @Override
    public void showFeedbackUnreadCount(int count) {
        // Zero or a negative count hides the unread marker.
        if (count > 0) {
            ivFeedbackNewmsg.setVisibility(View.VISIBLE);
        } else {
            ivFeedbackNewmsg.setVisibility(View.GONE);
        }
    }

    /**
     * These bindings are used by updateUserInfo, showLoggedOutState and showFeedbackUnreadCount,
     * the same as the fields at the top.
     */
    @BindView(R.id.iv_feedback_newmsg)
    public ImageView ivFeedbackNewmsg;
    @BindView(R.id.tv_vip_card_title)
    public TextView tvVipCardTitle;

    public final void showUpdateDialog(final Context context, final SoftUpdateBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonAlertDialog);
        // The dialog cannot be dismissed by tapping outside it or pressing back, so the user must
        // choose one of its two buttons.
        builder.setCancelable(false);
        builder.setTitle(context.getResources().getString(R.string.dialog_title_appupdate));
        builder.setMessage(bean.getRemark());
        builder.setPositiveButton(context.getResources().getString(R.string.dialog_btn_comfirm),
                (dialog, which) -> {
                    dialog.dismiss();
                    AppLinkUtil.openAppStore(getActivity());
                    // With status 4, the host activity closes after the user leaves for the store.
                    if (bean.getStatus() == 4) {
                        getActivity().finish();
                    }
                });
        builder.setNegativeButton(context.getResources().getString(R.string.dialog_btn_cansel),
                (dialog, which) -> {
                    dialog.dismiss();
                    // Cancelling with status 4 also closes the host activity, so the screen cannot
                    // be kept open past this dialog at that status.
                    if (bean.getStatus() == 4) {
                        getActivity().finish();
                    }
                });
        builder.create().show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only runs when the fragment becomes visible again, for example on a tab switch. It
        // reloads the unread count, posts the status-bar icon event and, when logged in, always
        // calls getUserDetail with false.
        if (!hidden) {
            presenter.userUnreadFeedbackCount();
            RxBus.getDefault().post(new StatusBarIconEvent(false));
            //用户刷新数据
            if (SimplifyUtil.checkLogin()) {
                presenter.getUserDetail(false);
            }
        }
    }

    @Override
    public void showLoggedInState() {
        // Pull-to-refresh is allowed only when logged in. refreshView disables it first and turns
        // it back on only through this path.
        swipeRefreshLayout.setEnabled(true);
        tvUid.setVisibility(View.VISIBLE);
        llContainerLogin.setVisibility(View.VISIBLE);
        tvLogout.setVisibility(View.GONE);
        updateUserInfo();
    }

    @Override
    public void showLoggedOutState() {
        // Puts back the default header image and non-member texts, so details from the last
        // logged-in user are not left on screen.
        swipeRefreshLayout.setEnabled(false);
        tvUid.setVisibility(View.GONE);
        llContainerLogin.setVisibility(View.GONE);
        tvLogout.setVisibility(View.VISIBLE);
        tvVipCardTitle.setText("开通会员");
        tvVipEndtime.setText("解锁更多功能");
        tvKt.setText("立即开通");
        tvVipEndtime.setVisibility(View.VISIBLE);
        iv_header.setImageResource(R.mipmap.def_header);
    }

    @Override
    public void refreshView() {
        // Stops any running spinner and turns refresh off; showLoggedInState turns it back on
        // below when the user is logged in.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);
        // The mode flag swaps which items are shown: the rating item is shown outside the mode,
        // and the appeal and refund items inside it. Inside the mode, the animation area is also
        // hidden for the "huawei" channel.
        if (SimplifyUtil.checkMode()) {
            llItemZan.setVisibility(View.GONE);
            llItemAppeal.setVisibility(View.VISIBLE);
            llRefound.setVisibility(View.VISIBLE);
            if (ChannelUtil.getChannel(getActivity()).equals("huawei")) {
                rlAnim.setVisibility(View.GONE);
            } else {
                rlAnim.setVisibility(View.VISIBLE);
            }
        } else {
            llItemZan.setVisibility(View.VISIBLE);
            llItemAppeal.setVisibility(View.GONE);
            llRefound.setVisibility(View.GONE);
            rlAnim.setVisibility(View.VISIBLE);
        }
        tvVersion.setText("v" + AppUtils.getAppVersionName());
        // Applies the same red-dot rule as refreshUpdateRedDot.
        if ((int) SPCommonUtil.get("update_status", -1) != -1) {
            ivUpdateRed.setVisibility(View.VISIBLE);
        } else {
            ivUpdateRed.setVisibility(View.INVISIBLE);
        }
        if (SimplifyUtil.checkLogin()) {
            showLoggedInState();
            // Fresh data is requested only for a logged-in user; a logged-out user only gets the
            // default view.
            presenter.refreshData();
        } else {
            showLoggedOutState();
        }
        // The membership entry is shown only when AdConfigUtil.isAdEnabled returns true.
        if (!AdConfigUtil.isAdEnabled()) {
            llVip.setVisibility(View.GONE);
        } else {
            llVip.setVisibility(View.VISIBLE);
        }

        // Sets the appeal item again from the mode flag, the same result as the branch above.
        llItemAppeal.setVisibility(SimplifyUtil.checkMode() ? View.VISIBLE : View.GONE);

        initRefreshLayout();
        boolean haveSubscribeOrder = (boolean) SPCommonUtil.get("is_have_subscribe_order", false);
        int status = SimplifyUtil.getPageStatus();
        // The order link shows only for page status 1, 2 or 5, and only when the stored
        // subscribe-order flag is true. Any other status hides it.
        if (status == 1 || status == 5 || status == 2) {
            tvOrder.setVisibility(haveSubscribeOrder ? View.VISIBLE : View.GONE);
        } else {
            tvOrder.setVisibility(View.GONE);
        }
    }

    @Override
    public void stopRefreshIfNeeded() {
        // Checks isAdded first, so calls that arrive after the fragment is detached leave the
        // layout alone.
        if (isAdded() && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }
}
