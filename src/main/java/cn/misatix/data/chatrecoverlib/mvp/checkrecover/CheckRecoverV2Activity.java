/*
 * Shows a recovery check questionnaire with an animated progress list, then hands off to a result
 * screen or a payment screen. After building the views, it asks CheckRecoverPresenter for the
 * recover config and a set of text keys. onCheckConfigLoaded picks the question form for the
 * recover type and shows it, or goes straight to payment when the form is empty. onAnswerAdded
 * feeds answers into the animated list and progress bar. onCheckFinished opens CheckResultActivity
 * with the score and hint text. Submitting compares the score with the config threshold to open
 * payment or an explanation dialog.
 */
package cn.misatix.data.chatrecoverlib.mvp.checkrecover;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.context.AppContext;

import app.dialog.CheckResultDialog;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.chatrecoverlib.mvp.makeorder.PayWxOrderV3Activity;
import cn.misatix.data.chatrecoverlib.mvp.makeorder.PayWxOrderV5Activity;
import cn.misatix.data.http.core.bean.other.RecoverPageCheckConfigBean;
import cn.misatix.data.http.core.bean.other.TextConfigBean;
import cn.misatix.data.http.core.utils.ListUtils;

import cn.tortavan.phone.recovery.R;

import app.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class CheckRecoverV2Activity extends BaseActivity<CheckRecoverPresenter> implements CheckRecoverContract.CheckView, View.OnClickListener {

    public static final String KEY_RECOVER_TYPE = "key_for_recover_type";

    public int recoverType;

    public RecyclerView animRecycler,questionRecycler;

    public LinearLayout titleLayout;
    public ProgressBar progressBar;
    public TextView progressText, submitButton,skipButton;

    public CheckAnimAdapter animAdapter;
    public CheckQuestionV2Adapter questionAdapter;
    public RelativeLayout rootLayout;
    public List<String> answerList = new ArrayList<String>();
    /**
     * Grows by 100 on each animation step. Divided by 70, it gives the percentage shown.
     */
    public int progressCounter = 0;
    /**
     * While true, back and the left navigation button do nothing; onCheckFinished clears it.
     */
    public boolean isLocked = false;

    /**
     * Taken from the check config and passed to CheckResultActivity as its hint. It is null until
     * the config arrives.
     */
    public RecoverPageCheckConfigBean.HintTextBean hintText;
    /**
     * Holds the ck20 text. While it is null, the explanation dialog is not shown.
     */
    public String explainText;
    public RecoverPageCheckConfigBean checkConfig;
    public LinearLayout coverLayout;

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new CheckRecoverPresenter();
        }
    }

    public static Bundle buildArgs(int recoverType) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_RECOVER_TYPE, recoverType);
        return bundle;
    }

    /**
     * Reads only the recover type here. The views are built later, in initEventAndData.
     */
    @Override
    public void initToolbar() {
        StatusBarUtil.setTransparent(this);
        changStatusDark(false);
        getBundleData();
    }

    public final void initViews(){
        rootLayout = findViewById(R.id.rl_check_anim);
        animRecycler = findViewById(R.id.rv_check);
        progressBar = findViewById(R.id.progress);
        progressText = findViewById(R.id.tv_progress);
        coverLayout = findViewById(R.id.ll_cover);

        animAdapter = new CheckAnimAdapter();
        animRecycler.setLayoutManager(new LinearLayoutManager(this));
        animRecycler.setAdapter(animAdapter);

        //进度条最大值设为100
        progressBar.setMax(100);

        questionRecycler = findViewById(R.id.rv_question);
        titleLayout = findViewById(R.id.ll_title);
        submitButton = findViewById(R.id.tv_submit);
        skipButton = findViewById(R.id.tv_skip);

        questionAdapter = new CheckQuestionV2Adapter();
        questionRecycler.setLayoutManager(new LinearLayoutManager(this));
        questionRecycler.setAdapter(questionAdapter);

        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        findViewById(R.id.tv_skip).setOnClickListener(this);
    }

    @Override
    public void initEventAndData() {

        initViews();

        // Requests the recover config and the comma-separated text keys. Of these keys,
        // onTextConfigLoaded reads only ck20.
        mPresenter.loadRecoverConfig();
        mPresenter.loadTextConfig("ck10,ck11,ck12,ck13,ck20,ck25");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_recover_v2;
    }

    /**
     * Appends one step and advances the progress. Once the list holds more than two items, it
     * scrolls to the second-to-last one. The percentage uses the counter before it grows, with
     * integer division: the first step shows 0%, the second 100/70 = 1%, the third 200/70 = 2%.
     */
    private void addAnimStep(String answer) {
        animAdapter.addData(answer);
        if (animAdapter.getData().size() > 2) {
            animRecycler.smoothScrollToPosition(animAdapter.getData().size() - 2);
        }

        int axis = progressCounter/70;
        progressBar.setProgress(axis);
        progressText.setText(axis + "%");
        progressCounter += 100;
    }

    @Override
    public void onAnswerAdded(String answer) {
        // Posts the update to the UI thread, so this callback may be invoked from any thread.
        runOnUiThread(() -> addAnimStep(answer));
    }

    /**
     * Scrolls to the last step, then opens the result screen and closes this one. The score sent
     * is the questionnaire total, or a fixed 20 when no questions were loaded.
     */
    @Override
    public void onCheckFinished() {

        animRecycler.smoothScrollToPosition(animAdapter.getData().size() - 1);

        if (ListUtils.isNullOrEmpty(questionAdapter.getData())) {
            startActivity(CheckResultActivity.class, CheckResultActivity.buildArgs(20, hintText));
        } else {
            startActivity(CheckResultActivity.class, CheckResultActivity.buildArgs(questionAdapter.getTotalScore(), hintText));
        }


        isLocked = false;
        finish();
    }

    @Override
    public void onBackPressed() {
        if (!isLocked) {
            finish();
        }
    }

    public CheckResultDialog explainDialog;
    public final void showExplainDialog(String contact){
        // Does nothing until the ck20 text has loaded.
        if(explainText==null)
            return;
        if(explainDialog==null){
            explainDialog = new CheckResultDialog(this);
        }
        explainDialog.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPayOrder(contact);
            }
        });
        explainDialog.setContent(explainText);
        explainDialog.show();
    }

    /**
     * Chooses the V5 payment screen when the running app's package name equals the given one, and
     * V3 otherwise. Both receive only recoverType, so contact does not reach them.
     */
    public final void openPayOrder(String contact){
        if (AppContext.getContext().getPackageName().equals("cn.tortavan.picture.scanner.master")) {
            startActivity(PayWxOrderV5Activity.class,PayWxOrderV5Activity.buildArguments(recoverType));
        } else {
            startActivity(PayWxOrderV3Activity.class, PayWxOrderV3Activity.buildRecoverTypeBundle(recoverType));
        }
    }

    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        recoverType = bundle.getInt(KEY_RECOVER_TYPE);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_navigation_bar_left) {
            if (!isLocked) {
                finish();
            }
        }else if(viewId==R.id.tv_submit){

            // This check runs before the config null check below. With no questions loaded, the
            // loop passes and that null check stops the submit.
            for (RecoverPageCheckConfigBean.FormBean bean : questionAdapter.getData()) {
                if(!bean.isAnswerd()){
                    showToast("请勾选所有问题");
                    return;
                }
            }

            if(checkConfig==null)
                return;

            String contact = questionAdapter.getSelectedAnswers();
            int score = questionAdapter.getTotalScore();

            // Same exclusive threshold as the other check screen: a score equal to
            // enable_recover_score shows the explanation dialog instead of payment.
            if(score>checkConfig.getEnable_recover_score()){
                openPayOrder(contact);
            }else {
                showExplainDialog(contact);
            }

        }else if(viewId==R.id.tv_skip){
            // Skipping goes straight to payment with no contact.
            openPayOrder("");
        }
    }

    @Override
    public void onTextConfigLoaded(TextConfigBean config) {
         explainText = config.getCk20();
    }

    /**
     * Starts from the generic form and overrides it for recover types 2, 3 and 14; any other type
     * keeps getForm(). An empty or null form sends the user to payment and closes this screen.
     * hintText and the skip button are still set below, even on that path.
     */
    @Override
    public void onCheckConfigLoaded(RecoverPageCheckConfigBean configBean) {

        checkConfig = configBean;


        List<RecoverPageCheckConfigBean.FormBean> checklist = configBean.getForm();

        switch (recoverType){
            case 2:
                checklist = configBean.getForm_2();
                break;
            case 3:
                checklist = configBean.getForm_3();
                break;
            case 14:
                checklist = configBean.getForm_14();
                break;
        }

        if(!ListUtils.isNullOrEmpty(checklist)){
            coverLayout.setVisibility(View.GONE);
            questionAdapter.setNewInstance(checklist);
            titleLayout.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
        }else {
            openPayOrder("");
            finish();
        }


         hintText = configBean.getHint_text();
         skipButton.setVisibility(checkConfig.isSkip_btn_show()?View.VISIBLE:View.GONE);
    }
}
