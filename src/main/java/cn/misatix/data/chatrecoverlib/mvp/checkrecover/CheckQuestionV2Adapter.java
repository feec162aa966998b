/*
 * Gives the same questionnaire behavior as CheckQuestionAdapter, bound to the item_question1 row
 * layout. Each question shows its answers in a three-column grid, and a click leaves exactly one
 * answer selected and marks the question answered. Because that state lives on the beans,
 * getSelectedAnswers and getTotalScore can rebuild the summary string and the score at any time by
 * scanning every question.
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

public class CheckQuestionV2Adapter extends BaseQuickAdapter<RecoverPageCheckConfigBean.FormBean, BaseViewHolder> {


    public CheckQuestionV2Adapter() {
        super(R.layout.item_question1);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, RecoverPageCheckConfigBean.FormBean item) {
        helper.setText(R.id.tv_title, item.getQuestion());
        RecyclerView recycler = helper.getView(R.id.rv_answer);
        recycler.setLayoutManager(new GridLayoutManager(recycler.getContext(), 3));
        // The inner adapter is recreated on each bind; selection survives rebinding only because
        // it is stored on the answer beans.
        CheckAnswerAdapter answerAdapter = new CheckAnswerAdapter();
        recycler.setAdapter(answerAdapter);
        answerAdapter.setNewInstance(item.getAnswer_list());
        answerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Deselecting everything before selecting the clicked position enforces a single
                // choice.
                for (RecoverPageCheckConfigBean.FormBean.AnswerListBean answerListBean : answerAdapter.getData()) {
                    answerListBean.setSelect(false);
                }
                // Marks the question answered; nothing in this adapter ever resets the flag.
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
                        // The first match starts the string without a separator, and later ones
                        // append ";". Two answered questions give "Q1【A】;Q2【B】", and no selection
                        // yields "".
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
                    // Only selected answers count, so with one choice per question this sums one
                    // score per answered question, for example 4 + 6 = 10.
                    totalScore += answerListBean.getScore();
                }
            }
        }
        return totalScore;
    }
}
