package cn.misatix.data.recover.core.mvp.reccover.document;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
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
import cn.misatix.data.recover.core.mvp.reccover.RecoverFiles;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterSelectBean;
import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.ui.other.RecoverSuccessActivity;
import dialog.DeleteConfirmDialog;
import popup.FilterDialog;
import scanconfig.ScanPathConfig;
import start.Phone;
import testsupport.Screens;
import viewmodel.FileScanViewModel;

/**
 * The new document list on files put into the Robolectric file system: the scan of the QQ
 * folders, the type tabs, opening a document, recover within and past the free quota, delete, a
 * list started for one type, and an empty folder.
 */
@RunWith(RobolectricTestRunner.class)
public class DocRecoverListNewActivityTest {

    private File report;
    private File sheet;
    private File slides;
    private File manual;
    private File notes;

    @Before
    public void putFiles() throws Exception {
        long now = System.currentTimeMillis();
        report = RecoverFiles.write("Tencent/QQfile_recv/report.docx", 4000, now - RecoverFiles.DAY);
        sheet = RecoverFiles.write("Tencent/QQfile_recv/budget.xlsx", 3000, now - 2 * RecoverFiles.DAY);
        slides = RecoverFiles.write("Tencent/QQfile_recv/talk/slides.ppt", 6000, now - 3 * RecoverFiles.DAY);
        manual = RecoverFiles.write("Tencent/QQfile_recv/manual.pdf", 8000, now - 4 * RecoverFiles.DAY);
        notes = RecoverFiles.write("Tencent/QQfile_recv/notes.txt", 500, now - 5 * RecoverFiles.DAY);
        RecoverFiles.write("Tencent/QQfile_recv/photo.jpg", 500, now);
        RecoverFiles.write("Download/outside.pdf", 500, now);
        RecoverFiles.grantStorage();
        RecoverFiles.clearOutput();
    }

    private static DocRecoverListNewActivity scanned(Bundle bundle) throws Exception {
        DocRecoverListNewActivity activity = Robolectric.buildActivity(DocRecoverListNewActivity.class,
                new Intent().putExtras(bundle)).setup().get();
        FileScanViewModel vm = new ViewModelProvider(activity, new FileScanViewModel.FileScanViewModelFactory(activity))
                .get(FileScanViewModel.class);
        assertTrue(vm.awaitScan(10_000));
        RecoverFiles.waitFor(() -> !vm.isScanning());
        RecoverFiles.settle();
        return activity;
    }

    private static DocRecoverListNewActivity scanQq(int freeNum) throws Exception {
        return scanned(DocRecoverListNewActivity.createBundle(ScanPathConfig.getPaths("doc", "scan_qq"),
                "QQ文档", 1, 1, 2, "clear_qq", freeNum));
    }

    private static String text(DocRecoverListNewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(DocRecoverListNewActivity activity, int id) {
        activity.lastClickTime = 0;
        activity.findViewById(id).performClick();
    }

    private static Set<File> listed(DocRecoverListNewActivity activity) {
        Set<File> files = new HashSet<>();
        for (FileSelectBean bean : activity.adapter.getData()) {
            files.add(bean.getFile());
        }
        return files;
    }

    private static void choose(DocRecoverListNewActivity activity, int... positions) {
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

    private static void pickType(DocRecoverListNewActivity activity, String label) {
        click(activity, R.id.ll_type_filter);
        List<FilterSelectBean> types = activity.typeFilterPopup.filterList;
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).getText().equals(label)) {
                activity.typeFilterPopup.adapter.itemListener.onItemClick(types.get(i), i);
                return;
            }
        }
        throw new AssertionError("no type tab " + label);
    }

    @Test
    public void scanFindsTheQqDocuments() throws Exception {
        DocRecoverListNewActivity activity = scanQq(3);

        Set<File> expected = new HashSet<>();
        expected.add(report);
        expected.add(sheet);
        expected.add(slides);
        expected.add(manual);
        expected.add(notes);
        assertEquals(expected, listed(activity));
        assertEquals("5", text(activity, R.id.tv_picNum));
        assertEquals("QQ文档(5)", text(activity, R.id.tv_title_two));
        assertEquals("扫描完成，共扫描到5个文档", latest(FilterDialog.class).titleView.getText().toString());
    }

    @Test
    public void theTypeTabsKeepOneKindOfDocument() throws Exception {
        DocRecoverListNewActivity activity = scanQq(3);

        pickType(activity, "PDF");
        RecoverFiles.waitFor(() -> "1".equals(text(activity, R.id.tv_picNum)));
        RecoverFiles.settle();
        assertEquals(manual, activity.adapter.getData().get(0).getFile());

        pickType(activity, "Word");
        RecoverFiles.waitFor(() -> "1".equals(text(activity, R.id.tv_picNum)));
        RecoverFiles.settle();
        assertEquals(report, activity.adapter.getData().get(0).getFile());

        pickType(activity, "全部格式");
        RecoverFiles.waitFor(() -> "5".equals(text(activity, R.id.tv_picNum)));
    }

    @Test
    public void aListStartedForOneTypeScansOnlyThatTypeAndHidesTheTabs() throws Exception {
        List<FilterSelectBean> excel = new ArrayList<>();
        excel.add(new FilterSelectBean("Excel", "", true, 2024003));
        DocRecoverListNewActivity activity = scanned(DocRecoverListNewActivity.createBundle(
                ScanPathConfig.getPaths("doc", "scan_qq"), "表格", 1, 1, 2, "clear_qq", 3, excel));

        Set<File> expected = new HashSet<>();
        expected.add(sheet);
        assertEquals(expected, listed(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_type_filter).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-mdpi")
    public void aTappedDocumentGoesToTheViewerAsAContentUri() throws Exception {
        Screens.startBackend();
        Phone phone = new Phone();
        try {
            phone.launch();
            phone.tap("tv_btn_agree");
            phone.tap("ll_doc_find");
            assertTrue(phone.tap("ll_container_doc_qq"));
            DocRecoverListNewActivity activity = phone.last(DocRecoverListNewActivity.class);
            Screens.waitFor("the scan", () -> phone.describe().contains("扫描完成"));
            phone.tap("tv_sure");
            File first = activity.adapter.getData().get(0).getFile();

            assertTrue(phone.tap("tv_name"));
            Intent view = phone.leftTheApp.get(phone.leftTheApp.size() - 1);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("content", view.getData().getScheme());
            assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            try (java.io.InputStream in = activity.getContentResolver().openInputStream(view.getData())) {
                assertArrayEquals(Files.readAllBytes(first.toPath()), in.readAllBytes());
            }
        } finally {
            phone.close();
        }
    }

    @Test
    public void freeItemsAreCopiedIntoTheOutputFolder() throws Exception {
        RecoverFiles.logIn();
        DocRecoverListNewActivity activity = scanQq(3);
        File first = activity.adapter.getData().get(0).getFile();
        choose(activity, 0);

        click(activity, R.id.ll_recover);
        ConfirmDialog confirm = latest(ConfirmDialog.class);
        assertEquals("确认导出选中文档吗？", confirm.contentView.getText().toString());
        confirm.confirmButton.performClick();
        RecoverFiles.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        File[] out = RecoverFiles.outputFiles();
        assertEquals(1, out.length);
        assertArrayEquals(Files.readAllBytes(first.toPath()), Files.readAllBytes(out[0].toPath()));
        assertTrue(first.exists());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecoverSuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("recover_success_recover", result.getStringExtra(RecoverSuccessActivity.KEY_SOURCE_TYPE));
    }

    @Test
    public void pastTheFreeItemsTheQuotaDialogAsksAndAVipRecovers() throws Exception {
        RecoverFiles.logIn();
        cn.misatix.data.http.core.utils.sp.SPUserAccountNumUtil.set("one_watch_ad_free_export_num", 2);
        DocRecoverListNewActivity activity = scanQq(1);
        choose(activity, 2, 3, 4);

        click(activity, R.id.ll_recover);
        AdDialog2 asked = latest(AdDialog2.class);
        assertEquals("您当前最多可免费导出2个文件", asked.contentView.getText().toString());
        assertEquals(0, RecoverFiles.outputFiles().length);

        RecoverFiles.makeVip();
        click(activity, R.id.ll_recover);
        latest(ConfirmDialog.class).confirmButton.performClick();
        RecoverFiles.waitFor(() -> RecoverFiles.outputFiles().length == 3);
    }

    @Test
    public void deleteRemovesTheChosenDocument() throws Exception {
        RecoverFiles.logIn();
        DocRecoverListNewActivity activity = scanQq(3);
        FileSelectBean victim = activity.adapter.getData().get(0);
        choose(activity, 0);

        click(activity, R.id.ll_delete);
        DeleteConfirmDialog confirm = latest(DeleteConfirmDialog.class);
        assertEquals("确认删除这1个文档吗？", confirm.contentView.getText().toString());
        confirm.confirmButton.performClick();
        RecoverFiles.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertFalse(victim.getFile().exists());
        assertEquals(4, activity.adapter.getData().size());
        assertEquals("QQ文档(4)", text(activity, R.id.tv_title_two));
    }

    @Test
    public void anEmptyFolderEndsInTheEmptyState() throws Exception {
        File empty = new File(RecoverFiles.root(), "EmptyFolder");
        empty.mkdirs();
        List<String> paths = new ArrayList<>();
        paths.add(empty.getAbsolutePath());
        DocRecoverListNewActivity activity = scanned(DocRecoverListNewActivity.createBundle(paths, "文档恢复", 1, 4, 2,
                "clear_all", 3));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_container_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
        assertEquals("扫描完成，共扫描到0个文档", latest(FilterDialog.class).titleView.getText().toString());
    }
}
