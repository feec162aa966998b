package cn.misatix.data.ordercoder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.ordercoder.bean.CoderBean;
import cn.tortavan.phone.recovery.R;
import start.Phone;
import testsupport.Orders;
import testsupport.Screens;

/**
 * Disk and photo recovery: the engineers come from the app's asset list, the topic picker filters
 * them, and an engineer's page either books a free detection or, when the engineer service asks
 * for it ("3"), has the detection fee paid, which stays unpaid until the backend has it paid.
 */
@RunWith(RobolectricTestRunner.class)
public class DiskRecoveryTest {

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

    private static List<String> names(List<CoderBean> coders) {
        List<String> names = new ArrayList<>();
        for (CoderBean coder : coders) {
            names.add(coder.getName());
        }
        return names;
    }

    /**
     * Picks the topic on the filter screen and opens the list it leads to.
     */
    private CoderListActivity pickTopic(int topic) {
        CoderFileterActivity filter = open(CoderFileterActivity.class, new Intent());
        assertEquals(9, filter.filterAdapter.getData().size());
        Orders.tap(filter, R.id.tv_next);
        assertEquals("请选择匹配条件", Orders.toast());
        Orders.tapRow(filter, filter.recyclerView, topic);
        assertTrue(filter.filterItems.get(topic).isSelected());
        Orders.tap(filter, R.id.tv_next);
        return open(CoderListActivity.class, Orders.nextScreen(filter));
    }

    @Test
    public void listsTheAssetEngineersAndFiltersThemByTopic() {
        CoderListActivity all = open(CoderListActivity.class,
                new Intent().putExtras(CoderListActivity.createFilterArgs(new ArrayList<>())));
        assertEquals(List.of("王工", "李工", "张工"), names(all.coderAdapter.getData()));

        // "找回附件" (attachments): only the engineers whose description names it.
        CoderListActivity list = pickTopic(5);
        assertEquals(List.of("找回附件"), list.filterList);
        assertEquals(List.of("王工", "李工"), names(list.coderAdapter.getData()));
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-mdpi")
    public void eachDiskTileOnTheHomeListsTheEngineersForThatDisk() {
        // Page status 4 is the home with the disk tiles.
        Backend.configure("page_status", "4");
        Phone phone = new Phone();
        try {
            phone.launch();
            phone.tap("tv_btn_agree");
            String[][] tiles = {{"ll_container_pc_recover", "[王工]"}, {"ll_container_sd", "[李工, 张工]"},
                    {"ll_container_upan", "[李工, 张工]"}, {"ll_container_ydyp", "[王工, 李工]"}};
            for (String[] tile : tiles) {
                assertTrue(tile[0], phone.tap(tile[0]));
                assertTrue(phone.tap("tv_sure")); // 联系工程师
                CoderListActivity list = (CoderListActivity) phone.top();
                assertEquals(tile[0], tile[1], names(list.coderAdapter.getData()).toString());
                assertTrue(phone.tap("iv_navigation_bar_left"));
            }
        } finally {
            Backend.configure("page_status", null);
            phone.close();
        }
    }

    @Test
    public void freeDetectionBookingLeadsToTheBookedPage() {
        Screens.signIn("disk-free");
        CoderListActivity list = pickTopic(6);
        assertEquals(List.of("张工"), names(list.coderAdapter.getData()));
        Orders.tapRow(list, list.coderRecycler, 0);
        CoderDetailActivity detail = open(CoderDetailActivity.class, Orders.nextScreen(list));
        assertEquals("张工", detail.mTvName.getText().toString());
        assertEquals("找回短信", detail.mEdContent.getText().toString());

        Orders.type(detail, R.id.et_phone, "13300133000");
        Orders.type(detail, R.id.et_qq, "0123");
        Orders.tap(detail, R.id.ll_container_pay);
        assertEquals("请输入正确的QQ号码", Orders.toast());
        Orders.type(detail, R.id.et_qq, "10001");
        Orders.tap(detail, R.id.ll_container_pay);
        Screens.waitFor("the booking", detail::isFinishing);
        Intent booked = Orders.nextScreen(detail);
        assertEquals(PreorDerActivity.class.getName(), booked.getComponent().getClassName());
        PreorDerActivity done = open(PreorDerActivity.class, booked);
        assertEquals("预约成功，工程师将在工作时间内尽快与您联系", ((TextView) done.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void paidDetectionStaysUnpaidUntilTheBackendHasItPaid() {
        SPCommonUtil.set("engineer_service_status", "3");
        Screens.signIn("disk-paid");
        CoderListActivity list = pickTopic(2);
        Orders.tapRow(list, list.coderRecycler, 0);
        CoderDetailActivity detail = open(CoderDetailActivity.class, Orders.nextScreen(list));
        assertEquals("检测费：¥30.00", detail.mTvPrice.getText().toString());
        Screens.waitFor("the goods", () -> detail.goods_price_array != null);

        Orders.type(detail, R.id.et_phone, "13300133001");
        Orders.type(detail, R.id.et_qq, "20002");
        Orders.tap(detail, R.id.ll_container_pay);
        assertTrue(detail.mPayPopup.isShowing());
        Orders.tap(detail, detail.mPayPopup.getContentView().findViewById(R.id.ll_pay_alipay));
        Screens.waitFor("the order", () -> detail.orderSn != null);
        Orders.waitToast(detail.getString(R.string.toast_no_alipay));
        assertEquals(1, Orders.payStatus(detail.orderSn));

        // The screen's own check after the wait: unpaid.
        Orders.clearToasts();
        detail.updateCountdown();
        Orders.waitToast("支付失败");
        assertTrue(!detail.isFinishing());

        Backend.markPaid(detail.orderSn);
        detail.updateCountdown();
        Screens.waitFor("the paid page", detail::isFinishing);
        Intent paid = Orders.nextScreen(detail);
        assertEquals(PaySuccessActivity.class.getName(), paid.getComponent().getClassName());
        PaySuccessActivity done = open(PaySuccessActivity.class, paid);
        assertEquals("支付成功，工程师将在工作时间内尽快与您联系", ((TextView) done.findViewById(R.id.tv_content)).getText().toString());
    }
}
