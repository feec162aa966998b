package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.misatix.data.business.base.niceratingbar.NiceRatingBar;
import cn.tortavan.phone.recovery.R;
import util.AppLinkUtil;

@RunWith(RobolectricTestRunner.class)
public class StoreAndUpdateDialogTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<String> heard = new ArrayList<>();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 5, 0));
    }

    /**
     * The rating screens' flow: 0 stars keeps the rating dialog open, 1-4 stars go to feedback,
     * 5 stars to GoAppStoreDialog, whose submit opens the app's page in the store.
     */
    @Test
    public void fiveStarsLeadThroughTheStoreDialogToTheStore() {
        GoAppStoreDialog storeDialog = new GoAppStoreDialog(activity);
        storeDialog.setOnDialogClickListener(new GoAppStoreDialog.GoAppStoreListener() {
            @Override
            public void onSubmit() {
                AppLinkUtil.openAppStore(activity);
            }

            @Override
            public void cancel() {
                heard.add("store closed");
            }
        });
        PraiseDialog praiseDialog = new PraiseDialog(activity);
        praiseDialog.setOnDialogClickListener(new PraiseDialog.PraiseListener() {
            @Override
            public void onSubmit(float rating) {
                heard.add("rated " + rating);
                if (rating == 0) {
                    return;
                } else if (rating <= 4) {
                    praiseDialog.dismiss();
                } else {
                    praiseDialog.dismiss();
                    storeDialog.show();
                }
            }

            @Override
            public void cancel() {
            }
        });
        praiseDialog.show();
        idle();

        praiseDialog.submitButton.performClick();
        assertTrue(praiseDialog.dialog.isShowing());

        NiceRatingBar stars = praiseDialog.ratingBar;
        assertTrue(stars.getWidth() > 0);
        tap(stars, stars.getWidth() - 1);
        assertEquals(5f, stars.getRating(), 0f);
        praiseDialog.submitButton.performClick();
        idle();
        assertFalse(praiseDialog.dialog.isShowing());
        assertTrue(storeDialog.dialog.isShowing());

        storeDialog.submitLayout.performClick();
        idle();
        assertFalse(storeDialog.dialog.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());

        storeDialog.show();
        storeDialog.closeButton.performClick();
        assertFalse(storeDialog.dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(List.of("rated 0.0", "rated 5.0", "store closed"), heard);
    }

    @Test
    public void updateDialogShowsTheNotesGivenAndReportsBothButtons() {
        UpdateDialog dialog = new UpdateDialog(activity, "V2.3.0\n1. 修复已知问题");
        dialog.setOnDialogClickListener(new ChoiceDialog.ChoiceListener() {
            @Override
            public void onPositiveClick() {
                heard.add("update");
            }

            @Override
            public void onNegativeClick() {
                heard.add("later");
                dialog.dismiss();
            }
        });
        dialog.updateButtonsForState(3);
        dialog.show();
        idle();
        assertEquals("V2.3.0\n1. 修复已知问题", ((TextView) dialog.dialog.findViewById(R.id.tv_dialog_content)).getText().toString());

        dialog.updateButton.performClick();
        dialog.cancelButton.performClick();
        assertFalse(dialog.dialog.isShowing());
        assertEquals(List.of("update", "later"), heard);

        // A forced update (state 4) hides the way out.
        UpdateDialog forced = new UpdateDialog(activity, "V3.0.0");
        forced.updateButtonsForState(4);
        assertEquals(View.GONE, forced.cancelButton.getVisibility());
    }
}
