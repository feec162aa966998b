/*
 * Connects a HomeZxhFragment to its inflated layout. The constructor finds each required view
 * under a root view, writes the typed ones into the fragment's fields and attaches debounced click
 * listeners that all forward to the fragment's one onViewClicked method. Views that need a
 * listener but have no fragment field are held only in this object's own fields, so unbind can
 * detach them later. unbind may run only once, after construction: it clears the fragment's view
 * fields and this object's references and removes every listener, and a second call throws.
 */
package cn.tortavan.phone.recovery.ui.main.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tortavan.phone.recovery.R;
import cn.misatix.app.general.module.mvp.marqueeview.MarqueeView;

import com.youth.banner.Banner;

/**
 * Holds the fragment plus one reference per clickable view. Those references are the only state
 * unbind needs, so one instance serves one fragment view for its whole lifetime.
 */
public class HomeZxhFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null value is the marker that tells
   * a later unbind call that the bindings are already cleared.
   */
  public HomeZxhFragment target;

  /**
   * Same View object as target.flContainerRg. It is kept here because unbind nulls the fragment
   * field first and still needs a handle to remove the click listener.
   */
  public View containerRgView;

  /**
   * Same View object as target.flContainerPicRec, kept for the same reason as containerRgView: the
   * listener is removed after the fragment field is cleared.
   */
  public View containerPicRecView;

  /**
   * This field and the ones after it point to views that only get a click listener and have no
   * field in the fragment. Each reference is the only way unbind can reach its view to detach the
   * listener.
   */
  public View containerPicAlbumView;

  public View containerPicWxView;

  public View containerPicQqView;

  public View containerPicOtherView;

  public View containerVAlbumView;

  public View containerVWxView;

  public View containerVQqView;

  public View containerVOtherView;

  public View containerAudioRecView;

  public View containerAudioWxView;

  public View containerAudioQqView;

  public View containerAudioOtherView;

  public View containerFileWxView;

  public View containerFileQqView;

  public View containerFileOtherView;

  public View setView;

  public View containerWxFriendView;

  public View containerWxMsgView;

  public View containerPicXf1View;

  public View containerPicHh1View;

  public View containerPicLs1View;

  public View containerPicSs1View;

  public View containerPicXfView;

  public View containerPicHhView;

  public View containerPicLsView;

  public View containerPicSsView;

  public View picRecoverView;

  public View videoRecoverView;

  public View audioRecoverView;

  public View docRecoverView;

  public View picFindView;

  public View videoFindView;

  public View audioFindView;

  public View docFindView;

  public View containerRgyyFree2View;

  public View containerWxMsg2View;

  public View containerWxFriend2View;

  public View containerPcRecoverView;

  public View containerUpanView;

  public View containerSdView;

  public View containerYdypView;

  /**
   * Must run on the main thread. Every lookup is required: if an id is missing from source, or a
   * view has the wrong class, ButterKnife's Utils throws IllegalStateException and the constructor
   * stops partway. Fields and listeners set before that point stay in place, and no binder is
   * returned to unbind them.
   */
  @UiThread
  public HomeZxhFragment_ViewBinding(final HomeZxhFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message when the lookup fails. It names
    // both the field and the method so the message points at the broken binding.
    view = Utils.findRequiredView(source, R.id.fl_container_rg, "field 'flContainerRg' and method 'onViewClicked'");
    // castView checks that the view found under fl_container_pic... id is a FrameLayout before it
    // is stored. The same object is then reused for the listener below, so the view is looked up
    // only once.
    target.flContainerRg = Utils.castView(view, R.id.fl_container_rg, "field 'flContainerRg'", FrameLayout.class);
    containerRgView = view;
    // ButterKnife's debouncing listener shares one enabled flag across all its instances and
    // re-enables it on the next main-thread post. If the user taps two of these buttons in the
    // same frame, only the first tap reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls this same method and passes the clicked view.
        // That view argument is the only thing that lets the fragment tell the buttons apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_container_pic_rec, "field 'flContainerPicRec' and method 'onViewClicked'");
    target.flContainerPicRec = Utils.castView(view, R.id.fl_container_pic_rec, "field 'flContainerPicRec'", FrameLayout.class);
    containerPicRecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // line is bound as a plain View with no cast, so any widget class under R.id.line satisfies
    // the lookup.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // findRequiredViewAsType does the lookup and the cast in one step. Fields bound this way get
    // no listener and no reference in this object, so unbind only has to null them on the
    // fragment.
    target.llOrdercoder = Utils.findRequiredViewAsType(source, R.id.ll_ordercoder, "field 'llOrdercoder'", LinearLayout.class);
    target.llFileScan = Utils.findRequiredViewAsType(source, R.id.ll_file_scan, "field 'llFileScan'", LinearLayout.class);
    target.llPicRepair1 = Utils.findRequiredViewAsType(source, R.id.ll_pic_repair1, "field 'llPicRepair1'", LinearLayout.class);
    target.llFileScan1 = Utils.findRequiredViewAsType(source, R.id.ll_file_scan1, "field 'llFileScan1'", LinearLayout.class);
    target.llPicRepair = Utils.findRequiredViewAsType(source, R.id.ll_pic_repair, "field 'llPicRepair'", LinearLayout.class);
    target.tvPic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tvPic'", TextView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
    target.tvAudio = Utils.findRequiredViewAsType(source, R.id.tv_audio, "field 'tvAudio'", TextView.class);
    target.tvDoc = Utils.findRequiredViewAsType(source, R.id.tv_doc, "field 'tvDoc'", TextView.class);
    // The cast requires the layout's R.id.banner view to be the library's Banner class. A plain
    // view under that id would throw here.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tv_button_text = Utils.findRequiredViewAsType(source, R.id.tv_button_text, "field 'tv_button_text'", TextView.class);
    // The field name and the id differ: the lookup uses R.id.mqv_purchaseHistory. Renaming the
    // field does not change which view is found; only changing the id does.
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.mqv_purchaseHistory, "field 'marqueeView'", MarqueeView.class);
    target.llMarqueeView = Utils.findRequiredViewAsType(source, R.id.ll_marqueeView, "field 'llMarqueeView'", LinearLayout.class);
    target.rlAdBanner = Utils.findRequiredViewAsType(source, R.id.rl_ad_banner, "field 'rlAdBanner'", RelativeLayout.class);
    target.llWxRecover = Utils.findRequiredViewAsType(source, R.id.ll_wx_recover, "field 'llWxRecover'", LinearLayout.class);
    target.llContainerPc = Utils.findRequiredViewAsType(source, R.id.ll_container_pc, "field 'llContainerPc'", LinearLayout.class);
    target.llContainerRgyyTitle2 = Utils.findRequiredViewAsType(source, R.id.ll_container_rgyy_title_2, "field 'llContainerRgyyTitle2'", LinearLayout.class);
    target.llContainerRgyy2 = Utils.findRequiredViewAsType(source, R.id.ll_container_rgyy_2, "field 'llContainerRgyy2'", LinearLayout.class);
    target.ll_service = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'll_service'", LinearLayout.class);
    // From here on, views are looked up only to receive the click handler. The description
    // mentions only the method, and the view's class is never checked.
    view = Utils.findRequiredView(source, R.id.ll_container_pic_album, "method 'onViewClicked'");
    containerPicAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_pic_wx, "method 'onViewClicked'");
    containerPicWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_pic_qq, "method 'onViewClicked'");
    containerPicQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_pic_other, "method 'onViewClicked'");
    containerPicOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The resource id is spelled ll_container_v_ablum, unlike the field name. Lookups go by the
    // id, so the layout must keep that exact spelling or this required lookup throws.
    view = Utils.findRequiredView(source, R.id.ll_container_v_ablum, "method 'onViewClicked'");
    containerVAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_v_wx, "method 'onViewClicked'");
    containerVWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_v_qq, "method 'onViewClicked'");
    containerVQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_v_other, "method 'onViewClicked'");
    containerVOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_audio_rec, "method 'onViewClicked'");
    containerAudioRecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_audio_wx, "method 'onViewClicked'");
    containerAudioWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_audio_qq, "method 'onViewClicked'");
    containerAudioQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_audio_other, "method 'onViewClicked'");
    containerAudioOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_file_wx, "method 'onViewClicked'");
    containerFileWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_file_qq, "method 'onViewClicked'");
    containerFileQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_file_other, "method 'onViewClicked'");
    containerFileOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_set gets only a listener. Its widget class is never checked, so any clickable view under
    // that id works.
    view = Utils.findRequiredView(source, R.id.iv_set, "method 'onViewClicked'");
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_wx_friend, "method 'onViewClicked'");
    containerWxFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_wx_msg, "method 'onViewClicked'");
    containerWxMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The ids ending in 1 are views separate from their counterparts without the suffix bound
    // further down. Both sets of ids must exist in the layout, because every lookup here is
    // required.
    view = Utils.findRequiredView(source, R.id.ll_container_pic_xf1, "method 'onViewClicked'");
    containerPicXf1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_pic_hh1, "method 'onViewClicked'");
    containerPicHh1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_pic_ls1, "method 'onViewClicked'");
    containerPicLs1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_pic_ss1, "method 'onViewClicked'");
    containerPicSs1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_pic_xf, "method 'onViewClicked'");
    containerPicXfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_pic_hh, "method 'onViewClicked'");
    containerPicHhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_pic_ls, "method 'onViewClicked'");
    containerPicLsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_pic_ss, "method 'onViewClicked'");
    containerPicSsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The four recover rows and the four find rows that follow all share the same single handler.
    // The fragment separates them through the clicked view's id.
    view = Utils.findRequiredView(source, R.id.ll_pic_recover, "method 'onViewClicked'");
    picRecoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video_recover, "method 'onViewClicked'");
    videoRecoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_audio_recover, "method 'onViewClicked'");
    audioRecoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_doc_recover, "method 'onViewClicked'");
    docRecoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pic_find, "method 'onViewClicked'");
    picFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video_find, "method 'onViewClicked'");
    videoFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_audio_find, "method 'onViewClicked'");
    audioFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_doc_find, "method 'onViewClicked'");
    docFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The ids ending in _2 are different views from ll_container_wx_msg and ll_container_wx_friend
    // above. Each one gets its own listener and its own field for unbind.
    view = Utils.findRequiredView(source, R.id.ll_container_rgyy_free_2, "method 'onViewClicked'");
    containerRgyyFree2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_wx_msg_2, "method 'onViewClicked'");
    containerWxMsg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_wx_friend_2, "method 'onViewClicked'");
    containerWxFriend2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_pc_recover, "method 'onViewClicked'");
    containerPcRecoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_upan, "method 'onViewClicked'");
    containerUpanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_sd, "method 'onViewClicked'");
    containerSdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last binding. If any earlier lookup threw, this listener is never attached, and
    // containerYdypView stays null.
    view = Utils.findRequiredView(source, R.id.ll_container_ydyp, "method 'onViewClicked'");
    containerYdypView = view;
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
    // The local copy keeps the fragment reachable for the clearing below, even after this.target
    // is set to null.
    HomeZxhFragment target = this.target;
    // A second call fails here with a clear message instead of a NullPointerException on the view
    // references, which the first call already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other steps marks this binder as spent even if a later step
    // throws.
    this.target = null;

    // After this the fragment's view fields are null. Fragment code that runs after unbind must
    // not use them, or it gets a NullPointerException.
    target.flContainerRg = null;
    target.flContainerPicRec = null;
    target.line = null;
    target.llOrdercoder = null;
    target.llFileScan = null;
    target.llPicRepair1 = null;
    target.llFileScan1 = null;
    target.llPicRepair = null;
    target.tvPic = null;
    target.tvVideo = null;
    target.tvAudio = null;
    target.tvDoc = null;
    target.banner = null;
    target.tv_button_text = null;
    target.marqueeView = null;
    target.llMarqueeView = null;
    target.rlAdBanner = null;
    target.llWxRecover = null;
    target.llContainerPc = null;
    target.llContainerRgyyTitle2 = null;
    target.llContainerRgyy2 = null;
    target.ll_service = null;

    // flContainerRg was already nulled on the fragment above, so the listener is removed through
    // this object's own reference to the same view.
    containerRgView.setOnClickListener(null);
    containerRgView = null;
    containerPicRecView.setOnClickListener(null);
    containerPicRecView = null;
    // From here each view is reachable only through this object. Setting a null listener drops the
    // anonymous listener, and with it the listener's captured reference to the fragment.
    containerPicAlbumView.setOnClickListener(null);
    containerPicAlbumView = null;
    containerPicWxView.setOnClickListener(null);
    containerPicWxView = null;
    containerPicQqView.setOnClickListener(null);
    containerPicQqView = null;
    containerPicOtherView.setOnClickListener(null);
    containerPicOtherView = null;
    containerVAlbumView.setOnClickListener(null);
    containerVAlbumView = null;
    containerVWxView.setOnClickListener(null);
    containerVWxView = null;
    containerVQqView.setOnClickListener(null);
    containerVQqView = null;
    containerVOtherView.setOnClickListener(null);
    containerVOtherView = null;
    containerAudioRecView.setOnClickListener(null);
    containerAudioRecView = null;
    containerAudioWxView.setOnClickListener(null);
    containerAudioWxView = null;
    containerAudioQqView.setOnClickListener(null);
    containerAudioQqView = null;
    containerAudioOtherView.setOnClickListener(null);
    containerAudioOtherView = null;
    containerFileWxView.setOnClickListener(null);
    containerFileWxView = null;
    containerFileQqView.setOnClickListener(null);
    containerFileQqView = null;
    containerFileOtherView.setOnClickListener(null);
    containerFileOtherView = null;
    setView.setOnClickListener(null);
    setView = null;
    containerWxFriendView.setOnClickListener(null);
    containerWxFriendView = null;
    containerWxMsgView.setOnClickListener(null);
    containerWxMsgView = null;
    containerPicXf1View.setOnClickListener(null);
    containerPicXf1View = null;
    containerPicHh1View.setOnClickListener(null);
    containerPicHh1View = null;
    containerPicLs1View.setOnClickListener(null);
    containerPicLs1View = null;
    containerPicSs1View.setOnClickListener(null);
    containerPicSs1View = null;
    containerPicXfView.setOnClickListener(null);
    containerPicXfView = null;
    containerPicHhView.setOnClickListener(null);
    containerPicHhView = null;
    containerPicLsView.setOnClickListener(null);
    containerPicLsView = null;
    containerPicSsView.setOnClickListener(null);
    containerPicSsView = null;
    picRecoverView.setOnClickListener(null);
    picRecoverView = null;
    videoRecoverView.setOnClickListener(null);
    videoRecoverView = null;
    audioRecoverView.setOnClickListener(null);
    audioRecoverView = null;
    docRecoverView.setOnClickListener(null);
    docRecoverView = null;
    picFindView.setOnClickListener(null);
    picFindView = null;
    videoFindView.setOnClickListener(null);
    videoFindView = null;
    audioFindView.setOnClickListener(null);
    audioFindView = null;
    docFindView.setOnClickListener(null);
    docFindView = null;
    containerRgyyFree2View.setOnClickListener(null);
    containerRgyyFree2View = null;
    containerWxMsg2View.setOnClickListener(null);
    containerWxMsg2View = null;
    containerWxFriend2View.setOnClickListener(null);
    containerWxFriend2View = null;
    containerPcRecoverView.setOnClickListener(null);
    containerPcRecoverView = null;
    containerUpanView.setOnClickListener(null);
    containerUpanView = null;
    containerSdView.setOnClickListener(null);
    containerSdView = null;
    // Last step. Once it finishes, neither the views nor their listeners hold a reference to the
    // fragment through this binder.
    containerYdypView.setOnClickListener(null);
    containerYdypView = null;
  }
}
