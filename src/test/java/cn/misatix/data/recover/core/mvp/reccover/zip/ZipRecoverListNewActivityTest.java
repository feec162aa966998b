package cn.misatix.data.recover.core.mvp.reccover.zip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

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

import app.dialog2.AdDialog2;
import app.dialog2.ConfirmDialog;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.utils.sp.SPUserAccountNumUtil;
import cn.misatix.data.recover.core.mvp.reccover.RecoverFiles;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterSelectBean;
import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.ui.other.RecoverSuccessActivity;
import dialog.DeleteConfirmDialog;
import popup.FilterDialog;
import scanconfig.ScanPathConfig;
import viewmodel.FileScanViewModel;

/**
 * The new archive list on files put into the Robolectric file system: the scan of the WeChat
 * folders, the type tabs, recover within and past the free quota, delete, and an empty folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ZipRecoverListNewActivityTest {

    private File photosZip;
    private File backupRar;
    private File sevenZip;

    @Before
    public void putFiles() throws Exception {
        long now = System.currentTimeMillis();
        photosZip = RecoverFiles.write("tencent/MicroMsg/Download/photos.zip", 6000, now - RecoverFiles.DAY);
        backupRar = RecoverFiles.write("Download/WeiXin/backup.rar", 9000, now - 2 * RecoverFiles.DAY);
        sevenZip = RecoverFiles.write("tencent/MicroMsg/Download/old/logs.7z", 3000, now - 3 * RecoverFiles.DAY);
        RecoverFiles.write("tencent/MicroMsg/Download/readme.txt", 100, now);
        RecoverFiles.write("Download/outside.zip", 500, now);
        RecoverFiles.grantStorage();
        RecoverFiles.clearOutput();
    }

    private static ZipRecoverListNewActivity scanned(List<String> paths, int freeNum) throws Exception {
        Intent intent = new Intent().putExtras(ZipRecoverListNewActivity.buildArgs(paths, "压缩包", 1, false,
                "clear_all", freeNum));
        ZipRecoverListNewActivity activity = Robolectric.buildActivity(ZipRecoverListNewActivity.class, intent)
                .setup().get();
        FileScanViewModel vm = new ViewModelProvider(activity, new FileScanViewModel.FileScanViewModelFactory(activity))
                .get(FileScanViewModel.class);
        assertTrue(vm.awaitScan(10_000));
        RecoverFiles.waitFor(vm::isFinished);
        RecoverFiles.settle();
        return activity;
    }

    private static ZipRecoverListNewActivity scanWechat(int freeNum) throws Exception {
        return scanned(ScanPathConfig.getPaths("zip", "scan_wx"), freeNum);
    }

    private static String text(ZipRecoverListNewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(ZipRecoverListNewActivity activity, int id) {
        activity.lastClickTime = 0;
        activity.findViewById(id).performClick();
    }

    private static void choose(ZipRecoverListNewActivity activity, int... positions) {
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
    public void scanFindsTheArchivesOfTheWechatFolders() throws Exception {
        ZipRecoverListNewActivity activity = scanWechat(3);

        Set<File> found = new HashSet<>();
        for (FileSelectBean bean : activity.adapter.getData()) {
            found.add(bean.getFile());
        }
        Set<File> expected = new HashSet<>();
        expected.add(photosZip);
        expected.add(backupRar);
        expected.add(sevenZip);
        assertEquals(expected, found);
        assertEquals("3", text(activity, R.id.tv_picNum));
        assertEquals("压缩包(3)", text(activity, R.id.tv_title_two));
        assertEquals("扫描完成，共扫描到3个压缩包", latest(FilterDialog.class).titleView.getText().toString());
    }

    @Test
    public void theTypeTabKeepsOneArchiveFormat() throws Exception {
        ZipRecoverListNewActivity activity = scanWechat(3);

        click(activity, R.id.ll_type_filter);
        List<FilterSelectBean> types = activity.typeFilterPopup.filterList;
        assertEquals("RAR", types.get(4).getText());
        activity.typeFilterPopup.adapter.itemListener.onItemClick(types.get(4), 4);
        RecoverFiles.waitFor(() -> "1".equals(text(activity, R.id.tv_picNum)));
        RecoverFiles.settle();
        assertEquals(backupRar, activity.adapter.getData().get(0).getFile());
    }

    @Test
    public void freeItemsAreCopiedIntoTheOutputFolder() throws Exception {
        RecoverFiles.logIn();
        SPUserAccountNumUtil.set("one_watch_ad_free_export_num", 3);
        ZipRecoverListNewActivity activity = scanWechat(3);
        File first = activity.adapter.getData().get(0).getFile();
        choose(activity, 0);

        click(activity, R.id.ll_recover);
        ConfirmDialog confirm = latest(ConfirmDialog.class);
        assertEquals("确认导出选中压缩包吗？", confirm.contentView.getText().toString());
        confirm.confirmButton.performClick();
        RecoverFiles.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        File[] out = RecoverFiles.outputFiles();
        assertEquals(1, out.length);
        assertArrayEquals(Files.readAllBytes(first.toPath()), Files.readAllBytes(out[0].toPath()));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecoverSuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("recover_success_recover", result.getStringExtra(RecoverSuccessActivity.KEY_SOURCE_TYPE));
    }

    @Test
    public void pastTheFreeItemsTheQuotaDialogAsksAndAVipRecovers() throws Exception {
        RecoverFiles.logIn();
        SPUserAccountNumUtil.set("one_watch_ad_free_export_num", 1);
        ZipRecoverListNewActivity activity = scanWechat(1);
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
    public void deleteRemovesTheChosenArchive() throws Exception {
        RecoverFiles.logIn();
        ZipRecoverListNewActivity activity = scanWechat(3);
        FileSelectBean victim = activity.adapter.getData().get(0);
        choose(activity, 0);

        click(activity, R.id.ll_delete);
        DeleteConfirmDialog confirm = latest(DeleteConfirmDialog.class);
        assertEquals("确认删除这1个压缩包吗？", confirm.contentView.getText().toString());
        confirm.confirmButton.performClick();
        RecoverFiles.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertFalse(victim.getFile().exists());
        assertEquals(2, activity.adapter.getData().size());
        assertEquals("压缩包(2)", text(activity, R.id.tv_title_two));
    }

    @Test
    public void anEmptyFolderEndsInTheEmptyState() throws Exception {
        File empty = new File(RecoverFiles.root(), "EmptyFolder");
        empty.mkdirs();
        List<String> paths = new ArrayList<>();
        paths.add(empty.getAbsolutePath());
        ZipRecoverListNewActivity activity = scanned(paths, 3);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_container_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
        assertEquals("扫描完成，共扫描到0个压缩包", latest(FilterDialog.class).titleView.getText().toString());
    }
}
