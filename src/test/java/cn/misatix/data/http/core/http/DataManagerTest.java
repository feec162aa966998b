package cn.misatix.data.http.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import cn.misatix.data.http.core.bean.auth.LoginBean;
import cn.misatix.data.http.core.bean.my.UserFeedbackListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.tortavan.phone.recovery.ui.forgetxxx.Forget1Activity;

/**
 * DataManager against the replacement backend.
 */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /**
     * Signs in as the PC dialogs do: a PC order, then the phone and the order number.
     */
    private static DataManager signIn(String phone) {
        DataManager dataManager = DataManager.getInstance();
        MakeOrderBean order = dataManager.pcMakeOrder("701", "7").compose(RxUtils.handleResult()).blockingFirst();
        LoginBean login = dataManager.pcLogin(phone, order.getOrder_sn()).compose(RxUtils.handleResult()).blockingFirst();
        SPUserUitl.set("token", login.getToken());
        SPUserUitl.set("user_id", login.getUser_id());
        return dataManager;
    }

    private static int payStatus(DataManager dataManager, String orderSn) {
        return dataManager.callbackGetOrderDetail1(orderSn).compose(RxUtils.handleResult()).blockingFirst().getPay_status();
    }

    @Test
    public void feedbackSentIsListedBack() {
        DataManager dataManager = signIn("13800000001");
        assertEquals(1, dataManager.feedBackAdd("导出的照片打不开", "qq 10001").blockingFirst().getStatus());

        List<UserFeedbackListBean> list = dataManager.feedBackList(1).compose(RxUtils.handleResult()).blockingFirst();
        assertEquals(1, list.size());
        assertEquals("导出的照片打不开", list.get(0).getContent());
        assertEquals("qq 10001", list.get(0).getRelation());
    }

    @Test
    public void ordersStayUnpaidAndOnlyAPaidVipOrderGivesVip() {
        DataManager dataManager = signIn("13800000002");
        MakeOrderBean vip = dataManager.makeOrderOfVip("102", "1").compose(RxUtils.handleResult()).blockingFirst();
        MakeOrderBean coder = dataManager.makeOrderOfCoder("201", "2").compose(RxUtils.handleResult()).blockingFirst();
        assertNotEquals(2, payStatus(dataManager, vip.getOrder_sn()));
        assertNotEquals(2, payStatus(dataManager, coder.getOrder_sn()));
        assertEquals(0, dataManager.userDetail().compose(RxUtils.handleResult()).blockingFirst().getVip_end_time());

        Backend.markPaid(vip.getOrder_sn());
        assertEquals(2, payStatus(dataManager, vip.getOrder_sn()));
        long vipEnd = dataManager.userDetail().compose(RxUtils.handleResult()).blockingFirst().getVip_end_time();
        assertTrue(vipEnd * 1000L > System.currentTimeMillis());
    }

    @Test
    public void refusedRequestToastsTheBackendMessage() throws Exception {
        Forget1Activity view = Robolectric.buildActivity(Forget1Activity.class).setup().get();
        DataManager.getInstance().callbackGetOrderDetail1("NO-SUCH-ORDER")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<CallbackGetOrderDetailBean>(view) {
                    @Override
                    public void onNext(CallbackGetOrderDetailBean bean) {
                        fail("an unknown order was answered");
                    }
                });
        // The answer comes back on the main looper.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
    }
}
