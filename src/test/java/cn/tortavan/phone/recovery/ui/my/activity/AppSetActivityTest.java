package cn.tortavan.phone.recovery.ui.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.tortavan.phone.recovery.R;
import testsupport.Screens;

/**
 * The settings screen: revoking consent, logging out, clearing the cache (account deletion: DelUserActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class AppSetActivityTest {

    private ActivityController<AppSetActivity> controller;

    @BeforeClass
    public static void startBackend() {
        Screens.startBackend();
    }

    @After
    public void tearDown() {
        Screens.settle();
        controller.destroy();
    }

    private AppSetActivity open() {
        controller = Robolectric.buildActivity(AppSetActivity.class).setup();
        return controller.get();
    }

    @Test
    public void revokingConsentForgetsTheAgreementAndCloses() {
        SPCommonUtil.set("is_agree_privacy", true);
        AppSetActivity activity = open();
        activity.findViewById(R.id.ll_recall).performClick();
        assertTrue(activity.revokeDialog.isShowing());
        activity.revokeDialog.cancelButton.performClick();
        assertFalse((boolean) SPCommonUtil.get("is_agree_privacy", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loggingOutForgetsTheUserHereAndAtTheBackend() {
        Screens.signIn("settings-logout");
        AppSetActivity activity = open();
        assertEquals(android.view.View.VISIBLE, activity.btnLogout.getVisibility());
        activity.btnLogout.performClick();
        activity.logoutDialog.confirmButton.performClick();
        Screens.waitFor("logout", activity::isFinishing);
        assertFalse(SimplifyUtil.checkLogin());
    }

    @Test
    public void clearingTheCacheEmptiesTheCacheFolder() throws IOException {
        AppSetActivity activity = open();
        File cache = activity.getCacheDir();
        File nested = new File(cache, "thumbs");
        assertTrue(nested.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(nested, "a.jpg"))) {
            out.write(new byte[2048]);
        }
        try (FileOutputStream out = new FileOutputStream(new File(cache, "b.tmp"))) {
            out.write(new byte[10]);
        }
        activity.findViewById(R.id.ll_item_clear).performClick();
        Screens.waitFor("cache cleared", () -> cache.list().length == 0);
        assertTrue(cache.exists());
    }

    @Test
    public void loggedOutTheLogoutAndDeleteRowsAreHidden() {
        AppSetActivity activity = open();
        assertEquals(android.view.View.GONE, activity.btnLogout.getVisibility());
        assertEquals(android.view.View.GONE, activity.llItemUnsubscribe.getVisibility());
    }
}
