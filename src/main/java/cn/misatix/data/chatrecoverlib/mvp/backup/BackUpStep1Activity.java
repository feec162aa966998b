/*
 * Acts as a static step menu for the backup flow: back closes the screen, the step-one and start
 * buttons open BackUpStep2Activity, and the step-two button opens ReadDbFileActivity directly,
 * skipping step two.
 */
package cn.misatix.data.chatrecoverlib.mvp.backup;

import android.view.View;

import app.base.BasePresenter;

import cn.misatix.data.business.base.base.BaseActivity;

import cn.tortavan.phone.recovery.R;

import app.utils.StatusBarUtil;

public class BackUpStep1Activity extends BaseActivity<BasePresenter> implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_back_up_step_1;
    }

    @Override
    public void inject() {
        if (null == mPresenter) {
            mPresenter = new BasePresenter<>();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            finish();
        } else if (id == R.id.tv_step1 || id == R.id.tv_start) {
            startActivity(BackUpStep2Activity.class);
        } else if (id == R.id.tv_step2) {
            startActivity(ReadDbFileActivity.class);
        }
    }

    @Override
    public void initEventAndData() {
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.tv_step1).setOnClickListener(this);
        findViewById(R.id.tv_step2).setOnClickListener(this);
        findViewById(R.id.tv_start).setOnClickListener(this);
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setTransparent(this);
        // Passes false here, whereas BackUpNewV7Activity takes this value from its launch extras.
        changStatusDark(false);
    }
}
