package cn.tortavan.phone.recovery.b1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.soundcloud.android.crop.CropImageActivity;
import com.xujiaji.happybubble.BubbleDialog;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.tortavan.phone.recovery.ui.forgetxxx.Forget7Activity;
import cn.tortavan.phone.recovery.ui.mindxxx.Mind3Activity;
import cn.tortavan.phone.recovery.ui.mindxxx.Mind6Activity;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    private static Activity start(Class<? extends Activity> screen, String layout) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(screen.getSimpleName(), layout, content.getChildAt(0).getTag());
        return activity;
    }

    @Test
    public void eachScreenShowsItsOwnLayout() throws Exception {
        for (int i = 1; i <= 9; i++) {
            start(Class.forName("cn.tortavan.phone.recovery.ui.forgetxxx.Forget" + i + "Activity").asSubclass(Activity.class), "activity_forget_" + i);
            start(Class.forName("cn.tortavan.phone.recovery.ui.mindxxx.Mind" + i + "Activity").asSubclass(Activity.class), "activity_mind_" + i);
        }
        start(A0Activity.class, "b1_activity_a0");
        start(B1Activity.class, "b1_activity_b1");
        start(C2Activity.class, "b1_activity_c2");
    }

    @Test
    public void cropScreensOpenTheCropperAndTheBubbleShows() {
        Activity forget7 = start(Forget7Activity.class, "activity_forget_7");
        assertEquals(UCropActivity.class.getName(), shadowOf(forget7).getNextStartedActivity().getComponent().getClassName());
        Activity mind6 = start(Mind6Activity.class, "activity_mind_6");
        assertEquals(CropImageActivity.class.getName(), shadowOf(mind6).getNextStartedActivity().getComponent().getClassName());
        start(Mind3Activity.class, "activity_mind_3");
        assertTrue(ShadowDialog.getLatestDialog() instanceof BubbleDialog);
    }
}
