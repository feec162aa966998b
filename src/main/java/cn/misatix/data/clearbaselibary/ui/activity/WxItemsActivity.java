/*
 * Shows a menu of six cleanup categories for one messaging app, plus a back button, and opens a
 * list screen for whichever entry is tapped. Every entry passes the same scan roots from
 * AppPaths.scanRoots. The image entries differ only in their label and a path fragment passed to
 * PhotoDelActivity. Video opens VideoDelActivity, and documents open FileDelActivity with the
 * document suffix list.
 */
package cn.misatix.data.clearbaselibary.ui.activity;

import android.view.View;

import base.BasePresenter;

import cn.misatix.data.business.base.base.BaseActivity;

import app.utils.StatusBarUtil;

import java.util.Arrays;

import cn.tortavan.phone.recovery.R;

import app.storage.AppPaths;
import constant.FileSuffixes;

public class WxItemsActivity extends BaseActivity<BasePresenter> implements View.OnClickListener {

    /**
     * Registers this activity as the click handler for the back button and all six rows, so every
     * tap is routed through onClick.
     */
    public final void initListeners() {
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.ll_item_chat).setOnClickListener(this);
        findViewById(R.id.ll_item_friendcircle).setOnClickListener(this);
        findViewById(R.id.ll_item_emoji).setOnClickListener(this);
        findViewById(R.id.ll_item_favorite).setOnClickListener(this);
        findViewById(R.id.ll_item_video).setOnClickListener(this);
        findViewById(R.id.ll_item_doc).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_items;
    }

    @Override
    public void initToolbar() {
        // Listener registration happens during toolbar setup, so the rows respond only once
        // initToolbar has run.
        StatusBarUtil.setTranslucent(this);
        changStatusDark(true);
        initListeners();
    }

    @Override
    public void inject() {
        // Creates the presenter only when none is set, so a repeated inject call keeps the
        // existing instance.
        if (mPresenter == null) {
            mPresenter = new BasePresenter();
        }
    }

    @Override
    public void initEventAndData() {

    }

    @Override
    public void onClick(View view) {
        // Taps that isFastRepeatClick reports as too quick are dropped before any screen is
        // started.
        if (isFastRepeatClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_navigation_bar_left) {
            finish();
        } else if (id == R.id.ll_item_chat) {
            // The three image entries after this one pass a path fragment as the third argument,
            // and this one passes an empty string.
            startActivity(PhotoDelActivity.class, PhotoDelActivity.buildArguments(Arrays.asList(AppPaths.scanRoots), "聊天图片", ""));
        } else if (id == R.id.ll_item_friendcircle) {
            startActivity(PhotoDelActivity.class, PhotoDelActivity.buildArguments(Arrays.asList(AppPaths.scanRoots), "朋友圈图片", "/cache/"));
        } else if (id == R.id.ll_item_emoji) {
            startActivity(PhotoDelActivity.class, PhotoDelActivity.buildArguments(Arrays.asList(AppPaths.scanRoots), "表情图片", "/emoji/"));
        } else if (id == R.id.ll_item_favorite) {
            startActivity(PhotoDelActivity.class, PhotoDelActivity.buildArguments(Arrays.asList(AppPaths.scanRoots), "收藏图片", "/favorite/"));
        } else if (id == R.id.ll_item_video) {
            startActivity(VideoDelActivity.class, VideoDelActivity.newArgs(Arrays.asList(AppPaths.scanRoots), "微信视频"));
        } else if (id == R.id.ll_item_doc) {
            // The document screen receives the FileSuffixes.DOCUMENTS list as its suffix filter
            // and 0L as its last argument.
            startActivity(FileDelActivity.class, FileDelActivity.buildArgs(Arrays.asList(AppPaths.scanRoots), Arrays.asList(FileSuffixes.DOCUMENTS), "微信文档", 0L));
        }
    }
}
