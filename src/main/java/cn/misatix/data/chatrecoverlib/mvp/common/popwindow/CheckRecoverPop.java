/*
 * Bottom popup that shows a questionnaire taken from a RecoverPageCheckConfigBean and reports the
 * outcome through OnAnswerListener. bindConfig picks the question list and header image from a
 * numeric parse type and shows or hides the skip button. Submit requires every question to be
 * answered and then passes the adapter's total score and selected answers. Skip passes zero, an
 * empty string and true. Both of these dismiss the popup before calling back. The close icon
 * dismisses it with no callback.
 */
package cn.misatix.data.chatrecoverlib.mvp.common.popwindow;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.chatrecoverlib.mvp.checkrecover.CheckQuestionAdapter;
import cn.misatix.data.http.core.bean.other.RecoverPageCheckConfigBean;
import cn.misatix.data.http.core.utils.ListUtils;

import app.listener.OnViewClickListener;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

import cn.tortavan.phone.recovery.R;

import app.util.ToastUtil;

public class CheckRecoverPop extends BasePopupWindow {

    /**
     * Holds the question list; its data is replaced only through bindConfig.
     */
    public CheckQuestionAdapter questionAdapter;
    public ImageView headerImage;
    public OnAnswerListener answerListener;
    /**
     * Last config passed to bindConfig; this class stores it but never reads it again.
     */
    public RecoverPageCheckConfigBean recoverConfig;
    public BaseActivity activity;
    public RecyclerView recyclerView;
    public TextView skipButton;
    public View contentView;

    public CheckRecoverPop(BaseActivity context) {
        super(context);
        this.activity = context;
        // 底部弹出
        setPopupGravity(Gravity.BOTTOM);
        initViews();
    }
    @Override
    public Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toShow();
    }
    @Override
    public Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    public final void initViews() {
        contentView = LayoutInflater.from(activity)
                .inflate(R.layout.pop_check_recover, null);
        recyclerView = contentView.findViewById(R.id.rv_question);
        questionAdapter = new CheckQuestionAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(questionAdapter);

        headerImage = contentView.findViewById(R.id.iv_header);
        skipButton = contentView.findViewById(R.id.tv_skip);
        contentView.findViewById(R.id.tv_submit).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Any unanswered form blocks submission with a toast. An empty list passes
                // straight to the callback.
                for (RecoverPageCheckConfigBean.FormBean form: questionAdapter.getData()){
                    if (!form.isAnswerd()){
                        ToastUtil.show("请回答所有问题");
                        return;
                    }
                }
                // Without a listener, both submit and skip leave the popup open and do nothing.
                if (answerListener!=null){
                    CheckRecoverPop.this.dismiss();
                    answerListener.onAnswerSubmitted(questionAdapter.getTotalScore(),
                            questionAdapter.getSelectedAnswers(),false);
                }
            }
        });
        skipButton.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (answerListener!=null){
                    CheckRecoverPop.this.dismiss();
                    // Skip reports score 0 and an empty answer string with isSkip true, so the
                    // receiver can tell it apart from a real zero score.
                    answerListener.onAnswerSubmitted(0, "",true);
                }
            }
        });
        contentView.findViewById(R.id.iv_close).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                CheckRecoverPop.this.dismiss();
            }
        });
        setContentView(contentView);
    }

    public void setAnswerListener(OnAnswerListener listener) {
        this.answerListener = listener;
    }

    /**
     * Call this after construction, since it writes into views built by initViews. The types 2, 3,
     * 14, 15 and 16 each select their matching getForm list and a header drawable; 14 and 15 share
     * one drawable, as do 3 and 16. Any other value leaves both the list and the header as they
     * were.
     */
    public void bindConfig(RecoverPageCheckConfigBean configBean, int parseType){
        this.recoverConfig = configBean;

        // Set before the switch, so it applies even for an unknown parseType.
        skipButton.setVisibility(configBean.isSkip_btn_show()?View.VISIBLE:View.GONE);
        switch (parseType){
            case 2:
                // A null or empty form keeps the previous list in the adapter instead of clearing
                // it, while the header image still changes.
                if (!ListUtils.isNullOrEmpty(configBean.getForm_2())){
                    questionAdapter.setNewInstance(configBean.getForm_2());
                }
                headerImage.setImageResource(R.drawable.ic_from_wx_friend);
                break;
            case 3:
                if (!ListUtils.isNullOrEmpty(configBean.getForm_3())){
                    questionAdapter.setNewInstance(configBean.getForm_3());
                }
                headerImage.setImageResource(R.drawable.ic_from_wx_msg);
                break;
            case 14:
                if (!ListUtils.isNullOrEmpty(configBean.getForm_14())){
                    questionAdapter.setNewInstance(configBean.getForm_14());
                }
                headerImage.setImageResource(R.drawable.ic_from_qq);
                break;
            case 15:
                if (!ListUtils.isNullOrEmpty(configBean.getForm_15())){
                    questionAdapter.setNewInstance(configBean.getForm_15());
                }
                headerImage.setImageResource(R.drawable.ic_from_qq);
                break;
            case 16:
                if (!ListUtils.isNullOrEmpty(configBean.getForm_16())){
                    questionAdapter.setNewInstance(configBean.getForm_16());
                }
                headerImage.setImageResource(R.drawable.ic_from_wx_msg);
                break;
            default:
                break;
        }
    }

    /**
     * score and checkedAnswer come from CheckQuestionAdapter; isSkip is true only when the skip
     * button was used.
     */
    public interface OnAnswerListener{
        void onAnswerSubmitted(int score, String checkedAnswer, boolean isSkip);
    }

}
