package cn.misatix.data.clearbaselibary.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.dialog2.ConfirmDialog;
import app.storage.AppPaths;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.tortavan.phone.recovery.R;
import popup.FilterDialog;

/**
 * The file delete screen as the DingTalk menu opens it: the documents (or the audio) in
 * DingTalk's folders are listed, and the chosen ones are deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class FileDelActivityTest {

    private File report;
    private File plan;
    private File voice;
    private File elsewhere;

    @Before
    public void putFiles() throws IOException {
        report = CleanFiles.write(AppPaths.DINGTALK_DIRS[0], "Download/report.docx", 2500);
        plan = CleanFiles.write(AppPaths.DINGTALK_DIRS[1], "files/plan.pdf", 1500);
        voice = CleanFiles.write(AppPaths.DINGTALK_DIRS[1], "voice/a.amr", 800);
        elsewhere = CleanFiles.write(Environment.getExternalStorageDirectory().getAbsolutePath(), "Download/other.docx", 900);
        CleanFiles.grantStorage();
    }

    private static FileDelActivity openedFromDingTalk(int entry) {
        DdItemsActivity menu = Robolectric.buildActivity(DdItemsActivity.class).setup().get();
        Intent intent = CleanFiles.clickAndGetStarted(menu, entry);
        FileDelActivity activity = Robolectric.buildActivity(FileDelActivity.class, intent).setup().get();
        CleanFiles.waitFor(() -> activity.mScanViewModel.isFinished());
        CleanFiles.idle(1500);
        return activity;
    }

    private static List<String> names(FileDelActivity activity) {
        List<String> names = new ArrayList<>();
        for (FileSelectBean bean : activity.adapter.getData()) {
            names.add(bean.getFile().getName());
        }
        Collections.sort(names);
        return names;
    }

    @Test
    public void listsTheDocumentsOfTheAppsFolders() {
        FileDelActivity activity = openedFromDingTalk(R.id.ll_item_doc);

        assertEquals("钉钉文档", activity.tv_navigation_bar_center.getText().toString());
        assertEquals(List.of("plan.pdf", "report.docx"), names(activity));
        assertEquals(View.GONE, activity.ll_anim.getVisibility());
    }

    @Test
    public void theAudioEntryListsTheAudio() {
        FileDelActivity activity = openedFromDingTalk(R.id.ll_item_emoji);

        assertEquals(List.of("a.amr"), names(activity));
    }

    @Test
    public void deletesTheChosenDocuments() {
        FileDelActivity activity = openedFromDingTalk(R.id.ll_item_doc);
        int row = activity.adapter.getData().indexOf(bean(report));

        CleanFiles.rowView(activity.recyclerView, row, R.id.cb_select).performClick();
        CleanFiles.waitFor(() -> activity.tv_selec_num2.getVisibility() == View.VISIBLE);
        assertEquals("(1个)", activity.tv_selec_num2.getText().toString());
        CleanFiles.click(activity, R.id.ll_delete);
        CleanFiles.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认删除选中的文件吗？", confirm.contentView.getText().toString());
        confirm.confirmButton.performClick();
        CleanFiles.waitFor(() -> !report.exists() && activity.adapter.getData().size() == 1);

        assertEquals(List.of("plan.pdf"), names(activity));
        assertTrue(plan.exists());
        assertTrue(voice.exists());
        assertTrue(elsewhere.exists());
        assertEquals("成功清理1个文件", ((FilterDialog) ShadowDialog.getLatestDialog()).titleView.getText().toString());
        assertEquals("共扫描到1个文件", activity.tv_num.getText().toString());
    }

    @Test
    public void deleteWithNothingChosenOnlyAsks() {
        FileDelActivity activity = openedFromDingTalk(R.id.ll_item_doc);

        CleanFiles.click(activity, R.id.ll_delete);
        CleanFiles.waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);

        assertEquals("请先选择要清理的文件", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(report.exists());
        assertTrue(plan.exists());
    }

    private static FileSelectBean bean(File file) {
        FileSelectBean bean = new FileSelectBean();
        bean.setFile(file);
        return bean;
    }
}
