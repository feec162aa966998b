package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.ui.forgetxxx.Forget1Activity;

@RunWith(RobolectricTestRunner.class)
public class ExitConfirmDialogTest {

    private final int[] confirmed = {0};

    private ExitConfirmDialog open(String content) {
        ExitConfirmDialog dialog = new ExitConfirmDialog(Robolectric.buildActivity(Forget1Activity.class).setup().get());
        dialog.setContent(content);
        dialog.setListener(() -> confirmed[0]++);
        dialog.show();
        return dialog;
    }

    @Test
    public void sureLeavesAndCancelStays() {
        ExitConfirmDialog leave = open("退出后信息不会保存\\n确定退出吗？");
        assertEquals("退出后信息不会保存\n确定退出吗？", ((TextView) leave.dialog.findViewById(R.id.tv_content)).getText().toString());
        leave.dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals(1, confirmed[0]);
        assertFalse(leave.dialog.isShowing());

        ExitConfirmDialog stay = open(null);
        assertEquals("确定要退出吗？", ((TextView) stay.dialog.findViewById(R.id.tv_content)).getText().toString());
        stay.dialog.findViewById(R.id.tv_cancel).performClick();
        assertEquals(1, confirmed[0]);
        assertFalse(stay.dialog.isShowing());
    }
}
