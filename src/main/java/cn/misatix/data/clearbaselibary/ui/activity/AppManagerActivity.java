/*
 * Lists installed applications and uninstalls one after the user confirms. initToolbar binds the
 * views and creates the adapter, and initEventAndData asks the presenter to load apps, which
 * arrive in showApps. Tapping a row's uninstall view saves its position and opens a confirmation
 * dialog that starts the uninstall. When the activity resumes, the saved position is checked and
 * the row is removed if its package is gone. Checkbox changes arrive in onAppInfo and update the
 * selected-count label.
 */
package cn.misatix.data.clearbaselibary.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.backup.callback.AppInfoCallback;
import app.dialog2.ConfirmDialog;

import appmanager.AppManagerContract;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.tortavan.phone.recovery.R;
import cn.misatix.data.clearbaselibary.ui.adapter.AppDelAdapter;
import cn.misatix.data.http.core.bean.other.AppInfoBean;
import cn.misatix.data.http.core.utils.ListUtils;

import com.blankj.utilcode.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import presenter.AudioListContract;

import java.util.List;

/**
 * 应用管理页面，列出已安装的应用并支持卸载
 */
public class AppManagerActivity extends BaseActivity<AudioListContract> implements AppManagerContract.AppManagerView,
        View.OnClickListener, AppInfoCallback, OnItemChildClickListener {

    public RelativeLayout rlNavigationBar;
    public ImageView ivNavigationBarLeft;
    public TextView tvNavigationBarLeftClose;
    public TextView tvNavigationBarCenter;
    public TextView tvNavigationBarRight;
    public RecyclerView rvApp;
    public LinearLayout llDelete;
    public TextView tvRecover2;
    public TextView tvSelecNum2;
    public AppDelAdapter adapter;
    public ConfirmDialog dialog;
    /**
     * Adapter position of the app whose uninstall was requested; -1 means none is pending.
     */
    public int position = -1;

    @Override
    public void showApps(List<AppInfoBean> appList) {
        adapter.setList(appList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_manager;
    }

    @Override
    public void initEventAndData() {
        (mPresenter).loadApps();
    }

    /**
     * The adapter is created here, and showApps uses it, so this must run before any app list
     * arrives.
     */
    @Override
    public void initToolbar() {
        changStatusDark(true);
        rlNavigationBar = findViewById(R.id.rl_navigation_bar);
        ivNavigationBarLeft = findViewById(R.id.iv_navigation_bar_left);
        tvNavigationBarLeftClose = findViewById(R.id.tv_navigation_bar_left_close);
        tvNavigationBarCenter = findViewById(R.id.tv_navigation_bar_center);
        tvNavigationBarRight = findViewById(R.id.tv_navigation_bar_right);
        rvApp = findViewById(R.id.rv_app);
        llDelete = findViewById(R.id.ll_delete);
        tvRecover2 = findViewById(R.id.tv_recover2);
        tvSelecNum2 = findViewById(R.id.tv_selec_num2);
        ivNavigationBarLeft.setOnClickListener(this);
        llDelete.setOnClickListener(this);

        rvApp.setLayoutManager(new LinearLayoutManager(this));

        adapter = new AppDelAdapter();
        adapter.setCheckListener(this);
        rvApp.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new AudioListContract();
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated fast taps are ignored.
        if (isFastRepeatClick()) return;
        int i = v.getId();
        if (i == R.id.iv_navigation_bar_left) {
            finish();
        }
    }

    @Override
    public void onAppInfo(AppInfoBean appInfo, int selecCount) {
        // Both arguments are ignored and the count comes from adapter.getSelectedApps(). A null or
        // empty result hides the label; 3 selected apps show (3).
        List<AppInfoBean> appList = adapter.getSelectedApps();
        if (ListUtils.isNullOrEmpty(appList)) {
            tvSelecNum2.setVisibility(View.GONE);
        } else {
            tvSelecNum2.setVisibility(View.VISIBLE);
            tvSelecNum2.setText("(" + appList.size() + ")");
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        int id = view.getId();
        AppInfoBean appInfoBean = (AppInfoBean) adapter.getItem(position);
        // Only the uninstall child view acts, and its position is saved for onResume.
        if (id == R.id.tv_uninstall) {
            this.position = position;
            showUninstallDialog(appInfoBean);
        }
    }

    /**
     * The dialog is built once, but the listener is set anew so Confirm uninstalls the app passed
     * this time. AppUtils.uninstallApp hands off to the system uninstall screen and returns no
     * result here.
     */
    public final void showUninstallDialog(AppInfoBean appInfo) {
        if (dialog == null) {
            dialog = new ConfirmDialog(mActivity, "确认卸载选中的应用吗？", "取消", "确认");
        }
        dialog.setContent("确认卸载选中的应用吗？");
        dialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                // 卸载应用
                AppUtils.uninstallApp(appInfo.getPackageName());
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The uninstall finishes outside this activity, so its result is checked on resume: the
        // saved row is removed if its package is no longer installed.
        if (position != -1) {
            AppInfoBean appInfo = adapter.getItem(position);
            boolean isInstall = AppUtils.isAppInstalled(appInfo.getPackageName());
            if (!isInstall) {
                adapter.remove(appInfo);
            }
            // 只检查一次，避免之后用过期的位置取条目
            position = -1;
        }
    }
}
