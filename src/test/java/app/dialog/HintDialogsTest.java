package app.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.ui.forgetxxx.Forget1Activity;

@RunWith(RobolectricTestRunner.class)
public class HintDialogsTest {

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void hintDialogsShowTheTextsGiven() {
        Forget1Activity activity = Robolectric.buildActivity(Forget1Activity.class).setup().get();

        UrgentHitDialog urgent = new UrgentHitDialog(activity);
        urgent.setContent("加急处理中");
        urgent.show();
        assertEquals("加急处理中", text(urgent.dialog, R.id.tv_content));

        WxOrderHitDialog order = new WxOrderHitDialog(activity);
        order.setContent("提交前请确认");
        order.show();
        assertEquals("提交前请确认", text(order.dialog, R.id.tv_content));

        CheckResultDialog check = new CheckResultDialog(activity);
        check.setContent("未检测到可恢复数据");
        check.show();
        assertEquals("未检测到可恢复数据", text(check.dialog, R.id.tv_content));

        RecoverSuccessDialog success = new RecoverSuccessDialog(activity);
        success.setHit("共导出3个文件");
        success.setContent("文件已导出");
        success.show();
        assertEquals("共导出3个文件", text(success.dialog, R.id.tv_hit));
        assertEquals("文件已导出", text(success.dialog, R.id.tv_content));

        OrderSuccessDialog placed = new OrderSuccessDialog(activity);
        placed.setTitle("提交成功");
        placed.setContent("工程师将尽快联系您");
        placed.show();
        assertEquals("提交成功", text(placed.dialog, R.id.tv_title));
        assertEquals("工程师将尽快联系您", text(placed.dialog, R.id.tv_content));
    }
}
