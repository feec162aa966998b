package cn.tortavan.phone.recovery.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import start.Phone;
import testsupport.Screens;

/**
 * The main screen reached from the launcher: its two tabs, the version check and leaving by back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainZxhActivityTest {

    private Phone phone;

    @BeforeClass
    public static void startBackend() {
        Screens.startBackend();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    private MainZxhActivity toMain() {
        phone = new Phone();
        phone.launch();
        phone.tap("tv_btn_agree");
        return (MainZxhActivity) phone.top();
    }

    @Test
    public void theHomeAndMyTabsSwitch() {
        MainZxhActivity main = toMain();
        assertTrue(main.homeFragment.isVisible());
        assertTrue(main.myFragment.isHidden());
        assertTrue(main.llTabHome.isSelected() && main.tvTabHome.isSelected() && main.ivTabHome.isSelected());
        // The backend's version is this one: no update prompt over the main screen.
        assertFalse(phone.describe().contains("over it"));

        assertTrue(phone.tap("ll_tab_my"));
        assertTrue(main.myFragment.isVisible());
        assertTrue(main.homeFragment.isHidden());
        assertTrue(main.tvTabMy.isSelected());
        assertFalse(main.tvTabHome.isSelected());
        assertTrue(phone.describe().contains("登录/注册"));

        assertTrue(phone.tap("ll_tab_home"));
        assertTrue(main.homeFragment.isVisible());
        assertTrue(main.myFragment.isHidden());
        assertTrue(main.tvTabHome.isSelected());
        assertFalse(main.tvTabMy.isSelected());
    }

    @Test
    public void theUpdateCheckPromptsWhenTheBackendHasANewerVersion() {
        Backend.publishVersion(2, 3, "修复了扫描慢的问题");
        try {
            toMain();
            String screen = phone.describe();
            assertTrue(screen, screen.contains("发现新版本") && screen.contains("修复了扫描慢的问题") && screen.contains("以后再说"));
            assertEquals(3, (int) SPCommonUtil.get("update_status", 0));

            assertTrue(phone.tap("tv_cancel"));
            assertFalse(phone.describe().contains("发现新版本"));

            // "Update now" goes to the app store.
            phone.close();
            toMain();
            assertTrue(phone.tap("tv_update"));
            assertEquals("android.intent.action.VIEW", phone.leftTheApp.get(phone.leftTheApp.size() - 1).getAction());
        } finally {
            Backend.publishVersion(0, 0, null);
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() {
        MainZxhActivity main = toMain();

        phone.tap("back");
        assertTrue(ShadowToast.showedToast("再按一次退出程序"));
        assertFalse(main.isFinishing());

        phone.tap("back");
        assertTrue(main.isFinishing());
    }

    @Test
    public void aFileAnotherScreenSharesIsOpenedOrOfferedToShare() throws Exception {
        MainZxhActivity main = toMain();
        java.io.File zip = new java.io.File(main.getFilesDir(), "导出.zip");
        java.io.File photo = new java.io.File(main.getFilesDir(), "a.jpg");
        java.nio.file.Files.write(zip.toPath(), new byte[]{1});
        java.nio.file.Files.write(photo.toPath(), new byte[]{1});

        app.common.RxBus.getDefault().post(new cn.misatix.data.http.core.event.ShareFileEvent(main, zip.getPath()));
        phone.settle();
        assertTrue(main.sharePopup.isShowing());
        assertTrue(main.sharePopup.fileRow.isShown());
        assertTrue(phone.tap("ll_share_file"));
        android.content.Intent chooser = phone.leftTheApp.get(phone.leftTheApp.size() - 1);
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.getAction());

        app.common.RxBus.getDefault().post(new cn.misatix.data.http.core.event.ShareFileEvent(main, photo.getPath()));
        phone.settle();
        android.content.Intent view = phone.leftTheApp.get(phone.leftTheApp.size() - 1);
        assertEquals(android.content.Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/jpeg", view.getType());
    }
}
