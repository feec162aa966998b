package cn.misatix.data.chatrecoverlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.misatix.data.chatrecoverlib.mvp.checkrecover.CheckRecoverActivity;
import cn.misatix.data.chatrecoverlib.mvp.checkrecover.CheckRecoverNewActivity;
import cn.misatix.data.chatrecoverlib.mvp.checkrecover.CheckRecoverV2Activity;
import cn.misatix.data.chatrecoverlib.mvp.checkrecover.CheckResultActivity;
import cn.misatix.data.http.core.bean.other.RecoverPageCheckConfigBean;
import cn.misatix.data.http.core.bean.other.RecoverPageConfigBean;
import cn.tortavan.phone.recovery.R;
import testsupport.Screens;

/**
 * The recovery check: the questionnaire comes from the backend's check configuration and leads
 * to the engineer order screen (straight when the score is above the bar, after the explanation
 * when not, or skipped); the check scan walks WeChat's folders and shows each path before the
 * score page, whose buttons lead to the backup screen or home.
 */
@RunWith(RobolectricTestRunner.class)
public class RecoveryCheckScreensTest {

    private static final String MAKEORDER = "cn.misatix.data.chatrecoverlib.mvp.makeorder.";

    private VoiceFixture wechatFiles;

    @BeforeClass
    public static void startBackend() {
        Screens.startBackend();
    }

    @After
    public void tearDown() {
        Screens.settle();
        if (wechatFiles != null) {
            wechatFiles.delete();
        }
    }

    private static <T extends Activity> T open(Class<T> screen, android.os.Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps one answer of one question, as laid out on the screen. */
    private static void answer(RecyclerView questions, int question, int answer) {
        ScreenTestSupport.layOut(questions);
        RecyclerView answers = questions.getChildAt(question).findViewById(R.id.rv_answer);
        ScreenTestSupport.layOut(answers);
        answers.getChildAt(answer).performClick();
    }

    private static Intent started(Activity activity) {
        Screens.waitFor("a started screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theQuestionnaireLeadsToTheEngineerOrder() {
        CheckRecoverV2Activity activity = open(CheckRecoverV2Activity.class, CheckRecoverV2Activity.buildArgs(3));
        Screens.waitFor("the questions", () -> activity.questionAdapter.getData().size() == 2 && activity.explainText != null);
        assertEquals("聊天记录是什么时候删除的？", activity.questionAdapter.getData().get(0).getQuestion());
        assertEquals(View.GONE, activity.coverLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.skipButton.getVisibility());

        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("请勾选所有问题", ShadowToast.getTextOfLatestToast());

        answer(activity.questionRecycler, 0, 0);
        answer(activity.questionRecycler, 1, 0);
        assertEquals(70, activity.questionAdapter.getTotalScore());
        activity.findViewById(R.id.tv_submit).performClick();
        Intent order = started(activity);
        assertEquals(MAKEORDER + "PayWxOrderV3Activity", order.getComponent().getClassName());
        assertEquals(3, order.getIntExtra("key_for_recover_type", 0));
    }

    @Test
    public void aLowScoreIsExplainedFirstAndSkipGoesStraightToTheOrder() {
        CheckRecoverV2Activity activity = open(CheckRecoverV2Activity.class, CheckRecoverV2Activity.buildArgs(2));
        Screens.waitFor("the questions", () -> activity.questionAdapter.getData().size() == 2 && activity.explainText != null);
        answer(activity.questionRecycler, 0, 2);
        answer(activity.questionRecycler, 1, 1);
        assertEquals(10, activity.questionAdapter.getTotalScore());

        activity.findViewById(R.id.tv_submit).performClick();
        assertTrue(activity.explainDialog.dialog.isShowing());
        assertEquals("数据恢复说明", activity.explainDialog.contentView.getText().toString());
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
        activity.explainDialog.view.findViewById(R.id.tv_try_order).performClick();
        assertEquals(MAKEORDER + "PayWxOrderV3Activity", started(activity).getComponent().getClassName());

        activity.findViewById(R.id.tv_skip).performClick();
        Intent order = started(activity);
        assertEquals(MAKEORDER + "PayWxOrderV3Activity", order.getComponent().getClassName());
        assertEquals(2, order.getIntExtra("key_for_recover_type", 0));
    }

    @Test
    public void theOlderQuestionnaireHandsTheAnswersToTheOrderItsPageConfigNames() {
        // Its loading icon spins for ever, and Robolectric steps an endless animation without
        // end: the screen is made without being shown and with the frames held.
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckRecoverNewActivity.class)
                .putExtras(CheckRecoverNewActivity.buildArgs(2));
        CheckRecoverNewActivity activity = Robolectric.buildActivity(CheckRecoverNewActivity.class, intent).create().start().get();
        Screens.waitFor("the questions", () -> activity.questionAdapter.getData().size() == 2);
        answer(activity.questionList, 0, 0);
        answer(activity.questionList, 1, 0);
        activity.findViewById(R.id.btn_check).performClick();

        Intent order = started(activity);
        assertEquals(MAKEORDER + "PayWxOrderActivity", order.getComponent().getClassName());
        assertEquals(2, order.getIntExtra("key_for_recover_type", 0));
        assertEquals("好友是什么时候删除的？【一周内】;删除后是否换过手机？【没有】", order.getStringExtra("key_for_check_result"));
        RecoverPageConfigBean config = (RecoverPageConfigBean) order.getSerializableExtra("key_for_config_data");
        assertEquals(2, config.getRecover_way_page_status().getStatus());
    }

    @Test
    public void theCheckScanShowsWeChatsPathsThenTheScore() {
        wechatFiles = new VoiceFixture();
        CheckRecoverActivity activity = open(CheckRecoverActivity.class, null);
        Screens.waitFor("the questions", () -> activity.questionAdapter.getData().size() == 2);
        assertEquals(View.GONE, activity.checkAnimLayout.getVisibility());

        answer(activity.questionRecycler, 0, 0);
        answer(activity.questionRecycler, 1, 0);
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals(View.VISIBLE, activity.checkAnimLayout.getVisibility());

        Intent result = started(activity);
        assertEquals(CheckResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(80, result.getIntExtra(CheckResultActivity.KEY_SCORE, 0));
        RecoverPageCheckConfigBean.HintTextBean hint =
                (RecoverPageCheckConfigBean.HintTextBean) result.getSerializableExtra(CheckResultActivity.KEY_HIT);
        assertEquals("恢复建议", hint.getTitle());

        List<String> shown = activity.checkAnimAdapter.getData();
        assertEquals(6, shown.size());
        assertTrue(shown.contains(wechatFiles.recentA.getPath()));
        assertTrue(shown.contains(wechatFiles.recentB.getPath()));
        assertEquals("检测完成！！！！", shown.get(5));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theScorePageLeadsToTheBackupScreenOrHome() {
        RecoverPageCheckConfigBean.HintTextBean hint = new Gson().fromJson(
                "{\"title\":\"恢复建议\",\"content_list\":[\"少用手机\",\"勿清缓存\"]}", RecoverPageCheckConfigBean.HintTextBean.class);
        CheckResultActivity high = open(CheckResultActivity.class, CheckResultActivity.buildArgs(80, hint));
        assertEquals("80%", high.scoreText.getText().toString());
        assertEquals("恢复成功率较高，点击去恢复", high.descText.getText().toString());
        assertEquals("少用手机\n勿清缓存\n", high.hintText.getText().toString());
        assertEquals(View.VISIBLE, high.recoverButtons.getVisibility());
        high.findViewById(R.id.tv_recover).performClick();
        Intent backup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("cn.misatix.data.chatrecoverlib.mvp.backup.BackUpNewV7Activity", backup.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, backup.getFlags());
        assertTrue(high.isFinishing());

        CheckResultActivity low = open(CheckResultActivity.class, CheckResultActivity.buildArgs(5, hint));
        assertEquals("恢复成功率低，不建议恢复", low.descText.getText().toString());
        assertEquals(View.GONE, low.recoverButtons.getVisibility());
        assertEquals(View.VISIBLE, low.lowScoreLayout.getVisibility());
        low.findViewById(R.id.tv_go_home1).performClick();
        Intent home = shadowOf(low).getNextStartedActivity();
        assertEquals("cn.tortavan.phone.recovery.ui.main.activity.MainZxhActivity", home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("tab", -1));
    }
}
