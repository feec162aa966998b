package cn.tortavan.phone.recovery.ui.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.tortavan.phone.recovery.R;
import testsupport.Screens;

/**
 * Feedback: sent through the screen and its presenter, then listed back from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFeedBackActivityTest {

    private ActivityController<MyFeedBackActivity> controller;

    @BeforeClass
    public static void startBackend() {
        Screens.startBackend();
    }

    @After
    public void tearDown() {
        Screens.settle();
        controller.destroy();
    }

    private MyFeedBackActivity open() {
        controller = Robolectric.buildActivity(MyFeedBackActivity.class).setup();
        return controller.get();
    }

    @Test
    public void feedbackWithTextIsAddedAndListed() {
        Screens.signIn("feedback-add");
        MyFeedBackActivity activity = open();
        Screens.waitFor("empty list", () -> activity.emptyContainer.getVisibility() == android.view.View.VISIBLE);

        activity.detailText.setText("恢复的照片无法打开");
        activity.relationText.setText("13800000009");
        activity.findViewById(R.id.btn_submit).performClick();
        Screens.waitFor("the list", () -> activity.adapter.getData().size() == 1);

        assertEquals("恢复的照片无法打开", activity.adapter.getData().get(0).getContent());
        assertEquals("13800000009", activity.adapter.getData().get(0).getRelation());
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.detailText.getText().toString());
        assertEquals(android.view.View.GONE, activity.emptyContainer.getVisibility());
    }

    @Test
    public void emptyTextIsRefusedAndNothingIsSent() {
        Screens.signIn("feedback-empty");
        MyFeedBackActivity activity = open();
        activity.relationText.setText("qq 10001");
        activity.findViewById(R.id.btn_submit).performClick();
        Screens.waitFor("toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(DataManager.getInstance().feedBackList(1).compose(RxUtils.handleResult()).blockingFirst().isEmpty());
    }
}
