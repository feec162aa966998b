package cn.misatix.data.recover.core.mvp.reccover.zip;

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

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.dialog2.ConfirmDialog2;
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
 * The old archive list on files put into the Robolectric file system: the scan of the WeChat
 * folders, the drawer's format choice, opening an archive, recover within and past the free
 * quota, delete, and an empty folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ZipRecoverListOldActivityTest {

    private File photosZip;
    private File backupRar;
    private File logs7z;

    @Before
    public void putFiles() throws Exception {
        long now = System.currentTimeMillis();
        photosZip = RecoverFiles.write("tencent/MicroMsg/Download/photos.zip", 4000, now - RecoverFiles.DAY);
        backupRar = RecoverFiles.write("Download/WeiXin/backup.rar", 3000, now - 2 * RecoverFiles.DAY);
        logs7z = RecoverFiles.write("tencent/MicroMsg/Download/logs.7z", 700, now - 3 * RecoverFiles.DAY);
        RecoverFiles.write("tencent/MicroMsg/Download/voice.amr", 700, now);
        RecoverFiles.write("Download/outside.zip", 700, now);
        RecoverFiles.grantStorage();
        RecoverFiles.clearOutput();
    }

    private static ZipRecoverListOldActivity scanned(List<String> paths, int freeNum) throws Exception {
        Intent intent = new Intent().putExtras(ZipRecoverListOldActivity.buildBundle(paths, "微信压缩包", 1, false,
                "clear_wx", freeNum));
        ZipRecoverListOldActivity activity = Robolectric.buildActivity(ZipRecoverListOldActivity.class, intent)
                .setup().get();
        FileScanViewModel vm = new ViewModelProvider(activity, new FileScanViewModel.FileScanViewModelFactory(activity))
                .get(FileScanViewModel.class);
        RecoverFiles.waitFor(vm::isFinished);
        RecoverFiles.settle();
        return activity;
    }

    private static ZipRecoverListOldActivity scanWechat(int freeNum) throws Exception {
        return scanned(ScanPathConfig.getPaths("zip", "scan_wx"), freeNum);
    }

    private static String text(ZipRecoverListOldActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(ZipRecoverListOldActivity activity, int id) {
        activity.lastClickTime = 0;
        activity.findViewById(id).performClick();
    }

    private static void choose(ZipRecoverListOldActivity activity, int... positions) {
        for (int p : positions) {
            FileSelectBean bean = activity.fileAdapter.getData().get(p);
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
    public void scanListsTheWechatArchivesAndATapOpensOne() throws Exception {
        ZipRecoverListOldActivity activity = scanWechat(3);

        Set<File> found = new HashSet<>();
        for (FileSelectBean bean : activity.fileAdapter.getData()) {
            found.add(bean.getFile());
        }
        Set<File> expected = new HashSet<>();
        expected.add(photosZip);
        expected.add(backupRar);
        expected.add(logs7z);
        assertEquals(expected, found);
        assertEquals("3", text(activity, R.id.tv_picNum));
        assertEquals("扫描完成，共扫描到3个压缩包", latest(FilterDialog.class).titleView.getText().toString());

        int index = activity.fileAdapter.getData().indexOf(activity.fileAdapter.getData().stream()
                .filter(b -> b.getFile().equals(photosZip)).findFirst().get());
        activity.fileAdapter.getOnItemClickListener().onItemClick(activity.fileAdapter, new FrameLayout(activity), index);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/zip", view.getType());
    }

    @Test
    public void theDrawersFormatChoiceKeepsOneFormat() throws Exception {
        ZipRecoverListOldActivity activity = scanWechat(3);

        ((CheckBox) activity.findViewById(R.id.ck_format_rar)).setChecked(true);
        RecoverFiles.waitFor(() -> "1".equals(text(activity, R.id.tv_picNum)));
        RecoverFiles.settle();
        assertEquals(backupRar, activity.fileAdapter.getData().get(0).getFile());

        ((CheckBox) activity.findViewById(R.id.ck_format_all)).setChecked(true);
        RecoverFiles.waitFor(() -> "3".equals(text(activity, R.id.tv_picNum)));
    }

    @Test
    public void theEpubChoiceListsTheEpubBooks() throws Exception {
        File book = RecoverFiles.write("tencent/MicroMsg/Download/book.epub", 900, System.currentTimeMillis() - RecoverFiles.DAY);
        ZipRecoverListOldActivity activity = scanWechat(3);

        ((CheckBox) activity.findViewById(R.id.ck_format_epub)).setChecked(true);
        RecoverFiles.waitFor(() -> "1".equals(text(activity, R.id.tv_picNum)));
        RecoverFiles.settle();
        assertEquals(book, activity.fileAdapter.getData().get(0).getFile());
    }

    @Test
    public void freeItemsAreCopiedIntoTheOutputFolder() throws Exception {
        RecoverFiles.logIn();
        SPUserAccountNumUtil.set("one_watch_ad_free_export_num", 3);
        ZipRecoverListOldActivity activity = scanWechat(3);
        File first = activity.fileAdapter.getData().get(0).getFile();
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
    }

    @Test
    public void withNoFreeItemsOrQuotaTheVipGuideAsksAndAVipRecovers() throws Exception {
        RecoverFiles.logIn();
        ZipRecoverListOldActivity activity = scanWechat(0);
        choose(activity, 1);

        click(activity, R.id.ll_recover);
        assertTrue(latest(ConfirmDialog2.class).isShowing());
        assertEquals(0, RecoverFiles.outputFiles().length);

        RecoverFiles.makeVip();
        click(activity, R.id.ll_recover);
        latest(ConfirmDialog.class).confirmButton.performClick();
        RecoverFiles.waitFor(() -> RecoverFiles.outputFiles().length == 1);
    }

    @Test
    public void deleteRemovesTheChosenArchive() throws Exception {
        RecoverFiles.logIn();
        ZipRecoverListOldActivity activity = scanWechat(3);
        FileSelectBean victim = activity.fileAdapter.getData().get(2);
        choose(activity, 2);

        click(activity, R.id.ll_delete);
        DeleteConfirmDialog confirm = latest(DeleteConfirmDialog.class);
        assertEquals("确认删除这1个压缩包吗？", confirm.contentView.getText().toString());
        confirm.confirmButton.performClick();
        RecoverFiles.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertFalse(victim.getFile().exists());
        assertEquals(2, activity.fileAdapter.getData().size());
        assertEquals("2", text(activity, R.id.tv_picNum));
    }

    @Test
    public void anEmptyFolderEndsInTheEmptyState() throws Exception {
        File empty = new File(RecoverFiles.root(), "EmptyFolder");
        empty.mkdirs();
        List<String> paths = new ArrayList<>();
        paths.add(empty.getAbsolutePath());
        ZipRecoverListOldActivity activity = scanned(paths, 3);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_container_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
        assertEquals("扫描完成，共扫描到0个压缩包", latest(FilterDialog.class).titleView.getText().toString());
    }
}
