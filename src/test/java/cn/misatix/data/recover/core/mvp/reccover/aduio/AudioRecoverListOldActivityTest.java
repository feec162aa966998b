package cn.misatix.data.recover.core.mvp.reccover.aduio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.dialog2.AdDialog2;
import app.dialog2.ConfirmDialog;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.utils.sp.SPUserAccountNumUtil;
import cn.misatix.data.recover.core.mvp.reccover.RecoverFiles;
import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.ui.other.RecoverSuccessActivity;
import dialog.DeleteConfirmDialog;
import popup.FilterDialog;
import scanconfig.ScanPathConfig;
import viewmodel.FileScanViewModel;

/**
 * The old audio list on files put into the Robolectric file system: the scan of the WeChat
 * folders, playing, the drawer's format filter, recover within and past the free quota, delete,
 * and an empty folder.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRecoverListOldActivityTest {

    private File chatMp3;
    private File downloadAmr;
    private File favoriteWav;

    @Before
    public void putFiles() throws Exception {
        long now = System.currentTimeMillis();
        chatMp3 = RecoverFiles.write("tencent/MicroMsg/Download/chat.mp3", 3000, now - RecoverFiles.DAY);
        downloadAmr = RecoverFiles.write("Download/WeiXin/note.amr", 1500, now - 2 * RecoverFiles.DAY);
        favoriteWav = RecoverFiles.write("tencent/MicroMsg/favorite/keep.wav", 5000, now - 3 * RecoverFiles.DAY);
        RecoverFiles.write("tencent/MicroMsg/Download/readme.txt", 100, now);
        RecoverFiles.write("Music/outside.mp3", 3000, now);
        RecoverFiles.grantStorage();
        RecoverFiles.clearOutput();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private static AudioRecoverListOldActivity scanned(List<String> paths, int freeNum) throws Exception {
        Intent intent = new Intent().putExtras(AudioRecoverListOldActivity.buildArguments(paths, "微信音频", 1, 2,
                "clear_wx", freeNum));
        AudioRecoverListOldActivity activity = Robolectric.buildActivity(AudioRecoverListOldActivity.class, intent)
                .setup().get();
        FileScanViewModel vm = new ViewModelProvider(activity, new FileScanViewModel.FileScanViewModelFactory(activity))
                .get(FileScanViewModel.class);
        // The scan starts 500 ms after the permission check.
        RecoverFiles.waitFor(vm::isFinished);
        RecoverFiles.settle();
        return activity;
    }

    private static AudioRecoverListOldActivity scanWechat(int freeNum) throws Exception {
        return scanned(ScanPathConfig.getPaths("audio", "scan_wx"), freeNum);
    }

    private static String text(AudioRecoverListOldActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(AudioRecoverListOldActivity activity, int id) {
        activity.lastClickTime = 0;
        activity.findViewById(id).performClick();
    }

    private static void choose(AudioRecoverListOldActivity activity, int... positions) {
        for (int p : positions) {
            FileSelectBean bean = activity.adapter.getData().get(p);
            bean.setSelected(true);
            activity.onFileItemChanged(bean, p);
        }
        String count = "(" + positions.length + ")";
        RecoverFiles.waitFor(() -> count.equals(text(activity, R.id.tv_selec_num)));
    }

    private static <T extends Dialog> T latest(Class<T> type) {
        RecoverFiles.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    @Test
    public void scanListsTheWechatAudioAndATapPlaysIt() throws Exception {
        AudioRecoverListOldActivity activity = scanWechat(3);

        Set<File> found = new HashSet<>();
        for (FileSelectBean bean : activity.adapter.getData()) {
            found.add(bean.getFile());
        }
        Set<File> expected = new HashSet<>();
        expected.add(chatMp3);
        expected.add(downloadAmr);
        expected.add(favoriteWav);
        assertEquals(expected, found);
        assertEquals("3", text(activity, R.id.tv_picNum));
        assertEquals("扫描完成", text(activity, R.id.tv_scan_status));
        assertEquals("扫描完成，共扫描到3个音频", latest(FilterDialog.class).titleView.getText().toString());

        int index = activity.adapter.getData().indexOf(activity.adapter.getData().stream()
                .filter(b -> b.getFile().equals(chatMp3)).findFirst().get());
        activity.adapter.getOnItemClickListener().onItemClick(activity.adapter, new FrameLayout(activity), index);
        assertTrue(activity.shareHelper.dialog.isShowing());
        assertEquals("chat.mp3", activity.shareHelper.tvAudioName.getText().toString());
    }

    @Test
    public void theDrawersFormatFilterKeepsOneFormat() throws Exception {
        AudioRecoverListOldActivity activity = scanWechat(3);

        ((CheckBox) activity.findViewById(R.id.ck_format_amr)).setChecked(true);
        RecoverFiles.waitFor(() -> "1".equals(text(activity, R.id.tv_picNum)));
        RecoverFiles.settle();
        assertEquals(downloadAmr, activity.adapter.getData().get(0).getFile());

        ((CheckBox) activity.findViewById(R.id.ck_format_all)).setChecked(true);
        RecoverFiles.waitFor(() -> "3".equals(text(activity, R.id.tv_picNum)));
    }

    @Test
    public void freeItemsAreCopiedIntoTheOutputFolder() throws Exception {
        RecoverFiles.logIn();
        SPUserAccountNumUtil.set("one_watch_ad_free_export_num", 3);
        AudioRecoverListOldActivity activity = scanWechat(3);
        File first = activity.adapter.getData().get(0).getFile();
        File second = activity.adapter.getData().get(1).getFile();
        choose(activity, 0, 1);

        click(activity, R.id.ll_recover);
        ConfirmDialog confirm = latest(ConfirmDialog.class);
        assertEquals("确认导出选中音频吗？", confirm.contentView.getText().toString());
        confirm.confirmButton.performClick();
        RecoverFiles.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(2, RecoverFiles.outputFiles().length);
        assertArrayEquals(Files.readAllBytes(first.toPath()),
                Files.readAllBytes(new File(app.storage.AppPaths.outputDir, first.getName()).toPath()));
        assertArrayEquals(Files.readAllBytes(second.toPath()),
                Files.readAllBytes(new File(app.storage.AppPaths.outputDir, second.getName()).toPath()));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecoverSuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("2", result.getStringExtra(RecoverSuccessActivity.KEY_FILE_NUM));
        Robolectric.buildActivity(RecoverSuccessActivity.class, result).setup();
        assertEquals(1, cn.misatix.data.http.core.utils.SimplifyUtil.getOneWatchAdFreeExportNum());
    }

    @Test
    public void pastTheFreeItemsTheQuotaDialogAsksAndAVipRecovers() throws Exception {
        RecoverFiles.logIn();
        SPUserAccountNumUtil.set("one_watch_ad_free_export_num", 1);
        AudioRecoverListOldActivity activity = scanWechat(1);
        choose(activity, 1, 2);

        click(activity, R.id.ll_recover);
        AdDialog2 asked = latest(AdDialog2.class);
        assertEquals("您当前最多可免费导出1个文件", asked.contentView.getText().toString());
        assertEquals(0, RecoverFiles.outputFiles().length);

        RecoverFiles.makeVip();
        click(activity, R.id.ll_recover);
        latest(ConfirmDialog.class).confirmButton.performClick();
        RecoverFiles.waitFor(() -> RecoverFiles.outputFiles().length == 2);
    }

    @Test
    public void deleteRemovesTheChosenFile() throws Exception {
        RecoverFiles.logIn();
        AudioRecoverListOldActivity activity = scanWechat(3);
        FileSelectBean victim = activity.adapter.getData().get(0);
        choose(activity, 0);

        click(activity, R.id.ll_delete);
        DeleteConfirmDialog confirm = latest(DeleteConfirmDialog.class);
        assertEquals("确认删除这1个音频吗？", confirm.contentView.getText().toString());
        confirm.confirmButton.performClick();
        RecoverFiles.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertFalse(victim.getFile().exists());
        assertEquals(2, activity.adapter.getData().size());
        assertEquals("2", text(activity, R.id.tv_picNum));
    }

    @Test
    public void anEmptyFolderEndsInTheEmptyState() throws Exception {
        File empty = new File(RecoverFiles.root(), "EmptyFolder");
        empty.mkdirs();
        List<String> paths = new ArrayList<>();
        paths.add(empty.getAbsolutePath());
        AudioRecoverListOldActivity activity = scanned(paths, 3);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_container_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
        assertEquals("扫描完成，共扫描到0个音频", latest(FilterDialog.class).titleView.getText().toString());
    }
}
