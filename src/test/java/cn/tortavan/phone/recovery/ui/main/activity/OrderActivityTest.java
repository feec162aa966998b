package cn.tortavan.phone.recovery.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.Backend;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import cn.misatix.data.chatrecoverlib.mvp.order.WxOrderDetailActivity;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.bean.order.RecoveryOrderBean;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.tortavan.phone.recovery.R;
import start.Phone;
import testsupport.Orders;
import testsupport.Screens;
import wxorder.WxOrderFragment;

/**
 * My orders: the list of the user's recovery orders from the backend, an order's detail, deleting
 * an order and rating the engineer of a finished one.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    private ActivityController<OrderActivity> controller;
    private ActivityController<WxOrderDetailActivity> detailController;

    @BeforeClass
    public static void startBackend() {
        Screens.startBackend();
    }

    /** Requests run in turn, so the list's two loads at opening land before a row is deleted. */
    @Before
    public void requestsInTurn() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        Screens.settle();
        if (detailController != null) {
            detailController.destroy();
        }
        controller.destroy();
        RxJavaPlugins.reset();
    }

    /**
     * A free booking (order type 3) and a paid order of goods 601, made as the order screens make
     * them; returns their order numbers, oldest first.
     */
    private static String[] makeOrders() {
        DataManager data = DataManager.getInstance();
        MakeOrderBean free = data.makeOrderOfRecovery("3", "2", "13800138000", "", "", "", "", "", "", "", "0")
                .compose(RxUtils.handleResult()).blockingFirst();
        MakeOrderBean paid = data.makeOrderOfRecovery("2", "3", "13800138000", "", "", "", "", "", "601", "2", "0")
                .compose(RxUtils.handleResult()).blockingFirst();
        return new String[]{free.getOrder_sn(), paid.getOrder_sn()};
    }

    private WxOrderFragment open() {
        controller = Robolectric.buildActivity(OrderActivity.class).setup();
        return controller.get().orderFragment;
    }

    private static View row(WxOrderFragment fragment, int position, int child) {
        Screens.waitFor("row " + position, () -> fragment.recyclerView.findViewHolderForAdapterPosition(position) != null);
        return fragment.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(child);
    }

    @Test
    public void listsTheUsersOrdersNewestFirstAndOpensOne() {
        Screens.signIn("orders-list");
        String[] sns = makeOrders();
        WxOrderFragment fragment = open();
        Screens.waitFor("the orders", () -> fragment.adapter.getData().size() == 2);
        List<RecoveryOrderBean> shown = fragment.adapter.getData();
        assertEquals(sns[1], shown.get(0).getSn());
        assertEquals("待支付", ((TextView) row(fragment, 0, R.id.tv_status)).getText().toString());
        assertEquals("￥99.00", ((TextView) row(fragment, 0, R.id.tv_price)).getText().toString());
        assertEquals("免费", ((TextView) row(fragment, 1, R.id.tv_price)).getText().toString());

        Orders.tap(controller.get(), fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        detailController = Robolectric.buildActivity(WxOrderDetailActivity.class, Orders.nextScreen(controller.get())).setup();
        WxOrderDetailActivity detail = detailController.get();
        Screens.waitFor("the order", () -> detail.order != null);
        assertEquals(sns[1], ((TextView) detail.findViewById(R.id.tv_no)).getText().toString());
        assertEquals("¥99.00", ((TextView) detail.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("待支付", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_evaluate).getVisibility());
    }

    @Test
    public void deletesAnOrderFromTheListAndTheBackend() {
        Screens.signIn("orders-delete");
        String[] sns = makeOrders();
        WxOrderFragment fragment = open();
        Screens.waitFor("the orders", () -> fragment.adapter.getData().size() == 2);

        View delete = row(fragment, 1, R.id.iv_del);
        Phone.swipe((View) delete.getParent(), -delete.getWidth() - 20);
        Orders.tap(controller.get(), delete);
        Orders.tap(fragment.deleteDialog, R.id.tv_dialog_right_btn);
        Orders.waitToast("删除成功");
        Screens.waitFor("the row gone", () -> fragment.adapter.getData().size() == 1);
        List<RecoveryOrderBean> left = Orders.recoveryOrders();
        assertEquals(1, left.size());
        assertEquals(sns[1], left.get(0).getSn());
    }

    @Test
    public void ratesTheEngineerOfAFinishedOrder() {
        Screens.signIn("orders-comment");
        String[] sns = makeOrders();
        Backend.finishByEngineer(sns[0]);
        WxOrderFragment fragment = open();
        Screens.waitFor("the orders", () -> fragment.adapter.getData().size() == 2);
        // Only the finished order offers a rating.
        assertEquals(View.GONE, row(fragment, 0, R.id.tv_evaluate).getVisibility());
        View evaluate = row(fragment, 1, R.id.tv_evaluate);
        assertEquals(View.VISIBLE, evaluate.getVisibility());
        assertEquals("已完成", ((TextView) row(fragment, 1, R.id.tv_status)).getText().toString());

        Orders.tap(controller.get(), evaluate);
        assertTrue(fragment.commentDialog.isShowing());
        assertTrue(fragment.commentDialog.engineerView.getText().toString().startsWith("工程师编号：GC"));
        fragment.commentDialog.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入评价内容", Orders.toast());
        fragment.commentDialog.ratingBar.setRating(4);
        fragment.commentDialog.contentEdit.setText("工程师很耐心");
        fragment.commentDialog.findViewById(R.id.tv_submit).performClick();
        Orders.waitToast("评论成功");
    }
}
