package cn.misatix.data.chatrecoverlib.mvp.makeorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import cn.misatix.data.http.core.bean.other.RecoverPageConfigBean;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.bean.order.RecoveryOrderBean;
import cn.tortavan.phone.recovery.R;
import testsupport.Orders;
import testsupport.Screens;

/**
 * Engineer orders on the PayWxOrder screens: the goods come from the backend, a bad phone number
 * is refused, the order is made and paid with Alipay (which never pays here), the order reads back
 * unpaid, and only once the backend has it paid does the screen's check show its success dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class PayWxOrderTest {

    private ActivityController<? extends Activity> controller;

    @BeforeClass
    public static void startBackend() {
        Screens.startBackend();
    }

    @After
    public void tearDown() {
        Screens.settle();
        if (controller != null) {
            controller.destroy();
        }
    }

    private <T extends Activity> T open(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityController<T> started = Robolectric.buildActivity(screen, intent).setup();
        controller = started;
        return started.get();
    }

    private static String noAlipay(Activity activity) {
        return activity.getString(R.string.toast_no_alipay);
    }

    /**
     * The order screen's own check of its order: unpaid gives "支付失败" and no success dialog.
     */
    private static void checkUnpaid(Runnable check) {
        Orders.clearToasts();
        check.run();
        Orders.waitToast("支付失败");
    }

    @Test
    public void v3TakesThePhoneInItsDialogAndMakesAnUnpaidAlipayOrder() {
        Screens.signIn("order-v3");
        PayWxOrderV3Activity activity = open(PayWxOrderV3Activity.class, PayWxOrderV3Activity.buildRecoverTypeBundle(2));
        Screens.waitFor("the goods", () -> activity.goodsAdapter.getData().size() == 3);
        assertEquals("619", activity.selectedGoodsId);
        assertEquals("（ ¥39.00 ）", activity.submitPriceText.getText().toString());
        Screens.waitFor("the labels (ck10)", () -> activity.labelView.getLabelCount() == 3);

        Orders.tap(activity, R.id.ll_container_pay);
        assertTrue(activity.orderDialog.isShowing());
        activity.orderDialog.phoneEdit.setText("1380013");
        Orders.tap(activity, activity.orderDialog.contentView.findViewById(R.id.ll_container_pay));
        assertEquals("请输入正确的手机号码", Orders.toast());
        assertNull(activity.orderSn);

        activity.orderDialog.phoneEdit.setText("13800138000");
        Orders.tap(activity, activity.orderDialog.contentView.findViewById(R.id.ll_container_pay));
        // The pay tip (ck22) comes first; its button goes on to the Alipay order.
        assertTrue(activity.payTipDialog.dialog.isShowing());
        Orders.tap(activity.payTipDialog.dialog, R.id.tv_back_home);
        Screens.waitFor("the order", () -> activity.orderSn != null);
        Orders.waitToast(noAlipay(activity));

        assertEquals(1, Orders.payStatus(activity.orderSn));
        RecoveryOrderBean order = Orders.order(activity.orderSn);
        assertEquals("待支付", order.getStatus_user_txt());
        assertEquals("基础检测", order.getOrder_goods_name());
        assertEquals(2, order.getRecover_type());
        checkUnpaid(activity::queryOrderDetail);
        assertNull(activity.contentDialog);

        Backend.markPaid(activity.orderSn);
        activity.queryOrderDetail();
        Screens.waitFor("the success dialog", () -> activity.contentDialog != null && activity.contentDialog.dialog.isShowing());
        assertEquals("加急订单优先处理", activity.contentDialog.contentView.getText().toString());
    }

    @Test
    public void v2MakesAnUnpaidAlipayOrderForWeChatMessageDeletion() {
        Screens.signIn("order-v2");
        PayWxOrderV2Activity activity = open(PayWxOrderV2Activity.class, PayWxOrderV2Activity.buildArguments(18));
        Screens.waitFor("the goods", () -> activity.goodAdapter.getData().size() == 2);
        Screens.waitFor("the texts", () -> activity.urgentDialogText != null);

        Orders.type(activity, R.id.et_phone, "2380013800");
        Orders.tap(activity, R.id.ll_container_pay);
        assertEquals("请输入正确的手机号码", Orders.toast());

        Orders.type(activity, R.id.et_phone, "13900139000");
        Orders.tap(activity, R.id.ll_container_pay);
        Orders.tap(activity.urgentDialog.dialog, R.id.tv_back_home);
        Screens.waitFor("the order", () -> activity.orderSn != null);
        Orders.waitToast(noAlipay(activity));
        RecoveryOrderBean order = Orders.order(activity.orderSn);
        assertEquals("微信消息清除", order.getOrder_goods_name());
        assertEquals(1, Orders.payStatus(activity.orderSn));
        checkUnpaid(activity::queryOrderDetail);

        Backend.markPaid(activity.orderSn);
        activity.queryOrderDetail();
        Screens.waitFor("the success dialog", () -> activity.normalDialog != null && activity.normalDialog.dialog.isShowing());
    }

    @Test
    public void v2BooksTheAlwaysFreeAppleRecoveryWithoutGoods() {
        PayWxOrderV2Activity activity = open(PayWxOrderV2Activity.class, PayWxOrderV2Activity.buildArguments(29));
        assertEquals(View.GONE, activity.goodRecycler.getVisibility());
        assertEquals(View.GONE, activity.jiajiLayout.getVisibility());
        assertEquals("预约检测", activity.submitButton.getText().toString());
    }

    @Test
    public void v5PaysWithWeChatOrAlipayAndNeitherPays() {
        Screens.signIn("order-v5");
        PayWxOrderV5Activity activity = open(PayWxOrderV5Activity.class, null);
        Screens.waitFor("the goods", () -> activity.goodsAdapter.getData().size() == 1);
        Screens.waitFor("the texts", () -> activity.payTipText != null);

        Orders.tap(activity, R.id.ll_container_pay);
        assertEquals("请输入手机号", Orders.toast());
        Orders.type(activity, R.id.et_phone, "13700137000");
        Orders.tap(activity, R.id.ll_container_pay);
        Orders.tap(activity.urgentDialog.dialog, R.id.tv_back_home);
        Screens.waitFor("the Alipay order", () -> activity.orderSn != null);
        Orders.waitToast(noAlipay(activity));
        String alipayOrder = activity.orderSn;
        assertEquals(1, Orders.payStatus(alipayOrder));

        // The screen's pay popup: WeChat makes an order and hands it to WeChat, which is not
        // installed, so it stays unpaid too.
        activity.showPayChannel(activity.goodsList.get(0));
        assertTrue(activity.payPopup.isShowing());
        Orders.tap(activity, activity.payPopup.getContentView().findViewById(R.id.ll_pay_wechat));
        Screens.waitFor("the WeChat order", () -> !alipayOrder.equals(activity.orderSn));
        assertEquals(1, Orders.payStatus(activity.orderSn));
        assertEquals("微信好友恢复", Orders.order(activity.orderSn).getOrder_goods_name());
        checkUnpaid(activity::queryOrderDetail);

        Backend.markPaid(activity.orderSn);
        activity.queryOrderDetail();
        Screens.waitFor("the success dialog", () -> activity.successDialog != null && activity.successDialog.dialog.isShowing());
    }

    @Test
    public void v1TakesThePageConfigAndMakesAnUnpaidOrder() {
        Screens.signIn("order-v1");
        String json = DataManager.getInstance().getBusinessConfig().compose(RxUtils.handleResult()).blockingFirst().getConfig_value();
        RecoverPageConfigBean config = new Gson().fromJson(json, RecoverPageConfigBean.class);
        PayWxOrderActivity activity = open(PayWxOrderActivity.class, PayWxOrderActivity.buildArguments(2, "", config));
        Screens.waitFor("the goods", () -> activity.goodsPriceList != null && activity.goodsPriceList.size() == 1);

        Orders.type(activity, R.id.et_phone, "1380013800");
        Orders.tap(activity, R.id.ll_container_pay);
        assertEquals("请输入正确的手机号码", Orders.toast());
        Orders.type(activity, R.id.et_phone, "13800138001");
        Orders.tap(activity, R.id.ll_container_pay);
        Screens.waitFor("the order", () -> activity.orderSn != null);
        Orders.waitToast(noAlipay(activity));
        assertEquals(1, Orders.payStatus(activity.orderSn));
        checkUnpaid(activity::queryOrderDetail);

        Backend.markPaid(activity.orderSn);
        activity.queryOrderDetail();
        Screens.waitFor("the success dialog", () -> activity.submitSucceedDialog != null && activity.submitSucceedDialog.dialog.isShowing());
        assertEquals("预约成功，工程师将尽快联系您", activity.submitSucceedDialog.contentView.getText().toString());
    }

    @Test
    public void v4LoadsItsGoodsAndMakesAnUnpaidOrder() {
        Screens.signIn("order-v4");
        PayWxOrderV4Activity activity = open(PayWxOrderV4Activity.class, PayWxOrderV4Activity.newArguments(3));
        Screens.waitFor("the texts and goods", () -> activity.payConfig2 != null && activity.goodsId != null);

        Orders.type(activity, R.id.et_phone, "1380013800a");
        Orders.tap(activity, R.id.ll_container_pay);
        assertEquals("请输入正确的手机号码", Orders.toast());
        Orders.type(activity, R.id.et_phone, "13800138002");
        Orders.tap(activity, R.id.ll_container_pay);
        Orders.tap(activity.urgentHitDialog.dialog, R.id.tv_back_home);
        Screens.waitFor("the order", () -> activity.orderSn != null);
        Orders.waitToast(noAlipay(activity));
        assertEquals(1, Orders.payStatus(activity.orderSn));
        RecoveryOrderBean order = Orders.order(activity.orderSn);
        assertEquals(activity.goodsPriceArrayBean.getGoods_name(), order.getOrder_goods_name());
        assertEquals(3, order.getRecover_type());
    }
}
