package cn.misatix.data.clearbaselibary.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import java.util.List;

import app.dialog2.ConfirmDialog;
import app.storage.AppPaths;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.tortavan.phone.recovery.R;
import popup.FilterDialog;

/**
 * The video delete screen as the QQ menu's video entry opens it: the videos in QQ's folders are
 * listed, and the chosen ones are deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDelActivityTest {

    private File video1;
    private File video2;
    private File notVideo;

    @Before
    public void putFiles() throws IOException {
        video1 = CleanFiles.write(AppPaths.QQ_DIRS[0], "shortvideo/v1.mp4", 5000);
        video2 = CleanFiles.write(AppPaths.QQ_DIRS[4], "Tencent/QQfile_recv/v2.3gp", 3000);
        notVideo = CleanFiles.write(AppPaths.QQ_DIRS[0], "chatpic/readme.txt", 100);
        CleanFiles.grantStorage();
    }

    private static VideoDelActivity openedFromQq() {
        QQItemsActivity menu = Robolectric.buildActivity(QQItemsActivity.class).setup().get();
        Intent intent = CleanFiles.clickAndGetStarted(menu, R.id.ll_item_video);
        VideoDelActivity activity = Robolectric.buildActivity(VideoDelActivity.class, intent).setup().get();
        CleanFiles.waitFor(() -> activity.scanViewModel.isFinished());
        CleanFiles.idle(1500);
        return activity;
    }

    private static List<String> names(VideoDelActivity activity) {
        List<String> names = new ArrayList<>();
        for (FileSelectBean bean : activity.adapter.getData()) {
            names.add(bean.getFile().getName());
        }
        return names;
    }

    @Test
    public void listsTheVideosOfTheAppsFolders() {
        VideoDelActivity activity = openedFromQq();

        assertEquals("QQ视频", activity.titleText.getText().toString());
        assertEquals(2, names(activity).size());
        assertTrue(names(activity).contains("v1.mp4"));
        assertTrue(names(activity).contains("v2.3gp"));
        assertEquals("扫描完成", activity.scanStatusText.getText().toString());
        assertEquals(View.GONE, activity.emptyContainer.getVisibility());
    }

    @Test
    public void deletesTheChosenVideos() {
        VideoDelActivity activity = openedFromQq();
        int row = names(activity).indexOf("v1.mp4");

        CleanFiles.rowView(activity.recyclerView, row, R.id.cb_select).performClick();
        CleanFiles.waitFor(() -> activity.selectNumText2.getVisibility() == View.VISIBLE);
        assertEquals("(1个)", activity.selectNumText2.getText().toString());
        CleanFiles.click(activity, R.id.ll_delete);
        CleanFiles.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        CleanFiles.waitFor(() -> !video1.exists() && activity.adapter.getData().size() == 1);

        assertEquals(List.of("v2.3gp"), names(activity));
        assertTrue(video2.exists());
        assertTrue(notVideo.exists());
        assertEquals("成功清理1个视频", ((FilterDialog) ShadowDialog.getLatestDialog()).titleView.getText().toString());
    }

    @Test
    public void selectAllCountsEveryVideo() {
        VideoDelActivity activity = openedFromQq();

        CleanFiles.click(activity, R.id.tv_navigation_bar_right);
        CleanFiles.waitFor(() -> activity.selectNumText2.getVisibility() == View.VISIBLE);

        assertEquals("全不选", activity.rightText.getText().toString());
        assertEquals("(2个)", activity.selectNumText2.getText().toString());
    }
}
