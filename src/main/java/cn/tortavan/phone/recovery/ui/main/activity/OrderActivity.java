/*
 * Shows a WxOrderFragment in framlayout, with a back arrow that closes the screen.
 * initEventAndData attaches the fragment or picks up the restored one, and onResume asks it to
 * reload orders. This means orderFragment must be set before the first resume.
 */
package cn.tortavan.phone.recovery.ui.main.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import app.base.BasePresenter;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tortavan.phone.recovery.R;
import cn.misatix.data.business.base.base.BaseActivity;

import app.utils.StatusBarUtil;

import wxorder.WxOrderFragment;

public class OrderActivity extends BaseActivity {

    @BindView(R.id.framlayout)
    public FrameLayout framlayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_page;
    }

    @Override
    public void inject() {
        // A plain BasePresenter is created only when none is set.
        if (mPresenter == null) {
            mPresenter = new BasePresenter<>();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public WxOrderFragment orderFragment;

    @Override
    public void initEventAndData() {
        // After recreation, the fragment already in the container is reused, so a second one is
        // not added.
        if (getSupportFragmentManager().findFragmentById(R.id.framlayout) instanceof WxOrderFragment) {
            orderFragment = (WxOrderFragment) getSupportFragmentManager().findFragmentById(R.id.framlayout);
            return;
        }
        orderFragment = WxOrderFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.framlayout, orderFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setTransparent(this);
        changStatusDark(true);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Orders reload each time the screen resumes, including on return from another screen.
        orderFragment.reloadOrders();
    }

    @OnClick(R.id.iv_nav_back)
    public void onViewClicked() {
        finish();
    }
}
