/*
 * Runs the recovery check screen. After the views are built, the presenter is asked for the page
 * config, and onCheckConfigLoaded either shows a questionnaire or starts the check at once. With a
 * questionnaire, submit starts the check only when every question is answered. Each message
 * reported during the check is appended to a scrolling list with a simulated percentage.
 * onCheckFinished opens CheckResultActivity with a score and closes this screen.
 */
package cn.misatix.data.chatrecoverlib.mvp.checkrecover;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.RecoverPageCheckConfigBean;
import cn.misatix.data.http.core.bean.other.TextConfigBean;
import cn.misatix.data.http.core.utils.ListUtils;

import app.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import cn.tortavan.phone.recovery.R;

public class CheckRecoverActivity extends BaseActivity<CheckRecoverPresenter> implements CheckRecoverContract.CheckView, View.OnClickListener {

    /**
     * Taken from the loaded config only to hand to CheckResultActivity when the check finishes.
     */
    public RecoverPageCheckConfigBean.HintTextBean hintTextBean;

    public RelativeLayout checkAnimLayout;
    public RecyclerView checkAnimRecycler;
    public RecyclerView questionRecycler;
    public ProgressBar progressBar;
    public TextView progressText;
    public LinearLayout titleLayout;
    public TextView submitView;

    public CheckAnimAdapter checkAnimAdapter;
    public CheckQuestionAdapter questionAdapter;

    public List<String> messages = new ArrayList<>();

    /**
     * True from the moment the check starts until it finishes; while it is true, the toolbar back
     * icon does nothing.
     */
    public boolean submitted = false;

    public final void initViews() {
        checkAnimLayout = findViewById(R.id.rl_check_anim);
        checkAnimRecycler = findViewById(R.id.rv_check);
        progressBar = findViewById(R.id.progress);
        progressText = findViewById(R.id.tv_progress);
        checkAnimAdapter = new CheckAnimAdapter();
        checkAnimRecycler.setLayoutManager(new LinearLayoutManager(this));
        checkAnimRecycler.setAdapter(checkAnimAdapter);
        progressBar.setMax(100);

        questionRecycler = findViewById(R.id.rv_question);
        titleLayout = findViewById(R.id.ll_title);
        submitView = findViewById(R.id.tv_submit);
        questionAdapter = new CheckQuestionAdapter();
        questionRecycler.setLayoutManager(new LinearLayoutManager(this));
        questionRecycler.setAdapter(questionAdapter);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.iv_navigation_bar_left).setVisibility(View.INVISIBLE);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_recover;
    }

    @Override
    public void initEventAndData() {
        initViews();
        // The views must exist before this call, because the config callback writes into the
        // adapters and layouts.
        mPresenter.loadRecoverConfig();
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setTransparent(this);
        changStatusDark(true);
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new CheckRecoverPresenter();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_navigation_bar_left) {
            // Leaving is refused while a check runs.
            if (!submitted) {
                finish();
            }
        } else if (v.getId() == R.id.tv_submit) {
            //验证是否填完
            for (RecoverPageCheckConfigBean.FormBean formBean : questionAdapter.getData()) {
                // One unanswered question is enough to stop the submit, and the check is not
                // started.
                if (!formBean.isAnswerd()) {
                    showToast("请勾选所有问题");
                    return;
                }
            }
            //提交
            checkAnimLayout.setVisibility(View.VISIBLE);
            mPresenter.startCheck();
            submitted = true;

        }
    }

    @Override
    public void onCheckConfigLoaded(RecoverPageCheckConfigBean configBean) {
        // A null or empty form list starts the check directly, with the title and submit button
        // hidden.
        if (!ListUtils.isNullOrEmpty(configBean.getForm())) {
            //显示问卷
            questionAdapter.setNewInstance(configBean.getForm());
            titleLayout.setVisibility(View.VISIBLE);
            submitView.setVisibility(View.VISIBLE);
        } else {
            //不显示问卷
            checkAnimLayout.setVisibility(View.VISIBLE);
            mPresenter.startCheck();
            submitted = true;
            titleLayout.setVisibility(View.INVISIBLE);
            submitView.setVisibility(View.INVISIBLE);
        }
        hintTextBean = configBean.getHint_text();
    }

    @Override
    public void onTextConfigLoaded(TextConfigBean configBean) {
    }

    @Override
    public void onCheckFinished() {
        checkAnimRecycler.smoothScrollToPosition(checkAnimAdapter.getData().size() - 1);
        if (ListUtils.isNullOrEmpty(questionAdapter.getData())){
            // Without questions there is nothing to sum, so the fixed value 20 is passed instead.
            startActivity(CheckResultActivity.class, CheckResultActivity.buildArgs(20, hintTextBean));
        }else {
            startActivity(CheckResultActivity.class, CheckResultActivity.buildArgs(questionAdapter.getTotalScore(), hintTextBean));
        }
        submitted = false;
        finish();
    }

    @Override
    public void onAnswerAdded(String item) {
        // Posts to the UI thread, so the presenter may report messages from any thread.
        runOnUiThread(() -> addCheckMessage(item));
    }

    /**
     * Raised by 100 per message; the shown percentage is this value divided by 70.
     */
    public int progress = 0;

    private void addCheckMessage(String item) {
        checkAnimAdapter.addData(item);
        // Once more than two rows exist, scrolls to the second-to-last row.
        if (checkAnimAdapter.getData().size() > 2) {
            checkAnimRecycler.smoothScrollToPosition(checkAnimAdapter.getData().size() - 2);
        }
        // The value is read before it is incremented, so the first message shows 0%, the second 1%
        // (100/70 in integer division) and the 71st 100% (7000/70). Later messages give values
        // above 100, which the bar, with a max of 100, shows as full.
        int p = progress / 70;
        progressBar.setProgress(p);
        progressText.setText(p + "%");
        //模拟进度条
        progress += 100;

    }

    // 检测期间屏蔽返回键
    @Override
    public void onBackPressed() {
    }
}
