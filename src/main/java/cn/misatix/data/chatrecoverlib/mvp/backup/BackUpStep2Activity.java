/*
 * Shows the second backup step: back closes the screen, one tap copies a fixed support-page
 * address to the clipboard, and start opens ReadDbFileActivity to read the database file. Layout
 * and listeners are set in the base class hooks.
 */
package cn.misatix.data.chatrecoverlib.mvp.backup;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import app.base.BasePresenter;

import cn.misatix.data.business.base.base.BaseActivity;

import cn.tortavan.phone.recovery.R;

import app.utils.StatusBarUtil;

public class BackUpStep2Activity extends BaseActivity<BasePresenter> implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_back_up_step_2;
    }

    @Override
    public void inject() {
        if (null == mPresenter) {
            mPresenter = new BasePresenter<>();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            finish();
        } else if (id == R.id.iv_step_1) {
            ClipboardManager cm = (ClipboardManager)this.getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("", "https://consumer.huawei.com/cn/support/hisuite/"));
            showToast("复制到粘贴板成功");
        } else if (id == R.id.tv_start) {
            startActivity(ReadDbFileActivity.class);
        }
    }

    @Override
    public void initEventAndData() {
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.iv_step_1).setOnClickListener(this);
        findViewById(R.id.tv_start).setOnClickListener(this);
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setTransparent(this);
        changStatusDark(false);
    }
}
