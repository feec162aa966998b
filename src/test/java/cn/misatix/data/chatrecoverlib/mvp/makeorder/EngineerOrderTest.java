package cn.misatix.data.chatrecoverlib.mvp.makeorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import backend.Backend;
import cn.misatix.data.http.core.bean.order.EngineerBean;
import cn.misatix.data.http.core.bean.order.RecoveryOrderBean;
import cn.misatix.data.http.core.bean.other.RecoverPageConfigBean;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.tortavan.phone.recovery.R;
import testsupport.Orders;
import testsupport.Screens;

/**
 * The engineers: each list shows the backend's engineers, a tap opens the engineer, and the
 * engineer's page makes the order (a free booking on the first version, an unpaid Alipay order on
 * the others); the "add a friend by WeChat id" page makes its order the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineerOrderTest {

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        Screens.startBackend();
    }

    @After
    public void tearDown() {
        Screens.settle();
        for (ActivityController<?> controller : controllers) {
            controller.destroy();
        }
    }

    private <T extends Activity> T open(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return open(screen, intent);
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private static List<String> names(List<EngineerBean> engineers) {
        List<String> names = new ArrayList<>();
        for (EngineerBean engineer : engineers) {
            names.add(engineer.getName());
        }
        return names;
    }

    @Test
    public void firstListShowsEveryEngineerAndItsDetailBooksForFree() {
        Screens.signIn("engineer-v1");
        String json = DataManager.getInstance().getBusinessConfig().compose(RxUtils.handleResult()).blockingFirst().getConfig_value();
        RecoverPageConfigBean config = new Gson().fromJson(json, RecoverPageConfigBean.class);
        WxCoderListActivity list = open(WxCoderListActivity.class, WxCoderListActivity.newBundle("", 2, config));
        Screens.waitFor("the engineers", () -> list.adapter.getData().size() == 3);
        assertEquals(List.of("王工", "李工", "张工"), names(list.adapter.getData()));

        Orders.tapRow(list, list.list, 1);
        WxCoderDetailActivity detail = open(WxCoderDetailActivity.class, Orders.nextScreen(list));
        assertEquals("李工", detail.name.getText().toString());
        Orders.type(detail, R.id.et_phone, "110");
        Orders.tap(detail, R.id.ll_container_pay);
        assertEquals("请输入正确的手机号码", Orders.toast());
        int before = Orders.recoveryOrders().size();
        Orders.type(detail, R.id.et_phone, "13600136000");
        Orders.tap(detail, R.id.ll_container_pay);
        Screens.waitFor("the booking", () -> detail.submitSucceedPop != null && detail.submitSucceedPop.dialog.isShowing());
        assertEquals("预约成功，工程师将尽快联系您", detail.submitSucceedPop.contentView.getText().toString());
        List<RecoveryOrderBean> orders = Orders.recoveryOrders();
        assertEquals(before + 1, orders.size());
        assertEquals(3, orders.get(0).getOrder_type());
        assertEquals("免费恢复", orders.get(0).getOrder_goods_name());
    }

    @Test
    public void secondListFiltersByRecoveryTypeAndItsEngineerTakesAnUnpaidOrder() throws Exception {
        Screens.signIn("engineer-v2");
        WxCoderListV2Activity list = open(WxCoderListV2Activity.class, WxCoderListV2Activity.newBundle(2));
        Screens.waitFor("the engineers", () -> list.checkConfig != null && list.adapter.getData().size() == 2);
        assertEquals(List.of("王工", "张工"), names(list.adapter.getData()));

        Orders.tapRow(list, list.list, 1);
        // Type 2 has a questionnaire in the check config; skipping it opens the engineer.
        Orders.tap(list, list.checkPop.skipButton);
        WxCoderDetailV2Activity detail = open(WxCoderDetailV2Activity.class, Orders.nextScreen(list));
        // A level 2 engineer sells the category 19 goods.
        Screens.waitFor("the goods", () -> "619".equals(detail.goodsId) && detail.tipConfig != null);
        // The engineer's avatar is a picture.
        assertEquals(8, ImageIO.read(new URL(detail.engineer.getAvatar())).getWidth());
        Orders.type(detail, R.id.et_phone, "1360013600");
        Orders.tap(detail, R.id.ll_container_pay);
        assertEquals("请输入正确的手机号码", Orders.toast());
        Orders.type(detail, R.id.et_phone, "13600136001");
        Orders.tap(detail, R.id.ll_container_pay);
        Orders.tap(detail.agreementDialog.dialog, R.id.tv_back_home);
        Screens.waitFor("the order", () -> detail.orderSn != null);
        Orders.waitToast(detail.getString(R.string.toast_no_alipay));
        assertEquals(1, Orders.payStatus(detail.orderSn));
        assertEquals("基础检测", Orders.order(detail.orderSn).getOrder_goods_name());
        Orders.clearToasts();
        detail.queryOrderDetail();
        Orders.waitToast("支付失败");

        Backend.markPaid(detail.orderSn);
        detail.queryOrderDetail();
        Screens.waitFor("the success dialog", () -> detail.urgentDialog != null && detail.urgentDialog.dialog.isShowing());
    }

    @Test
    public void thirdListOpensItsEngineerWhoTakesAnUnpaidOrder() {
        Screens.signIn("engineer-v3");
        WxCoderListV3Activity list = open(WxCoderListV3Activity.class, WxCoderListV3Activity.newInstance(16));
        Screens.waitFor("the engineers", () -> list.checkConfig != null && list.adapter.getData().size() == 2);
        assertEquals(List.of("李工", "张工"), names(list.adapter.getData()));

        Orders.tapRow(list, list.recyclerView, 0);
        WxCoderDetailV3Activity detail = open(WxCoderDetailV3Activity.class, Orders.nextScreen(list));
        Screens.waitFor("the goods", () -> "620".equals(detail.goodsId) && detail.serviceConfig != null);
        Orders.tap(detail, R.id.ll_container_pay);
        assertEquals("请输入手机号", Orders.toast());
        Orders.type(detail, R.id.et_phone, "13600136002");
        Orders.tap(detail, R.id.ll_container_pay);
        Orders.tap(detail.agreementDialog.dialog, R.id.tv_back_home);
        Screens.waitFor("the order", () -> detail.orderSn != null);
        Orders.waitToast(detail.getString(R.string.toast_no_alipay));
        assertEquals(1, Orders.payStatus(detail.orderSn));
        assertEquals(16, Orders.order(detail.orderSn).getRecover_type());

        Backend.markPaid(detail.orderSn);
        detail.queryOrderDetail();
        Screens.waitFor("the success dialog", () -> detail.priceDialog != null && detail.priceDialog.dialog.isShowing());
    }

    @Test
    public void addFriendByWeChatIdNeedsTheIdAndAPhoneThenTakesAnUnpaidOrder() {
        Screens.signIn("engineer-wxid");
        WxIDAddFriendActivity activity = open(WxIDAddFriendActivity.class, WxIDAddFriendActivity.buildArguments(16));
        Screens.waitFor("the goods", () -> ((TextView) activity.findViewById(R.id.tv_submit_price)).getText().toString().contains("49.00"));

        Orders.type(activity, R.id.et_phone, "13500135000");
        Orders.tap(activity, R.id.ll_container_pay);
        assertEquals("请输入微信ID", Orders.toast());
        Orders.type(activity, R.id.et_wx, "wxid_friend01");
        Orders.type(activity, R.id.et_phone, "1350013500");
        Orders.tap(activity, R.id.ll_container_pay);
        assertEquals("请输入正确的手机号码", Orders.toast());

        int before = Orders.recoveryOrders().size();
        Orders.type(activity, R.id.et_phone, "13500135000");
        Orders.tap(activity, R.id.ll_container_pay);
        Dialog urgentTip = ShadowDialog.getLatestDialog();
        assertTrue(urgentTip.isShowing());
        Orders.tap(urgentTip, R.id.tv_back_home);
        Orders.waitToast(activity.getString(R.string.toast_no_alipay));
        List<RecoveryOrderBean> orders = Orders.recoveryOrders();
        assertEquals(before + 1, orders.size());
        RecoveryOrderBean order = orders.get(0);
        assertEquals("微信号加好友", order.getOrder_goods_name());
        assertEquals(16, order.getRecover_type());
        assertEquals(1, Orders.payStatus(order.getSn()));

        Backend.markPaid(order.getSn());
        activity.queryOrderDetail();
        Screens.waitFor("the success dialog", () -> ShadowDialog.getLatestDialog() != urgentTip && ShadowDialog.getLatestDialog().isShowing());
    }
}
