package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.orderlist;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.mvp.view.BaseView;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.idphoto.IdPhotoOrderBean;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.tortavan.phone.recovery.R;
import shared.core.data.base.lib.presenter.SimplePresenter;

/**
 * The signed-in user's ID photo orders, newest first, with whether each is paid.
 */
public class IdcOrderListActivity extends BaseActivity<SimplePresenter<BaseView>> {

    public BaseQuickAdapter<IdPhotoOrderBean, BaseViewHolder> orderAdapter;
    public TextView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_idc_order_list;
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new SimplePresenter<>();
        }
    }

    @Override
    public void initToolbar() {
        ((TextView) findViewById(R.id.tv_navigation_bar_center)).setText("我的证件照");
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.tv_hint);
        RecyclerView orders = findViewById(R.id.rv_order);
        orders.setLayoutManager(new LinearLayoutManager(this));
        orderAdapter = new BaseQuickAdapter<IdPhotoOrderBean, BaseViewHolder>(R.layout.item_idc_order) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, IdPhotoOrderBean order) {
                helper.setText(R.id.tv_name, order.getGoods_name());
                helper.setText(R.id.tv_price, "¥" + order.getOrder_money());
                helper.setText(R.id.tv_status, order.getPay_status() == 2 ? "已支付" : "待支付");
                helper.setText(R.id.tv_time, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                        .format(new Date(order.getCreate_time() * 1000L)));
            }
        };
        orders.setAdapter(orderAdapter);
    }

    @Override
    public void initEventAndData() {
        showLoadingDialog();
        mPresenter.addSubscribe(DataManager.getInstance().idPhotoOrderList(1, 50)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<IdPhotoOrderBean>>(this) {
                    @Override
                    public void onNext(List<IdPhotoOrderBean> list) {
                        dismissLoadingDialog();
                        orderAdapter.setList(list);
                        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }));
    }
}
