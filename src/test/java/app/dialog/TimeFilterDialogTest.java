package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.ui.forgetxxx.Forget1Activity;

@RunWith(RobolectricTestRunner.class)
public class TimeFilterDialogTest {

    private final long[] range = new long[2];

    private TimeFilterDialog open() {
        TimeFilterDialog dialog = new TimeFilterDialog(Robolectric.buildActivity(Forget1Activity.class).setup().get());
        dialog.setListener((start, end) -> { range[0] = start; range[1] = end; });
        dialog.show();
        return dialog;
    }

    private static long at(int year, int month, int day, int h, int m, int s) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, h, m, s);
        return c.getTimeInMillis();
    }

    private static void pick(DatePickerDialog picker, int year, int month, int day) {
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void todayHandsBackFromMidnightToNow() {
        TimeFilterDialog dialog = open();
        dialog.dialog.findViewById(R.id.tv_today).performClick();
        long now = System.currentTimeMillis();
        dialog.dialog.findViewById(R.id.tv_submit).performClick();
        Calendar today = Calendar.getInstance();
        assertEquals(at(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0), range[0]);
        assertTrue(Math.abs(now - range[1]) < 5000);
    }

    @Test
    public void pickedDaysHandBackWholeDaysAndAnEndBeforeTheStartIsRefused() {
        TimeFilterDialog dialog = open();
        dialog.dialog.findViewById(R.id.tv_starttime).performClick();
        pick(dialog.startPicker, 2024, Calendar.MARCH, 5);
        dialog.dialog.findViewById(R.id.tv_endtime).performClick();
        pick(dialog.endPicker, 2024, Calendar.MARCH, 1);
        assertEquals("结束时间不能小于最早时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) dialog.dialog.findViewById(R.id.tv_endtime)).getText().toString());

        dialog.dialog.findViewById(R.id.tv_endtime).performClick();
        pick(dialog.endPicker, 2024, Calendar.MARCH, 7);
        assertEquals("2024-03-05", ((TextView) dialog.dialog.findViewById(R.id.tv_starttime)).getText().toString());
        assertEquals("2024-03-07", ((TextView) dialog.dialog.findViewById(R.id.tv_endtime)).getText().toString());
        dialog.dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals(at(2024, Calendar.MARCH, 5, 0, 0, 0), range[0]);
        assertEquals(at(2024, Calendar.MARCH, 7, 23, 59, 59), range[1]);
    }
}
