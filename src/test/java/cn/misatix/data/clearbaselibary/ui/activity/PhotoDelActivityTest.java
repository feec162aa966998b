package cn.misatix.data.clearbaselibary.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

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
import app.storage.AppPaths;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.tortavan.phone.recovery.R;
import popup.FilterDialog;
import viewmodel.ScanViewModel;

/**
 * The picture delete screen as the WeChat menu's emoji entry opens it: the pictures in WeChat's
 * emoji folders are listed, and the chosen ones are deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoDelActivityTest {

    private File emoji1;
    private File emoji2;
    private File chatPicture;
    private File album;

    @Before
    public void putFiles() throws IOException {
        String wechat = AppPaths.scanRoots[0];
        emoji1 = CleanFiles.jpeg(wechat, "a1b2/emoji/e1.jpg", 3000);
        emoji2 = CleanFiles.jpeg(wechat, "a1b2/emoji/e2.png", 2000);
        chatPicture = CleanFiles.jpeg(wechat, "a1b2/image2/chat.jpg", 4000);
        album = CleanFiles.jpeg(android.os.Environment.getExternalStorageDirectory().getAbsolutePath(), "DCIM/Camera/x.jpg", 1000);
        CleanFiles.grantStorage();
    }

    private static PhotoDelActivity openedFromWeChatEmoji() throws InterruptedException {
        WxItemsActivity menu = Robolectric.buildActivity(WxItemsActivity.class).setup().get();
        Intent intent = CleanFiles.clickAndGetStarted(menu, R.id.ll_item_emoji);
        PhotoDelActivity activity = Robolectric.buildActivity(PhotoDelActivity.class, intent).setup().get();
        ScanViewModel vm = new ViewModelProvider(activity, new ScanViewModel.ScanViewModelFactory(activity)).get(ScanViewModel.class);
        assertTrue(vm.awaitScan(10_000));
        CleanFiles.waitFor(() -> !vm.isScanning());
        CleanFiles.idle(1500);
        return activity;
    }

    private static List<String> names(PhotoDelActivity activity) {
        List<String> names = new ArrayList<>();
        for (ImageInfo info : activity.adapter.getData()) {
            names.add(new File(info.getImgPath()).getName());
        }
        return names;
    }

    @Test
    public void listsThePicturesOfTheChosenFolders() throws Exception {
        PhotoDelActivity activity = openedFromWeChatEmoji();

        assertEquals("表情图片", activity.titleText.getText().toString());
        assertEquals(2, names(activity).size());
        assertTrue(names(activity).contains("e1.jpg"));
        assertTrue(names(activity).contains("e2.png"));
        assertEquals("2", activity.picCountText.getText().toString());
        assertEquals(View.GONE, activity.animContainer.getVisibility());
        assertEquals("the source tabs show only when no folders were given", View.GONE, activity.tabContainer.getVisibility());
    }

    @Test
    public void deletesTheChosenPictures() throws Exception {
        PhotoDelActivity activity = openedFromWeChatEmoji();
        int row = names(activity).indexOf("e1.jpg");

        CleanFiles.rowView(activity.photoRecycler, row, R.id.cb_select).performClick();
        assertEquals("(1张)", activity.selectNumBottom.getText().toString());
        CleanFiles.click(activity, R.id.ll_delete);
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认删除选中的图片吗？", confirm.contentView.getText().toString());
        confirm.confirmButton.performClick();
        CleanFiles.waitFor(() -> !emoji1.exists() && activity.adapter.getData().size() == 1);

        assertEquals(List.of("e2.png"), names(activity));
        assertTrue(emoji2.exists());
        assertTrue(chatPicture.exists());
        assertTrue(album.exists());
        assertEquals("成功清理1张图片", ((FilterDialog) ShadowDialog.getLatestDialog()).titleView.getText().toString());
        assertEquals(View.GONE, activity.selectNumBottom.getVisibility());
    }

    @Test
    public void deleteWithNothingChosenOnlyAsks() throws Exception {
        PhotoDelActivity activity = openedFromWeChatEmoji();

        CleanFiles.click(activity, R.id.ll_delete);

        assertEquals("请先选择要清理的图片", ShadowToast.getTextOfLatestToast());
        assertTrue(emoji1.exists());
        assertTrue(emoji2.exists());
    }

    @Test
    public void theSpinnerShownWhenTheScanEndsClosesByItself() throws Exception {
        PhotoDelActivity activity = openedFromWeChatEmoji();

        assertFalse(activity.progressDialogHolder.dialog.isShowing());
    }
}
