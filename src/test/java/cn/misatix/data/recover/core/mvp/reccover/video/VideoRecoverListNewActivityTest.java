package cn.misatix.data.recover.core.mvp.reccover.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.dialog2.ConfirmDialog;
import app.dialog2.ConfirmDialog2;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.recover.core.mvp.reccover.RecoverFiles;
import cn.misatix.data.recover.core.mvp.reccover.videopreview.VideoPreviewNewActivity;
import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.ui.other.RecoverSuccessActivity;
import dialog.DeleteConfirmDialog;
import popup.FilterDialog;
import scanconfig.ScanPathConfig;
import viewmodel.FileScanViewModel;

/**
 * The video list on files put into the Robolectric file system: the scan of the WeChat video
 * folders, the preview, recover within and past the free quota, delete, and an empty folder.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRecoverListNewActivityTest {

    private File chatMp4;
    private File downloadThreeGp;
    private File favoriteMov;

    @Before
    public void putFiles() throws Exception {
        long now = System.currentTimeMillis();
        chatMp4 = RecoverFiles.write("tencent/MicroMsg/abc/video/chat.mp4", 3000, now - RecoverFiles.DAY);
        downloadThreeGp = RecoverFiles.write("Download/WeiXin/clip.3gp", 5000, now - 2 * RecoverFiles.DAY);
        favoriteMov = RecoverFiles.write("tencent/MicroMsg/abc/favorite/fav.mov", 7000, now - 3 * RecoverFiles.DAY);
        RecoverFiles.write("tencent/MicroMsg/abc/notes.txt", 100, now);
        RecoverFiles.write("DCIM/Camera/outside.mp4", 4000, now);
        RecoverFiles.grantStorage();
        RecoverFiles.clearOutput();
    }

    static <T extends VideoRecoverListNewActivity> T scanned(Class<T> screen, Bundle bundle) throws Exception {
        T activity = Robolectric.buildActivity(screen, new Intent().putExtras(bundle)).setup().get();
        FileScanViewModel vm = viewModel(activity);
        assertTrue(vm.awaitScan(10_000));
        RecoverFiles.waitFor(() -> !vm.isScanning());
        RecoverFiles.settle();
        return activity;
    }

    private VideoRecoverListNewActivity scanWechat() throws Exception {
        return scanWechat(3);
    }

    private VideoRecoverListNewActivity scanWechat(int freeNum) throws Exception {
        return scanned(VideoRecoverListNewActivity.class, VideoRecoverListNewActivity.createBundle(
                ScanPathConfig.getPaths("video", "scan_wx"), "微信视频", 1, 2, 2, "clear_wx", freeNum));
    }

    static FileScanViewModel viewModel(VideoRecoverListNewActivity activity) {
        return new ViewModelProvider(activity, new FileScanViewModel.FileScanViewModelFactory(activity))
                .get(FileScanViewModel.class);
    }

    static String text(VideoRecoverListNewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(VideoRecoverListNewActivity activity, int id) {
        activity.lastClickTime = 0;
        activity.findViewById(id).performClick();
    }

    private static void choose(VideoRecoverListNewActivity activity, int... positions) {
        for (int p : positions) {
            FileSelectBean bean = activity.adapter.getData().get(p);
            bean.setSelected(true);
            activity.onFileItemChanged(bean, p);
        }
        String count = "(" + positions.length + ")";
        RecoverFiles.waitFor(() -> count.equals(text(activity, R.id.tv_selec_num)));
    }

    private static void confirmLatest() {
        RecoverFiles.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ConfirmDialog) dialog).confirmButton.performClick();
    }

    @Test
    public void scanFindsTheVideosOfTheWechatFoldersWithTheirSizes() throws Exception {
        VideoRecoverListNewActivity activity = scanWechat();

        Set<String> found = new HashSet<>();
        for (FileSelectBean bean : activity.adapter.getData()) {
            found.add(bean.getFile().getAbsolutePath());
        }
        Set<String> expected = new HashSet<>();
        expected.add(chatMp4.getAbsolutePath());
        expected.add(downloadThreeGp.getAbsolutePath());
        expected.add(favoriteMov.getAbsolutePath());
        assertEquals(expected, found);
        assertEquals("3", text(activity, R.id.tv_picNum));
        assertEquals("扫描完成", text(activity, R.id.tv_scan_status));
        assertEquals("微信视频(3)", text(activity, R.id.tv_title_two));
        assertEquals("可免费导出列表中的前3个，", text(activity, R.id.tv_free_num_hit));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done instanceof FilterDialog);
        assertEquals("扫描完成，共扫描到3个视频", ((FilterDialog) done).titleView.getText().toString());

        // Each cell shows the size and the format of its video.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        VideoAdapter adapter = activity.adapter;
        int index = adapter.getData().indexOf(bean(activity, downloadThreeGp));
        BaseViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(index));
        adapter.onBindViewHolder(holder, index);
        assertEquals("4.9KB", ((TextView) holder.getView(R.id.imgDaxiaoTextView)).getText().toString());
        assertEquals("3gp", ((TextView) holder.getView(R.id.imgChicunTextView)).getText().toString());
    }

    private static FileSelectBean bean(VideoRecoverListNewActivity activity, File file) {
        for (FileSelectBean bean : activity.adapter.getData()) {
            if (bean.getFile().equals(file)) {
                return bean;
            }
        }
        throw new AssertionError("not listed: " + file);
    }

    @Test
    public void aTappedVideoOpensInThePreviewWhichRecoversIt() throws Exception {
        RecoverFiles.logIn();
        VideoRecoverListNewActivity activity = scanWechat();
        int index = activity.adapter.getData().indexOf(bean(activity, chatMp4));

        activity.adapter.getOnItemClickListener().onItemClick(activity.adapter,
                new FrameLayout(activity), index);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPreviewNewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(chatMp4.getAbsolutePath(), preview.getStringExtra(VideoPreviewNewActivity.KEY_FOR_PATH));
        assertEquals(index < 3, preview.getBooleanExtra(VideoPreviewNewActivity.KEY_IS_FREE, false));

        VideoPreviewNewActivity screen = Robolectric.buildActivity(VideoPreviewNewActivity.class, preview).setup().get();
        assertEquals("视频预览", ((TextView) screen.findViewById(R.id.tv_navigation_bar_center)).getText().toString());
        assertEquals("立即导出", ((TextView) screen.findViewById(R.id.tv_recover)).getText().toString());
        screen.findViewById(R.id.ll_recover).performClick();
        confirmLatest();

        File[] out = RecoverFiles.outputFiles();
        assertEquals(1, out.length);
        assertArrayEquals(Files.readAllBytes(chatMp4.toPath()), Files.readAllBytes(out[0].toPath()));
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(RecoverSuccessActivity.class.getName(), result.getComponent().getClassName());
    }

    @Test
    public void freeItemsAreRecoveredIntoTheOutputFolderAndTheResultPageCharges() throws Exception {
        RecoverFiles.logIn();
        cn.misatix.data.http.core.utils.sp.SPUserAccountNumUtil.set("one_watch_ad_free_export_num", 5);
        VideoRecoverListNewActivity activity = scanWechat();
        List<byte[]> expected = new ArrayList<>();
        List<File> chosen = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            chosen.add(activity.adapter.getData().get(i).getFile());
            expected.add(Files.readAllBytes(chosen.get(i).toPath()));
        }
        choose(activity, 0, 1);
        assertEquals("(2)", text(activity, R.id.tv_selec_num));

        click(activity, R.id.ll_recover);
        confirmLatest();
        RecoverFiles.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        File[] out = RecoverFiles.outputFiles();
        assertEquals(2, out.length);
        for (File file : out) {
            byte[] copy = Files.readAllBytes(file.toPath());
            assertTrue(java.util.Arrays.equals(expected.get(0), copy) || java.util.Arrays.equals(expected.get(1), copy));
        }
        // Videos are moved (exportMediaBeans): the originals are gone.
        assertFalse(chosen.get(0).exists());
        assertFalse(chosen.get(1).exists());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecoverSuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("recover_success_recover", result.getStringExtra(RecoverSuccessActivity.KEY_SOURCE_TYPE));
        assertEquals("2", result.getStringExtra(RecoverSuccessActivity.KEY_FILE_NUM));
        Robolectric.buildActivity(RecoverSuccessActivity.class, result).setup();
        assertEquals(3, cn.misatix.data.http.core.utils.SimplifyUtil.getOneWatchAdFreeExportNum());
    }

    @Test
    public void pastTheFreeItemsOnlyAVipRecovers() throws Exception {
        RecoverFiles.logIn();
        VideoRecoverListNewActivity activity = scanWechat(2);
        choose(activity, 2);

        click(activity, R.id.ll_recover);
        RecoverFiles.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog2);
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        assertEquals(0, RecoverFiles.outputFiles().length);

        RecoverFiles.makeVip();
        click(activity, R.id.ll_recover);
        confirmLatest();
        RecoverFiles.waitFor(() -> RecoverFiles.outputFiles().length == 1);
    }

    @Test
    public void deleteRemovesTheChosenVideo() throws Exception {
        RecoverFiles.logIn();
        VideoRecoverListNewActivity activity = scanWechat();
        FileSelectBean victim = activity.adapter.getData().get(1);
        choose(activity, 1);

        click(activity, R.id.ll_delete);
        RecoverFiles.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DeleteConfirmDialog);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof DeleteConfirmDialog);
        assertEquals("确认删除这1个视频吗？", ((DeleteConfirmDialog) confirm).contentView.getText().toString());
        ((DeleteConfirmDialog) confirm).confirmButton.performClick();
        RecoverFiles.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertFalse(victim.getFile().exists());
        assertEquals(2, activity.adapter.getData().size());
        assertFalse(activity.adapter.getData().contains(victim));
        assertEquals("微信视频(2)", text(activity, R.id.tv_title_two));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals("recover_success_delete_files", result.getStringExtra(RecoverSuccessActivity.KEY_SOURCE_TYPE));
    }

    @Test
    public void anEmptyFolderEndsInTheEmptyState() throws Exception {
        File empty = new File(RecoverFiles.root(), "EmptyFolder");
        empty.mkdirs();
        List<String> paths = new ArrayList<>();
        paths.add(empty.getAbsolutePath());
        VideoRecoverListNewActivity activity = scanned(VideoRecoverListNewActivity.class,
                VideoRecoverListNewActivity.createBundle(paths, "视频恢复", 1, 4, 2, "clear_all", 3));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_container_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
        assertEquals("0", text(activity, R.id.tv_picNum));
        assertEquals("扫描完成，共扫描到0个视频",
                ((FilterDialog) ShadowDialog.getLatestDialog()).titleView.getText().toString());
    }

    @Test
    public void theOldVideoScreenListsTheSameVideos() throws Exception {
        VideoRecoverListOldActivity activity = scanned(VideoRecoverListOldActivity.class,
                VideoRecoverListOldActivity.buildChildTypeBundle(
                        ScanPathConfig.getPaths("video", "scan_wx"), "微信视频", 1, 2, "clear_wx", 3));

        assertEquals(3, activity.adapter.getData().size());
        assertEquals("微信视频(3)", text(activity, R.id.tv_title_two));
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
