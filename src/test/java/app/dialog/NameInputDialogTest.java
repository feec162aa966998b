package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.ui.forgetxxx.Forget1Activity;

@RunWith(RobolectricTestRunner.class)
public class NameInputDialogTest {

    private final List<String> names = new ArrayList<>();

    private NameInputDialog open() {
        NameInputDialog dialog = new NameInputDialog(Robolectric.buildActivity(Forget1Activity.class).setup().get());
        dialog.setListener(names::add);
        dialog.show();
        return dialog;
    }

    @Test
    public void typedNameShowsAndSubmitHandsItBack() {
        NameInputDialog dialog = open();
        EditText input = (EditText) dialog.dialog.findViewById(R.id.et_name);
        input.setText("张三");
        assertEquals("张三", input.getText().toString());
        dialog.dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals(List.of("张三"), names);
        assertFalse(dialog.dialog.isShowing());
    }

    @Test
    public void emptyNameIsRefusedAndTheDialogStays() {
        NameInputDialog dialog = open();
        dialog.dialog.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(names.isEmpty());
        assertTrue(dialog.dialog.isShowing());
        assertEquals("请输入发送该语音的好友昵称", ShadowToast.getTextOfLatestToast());
    }
}
