package cn.tortavan.phone.recovery.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.view.View;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.common.RxBus;
import backend.Backend;
import cn.misatix.data.business.base.mvp.webview.CommonStaticLoadWebviewActivity;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.ordercoder.activity.OrderWxRecoverActivity;
import cn.tortavan.phone.recovery.app.ZxhApp;
import cn.tortavan.phone.recovery.ui.login.AccountActivity;
import cn.tortavan.phone.recovery.ui.main.activity.MainZxhActivity;
import cn.tortavan.phone.recovery.ui.main.activity.MyPageZxhActivity;
import cn.tortavan.phone.recovery.ui.main.activity.OrderActivity;
import cn.tortavan.phone.recovery.ui.my.activity.AppSetActivity;
import cn.tortavan.phone.recovery.ui.my.activity.BuyVipActivity;
import cn.tortavan.phone.recovery.ui.my.activity.MyFeedBackActivity;
import com.zld.inlandlib.ui.CommonWebviewActivity;
import start.Phone;
import testsupport.Screens;

/**
 * The my tab, reached from the launcher: what a guest and a signed-in user see, and where each row
 * leads.
 */
@RunWith(RobolectricTestRunner.class)
public class MyZxhFragmentTest {

    private Phone phone;
    private MyZxhFragment my;

    @BeforeClass
    public static void startBackend() {
        Screens.startBackend();
    }

    @Before
    public void toMyTab() {
        phone = new Phone();
        phone.launch();
        phone.tap("tv_btn_agree");
        phone.tap("ll_tab_my");
        my = ((MainZxhActivity) phone.top()).myFragment;
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /** Taps the row and comes back to the main screen; the screen it opened. */
    private Class<?> open(String row) {
        int before = phone.history.size();
        assertTrue(row, phone.tap(row));
        Class<?> opened = phone.history.size() > before ? phone.history.get(before).getClass() : null;
        while (!(phone.top() instanceof MainZxhActivity)) {
            phone.top().finish();
            phone.settle();
        }
        return opened;
    }

    @Test
    public void aGuestIsAskedToSignInAndEachRowOpensItsScreen() {
        assertEquals(View.VISIBLE, my.tvLogout.getVisibility());
        assertEquals(View.GONE, my.tvUid.getVisibility());
        assertEquals("开通会员", my.tvVipCardTitle.getText().toString());
        assertEquals("v1.0.0", my.tvVersion.getText().toString());

        assertEquals(AccountActivity.class, open("tv_logout"));
        assertEquals(AccountActivity.class, open("iv_header"));
        assertEquals(AccountActivity.class, open("ll_item_free_use"));
        assertEquals(MyFeedBackActivity.class, open("ll_item_feedback"));
        assertEquals(AppSetActivity.class, open("ll_item_setting"));
        assertEquals(AppSetActivity.class, open("iv_set"));
        assertEquals(OrderWxRecoverActivity.class, open("ll_wx_recover"));
        assertEquals(BuyVipActivity.class, open("ll_vip"));
        assertEquals("主动触发_个人中心", phone.last(BuyVipActivity.class).getIntent().getStringExtra("key_click_postion"));
        assertEquals(CommonStaticLoadWebviewActivity.class, open("ll_item_help"));
        assertEquals("http://127.0.0.1:18090/static/help.html",
                phone.last(CommonStaticLoadWebviewActivity.class).getIntent().getExtras().get("key_url"));
        assertEquals(CommonWebviewActivity.class, open("ll_item_service"));
        assertEquals("http://127.0.0.1:18090/static/service.html",
                phone.last(CommonWebviewActivity.class).getIntent().getStringExtra(CommonWebviewActivity.KEY_URL));

        // Outside the app: the store page to praise it, the agreement and privacy pages.
        open("ll_item_zan");
        assertEquals("market://details?id=cn.tortavan.phone.recovery", last().getDataString());
        open("ll_item_privacy_policy");
        assertEquals(Intent.ACTION_VIEW, last().getAction());
        open("ll_item_useragreement");
        assertEquals(Intent.ACTION_VIEW, last().getAction());

        ShadowToast.reset();
        open("ll_item_version");
        assertTrue(ShadowToast.showedToast("您当前是最新版本"));
    }

    private Intent last() {
        return phone.leftTheApp.get(phone.leftTheApp.size() - 1);
    }

    @Test
    public void aSignedInUserSeesTheirAccountVipStateAndOrders() {
        String userId = Screens.signIn("my-tab");
        RxBus.getDefault().post(new LoginEvent());
        phone.settle();
        assertEquals(View.VISIBLE, my.llContainerLogin.getVisibility());
        assertEquals(View.GONE, my.tvLogout.getVisibility());
        assertEquals("测试my-tab", my.tvName.getText().toString());
        assertEquals("uid：" + userId, my.tvUid.getText().toString());
        assertEquals("开通会员", my.tvVipCardTitle.getText().toString());
        assertEquals(View.GONE, my.tvOrder.getVisibility());

        // A paid VIP order: pull to refresh shows the membership.
        MakeOrderBean vip = DataManager.getInstance().makeOrderOfVip("102", "1").compose(RxUtils.handleResult()).blockingFirst();
        Backend.markPaid(vip.getOrder_sn());
        my.swipeRefreshLayout.setRefreshing(true);
        my.presenter.refreshData();
        phone.settle();
        assertEquals("尊贵会员", my.tvVipCardTitle.getText().toString());
        assertEquals("立即续费", my.tvKt.getText().toString());
        assertTrue(my.tvVipEndtime.getText().toString().startsWith("会员有效期至:"));
        assertEquals(View.VISIBLE, my.ivVipMarkGold.getVisibility());

        // A booked recovery: after the next start the tab links to the orders.
        DataManager.getInstance().makeOrderOfRecovery("3", "2", "13800000000", "", "", "", "", "", "", "", "0")
                .compose(RxUtils.handleResult()).blockingFirst();
        phone.close();
        phone = new Phone();
        ZxhApp.getInstance().initSdks();
        phone.launch();
        phone.tap("ll_tab_my");
        my = ((MainZxhActivity) phone.top()).myFragment;
        assertEquals(View.VISIBLE, my.tvOrder.getVisibility());
        assertEquals(OrderActivity.class, open("tv_order"));
    }

    @Test
    public void theHelpServicePrivacyAndAgreementRowsShowTheirPages() throws Exception {
        String[][] rows = {{"ll_item_help", "帮助中心"}, {"ll_item_service", "联系客服"},
                {"ll_item_privacy_policy", "隐私政策"}, {"ll_item_useragreement", "用户协议"}};
        for (String[] row : rows) {
            int left = phone.leftTheApp.size();
            assertTrue(phone.tap(row[0]));
            // A page in the app, or one the phone's browser opens.
            String url = phone.leftTheApp.size() > left ? last().getDataString()
                    : shadowOf(((CommonWebviewActivity) phone.top()).webView).getLastLoadedUrl();
            String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(url, page.contains("<title>" + row[1] + "</title>"));
            while (!(phone.top() instanceof MainZxhActivity)) {
                phone.top().finish();
                phone.settle();
            }
        }
    }

    @Test
    public void sharingHandsTheAppsLinkToTheChosenApp() throws Exception {
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        shadowOf(phone.app.getPackageManager()).addActivityIfNotPresent(wechat);
        shadowOf(phone.app.getPackageManager()).addIntentFilterForActivity(wechat, send);

        assertTrue(phone.tap("ll_item_share"));
        assertTrue(my.sharePopup.isShowing());
        assertEquals(View.GONE, my.sharePopup.fileRow.getVisibility());
        assertTrue(phone.tap("ll_share_wechat"));
        Intent shared = last();
        assertEquals("com.tencent.mm", shared.getPackage());
        assertEquals("手机数据恢复\n误删的照片、视频、文档和聊天记录，一键找回\nhttp://127.0.0.1:18090/static/download.html",
                shared.getStringExtra(Intent.EXTRA_TEXT));

        // The popup closed; QQ is not on this phone.
        assertTrue(!my.sharePopup.isShowing());
        ShadowToast.reset();
        assertTrue(phone.tap("ll_item_share"));
        assertTrue(phone.tap("ll_share_qq"));
        assertTrue(ShadowToast.showedToast("未安装QQ"));
    }

    @Test
    public void theHomeTabsSettingsIconOpensTheMyPageWhichGoesBack() {
        phone.tap("ll_tab_home");
        assertTrue(phone.tap("iv_set"));
        MyPageZxhActivity page = (MyPageZxhActivity) phone.top();
        assertTrue(phone.describe().contains("登录/注册"));
        assertTrue(phone.tap("iv_nav_back"));
        assertTrue(page.isFinishing());
        assertEquals(MainZxhActivity.class, phone.top().getClass());
    }
}
