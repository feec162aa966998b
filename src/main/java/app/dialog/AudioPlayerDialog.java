/*
 * Shows a dialog that plays one audio file, with play/pause, a seek bar and elapsed and total
 * time. play() creates or resets the MediaPlayer, sets its source and prepares it asynchronously.
 * onPrepared then sizes the seek bar to the duration, starts playback and starts a 500 ms ticker
 * that copies the position into the seek bar and label on the main thread. Pausing, completion and
 * release stop the ticker. Closing or dismissing the dialog releases the player, and the next
 * play() creates a new one.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.device.ScanListHelper;

import androidx.documentfile.provider.DocumentFile;

import compat.StorageCompat;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.listener.OnViewClickListener;

import io.reactivex.Observable;

import cn.tortavan.phone.recovery.R;

import util.AudioListContract;
import app.util.ToastUtil;

public class AudioPlayerDialog {
    public Context context;
    public AlertDialog dialog;
    public TextView tvAudioName;
    public TextView tvAudioInfo;
    public ImageView ivPlay;
    public SeekBar seekBar;
    public TextView tvProgress;
    public TextView tvTotalTime;
    /**
     * Null before the first play() and after release(); the play button and seekTo check for null
     * before using it.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Handle of the progress ticker started by startTimer; disposeTimer stops it.
     */
    public Disposable progressTimer;

    public AudioPlayerDialog(Context context) {
        this.context = context;
        initView();
    }

    public final void initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View convertView = LayoutInflater.from(context).inflate(R.layout.dia_audition, null);
        tvAudioName = convertView.findViewById(R.id.tv_audio_name);
        tvAudioInfo = convertView.findViewById(R.id.tv_audio_info);
        ivPlay = convertView.findViewById(R.id.iv_btn_play);
        seekBar = convertView.findViewById(R.id.seekbar_schedule);
        tvProgress = convertView.findViewById(R.id.tv_schedule);
        ImageView ivCancel = convertView.findViewById(R.id.iv_cancel);
        tvTotalTime = convertView.findViewById(R.id.tv_total_time);
        ivCancel.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // release() runs here and again from the dismiss listener; whichever call runs
                // second finds mediaPlayer null and does nothing.
                dialog.dismiss();
                release();
            }
        });
        ivPlay.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (mediaPlayer != null) {
                    // Toggles on the player's real state, not on the icon. Pausing also stops the
                    // ticker, and resuming starts a new one.
                    if (mediaPlayer.isPlaying()) {
                        ivPlay.setImageResource(R.mipmap.dialog_play);
                        mediaPlayer.pause();
                        disposeTimer();
                    } else {
                        ivPlay.setImageResource(R.mipmap.dialog_pause);
                        mediaPlayer.start();
                        startTimer(mediaPlayer);
                    }
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the finger is lifted, not on every progress change while
                // dragging. Progress is in milliseconds because onPrepared sets the max to the
                // duration.
                seekTo(seekBar.getProgress(), mediaPlayer);
            }
        });
        builder.setView(convertView);
        dialog = builder.create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        // Any dismissal, including back or an outside touch, releases the player.
        dialog.setOnDismissListener(dialog -> onDismiss(dialog));
    }

    private void onDismiss(DialogInterface dialog) {
        release();
    }

    public void play(String audioName, String path, String sizeStr) {
        tvAudioName.setText(audioName);
        ivPlay.setImageResource(R.mipmap.dialog_pause);
        seekBar.setProgress(0);
        // Shows the file extension in upper case; for example, a path ending in .mp3 shows MP3.
        tvAudioInfo.setText("格式：" + com.blankj.utilcode.util.FileUtils.getFileExtension(path).toUpperCase());
        tvProgress.setText("");
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        mediaPlayer.setOnCompletionListener(mp -> onCompletion(mp));
        try {
            // reset() returns a reused player to the idle state, so a new data source can be set
            // on it.
            mediaPlayer.reset();
            // Paths under Android/data are opened through a DocumentFile URI when StorageCompat
            // reports document access. Every other path is opened as a file descriptor.
            if (StorageCompat.useDocumentAccess() && path.contains("Android/data")) {
                DocumentFile documentFile = ScanListHelper.getDocumentFile(context, path);
                mediaPlayer.setDataSource(context, documentFile.getUri());
            } else {
                // The stream is closed once setDataSource returns; the player takes what it needs
                // from the descriptor during that call.
                try (FileInputStream fis = new FileInputStream(new File(path))) {
                    mediaPlayer.setDataSource(fis.getFD());
                }
            }
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> onPrepared(mp));
        } catch (IOException e) {
            ToastUtil.show("播放文件异常");
            // On an I/O failure the dialog is not shown, and the player stays reset with no
            // source.
            return;
        }
        dialog.show();
    }

    private void onCompletion(MediaPlayer mp) {
        ivPlay.setImageResource(R.mipmap.dialog_play);
        seekBar.setProgress(0);
        tvProgress.setText("00:00");
        disposeTimer();
    }

    private void onPrepared(MediaPlayer mp) {
        tvTotalTime.setText(AudioListContract.formatTime(mp.getDuration()));
        seekBar.setMax(mp.getDuration());
        seekBar.setProgress(0);
        // Any earlier ticker is stopped before playback starts, so the new ticker alone updates
        // the views.
        disposeTimer();
        mp.start();
        startTimer(mp);
    }

    /**
     * Releases the player in any state. It is stopped first only while playing.
     */
    public void release() {
        if (mediaPlayer != null) {
            disposeTimer();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // Cleared so that later calls skip the player and the next play() creates a fresh one.
            mediaPlayer = null;
        }
    }

    public void seekTo(int currentPosition, MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(currentPosition);
        }
    }

    public final void startTimer(final MediaPlayer mediaPlayer) {
        // Ticks every 500 ms on the io scheduler and delivers on the main thread, where the views
        // may be changed. The player passed in is captured, so each tick reads that instance even
        // if the field changes.
        progressTimer = Observable.interval(500, TimeUnit.MILLISECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aLong -> updateProgress(mediaPlayer, aLong), throwable -> onTimerError(throwable));
    }

    private void updateProgress(MediaPlayer mediaPlayer, Long aLong) throws Exception {
        if (mediaPlayer != null) {
            tvProgress.setText(AudioListContract.formatTime(mediaPlayer.getCurrentPosition()));
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
        }
    }

    public static void onTimerError(Throwable throwable) throws Exception {
    }

    public final void disposeTimer() {
        // Does nothing when no ticker was started or it was already disposed.
        if (progressTimer != null && !progressTimer.isDisposed()) {
            progressTimer.dispose();
        }
    }
}
