package cn.misatix.data.ordercoder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.ui.login.AccountActivity;
import testsupport.Orders;
import testsupport.Screens;

/**
 * Manual recovery packages: the packages of goods scene 4 from the backend, an order per pay
 * channel that stays unpaid, and the success page only once the backend has the order paid.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderWxRecoverActivityTest {

    private ActivityController<OrderWxRecoverActivity> controller;
    private ActivityController<WxRecoverSuccessActivity> successController;

    @BeforeClass
    public static void startBackend() {
        Screens.startBackend();
    }

    @After
    public void tearDown() {
        Screens.settle();
        if (successController != null) {
            successController.destroy();
        }
        controller.destroy();
    }

    private OrderWxRecoverActivity open() {
        controller = Robolectric.buildActivity(OrderWxRecoverActivity.class).setup();
        OrderWxRecoverActivity activity = controller.get();
        Screens.waitFor("the packages", () -> activity.goodsAdapter.getData().size() == 2);
        return activity;
    }

    private static void pay(OrderWxRecoverActivity activity, int channelRow) {
        Orders.tap(activity, R.id.ll_container_pay);
        assertTrue(activity.payPopup.isShowing());
        String before = activity.orderSn;
        Orders.tap(activity, activity.payPopup.getContentView().findViewById(channelRow));
        Screens.waitFor("the order", () -> activity.orderSn != null && !activity.orderSn.equals(before));
    }

    @Test
    public void guestsAreSentToSignIn() {
        OrderWxRecoverActivity activity = open();
        Orders.tap(activity, R.id.ll_container_pay);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        assertNull(activity.orderSn);
    }

    @Test
    public void ordersAPackageWhichStaysUnpaidUntilTheBackendHasItPaid() {
        Screens.signIn("recover-package");
        OrderWxRecoverActivity activity = open();
        assertEquals("人工数据恢复", activity.goodsList.get(0).getGoods_name());
        assertEquals("（ ¥199.00 ）", activity.priceView.getText().toString());

        pay(activity, R.id.ll_pay_alipay);
        Orders.waitToast(activity.getString(R.string.toast_no_alipay));
        assertEquals(1, Orders.payStatus(activity.orderSn));
        pay(activity, R.id.ll_pay_wechat);
        assertEquals(1, Orders.payStatus(activity.orderSn));

        Orders.clearToasts();
        activity.queryOrderStatus();
        Orders.waitToast("订单未支付");
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());

        Backend.markPaid(activity.orderSn);
        activity.queryOrderStatus();
        Screens.waitFor("the success page", () -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = Orders.nextScreen(activity);
        assertEquals(WxRecoverSuccessActivity.class.getName(), next.getComponent().getClassName());
        successController = Robolectric.buildActivity(WxRecoverSuccessActivity.class, next).setup();
        TextView content = successController.get().findViewById(R.id.tv_content);
        assertEquals("工程师远程恢复手机数据请保持电话畅通", content.getText().toString());
    }
}
