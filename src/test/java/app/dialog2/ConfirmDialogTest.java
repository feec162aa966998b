package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.tortavan.phone.recovery.R;
import dialog.DeleteConfirmDialog;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    private final ConfirmDialog.ConfirmDialogListener listener = new ConfirmDialog.ConfirmDialogListener() {
        @Override
        public void onConfirm() {
            calls.add("confirm");
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }
    };

    @Test
    public void showsTheTextsAndPassesEachButtonToTheListener() {
        ConfirmDialog dialog = new ConfirmDialog(activity, "您确认重新扫描吗？", "取消", "确认");
        dialog.setContent("确认删除该视频吗?");
        dialog.setOnDialogClickListener(listener);
        dialog.show();
        assertEquals("确认删除该视频吗?", text(dialog, R.id.tv_content));
        assertEquals("取消", text(dialog, R.id.tv_dialog_left_btn));
        assertEquals("确认", text(dialog, R.id.tv_dialog_right_btn));

        dialog.findViewById(R.id.tv_dialog_right_btn).performClick();
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.findViewById(R.id.tv_dialog_left_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("confirm", "cancel"), calls);
    }

    @Test
    public void theDeleteDialogWorksTheSameWithConfirmInRed() {
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(activity, "确认删除这3个文档吗？", "取消", "确认");
        dialog.setOnDialogClickListener(new DeleteConfirmDialog.DeleteConfirmListener() {
            @Override
            public void onConfirm() {
                calls.add("delete");
            }

            @Override
            public void onCancel() {
                calls.add("keep");
            }
        });
        dialog.show();
        assertEquals("确认删除这3个文档吗？", text(dialog, R.id.tv_content));
        assertEquals(activity.getResources().getColor(R.color.dialog_danger),
                ((TextView) dialog.findViewById(R.id.tv_dialog_right_btn)).getCurrentTextColor());
        dialog.findViewById(R.id.tv_dialog_right_btn).performClick();
        assertEquals(List.of("delete"), calls);
    }

    @Test
    public void nullButtonTextsKeepTheDefaults() {
        ConfirmDialog dialog = new ConfirmDialog(activity, "确定删除这项订单吗", null, null);
        assertEquals("取消", text(dialog, R.id.tv_dialog_left_btn));
        assertEquals("确定", text(dialog, R.id.tv_dialog_right_btn));
    }

    private static String text(ConfirmDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
