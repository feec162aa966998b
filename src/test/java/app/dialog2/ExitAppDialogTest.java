package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.tortavan.phone.recovery.R;

@RunWith(RobolectricTestRunner.class)
public class ExitAppDialogTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<String> heard = new ArrayList<>();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Wired the way MainZxhActivity.showExitDialog does: confirm ends the app, cancel closes the dialog. */
    private ExitAppDialog show() {
        ExitAppDialog dialog = new ExitAppDialog();
        dialog.setListener(new ExitAppDialog.ExitAppListener() {
            @Override
            public void onConfirm() {
                heard.add("exit");
                activity.finish();
            }

            @Override
            public void cancel() {
                heard.add("stay");
                dialog.clearAd();
                dialog.dismiss();
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        idle();
        return dialog;
    }

    @Test
    public void cancelStaysInTheAppAndConfirmExits() {
        ExitAppDialog dialog = show();
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.ll_channel_ad).getVisibility());

        dialog.getView().findViewById(R.id.tv_dialog_cancel).performClick();
        idle();
        assertFalse(dialog.isAdded());
        assertFalse(activity.isFinishing());

        ExitAppDialog again = show();
        again.getView().findViewById(R.id.tv_dialog_confirm).performClick();
        idle();
        assertFalse(again.isAdded());
        assertTrue(activity.isFinishing());
        assertEquals(List.of("stay", "exit"), heard);
    }
}
