package cn.misatix.data.ordercoder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.ui.main.activity.ArtificialDataCheckoutZxhActivity;
import testsupport.Orders;

/**
 * The recovery questionnaire (both copies): every question must be answered, the answers pick the
 * engineer dialog's text, and "view the engineers" opens the engineer list.
 */
@RunWith(RobolectricTestRunner.class)
public class ArtificialDataCheckoutTest {

    private ActivityController<? extends Activity> controller;

    @After
    public void tearDown() {
        testsupport.Screens.settle();
        controller.destroy();
    }

    private static void answer(Activity activity, int... answers) {
        for (int answer : answers) {
            ((RadioButton) activity.findViewById(answer)).setChecked(true);
        }
    }

    private static void checkQuestionnaire(Activity activity) {
        Orders.tap(activity, R.id.btn_checkout);
        assertEquals("请填写完问题1再开始检测", Orders.toast());
        answer(activity, R.id.rb_1_yes, R.id.rb_2_no);
        Orders.tap(activity, R.id.btn_checkout);
        assertEquals("请填写完问题3再开始检测", Orders.toast());
        answer(activity, R.id.rb_3_2, R.id.rb_4_3);
        Orders.tap(activity, R.id.btn_checkout);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.dialog_engineer_content_2),
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_cancel).performClick();
        Intent next = Orders.nextScreen(activity);
        assertEquals(CoderListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void questionnaireLeadsToTheEngineerList() {
        controller = Robolectric.buildActivity(ArtificialDataCheckoutActivity.class).setup();
        checkQuestionnaire(controller.get());
    }

    @Test
    public void theThirdAnswerToQuestionThreeCounts() {
        controller = Robolectric.buildActivity(ArtificialDataCheckoutActivity.class).setup();
        answer(controller.get(), R.id.rb_1_yes, R.id.rb_2_no, R.id.rb_3_3, R.id.rb_4_3);
        Orders.tap(controller.get(), R.id.btn_checkout);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void mainScreensQuestionnaireLeadsToTheEngineerList() {
        controller = Robolectric.buildActivity(ArtificialDataCheckoutZxhActivity.class).setup();
        checkQuestionnaire(controller.get());
    }
}
