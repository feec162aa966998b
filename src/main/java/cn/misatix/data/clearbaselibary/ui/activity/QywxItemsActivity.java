/*
 * Presents a menu of enterprise WeChat cleanup categories and sends each tap to a deletion screen
 * set up with the WEWORK directory list. The screen reuses the WeChat items layout, hides the
 * moments row and replaces the title. initToolbar makes the status bar transparent and then calls
 * initViews, so listeners and titleText exist only after that call. onClick maps the tapped view
 * id to a target activity and the arguments built by that activity's static helper.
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

public class QywxItemsActivity extends BaseActivity<BasePresenter> implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        // Shares the WeChat layout, so initViews has to hide rows and overwrite the title for this
        // screen.
        return R.layout.activity_wx_items;
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setTransparent(this);
        changStatusDark(true);
        initViews();
    }

    @Override
    public void inject() {
        // Creates a plain BasePresenter only when none is set, so an existing presenter is kept.
        if (mPresenter == null) {
            mPresenter = new BasePresenter<>();
        }
    }

    public final void initViews() {
        // The moments row is set to GONE both before and after its listener is attached;
        // setVisibility leaves the listener registered. No cache row is wired on this screen.
        findViewById(R.id.ll_item_friendcircle).setVisibility(View.GONE);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.ll_item_chat).setOnClickListener(this);
        findViewById(R.id.ll_item_friendcircle).setOnClickListener(this);
        findViewById(R.id.ll_item_friendcircle).setVisibility(View.GONE);
        findViewById(R.id.ll_item_emoji).setOnClickListener(this);
        findViewById(R.id.ll_item_favorite).setOnClickListener(this);
        findViewById(R.id.ll_item_video).setOnClickListener(this);
        findViewById(R.id.ll_item_doc).setOnClickListener(this);
        // titleText is assigned only here, so it stays null until initToolbar has run.
        titleText = findViewById(R.id.tv_navigation_bar_center);
        titleText.setText("企业微信管理");
    }

    public TextView titleText;

    @Override
    public void initEventAndData() {

    }

    @Override
    public void onClick(View view) {
        // Taps flagged by isFastRepeatClick return before any navigation.
        if (isFastRepeatClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_navigation_bar_left) {
            finish();
        } else if (id == R.id.ll_item_chat) {
            // Image rows pass the WEWORK directory list, a title and a subfolder fragment such as
            // /imagecache/.
            startActivity(PhotoDelActivity.class, PhotoDelActivity.buildArguments(Arrays.asList(AppPaths.WEWORK_DIRS), "聊天图片", "/imagecache/"));
        } else if (id == R.id.ll_item_friendcircle) {
            startActivity(PhotoDelActivity.class, PhotoDelActivity.buildArguments(Arrays.asList(AppPaths.WEWORK_DIRS), "朋友圈图片", ""));
        } else if (id == R.id.ll_item_emoji) {
            startActivity(PhotoDelActivity.class, PhotoDelActivity.buildArguments(Arrays.asList(AppPaths.WEWORK_DIRS), "表情图片", "/wxSearchExpressionImage/"));
        } else if (id == R.id.ll_item_favorite) {
            startActivity(PhotoDelActivity.class, PhotoDelActivity.buildArguments(Arrays.asList(AppPaths.WEWORK_DIRS), "收藏图片", "/imagemsg2/"));
        } else if (id == R.id.ll_item_video) {
            // Videos take only the directories and a title; no subfolder fragment is passed.
            startActivity(VideoDelActivity.class, VideoDelActivity.newArgs(Arrays.asList(AppPaths.WEWORK_DIRS), "企业微信视频"));

        } else if (id == R.id.ll_item_doc) {
            // Documents are picked by the FileSuffixes.DOCUMENTS extension list instead of a
            // subfolder fragment.
            startActivity(FileDelActivity.class, FileDelActivity.buildArgs(Arrays.asList(AppPaths.WEWORK_DIRS), Arrays.asList(FileSuffixes.DOCUMENTS), "企业微信文档", 0L));

        }
    }
}
