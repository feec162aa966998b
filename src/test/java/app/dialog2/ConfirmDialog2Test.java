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

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialog2Test {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void showsTheTextAndPassesEachButtonToTheListener() {
        List<String> calls = new ArrayList<>();
        ConfirmDialog2 dialog = new ConfirmDialog2(activity, "引导弹框_文档查找列表_导出");
        dialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                calls.add("confirm");
            }

            @Override
            public void cancel() {
                calls.add("cancel");
            }
        });
        dialog.setContent("您当前最多可免费导出3个文件");
        dialog.setGuideKey("引导弹框_文档查找列表_导出");
        dialog.show();
        assertEquals("您当前最多可免费导出3个文件", content(dialog));

        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("confirm", "cancel"), calls);

        dialog.setContent("");
        assertEquals(activity.getString(R.string.dialog_guide_content), content(dialog));
    }

    private static String content(ConfirmDialog2 dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
    }
}
