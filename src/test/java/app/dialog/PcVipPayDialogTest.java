package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.common.RxBus;
import backend.Backend;
import cn.misatix.data.http.core.event.PaySuccessEvent;
import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.ui.my.activity.AppSetActivity;
import io.reactivex.disposables.CompositeDisposable;
import testsupport.Screens;

/**
 * The PC VIP: bought with PcVipPayDialog (Alipay), signed in with LoginPcDialog by phone and
 * order number, and VIP only after the backend has the order paid and the dialog's own order
 * check has asked it.
 */
@RunWith(RobolectricTestRunner.class)
public class PcVipPayDialogTest {

    private final List<Object> events = new ArrayList<>();
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    private ActivityController<AppSetActivity> controller;

    @BeforeClass
    public static void startBackend() {
        Screens.startBackend();
    }

    @After
    public void tearDown() {
        Screens.settle();
        subscriptions.clear();
        controller.destroy();
    }

    @Test
    public void anUnpaidPcOrderGivesNoVipUntilTheBackendHasItPaid() {
        subscriptions.add(RxBus.getDefault().toObservable(LoginEvent.class).subscribe(events::add));
        subscriptions.add(RxBus.getDefault().toObservable(PaySuccessEvent.class).subscribe(events::add));
        controller = Robolectric.buildActivity(AppSetActivity.class).setup();

        PcVipPayDialog payDialog = new PcVipPayDialog(controller.get());
        Screens.waitFor("the PC goods", () -> payDialog.goodsId != null);
        assertEquals("68.00元", payDialog.priceView.getText().toString());
        payDialog.showDialog();
        payDialog.dialog.findViewById(R.id.tv_pay).performClick();
        Screens.waitFor("Alipay's answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals(controller.get().getString(R.string.toast_no_alipay), ShadowToast.getTextOfLatestToast());
        String orderSn = payDialog.orderSn;

        LoginPcDialog loginDialog = new LoginPcDialog(controller.get());
        loginDialog.show();
        loginDialog.orderSnEdit.setText(orderSn);
        loginDialog.phoneEdit.setText("13900000001");
        loginDialog.agreementCheckBox.performClick();
        loginDialog.dialog.findViewById(R.id.btn_login).performClick();
        Screens.waitFor("sign-in", SimplifyUtil::checkLogin);
        Screens.waitFor("the login event", () -> events.size() == 1);
        assertFalse(loginDialog.dialog.isShowing());
        assertFalse(SimplifyUtil.checkIsGoh());

        payDialog.queryOrderDetail(orderSn);
        Screens.waitFor("the check", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SimplifyUtil.checkIsGoh());

        Backend.markPaid(orderSn);
        payDialog.showDialog();
        payDialog.queryOrderDetail(orderSn);
        Screens.waitFor("VIP", SimplifyUtil::checkIsGoh);
        assertTrue(events.get(events.size() - 1) instanceof PaySuccessEvent);
        assertFalse(payDialog.dialog.isShowing());
    }

    @Test
    public void theLoginDialogNeedsTheOrderNumberAndThePhone() {
        controller = Robolectric.buildActivity(AppSetActivity.class).setup();
        LoginPcDialog loginDialog = new LoginPcDialog(controller.get());
        loginDialog.show();
        loginDialog.phoneEdit.setText("13900000002");
        loginDialog.dialog.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入订单号", ShadowToast.getTextOfLatestToast());

        loginDialog.orderSnEdit.setText("ZX0000");
        loginDialog.phoneEdit.setText("");
        loginDialog.dialog.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        loginDialog.phoneEdit.setText("13900000002");
        loginDialog.dialog.findViewById(R.id.btn_login).performClick();
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        assertFalse(SimplifyUtil.checkLogin());
    }
}
