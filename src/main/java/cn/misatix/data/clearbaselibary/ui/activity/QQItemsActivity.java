/*
 * Presents a menu of QQ cleanup categories and sends each tap to a deletion screen set up with the
 * QQ storage directories. initToolbar makes the status bar transparent and then attaches the click
 * listeners through initViews, so the rows respond only once that call has run. onClick maps the
 * tapped view id to a target activity and to the argument bundle built by that activity's own
 * static helper.
 */
package cn.misatix.data.clearbaselibary.ui.activity;

import android.view.View;

import base.BasePresenter;

import cn.misatix.data.business.base.base.BaseActivity;

import app.utils.StatusBarUtil;

import java.util.Arrays;

import app.storage.AppPaths;
import constant.FileSuffixes;

import cn.tortavan.phone.recovery.R;

/**
 * qq 单个类型 图片清理、本地视频、本地表情、本地收藏、文档
 */
public class QQItemsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Uses the same layout as the TIM screen; this class never sets a title, so the layout's own
     * title text stays.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_qq_items;
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setTransparent(this);
        changStatusDark(true);
        initViews();
    }

    /**
     * Creates a plain BasePresenter only when none is set, so an existing presenter is kept and
     * mPresenter is non-null afterwards.
     */
    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new BasePresenter<>();
        }
    }

    public final void initViews() {
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.ll_item_chat).setOnClickListener(this);
        findViewById(R.id.ll_item_emoji).setOnClickListener(this);
        findViewById(R.id.ll_item_favorite).setOnClickListener(this);
        findViewById(R.id.ll_item_video).setOnClickListener(this);
        findViewById(R.id.ll_item_doc).setOnClickListener(this);
        findViewById(R.id.ll_item_cache).setOnClickListener(this);
    }


    @Override
    public void initEventAndData() {

    }

    @Override
    public void onClick(View view) {
        // Taps that isFastRepeatClick flags are dropped before any navigation starts.
        if (isFastRepeatClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_navigation_bar_left) {
            finish();
        } else if (id == R.id.ll_item_chat) {
            // Each image row passes the QQ directory list, a display title and a subfolder
            // fragment such as /chatpic/.
            startActivity(PhotoDelActivity.class, PhotoDelActivity.buildArguments(Arrays.asList(AppPaths.QQ_DIRS), "聊天图片", "/chatpic/"));
        } else if (id == R.id.ll_item_cache) {
            startActivity(PhotoDelActivity.class, PhotoDelActivity.buildArguments(Arrays.asList(AppPaths.QQ_DIRS), "缓存图片", "/head/"));
        } else if (id == R.id.ll_item_emoji) {
            // Emoji and favorite both pass /QQ_Favorite/, so these two rows differ only in their
            // title.
            startActivity(PhotoDelActivity.class, PhotoDelActivity.buildArguments(Arrays.asList(AppPaths.QQ_DIRS), "表情图片", "/QQ_Favorite/"));
        } else if (id == R.id.ll_item_favorite) {
            startActivity(PhotoDelActivity.class, PhotoDelActivity.buildArguments(Arrays.asList(AppPaths.QQ_DIRS), "收藏图片", "/QQ_Favorite/"));
        } else if (id == R.id.ll_item_video) {
            startActivity(VideoDelActivity.class, VideoDelActivity.newArgs(Arrays.asList(AppPaths.QQ_DIRS), "QQ视频"));

        } else if (id == R.id.ll_item_doc) {
            // Documents are chosen by the FileSuffixes.DOCUMENTS extension list rather than by a
            // subfolder; Arrays.asList returns fixed-size list views backed by the shared arrays.
            startActivity(FileDelActivity.class, FileDelActivity.buildArgs(Arrays.asList(AppPaths.QQ_DIRS), Arrays.asList(FileSuffixes.DOCUMENTS), "QQ文档", 0L));

        }
    }

}
