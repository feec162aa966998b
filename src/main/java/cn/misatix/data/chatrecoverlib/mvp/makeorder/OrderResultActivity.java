/*
 * Shows the order result page after a booking. The back arrow only closes it. Back home calls
 * AdConfigUtil.backHome and posts two RxBus events, one to refresh the order list and one to
 * switch to tab 1, then closes the page.
 */
package cn.misatix.data.chatrecoverlib.mvp.makeorder;

import android.view.View;

import cn.misatix.data.business.base.base.BaseActivity;
import app.base.BasePresenter;
import app.common.RxBus;
import cn.misatix.data.chatrecoverlib.core.event.UpdateOrderListEvent;
import cn.misatix.data.http.core.event.TabEvent;
import app.ad.AdConfigUtil;
import cn.tortavan.phone.recovery.R;

public class OrderResultActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_sucess;
    }

    @Override
    public void initEventAndData() {
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.tv_back_home).setOnClickListener(this);
    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            // A plain BasePresenter fills the base class's presenter slot, since this page makes
            // no requests.
            mPresenter = new BasePresenter<>();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_navigation_bar_left) {
            finish();
        } else if (v.getId() == R.id.tv_back_home) {
            AdConfigUtil.backHome(this, 1);
            RxBus.getDefault().post(new UpdateOrderListEvent());
            RxBus.getDefault().post(new TabEvent(1));
            finish();
        }
    }
}
