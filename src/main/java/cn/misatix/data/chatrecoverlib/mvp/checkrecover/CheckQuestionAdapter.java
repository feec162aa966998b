/*
 * Lists questionnaire questions, each with its own three-column grid of answers, and reads back
 * the user's choices. All state is kept on the beans. Clicking an answer clears every answer of
 * that question, selects the clicked one and marks the question answered, which gives one choice
 * per question. getSelectedAnswers and getTotalScore then walk all beans to build a summary string
 * and a score sum.
 */
package cn.misatix.data.chatrecoverlib.mvp.checkrecover;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.misatix.data.http.core.bean.other.RecoverPageCheckConfigBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.tortavan.phone.recovery.R;

import org.jetbrains.annotations.NotNull;

public class CheckQuestionAdapter extends BaseQuickAdapter<RecoverPageCheckConfigBean.FormBean, BaseViewHolder> {


    public CheckQuestionAdapter() {
        super(R.layout.item_question);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, RecoverPageCheckConfigBean.FormBean item) {
        helper.setText(R.id.tv_title, item.getQuestion());
        RecyclerView recycler = helper.getView(R.id.rv_answer);
        recycler.setLayoutManager(new GridLayoutManager(recycler.getContext(), 3));
        // A fresh inner adapter is made on every bind, so nothing can be kept in it; the beans
        // carry selection across rebinding.
        CheckAnswerAdapter answerAdapter = new CheckAnswerAdapter();
        recycler.setAdapter(answerAdapter);
        answerAdapter.setNewInstance(item.getAnswer_list());
        answerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Clearing first keeps at most one selected answer per question.
                for (RecoverPageCheckConfigBean.FormBean.AnswerListBean answerListBean : answerAdapter.getData()) {
                    answerListBean.setSelect(false);
                }
                // The submit check in CheckRecoverActivity reads this flag; nothing here ever
                // clears it once set.
                item.setAnswerd(true);
                answerAdapter.getData().get(position).setSelect(true);
                answerAdapter.notifyDataSetChanged();
            }
        });
    }

    //获取选定的问题和答案，拼接成字符串
    public String getSelectedAnswers() {
        String str = "";
        for (RecoverPageCheckConfigBean.FormBean item : getData()) {
            for (RecoverPageCheckConfigBean.FormBean.AnswerListBean answerListBean : item.getAnswer_list()) {
                if (answerListBean.isSelect()) {
                    if (TextUtils.isEmpty(str)) {
                        // The result looks like "Q1【A】;Q2【B】": each question with its chosen
                        // answer in full-width brackets, joined by semicolons. Unanswered
                        // questions are skipped, and with nothing selected the result is "".
                        str = item.getQuestion() + "\u3010" + answerListBean.getAnswer() + "\u3011";
                    } else {
                        str += ";" + item.getQuestion() + "\u3010" + answerListBean.getAnswer() + "\u3011";
                    }
                }
            }
        }
        return str;
    }

    //获取总分
    public int getTotalScore() {
        int totalScore = 0;
        for (RecoverPageCheckConfigBean.FormBean item : getData()) {
            for (RecoverPageCheckConfigBean.FormBean.AnswerListBean answerListBean : item.getAnswer_list()) {
                if (answerListBean.isSelect()) {
                    // For example, selected answers scoring 5 and 3 give 8; unanswered questions
                    // add 0.
                    totalScore += answerListBean.getScore();
                }
            }
        }
        return totalScore;
    }
}
