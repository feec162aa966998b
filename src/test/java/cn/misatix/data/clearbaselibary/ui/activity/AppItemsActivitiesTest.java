package cn.misatix.data.clearbaselibary.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.storage.AppPaths;
import cn.misatix.data.business.base.base.BaseActivity;
import constant.FileSuffixes;
import cn.tortavan.phone.recovery.R;

/**
 * The WeChat, QQ, TIM, WeCom and DingTalk menus: each entry opens the picture, video or file
 * delete screen on that app's folders.
 */
@RunWith(RobolectricTestRunner.class)
public class AppItemsActivitiesTest {

    private static void assertPhotos(Intent intent, String[] folders, String title, String filter) {
        assertEquals(PhotoDelActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList(folders), intent.getSerializableExtra(PhotoDelActivity.KEY_PATHS));
        assertEquals(title, intent.getStringExtra(PhotoDelActivity.KEY_TITLE));
        assertEquals(filter, intent.getStringExtra(PhotoDelActivity.KEY_FILTER));
    }

    private static void assertVideos(Intent intent, String[] folders, String title) {
        assertEquals(VideoDelActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList(folders), intent.getSerializableExtra(VideoDelActivity.PATHS_KEY));
        assertEquals(title, intent.getStringExtra(VideoDelActivity.TITLE_KEY));
    }

    private static void assertFiles(Intent intent, String[] folders, String[] suffixes, String title) {
        assertEquals(FileDelActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList(folders), intent.getSerializableExtra(FileDelActivity.KEY_FOR_PATHS));
        assertEquals(Arrays.asList(suffixes), intent.getSerializableExtra(FileDelActivity.KEY_FOR_FORMAT));
        assertEquals(title, intent.getStringExtra(FileDelActivity.KEY_TITLE));
    }

    private static Intent tap(BaseActivity<?> activity, int id) {
        return CleanFiles.clickAndGetStarted(activity, id);
    }

    @Test
    public void weChatEntriesOpenTheDeleteScreensOnWeChatsFolders() {
        WxItemsActivity activity = Robolectric.buildActivity(WxItemsActivity.class).setup().get();
        String[] wx = AppPaths.scanRoots;

        assertPhotos(tap(activity, R.id.ll_item_chat), wx, "聊天图片", "");
        assertPhotos(tap(activity, R.id.ll_item_friendcircle), wx, "朋友圈图片", "/cache/");
        assertPhotos(tap(activity, R.id.ll_item_emoji), wx, "表情图片", "/emoji/");
        assertPhotos(tap(activity, R.id.ll_item_favorite), wx, "收藏图片", "/favorite/");
        assertVideos(tap(activity, R.id.ll_item_video), wx, "微信视频");
        assertFiles(tap(activity, R.id.ll_item_doc), wx, FileSuffixes.DOCUMENTS, "微信文档");
    }

    @Test
    public void qqEntriesOpenTheDeleteScreensOnQqsFolders() {
        QQItemsActivity activity = Robolectric.buildActivity(QQItemsActivity.class).setup().get();
        String[] qq = AppPaths.QQ_DIRS;

        assertPhotos(tap(activity, R.id.ll_item_chat), qq, "聊天图片", "/chatpic/");
        assertPhotos(tap(activity, R.id.ll_item_cache), qq, "缓存图片", "/head/");
        assertPhotos(tap(activity, R.id.ll_item_favorite), qq, "收藏图片", "/QQ_Favorite/");
        assertVideos(tap(activity, R.id.ll_item_video), qq, "QQ视频");
        assertFiles(tap(activity, R.id.ll_item_doc), qq, FileSuffixes.DOCUMENTS, "QQ文档");
    }

    @Test
    public void timEntriesOpenTheDeleteScreensOnTimsFolders() {
        TimItemsActivity activity = Robolectric.buildActivity(TimItemsActivity.class).setup().get();
        String[] tim = AppPaths.TIM_DIRS;

        assertEquals("Tim管理", activity.titleText.getText().toString());
        assertPhotos(tap(activity, R.id.ll_item_chat), tim, "聊天图片", "/chatpic/");
        assertPhotos(tap(activity, R.id.ll_item_emoji), tim, "表情图片", "/TIM_Favorite/");
        assertVideos(tap(activity, R.id.ll_item_video), tim, "Tim视频");
        assertFiles(tap(activity, R.id.ll_item_doc), tim, FileSuffixes.DOCUMENTS, "TIM文档");
    }

    @Test
    public void weComEntriesOpenTheDeleteScreensOnWeComsFolders() {
        QywxItemsActivity activity = Robolectric.buildActivity(QywxItemsActivity.class).setup().get();
        String[] wework = AppPaths.WEWORK_DIRS;

        assertEquals("企业微信管理", activity.titleText.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_item_friendcircle).getVisibility());
        assertPhotos(tap(activity, R.id.ll_item_chat), wework, "聊天图片", "/imagecache/");
        assertPhotos(tap(activity, R.id.ll_item_emoji), wework, "表情图片", "/wxSearchExpressionImage/");
        assertVideos(tap(activity, R.id.ll_item_video), wework, "企业微信视频");
        assertFiles(tap(activity, R.id.ll_item_doc), wework, FileSuffixes.DOCUMENTS, "企业微信文档");
    }

    @Test
    public void dingTalkEntriesOpenTheDeleteScreensOnDingTalksFolders() {
        DdItemsActivity activity = Robolectric.buildActivity(DdItemsActivity.class).setup().get();
        String[] dd = AppPaths.DINGTALK_DIRS;

        assertEquals(View.GONE, activity.findViewById(R.id.ll_item_favorite).getVisibility());
        assertPhotos(tap(activity, R.id.ll_item_chat), dd, "聊天图片", "/image/");
        assertPhotos(tap(activity, R.id.ll_item_cache), dd, "缓存图片", "");
        assertFiles(tap(activity, R.id.ll_item_emoji), dd, FileSuffixes.AUDIO_SUFFIXES, "钉钉音频");
        assertVideos(tap(activity, R.id.ll_item_video), dd, "钉钉视频");
        assertFiles(tap(activity, R.id.ll_item_doc), dd, FileSuffixes.DOCUMENTS, "钉钉文档");
    }

    @Test
    public void aQuickSecondTapOpensNothing() {
        WxItemsActivity activity = Robolectric.buildActivity(WxItemsActivity.class).setup().get();

        tap(activity, R.id.ll_item_chat);
        activity.findViewById(R.id.ll_item_video).performClick();

        assertNull(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
