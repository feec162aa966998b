/*
 * Shows a menu of storage categories over the directories in AppPaths.DINGTALK_DIRS and opens a
 * matching delete screen for each tapped row. Every row passes that same directory list. Rows
 * differ only in target activity, title and filter: a path string for the image screens, a suffix
 * list for the file screens, and none for video. The screen loads no data of its own, so it uses a
 * plain BasePresenter and leaves initEventAndData empty.
 */
package cn.misatix.data.clearbaselibary.ui.activity;

import android.view.View;
import android.widget.TextView;

import base.BasePresenter;

import cn.misatix.data.business.base.base.BaseActivity;

import app.utils.StatusBarUtil;

import java.util.Arrays;

import app.storage.AppPaths;
import constant.FileSuffixes;

import cn.tortavan.phone.recovery.R;

public class DdItemsActivity extends BaseActivity implements View.OnClickListener {
    public TextView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dd_items;
    }

    @Override
    public void initEventAndData() {

    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setTranslucent(this);
        changStatusDark(true);
        initViews();
    }

    public final void initViews() {
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.ll_item_chat).setOnClickListener(this);
        findViewById(R.id.ll_item_emoji).setOnClickListener(this);
        findViewById(R.id.ll_item_favorite).setOnClickListener(this);
        // The favorites row is hidden right after its listener is set. While it is GONE it takes
        // no space and cannot be tapped.
        findViewById(R.id.ll_item_favorite).setVisibility(View.GONE);
        findViewById(R.id.ll_item_video).setOnClickListener(this);
        findViewById(R.id.ll_item_doc).setOnClickListener(this);
        findViewById(R.id.ll_item_cache).setOnClickListener(this);
        titleView = findViewById(R.id.tv_navigation_bar_center);
        titleView.setText("钉钉管理");

    }

    /**
     * A presenter is created only when none is set, so calling inject again keeps the existing
     * one.
     */
    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new BasePresenter<>();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that isFastRepeatClick flags as repeats are dropped before any screen opens.
        if (isFastRepeatClick()) {
            return;
        }
        int vId = v.getId();
        if (vId == R.id.iv_navigation_bar_left) {

            finish();
        }
        // 聊天图片
        else if (vId == R.id.ll_item_chat) {
            // Only this row passes "/image/". The cache and favorites rows pass an empty string
            // over the same directories, so they differ from this one only in that argument and
            // the title.
            startActivity(PhotoDelActivity.class, PhotoDelActivity.buildArguments(Arrays.asList(AppPaths.DINGTALK_DIRS), "聊天图片", "/image/"));
        }
        // 缓存图片
        else if (vId == R.id.ll_item_cache) {
            startActivity(PhotoDelActivity.class, PhotoDelActivity.buildArguments(Arrays.asList(AppPaths.DINGTALK_DIRS), "缓存图片", ""));
        }
        // 钉钉音频
        else if (vId == R.id.ll_item_emoji) {
            // Opens the file screen filtered by the audio suffix list with a 0L last argument, the
            // same value the documents row passes.
            startActivity(FileDelActivity.class, FileDelActivity.buildArgs(Arrays.asList(AppPaths.DINGTALK_DIRS), Arrays.asList(FileSuffixes.AUDIO_SUFFIXES), "钉钉音频", 0L));
        }
        // 收藏图片
        else if (vId == R.id.ll_item_favorite) {
            startActivity(PhotoDelActivity.class, PhotoDelActivity.buildArguments(Arrays.asList(AppPaths.DINGTALK_DIRS), "收藏图片", ""));
        }
        // 钉钉视频
        else if (vId == R.id.ll_item_video) {
            // The video screen takes no filter, only the directory list and the title.
            startActivity(VideoDelActivity.class, VideoDelActivity.newArgs(Arrays.asList(AppPaths.DINGTALK_DIRS), "钉钉视频"));
        }
        // 钉钉文档
        else if (vId == R.id.ll_item_doc) {
            startActivity(FileDelActivity.class, FileDelActivity.buildArgs(Arrays.asList(AppPaths.DINGTALK_DIRS), Arrays.asList(FileSuffixes.DOCUMENTS), "钉钉文档", 0L));
        }
    }
}
