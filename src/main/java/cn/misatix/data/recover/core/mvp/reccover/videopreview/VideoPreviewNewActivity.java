/*
 * Previews one video file named in the launch extras, playing it in a VideoView with a play/pause
 * button, a seek bar and elapsed/total time labels, and offering export (or recover), share,
 * delete and file-info actions. initToolbar reads the extras and initEventAndData calls playVideo,
 * which builds the views through initViews before starting playback; initViews uses filePath and
 * actionLabel, so the extras must be read first. An RxJava interval polls the playback position
 * every 100 ms, and it is stopped on pause, back, close, completion and before each restart.
 * Export and share pass through ad-config, login, free-file and account checks that either open a
 * confirm dialog, post a ShareFileEvent, open a URL with a VIEW intent, or show the ad and VIP
 * dialogs. Confirmed actions go to ImagePreviewPresenter, which reports back through the
 * PreviewView callbacks implemented here.
 */
package cn.misatix.data.recover.core.mvp.reccover.videopreview;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import cn.misatix.app.general.module.mvp.feedback.FeedbackDialog;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.event.ShareFileEvent;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;

import com.blankj.utilcode.util.ConvertUtils;

import app.dialog2.AdDialog;
import app.dialog2.ConfirmDialog;
import app.dialog2.ConfirmDialog2;
import app.dialog2.GoAppStoreDialog;
import app.dialog2.PraiseDialog;

import util.AppLinkUtil;
import app.utils.StatusBarUtil;
import util.AudioListContract;

import fileutil.DateFormatUtils;
import app.file.FileOpenUtils;

import app.ad.AdConfigUtil;

import file.preview.ImagePreviewContract;
import file.preview.ImagePreviewPresenter;

import app.recover.scan.EventStatisticsUtils;
import app.device.ScanListHelper;

import app.common.RxBus;

import app.context.AppContext;
import app.listener.OnViewClickListener;
import popup.InfoPopupWindow;
import cn.tortavan.phone.recovery.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import androidx.documentfile.provider.DocumentFile;

/**
 * Acts as the presenter's PreviewView and handles the navigation, export and hint-close clicks
 * itself through onClick.
 */
public class VideoPreviewNewActivity extends BaseActivity<ImagePreviewPresenter> implements ImagePreviewContract.PreviewView, View.OnClickListener {
    public static final String KEY_FOR_PATH = "key_for_path";
    public static final String KEY_FOR_TYPE = "key_for_type";
    public static final String KEY_IS_FREE = "key_is_free";
    /**
     * Read from KEY_FOR_TYPE; only 0 switches the wording to the recover label, and any other
     * value keeps the export wording.
     */
    public int recoverType = 1;
    /**
     * Label spliced into the action button, the watermark hint, the export confirmation and the
     * success message.
     */
    public String actionLabel = "导出";
    public String filePath;

    /**
     * Guide key passed to the VIP dialog and to getGuideUrl; the export, share and delete clicks
     * overwrite it before a dialog can read it.
     */
    public String clickPosition = "引导弹框_视频预览详情_导出";
    /**
     * When true, a logged-in user skips the ad/VIP gate for both export and share.
     */
    public boolean isFree;

    public ImageView leftIcon;
    public View rightView;
    public RelativeLayout navigationBar;
    public TextView titleText;

    public VideoView videoView;
    public ImageView playButton;
    public SeekBar seekBar;
    public TextView scheduleText;
    public TextView totalTimeText;
    public LinearLayout deleteLayout;
    public TextView pathText;

    public TextView recoverText;
    public LinearLayout recoverLayout;

    public TextView hitText;
    public LinearLayout hitLayout;
    public LinearLayout watermarkLayout;

    /**
     * Builds the extras that getBundleData reads back, so the keys and defaults on both sides must
     * stay in step.
     */
    public static Bundle createArguments(String filePath, int type, boolean isFree) {
        Bundle args = new Bundle();
        args.putString(KEY_FOR_PATH, filePath);
        args.putInt(KEY_FOR_TYPE, type);
        args.putBoolean(KEY_IS_FREE, isFree);
        return args;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_new_preview;
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setTransparent(mActivity);
        // The extras are read here so that filePath and actionLabel are set before playVideo
        // builds the views.
        getBundleData();
    }

    @Override
    public void inject() {
        // Creates the presenter only if one is not already present.
        if (null == mPresenter) {
            mPresenter = new ImagePreviewPresenter();
        }
    }

    @Override
    public void initEventAndData() {
        playVideo();
    }

    @Override
    public void onBackPressed() {
        // Stopping the player and the polling timer before leaving keeps the interval from
        // touching views of a finished activity.
        videoView.stopPlayback();
        stopProgressTimer();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The left navigation icon stops playback and polling, then closes the preview.
        if (viewId == R.id.iv_navigation_bar_left) {
            videoView.stopPlayback();
            stopProgressTimer();
            finish();
        } else if (viewId == R.id.iv_navigation_bar_right) {
            videoView.stopPlayback();
            stopProgressTimer();
            finish();
        } else if (viewId == R.id.ll_recover) {//恢复
            clickPosition = "引导弹框_视频预览详情_导出";
            // Reports the export click to analytics before any gating, so the event is counted
            // whichever branch follows.
            ZldMobclickAgent.onEvent(this, "Um_Event_ClickExport", "Um_Key_ClickPosition", "预览页", "Um_Key_Type", "视频");
            // With ads disabled, export needs no login and goes straight to the confirm dialog.
            if (!AdConfigUtil.isAdEnabled()) {
                showExportDialog();
                return;
            }

            // A user who is not logged in is sent to the configured login URL; if that URL is
            // empty the click does nothing.
            if (!SimplifyUtil.checkLogin()) {
                String url = AdConfigUtil.getLoginUrl();
                if (TextUtils.isEmpty(url)) return;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri contentUrl = Uri.parse(url);
                intent.setData(contentUrl);
                startActivity(intent);
                return;
            }

            // Free files and accounts for which checkIsGoh returns true skip the ad/VIP dialogs.
            if (isFree) {
                showExportDialog();
                return;
            }

            if (SimplifyUtil.checkIsGoh()) {
                showExportDialog();
                return;
            }

            SimplifyUtil.checkMode();
            SimplifyAccountNumUtil.getRecoverFreeNum();
            // One or more free exports left from watching an ad allows export; otherwise the
            // ad/VIP dialog opens with position 5.
            if (SimplifyUtil.getOneWatchAdFreeExportNum() >= 1) {
                showExportDialog();
            } else {
                if (SimplifyUtil.isShowAdFreeReorecover()) {
                    showAdOrVipDialog("", 5);
                } else {
                    showAdOrVipDialog("", 5);
                }
            }

        } else if (viewId == R.id.iv_close) {
            // The close icon only hides the hint bar; the watermark bar stays as initViews set it.
            hitLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // VideoView.stopPlayback releases the player whenever the activity pauses, and the timer
        // stops with it so it does not keep polling.
        videoView.stopPlayback();
        stopProgressTimer();
        super.onPause();
    }

    /**
     * Without extras every field keeps its default and filePath stays null, yet playVideo and
     * initViews both need a path.
     */
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            filePath = bundle.getString(KEY_FOR_PATH);
            recoverType = bundle.getInt(KEY_FOR_TYPE, 1);
            isFree = bundle.getBoolean(KEY_IS_FREE, false);
            // For example, type 0 yields "恢复" and the button reads "立即恢复"; type 1 keeps "导出".
            if (recoverType == 0) {
                actionLabel = "恢复";
            }
        }
    }

    public final void playVideo() {
        initViews();
        // Paths under Android/data are opened through a DocumentFile URI from ScanListHelper when
        // document access is needed; every other path is played directly.
        if (FileOpenUtils.needsDocumentAccess()) {//如果需要SAF 就用getUri();
            if (filePath.contains("Android/data")) {
                DocumentFile scanFile = ScanListHelper.getDocumentFile(this, filePath);
                videoView.setVideoURI(scanFile.getUri());
                videoView.start();
                return;
            }
        }
        File file = new File(filePath);
        // A missing file is not played, so the view stays at its initial state with no duration
        // set.
        if (file.exists()) {
            FileProvider.getUriForFile(this, AppContext.getContext().getPackageName() + ".fileprovider", file);
            videoView.setVideoPath(filePath);
            videoView.start();
        }
    }

    public final void initViews() {
        videoView = findViewById(R.id.videoview);
        titleText = findViewById(R.id.tv_navigation_bar_center);
        recoverText = findViewById(R.id.tv_recover);
        recoverLayout = findViewById(R.id.ll_recover);
        recoverLayout.setOnClickListener(this);
        hitText = findViewById(R.id.tv_hit);
        hitLayout = findViewById(R.id.ll_hit);
        watermarkLayout = findViewById(R.id.ll_shuiyin_root);
        leftIcon = findViewById(R.id.iv_navigation_bar_left);
        rightView = findViewById(R.id.iv_navigation_bar_right);
        playButton = findViewById(R.id.iv_play);
        deleteLayout = findViewById(R.id.ll_delete);
        navigationBar = findViewById(R.id.rl_navigation_bar);
        seekBar = findViewById(R.id.seekbar_schedule);
        scheduleText = findViewById(R.id.tv_schedule);
        totalTimeText = findViewById(R.id.tv_total_time);
        pathText = findViewById(R.id.tv_path);
        // With the default label this reads "立即导出", and the hint reads "视频导出后自动去除水印".
        recoverText.setText("立即" + actionLabel);
        hitText.setText("视频" + actionLabel + "后自动去除水印");

        // The watermark and hint bars show only when ads are enabled and checkIsGoh returns false;
        // every other case hides both.
        boolean isShowAd = false;
        isShowAd = AdConfigUtil.isAdEnabled();
        if (!isShowAd) {
            watermarkLayout.setVisibility(View.GONE);
            hitLayout.setVisibility(View.GONE);
        } else {
            if (SimplifyUtil.checkIsGoh()) {
                watermarkLayout.setVisibility(View.GONE);
                hitLayout.setVisibility(View.GONE);
            } else {
                watermarkLayout.setVisibility(View.VISIBLE);
                hitLayout.setVisibility(View.VISIBLE);
            }
        }

        titleText.setText("视频预览");
        // A white title, black bar and white-arrow back icon are applied unless the package name
        // equals the literal checked here.
        if (!getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            titleText.setTextColor(getResources().getColor(R.color.white));
            navigationBar.setBackgroundResource(R.color.black);
            leftIcon.setImageResource(R.drawable.navback);
        }
        // File.lastModified and File.length return 0 for a missing file, so the popup and labels
        // then show zero values; the size is formatted with two decimal places.
        String time = DateFormatUtils.formatTime(new File(filePath).lastModified());
        infoPopup = new InfoPopupWindow(this, filePath,
                "创建时间：" + time,
                "文件大小：" + ConvertUtils.byte2FitMemorySize(new File(filePath).length(), 2));
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        // Tapping the right navigation view toggles the info popup below it.
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoPopup != null) {
                    if (!infoPopup.isShowing()) {
                        infoPopup.showAsDropDown(rightView);
                    } else {
                        infoPopup.dismiss();
                    }
                }
            }
        });
        //分享
        findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPosition = "引导弹框_视频预览详情_分享";
                ZldMobclickAgent.onEvent(VideoPreviewNewActivity.this, "Um_Event_ClickShare", "Um_Key_ClickPosition", "预览页", "Um_Key_Type", "视频");
                // Share routing: ads disabled or checkMode true shares at once; otherwise a
                // logged-out user gets the login URL, a free file or checkIsGoh shares, and the
                // rest get the ad/VIP dialog with position 0.
                boolean isShowAd = AdConfigUtil.isAdEnabled();
                if (isShowAd) {
                    if (!SimplifyUtil.checkMode()) {
                        if (SimplifyUtil.checkLogin()) {
                            if (isFree) {
                                // Sharing is handed off by posting a ShareFileEvent on RxBus with
                                // this activity and the path.
                                RxBus.getDefault().post(new ShareFileEvent(VideoPreviewNewActivity.this, filePath));
                            } else {
                                if (SimplifyUtil.checkIsGoh()) {
                                    RxBus.getDefault().post(new ShareFileEvent(VideoPreviewNewActivity.this, filePath));
                                } else {
                                    showAdOrVipDialog("", 0);
                                }
                            }
                        } else {
                            String url = AdConfigUtil.getLoginUrl();
                            if (TextUtils.isEmpty(url)) return;
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri contentUrl = Uri.parse(url);
                            intent.setData(contentUrl);
                            startActivity(intent);
                            return;
                        }

                    } else {
                        RxBus.getDefault().post(new ShareFileEvent(VideoPreviewNewActivity.this, filePath));
                    }
                } else {
                    RxBus.getDefault().post(new ShareFileEvent(VideoPreviewNewActivity.this, filePath));
                }
            }
        });
        //赞赏引导，提醒文件恢复成功
        initReward();

        //播放
        videoView.setOnCompletionListener(mp -> {
            onVideoCompletion(mp);
        });
        // Returning true tells VideoView the error is handled, so its default error dialog is not
        // shown; only the play icon resets.
        videoView.setOnErrorListener((mp, what, extra) -> {
            return onVideoError(mp, what, extra);
        });
        // Prepare resizes the view and sets the duration; the info listener refreshes the position
        // labels.
        videoView.setOnPreparedListener(mp -> {
            onVideoPrepared(mp);
        });
        videoView.setOnInfoListener((mp, what, extra) -> {
            return onVideoInfo(mp, what, extra);
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens only when the finger lifts; progress is in milliseconds because
                // onVideoPrepared sets the maximum to the duration.
                videoView.seekTo(seekBar.getProgress());
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
        });
        playButton.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Resuming stops any running timer before starting a new one, so only one interval
                // updates the views.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playButton.setImageResource(R.drawable.ic_video_paly);
                } else {
                    videoView.start();
                    stopProgressTimer();
                    startProgressTimer(videoView);
                    playButton.setImageResource(R.drawable.ic_video_pause);
                }

            }
        });

        deleteLayout.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                showDeleteDialog();
                // The guide key is set after the dialog opens; deletion itself goes through the
                // confirm dialog only.
                clickPosition = "引导弹框_视频预览详情_删除";
                ZldMobclickAgent.onEvent(VideoPreviewNewActivity.this, "Um_Event_ClickDel", "Um_Key_ClickPosition", "预览页", "Um_Key_Type", "视频");
            }
        });

        // The delete action is hidden whenever checkMode returns true.
        deleteLayout.setVisibility(SimplifyUtil.checkMode() ? View.GONE : View.VISIBLE);
        TextView tvTime = findViewById(R.id.tv_time);
        TextView tvSize = findViewById(R.id.tv_size);
        // Null checks allow layouts without these time and size labels.
        if (tvTime != null) {
            tvTime.setText(time);
        }
        if (tvSize != null) {
            tvSize.setText(ConvertUtils.byte2FitMemorySize(new File(filePath).length(), 2));
        }
    }

    /**
     * On completion the icon, timer, seek bar and elapsed label all return to the start state.
     */
    private void onVideoCompletion(MediaPlayer mp) {
        playButton.setImageResource(R.drawable.ic_video_paly);
        stopProgressTimer();
        seekBar.setProgress(0);
        scheduleText.setText(AudioListContract.formatTime(0));
    }

    private boolean onVideoError(MediaPlayer mp, int what, int extra) {
        playButton.setImageResource(R.drawable.ic_video_paly);
        return true;
    }

    /**
     * Returns false so other info handling still runs after the labels are refreshed.
     */
    private boolean onVideoInfo(MediaPlayer mp, int what, int extra) {
        scheduleText.setText(AudioListContract.formatTime(videoView.getCurrentPosition()));
        seekBar.setProgress(videoView.getCurrentPosition());
        return false;
    }

    private void onVideoPrepared(MediaPlayer mp) {
        try {
            // Height keeps the video's aspect ratio at the view's current width: 1080 px wide with
            // a 1920x1080 video gives 1080*1080/1920 = 607 after integer division; a zero video
            // width throws, and the catch leaves the layout unchanged.
            int videoWidth = videoView.getWidth();
            //获取视频的高度
            int videoHeight = videoWidth * mp.getVideoHeight() / mp.getVideoWidth();
            //获取layoutParams属性
            ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
            //根据视频的属性调整布局大小
            layoutParams.width = videoView.getWidth();
            layoutParams.height = videoHeight;
            //设置videoView的布局属性
            videoView.setLayoutParams(layoutParams);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Duration in milliseconds becomes the seek bar maximum, so positions map one to one onto
        // progress.
        seekBar.setMax(mp.getDuration());
        totalTimeText.setText(AudioListContract.formatTime(mp.getDuration()));
        // Stopping first means a repeated prepare does not leave an earlier interval running.
        stopProgressTimer();
        startProgressTimer(videoView);
    }

    public Disposable progressDisposable;

    /**
     * Each tick is observed on the main thread so the views can be updated; the new handle
     * overwrites progressDisposable, which is why callers stop the old timer first.
     */
    public final void startProgressTimer(final VideoView mediaPlayer) {
        progressDisposable = Observable.interval(100L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    updateProgress(mediaPlayer, aLong);
                }, throwable -> {
                    logError(throwable);
                });
    }

    private void updateProgress(VideoView mediaPlayer, Long aLong) throws Exception {
        // A position of 0 is skipped, so the labels keep their last values until playback moves.
        if (null != mediaPlayer && mediaPlayer.getCurrentPosition() != 0) {
            scheduleText.setText(AudioListContract.formatTime(mediaPlayer.getCurrentPosition()));
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
        }
    }

    /**
     * Error consumer for the timer; it prints the stack trace and does not restart polling.
     */
    public static void logError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    public final void stopProgressTimer() {
        // Null or already-disposed handles are skipped, so this can run before any timer has
        // started and can run repeatedly.
        if (null != progressDisposable && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
        }
    }

    public InfoPopupWindow infoPopup;

    /**
     * Presenter callback; it builds the success text from actionLabel and passes in rewardDialog,
     * which initReward created.
     */
    @Override
    public void showSavedPath(String savedPath) {
        String profileDesc = "成功" + actionLabel + "该视频";
        EventStatisticsUtils.getInstance().showSuccess(mActivity, 2, profileDesc, "recover_success_recover", 1, rewardDialog);
    }

    public final void showDeleteDialog() {
        // The dialog is created once and reused, with its content and listener set again on each
        // show.
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(mActivity, "确认删除该视频吗?", "取消", "确认");
        }
        deleteDialog.setContent("确认删除该视频吗?");
        deleteDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                deleteDialog.dismiss();
                // After confirmation the presenter deletes the file, and onDeleteSuccess closes
                // the preview.
                mPresenter.deleteFile(filePath);
            }

            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    public ConfirmDialog deleteDialog;

    /**
     * The message follows actionLabel, for example "确认导出该视频吗?", and confirming hands the path to
     * the presenter's verifyFileUse.
     */
    public final void showExportDialog() {
        String message = "确认" + actionLabel + "该视频吗?";
        if (exportDialog == null) {
            exportDialog = new ConfirmDialog(mActivity, message, "取消", "确认");
        }
        exportDialog.setContent(message);
        exportDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                exportDialog.dismiss();
                mPresenter.verifyFileUse(filePath);
            }

            @Override
            public void onCancel() {
                exportDialog.dismiss();
            }
        });
        exportDialog.show();
    }

    /**
     * Both dialogs are created lazily and reused; the VIP dialog keeps the key from its first
     * creation, but setGuideKey refreshes it with the current clickPosition before every show.
     */
    public final void showAdOrVipDialog(String reasion, int pos) {
        if (vipDialog == null) {
            vipDialog = new ConfirmDialog2(mActivity, clickPosition);
        }
        if (adHelper == null) {
            adHelper = new AdDialog(mActivity);
        }
        adHelper.show(new AdDialog.VipDialogListener() {
            @Override
            public void onOpenVip() {
                // Opens the guide URL for the current clickPosition; an empty URL leaves the
                // dialog action doing nothing.
                String url = AdConfigUtil.getGuideUrl(clickPosition);
                if (TextUtils.isEmpty(url)) return;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri contentUrl = Uri.parse(url);
                intent.setData(contentUrl);
                startActivity(intent);
            }


            @Override
            public void onExperienceVip() {
                // A logged-out user gets a toast and the login URL; a logged-in user has the click
                // and its time recorded before the app store opens.
                if (!SimplifyUtil.checkLogin()) {
                    showToast(getString(R.string.toast_login_give_vip));
                    String url = AdConfigUtil.getLoginUrl();
                    if (TextUtils.isEmpty(url)) return;
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri contentUrl = Uri.parse(url);
                    intent.setData(contentUrl);
                    startActivity(intent);
                } else {
                    setClickExperienceVip(true);
                    setClickExperienceVipTime(System.currentTimeMillis());
                    AppLinkUtil.openAppStore(mActivity);
                }
            }

            @Override
            public void onWatchAd() {
            }

            @Override
            public void cancel() {
            }

        }, pos, "recover_video");
        vipDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                String url = AdConfigUtil.getGuideUrl(clickPosition);
                if (TextUtils.isEmpty(url)) return;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri contentUrl = Uri.parse(url);
                intent.setData(contentUrl);
                startActivity(intent);
            }

            @Override
            public void cancel() {
                // Cancelling the VIP dialog also dismisses the ad dialog that was shown with it.
                adHelper.dismiss();
            }

        });
        vipDialog.setGuideKey(clickPosition);
        vipDialog.show();
    }

    @Override
    public void onDeleteSuccess() {
        finish();
    }

    public ConfirmDialog2 vipDialog;
    public AdDialog adHelper;

    public ConfirmDialog exportDialog;

    //=============================================赞赏引导===========================================
    public PraiseDialog rewardDialog;
    public GoAppStoreDialog noticeDialog;
    public FeedbackDialog feedbackDialog;

    /**
     * Builds the praise, app-store notice and feedback dialogs; all three exist before any praise
     * rating can be submitted.
     */
    private void initReward() {
        rewardDialog = new PraiseDialog(this);
        rewardDialog.setOnDialogClickListener(new PraiseDialog.PraiseListener() {
            @Override
            public void onSubmit(float value) {
                // Ratings route as follows: 0 shows a toast and keeps the dialog open; 3.5 or 4
                // opens feedback; 4.5 or 5 opens the app-store notice.
                if (value == 0) {
                    showToast("您的鼓励是对我们最大的支持");
                } else if (value > 0 && value <= 4) {
                    rewardDialog.dismiss();
                    feedbackDialog.show();
                } else {
                    rewardDialog.dismiss();
                    noticeDialog.show();
                }
            }

            @Override
            public void cancel() {

            }
        });
        noticeDialog = new GoAppStoreDialog(this);
        noticeDialog.setOnDialogClickListener(new GoAppStoreDialog.GoAppStoreListener() {
            @Override
            public void onSubmit() {
                AppLinkUtil.openAppStore(mActivity);
            }

            @Override
            public void cancel() {

            }
        });
        feedbackDialog = new FeedbackDialog(this);
        feedbackDialog.setTitle("意见反馈");
        // Feedback text and contact go to submitFeedback, which validates them before anything is
        // sent.
        feedbackDialog.setOnDialogClickListener((content, contact) -> {
            submitFeedback(content, contact);
        });
    }

    @Override
    public void onFeedbackSuccess() {
        // Presenter callback once the feedback has been added.
        showToast("非常感谢您的反馈，我们将努力改善！");
    }

    private void submitFeedback(String content, String contact) {
        // Empty content keeps the dialog open with a toast; the contact field is not checked.
        if (TextUtils.isEmpty(content)) {
            showToast("反馈内容不能为空");
            return;
        }

        feedbackDialog.dismiss();

        // The presenter takes the contact first and the content second.
        mPresenter.feedBackAdd(contact, content);
    }
}
