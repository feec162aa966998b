/*
 * Plays a recovered video file whose path arrives in the launching Intent, with a seek bar and
 * time labels. The file can then be exported or restored, or deleted. getBundleData fills
 * filePath, fileType and actionWord; initPlayer then binds the views, builds the labels from
 * actionWord and starts playback. The MediaPlayer callbacks and a 100 ms RxJava interval share the
 * progressDisposable field. Every path that starts the timer stops any earlier one first, and
 * leaving the screen stops both playback and the timer. Export passes through a chain of account,
 * login and ad checks before a confirmation dialog calls FileOperator.recoverFile. Delete removes
 * the file, posts a FileDelEvent on RxBus and finishes.
 */
package cn.misatix.data.recover.core.mvp.reccover.videopreview;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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

import app.common.RxBus;
import app.dialog2.AdDialog;
import app.dialog2.ConfirmDialog;
import app.dialog2.ConfirmDialog2;
import app.recover.scan.EventStatisticsUtils;
import app.recover.scan.FileOperator;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.event.file.FileDelEvent;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;

import app.utils.StatusBarUtil;
import util.AudioListContract;

import fileutil.DateFormatUtils;

import app.ad.AdConfigUtil;

import app.listener.OnViewClickListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.context.AppContext;

import cn.tortavan.phone.recovery.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class VideoPreviewActivity extends BaseActivity implements View.OnClickListener {

    public VideoView videoView;
    public TextView titleView;
    public TextView recoverButton;
    public TextView hitView;
    public LinearLayout hitLayout, watermarkLayout;
    public ImageView backButton, playButton;
    public TextView deleteButton;
    public RelativeLayout navigationBar;
    public SeekBar progressBar;
    public TextView scheduleView;
    public TextView totalTimeView;
    public TextView dimensView;
    public TextView sizeView;
    /**
     * Handle of the running progress interval; null until playback is first prepared or resumed.
     */
    public Disposable progressDisposable;
    public String filePath;
    public AdDialog adDialog;
    public ConfirmDialog deleteDialog;
    public ConfirmDialog exportDialog;
    public ConfirmDialog2 adTipDialog;
    /**
     * Starts at 1 but is overwritten whenever the Intent has extras; a missing KEY_TYPE reads back
     * as 0.
     */
    public int fileType = 1;
    /**
     * Verb used in the button, hint, dialog and statistics texts; getBundleData swaps it when
     * fileType is 0.
     */
    public String actionWord = "导出";
    public static final String KEY_PATH = "key_for_path";
    public static final String KEY_TYPE = "key_for_type";
    /**
     * Guide key for the ad dialogs and guide URL lookup; onClick and the delete button reassign it
     * before each flow.
     */
    public String tipKey = "引导弹框_视频预览详情_导出";

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_preview;
    }

    /**
     * Carries no KEY_TYPE, so getBundleData reads fileType as 0 and uses the restore wording.
     */
    public static Bundle newPathBundle(String path) {
        Bundle data = new Bundle();
        data.putString(KEY_PATH, path);
        return data;
    }

    public static Bundle newPathTypeBundle(String path, int type) {
        Bundle data = new Bundle();
        data.putString(KEY_PATH, path);
        data.putInt(KEY_TYPE, type);
        return data;
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setTransparent(mActivity);
        //获取Intent中的数据
        getBundleData();
    }

    @Override
    public void inject() {

    }

    @Override
    public void initEventAndData() {
        initPlayer();
    }

    private void onPlaybackCompletion(MediaPlayer player) {
        playButton.setImageResource(R.mipmap.ic_video_paly);
        stopProgressTimer();
        progressBar.setProgress(0);
        scheduleView.setText(AudioListContract.formatTime(0));
    }

    /**
     * Returning true marks the error as handled, so per MediaPlayer's contract the completion
     * callback is not also fired.
     */
    private boolean onPlaybackError(MediaPlayer player, int what, int extra) {
        playButton.setImageResource(R.mipmap.ic_video_paly);
        return true;
    }

    /**
     * Runs once the source is ready, so duration and video size are known here.
     */
    private void onPlaybackPrepared(MediaPlayer player) {
        try {
            int viewWidth = videoView.getWidth();
            int videoHeight = player.getVideoHeight();
            int videoWidth = player.getVideoWidth();
            // Keeps the aspect ratio at the view's width: a 1080-wide view showing 1920x1080 video
            // gets 1080*1080/1920 = 607 px height; a zero video width throws ArithmeticException,
            // which the catch absorbs.
            int scaledHeight = viewWidth * videoHeight / videoWidth;
            ViewGroup.LayoutParams params = videoView.getLayoutParams();
            params.width = videoView.getWidth();
            params.height = scaledHeight;
            videoView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Seek bar units are milliseconds, the same as getDuration, getCurrentPosition and seekTo,
        // so progress maps directly onto position.
        progressBar.setMax(player.getDuration());
        totalTimeView.setText(AudioListContract.formatTime(player.getDuration()));
        // Stopping first keeps a second prepare from leaving an older interval running alongside
        // the new one.
        stopProgressTimer();
        startProgressTimer(videoView);
    }

    private boolean onPlaybackInfo(MediaPlayer player, int what, int extra) {
        scheduleView.setText(AudioListContract.formatTime(videoView.getCurrentPosition()));
        progressBar.setProgress(videoView.getCurrentPosition());
        return false;
    }

    /**
     * Skips a null view and position 0, so the labels keep their last value instead of flashing
     * back to zero.
     */
    private void updateProgress(VideoView videoView, Long aLong) throws Exception {
        if (videoView == null || videoView.getCurrentPosition() == 0) {
            return;
        }
        scheduleView.setText(AudioListContract.formatTime(videoView.getCurrentPosition()));
        progressBar.setProgress(videoView.getCurrentPosition());
    }

    // Refreshes the playback position every 100 ms on the main thread
    public final void startProgressTimer(VideoView videoView) {
        // Overwrites progressDisposable without disposing it, so callers must call
        // stopProgressTimer first or the old interval keeps ticking unreachable.
        progressDisposable = Observable.interval(100L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    updateProgress(videoView, aLong);
                }, e -> printStackTrace(e));
    }

    /**
     * Error consumer for the interval; it only logs, and the subscription has already ended by
     * then.
     */
    public static void printStackTrace(Throwable e) throws Exception {
        e.printStackTrace();
    }

    /**
     * 导出后的操作
     */
    private void onRecoverResult(boolean result) {
        // Failures are ignored here; only success counts a free check-mode use and reports an
        // event labelled with actionWord plus the success suffix.
        if (result) {
            if (SimplifyUtil.checkMode()) {
                SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
            }
            String apiType = actionWord + "成功";
            EventStatisticsUtils.getInstance().showSuccess(mActivity, 2, apiType, "recover_success_recover", 1, null);
        }
    }

    /**
     * 导出
     */
    public final void exportVideo() {
        // The callback receives the boolean outcome of the recovery and hands it to
        // onRecoverResult.
        FileOperator.recoverFile(this, new File(filePath), result -> {
            onRecoverResult(result);
        });
    }


    /**
     * Both dialogs are created once and reused, but each call re-registers the tip dialog's
     * listener and its content and guide key.
     */
    public final void showAdDialog(String cardName, int operateType) {
        if (adTipDialog == null) {
            adTipDialog = new ConfirmDialog2(mActivity, tipKey);
        }
        if (adDialog == null) {
            adDialog = new AdDialog(mActivity);
        }
        adDialog.show(new AdDialog.VipDialogListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void onOpenVip() {
                // A missing guide URL leaves the dialog action with no effect instead of firing an
                // Intent with an empty Uri.
                String adUrl = AdConfigUtil.getGuideUrl(tipKey);
                if (TextUtils.isEmpty(adUrl)) {
                    return;
                }
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(adUrl));
                startActivity(intent);
            }

            @Override
            public void onWatchAd() {
                String adType = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                // Only the two video ad types show the loading dialog; it is dismissed
                // unconditionally after 5000 ms, whatever the ad does.
                if ("video_full".equals(adType) || "video_incentive".equals(adType)) {
                    showLoadingDialog();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                        }
                    }, 5000L);
                }
            }

            @Override
            public void onExperienceVip() {
            }
        }, operateType, "recover_video");

        adTipDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void cancel() {
                // Cancelling the tip dialog also closes the ad dialog shown alongside it.
                adDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                String adUrl = AdConfigUtil.getGuideUrl(tipKey);
                if (TextUtils.isEmpty(adUrl)) {
                    return;
                }
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(adUrl));
                startActivity(intent);
            }
        });
        adTipDialog.setContent(cardName);
        adTipDialog.setGuideKey(tipKey);
        adTipDialog.show();
    }

    public final void showDeleteConfirm() {
        if (deleteDialog == null) {
            // The constructor text is used only on first creation; setContent and the listener are
            // applied on every call.
            deleteDialog = new ConfirmDialog(mActivity, "确认删除该张视频吗?", "取消", "确认");
        }
        deleteDialog.setContent("确认删除该张视频吗?");
        deleteDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // Dismissing before deleteFile matters because deleteFile finishes the activity.
                deleteDialog.dismiss();
                deleteFile();
            }
        });
        deleteDialog.show();
    }

    public final void showExportConfirm() {
        // Rebuilt per call because actionWord decides the wording, and the dialog instance is
        // reused across calls.
        String message = "确认" + actionWord + "该视频吗?";
        if (exportDialog == null) {
            exportDialog = new ConfirmDialog(mActivity, message, "取消", "确认");
        }
        exportDialog.setContent(message);
        exportDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                exportDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                exportDialog.dismiss();
                exportVideo();
            }
        });
        exportDialog.show();
    }

    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, filePath stays null and fileType and actionWord keep their defaults.
        if (bundle == null) {
            return;
        }
        filePath = bundle.getString(KEY_PATH);
        fileType = bundle.getInt(KEY_TYPE);
        if (fileType == 0) {
            actionWord = "恢复";
        }
    }

    @Override
    public void onClick(View v) {
        // Playback and timer are stopped before finish so no callback touches views of a finishing
        // activity.
        if (v.getId() == R.id.iv_navigation_bar_left) {
            videoView.stopPlayback();
            stopProgressTimer();
            finish();
        } else if (v.getId() == R.id.tv_recover) {
            tipKey = "引导弹框_视频预览详情_导出";
            // In check mode with one specific package name, export goes straight to confirmation
            // and skips every later gate.
            if (SimplifyUtil.checkMode() && AppUtils.getAppPackageName().equals("com.example.data.recovery")) {
                showExportConfirm();
            } else {
                // Gates are checked in order: ads disabled → confirm; not logged in → open the
                // login URL (nothing if empty); check mode with free recoveries left → confirm;
                // otherwise the checkIsGoh result decides.
                if (!AdConfigUtil.isAdEnabled()) {
                    showExportConfirm();
                    return;
                }
                if (!SimplifyUtil.checkLogin()) {
                    String loginUrl = AdConfigUtil.getLoginUrl();
                    if (TextUtils.isEmpty(loginUrl)) {
                        return;
                    }
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(loginUrl));
                    startActivity(intent);
                    return;
                }
                if (SimplifyUtil.checkMode() && SimplifyAccountNumUtil.getRecoverFreeNum() > 0) {
                    showExportConfirm();
                    return;
                }
                if (!SimplifyUtil.checkIsGoh()) {
                    // Without checkIsGoh, a remaining watch-ad export count allows confirmation;
                    // at 0 the ad dialog opens with operate type 5.
                    if (SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                        showExportConfirm();
                    } else {
                        showAdDialog("", 5);
                    }
                } else {
                    showExportConfirm();
                }
            }
        } else if (v.getId() == R.id.iv_close) {
            hitLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Stopping here as well as in onPause covers a back press that finishes before pause
        // callbacks run.
        videoView.stopPlayback();
        stopProgressTimer();
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        // Releases the player and ends the interval whenever the screen loses focus.
        videoView.stopPlayback();
        stopProgressTimer();
        super.onPause();
    }

    public final void deleteFile() {
        // The deletion result is not checked; the event is posted and the screen closes either
        // way.
        FileUtils.delete(filePath);
        FileSelectBean selectBean = new FileSelectBean();
        selectBean.setFile(new File(filePath));
        // The bean is marked selected so subscribers receiving FileDelEvent treat this file as the
        // one to remove.
        selectBean.setSelected(true);
        RxBus.getDefault().post(new FileDelEvent(selectBean));
        finish();
    }

    public final void stopProgressTimer() {
        // Returns early if nothing was started or it is already disposed, so repeated calls are
        // harmless.
        if (progressDisposable == null || progressDisposable.isDisposed()) {
            return;
        }
        progressDisposable.dispose();
    }

    /**
     * Needs filePath and actionWord from getBundleData, since initViews builds its texts from
     * both.
     */
    public final void initPlayer() {
        initViews();
        File file = new File(filePath);
        // A missing file leaves the player idle; no prepared callback fires, so the seek bar and
        // total time stay unset.
        if (file.exists()) {
            FileProvider.getUriForFile(
                    this,
                    AppContext.getContext().getPackageName() + ".fileprovider",
                    file);
            videoView.setVideoPath(filePath);
            videoView.start();
        }
    }

    public final void initViews() {
        videoView = findViewById(R.id.videoview);
        titleView = findViewById(R.id.tv_navigation_bar_center);
        recoverButton = findViewById(R.id.tv_recover);
        hitView = findViewById(R.id.tv_hit);
        hitLayout = findViewById(R.id.ll_hit);
        watermarkLayout = findViewById(R.id.ll_shuiyin_root);
        backButton = findViewById(R.id.iv_navigation_bar_left);
        playButton = findViewById(R.id.iv_play);
        deleteButton = findViewById(R.id.tv_delete);
        navigationBar = findViewById(R.id.rl_navigation_bar);
        progressBar = findViewById(R.id.seekbar_schedule);
        scheduleView = findViewById(R.id.tv_schedule);
        totalTimeView = findViewById(R.id.tv_total_time);
        recoverButton.setText("立即" + actionWord);
        hitView.setText("视频" + actionWord + "后自动去除水印");
        // Watermark and hint show only when ads are enabled and checkIsGoh is false; every other
        // combination hides both.
        if (!AdConfigUtil.isAdEnabled()) {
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
        dimensView = findViewById(R.id.tv_video_dimens);
        sizeView = findViewById(R.id.tv_video_size);
        titleView.setText("视频预览");
        titleView.setTextColor(getResources().getColor(R.color.white));
        navigationBar.setBackgroundResource(R.color.black);

        backButton.setImageResource(R.mipmap.navback);

        String time = DateFormatUtils.formatTime(new File(filePath).lastModified());
        sizeView.setText("创建时间：" + time);
        dimensView.setText("文件大小：" + ConvertUtils.byte2FitMemorySize(new File(filePath).length(), 2));
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.tv_recover).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        // Delete is hidden for three specific package names and shown for all others.
        if (AppUtils.getAppPackageName().equals("com.example.photo.scanner.pro") ||
                AppUtils.getAppPackageName().equals("com.sample.picture.recovery")
                || AppUtils.getAppPackageName().equals("com.demo.photo.recovery.restore.diskdigger")) {
            deleteButton.setVisibility(View.GONE);
        }
        // The MediaPlayer callbacks route into the private handlers above, which share
        // progressDisposable with the play button.
        videoView.setOnCompletionListener(mp -> onPlaybackCompletion(mp));
        videoView.setOnErrorListener((mp, what, extra) -> onPlaybackError(mp, what, extra));
        videoView.setOnPreparedListener(mp -> onPlaybackPrepared(mp));
        videoView.setOnInfoListener((mp, what, extra) -> onPlaybackInfo(mp, what, extra));
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeks only on release, so dragging moves the thumb without stuttering the player on
            // every change.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                videoView.seekTo(seekBar.getProgress());
            }
        });
        playButton.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Pausing leaves the interval running; updateProgress then keeps writing the same
                // paused position.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playButton.setImageResource(R.mipmap.ic_video_paly);
                } else {
                    videoView.start();
                    // Stop then start, so toggling play repeatedly never leaves two intervals
                    // feeding the seek bar.
                    stopProgressTimer();
                    startProgressTimer(videoView);
                    playButton.setImageResource(R.mipmap.ic_video_pause);
                }
            }
        });
        deleteButton.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Switches tipKey to the delete variant before confirming; the ad flow reads it
                // only when showAdDialog runs.
                tipKey = "引导弹框_视频预览详情_删除";
                showDeleteConfirm();
            }


        });
    }
}
