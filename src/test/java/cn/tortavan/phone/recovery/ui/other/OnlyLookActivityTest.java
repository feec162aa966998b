package cn.tortavan.phone.recovery.ui.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.tortavan.phone.recovery.R;
import testsupport.Screens;

/**
 * The browse-only preview shown when privacy consent is declined.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlyLookActivityTest {

    private ActivityController<OnlyLookActivity> controller;

    @BeforeClass
    public static void startBackend() {
        Screens.startBackend();
    }

    @After
    public void tearDown() {
        Screens.settle();
        controller.destroy();
    }

    @Test
    public void showsTheHomePreviewAndATapAsksForConsentAgain() {
        controller = Robolectric.buildActivity(OnlyLookActivity.class).setup();
        OnlyLookActivity activity = controller.get();
        Screens.waitFor("the preview", () -> activity.llContainer.getChildCount() == 1);

        // The backend's settings were stored on the way.
        assertTrue((boolean) SPCommonUtil.get("is_show_appeal", false));
        View home = activity.llContainer.getChildAt(0);
        assertEquals("开始扫描", ((TextView) home.findViewById(R.id.tv_button_text)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_wx_recover).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.fl_container_rg).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.fl_container_pic_rec).getVisibility());

        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 320, 0));
        assertTrue(activity.privacyDialog.dialog.isShowing());
    }
}
