/*
 * Shows the result of the recovery check: the score as a percentage, a description chosen by score
 * band, and a hint title with its lines. The score and hint bean arrive through the extras written
 * by buildArgs. Back, the left navigation button and both recover buttons bring the backup screen
 * forward and close this one. The two home buttons return home through AdConfigUtil.
 */
package cn.misatix.data.chatrecoverlib.mvp.checkrecover;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import shared.core.data.base.lib.presenter.SimplePresenter;
import cn.misatix.data.chatrecoverlib.mvp.backup.BackUpNewV7Activity;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.RecoverPageCheckConfigBean;

import app.ad.AdConfigUtil;

import cn.tortavan.phone.recovery.R;

import app.utils.StatusBarUtil;

public class CheckResultActivity extends BaseActivity implements View.OnClickListener {

    public static final String KEY_SCORE = "key_score";
    public static final String KEY_HIT = "key_hit";

    public int score;
    public TextView scoreText;
    public TextView descText;
    public LinearLayout recoverButtons,lowScoreLayout;
    public TextView hintText,hintTitleText;

    /**
     * Hint bean read from the extras. initEventAndData uses its title and its content lines.
     */
    public RecoverPageCheckConfigBean.HintTextBean hitInfo;

    /**
     * The hint bean is stored with putSerializable, so its type must be Serializable.
     */
    public static Bundle buildArgs(int score, RecoverPageCheckConfigBean.HintTextBean hitInfo){
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SCORE,score);
        bundle.putSerializable(KEY_HIT,hitInfo);
        return bundle;
    }



    public final void initViews() {
        scoreText = findViewById(R.id.tv_score);
        descText = findViewById(R.id.tv_des);
        recoverButtons = findViewById(R.id.ll_recover);
        lowScoreLayout = findViewById(R.id.ll_recover1);
        hintText = findViewById(R.id.tv_hint);
        hintTitleText = findViewById(R.id.tv_hint_title);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.tv_go_home).setOnClickListener(this);
        findViewById(R.id.tv_go_home1).setOnClickListener(this);
        findViewById(R.id.tv_recover).setOnClickListener(this);
        findViewById(R.id.tv_recover1).setOnClickListener(this);
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new SimplePresenter<>();
        }
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setTransparent(this);
        changStatusDark(true);
        getBundleData();
    }

    @Override
    public void initEventAndData() {
        initViews();

        scoreText.setText(score + "%");

        // Bands are checked in order. A score of 70 or more shows the recover buttons with a
        // high-rate text. Below 10 hides them and shows the low-score layout instead. The 10–29
        // and 30–49 bands share one low-rate text, and 50–69 gets a moderately high text. For
        // example, the fixed 20 sent when no questions loaded falls in the 10–29 band.
        if (score >= 70) {
            descText.setText("恢复成功率较高，点击去恢复");
            recoverButtons.setVisibility(View.VISIBLE);
            lowScoreLayout.setVisibility(View.GONE);
        } else if (score < 10) {
            descText.setText("恢复成功率低，不建议恢复");
            recoverButtons.setVisibility(View.GONE);
            lowScoreLayout.setVisibility(View.VISIBLE);
        } else if (score >= 10 && score < 30) {
            descText.setText("恢复成功率较低，可尝试去恢复");
            recoverButtons.setVisibility(View.VISIBLE);
            lowScoreLayout.setVisibility(View.GONE);
        } else if (score >=30 && score < 50) {
            descText.setText("恢复成功率较低，可尝试去恢复");
            recoverButtons.setVisibility(View.VISIBLE);
            lowScoreLayout.setVisibility(View.GONE);
        } else if (score >= 50 && score < 70) {
            descText.setText("恢复成功率较高，可去恢复");
            recoverButtons.setVisibility(View.VISIBLE);
            lowScoreLayout.setVisibility(View.GONE);
        } else {
            descText.setText("恢复成功率低，可尝试恢复");
            recoverButtons.setVisibility(View.VISIBLE);
            lowScoreLayout.setVisibility(View.GONE);
        }

        // Joins the hint lines, each followed by a newline. Two lines a and b give a, newline, b,
        // newline, so the text ends with a newline.
        String hit = "";
        for (String s : hitInfo.getContent_list()) {
            hit+=s+"\n";
        }
        hintText.setText(hit);
        hintTitleText.setText(hitInfo.getTitle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_result;
    }

    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        // The score defaults to 0 when missing, which falls in the lowest band.
        score = bundle.getInt(KEY_SCORE,0);
        hitInfo = (RecoverPageCheckConfigBean.HintTextBean) bundle.getSerializable(KEY_HIT);
    }

    /**
     * Starts the backup screen from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
     * REORDER_TO_FRONT brings an existing instance of that activity forward instead of creating
     * another.
     */
    public final void navigateToBackUp() {
        Intent intent = new Intent(getApplicationContext(),BackUpNewV7Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        getApplication().startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        navigateToBackUp();
        finish();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_navigation_bar_left) {
            navigateToBackUp();
            finish();
        }else if(viewId==R.id.tv_go_home||viewId==R.id.tv_go_home1){
            // Both home buttons go home through AdConfigUtil with 0, then close this screen.
            AdConfigUtil.backHome(this, 0);
            finish();
        }else if(viewId==R.id.tv_recover||viewId==R.id.tv_recover1){
            navigateToBackUp();
            finish();
        }
    }
}
