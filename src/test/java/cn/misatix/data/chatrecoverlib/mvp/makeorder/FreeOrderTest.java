package cn.misatix.data.chatrecoverlib.mvp.makeorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.misatix.data.http.core.bean.order.RecoveryOrderBean;
import cn.tortavan.phone.recovery.R;
import testsupport.Orders;
import testsupport.Screens;

/**
 * The free booking form (FreeWxOrderV2) and the free consult of the order pages: both check the
 * phone number, wait a second and show their result; neither sends anything to the backend, as
 * the code has it.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeOrderTest {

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

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private static void waitASecond() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void freeFormIsBuiltFromItsConfigAndShowsTheBookedDialog() {
        Screens.signIn("free-form");
        FreeWxOrderV2Activity activity = open(FreeWxOrderV2Activity.class, new Intent(RuntimeEnvironment.getApplication(), FreeWxOrderV2Activity.class));
        Screens.waitFor("the form (ck63)", () -> activity.config != null);
        assertEquals("免费人工恢复", activity.titleText.getText().toString());
        assertEquals("免费预约", activity.submitButton.getText().toString());
        assertEquals(2, activity.explainAdapter.getData().size());
        assertEquals(3, activity.recoverTypeAdapter.getData().size());
        assertEquals(View.VISIBLE, activity.recoverTypeLayout.getVisibility());
        assertEquals(2, activity.recoverType);
        Orders.tapRow(activity, activity.recoverTypeRecycler, 2);
        assertEquals(16, activity.recoverType);

        Orders.tap(activity, R.id.ll_container_pay);
        assertEquals("请输入手机号", Orders.toast());
        Orders.type(activity, R.id.et_phone, "12800128000");
        Orders.tap(activity, R.id.ll_container_pay);
        assertEquals("请输入正确的手机号码", Orders.toast());

        int before = Orders.recoveryOrders().size();
        Orders.type(activity, R.id.et_phone, "13800128000");
        Orders.tap(activity, R.id.ll_container_pay);
        // The confirm step sends the booking; the backend's answer shows the success dialog.
        Orders.tap(activity.confirmDialog.dialog, R.id.tv_sure);
        Screens.waitFor("the booking", () -> activity.succeedDialog != null && activity.succeedDialog.dialog.isShowing());
        assertEquals("预约成功", activity.succeedDialog.titleView.getText().toString());
        assertEquals("工程师将在24小时内电话联系您，请保持电话畅通", activity.succeedDialog.contentView.getText().toString());
        List<RecoveryOrderBean> orders = Orders.recoveryOrders();
        assertEquals(before + 1, orders.size());
        assertEquals(16, orders.get(0).getRecover_type());
    }

    @Test
    public void freeFormsPaidEntryLeadsToThePaidOrderOfTheType() {
        Screens.signIn("free-paid");
        FreeWxOrderV2Activity activity = open(FreeWxOrderV2Activity.class, new Intent(RuntimeEnvironment.getApplication(), FreeWxOrderV2Activity.class)
                .putExtras(FreeWxOrderV2Activity.buildArguments(3, "聊天记录")));
        Screens.waitFor("the form (ck63)", () -> activity.config != null);
        assertEquals("免费人工恢复-聊天记录", activity.titleText.getText().toString());
        assertEquals(View.GONE, activity.recoverTypeLayout.getVisibility());
        assertEquals("付费加急恢复", activity.freeOrderButton.getText().toString());

        Orders.tap(activity, R.id.rl_free_order);
        Intent next = Orders.nextScreen(activity);
        assertEquals(PayWxOrderV3Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra(PayWxOrderV3Activity.KEY_RECOVER_TYPE, 0));
    }

    @Test
    public void orderPagesFreeConsultShowsTheResultPage() {
        Screens.signIn("free-consult");
        PayWxOrderV3Activity order = open(PayWxOrderV3Activity.class, new Intent(RuntimeEnvironment.getApplication(), PayWxOrderV3Activity.class)
                .putExtras(PayWxOrderV3Activity.buildRecoverTypeBundle(3)));
        Screens.waitFor("the consult entry", () -> order.freeOrderConfig != null);
        assertEquals("免费咨询工程师", order.freeOrderTitle.getText().toString());

        Orders.tap(order, R.id.rl_free_order);
        assertTrue(order.freeOrderDialog.isShowing());
        order.freeOrderDialog.phoneEdit.setText("1380012");
        Orders.tap(order, order.freeOrderDialog.contentView.findViewById(R.id.ll_container_pay));
        assertEquals("请输入正确的手机号码", Orders.toast());
        order.freeOrderDialog.phoneEdit.setText("13800120000");
        Orders.tap(order, order.freeOrderDialog.contentView.findViewById(R.id.ll_container_pay));
        waitASecond();
        Intent next = Orders.nextScreen(order);
        assertEquals(FreeOrderResultActivity.class.getName(), next.getComponent().getClassName());

        FreeOrderResultActivity result = open(FreeOrderResultActivity.class, next);
        Orders.tap(result, R.id.tv_back_home);
        assertTrue(result.isFinishing());
        Intent home = Orders.nextScreen(result);
        assertEquals("cn.tortavan.phone.recovery.ui.main.activity.MainZxhActivity", home.getComponent().getClassName());
        assertEquals(1, home.getIntExtra("tab", -1));
    }

    @Test
    public void orderResultPageGoesHomeAndHasTheOrderListRefreshed() {
        List<Object> events = new ArrayList<>();
        io.reactivex.disposables.Disposable subscription = app.common.RxBus.getDefault()
                .toObservable(cn.misatix.data.chatrecoverlib.core.event.UpdateOrderListEvent.class).subscribe(events::add);
        OrderResultActivity result = open(OrderResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderResultActivity.class));
        Orders.tap(result, R.id.tv_back_home);
        subscription.dispose();
        assertTrue(result.isFinishing());
        assertEquals(1, events.size());
        assertEquals(1, Orders.nextScreen(result).getIntExtra("tab", -1));
    }
}
