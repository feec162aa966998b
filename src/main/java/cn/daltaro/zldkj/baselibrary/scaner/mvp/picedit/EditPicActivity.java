package cn.daltaro.zldkj.baselibrary.scaner.mvp.picedit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;

import app.mvp.view.BaseView;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.PicBean;
import cn.tortavan.phone.recovery.R;
import constant.AppPath;
import image.BitmapUtils;
import picutil.FileNameUtil;
import shared.core.data.base.lib.presenter.SimplePresenter;

/**
 * The picture to edit (key_path_data: a PicBean as JSON), shown with a save button that copies it
 * into the album folder and returns its path (extra "key_save_path").
 */
public class EditPicActivity extends BaseActivity<SimplePresenter<BaseView>> implements View.OnClickListener {

    public static final String KEY_PATH_DATA = "key_path_data";
    public static final String KEY_SAVE_PATH = "key_save_path";

    public PicBean picBean;
    public ImageView pictureView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_pic;
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new SimplePresenter<>();
        }
    }

    @Override
    public void initToolbar() {
        ((TextView) findViewById(R.id.tv_navigation_bar_center)).setText("编辑图片");
        pictureView = findViewById(R.id.iv_img);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            picBean = GsonUtils.fromJson(bundle.getString(KEY_PATH_DATA), PicBean.class);
        }
    }

    @Override
    public void initEventAndData() {
        if (picBean == null) {
            showToast("获取待处理图片出错");
            return;
        }
        pictureView.setImageBitmap(BitmapUtils.getBitmapFromPath(picBean.getOpPicPath()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_navigation_bar_left) {
            finish();
        } else if (v.getId() == R.id.tv_save && picBean != null && !isFastRepeatClick()) {
            String target = AppPath.SAVE_PIC_DIR + FileNameUtil.createPicName();
            if (!FileUtils.copy(picBean.getOpPicPath(), target)) {
                showToast("保存失败");
                return;
            }
            showToast("已保存到相册");
            setResult(RESULT_OK, new Intent().putExtra(KEY_SAVE_PATH, target));
            finish();
        }
    }
}
