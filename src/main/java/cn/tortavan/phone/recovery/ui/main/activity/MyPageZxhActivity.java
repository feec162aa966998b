/*
 * Shows the "my" fragment on a screen of its own, with a back arrow that closes it. The fragment
 * is added once to framlayout in initEventAndData, and the status bar is made transparent in
 * initToolbar.
 */
package cn.tortavan.phone.recovery.ui.main.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.ui.main.fragment.MyZxhFragment;
import cn.misatix.data.business.base.base.BaseActivity;

import app.utils.StatusBarUtil;

public class MyPageZxhActivity extends BaseActivity {


    @BindView(R.id.framlayout)
    public FrameLayout framlayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_page;
    }

    @Override
    public void inject() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void initEventAndData() {
        // Adds a new fragment instance only when the container does not already hold one.
        if (getSupportFragmentManager().findFragmentById(R.id.framlayout) != null) {
            return;
        }
        MyZxhFragment myZxhFragment = MyZxhFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.framlayout, myZxhFragment);
        // commitAllowingStateLoss lets the add go through even if the state was already saved.
        transaction.commitAllowingStateLoss();
    }




    @Override
    public void initToolbar() {
        StatusBarUtil.setTransparent(this);
    }


    @OnClick(R.id.iv_nav_back)
    public void onViewClicked() {
        finish();
    }
}
