package cn.tortavan.phone.recovery.ui.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.app.general.module.mvp.pay.H5PayConfirmActivity;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.ui.login.AccountActivity;
import cn.tortavan.phone.recovery.wxapi.WXPayEntryActivity;
import start.Phone;
import testsupport.Screens;

/**
 * Buying VIP: the packages from the backend, an order per pay channel that stays unpaid, and VIP
 * only once the backend has the order paid and the screen's own order check has asked it.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyVipActivityTest {

    private ActivityController<BuyVipActivity> controller;
    private Phone phone;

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
        if (phone != null) {
            phone.close();
        }
    }

    private BuyVipActivity open() {
        controller = Robolectric.buildActivity(BuyVipActivity.class).setup();
        BuyVipActivity activity = controller.get();
        Screens.waitFor("the packages", () -> activity.comboAdapter.getData().size() > 0);
        return activity;
    }

    /**
     * Taps pay, then the pay channel's row in the popup, and waits for the order.
     */
    private static void pay(BuyVipActivity activity, int channelRow) {
        activity.findViewById(R.id.ll_container_pay).performClick();
        assertTrue(activity.payPopup.isShowing());
        activity.payPopup.getContentView().findViewById(channelRow).performClick();
        Screens.waitFor("the order", () -> activity.orderSn != null);
    }

    private static int payStatus(String orderSn) {
        return DataManager.getInstance().callbackGetOrderDetail(orderSn).compose(RxUtils.handleResult()).blockingFirst().getPay_status();
    }

    @Test
    public void showsTheVipPackagesWithTheirPrices() {
        BuyVipActivity activity = open();
        assertEquals(3, activity.comboAdapter.getData().size());
        assertEquals("月度会员", activity.comboAdapter.getData().get(0).getGoods_name());
        assertTrue(activity.comboAdapter.getData().get(0).isSelec());
        assertEquals("101", activity.goodsId);
        assertEquals("（ ¥28.00 ）", activity.tvSubmitPrice.getText().toString());
        TextView price = activity.rvCombo.getChildAt(1).findViewById(R.id.tv_price);
        assertEquals("68.00", price.getText().toString());
        assertEquals(2, activity.privilegeAdapter.getData().size());
        assertEquals("游客模式", activity.tvNilkname.getText().toString());
    }

    @Test
    public void alipayLeavesTheOrderUnpaidUntilTheBackendHasItPaid() {
        Screens.signIn("vip-alipay");
        BuyVipActivity activity = open();
        activity.selectGoods(1);
        pay(activity, R.id.ll_pay_alipay);
        Screens.waitFor("Alipay's answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.toast_no_alipay), ShadowToast.getTextOfLatestToast());
        assertEquals(1, payStatus(activity.orderSn));
        assertFalse(SimplifyUtil.checkIsGoh());
        assertEquals("未获得会员", activity.tvDate.getText().toString());

        // The screen's own check of an unpaid order changes nothing.
        activity.queryOrderStatus();
        Screens.waitFor("the check", () -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SimplifyUtil.checkIsGoh());

        Backend.markPaid(activity.orderSn);
        activity.queryOrderStatus();
        Screens.waitFor("VIP", SimplifyUtil::checkIsGoh);
        assertEquals(View.VISIBLE, activity.ivVip.getVisibility());
        assertTrue(activity.tvDate.getText().toString().endsWith("到期，购买后有效期将顺延"));
        assertEquals("立即续费", activity.tvBtnSubmit.getText().toString());
    }

    @Test
    public void weChatPayWithoutWeChatLeavesTheOrderUnpaidAndItsPayResultChecksTheOrder() {
        Screens.signIn("vip-wechat");
        BuyVipActivity activity = open();
        pay(activity, R.id.ll_pay_wechat);
        assertEquals(1, payStatus(activity.orderSn));
        assertFalse(SimplifyUtil.checkIsGoh());

        Backend.markPaid(activity.orderSn);
        // WeChat Pay's answer arrives at WXPayEntryActivity, which posts it on RxBus.
        WXPayEntryActivity payEntry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        payEntry.onResp(resp);
        assertTrue(payEntry.isFinishing());
        Screens.waitFor("VIP", SimplifyUtil::checkIsGoh);
        assertEquals(View.VISIBLE, activity.ivVip.getVisibility());
    }

    @Test
    public void scanToPayGoesToTheConfirmPageWhichGivesVipOnlyForAPaidOrder() {
        SPCommonUtil.set("show_pay_channel", "1,1,1");
        Screens.signIn("vip-scan");
        BuyVipActivity activity = open();
        pay(activity, R.id.ll_pay_wechat_scan);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(H5PayConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.orderSn, SPUserUitl.get("pay_order_sn", ""));

        H5PayConfirmActivity confirm = Robolectric.buildActivity(H5PayConfirmActivity.class, next).setup().get();
        confirm.findViewById(R.id.btn_paid).performClick();
        Screens.waitFor("the check", () -> ShadowToast.getLatestToast() != null);
        assertEquals("订单未支付，请完成支付后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(SimplifyUtil.checkIsGoh());
        assertFalse(confirm.isFinishing());

        Backend.markPaid(activity.orderSn);
        confirm.findViewById(R.id.btn_paid).performClick();
        Screens.waitFor("VIP", SimplifyUtil::checkIsGoh);
        assertTrue(confirm.isFinishing());
        Screens.waitFor("the VIP page", () -> activity.ivVip.getVisibility() == View.VISIBLE);
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-mdpi")
    public void leavingAsANonVipShowsThePromotionWhoseBuyMakesAnUnpaidOrder() {
        phone = new Phone();
        phone.launch();
        phone.tap("tv_btn_agree");
        Screens.signIn("vip-promotion");
        phone.tap("ll_tab_my");
        assertTrue(phone.tap("ll_vip"));
        BuyVipActivity activity = (BuyVipActivity) phone.top();
        assertTrue(phone.tap("back"));
        assertTrue(activity.promotionDialog.isShowing());
        assertTrue(phone.describe(), phone.describe().contains("79元 | 原价¥128元 | 现价¥49元"));

        assertTrue(phone.tap("ll_container_pay")); // 立即支付, with WeChat
        Screens.waitFor("the order", () -> activity.orderSn != null);
        assertEquals("501", activity.vipGoodsId);
        assertEquals(1, payStatus(activity.orderSn));
        assertFalse(SimplifyUtil.checkIsGoh());
    }

    @Test
    public void aGuestIsSentToSignInInsteadOfPaying() {
        BuyVipActivity activity = open();
        activity.findViewById(R.id.ll_container_pay).performClick();
        assertEquals(AccountActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, activity.payPopup);
        assertNotNull(activity.goodsId);
    }

    private static final class View {
        static final int VISIBLE = android.view.View.VISIBLE;
    }
}
