package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.sizelist;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.common.RxBus;
import app.mvp.view.BaseView;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;
import cn.misatix.data.http.core.event.file.PhotoSizeUpdateEvent;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.tortavan.phone.recovery.R;
import shared.core.data.base.lib.presenter.SimplePresenter;

/**
 * Every ID photo size the backend has; picking one hands it to the maker screen
 * (PhotoSizeUpdateEvent) and closes.
 */
public class IdPhotoSizeListActivity extends BaseActivity<SimplePresenter<BaseView>> {

    public PhotoSizeAdapter sizeAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_id_photo_size_list;
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new SimplePresenter<>();
        }
    }

    @Override
    public void initToolbar() {
        ((TextView) findViewById(R.id.tv_navigation_bar_center)).setText("更多尺寸");
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(v -> finish());
        RecyclerView sizes = findViewById(R.id.rv_size);
        sizes.setLayoutManager(new LinearLayoutManager(this));
        sizeAdapter = new PhotoSizeAdapter();
        sizeAdapter.selectedPosition = -1;
        sizes.setAdapter(sizeAdapter);
        sizeAdapter.setOnItemClickListener((adapter, view, position) -> {
            RxBus.getDefault().post(new PhotoSizeUpdateEvent(sizeAdapter.getData().get(position)));
            finish();
        });
    }

    @Override
    public void initEventAndData() {
        showLoadingDialog();
        mPresenter.addSubscribe(DataManager.getInstance().getPhotoSizeList("", "1", "1000")
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<PhotoSizeBean>>(this) {
                    @Override
                    public void onNext(List<PhotoSizeBean> list) {
                        dismissLoadingDialog();
                        sizeAdapter.setList(list);
                    }
                }));
    }
}
