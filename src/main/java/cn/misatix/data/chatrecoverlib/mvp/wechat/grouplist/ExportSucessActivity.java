/*
 * Shows the result of a finished export: the file's name, its size, and an icon chosen by a ".zip"
 * ending. It also offers sharing, renaming and a return to the home screen. The path arrives in
 * the extras built by buildArguments and is read by getBundleData from initToolbar;
 * initEventAndData then finds the views and fills them through updateFileInfo, which needs that
 * path. Sharing posts a ShareFileEvent on the RxBus for another component to handle. A successful
 * rename replaces filePath, and the displayed info is re-read from disk.
 */
package cn.misatix.data.chatrecoverlib.mvp.wechat.grouplist;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BasePresenter;

import app.common.RxBus;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.event.ShareFileEvent;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;

import app.dialog2.EditDialog;

import util.CurrencyUtil;

import app.ad.AdConfigUtil;

import java.io.File;

import cn.tortavan.phone.recovery.R;

public class ExportSucessActivity extends BaseActivity implements View.OnClickListener {

    public static final String KEY_FOR_PATH = "key_for_path";
    public TextView fileNameView;
    public TextView statusView;
    public ImageView fileIcon;
    public File file;
    public TextView fileSizeView;
    /**
     * Created on the first rename and reused afterwards; its listener is replaced on each showing.
     */
    public EditDialog renameDialog = null;
    public String filePath;


    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new BasePresenter<>();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_export_sucess;
    }

    @Override
    public void initToolbar() {
        getBundleData();
    }

    public final void initViews() {
        fileNameView = findViewById(R.id.tv_file_name);
        fileSizeView = findViewById(R.id.tv_file_size);
        statusView = findViewById(R.id.tv_navigation_bar_left_close);
        fileIcon = findViewById(R.id.iv_file);

        findViewById(R.id.ll_container_wechat).setOnClickListener(this);
        findViewById(R.id.ll_container_qq).setOnClickListener(this);
        findViewById(R.id.ll_container_more).setOnClickListener(this);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.tv_edit).setOnClickListener(this);
        findViewById(R.id.iv_edit).setOnClickListener(this);
        findViewById(R.id.tv_back_home).setOnClickListener(this);
        updateFileInfo();
    }

    public static Bundle buildArguments(String path) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FOR_PATH, path);
        return bundle;
    }

    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With no extras filePath stays null, and updateFileInfo would then fail because new
            // File(String) throws NullPointerException on null.
            filePath = bundle.getString(KEY_FOR_PATH);
        }
    }

    @Override
    public void initEventAndData() {
        initViews();
    }

    public final void updateFileInfo() {
        // The File is rebuilt from filePath on each call, so after a rename the name, size and
        // icon follow the new path.
        file = new File(filePath);
        fileNameView.setText(file.getName());
        statusView.setText("导出成功");
        statusView.setVisibility(View.VISIBLE);
        // File.length() returns 0 for a missing file, so a failed export still shows a size rather
        // than failing.
        fileSizeView.setText(ConvertUtils.byte2FitMemorySize(file.length()));
        // The check is case-sensitive: "a.ZIP" gets the generic file icon.
        fileIcon.setImageResource(file.getName().endsWith(".zip") ? R.drawable.ic_export_zip : R.drawable.ic_export_file);
    }

    @Override
    public void onClick(View view) {
        if (isFastRepeatClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_navigation_bar_left) {
            finish();
        } else if (id == R.id.ll_container_wechat) {
            // Each share target posts the same event with the path; the extra int differs per
            // target, and the "more" target below omits it.
            RxBus.getDefault().post(new ShareFileEvent(this, filePath, 1));
        } else if (id == R.id.ll_container_qq) {
            RxBus.getDefault().post(new ShareFileEvent(this, filePath, 2));
        } else if (id == R.id.ll_container_more) {
            RxBus.getDefault().post(new ShareFileEvent(this, filePath));
        } else if (id == R.id.tv_edit || id == R.id.iv_edit) {
            showRenameDialog(file);
        } else if (id == R.id.tv_back_home) {
            // Only under one specific package name is that app's main activity started explicitly;
            // every other build goes home through AdConfigUtil.backHome.
            if (getPackageName().equals("com.datarec.wxrec.helper")) {
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                ComponentName cn = new ComponentName("com.datarec.wxrec.helper",
                        "com.datarec.wxrec.helper.activity.MainActivity");
                intent.setComponent(cn);
                startActivity(intent);
                finish();
            } else {
                AdConfigUtil.backHome(this, 0);
                finish();
            }
        }
    }

    /**
     * Lets the user rename the exported file, keeping its extension.
     */
    public final void showRenameDialog(File file) {
        if (renameDialog == null) {
            renameDialog = new EditDialog(mActivity, "编辑", null, null);
        }
        // Prefills the name without its extension, so the user edits only the base name.
        renameDialog.getInputEditText().setText(CurrencyUtil.getFileNameWithoutExtension(file.getName()));
        // Limits the input to 64 characters.
        renameDialog.setMaxLength(64);
        // The listener is set again on every call so that it captures the file passed this time,
        // which matches the renamed file after an earlier rename.
        renameDialog.setOnDialogClickListener(new EditDialog.EditDialogListener() {
            @Override
            public void onCancel() {
                renameDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                String content = renameDialog.getInputEditText().getTrimmedString();
                // Empty or whitespace-only input shows a toast ("输入不能为空", input cannot be empty)
                // and leaves the dialog open.
                if (TextUtils.isEmpty(content)) {
                    ExportSucessActivity.this.showToast("输入不能为空");
                    return;
                }
                renameDialog.dismiss();
                // Appends whatever follows the base name to the new text: if the base of
                // "chat.txt" is "chat", the suffix is ".txt", so input "log" gives "log.txt".
                String newFileName = content + file.getName().substring(CurrencyUtil.getFileNameWithoutExtension(file.getName()).length());
                String newFilePath = file.getParent() + File.separator + newFileName;
                // filePath moves to the new path only when the rename succeeds; on failure the old
                // path is kept.
                if (FileUtils.rename(file, newFileName)) {
                    filePath = newFilePath;
                }
                // Refreshes in both cases, so the screen always reflects whichever path is now
                // current.
                updateFileInfo();
            }
        });
        renameDialog.show();
    }
}
