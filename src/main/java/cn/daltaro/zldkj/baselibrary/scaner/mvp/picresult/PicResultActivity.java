/*
 * Shows a fixed result screen titled 提示 whose only actions are the toolbar back icon and a back
 * button, and both close it. initToolbar sets the status-bar colour, then looks up the views and
 * attaches the click listener. Only after that does it write the title, so the title view exists
 * when it is set.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picresult;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tortavan.phone.recovery.R;

import cn.misatix.data.business.base.base.BaseActivity;

import app.utils.StatusBarUtil;

public class PicResultActivity extends
        BaseActivity<PicResultPresenter> implements PicResultContract.View2,
        View.OnClickListener {

    public TextView titleView;
    public ImageView navIcon;
    public TextView backButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_result;
    }

    public final void initViews() {
        titleView = findViewById(R.id.tv_navigation_bar_center);
        navIcon = findViewById(R.id.iv_navigation_bar_left);
        backButton = findViewById(R.id.btn_back);
        navIcon.setOnClickListener( this);
        backButton.setOnClickListener( this);
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_app, R.color.bg_app);
        initViews();
        titleView.setText("提示");
    }

    @Override
    public void initEventAndData() {

    }

    @Override
    public void inject() {
        // The presenter is created only when none is set yet.
        if (mPresenter == null) {
            mPresenter = new PicResultPresenter();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks that the base check counts as fast repeats are ignored; otherwise both ids simply
        // finish the screen.
        if (isFastRepeatClick()) {
        } else {
            if (view.getId() == R.id.iv_navigation_bar_left) {
                finish();
            } else if (view.getId() == R.id.btn_back) {
                finish();
            }
        }
    }
}
