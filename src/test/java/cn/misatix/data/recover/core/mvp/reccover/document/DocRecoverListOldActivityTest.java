package cn.misatix.data.recover.core.mvp.reccover.document;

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
 * The old document list on files put into the Robolectric file system: the scan of the WeChat
 * folders, the drawer's type choice, opening a document, recover within and past the free quota,
 * delete, and an empty folder.
 */
@RunWith(RobolectricTestRunner.class)
public class DocRecoverListOldActivityTest {

    private File contract;
    private File sheet;
    private File notes;

    @Before
    public void putFiles() throws Exception {
        long now = System.currentTimeMillis();
        contract = RecoverFiles.write("tencent/MicroMsg/Download/contract.doc", 4000, now - RecoverFiles.DAY);
        sheet = RecoverFiles.write("Download/WeiXin/prices.xls", 3000, now - 2 * RecoverFiles.DAY);
        notes = RecoverFiles.write("tencent/MicroMsg/Download/notes.txt", 700, now - 3 * RecoverFiles.DAY);
        RecoverFiles.write("tencent/MicroMsg/Download/voice.amr", 700, now);
        RecoverFiles.write("Documents/outside.pdf", 700, now);
        RecoverFiles.grantStorage();
        RecoverFiles.clearOutput();
    }

    private static DocRecoverListOldActivity scanned(List<String> paths, int freeNum) throws Exception {
        Intent intent = new Intent().putExtras(DocRecoverListOldActivity.createArgs(paths, "微信文档", 1, 2,
                "clear_wx", freeNum));
        DocRecoverListOldActivity activity = Robolectric.buildActivity(DocRecoverListOldActivity.class, intent)
                .setup().get();
        FileScanViewModel vm = new ViewModelProvider(activity, new FileScanViewModel.FileScanViewModelFactory(activity))
                .get(FileScanViewModel.class);
        RecoverFiles.waitFor(vm::isFinished);
        RecoverFiles.settle();
        return activity;
    }

    private static DocRecoverListOldActivity scanWechat(int freeNum) throws Exception {
        return scanned(ScanPathConfig.getPaths("doc", "scan_wx"), freeNum);
    }

    private static String text(DocRecoverListOldActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(DocRecoverListOldActivity activity, int id) {
        activity.lastClickTime = 0;
        activity.findViewById(id).performClick();
    }

    private static void choose(DocRecoverListOldActivity activity, int... positions) {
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
    public void scanListsTheWechatDocumentsAndATapOpensOne() throws Exception {
        DocRecoverListOldActivity activity = scanWechat(3);

        Set<File> found = new HashSet<>();
        for (FileSelectBean bean : activity.fileAdapter.getData()) {
            found.add(bean.getFile());
        }
        Set<File> expected = new HashSet<>();
        expected.add(contract);
        expected.add(sheet);
        expected.add(notes);
        assertEquals(expected, found);
        assertEquals("3", text(activity, R.id.tv_picNum));
        assertEquals("扫描完成，共扫描到3个文档", latest(FilterDialog.class).titleView.getText().toString());

        int index = activity.fileAdapter.getData().indexOf(activity.fileAdapter.getData().stream()
                .filter(b -> b.getFile().equals(notes)).findFirst().get());
        activity.fileAdapter.getOnItemClickListener().onItemClick(activity.fileAdapter, new FrameLayout(activity), index);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
    }

    @Test
    public void theDrawersTypeChoiceKeepsOneKind() throws Exception {
        DocRecoverListOldActivity activity = scanWechat(3);

        ((CheckBox) activity.findViewById(R.id.ck_format_excel)).setChecked(true);
        RecoverFiles.waitFor(() -> "1".equals(text(activity, R.id.tv_picNum)));
        RecoverFiles.settle();
        assertEquals(sheet, activity.fileAdapter.getData().get(0).getFile());

        ((CheckBox) activity.findViewById(R.id.ck_format_all)).setChecked(true);
        RecoverFiles.waitFor(() -> "3".equals(text(activity, R.id.tv_picNum)));
    }

    @Test
    public void freeItemsAreCopiedIntoTheOutputFolder() throws Exception {
        RecoverFiles.logIn();
        SPUserAccountNumUtil.set("one_watch_ad_free_export_num", 3);
        DocRecoverListOldActivity activity = scanWechat(3);
        File first = activity.fileAdapter.getData().get(0).getFile();
        choose(activity, 0);

        click(activity, R.id.ll_recover);
        ConfirmDialog confirm = latest(ConfirmDialog.class);
        assertEquals("确认导出选中文档吗？", confirm.contentView.getText().toString());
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
        DocRecoverListOldActivity activity = scanWechat(0);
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
    public void deleteRemovesTheChosenDocument() throws Exception {
        RecoverFiles.logIn();
        DocRecoverListOldActivity activity = scanWechat(3);
        FileSelectBean victim = activity.fileAdapter.getData().get(2);
        choose(activity, 2);

        click(activity, R.id.ll_delete);
        DeleteConfirmDialog confirm = latest(DeleteConfirmDialog.class);
        assertEquals("确认删除这1个文档吗？", confirm.contentView.getText().toString());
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
        DocRecoverListOldActivity activity = scanned(paths, 3);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_container_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
        assertEquals("扫描完成，共扫描到0个文档", latest(FilterDialog.class).titleView.getText().toString());
    }
}
