/*
 * Drives the page that reads copied backup database files. On start it makes sure the backup
 * directory exists and wires the buttons. The start button asks the presenter to begin recovery.
 * The presenter answers through showLoading, hideLoading and showBackUpFiles. With several files
 * the user picks one in BackUpDialog, and the pick goes back to the presenter's openBackUpFile.
 * showWxUserList then opens WxUserListActivity with the users read from that file.
 */
package cn.misatix.data.chatrecoverlib.mvp.backup;

import android.view.View;
import android.widget.Toast;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.chatrecoverlib.core.bean.BackUpFileBean;
import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;
import cn.misatix.data.chatrecoverlib.mvp.wechat.userlist.WxUserListActivity;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.constant.AppConstants;
import app.dialog.LoadingDialog;
import app.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import cn.tortavan.phone.recovery.R;

/**
 * 功 能：backup/db文件读取页
 */
public class ReadDbFileActivity extends BaseActivity<BackUpPresenter> implements ReadDbFileContract.ReadDbFileView, View.OnClickListener {

    public LoadingDialog loadingDialog;
    public BackUpDialog backUpDialog;

    /**
     * Replaced by each showBackUpFiles call; dialog taps index into whichever list this holds at
     * the moment of the tap.
     */
    public List<BackUpFileBean> backUpFiles = new ArrayList<>();
    public BackUpFileBean selectedFile;

    public final void initClickListeners() {
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_start).setOnClickListener(this);
    }

    /**
     * The dialog and its listener are built on first use only, then refilled with the current list
     * before every show.
     */
    public final void showBackUpDialog() {
        if (backUpDialog == null) {
            backUpDialog = new BackUpDialog(this);
            backUpDialog.setListener((adapter, view, position) -> {
                onBackUpItemClick(adapter, view, position);
            });
        }
        backUpDialog.setBackUpFiles(backUpFiles);
        backUpDialog.show();
    }

    private void onBackUpItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The position comes from the dialog's adapter, which was filled from this same list in
        // showBackUpDialog.
        selectedFile = backUpFiles.get(position);
        mPresenter.openBackUpFile(selectedFile);
    }

    public final void showLoadingDialog(String content) {
        // One LoadingDialog is created lazily and reused; later calls only change its text.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setContent(content);
        loadingDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_db_file;
    }

    @Override
    public void initEventAndData() {
        // One specific package id keeps backups in BACKUP_DIR_RECOVERY; every other package id
        // uses BACKUP_DIR.
        switch (getPackageName()) {
            case "cn.mashanghudong.chat.recovery":
                FileUtils.createOrExistsDir(AppConstants.BACKUP_DIR_RECOVERY);
                break;
            default:
                FileUtils.createOrExistsDir(AppConstants.BACKUP_DIR);
                break;
        }

        initClickListeners();
        StatusBarUtil.setTransparent(this);
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setTransparent(this);
        changStatusDark(false);
    }

    @Override
    public void inject() {
        // Creates the presenter only if none is set yet, so a second call keeps the existing
        // instance.
        if (null == mPresenter) {
            mPresenter = new BackUpPresenter();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_start) {
            mPresenter.startRecover(false);
        } else if (v.getId() == R.id.iv_navigation_bar_left) {
            finish();
        } else if (v.getId() == R.id.tv_back) {
            // Going back opens BackUpStep2Activity and closes this page, rather than simply
            // closing it.
            startActivity(BackUpStep2Activity.class);
            finish();
        }
    }

    @Override
    public void showWxUserList(List<WxUserBean> wxUserBeans) {
        startActivity(WxUserListActivity.class, WxUserListActivity.newArguments(wxUserBeans));
    }

    @Override
    public void showLoading(String msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void hideLoading() {
        // The loading dialog exists only after showLoading has run once, so this may be called
        // before any loading was shown.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showBackUpFiles(List<BackUpFileBean> backUpFileBeans) {
        backUpFiles = backUpFileBeans;
        // Zero files shows a toast; one file, e.g. a list of size 1, is opened directly with index
        // 0; two or more open the choice dialog.
        if (backUpFiles.size() > 0) {
            // 如果有多个备份数据库文件,提示用户选择哪个,否则直接打开
            if (backUpFiles.size() > 1) {
                showBackUpDialog();
            } else {
                mPresenter.openBackUpFile(backUpFiles.get(0));
            }
        } else {
            Toast.makeText(mActivity, "未检测到备份文件,请确认是否拷贝到指定目录", Toast.LENGTH_SHORT).show();
        }
    }
}
