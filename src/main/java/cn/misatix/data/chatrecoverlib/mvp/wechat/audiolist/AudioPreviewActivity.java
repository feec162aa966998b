/*
 * Shows one audio file passed in the launching intent with its name and size, a play/pause button
 * with seek bar, and rename, share and export actions. getBundleData sets path and convertedPath
 * to the same value, and initViews then reads path. initPlayer plays path at once. For an existing
 * .amr file it also converts the file to mp3 on a worker thread, and that thread posts a second
 * play of the mp3 to the UI thread. One MediaPlayer is reused by every play call. After it is
 * prepared, a 500 ms RxJava timer updates the position text and seek bar until it is stopped.
 * path, convertedPath, mediaPlayer and progressDisposable are shared by the click, lifecycle and
 * dialog code.
 */
package cn.misatix.data.chatrecoverlib.mvp.wechat.audiolist;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.base.BasePresenter;

import app.common.RxBus;

import app.dialog.RecoverSuccessDialog;

import app.dialog2.ConfirmDialog2;
import app.dialog2.EditDialog;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.event.ShareFileEvent;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.weicheng.amrconvert.AmrConvertUtils;

import util.CurrencyUtil;
import util.AudioListContract;
import app.util.ToastUtil;

import app.ad.AdConfigUtil;

import io.reactivex.disposables.Disposable;

import cn.tortavan.phone.recovery.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class AudioPreviewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extras key read by getBundleData; newArguments builds a Bundle holding only this key.
     */
    public static final String KEY_FOR_PATH = "key_for_path";
    public String path = "";
    /**
     * Equals path until convertAmrToMp3 sets it to the mp3 target path, which happens before
     * conversion finishes; the play button (when no player exists) and exportToDataCenter use it.
     */
    public String convertedPath = "";
    public String PRINT_TEXT = "打印";
    /**
     * Created by the first play call and reset for each later file; set back to null only in
     * onDestroy.
     */
    public MediaPlayer mediaPlayer = null;

    public ImageView ivNavigationBarLeft;
    public TextView tvNavigationBarLeftClose;
    public TextView tvNavigationBarCenter;
    public TextView tvNavigationBarRight;
    public RelativeLayout rlNavigationBar;
    public TextView tvSize;
    public TextView tvName;
    public ImageView ivPlay;
    public TextView tvSchedule;
    public SeekBar seekbarSchedule;
    public TextView tvTotalTime;
    public TextView tvRecover;

    public RecoverSuccessDialog loadingDialog;
    /**
     * Handle of the running progress timer; startProgressTimer overwrites it, so an earlier timer
     * must be stopped first or it can no longer be disposed.
     */
    public Disposable progressDisposable = null;

    public ConfirmDialog2 guideDialog;
    public EditDialog renameDialog;

    public static Bundle newArguments(String path) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FOR_PATH, path);
        return bundle;
    }

    @Override
    public void inject() {
        if(mPresenter==null) mPresenter = new BasePresenter<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_preview;
    }

    @Override
    public void initToolbar() {
        changStatusDark(true);
        // getBundleData must run before initViews, because initViews shows the name and size of
        // path.
        getBundleData();
        initViews();
        tvNavigationBarCenter.setText("语音详情");
    }

    @Override
    public void initEventAndData() {
        initPlayer();
    }

    public final void initViews(){
        ivNavigationBarLeft = findViewById(R.id.iv_navigation_bar_left);
        tvNavigationBarLeftClose = findViewById(R.id.tv_navigation_bar_left_close);
        tvNavigationBarCenter = findViewById(R.id.tv_navigation_bar_center);
        tvNavigationBarRight = findViewById(R.id.tv_navigation_bar_right);
        rlNavigationBar = findViewById(R.id.rl_navigation_bar);
        tvSize = findViewById(R.id.tv_size);
        tvName = findViewById(R.id.tv_name);
        ivPlay = findViewById(R.id.iv_play);
        tvSchedule = findViewById(R.id.tv_schedule);
        seekbarSchedule = findViewById(R.id.seekbar_schedule);
        tvTotalTime = findViewById(R.id.tv_total_time);
        tvRecover = findViewById(R.id.tv_recover);

        ivNavigationBarLeft.setOnClickListener(this);

        findViewById(R.id.iv_edit_name).setOnClickListener(this);
        findViewById(R.id.tv_back_home).setOnClickListener(this);

        seekbarSchedule.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Seeks only when the drag ends, not on every progress change; the progress is in
            // milliseconds because onPlayerPrepared sets the bar's max to the duration.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekTo(seekBar.getProgress(), mediaPlayer);
            }
        });
        tvName.setText(FileUtils.getFileName(path));
        ivPlay.setOnClickListener(this);
        // A failure while reading the size is printed and skipped, so the rest of the views still
        // get their listeners.
        try {
            tvSize.setText("文件大小：" + ConvertUtils.byte2FitMemorySize(FileUtils.getFileLength(path)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvRecover.setOnClickListener(this);
    }

    /**
     * play(path) runs at once with the original file. For an existing .amr file the converter
     * thread later posts play to the main thread with the mp3, which resets the same player.
     */
    public final void initPlayer() {
        // Only existing files ending in .amr are converted; any other file plays only from path.
        if (FileUtils.isFileExists(path)&&path.endsWith(".amr")) {
            startConvert();
        }
        play(path);
    }

    public final void startConvert(){
        // Conversion blocks until it is done, so it runs on its own thread instead of the UI
        // thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                convertAmrToMp3();
            }
        });
        thread.start();
    }

    private void convertAmrToMp3(){
        File amrFile = new File(path);
        String outPutPath = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"convertmp3";
        File outPutPathFile = new File(outPutPath);
        if(!outPutPathFile.exists()){
            outPutPathFile.mkdirs();
        }
        // Example: a source named voice.amr gives <external storage>/convertmp3/voice.mp3; replace
        // swaps every ".amr" in the name, not just the extension.
        convertedPath = outPutPath+File.separator+amrFile.getName().replace(".amr",".mp3");
        boolean convertSuccess = false;
        long startTime = System.currentTimeMillis();
        // An empty or vanished file is not converted, so convertSuccess stays false and no second
        // play is posted.
        if (amrFile.exists() && amrFile.length() > 0) {
            startTime = System.currentTimeMillis();
            convertSuccess = AmrConvertUtils.convert(AudioPreviewActivity.this, path, convertedPath);
            long endTime = System.currentTimeMillis();
        }
        if(convertSuccess){
            // Posted to the UI thread so the shared player and the views are only used from the
            // thread that built them.
            runOnUiThread(() -> play(convertedPath));
        }
        long endTime = System.currentTimeMillis();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_navigation_bar_left) {
            finish();
        } else if (id == R.id.iv_play) {
            // With no player, playback starts from convertedPath, which is the mp3 path once
            // conversion has begun.
            if (mediaPlayer == null) {
                play(convertedPath);
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                ivPlay.setImageResource(R.mipmap.ic_audio_play);
                // The timer stops while paused and restarts on resume, so the seek bar stays at
                // the paused position.
                stopProgressTimer();
            } else {
                mediaPlayer.start();
                ivPlay.setImageResource(R.mipmap.ic_audio_pause);
                startProgressTimer(mediaPlayer);
            }
        } else if (id == R.id.iv_edit_name) {
            showRenameDialog();
        }else if(id == R.id.tv_recover){
            // Shares the original path, not the converted mp3.
            RxBus.getDefault().post(new ShareFileEvent(this, path));
        }else if(id == R.id.tv_back_home){
            AdConfigUtil.backHome(this, 0);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is stopped before release, so no later tick calls getCurrentPosition on a
        // released player.
        stopProgressTimer();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses playback. The timer keeps running, so the paused position keeps being shown.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            ivPlay.setImageResource(R.mipmap.ic_audio_play);
        }
    }

    public final void startProgressTimer(MediaPlayer mediaPlayer) {
        // Ticks arrive on the main thread, so updateProgress can touch views. The tick counter is
        // passed on but not used. An error ends the stream and is ignored by onError.
        progressDisposable = io.reactivex.Observable
                .interval(500, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    updateProgress(mediaPlayer, aLong);
                }, AudioPreviewActivity::onError);
    }

    public static void onError(Throwable e) throws Exception {

    }

    private void updateProgress(MediaPlayer mediaPlayer, Long time) throws Exception {
        if (mediaPlayer != null) {
            // getCurrentPosition is in milliseconds, matching the seek bar range set in
            // onPlayerPrepared.
            tvSchedule.setText(AudioListContract.formatTime(mediaPlayer.getCurrentPosition()));
            seekbarSchedule.setProgress(mediaPlayer.getCurrentPosition());
        }
    }

    public final void stopProgressTimer() {
        // Safe to call when no timer was started or it was already disposed.
        if (progressDisposable != null) {
            if (!progressDisposable.isDisposed()) {
                progressDisposable.dispose();
            }
        }
    }

    // 播放mp3方法
    public void play(final String path) {
        // The icon and seek bar reset is posted to the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                showPauseState();
            }
        });
        // The player is created once; later calls reuse it after reset.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        mediaPlayer.setOnCompletionListener(mp -> {
            showPlayState(mp);
        });
        try {
            // reset returns the player to the idle state, so setDataSource is legal even after
            // earlier playback or preparation.
            mediaPlayer.reset();
            // A missing file throws FileNotFoundException, which is caught below as an IOException
            // and shows a toast; the pause icon already posted stays.
            FileInputStream fis = new FileInputStream(new File(path));
            try {
                mediaPlayer.setDataSource(fis.getFD());
            } finally {
                // The stream is closed in finally, so it is closed even when setDataSource throws.
                fis.close();
            }
            // Preparation completes later, and onPlayerPrepared then starts playback and the
            // timer.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> {
                onPlayerPrepared(mp);
            });
        } catch (IOException e) {
            {
                ToastUtils.showShort("播放文件异常");
            }
        }
    }

    // seekto
    public void seekTo(int currentposition, MediaPlayer seekMp) {
        // Position is in milliseconds, taken straight from the seek bar progress.
        seekMp.seekTo(currentposition);
    }

    private void showPauseState() {
        // Shows the pause icon because playback is about to start.
        ivPlay.setImageResource(R.mipmap.ic_audio_pause);
        seekbarSchedule.setProgress(0);
    }

    private void showPlayState(MediaPlayer mp) {
        // Runs when playback completes: it stops the timer and resets the position text and bar to
        // zero.
        stopProgressTimer();
        ivPlay.setImageResource(R.mipmap.ic_audio_play);
        tvSchedule.setText("00:00");
        seekbarSchedule.setProgress(0);
    }

    /**
     * Duration is in milliseconds. It is shown like the position, e.g. 95000 ms shows 01:35.
     */
    private void onPlayerPrepared(MediaPlayer mp) {
        // Setting max to the duration makes each unit of progress one millisecond of playback.
        seekbarSchedule.setMax(mp.getDuration());
        int total = mp.getDuration();
        tvTotalTime.setText(AudioListContract.formatTime(total));
        seekbarSchedule.setProgress(0);
        // Stops the timer of a previous file before starting a new one, for example when the mp3
        // replaces the .amr mid-playback.
        stopProgressTimer();
        mp.start();
        startProgressTimer(mp);
    }

    /**
     * Export runs when ads are off. When ads are on, a logged-out user gets the login URL (nothing
     * happens if it is empty). A logged-in user exports when checkMode is true and the free count
     * is above zero. Otherwise exportToDataCenter runs if checkIsGoh is true, and the guide dialog
     * is shown if it is false.
     */
    public final void onRecoverClick(){
        if(!AdConfigUtil.isAdEnabled()){
            exportToDataCenter();
        }else{
            if(!SimplifyUtil.checkLogin()){
                String webUrl = AdConfigUtil.getLoginUrl();
                if(TextUtils.isEmpty(webUrl))return;
                Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(webUrl));
                startActivity(i);
            }else{
                int number = SimplifyAccountNumUtil.getRecoverFreeNum();
                if(SimplifyUtil.checkMode()&&number>0){
                    exportToDataCenter();
                }else{
                    if(!SimplifyUtil.checkIsGoh()){
                        showGuideDialog();
                    }else{
                        exportToDataCenter();
                    }
                }
            }
        }
    }

    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, path stays empty.
        if (bundle != null) {
            path = bundle.getString(KEY_FOR_PATH);
            convertedPath = path;
        }
    }

    public final void exportToDataCenter(){
        // The copy keeps the source file name, e.g. convertmp3/voice.mp3 is copied to a fixed
        // folder under external storage as voice.mp3.
        File amrFile = new File(convertedPath);
        String outPutPath = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"数据中心"+File.separator+amrFile.getName();
        boolean copySuccess = FileUtils.copy(convertedPath, outPutPath);
        if(copySuccess){
            showExportSuccessTip("成功导出音频文件");
            // The free count is recorded only after a successful copy and only when checkMode is
            // true.
            if(SimplifyUtil.checkMode()){
                SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
            }
        }else{
            ToastUtil.show("导出失败");
        }
    }

    public final void showGuideDialog() {
        String content = "";
        // The dialog is built once and reused, but its listener is replaced on each call.
        if (guideDialog == null) {
            guideDialog = new ConfirmDialog2(this, "引导弹窗_聊天记录_语音导出");
        }
        guideDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                guideDialog.dismiss();
                // The guide URL is looked up with the same key the dialog was built with; an empty
                // URL opens nothing.
                String webUrl = AdConfigUtil.getGuideUrl("引导弹窗_聊天记录_语音导出");
                if (TextUtils.isEmpty(webUrl)) return;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                startActivity(intent);
            }

            @Override
            public void cancel() {
                guideDialog.dismiss();
            }
        });
        guideDialog.setContent(content);
        guideDialog.show();
    }

    public final void showRenameDialog() {
        if (renameDialog == null) {
            renameDialog = new EditDialog(this, "提示", null, null);
        }
        // Prefills the current name without its extension.
        renameDialog.getInputEditText().setText(CurrencyUtil.getFileNameWithoutExtension(FileUtils.getFileName(path)));
        renameDialog.setOnDialogClickListener(new EditDialog.EditDialogListener() {
            @Override
            public void onConfirm() {
                String inputStr = renameDialog.getInputEditText().getTrimmedString();
                // Empty or blank input keeps the dialog open and shows a toast.
                if (TextUtils.isEmpty(inputStr)) {
                    showToast("输入文件名不能为空！");
                    return;
                }
                renameDialog.dismiss();
                // The new name always ends in .mp3, whatever the old extension was. Only the last
                // segment of path is replaced, and only when the rename succeeds.
                String newName = inputStr + ".mp3";
                if (FileUtils.rename(path, newName)) {
                    String newPath = new File(new File(path).getParentFile(), newName).getPath();
                    // convertedPath follows the rename only while it still equals path; once
                    // conversion has set it to the mp3 path, it is left unchanged.
                    if (TextUtils.equals(convertedPath, path)) {
                        convertedPath = newPath;
                    }
                    path = newPath;
                    tvName.setText(FileUtils.getFileName(path));
                }
            }

            @Override
            public void onCancel() {
                renameDialog.dismiss();
            }
        });
        renameDialog.show();
    }

    public final void showExportSuccessTip(String content){
        // The dialog is built once and reused; its text is set again on each call.
        if(loadingDialog==null){
            loadingDialog = new RecoverSuccessDialog(this);
        }
        loadingDialog.setContent(content);
        loadingDialog.setHit("您也可在文件管理器【手机存储/数据中心】目录中查看。");
        loadingDialog.show();
    }

}
