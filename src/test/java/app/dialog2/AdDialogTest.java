package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.tortavan.phone.recovery.R;

@RunWith(RobolectricTestRunner.class)
public class AdDialogTest {

    @Test
    public void theVideoChoiceShowsNoAdAndGrantsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        AdDialog dialog = new AdDialog(activity);
        dialog.show(new AdDialog.VipDialogListener() {
            @Override
            public void onOpenVip() {
                calls.add("vip");
            }

            @Override
            public void onExperienceVip() {
                calls.add("experience");
            }

            @Override
            public void cancel() {
                calls.add("cancel");
            }

            @Override
            public void onWatchAd() {
                calls.add("ad");
            }
        }, 5, "recover_doc");

        dialog.findViewById(R.id.tv_watch_ad).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(List.of("cancel"), calls);
        assertEquals(activity.getString(R.string.dialog_ad_none), ShadowToast.getTextOfLatestToast());
    }
}
