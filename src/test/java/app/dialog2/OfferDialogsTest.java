package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.tortavan.phone.recovery.R;

@RunWith(RobolectricTestRunner.class)
public class OfferDialogsTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<String> heard = new ArrayList<>();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void promotionShowsTheDiscountAndPaysWithTheChosenChannel() {
        SPCommonUtil.set("time_interval", "600");
        SPCommonUtil.set("show_pay_channel", "1,0,1");
        PromotionDialog dialog = new PromotionDialog(activity, activity, "原价38元", "28", "月度会员");
        dialog.setOnDialogClickListener(new PromotionDialog.PromotionListener() {
            @Override
            public void onPayConfirm(int channel) {
                heard.add("pay " + channel);
            }

            @Override
            public void cancel() {
                heard.add("cancel");
            }
        });
        SPCommonUtil.set("show_promotiondialog", System.currentTimeMillis());
        dialog.show();
        idle();
        assertEquals("10元", dialog.priceText.getText().toString());
        assertEquals("原价¥38元", dialog.oldPriceText.getText().toString());
        assertEquals("注：10元优惠券仅限月度会员商品使用，10分钟内有效", dialog.hintText.getText().toString());
        assertEquals(View.GONE, dialog.wxH5Layout.getVisibility());

        dialog.payContainer.performClick();
        dialog.aliLayout.performClick();
        dialog.payContainer.performClick();
        dialog.closeButton.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(dialog.countdownDisposable.isDisposed());
        assertEquals(List.of("pay 1", "pay 2", "cancel"), heard);
    }

    @Test
    public void vipDialogsShowTheirTextsAndForwardTheirButtons() {
        RepairOpenVipDialog repair = new RepairOpenVipDialog(activity);
        repair.setOnDialogClickListener(new RepairOpenVipDialog.RepairVipListener() {
            @Override public void close() { heard.add("repair close"); }
            @Override public void onOpenVip() { heard.add("repair vip"); }
            @Override public void onTry() { heard.add("repair try"); }
        });
        repair.updateContent(true, "可免费试用一次", "开通会员后不限次数使用", "免费试用", "开通会员");
        repair.show();
        idle();
        assertEquals("可免费试用一次", repair.tv_hint.getText().toString());
        assertEquals("开通会员", repair.tv_btn_open_vip.getText().toString());
        repair.tv_btn_try.performClick();
        repair.animationView.performClick();
        repair.dialog.findViewById(R.id.iv_close).performClick();

        VipGuideDialog guide = new VipGuideDialog(activity);
        guide.setOnDialogClickListener(new VipGuideDialog.VipGuideListener() {
            @Override public void onClose() { heard.add("guide close"); }
            @Override public void onComment() { heard.add("guide comment"); }
        });
        guide.show();
        idle();
        assertEquals(activity.getString(R.string.dialog_fivestart_hit), ((TextView) guide.dialog.findViewById(R.id.tv_dialog_hit)).getText().toString());
        guide.dialog.findViewById(R.id.ll_btn_go_comment).performClick();

        VipGuideDialog2 guide2 = new VipGuideDialog2(activity);
        guide2.setOnDialogClickListener(new VipGuideDialog2.VipGuideListener() {
            @Override public void onCommentClick() { heard.add("guide2 comment"); }
            @Override public void onCloseClick() { heard.add("guide2 close"); }
        });
        guide2.show();
        idle();
        guide2.dialog.findViewById(R.id.iv_dialog_cansel).performClick();

        VipGuideHuaweiDialog huawei = new VipGuideHuaweiDialog(activity);
        huawei.setOnDialogClickListener(new VipGuideHuaweiDialog.VipGuideHuaweiListener() {
            @Override public void onCommentClick() { heard.add("huawei comment"); }
            @Override public void onCloseClick() { heard.add("huawei close"); }
        });
        huawei.show();
        idle();
        assertEquals(activity.getString(R.string.dialog_fivestart_content_huawei), ((TextView) huawei.dialog.findViewById(R.id.tv_send_vip_content)).getText().toString());
        huawei.dialog.findViewById(R.id.ll_btn_go_comment).performClick();

        assertEquals(List.of("repair try", "repair vip", "repair close", "guide comment", "guide2 close", "huawei comment"), heard);
    }
}
