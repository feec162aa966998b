package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.tortavan.phone.recovery.R;

@RunWith(RobolectricTestRunner.class)
public class ConfirmAndEditDialogTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<String> heard = new ArrayList<>();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmDialogShowsTheTextsGivenAndConfirmReachesTheCaller() {
        ConfirmDialog3 dialog = new ConfirmDialog3(activity);
        dialog.setTitle("提示");
        dialog.setContent("恢复过程中需手机保持WiFi连接状态");
        dialog.setConfirmText("去设置");
        dialog.setConfirmListener(() -> heard.add("confirm"));
        dialog.show();
        idle();

        assertEquals("提示", text(dialog, R.id.tv_title));
        assertEquals("恢复过程中需手机保持WiFi连接状态", text(dialog, R.id.tv_content));
        assertEquals("去设置", text(dialog, R.id.tv_dialog_right_btn));

        dialog.findViewById(R.id.tv_dialog_right_btn).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("confirm"), heard);
    }

    @Test
    public void editDialogShowsItsTextsAndHandsTheTrimmedInputToConfirmOrCancels() {
        EditDialog dialog = new EditDialog(activity, "编辑", "放弃", "保存");
        dialog.setMaxLength(8);
        dialog.setOnDialogClickListener(new EditDialog.EditDialogListener() {
            @Override
            public void onConfirm() {
                heard.add("confirm:" + dialog.getInputEditText().getTrimmedString());
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                heard.add("cancel");
                dialog.dismiss();
            }
        });
        dialog.show();
        idle();
        assertEquals("编辑", text(dialog.dialog, R.id.tv_dialog_title));
        assertEquals("放弃", text(dialog.dialog, R.id.tv_dialog_left_btn));
        assertEquals("保存", text(dialog.dialog, R.id.tv_dialog_right_btn));

        dialog.getInputEditText().setText("  chat_backup_2024  ");
        dialog.rightButton.performClick();
        idle();
        assertFalse(dialog.dialog.isShowing());

        dialog.show();
        dialog.leftButton.performClick();
        idle();
        assertFalse(dialog.dialog.isShowing());
        // The 8-character cap keeps "  chat_b"; the caller gets it trimmed.
        assertEquals(List.of("confirm:chat_b", "cancel"), heard);

        // Texts left null keep the layout's own button words.
        EditDialog plain = new EditDialog(activity, "提示", null, null);
        assertEquals("取消", plain.leftButton.getText().toString());
        assertEquals("确定", plain.rightButton.getText().toString());
        assertTrue(plain.getInputEditText().getTrimmedString().isEmpty());
    }
}
