package cn.tortavan.phone.recovery.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tortavan.phone.recovery.R;

/**
 * Binds MyZxhFragment's layout: fills its view fields and sends every listed click to
 * target.onViewClicked(v). Written in the style of the generated bindings of the other screens,
 * which this fragment (bound with ButterKnife) had none of.
 */
public class MyZxhFragment_ViewBinding implements Unbinder {
  public MyZxhFragment target;
  public View ivHeaderView;
  public View tvOrderView;
  public View llItemZanView;
  public View llItemServiceView;
  public View llItemAppealView;
  public View llItemRefoundView;
  public View tvLogoutView;
  public View llItemVersionView;
  public View ivSetView;
  public View llItemPrivacyPolicyView;
  public View llItemUseragreementView;
  public View llItemFeedbackView;
  public View llItemFreeUseView;
  public View llVipView;
  public View llWxRecoverView;
  public View llItemHelpView;
  public View llItemShareView;
  public View llItemSettingView;

  @UiThread
  public MyZxhFragment_ViewBinding(final MyZxhFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'iv_header' and method 'onViewClicked'");
    target.iv_header = Utils.castView(view, R.id.iv_header, "field 'iv_header'", ImageView.class);
    ivHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_item_zan, "field 'llItemZan' and method 'onViewClicked'");
    target.llItemZan = Utils.castView(view, R.id.ll_item_zan, "field 'llItemZan'", LinearLayout.class);
    llItemZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vie_line = Utils.findRequiredView(source, R.id.view_line, "field 'vie_line'");
    target.llItemSpace = Utils.findRequiredViewAsType(source, R.id.ll_item_space, "field 'llItemSpace'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'onViewClicked'");
    target.tvOrder = Utils.castView(view, R.id.tv_order, "field 'tvOrder'", TextView.class);
    tvOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tvUid'", TextView.class);
    target.tvVipEndtime = Utils.findRequiredViewAsType(source, R.id.tv_vip_endtime, "field 'tvVipEndtime'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvKt = Utils.findRequiredViewAsType(source, R.id.tv_kt, "field 'tvKt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_vip, "field 'llVip' and method 'onViewClicked'");
    target.llVip = Utils.castView(view, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
    llVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llContainerLogin = Utils.findRequiredViewAsType(source, R.id.ll_container_login, "field 'llContainerLogin'", LinearLayout.class);
    target.ivNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
    target.rlAnim = Utils.findRequiredViewAsType(source, R.id.rl_anim, "field 'rlAnim'", RelativeLayout.class);
    target.llRefound = Utils.findRequiredViewAsType(source, R.id.ll_refound, "field 'llRefound'", LinearLayout.class);
    target.tvItemAppeal = Utils.findRequiredViewAsType(source, R.id.tv_item_appeal, "field 'tvItemAppeal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_item_appeal, "field 'llItemAppeal' and method 'onViewClicked'");
    target.llItemAppeal = Utils.castView(view, R.id.ll_item_appeal, "field 'llItemAppeal'", LinearLayout.class);
    llItemAppealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvItemRefound = Utils.findRequiredViewAsType(source, R.id.tv_item_refound, "field 'tvItemRefound'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_item_refound, "field 'llItemRefound' and method 'onViewClicked'");
    target.llItemRefound = Utils.castView(view, R.id.ll_item_refound, "field 'llItemRefound'", LinearLayout.class);
    llItemRefoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_free_use, "field 'llItemFreeUse' and method 'onViewClicked'");
    target.llItemFreeUse = Utils.castView(view, R.id.ll_item_free_use, "field 'llItemFreeUse'", LinearLayout.class);
    llItemFreeUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivVipMarkGold = Utils.findRequiredViewAsType(source, R.id.iv_vip_mark_gold, "field 'ivVipMarkGold'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onViewClicked'");
    target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
    ivSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivUpdateRed = Utils.findRequiredViewAsType(source, R.id.iv_update_red, "field 'ivUpdateRed'", ImageView.class);
    target.llBottomTabAd = Utils.findRequiredViewAsType(source, R.id.ll_my_tab_ad, "field 'llBottomTabAd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_wx_recover, "field 'llWxRecover' and method 'onViewClicked'");
    target.llWxRecover = Utils.castView(view, R.id.ll_wx_recover, "field 'llWxRecover'", LinearLayout.class);
    llWxRecoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivFeedbackNewmsg = Utils.findRequiredViewAsType(source, R.id.iv_feedback_newmsg, "field 'ivFeedbackNewmsg'", ImageView.class);
    target.tvVipCardTitle = Utils.findRequiredViewAsType(source, R.id.tv_vip_card_title, "field 'tvVipCardTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_item_service, "method 'onViewClicked'");
    llItemServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_version, "method 'onViewClicked'");
    llItemVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_privacy_policy, "method 'onViewClicked'");
    llItemPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_useragreement, "method 'onViewClicked'");
    llItemUseragreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_feedback, "method 'onViewClicked'");
    llItemFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_help, "method 'onViewClicked'");
    llItemHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_share, "method 'onViewClicked'");
    llItemShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_setting, "method 'onViewClicked'");
    llItemSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyZxhFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_header = null;
    target.tvName = null;
    target.llItemZan = null;
    target.vie_line = null;
    target.llItemSpace = null;
    target.tvOrder = null;
    target.tvUid = null;
    target.tvVipEndtime = null;
    target.swipeRefreshLayout = null;
    target.tvKt = null;
    target.llVip = null;
    target.tvLogout = null;
    target.llContainerLogin = null;
    target.ivNotice = null;
    target.rlAnim = null;
    target.llRefound = null;
    target.tvItemAppeal = null;
    target.llItemAppeal = null;
    target.tvItemRefound = null;
    target.llItemRefound = null;
    target.llItemFreeUse = null;
    target.ivVipMarkGold = null;
    target.tvVersion = null;
    target.ivSet = null;
    target.ivUpdateRed = null;
    target.llBottomTabAd = null;
    target.llWxRecover = null;
    target.ivFeedbackNewmsg = null;
    target.tvVipCardTitle = null;

    ivHeaderView.setOnClickListener(null);
    ivHeaderView = null;
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
    llItemZanView.setOnClickListener(null);
    llItemZanView = null;
    llItemServiceView.setOnClickListener(null);
    llItemServiceView = null;
    llItemAppealView.setOnClickListener(null);
    llItemAppealView = null;
    llItemRefoundView.setOnClickListener(null);
    llItemRefoundView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    llItemVersionView.setOnClickListener(null);
    llItemVersionView = null;
    ivSetView.setOnClickListener(null);
    ivSetView = null;
    llItemPrivacyPolicyView.setOnClickListener(null);
    llItemPrivacyPolicyView = null;
    llItemUseragreementView.setOnClickListener(null);
    llItemUseragreementView = null;
    llItemFeedbackView.setOnClickListener(null);
    llItemFeedbackView = null;
    llItemFreeUseView.setOnClickListener(null);
    llItemFreeUseView = null;
    llVipView.setOnClickListener(null);
    llVipView = null;
    llWxRecoverView.setOnClickListener(null);
    llWxRecoverView = null;
    llItemHelpView.setOnClickListener(null);
    llItemHelpView = null;
    llItemShareView.setOnClickListener(null);
    llItemShareView = null;
    llItemSettingView.setOnClickListener(null);
    llItemSettingView = null;
  }
}
