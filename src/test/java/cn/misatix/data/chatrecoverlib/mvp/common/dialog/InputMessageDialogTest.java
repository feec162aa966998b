package cn.misatix.data.chatrecoverlib.mvp.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.ui.forgetxxx.Forget1Activity;

@RunWith(RobolectricTestRunner.class)
public class InputMessageDialogTest {

    @Test
    public void refusesABadPhoneAndHandsBackValidInput() {
        BaseActivity activity = Robolectric.buildActivity(Forget1Activity.class).setup().get();
        InputMessageDialog dialog = new InputMessageDialog(activity);
        List<String> submitted = new ArrayList<>();
        dialog.setSubmitListener((phone, qq, wx, content) -> submitted.add(phone + "/" + qq + "/" + wx + "/" + content));
        dialog.showPopupWindow();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        View submit = dialog.contentView.findViewById(R.id.ll_container_pay);

        // logged out: sent to the login screen, nothing submitted
        submit.performClick();
        assertEquals("cn.tortavan.phone.recovery.ui.login.AccountActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        SPUserUitl.set("token", "t-1");
        submit.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        dialog.phoneEdit.setText("12345678901");
        submit.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        dialog.contentView.findViewById(R.id.tv_copy_phone).performClick();
        assertEquals("", dialog.wxEdit.getText().toString());
        assertTrue(submitted.isEmpty());

        dialog.phoneEdit.setText("13800138000");
        dialog.contentView.findViewById(R.id.tv_copy_phone).performClick();
        assertEquals("13800138000", dialog.wxEdit.getText().toString());
        dialog.qqEdit.setText("10001");
        dialog.contentEdit.setText("请尽快联系");
        submit.performClick();
        assertEquals(1, submitted.size());
        assertEquals("13800138000/10001/13800138000/请尽快联系", submitted.get(0));
    }
}
