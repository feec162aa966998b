package cn.misatix.data.clearbaselibary.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.dialog2.ConfirmDialog;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.tortavan.phone.recovery.R;
import popup.FilterDialog;

/**
 * APK delete: the .apk files on the storage are listed with name and size; the chosen ones are
 * deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkDeleteActivityTest {

    private File game;
    private File tool;
    private File notApk;

    @Before
    public void putFiles() throws IOException {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        game = CleanFiles.write(root, "Download/game.apk", 4096);
        tool = CleanFiles.write(root, "tencent/QQfile_recv/Tool.Apk", 2048);
        notApk = CleanFiles.write(root, "Download/readme.txt", 100);
        CleanFiles.grantStorage();
    }

    private static ApkDeleteActivity scanned() {
        ApkDeleteActivity activity = Robolectric.buildActivity(ApkDeleteActivity.class).setup().get();
        CleanFiles.waitFor(() -> activity.scanViewModel.isFinished());
        CleanFiles.idle(1000);
        return activity;
    }

    private static List<String> names(ApkDeleteActivity activity) {
        List<String> names = new ArrayList<>();
        for (FileSelectBean bean : activity.adapter.getData()) {
            names.add(bean.getFile().getName());
        }
        return names;
    }

    @Test
    public void listsTheApksWithNameAndSize() {
        ApkDeleteActivity activity = scanned();

        assertEquals(2, activity.adapter.getData().size());
        assertTrue(names(activity).contains("game.apk"));
        assertTrue(names(activity).contains("Tool.Apk"));
        int row = names(activity).indexOf("game.apk");
        assertEquals("game.apk", ((TextView) CleanFiles.rowView(activity.rvApk, row, R.id.tv_file_name)).getText().toString());
        assertEquals(ConvertUtils.byte2FitMemorySize(4096, 1),
                ((TextView) CleanFiles.rowView(activity.rvApk, row, R.id.tv_file_info1)).getText().toString());
        assertEquals(View.GONE, activity.llAnim.getVisibility());
        assertEquals(View.GONE, activity.llContainerEmpty.getVisibility());
    }

    @Test
    public void deletesTheChosenApk() {
        ApkDeleteActivity activity = scanned();
        int row = names(activity).indexOf("game.apk");

        CleanFiles.rowView(activity.rvApk, row, R.id.ck_select).performClick();
        CleanFiles.waitFor(() -> activity.tvSelecNum.getVisibility() == View.VISIBLE);
        assertEquals("(1个文件，共" + ConvertUtils.byte2FitMemorySize(4096, 1) + ")", activity.tvSelecNum.getText().toString());

        CleanFiles.click(activity, R.id.ll_delete);
        CleanFiles.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ConfirmDialog);
        ((ConfirmDialog) confirm).confirmButton.performClick();
        CleanFiles.waitFor(() -> !game.exists() && activity.adapter.getData().size() == 1);

        assertTrue(tool.exists());
        assertTrue(notApk.exists());
        assertEquals("Tool.Apk", activity.adapter.getData().get(0).getFile().getName());
        assertEquals("成功清理1个安装包", ((FilterDialog) ShadowDialog.getLatestDialog()).titleView.getText().toString());
        assertEquals(View.GONE, activity.tvSelecNum.getVisibility());
    }

    @Test
    public void deleteWithNothingChosenOnlyAsks() {
        ApkDeleteActivity activity = scanned();

        CleanFiles.click(activity, R.id.ll_delete);
        CleanFiles.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("请先选择要清理的安装包", ShadowToast.getTextOfLatestToast());
        assertTrue(game.exists());
        assertTrue(tool.exists());
    }

    @Test
    public void selectAllChoosesEveryApk() {
        ApkDeleteActivity activity = scanned();

        CleanFiles.click(activity, R.id.tv_navigation_bar_right);
        CleanFiles.waitFor(() -> activity.tvSelecNum.getVisibility() == View.VISIBLE);

        assertEquals("全不选", activity.tvSelectAll.getText().toString());
        assertEquals("(2个文件，共" + ConvertUtils.byte2FitMemorySize(4096 + 2048, 1) + ")", activity.tvSelecNum.getText().toString());
    }
}
