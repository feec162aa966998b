package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.photofinal;

import android.widget.TextView;

import app.mvp.view.BaseView;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.tortavan.phone.recovery.R;
import shared.core.data.base.lib.presenter.SimplePresenter;

/**
 * The last step of an ID photo: it is in the album.
 */
public class IdPhotoFinalActivity extends BaseActivity<SimplePresenter<BaseView>> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_id_photo_final;
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new SimplePresenter<>();
        }
    }

    @Override
    public void initToolbar() {
        ((TextView) findViewById(R.id.tv_navigation_bar_center)).setText("保存成功");
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(v -> finish());
        findViewById(R.id.tv_back_home).setOnClickListener(v -> finish());
    }

    @Override
    public void initEventAndData() {
    }
}
