package cn.tortavan.phone.recovery.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import butterknife.OnClick;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.piccommoncreate.PicCommonCreateActivity;
import cn.misatix.data.chatrecoverlib.mvp.checkrecover.CheckRecoverV2Activity;
import cn.misatix.data.chatrecoverlib.mvp.makeorder.FreeWxOrderV2Activity;
import cn.misatix.data.chatrecoverlib.mvp.makeorder.PayWxOrderV2Activity;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.ordercoder.activity.CoderListActivity;
import cn.misatix.data.recover.core.mvp.reccover.aduio.AudioRecoverListNewActivity;
import cn.misatix.data.recover.core.mvp.reccover.aduio.AudioRecoverListOldActivity;
import cn.misatix.data.recover.core.mvp.reccover.document.DocRecoverListNewActivity;
import cn.misatix.data.recover.core.mvp.reccover.document.DocRecoverListOldActivity;
import cn.misatix.data.recover.core.mvp.reccover.photo.PhotoRecoverListNewActivity;
import cn.misatix.data.recover.core.mvp.reccover.photo.PhotoRecoverListOldActivity;
import cn.misatix.data.recover.core.mvp.reccover.video.VideoRecoverListNewActivity;
import cn.misatix.data.recover.core.mvp.reccover.video.VideoRecoverListOldActivity;
import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.ui.main.activity.MainZxhActivity;
import cn.tortavan.phone.recovery.ui.main.activity.MyPageZxhActivity;
import razerdp.basepopup.BasePopupWindow;
import scanconfig.ScanPathConfig;
import start.Phone;
import testsupport.Screens;

/**
 * The home tab's tiles, reached from the launcher: each opens its screen, the numbers in
 * onViewClicked's @OnClick are the tiles the binding means, and the source popups hand their
 * choice on.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeZxhFragmentTest {

    /** missing.md part C: the number the original build gave each tile. */
    private static final Object[][] NUMBERED = {
            {2131231080, "fl_container_pic_rec"}, {2131231081, "fl_container_rg"}, {2131231258, "iv_set"},
            {2131231326, "ll_audio_find"}, {2131231328, "ll_audio_recover"}, {2131231349, "ll_container_audio_other"},
            {2131231351, "ll_container_audio_qq"}, {2131231353, "ll_container_audio_rec"}, {2131231355, "ll_container_audio_wx"},
            {2131231371, "ll_container_file_other"}, {2131231372, "ll_container_file_qq"}, {2131231373, "ll_container_file_wx"},
            {2131231387, "ll_container_pc_recover"}, {2131231389, "ll_container_pic_album"}, {2131231394, "ll_container_pic_hh"},
            {2131231395, "ll_container_pic_hh1"}, {2131231396, "ll_container_pic_ls"}, {2131231397, "ll_container_pic_ls1"},
            {2131231398, "ll_container_pic_other"}, {2131231400, "ll_container_pic_qq"}, {2131231402, "ll_container_pic_ss"},
            {2131231403, "ll_container_pic_ss1"}, {2131231404, "ll_container_pic_wx"}, {2131231406, "ll_container_pic_xf"},
            {2131231407, "ll_container_pic_xf1"}, {2131231419, "ll_container_rgyy_free_2"}, {2131231423, "ll_container_sd"},
            {2131231431, "ll_container_upan"}, {2131231432, "ll_container_v_ablum"}, {2131231435, "ll_container_v_other"},
            {2131231437, "ll_container_v_qq"}, {2131231439, "ll_container_v_wx"}, {2131231442, "ll_container_wx_friend"},
            {2131231444, "ll_container_wx_friend_2"}, {2131231445, "ll_container_wx_msg"}, {2131231447, "ll_container_wx_msg_2"},
            {2131231448, "ll_container_ydyp"}, {2131231454, "ll_doc_find"}, {2131231456, "ll_doc_recover"},
            {2131231536, "ll_pic_find"}, {2131231538, "ll_pic_recover"}, {2131231601, "ll_video_find"},
            {2131231603, "ll_video_recover"},
    };

    private Phone phone;
    private MainZxhActivity main;
    private HomeZxhFragment home;

    @BeforeClass
    public static void startBackend() {
        Screens.startBackend();
    }

    @Before
    public void toHome() {
        phone = new Phone();
        phone.launch();
        phone.tap("tv_btn_agree");
        main = (MainZxhActivity) phone.top();
        home = (HomeZxhFragment) main.homeFragment;
    }

    @After
    public void tearDown() {
        phone.close();
    }

    @Test
    public void eachNumberInOnClickIsTheTileTheBindingMeans() throws Exception {
        int[] numbers = HomeZxhFragment.class.getMethod("onViewClicked", View.class).getAnnotation(OnClick.class).value();
        assertEquals(43, numbers.length);
        for (Object[] row : NUMBERED) {
            int number = (int) row[0];
            assertEquals(row[1], main.getResources().getResourceEntryName(number));
            View tile = home.getView().findViewById(number);
            assertNotNull((String) row[1], tile);
            assertTrue((String) row[1], tile.hasOnClickListeners());
        }
        for (int number : numbers) {
            assertNotNull(home.getView().findViewById(number));
        }
    }

    /** Taps the tile of that number as the binding routes it; the screen it opened, or null. */
    private Intent tapTile(int number) {
        sleep(310); // past the fragment's guard against a fast second tap (wall-clock)
        assertTrue(home.getView().findViewById(number).performClick());
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return shadowOf(main.getApplication()).getNextStartedActivity();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void assertOpens(String tile, Intent started, Class<? extends Activity> screen, String key, Object value) {
        assertNotNull(tile + " opened nothing", started);
        assertEquals(tile, screen.getName(), started.getComponent().getClassName());
        if (key != null) {
            assertEquals(tile, value, started.getExtras().get(key));
        }
    }

    @Test
    public void everyTileOpensItsScreenInTheNewFormThePageStatusNames() {
        assertEquals(2, home.recoverDetailPageStatus);
        Map<String, Object[]> expected = new LinkedHashMap<>();
        expected.put("fl_container_pic_rec", new Object[]{PhotoRecoverListNewActivity.class, "key_title", "开始扫描"});
        expected.put("ll_doc_recover", new Object[]{PhotoRecoverListNewActivity.class, "key_title", "照片恢复"});
        expected.put("ll_container_pic_album", new Object[]{PhotoRecoverListNewActivity.class, "key_title", "相册照片"});
        expected.put("ll_container_pic_wx", new Object[]{PhotoRecoverListNewActivity.class, "key_title", "微信照片"});
        expected.put("ll_container_pic_qq", new Object[]{PhotoRecoverListNewActivity.class, "key_title", "QQ照片"});
        expected.put("ll_container_pic_other", new Object[]{PhotoRecoverListNewActivity.class, "key_title", "其他照片"});
        expected.put("ll_container_v_ablum", new Object[]{VideoRecoverListNewActivity.class, "key_title", "钉钉视频"});
        expected.put("ll_container_v_wx", new Object[]{VideoRecoverListNewActivity.class, "key_title", "微信视频"});
        expected.put("ll_container_v_qq", new Object[]{VideoRecoverListNewActivity.class, "key_title", "QQ视频"});
        expected.put("ll_container_v_other", new Object[]{VideoRecoverListNewActivity.class, "key_title", "其他视频"});
        expected.put("ll_container_audio_rec", new Object[]{AudioRecoverListNewActivity.class, "key_title", "录音机音频"});
        expected.put("ll_container_audio_wx", new Object[]{AudioRecoverListNewActivity.class, "key_title", "微信音频"});
        expected.put("ll_container_audio_qq", new Object[]{AudioRecoverListNewActivity.class, "key_title", "QQ音频"});
        expected.put("ll_container_audio_other", new Object[]{AudioRecoverListNewActivity.class, "key_title", "其他音频"});
        expected.put("ll_container_file_wx", new Object[]{DocRecoverListNewActivity.class, "key_title", "微信文档"});
        expected.put("ll_container_file_qq", new Object[]{DocRecoverListNewActivity.class, "key_title", "QQ文档"});
        expected.put("ll_container_file_other", new Object[]{DocRecoverListNewActivity.class, "key_title", "其他文档"});
        expected.put("ll_pic_recover", new Object[]{CheckRecoverV2Activity.class, CheckRecoverV2Activity.KEY_RECOVER_TYPE, 2});
        expected.put("ll_container_wx_friend", new Object[]{CheckRecoverV2Activity.class, CheckRecoverV2Activity.KEY_RECOVER_TYPE, 2});
        expected.put("ll_container_wx_friend_2", new Object[]{CheckRecoverV2Activity.class, CheckRecoverV2Activity.KEY_RECOVER_TYPE, 2});
        expected.put("ll_video_recover", new Object[]{CheckRecoverV2Activity.class, CheckRecoverV2Activity.KEY_RECOVER_TYPE, 3});
        expected.put("ll_container_wx_msg", new Object[]{CheckRecoverV2Activity.class, CheckRecoverV2Activity.KEY_RECOVER_TYPE, 3});
        expected.put("ll_container_wx_msg_2", new Object[]{CheckRecoverV2Activity.class, CheckRecoverV2Activity.KEY_RECOVER_TYPE, 3});
        expected.put("ll_audio_recover", new Object[]{PayWxOrderV2Activity.class, PayWxOrderV2Activity.KEY_RECOVER_TYPE, 18});
        expected.put("fl_container_rg", new Object[]{FreeWxOrderV2Activity.class, null, null});
        expected.put("ll_container_rgyy_free_2", new Object[]{FreeWxOrderV2Activity.class, null, null});
        expected.put("ll_container_pic_ss", new Object[]{PicCommonCreateActivity.class, PicCommonCreateActivity.EXTRA_FROM, 2});
        expected.put("ll_container_pic_ss1", new Object[]{PicCommonCreateActivity.class, PicCommonCreateActivity.EXTRA_TITLE, "旧照上色"});
        expected.put("ll_container_pic_ls", new Object[]{PicCommonCreateActivity.class, PicCommonCreateActivity.EXTRA_FROM, 7});
        expected.put("ll_container_pic_ls1", new Object[]{PicCommonCreateActivity.class, PicCommonCreateActivity.EXTRA_TITLE, "拉伸还原恢复"});
        expected.put("ll_container_pic_hh", new Object[]{PicCommonCreateActivity.class, PicCommonCreateActivity.EXTRA_FROM, 8});
        expected.put("ll_container_pic_hh1", new Object[]{PicCommonCreateActivity.class, PicCommonCreateActivity.EXTRA_TITLE, "划痕恢复"});
        expected.put("ll_container_pic_xf", new Object[]{PicCommonCreateActivity.class, PicCommonCreateActivity.EXTRA_FROM, 10});
        expected.put("ll_container_pic_xf1", new Object[]{PicCommonCreateActivity.class, PicCommonCreateActivity.EXTRA_TITLE, "人脸恢复清晰"});
        expected.put("iv_set", new Object[]{MyPageZxhActivity.class, null, null});
        for (Map.Entry<String, Object[]> tile : expected.entrySet()) {
            int number = main.getResources().getIdentifier(tile.getKey(), "id", main.getPackageName());
            Object[] want = tile.getValue();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) want[0];
            assertOpens(tile.getKey(), tapTile(number), screen, (String) want[1], want[2]);
        }
        // The WeChat photos list scans the folders the backend's scan-path configuration named.
        Intent wechat = null;
        sleep(310);
        home.getView().findViewById(R.id.ll_container_pic_wx).performClick();
        wechat = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(ScanPathConfig.getPaths("img", "scan_wx"), wechat.getExtras().get("key_for_paths"));
        assertEquals(5, wechat.getExtras().getInt("key_free_num"));
    }

    @Test
    public void theOldFormOpensWhenThePageStatusSaysSo() {
        SPCommonUtil.set("recover_detail_page_status", 1);
        home.initView();
        assertOpens("photos", tapTile(R.id.ll_container_pic_album), PhotoRecoverListOldActivity.class, "key_title", "相册照片");
        assertOpens("videos", tapTile(R.id.ll_container_v_wx), VideoRecoverListOldActivity.class, "key_title", "微信视频");
        assertOpens("audio", tapTile(R.id.ll_container_audio_qq), AudioRecoverListOldActivity.class, "key_title", "QQ音频");
        assertOpens("documents", tapTile(R.id.ll_container_file_other), DocRecoverListOldActivity.class, "key_title", "其他文档");
        assertOpens("core", tapTile(R.id.fl_container_pic_rec), PhotoRecoverListOldActivity.class, "key_title", "开始扫描");
    }

    @Test
    public void withoutAllFilesAccessATileAsksForItInsteadOfOpening() {
        android.app.AppOpsManager appOps = main.getSystemService(android.app.AppOpsManager.class);
        shadowOf(appOps).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                main.getApplicationInfo().uid, main.getPackageName(), android.app.AppOpsManager.MODE_ERRORED);

        assertNull(tapTile(R.id.ll_container_pic_wx));
        app.dialog.ConfirmDialog ask = home.presenter.settingsDialog;
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.tv_sure).performClick();
        Intent settings = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
    }

    @Test
    public void theDiskTilesOfferTheEngineerService() {
        for (int tile : new int[]{R.id.ll_container_pc_recover, R.id.ll_container_sd, R.id.ll_container_upan, R.id.ll_container_ydyp}) {
            assertNull(tapTile(tile));
            assertTrue(home.diskDialog.isShowing());
            home.diskDialog.findViewById(R.id.tv_cancel).performClick(); // view the engineers
            Intent coders = shadowOf(main.getApplication()).getNextStartedActivity();
            assertOpens("disk", coders, CoderListActivity.class, null, null);
        }
        // Contacting the engineer (disk status 3) lists the engineers for the tapped disk.
        tapTile(R.id.ll_container_sd);
        home.diskDialog.findViewById(R.id.tv_sure).performClick();
        Intent coders = shadowOf(main.getApplication()).getNextStartedActivity();
        assertOpens("sd", coders, CoderListActivity.class, CoderListActivity.KEY_FROM, 1);
        assertEquals(java.util.Collections.singletonList("SD卡恢复"), coders.getExtras().get(CoderListActivity.KEY_FILTER));
    }

    @Test
    public void theSourcePopupsHandTheirChoiceOn() {
        Object[][] choices = {
                {R.id.ll_pic_find, R.id.ll_container_pic_wx1, PhotoRecoverListNewActivity.class, "微信照片"},
                {R.id.ll_pic_find, R.id.ll_container_pic_dd1, PhotoRecoverListNewActivity.class, "钉钉照片"},
                {R.id.ll_video_find, R.id.ll_container_v_ablum1, VideoRecoverListNewActivity.class, "相册视频"},
                {R.id.ll_video_find, R.id.ll_container_v_dd1, VideoRecoverListNewActivity.class, "钉钉视频"},
                {R.id.ll_audio_find, R.id.ll_container_audio_rec1, AudioRecoverListNewActivity.class, "录音机音频"},
                {R.id.ll_doc_find, R.id.ll_container_doc_qq, DocRecoverListNewActivity.class, "QQ文档"},
        };
        for (Object[] choice : choices) {
            assertNull(tapTile((int) choice[0]));
            int find = (int) choice[0];
            BasePopupWindow popup = find == R.id.ll_pic_find ? home.picPop : find == R.id.ll_video_find ? home.videoPop
                    : find == R.id.ll_audio_find ? home.audioPop : home.docPop;
            assertTrue(popup.isShowing());
            sleep(310);
            assertTrue(popup.getContentView().findViewById((int) choice[1]).performClick());
            shadowOf(Looper.getMainLooper()).idle();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) choice[2];
            assertOpens("popup choice " + choice[3], shadowOf(main.getApplication()).getNextStartedActivity(), screen, "key_title", choice[3]);
            popup.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
