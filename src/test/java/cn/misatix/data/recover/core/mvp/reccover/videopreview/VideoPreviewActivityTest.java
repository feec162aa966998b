package cn.misatix.data.recover.core.mvp.reccover.videopreview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;

import app.dialog2.ConfirmDialog;
import app.dialog2.ConfirmDialog2;
import cn.misatix.data.http.core.utils.sp.SPUserAccountNumUtil;
import cn.misatix.data.recover.core.mvp.reccover.RecoverFiles;
import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.ui.other.RecoverSuccessActivity;

/**
 * The two video previews on a file in the Robolectric file system: playing with the video's length
 * shown, the recover gate (quota, VIP) and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActivityTest {

    private File video;

    @Before
    public void putVideo() throws Exception {
        video = RecoverFiles.write("tencent/MicroMsg/abc/video/clip.mp4", 5000, System.currentTimeMillis());
        RecoverFiles.clearOutput();
        RecoverFiles.logIn();
    }

    private static <T extends Dialog> T latest(Class<T> type) {
        RecoverFiles.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theNewPreviewAsksAUserWithoutQuotaAndRecoversForAVip() throws Exception {
        Intent intent = new Intent().putExtras(VideoPreviewNewActivity.createArguments(video.getAbsolutePath(), 1, false));
        VideoPreviewNewActivity screen = Robolectric.buildActivity(VideoPreviewNewActivity.class, intent).setup().get();

        screen.findViewById(R.id.ll_recover).performClick();
        assertTrue(latest(ConfirmDialog2.class).isShowing());
        assertEquals(0, RecoverFiles.outputFiles().length);

        RecoverFiles.makeVip();
        screen.findViewById(R.id.ll_recover).performClick();
        ConfirmDialog confirm = latest(ConfirmDialog.class);
        assertEquals("确认导出该视频吗?", confirm.contentView.getText().toString());
        confirm.confirmButton.performClick();
        assertEquals(1, RecoverFiles.outputFiles().length);
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(RecoverFiles.outputFiles()[0].toPath()));
    }

    @Test
    public void theNewPreviewShowsTheVideosLengthOncePrepared() throws Exception {
        Intent intent = new Intent().putExtras(VideoPreviewNewActivity.createArguments(video.getAbsolutePath(), 1, true));
        VideoPreviewNewActivity screen = Robolectric.buildActivity(VideoPreviewNewActivity.class, intent).setup().get();
        assertEquals("视频预览", ((TextView) screen.findViewById(R.id.tv_navigation_bar_center)).getText().toString());
        assertEquals(video.getAbsolutePath(), shadowOf(screen.videoView).getVideoPath());

        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(90_000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(video.getAbsolutePath());
        player.prepare();
        shadowOf(screen.videoView).getOnPreparedListener().onPrepared(player);

        assertEquals("01:30", ((TextView) screen.findViewById(R.id.tv_total_time)).getText().toString());
        assertEquals(90_000, screen.seekBar.getMax());
        screen.stopProgressTimer();
    }

    @Test
    public void theNewPreviewDeletesTheVideo() throws Exception {
        Intent intent = new Intent().putExtras(VideoPreviewNewActivity.createArguments(video.getAbsolutePath(), 1, true));
        VideoPreviewNewActivity screen = Robolectric.buildActivity(VideoPreviewNewActivity.class, intent).setup().get();

        screen.findViewById(R.id.ll_delete).performClick();
        latest(ConfirmDialog.class).confirmButton.performClick();

        assertFalse(video.exists());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theOldPreviewRecoversWithinTheQuotaAndDeletes() throws Exception {
        SPUserAccountNumUtil.set("one_watch_ad_free_export_num", 1);
        Intent intent = new Intent().putExtras(VideoPreviewActivity.newPathTypeBundle(video.getAbsolutePath(), 1));
        VideoPreviewActivity screen = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
        assertEquals("立即导出", ((TextView) screen.findViewById(R.id.tv_recover)).getText().toString());

        screen.findViewById(R.id.tv_recover).performClick();
        latest(ConfirmDialog.class).confirmButton.performClick();
        assertEquals(1, RecoverFiles.outputFiles().length);
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(RecoverSuccessActivity.class.getName(), result.getComponent().getClassName());

        screen.findViewById(R.id.tv_delete).performClick();
        latest(ConfirmDialog.class).confirmButton.performClick();
        assertFalse(video.exists());
        assertTrue(screen.isFinishing());
    }
}
