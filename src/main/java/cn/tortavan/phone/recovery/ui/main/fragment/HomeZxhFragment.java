/*
 * Builds the app's home screen: it picks which recovery entry tiles are visible from a
 * server-driven page status, shows banner ads and a scrolling list of purchase records that arrive
 * through presenter callbacks, and routes each tile tap to the matching screen. Taps enter
 * onViewClicked. Those that need no storage step open a popup, a web page or an order screen
 * directly; the rest go to presenter.onStorageClick, and openPicker then decides whether folder
 * access is needed. When access is needed, handleWritePermission stores the tile in pendingView
 * and asks for access, and onActivityResult or the dialog's cancel button later resumes through
 * onRecoverViewClick. pageStatus, recoverDetailPageStatus and tabIndex are read in initView and
 * reused by every later navigation call.
 */
package cn.tortavan.phone.recovery.ui.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import adapter.UserRecordAdapter;
import app.base.BaseFragment;
import dialog.StorageAccessDialog;
import app.file.FileOpenUtils;
import app.home.HomeContract;
import app.home.HomePresenter;
import app.listener.OnViewClickListener;
import recover.FolderAccessUtil;
import app.recover.scan.RecoverNavigator;
import service.ServiceUtil;
import util.ChannelUtil;
import util.AppLinkUtil;
import widget.ConfirmDialog;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.piccommoncreate.PicCommonCreateActivity;
import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.ui.main.activity.MyPageZxhActivity;
import cn.tortavan.phone.recovery.ui.my.activity.BuyVipActivity;
import cn.tortavan.phone.recovery.ui.popop.AudioPop;
import cn.tortavan.phone.recovery.ui.popop.DocPop;
import cn.tortavan.phone.recovery.ui.popop.PicPop;
import cn.tortavan.phone.recovery.ui.popop.VideoPop;
import cn.misatix.app.general.module.mvp.marqueeview.MarqueeView;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.chatrecoverlib.mvp.checkrecover.CheckRecoverV2Activity;
import cn.misatix.data.chatrecoverlib.mvp.makeorder.FreeWxOrderV2Activity;
import cn.misatix.data.chatrecoverlib.mvp.makeorder.PayWxOrderV2Activity;
import cn.misatix.data.http.core.bean.main.GetAdBean;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.bean.other.UserOperationRecordBean;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.ordercoder.activity.CoderListActivity;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.zld.inlandlib.ui.CommonWebviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter's View2 contract. Several of those callbacks are left empty, so only
 * the ads, operation records and picker callbacks change the screen.
 */
public class HomeZxhFragment extends BaseFragment<HomePresenter> implements HomeContract.View2, View.OnClickListener {

    /**
     * This request code is passed to FolderAccessUtil.requestFolderAccess and matched in onActivityResult, so
     * both sides must use this same constant.
     */
    public static final int REQUEST_OPEN_TREE = 1001;

    /**
     * Rebuilt on each non-empty call to showOperationRecords and handed to the marquee, so it
     * always wraps the latest record list.
     */
    public UserRecordAdapter recordAdapter;

    /**
     * Passed unchanged as the tab index to every RecoverNavigator call; initView resets it to 1.
     */
    public int tabIndex = 1;
    /**
     * Read once in initView. It selects the layout variant, and showOperationRecords checks it
     * before showing records.
     */
    public int pageStatus;
    public BaseActivity baseActivity;
    /**
     * Passed through unchanged to every RecoverNavigator call in onRecoverViewClick.
     */
    public int recoverDetailPageStatus;
    /**
     * The four popups are created on first use and then reused for the life of the fragment.
     */
    public PicPop picPop;
    public VideoPop videoPop;
    public AudioPop audioPop;
    public DocPop docPop;
    /**
     * The tile waiting for folder access. Only handleWritePermission sets it and nothing clears
     * it, so a later resume opens whichever tile was stored last.
     */
    public View pendingView;
    /**
     * Created once. Its callback reads pendingView when tapped, not when built, so reusing the
     * dialog for a new tile still opens that new tile.
     */
    public StorageAccessDialog permissionDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Takes no arguments; all state comes from SimplifyUtil and the presenter during initView.
     */
    public static HomeZxhFragment newInstance() {
        return new HomeZxhFragment();
    }

    @BindView(R.id.ll_wx_recover)
    public LinearLayout llWxRecover;
    @BindView(R.id.ll_ordercoder)
    public LinearLayout llOrdercoder;
    @BindView(R.id.ll_file_scan)
    public LinearLayout llFileScan;
    @BindView(R.id.ll_file_scan1)
    public LinearLayout llFileScan1;
    @BindView(R.id.ll_pic_repair1)
    public LinearLayout llPicRepair1;
    @BindView(R.id.ll_pic_repair)
    public LinearLayout llPicRepair;
    @BindView(R.id.ll_container_pc)
    public LinearLayout llContainerPc;
    @BindView(R.id.fl_container_rg)
    public FrameLayout flContainerRg;
    @BindView(R.id.fl_container_pic_rec)
    public FrameLayout flContainerPicRec;
    @BindView(R.id.rl_ad_banner)
    public RelativeLayout rlAdBanner;
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.ll_marqueeView)
    public LinearLayout llMarqueeView;
    @BindView(R.id.mqv_purchaseHistory)
    public MarqueeView marqueeView;
    @BindView(R.id.ll_container_rgyy_2)
    public LinearLayout llContainerRgyy2;
    @BindView(R.id.ll_container_rgyy_title_2)
    public LinearLayout llContainerRgyyTitle2;
    @BindView(R.id.tv_pic)
    public TextView tvPic;
    @BindView(R.id.tv_video)
    public TextView tvVideo;
    @BindView(R.id.tv_audio)
    public TextView tvAudio;
    @BindView(R.id.tv_doc)
    public TextView tvDoc;
    @BindView(R.id.line)
    public View line;
    /** 动态文字*/
    @BindView(R.id.tv_button_text)
    public TextView tv_button_text;
    @BindView(R.id.ll_service)
    public LinearLayout ll_service;

    @Override
    public void initData() {
        // initView calls presenter.loadData(), so a presenter must exist by then; this creates one
        // only when none is set.
        if (presenter == null) {
            presenter = new HomePresenter();
        }
    }

    @Override
    public void initView() {
        // The page status selects the home layout variant in initView and decides whether
        // showOperationRecords shows the marquee.
        pageStatus = SimplifyUtil.getPageStatus();
        // The host activity must be a BaseActivity, otherwise this cast throws; the reference is
        // later passed to every RecoverNavigator call.
        baseActivity = (BaseActivity)getActivity();
        recoverDetailPageStatus = SimplifyUtil.getRecoverDetailPagestatus();
        tabIndex = 1;
        tv_button_text.setText(SimplifyUtil.getButtonText());
        // Variants by status. Case 2 has no break, so it shows the second rgyy block and then runs
        // case 3's settings as well. Cases 4 and 5 never touch llWxRecover or the rgyy blocks,
        // which keep their layout defaults. Status 1 and any unknown value fall to default.
        switch (pageStatus) {
            // Example: status 2 ends with flContainerPicRec and llFileScan visible, the rgyy title
            // and container visible, and the marquee, order-coder and wx-recover tiles hidden.
            case 2:
                flContainerRg.setVisibility(View.GONE);
                llOrdercoder.setVisibility(View.GONE);
                flContainerPicRec.setVisibility(View.VISIBLE);
                llFileScan.setVisibility(View.VISIBLE);
                llFileScan1.setVisibility(View.GONE);
                llPicRepair.setVisibility(View.GONE);
                llPicRepair1.setVisibility(View.GONE);
                llMarqueeView.setVisibility(View.GONE);
                llWxRecover.setVisibility(View.GONE);

                llContainerRgyyTitle2.setVisibility(View.VISIBLE);
                llContainerRgyy2.setVisibility(View.VISIBLE);
                // 继续执行 3 的设置
            case 3:
                flContainerRg.setVisibility(View.GONE);
                llOrdercoder.setVisibility(View.GONE);
                flContainerPicRec.setVisibility(View.VISIBLE);
                llFileScan.setVisibility(View.VISIBLE);
                llFileScan1.setVisibility(View.GONE);
                llPicRepair.setVisibility(View.GONE);
                llPicRepair1.setVisibility(View.GONE);
                llMarqueeView.setVisibility(View.GONE);
                llWxRecover.setVisibility(View.GONE);
                break;
            // Same as the default variant except that the PC disk container is shown and the
            // wx-recover tile keeps its layout visibility.
            case 4:
                flContainerRg.setVisibility(View.GONE);
                llOrdercoder.setVisibility(View.GONE);
                flContainerPicRec.setVisibility(View.VISIBLE);
                llFileScan.setVisibility(View.VISIBLE);
                llFileScan1.setVisibility(View.GONE);
                llPicRepair.setVisibility(View.GONE);
                llPicRepair1.setVisibility(View.GONE);
                llMarqueeView.setVisibility(View.GONE);

                llContainerPc.setVisibility(View.VISIBLE);
                break;
            // Status 5 is the only variant that shows flContainerRg and llFileScan1. The four
            // popups anchor to llFileScan1.
            case 5:
                flContainerRg.setVisibility(View.VISIBLE);
                llOrdercoder.setVisibility(View.VISIBLE);
                flContainerPicRec.setVisibility(View.GONE);
                llFileScan.setVisibility(View.GONE);
                llFileScan1.setVisibility(View.VISIBLE);
                llPicRepair.setVisibility(View.GONE);
                llPicRepair1.setVisibility(View.GONE);
                llMarqueeView.setVisibility(View.GONE);

                llContainerPc.setVisibility(View.VISIBLE);
                break;
            // Every variant, this one included, starts with the marquee hidden;
            // showOperationRecords may reveal it later for status 1 or 2.
            default:
                flContainerRg.setVisibility(View.GONE);
                llOrdercoder.setVisibility(View.GONE);
                flContainerPicRec.setVisibility(View.VISIBLE);
                llFileScan.setVisibility(View.VISIBLE);
                llFileScan1.setVisibility(View.GONE);
                llPicRepair.setVisibility(View.GONE);
                llPicRepair1.setVisibility(View.GONE);
                llMarqueeView.setVisibility(View.GONE);
                llWxRecover.setVisibility(View.VISIBLE);

                llContainerRgyyTitle2.setVisibility(View.GONE);
                llContainerRgyy2.setVisibility(View.GONE);
                break;
        }
        // The banner gets its loader and click listener before loadData runs, so images that
        // arrive through showAds at any later point are drawn and clickable.
        initBanner();
        presenter.loadData();
        // The ad banner container stays hidden here, and showAds never changes this visibility.
        rlAdBanner.setVisibility(View.GONE);
        // The customer-service entry shows only when ServiceUtil.isEnabled("4") is
        // true.
        ll_service.setVisibility(ServiceUtil.isEnabled("4") ? View.VISIBLE : View.GONE);
        ll_service.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                ServiceUtil.openService((BaseActivity)getActivity());
            }
        });
    }

    /**
     * The annotation lists raw resource numbers while the switch compares R.id constants, so a tap
     * reaches a case only when the two values are equal. Popup tiles reach this method too,
     * through onClick.
     */
    @OnClick({2131231080, 2131231081, 2131231389, 2131231404, 2131231400, 2131231398, 2131231432, 2131231439,
            2131231437, 2131231435, 2131231353, 2131231355, 2131231351, 2131231349, 2131231373, 2131231372, 2131231371,
            2131231258, 2131231442, 2131231445, 2131231407, 2131231395, 2131231397, 2131231403, 2131231406, 2131231394,
            2131231396, 2131231402, 2131231538, 2131231603, 2131231328, 2131231456, 2131231536, 2131231601, 2131231326,
            2131231454, 2131231419, 2131231447, 2131231444, 2131231387, 2131231431, 2131231423, 2131231448})
    public void onViewClicked(View view) {
        // Taps that isFastDoubleClick rejects are dropped before any navigation or presenter call.
        if (isFastDoubleClick()) {
            return;
        }
        // Carries one device tag for the disk recovery cases; no other case reads it.
        List<String> list = new ArrayList<>();
        switch (view.getId()) {
            case R.id.ll_audio_find:
                showAudioPop();
                break;
            // All four disk tiles use the same path: type 3 plus a one-element tag naming the
            // device kind, which showDiskRecover later uses to filter the order list.
            case R.id.ll_container_pc_recover:
                list.add("台式机磁盘恢复");
                showDiskRecover(3, list);
                break;
            // The rg container and the free rgyy tile both open the free order screen without any
            // storage step.
            case R.id.fl_container_rg:
            case R.id.ll_container_rgyy_free_2:
                openActivity(FreeWxOrderV2Activity.class);
                break;
            case R.id.ll_video_find:
                showVideoPop();
                break;
            case R.id.ll_pic_find:
                showPicPop();
                break;
            case R.id.ll_doc_find:
                showDocPop();
                break;
            case R.id.ll_audio_recover:
                list.add("微信消息清除");
                // Opens the paid order screen with the preset argument 18; no storage check is
                // involved.
                openActivity(PayWxOrderV2Activity.class,
                        PayWxOrderV2Activity.buildArguments(18));
                break;
            case R.id.ll_video_recover:
            case R.id.ll_container_wx_msg:
            case R.id.ll_container_wx_msg_2:
                // checkMode 且为华为渠道时直接跳转
                if (SimplifyUtil.checkMode()) {
                    String channel = ChannelUtil.getChannel(getActivity());
                    // A null channel from ChannelUtil would throw here, because equals is called
                    // on it.
                    if (channel.equals("huawei")) {
                        openActivity(CheckRecoverV2Activity.class,
                                CheckRecoverV2Activity.buildArgs(3));
                    } else {
                        presenter.onStorageClick(view);
                    }
                } else {
                    presenter.onStorageClick(view);
                }
                break;
            case R.id.ll_pic_recover:
            case R.id.ll_container_wx_friend:
            case R.id.ll_container_wx_friend_2:
                // checkMode 且为华为渠道时直接跳转
                if (SimplifyUtil.checkMode()) {
                    String channel = ChannelUtil.getChannel(getActivity());
                    if (channel.equals("huawei")) {
                        openActivity(CheckRecoverV2Activity.class, CheckRecoverV2Activity.buildArgs(2));
                    } else {
                        presenter.onStorageClick(view);
                    }
                } else {
                    presenter.onStorageClick(view);
                }
                break;
            case R.id.ll_doc_recover:
                // checkMode 且为华为渠道时直接跳转
                if (SimplifyUtil.checkMode()) {
                    String channel = ChannelUtil.getChannel(getActivity());
                    if (channel.equals("huawei")) {
                        List<String> mList = new ArrayList<>();
                        mList.add("找回图片/视频");
                        openActivity(CoderListActivity.class, CoderListActivity.createFilterArgs(mList));
                    } else {
                        presenter.onStorageClick(view);
                    }
                } else {
                    presenter.onStorageClick(view);
                }
                break;
            case R.id.ll_container_sd:
                list.add("SD卡恢复");
                showDiskRecover(3, list);
                break;
            case R.id.ll_container_upan:
                list.add("U盘恢复");
                showDiskRecover(3, list);
                break;
            case R.id.ll_container_ydyp:
                list.add("移动硬盘恢复");
                showDiskRecover(3, list);
                break;
            // Opens the settings page directly, with no presenter involvement.
            case R.id.iv_set:
                openActivity(MyPageZxhActivity.class);
                break;
            // Any other bound id is routed through presenter.onStorageClick.
            // openPicker then resolves it by id.
            default:
                presenter.onStorageClick(view);
                break;
        }
    }

    /**
     * Each popup is anchored to llFileScan1. The listener is set again on every show so that taps
     * inside come back through onClick into onViewClicked.
     */
    public final void showVideoPop() {
        if (videoPop == null) {
            videoPop = new VideoPop(getActivity());
        }
        videoPop.setListener(this);
        videoPop.showPopupWindow(llFileScan1);
    }

    public final void showPicPop() {
        if (picPop == null) {
            picPop = new PicPop(getActivity());
        }
        picPop.setListener(this);
        picPop.showPopupWindow(llFileScan1);
    }

    public final void showAudioPop() {
        if (audioPop == null) {
            audioPop = new AudioPop(getActivity());
        }
        audioPop.setListener(this);
        audioPop.showPopupWindow(llFileScan1);
    }

    public final void showDocPop() {
        if (docPop == null) {
            docPop = new DocPop(getActivity());
        }
        docPop.setListener(this);
        docPop.showPopupWindow(llFileScan1);
    }

    /**
     * Forwarding to onViewClicked lets popup tiles share the debounce and routing of the on-screen
     * tiles.
     */
    @Override
    public void onClick(View v) {
        onViewClicked(v);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Built on the first disk tap using that tap's type and reused afterwards; setType refreshes
     * the type before each show.
     */
    public ConfirmDialog diskDialog;

    /**
     * 磁盘恢复：按工程师配置弹出对话框，否则打开网页
     */
    public final void showDiskRecover(int type, final List<String> tags) {
        // The constructor type applies only to the first call; later calls rely on setType in the
        // branch below.
        if (diskDialog == null) {
            diskDialog = new ConfirmDialog(getActivity(), type);
        }
        // Engineer status "1", "2" or "3" shows the dialog. Any other value skips the dialog and
        // opens the disk web page.
        if (SimplifyUtil.getEngineerDiskStatus().equals("1") || SimplifyUtil.getEngineerDiskStatus().equals("2")
                || SimplifyUtil.getEngineerDiskStatus().equals("3")) {
            diskDialog.setType(type);
            // The listener is replaced on every call, so its closure holds the tags of the tile
            // tapped most recently.
            diskDialog.setOnDialogClickListener(new ConfirmDialog.DialogClickListener() {
                @Override
                public void onViewOrders() {
                    diskDialog.dismiss();
                    List<String> mList = new ArrayList<>();
                    // The view-orders action passes an empty tag list, so the order list opens
                    // unfiltered.
                    openActivity(CoderListActivity.class, CoderListActivity.createFilterArgs(mList));
                }

                @Override
                public void onContactEngineer() {
                    diskDialog.dismiss();
                    // Status is read again at tap time. Example: SD card tile with status "2",
                    // then contact-engineer, opens the order list filtered by the SD card tag with
                    // from value 1; with status "1" it opens the service web page instead.
                    if (SimplifyUtil.getEngineerDiskStatus().equals("1")) {
                        openActivity(CommonWebviewActivity.class, CommonWebviewActivity.setParms(AppLinkUtil.getServiceUrl(), "恢复工程师"));
                    } else {
                        openActivity(CoderListActivity.class, CoderListActivity.createFilterArgsWithFrom(tags, 1));
                    }
                }
            });
            diskDialog.show();

        } else {
            // The web page URL comes from the "disk_url" preference, with the given default when
            // nothing is stored.
            openActivity(CommonWebviewActivity.class, CommonWebviewActivity.setParms((String) SPCommonUtil.get("disk_url", ""), "数据恢复"));
        }
    }

    /**
     * Empty, so user-info refreshes from the presenter leave this screen unchanged; the other
     * empty callbacks below behave the same way.
     */
    @Override
    public void refreshUserInfo() {

    }

    @Override
    public void refreshAd() {

    }

    @Override
    public void showStandardInfo(CheckStandardBean bean) {

    }

    public void onLongResult(long error) {

    }

    @Override
    public void showStandardResult(CheckStandardBean result) {

    }

    @Override
    public void refreshPage() {

    }

    @Override
    public void showCameraPreview(View v) {

    }

    /**
     * Receives the tapped tile and ends either in an immediate open through onRecoverViewClick or
     * in the folder-access path.
     */
    @Override
    public void openPicker(View v) {
        // The rg tile and the photo-effect tiles open straight away. Every other tile needs folder
        // access first, when FileOpenUtils.needsDocumentAccess() is true.
        switch (v.getId()) {
            case R.id.fl_container_rg:
            case R.id.ll_container_pic_ss:
            case R.id.ll_container_pic_ls:
            case R.id.ll_container_pic_hh:
            case R.id.ll_container_pic_xf:
            case R.id.ll_container_pic_ss1:
            case R.id.ll_container_pic_ls1:
            case R.id.ll_container_pic_hh1:
            case R.id.ll_container_pic_xf1:
                onRecoverViewClick(v);
                break;
            default:
                // When document access is not needed on this device, the tile opens at once and
                // pendingView is left untouched.
                if (FileOpenUtils.needsDocumentAccess()) {
                    handleWritePermission(v);
                } else {
                    onRecoverViewClick(v);
                }
                break;
        }
    }

    /**
     * Last dispatch step for every route. Most cases pair a tile with its twin ending in 1 from
     * another layout variant, and an id with no case does nothing. The text argument is the title
     * shown on the target screen.
     */
    public final void onRecoverViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_container_pic_album:
            case R.id.ll_container_pic_album1:
                RecoverNavigator.openAlbumPhotos(baseActivity, recoverDetailPageStatus, "相册照片", tabIndex);
                break;
            case R.id.ll_container_pic_qq:
            case R.id.ll_container_pic_qq1:
                RecoverNavigator.openQqPhotos(baseActivity, recoverDetailPageStatus, "QQ照片", tabIndex);
                break;
            case R.id.ll_container_pic_wx:
            case R.id.ll_container_pic_wx1:
                RecoverNavigator.openWxPhotos(baseActivity, recoverDetailPageStatus, "微信照片", tabIndex);
                break;
            case R.id.ll_container_pic_other:
            case R.id.ll_container_pic_other1:
                RecoverNavigator.openOtherPhotos(baseActivity, recoverDetailPageStatus, "其他照片", tabIndex);
                break;
            case R.id.ll_container_v_qq1:
                RecoverNavigator.openQqVideos(baseActivity, recoverDetailPageStatus, "QQ视频", tabIndex);
                break;
            case R.id.ll_container_v_wx1:
                RecoverNavigator.openWxVideos(baseActivity, recoverDetailPageStatus, "微信视频", tabIndex);
                break;
            case R.id.ll_container_v_other1:
                RecoverNavigator.openOtherVideos(baseActivity, recoverDetailPageStatus, "其他视频", tabIndex);
                break;
            case R.id.ll_container_doc_other:
                RecoverNavigator.openOtherDocs(baseActivity, recoverDetailPageStatus, "其他文档", tabIndex);
                break;
            case R.id.ll_container_pic_dd1:
                RecoverNavigator.openDingTalkPhotos(baseActivity, recoverDetailPageStatus, "钉钉照片", tabIndex);
                break;
            case R.id.ll_container_v_dd1:
                RecoverNavigator.openDingTalkVideos(baseActivity, recoverDetailPageStatus, "钉钉视频", tabIndex);
                break;
            case R.id.ll_container_v_ablum1:
                RecoverNavigator.openAlbumVideos(baseActivity, recoverDetailPageStatus, "相册视频", tabIndex);
                break;
            case R.id.ll_container_doc_wx:
                RecoverNavigator.openWxDocs(baseActivity, recoverDetailPageStatus, "微信文档", tabIndex);
                break;
            case R.id.ll_container_doc_qq:
                RecoverNavigator.openQqDocs(baseActivity, recoverDetailPageStatus, "QQ文档", tabIndex);
                break;
            case R.id.ll_container_v_wx:
                RecoverNavigator.openWxVideos(baseActivity, recoverDetailPageStatus, "微信视频", tabIndex);
                break;
            case R.id.ll_container_v_qq:
                RecoverNavigator.openQqVideos(baseActivity, recoverDetailPageStatus, "QQ视频", tabIndex);
                break;
            case R.id.ll_container_v_other:
                RecoverNavigator.openOtherVideos(baseActivity, recoverDetailPageStatus, "其他视频", tabIndex);
                break;
            case R.id.ll_container_v_ablum:
                RecoverNavigator.openDingTalkVideos(baseActivity, recoverDetailPageStatus, "钉钉视频", tabIndex);
                break;
            case R.id.ll_container_audio_rec:
            case R.id.ll_container_audio_rec1:
                RecoverNavigator.openRecorderAudios(baseActivity, recoverDetailPageStatus, "录音机音频", tabIndex);
                break;
            case R.id.ll_container_audio_wx:
            case R.id.ll_container_audio_wx1:
                RecoverNavigator.openWxAudios(baseActivity, recoverDetailPageStatus, "微信音频", tabIndex);
                break;
            case R.id.ll_container_audio_qq1:
            case R.id.ll_container_audio_qq:
                RecoverNavigator.openQqAudios(baseActivity, recoverDetailPageStatus, "QQ音频", tabIndex);
                break;
            case R.id.ll_container_audio_other:
            case R.id.ll_container_audio_other1:
                RecoverNavigator.openOtherAudios(baseActivity, recoverDetailPageStatus, "其他音频", tabIndex);
                break;
            // Unlike onViewClicked, this branch checks only checkMode and not the channel before
            // opening the filtered order list.
            case R.id.ll_doc_recover:
                if (SimplifyUtil.checkMode()) {
                    List<String> list = new ArrayList<>();
                    list.add("找回图片/视频");
                    openActivity(CoderListActivity.class, CoderListActivity.createFilterArgs(list));
                } else {
                    RecoverNavigator.openCoreEntry(baseActivity, recoverDetailPageStatus, "照片恢复", tabIndex, "首页tab核心入口");
                }
                break;
            case R.id.fl_container_pic_rec:
                // Uses the same dynamic text that initView put on tv_button_text, so the target
                // title matches the button label.
                RecoverNavigator.openCoreEntry(baseActivity, recoverDetailPageStatus, SimplifyUtil.getButtonText(), tabIndex, "首页tab核心入口");
                break;
            case R.id.ll_container_file_wx:
                RecoverNavigator.openWxDocs(baseActivity, recoverDetailPageStatus, "微信文档", tabIndex);
                break;
            case R.id.ll_container_file_qq:
                RecoverNavigator.openQqDocs(baseActivity, recoverDetailPageStatus, "QQ文档", tabIndex);
                break;
            case R.id.ll_container_file_other:
                RecoverNavigator.openOtherDocs(baseActivity, recoverDetailPageStatus, "其他文档", tabIndex);
                break;
            // Each photo-effect tile passes a title, a mode number, two sample image resources and
            // two blank strings. Example: the scratch tiles pass mode 8 with eg_hh_1 and eg_hh_2.
            case R.id.ll_container_pic_ss:
            case R.id.ll_container_pic_ss1:
                ArrayList<Integer> mList1 = new ArrayList<>();
                mList1.add(R.mipmap.eg_ss_1);
                mList1.add(R.mipmap.eg_ss_2);
                openActivity(PicCommonCreateActivity.class, PicCommonCreateActivity.createBundle("旧照上色", 2, mList1, "", ""));
                break;
            case R.id.ll_container_pic_ls:
            case R.id.ll_container_pic_ls1:
                ArrayList<Integer> mList2 = new ArrayList<>();
                mList2.add(R.mipmap.eg_ls_1);
                mList2.add(R.mipmap.eg_ls_2);
                openActivity(PicCommonCreateActivity.class, PicCommonCreateActivity.createBundle("拉伸还原恢复", 7, mList2, "", ""));
                break;
            case R.id.ll_container_pic_hh:
            case R.id.ll_container_pic_hh1:
                ArrayList<Integer> mList3 = new ArrayList<>();
                mList3.add(R.mipmap.eg_hh_1);
                mList3.add(R.mipmap.eg_hh_2);
                openActivity(PicCommonCreateActivity.class, PicCommonCreateActivity.createBundle("划痕恢复", 8, mList3, "", ""));
                break;
            case R.id.ll_container_pic_xf:
            case R.id.ll_container_pic_xf1:
                ArrayList<Integer> mList4 = new ArrayList<>();
                mList4.add(R.mipmap.eg_xf_1);
                mList4.add(R.mipmap.eg_xf_2);
                openActivity(PicCommonCreateActivity.class, PicCommonCreateActivity.createBundle("人脸恢复清晰", 10, mList4, "", ""));
                break;
            // Chat recovery tiles open the check screen in mode 3 for messages or mode 2 for
            // friends, then log an analytics event that records the chat type.
            case R.id.ll_container_wx_msg:
            case R.id.ll_video_recover:
                openActivity(CheckRecoverV2Activity.class, CheckRecoverV2Activity.buildArgs(3));
                ZldMobclickAgent.onEvent(getActivity(), "Um_Event_ChatRecovery", "Um_Key_ChatType", "微信消息恢复");
                break;
            case R.id.ll_container_wx_friend:
            case R.id.ll_pic_recover:
                openActivity(CheckRecoverV2Activity.class, CheckRecoverV2Activity.buildArgs(2));
                ZldMobclickAgent.onEvent(getActivity(), "Um_Event_ChatRecovery", "Um_Key_ChatType", "微信好友恢复");
                break;
            case R.id.ll_container_wx_msg_2:
                openActivity(CheckRecoverV2Activity.class, CheckRecoverV2Activity.buildArgs(3));
                ZldMobclickAgent.onEvent(getActivity(), "Um_Event_ChatRecovery", "Um_Key_ChatType", "微信消息恢复");
                break;
            case R.id.ll_container_wx_friend_2:
                openActivity(CheckRecoverV2Activity.class, CheckRecoverV2Activity.buildArgs(2));
                ZldMobclickAgent.onEvent(getActivity(), "Um_Event_ChatRecovery", "Um_Key_ChatType", "微信好友恢复");
                break;
        }
    }

    /** banner 代码 */

    public List<GetAdBean> adList = new ArrayList<>();

    /**
     * Sets the rotation delay to 4000 ms and sets style, indicator gravity and an off-screen page
     * limit of 1. The outline gives the banner 8 dp rounded corners, clipped by setClipToOutline.
     */
    public final void initBanner() {
        banner.setDelayTime(4000);
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Width and height are read each time the outline is computed, so the rounded
                // corners follow any resize of the banner.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        ConvertUtils.dp2px(8.0F));
            }
        });
        banner.setClipToOutline(true);
        banner.setOffscreenPageLimit(1);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Every banner item is cast to GetAdBean, so showAds must only pass GetAdBean
                // lists.
                GetAdBean ad = (GetAdBean)path;
                Glide.with(context).load(ad.getPic_url()).into(imageView);

            }
        });
        // Click positions go to onBannerClick, which looks them up in adList.
        banner.setOnBannerListener(position -> onBannerClick(position));

    }

    @Override
    public void showAds(List<GetAdBean> list) {
        // The banner and adList receive the same list, so a click position maps straight to its
        // ad.
        adList = list;
        banner.setImages(list);
        banner.start();
    }

    /**
     * Type 2 opens the in-app web page with a fixed title and the jump URL. Type 3 passes the URL
     * to presenter.openUrl. Types 4 and 6 open VIP purchase, and any other type does nothing.
     * Types 2 and 3 ignore ads with an empty URL.
     */
    private void onBannerClick(int position) {
        switch (adList.get(position).getType()) {
            case 2://webview
                if (!TextUtils.isEmpty(adList.get(position).getJump_url())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_title", "详情");
                    bundle.putString("key_link", adList.get(position).getJump_url());
                    openActivity(CommonWebviewActivity.class, bundle);
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(adList.get(position).getJump_url())) {
                    presenter.openUrl(adList.get(position).getJump_url());
                }
                break;
            case 4:
            case 6:
                openActivity(BuyVipActivity.class, new Bundle());
                break;
        }
    }

    @Override
    public void showOperationRecords(List<UserOperationRecordBean> list) {
        // Only statuses 1 and 2 react. Any other status leaves the marquee hidden, as initView set
        // it.
        if (pageStatus == 1 || pageStatus == 2) {
            if (!ListUtils.isNullOrEmpty(list)) {
                llMarqueeView.setVisibility(View.VISIBLE);
                // A new adapter is created on every non-empty call and scrolling restarts; a null
                // or empty list hides the marquee again.
                recordAdapter = new UserRecordAdapter(list);
                marqueeView.setAdapter(recordAdapter);
                marqueeView.startScroll();
            } else {
                llMarqueeView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data returns here, so the tile does not open and pendingView stays set.
        if (data == null) {
            return;
        }

        if (requestCode == REQUEST_OPEN_TREE) {
            Uri treeUri = data.getData();
            // The grant is persisted with only the read and write bits that the picker returned,
            // so access outlasts this process and later hasFolderAccess checks can succeed.
            if (treeUri != null && pendingView != null) {
                getActivity().getContentResolver().takePersistableUriPermission(
                        treeUri, data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                if (pendingView != null) {
                    onRecoverViewClick(pendingView);
                }
            }
        }
    }

    public final void handleWritePermission(View v) {
        // With access already held, the tile opens straight away and pendingView is not changed.
        if (FolderAccessUtil.hasFolderAccess(getActivity())) {
            onRecoverViewClick(v);
            return;
        }
        // Must be stored before requestWritePermission, because every exit of that method opens
        // pendingView.
        pendingView = v;
        requestWritePermission();
    }

    public final void requestWritePermission() {
        // When folder access can be skipped, the stored tile opens without showing any dialog.
        if (FileOpenUtils.skipFolderAccess()) {
            onRecoverViewClick(pendingView);
            return;
        }
        // Created once; show() reuses the same dialog for every later request.
        if (permissionDialog == null) {
            permissionDialog = new StorageAccessDialog(getActivity(), new StorageAccessDialog.Callback() {
                @Override
                public void onConfirm() {
                    // Confirming launches the picker with REQUEST_OPEN_TREE, and the tile opens
                    // later from onActivityResult. Cancelling still opens the tile, just without folder access.
                    FolderAccessUtil.requestFolderAccess(getActivity(), REQUEST_OPEN_TREE);
                }

                @Override
                public void onCancel() {
                    permissionDialog.dismiss();
                    onRecoverViewClick(pendingView);
                }
            });
        }
        permissionDialog.show();
    }
}
