package cn.misatix.data.chatrecoverlib.mvp.common.popwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.listener.OnViewClickListener;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.RecoverPageCheckConfigBean;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterSelectBean;
import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.ui.forgetxxx.Forget1Activity;

@RunWith(RobolectricTestRunner.class)
public class FilterPopupsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out so its rows exist, and returns row i. */
    private static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(i);
    }

    @Test
    public void levelPickerHandsBackTheOptionTapped() {
        BaseActivity activity = Robolectric.buildActivity(Forget1Activity.class).setup().get();
        List<FilterSelectBean> levels = Arrays.asList(new FilterSelectBean("全部", "", true, 0),
                new FilterSelectBean("高级工程师", "经验丰富", false, 4),
                new FilterSelectBean("中级工程师", "成功率高", false, 3));
        List<String> calls = new ArrayList<>();
        FilteOnlyOneSelectDatepicker picker = new FilteOnlyOneSelectDatepicker(activity, levels,
                new FilteOnlyOneSelectDatepicker.OnFilterSelectListener() {
                    @Override
                    public void dismiss() {
                        calls.add("dismiss");
                    }

                    @Override
                    public void onItemSelected(FilterSelectBean model, int position) {
                        calls.add(model.getFilterId() + "@" + position);
                    }
                });
        picker.showPopupWindow();
        idle();
        assertTrue(picker.isShowing());

        RecyclerView list = picker.findViewById(R.id.lv_main);
        View second = row(list, 1);
        assertEquals("高级工程师", ((TextView) second.findViewById(R.id.tv_file_info)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_filter_chose).getVisibility());
        second.findViewById(R.id.fl_pic).performClick();
        idle();

        assertEquals(Arrays.asList("dismiss", "4@1"), calls);
        assertEquals(1, picker.adapter.selectedPosition);
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_filter_chose).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.iv_filter_chose).getVisibility());
    }

    @Test
    public void checkPopScoresTheAnswersAndRefusesAnUnansweredForm() throws InterruptedException {
        BaseActivity activity = Robolectric.buildActivity(Forget1Activity.class).setup().get();
        RecoverPageCheckConfigBean config = new Gson().fromJson("{\"enable_recover_score\":60,\"skip_btn_show\":true,"
                + "\"form_3\":[{\"question\":\"何时删除\",\"answer_list\":[{\"answer\":\"今天\",\"score\":40},{\"answer\":\"一年前\",\"score\":5}]},"
                + "{\"question\":\"是否备份\",\"answer_list\":[{\"answer\":\"是\",\"score\":30},{\"answer\":\"否\",\"score\":0}]}]}",
                RecoverPageCheckConfigBean.class);
        List<String> results = new ArrayList<>();
        CheckRecoverPop pop = new CheckRecoverPop(activity);
        pop.setAnswerListener((score, answers, isSkip) -> results.add(score + "|" + answers + "|" + isSkip));
        pop.bindConfig(config, 3);
        pop.showPopupWindow();
        idle();
        assertEquals(View.VISIBLE, pop.skipButton.getVisibility());

        RecyclerView questions = pop.recyclerView;
        RecyclerView firstAnswers = row(questions, 0).findViewById(R.id.rv_answer);
        row(firstAnswers, 0).performClick();
        pop.contentView.findViewById(R.id.tv_submit).performClick();
        assertEquals("请回答所有问题", ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());

        RecyclerView secondAnswers = row(questions, 1).findViewById(R.id.rv_answer);
        row(secondAnswers, 0).performClick();
        Thread.sleep(OnViewClickListener.CLICK_INTERVAL + 50); // the submit button drops a second tap within the interval
        pop.contentView.findViewById(R.id.tv_submit).performClick();
        idle();
        assertEquals(Arrays.asList("70|何时删除【今天】;是否备份【是】|false"), results);
    }
}
