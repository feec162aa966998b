package cn.tortavan.phone.recovery.ui.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.tortavan.phone.recovery.ui.main.activity.MainZxhActivity;
import start.Phone;
import testsupport.Screens;

/**
 * Account deletion, opened from 设置 → 注销账号: confirmed, the backend forgets the account, the app
 * forgets the user and goes back to the main screen as a guest.
 */
@RunWith(RobolectricTestRunner.class)
public class DelUserActivityTest {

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
    public void deletingTheAccountFromTheSettingsSignsOutAndReturnsToTheMainScreen() {
        phone = new Phone();
        phone.launch();
        phone.tap("tv_btn_agree");
        Screens.signIn("to-delete");
        String token = (String) cn.misatix.data.http.core.utils.sp.SPUserUitl.get("token", "");
        phone.tap("ll_tab_my");
        assertTrue(phone.tap("ll_item_setting"));
        assertTrue(phone.tap("ll_item_unsubscribe")); // 注销账号
        DelUserActivity screen = (DelUserActivity) phone.top();

        assertTrue(phone.tap("btn_submit"));
        assertTrue(screen.dialog.isShowing());
        assertEquals("确定注销吗？", screen.dialog.contentView.getText().toString());
        assertTrue(phone.tap("tv_dialog_left_btn")); // cancel
        assertTrue(SimplifyUtil.checkLogin());

        assertTrue(phone.tap("btn_submit"));
        assertTrue(phone.tap("tv_dialog_right_btn")); // 注销
        assertTrue(ShadowToast.showedToast("账号已注销"));
        assertFalse(SimplifyUtil.checkLogin());
        assertEquals(MainZxhActivity.class, phone.top().getClass());
        // The backend no longer knows the old token.
        cn.misatix.data.http.core.utils.sp.SPUserUitl.set("token", token);
        assertEquals(0, DataManager.getInstance().userDetail().blockingFirst().getStatus());
    }

    @Test
    public void theBackArrowLeaves() {
        phone = new Phone();
        phone.launch();
        phone.tap("tv_btn_agree");
        DelUserActivity screen = (DelUserActivity) phone.open(DelUserActivity.class);
        assertTrue(phone.tap("iv_navigation_bar_left"));
        assertTrue(screen.isFinishing());
    }
}
