package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;
import cn.misatix.data.chatrecoverlib.mvp.makeorder.PayWxOrderV2Activity;
import cn.misatix.data.chatrecoverlib.mvp.makeorder.PayWxOrderV3Activity;
import cn.misatix.data.http.core.bean.order.RecoveryOrderBean;
import cn.misatix.data.ordercoder.activity.CoderDetailActivity;
import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.ui.login.AccountActivity;
import cn.tortavan.phone.recovery.ui.main.activity.OrderActivity;
import testsupport.Orders;
import testsupport.Screens;

/**
 * The paid orders as a new user reaches them from the launcher, with taps only: the pay button
 * asks for a sign-in (WeChat), then makes the order, which Alipay leaves unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class OrderWalksTest {

    private Phone phone;

    /** The home as the backend's page status shows it (4: disk tiles, 5: the free booking). */
    private void home(String pageStatus) {
        Backend.configure("page_status", pageStatus);
        phone.close();
        phone = new Phone();
        phone.launch();
    }

    @Before
    public void setUp() {
        Screens.startBackend();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        phone = new Phone();
        phone.launch();
        walk("tv_btn_agree");
        Orders.clearToasts();
    }

    @After
    public void tearDown() {
        Backend.configure("page_status", null);
        phone.close();
    }

    private void walk(String... taps) {
        for (String tap : taps) {
            assertTrue(tap + " on\n" + phone.describe(), phone.act(tap));
        }
    }

    /** The pay button leads to the sign-in; WeChat signs in and the screen is back. */
    private void signInWithWeChat() {
        assertTrue(phone.describe(), phone.top() instanceof AccountActivity);
        walk("ck_agree", "ll_container_wechat");
    }

    @Test
    public void weChatMessageDeletionIsOrderedAndStaysUnpaid() {
        walk("ll_audio_recover", "et_phone=13900139001", "ll_container_pay");
        signInWithWeChat();
        walk("ll_container_pay", "tv_back_home");
        assertEquals("支付失败，订单未完成", Orders.toast());
        String orderSn = phone.last(PayWxOrderV2Activity.class).orderSn;
        assertEquals("微信消息清除", Orders.order(orderSn).getOrder_goods_name());
        assertEquals(1, Orders.payStatus(orderSn));
    }

    @Test
    public void weChatFriendRecoveryGoesThroughTheQuestionsToAnUnpaidOrder() {
        walk("ll_pic_recover", "一周内", "没有", "tv_submit", "ll_container_pay", "et_phone=13900139002", "ll_container_pay");
        signInWithWeChat();
        walk("ll_container_pay", "tv_back_home");
        assertEquals("支付失败，订单未完成", Orders.toast());
        String orderSn = phone.last(PayWxOrderV3Activity.class).orderSn;
        assertEquals("基础检测", Orders.order(orderSn).getOrder_goods_name());
        assertEquals(1, Orders.payStatus(orderSn));
    }

    @Test
    public void aDiskTilesEngineerTakesAnUnpaidDetectionFee() {
        home("4");
        walk("ll_tab_my", "iv_header");
        signInWithWeChat();
        walk("ll_tab_home", "ll_container_pc_recover", "tv_sure", "王工", "et_phone=13900139003", "et_qq=20003",
                "ed_content=误删的分区", "ll_container_pay", "ll_pay_alipay");
        assertEquals("支付失败，订单未完成", Orders.toast());
        assertEquals(1, Orders.payStatus(phone.last(CoderDetailActivity.class).orderSn));
    }

    @Test
    public void theFreeBookingReachesTheBackendAndShowsInMyOrders() {
        home("5");
        walk("fl_container_rg", "et_phone=13900139004", "ll_container_pay");
        signInWithWeChat();
        walk("ll_container_pay", "tv_sure");
        assertEquals("预约成功", ((TextView) phone.windows().get(1).findViewById(R.id.tv_title)).getText().toString());
        // Started again, the app finds the booking and the my tab links the orders.
        home("5");
        walk("ll_tab_my", "tv_order");
        OrderActivity orders = (OrderActivity) phone.top();
        RecoveryOrderBean booked = Orders.recoveryOrders().get(0);
        assertEquals("免费恢复", booked.getOrder_goods_name());
        assertEquals(booked.getSn(), orders.orderFragment.adapter.getData().get(0).getSn());
    }
}
