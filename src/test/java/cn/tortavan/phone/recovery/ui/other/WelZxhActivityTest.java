package cn.tortavan.phone.recovery.ui.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.tortavan.phone.recovery.app.ZxhApp;
import cn.tortavan.phone.recovery.ui.main.activity.MainZxhActivity;
import scanconfig.FreeNumsConfig;
import scanconfig.ScanPathConfig;
import start.Phone;
import testsupport.Orders;
import testsupport.Screens;

/**
 * The first start (privacy consent, start-up data, the main screen), declining, and the second
 * start, from the manifest's launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class WelZxhActivityTest {

    private Phone phone;

    @BeforeClass
    public static void startBackend() {
        Screens.startBackend();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    @Test
    public void agreeingStoresConsentLoadsTheStartupDataAndOpensTheMainScreen() {
        phone = new Phone();
        WelZxhActivity splash = (WelZxhActivity) phone.launch();
        assertTrue(splash.privacyDialog.dialog.isShowing());
        assertEquals("手机数据恢复", splash.tvName.getText().toString());

        assertTrue(phone.tap("tv_btn_agree"));

        assertTrue((boolean) SPCommonUtil.get("is_agree_privacy", false));
        assertTrue(splash.isFinishing());
        assertEquals(MainZxhActivity.class, phone.top().getClass());
        assertEquals(0, (int) SPCommonUtil.get("is_first_install_app", 1));
        // The backend's settings, free-use quota (config 2), scan paths (config 3) and version.
        assertEquals("开始扫描", SPCommonUtil.get("button_text", ""));
        assertEquals(2, (int) SPCommonUtil.get("recover_detail_page_status", 0));
        assertEquals(5, FreeNumsConfig.getFreeNums("img", "scan_wx"));
        assertEquals(3, FreeNumsConfig.getFreeNums("doc", "scan_all"));
        assertTrue(ScanPathConfig.getPaths("img", "scan_wx").contains(app.storage.AppPaths.root() + "/Pictures/WeiXin"));
        assertTrue(ScanPathConfig.getPaths("img", "scan_qq").contains(app.storage.AppPaths.root() + "/Android/data/com.tencent.mobileqq"));
        assertEquals(-1, (int) SPCommonUtil.get("update_status", 0));
    }

    @Test
    public void aSecondStartSkipsTheDialogAndRefreshesTheSignedInUser() {
        phone = new Phone();
        phone.launch();
        phone.tap("tv_btn_agree");
        phone.close();
        Screens.signIn("second-start");
        SPUserUitl.set("nickname", "stale");
        Orders.recoveryOrders();

        phone = new Phone();
        ZxhApp.getInstance().initSdks(); // the new process's ZxhApp.onCreate finds the stored consent
        phone.launch();

        WelZxhActivity splash = phone.last(WelZxhActivity.class);
        assertNull(splash.privacyDialog);
        assertEquals(MainZxhActivity.class, phone.top().getClass());
        assertEquals("测试second-start", SPUserUitl.get("nickname", ""));
        assertFalse((boolean) SPCommonUtil.get("is_have_subscribe_order", true));
    }

    @Test
    public void decliningOpensTheBrowseOnlyScreenWhereAgreeingLaterStartsTheApp() {
        phone = new Phone();
        WelZxhActivity splash = (WelZxhActivity) phone.launch();

        assertTrue(phone.tap("tv_btn_notagree_use"));
        OnlyLookActivity preview = (OnlyLookActivity) phone.top();
        assertFalse((boolean) SPCommonUtil.get("is_agree_privacy", false));
        assertEquals(1, preview.llContainer.getChildCount());

        assertTrue(phone.tap("ll_container"));
        assertTrue(preview.privacyDialog.dialog.isShowing());
        assertTrue(phone.tap("tv_btn_agree"));
        assertTrue((boolean) SPCommonUtil.get("is_agree_privacy", false));
        assertTrue(splash.isFinishing());
        assertEquals(MainZxhActivity.class, phone.top().getClass());
    }

    @Test
    public void declineAndQuitClosesTheSplash() {
        phone = new Phone();
        WelZxhActivity splash = (WelZxhActivity) phone.launch();
        assertTrue(phone.tap("tv_btn_cansel"));
        assertTrue(splash.isFinishing());
        assertFalse((boolean) SPCommonUtil.get("is_agree_privacy", true));
    }
}
