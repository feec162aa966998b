package cn.tortavan.phone.recovery.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.common.RxBus;
import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.tortavan.phone.recovery.R;
import io.reactivex.disposables.Disposable;
import testsupport.Screens;

/**
 * Sign-in with WeChat and QQ through the sign-in screen, its presenter and the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    private final List<LoginEvent> loginEvents = new ArrayList<>();
    private final Disposable subscription = RxBus.getDefault().toObservable(LoginEvent.class).subscribe(loginEvents::add);
    private ActivityController<AccountActivity> controller;

    @BeforeClass
    public static void startBackend() {
        Screens.startBackend();
    }

    @After
    public void tearDown() {
        Screens.settle();
        subscription.dispose();
        if (controller != null) {
            controller.destroy();
        }
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Opens the sign-in screen, ticks the agreement and taps the platform's button.
     */
    private AccountActivity signInWith(int button) {
        controller = Robolectric.buildActivity(AccountActivity.class).setup();
        AccountActivity activity = controller.get();
        activity.ckAgree.setChecked(true);
        activity.findViewById(button).performClick();
        Screens.waitFor("sign-in", () -> activity.isFinishing() || ShadowToast.getLatestToast() != null);
        return activity;
    }

    @Test
    public void weChatSignInMakesTheUserOnceAndFindsThemAgain() {
        install("com.tencent.mm");
        AccountActivity first = signInWith(R.id.ll_container_wechat);
        assertTrue(first.isFinishing());
        assertTrue(SimplifyUtil.checkLogin());
        assertEquals(1, loginEvents.size());
        String userId = SimplifyUtil.getUserId();
        assertEquals("微信用户0001", SimplifyUtil.getNickName());
        assertFalse(SimplifyUtil.checkIsGoh());

        SPUserUitl.clear();
        assertFalse(SimplifyUtil.checkLogin());
        controller.destroy();
        signInWith(R.id.ll_container_wechat);
        assertTrue(SimplifyUtil.checkLogin());
        assertEquals(userId, SimplifyUtil.getUserId());
        assertEquals(2, loginEvents.size());
    }

    @Test
    public void qqSignInIsAnotherUserThanWeChat() {
        install("com.tencent.mm");
        install("com.tencent.mobileqq");
        signInWith(R.id.ll_container_wechat);
        String weChatUser = SimplifyUtil.getUserId();
        SPUserUitl.clear();
        controller.destroy();

        AccountActivity activity = signInWith(R.id.ll_container_qq);
        assertTrue(activity.isFinishing());
        assertTrue(SimplifyUtil.checkLogin());
        assertNotEquals(weChatUser, SimplifyUtil.getUserId());
        assertEquals("QQ用户0001", SimplifyUtil.getNickName());
    }

    @Test
    public void withoutWeChatInstalledTheScreenSaysSoAndNobodySignsIn() {
        AccountActivity activity = signInWith(R.id.ll_container_wechat);
        assertEquals("你未安装微信App，暂无法微信授权登录。", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(SimplifyUtil.checkLogin());
    }

    @Test
    public void theAgreementMustBeTickedFirst() {
        install("com.tencent.mm");
        controller = Robolectric.buildActivity(AccountActivity.class).setup();
        AccountActivity activity = controller.get();
        activity.findViewById(R.id.ll_container_wechat).performClick();
        Screens.waitFor("nothing", () -> true);
        assertEquals(View.VISIBLE, activity.llHitAgreeProtocol.getVisibility());
        assertFalse(SimplifyUtil.checkLogin());
        assertTrue(loginEvents.isEmpty());
    }
}
