package cn.misatix.data.recover.core.mvp.reccover.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.storage.AppPaths;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.tortavan.phone.recovery.R;

/**
 * FileSearchPresenter (no screen uses it yet) with a host screen: it counts and hands back the
 * chosen files of a result list, recovers them into the output folder and deletes them.
 */
@RunWith(RobolectricTestRunner.class)
public class FileSearchPresenterTest {

    public static class SearchHost extends BaseActivity<FileSearchPresenter> implements SearchContract.View2 {
        int count = -1;
        List<FileSelectBean> selected;
        List<FileSelectBean> filtered;
        List<FileSelectBean> deleted;
        int exported = -1;

        @Override public int getLayoutId() { return R.layout.activity_recover_success; }
        @Override public void inject() { mPresenter = new FileSearchPresenter(); }
        @Override public void initToolbar() { }
        @Override public void initEventAndData() { }
        @Override public void showSelectedCount(int count) { this.count = count; }
        @Override public void showSelectedFiles(List<FileSelectBean> files) { selected = files; }
        @Override public void showFilteredFiles(List<FileSelectBean> files) { filtered = files; }
        @Override public void showExportResult(int count) { exported = count; }
        @Override public void showDeletedFiles(List<FileSelectBean> files) { deleted = files; }
        @Override public void showErrorView() { }
        @Override public void showEmptyView() { }
        @Override public void closeFeedback() { }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        assertEquals(true, condition.getAsBoolean());
    }

    @Test
    public void chosenResultsAreCountedRecoveredAndDeleted() throws Exception {
        List<FileSelectBean> results = new ArrayList<>();
        for (String name : new String[]{"report.docx", "report-old.docx", "notes.txt"}) {
            File file = new File(Environment.getExternalStorageDirectory(), "Download/" + name);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(name.getBytes());
            }
            FileSelectBean bean = new FileSelectBean();
            bean.setFile(file);
            results.add(bean);
        }
        results.get(0).setSelected(true);
        results.get(2).setSelected(true);
        results.add(null);
        new File(AppPaths.outputDir, "report.docx").delete();
        new File(AppPaths.outputDir, "notes.txt").delete();
        SearchHost host = Robolectric.buildActivity(SearchHost.class).setup().get();

        host.mPresenter.requestSelectedCount(results);
        host.mPresenter.requestFilterFiles(results);
        host.mPresenter.requestSelectedFiles(results);
        waitFor(() -> host.count == 2 && host.filtered != null && host.selected != null);
        assertEquals(results.get(0), host.filtered.get(0));
        assertEquals(results.get(2), host.selected.get(1));

        host.mPresenter.requestExport(host.selected, 0);
        waitFor(() -> host.exported == 2);
        assertArrayEquals("report.docx".getBytes(),
                Files.readAllBytes(new File(AppPaths.outputDir, "report.docx").toPath()));
        assertArrayEquals("notes.txt".getBytes(),
                Files.readAllBytes(new File(AppPaths.outputDir, "notes.txt").toPath()));

        host.mPresenter.deleteSelectedFiles(host.selected);
        waitFor(() -> host.deleted != null);
        assertFalse(results.get(0).getFile().exists());
        assertFalse(results.get(2).getFile().exists());
    }
}
