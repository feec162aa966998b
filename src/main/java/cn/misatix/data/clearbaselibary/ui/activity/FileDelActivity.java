/*
 * Scans the directories given in the launch extras for files matching the given formats and
 * minimum size, then lists them so the user can select files to delete or export. initEventAndData
 * reads the extras, binds the views and creates the scan view model, and ScanStateObserver turns
 * each scan state into list, path and progress updates. Both actions set operationType (1 delete,
 * 2 export) and pass the whole list to the presenter. showFiles and showExportedFiles open a
 * confirm dialog for any non-empty list they receive. Results come back through showPreviewFiles,
 * which removes cleaned files, and through showExportResult, which clears the selection.
 */
package cn.misatix.data.clearbaselibary.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.recover.core.mvp.ui.adapter.FileSelectAdapter;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.entity.ImageScan;

import com.airbnb.lottie.LottieAnimationView;

import app.dialog2.ConfirmDialog;

import callback.CleanCallback;

import cn.tortavan.phone.recovery.R;

import app.context.AppContext;

import file.preview.FileSelectContract;
import file.preview.RecoverFilePresenter;

import app.dialog.LoadingDialog;

import popup.FilterDialog;

import viewmodel.FileScanViewModel;

import app.utils.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 大文件清理
 */
public class FileDelActivity  extends BaseActivity<RecoverFilePresenter> implements FileSelectContract.FileSelectView,
        CleanCallback, View.OnClickListener {

    /**
     * Bundle keys written by buildArgs and read back by getBundleData, so both sides must use
     * these constants.
     */
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_FOR_PATHS = "key_for_paths";
    public static final String KEY_FOR_FORMAT = "key_for_format";
    public static final String KEY_FOR_SIZE = "key_for_size";
    public static final String KEY_FOR_SHOW_EXPORT = "key_for_show_export";
    /**
     * One observer instance is kept in a field so that the object given to observeForever is the
     * same one later given to removeObserver.
     */
    public Observer<ImageScan> mScanObserver = new ScanStateObserver();
    public RecyclerView recyclerView;
    //清理
    public LinearLayout ll_delete;
    //导出
    public LinearLayout ll_recover;
    //空视图的ll
    public LinearLayout ll_container_empty;
    //动图view
    public View ll_anim;
    //标题
    public TextView tv_navigation_bar_center, tv_num, tv_scan_status, tv_stop, tv_path, tv_progress,
            recoverButton, tv_picNum1, tv_selec_num, tv_selec_num2, tv_navigation_bar_right;
    public FileSelectAdapter adapter;
    /**
     * Both dialogs are created on first use and then reused, with their title and content reset
     * before each show.
     */
    public FilterDialog progressDialog, exportDialog;
    public ConfirmDialog deleteDialog, exitDialog;
    public Dialog filterDialog;
    public FileScanViewModel mScanViewModel;
    /**
     * Holds the latest list reference taken from the view model in a CHANGE update; the delayed
     * runnable reads it when it runs, not when it is posted.
     */
    public List<FileSelectBean> mSelectBeans = new ArrayList<>();
    /**
     * Starts empty and is replaced from the extras; showRefreshing adds the external storage root
     * when it is still empty.
     */
    public List<String> mScanPaths = new ArrayList<>();
    public List<String> mScanFormat = new ArrayList<>();
    /**
     * Set only by showPageIndex and used as the divisor for scan progress; while it is zero no
     * progress number is shown.
     */
    public int totalCount = 0;
    public String title;
    /**
     * Read from KEY_FOR_SIZE and passed to the view model as the minimum file size in
     * showRefreshing.
     */
    public long totalSize;
    /**
     * Flipped by the right title-bar button and reset to false after an export.
     */
    public boolean allSelect;
    /**
     * -1 until the delete or export row is clicked, then 1 for delete and 2 for export; messages
     * and the confirm dialog treat any value other than 1 as export.
     */
    public int operationType = -1;
    public ViewModelProvider mViewModelProvider;
    public boolean showExport = true;
    public LoadingDialog loadingDialog;
    public LottieAnimationView lottie;
    /**
     * Last selection count passed to showFileType.
     */
    public int selectegCount = 0;


    /**
     * The casts need the caller's lists to really implement Serializable, or a ClassCastException
     * is thrown here. This overload sets no export flag, so getBundleData falls back to true and
     * the export row is shown.
     */
    public static Bundle buildArgs(List<String> scanPaths, List<String> scanFormat, String title, long totalSize) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_FOR_PATHS, (Serializable) scanPaths);
        args.putSerializable(KEY_FOR_FORMAT, (Serializable) scanFormat);
        args.putString(KEY_TITLE, title);
        args.putLong(KEY_FOR_SIZE, totalSize);
        return args;
    }

    /**
     * Same as the shorter overload, but the export row's visibility is set by isShowExport.
     */
    public static Bundle buildArgs(List<String> scanPaths, List<String> scanFormat, String title, long totalSize, boolean isShowExport) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_FOR_PATHS, (Serializable) scanPaths);
        args.putSerializable(KEY_FOR_FORMAT, (Serializable) scanFormat);
        args.putString(KEY_TITLE, title);
        args.putLong(KEY_FOR_SIZE, totalSize);
        args.putLong(KEY_FOR_SIZE, totalSize);
        args.putBoolean(KEY_FOR_SHOW_EXPORT, isShowExport);
        return args;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_large_file_del;
    }

    /**
     * The order matters: bindViews reads showExport from the extras, and initScanViewModel needs
     * the title, scan settings and recyclerView that the first two steps set.
     */
    @Override
    public void initEventAndData() {
        getBundleData();
        bindViews();
        initScanViewModel();
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setTranslucent(this);
        changStatusDark(true);
    }

    /**
     * Creates the presenter only once, so a repeated inject keeps the existing instance.
     */
    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new RecoverFilePresenter();
        }
    }

    @Override
    public void showErrorMessage(String msg) {
    }

    @Override
    public void showRenamedFiles(List<FileSelectBean> renamedFiles) {

    }

    @Override
    public void showDeletedFiles(List<FileSelectBean> deletedFiles) {

    }

    /**
     * For an empty or null list the toast asks the user to select files to clean (operationType 1)
     * or export first; otherwise the list goes to the confirm dialog.
     */
    @Override
    public void showExportedFiles(List<FileSelectBean> exportedFiles, int exportedCount) {
        String msg = operationType == 1 ? "清理" : "导出";
        if (ListUtils.isNullOrEmpty(exportedFiles)) {
            showToast("请先选择要" + msg + "的文件");
            return;
        }
        if (exportedFiles != null && exportedFiles.size() > 0) {
            showDeleteConfirm(exportedFiles);
        }
    }

    /**
     * Same check as showExportedFiles: an empty list gives the "select files first" toast, and a
     * non-empty one opens the confirm dialog.
     */
    @Override
    public void showFiles(List<FileSelectBean> list) {
        String msg = operationType == 1 ? "清理" : "导出";
        if (ListUtils.isNullOrEmpty(list)) {
            showToast("请先选择要" + msg + "的文件");
            return;
        }
        if (list != null && list.size() > 0) {
            showDeleteConfirm(list);
        }
    }

    @Override
    public void showImages(List<ImageInfo> imageInfos) {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void showSharedFiles(List<FileSelectBean> sharedFiles) {

    }

    @Override
    public void showSuccess() {

    }

    @Override
    public void showFileNameAndSize(String name, int totalSize) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public AppCompatActivity getHostActivity() {
        return this;
    }

    @Override
    public void onItemClick(ImageInfo imageInfo, int index) {

    }

    /**
     * Both arguments are ignored; the selection is recounted over all of the adapter's data each
     * time.
     */
    @Override
    public void onItemChecked(ImageInfo imageInfo, int index) {
        mPresenter.countSelectedFiles(adapter.getData());
    }

    @Override
    public void onFileItemChanged(FileSelectBean fileSelectBean, int position) {
        mPresenter.countSelectedFiles(adapter.getData());
    }

    /**
     * progress is the exported file count, e.g. 4 gives "成功导出4个文件". The select-all button and flag
     * are reset, the count labels are hidden, and in simple mode one free use is recorded. Then
     * each selected bean in the view model's list is unselected and its row refreshed by the same
     * index, which assumes that list and the adapter's rows are in the same order.
     */
    @Override
    public void showExportResult(int progress) {
        String format = "成功"+"导出"+progress+"个文件";
        if (tv_navigation_bar_right.getText().toString().equals("全不选"))
            tv_navigation_bar_right.setText("全选");
        allSelect = false;

        showFileType(0);

        showExportSuccessDialog(format);

        // 简单模式下记录一次导出
        if (SimplifyUtil.checkMode()) {
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }

        List<FileSelectBean> beanList = mScanViewModel.getFileList();
        for (int i = 0; i < beanList.size(); i++) {
            FileSelectBean info = beanList.get(i);
            if (info != null && info.isSelected()) {
                info.setSelected(false);
                adapter.notifyItemChanged(i);
            }
        }

    }

    @Override
    public void showSelectedFiles(List<FileSelectBean> beans) {

    }

    /**
     * Each cleaned bean is removed from both the adapter and the view model's list, so a later
     * STOP, which copies the view model's list into the adapter, cannot bring it back. Example:
     * with 5 files listed and 2 cleaned, the dialog title reads "成功清理2个文件" and the count label
     * shows 3; at 0 left the empty view replaces the list.
     */
    @Override
    public void showPreviewFiles(List<FileSelectBean> previewFiles) {
        String format = "成功清理" + previewFiles.size() + "个文件";
        showFileType(0);
        showExportToast(format);
        List<FileSelectBean> beanList = mScanViewModel.getFileList();
        for (FileSelectBean bean : previewFiles) {
            adapter.remove(bean);
            beanList.remove(bean);
        }
        if (ListUtils.isNullOrEmpty(adapter.getData())) {
            ll_container_empty.setVisibility(View.VISIBLE);
            //空数据
            recyclerView.setVisibility(View.GONE);
        }
        tv_num.setText("共扫描到" + adapter.getData().size() + "个文件");
    }

    @Override
    public void showSelectedCount(int count) {

    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public boolean isSingleChoice() {
        return false;
    }

    /**
     * Formats and minimum size are set on the view model before the scan starts. mScanFormat can
     * be null here when the extras carried no format list.
     */
    @Override
    public void showRefreshing() {
        if (ListUtils.isNullOrEmpty(mScanPaths)) {
            mScanPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        mScanViewModel.setFormats(mScanFormat);
        mScanViewModel.setMinFileSize(totalSize);
        startScanning();
        mPresenter.shareFiles(mScanPaths);
    }

    /**
     * A count of zero or less hides both count labels and uses the unselected color for the export
     * button text; a positive count such as 3 shows "(3个)" in both labels with the selected color.
     */
    @Override
    public void showFileType(int selectoreFileNum) {
        selectegCount = selectoreFileNum;
        if (selectoreFileNum <= 0) {
            tv_selec_num2.setVisibility(View.GONE);
            tv_selec_num.setVisibility(View.GONE);
            recoverButton.setTextColor(getResources().getColor(R.color.text_rec_n));
        } else {
            tv_selec_num2.setVisibility(View.VISIBLE);
            tv_selec_num.setVisibility(View.VISIBLE);
            recoverButton.setTextColor(getResources().getColor(R.color.text_rec_s));
            try {
                List<FileSelectBean> selectBeans = adapter.getSelectedFiles();
                for (FileSelectBean bean : selectBeans) {
                    if (bean != null && bean.getFile() != null) {
                        bean.getFile().length();
                    }
                }
                tv_selec_num2.setText("(" + selectoreFileNum + "个)");
                tv_selec_num.setText("(" + selectoreFileNum + "个)");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The dialog is built once and made non-cancelable, so the back key cannot close it;
     * showNoPermission is what dismisses it.
     */
    @Override
    public void showPermissionTip() {
        if (filterDialog == null) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_filter, null);
            filterDialog = new AlertDialog.Builder(this)
                    .setView(dialogView)
                    .create();
            filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            filterDialog.setCancelable(false);
        }
        filterDialog.show();
    }

    @Override
    public void showNoPermission() {
        if (filterDialog != null) {
            filterDialog.dismiss();
        }
    }

    /**
     * The old results are cleared before the paths are set and the scan is started, so a rescan
     * does not mix in files from an earlier run.
     */
    public void startScanning() {
        ll_anim.setVisibility(View.VISIBLE);
        mScanViewModel.clearData();
        mScanViewModel.setScanPaths(mScanPaths);
        mScanViewModel.startScan();
    }

    @Override
    public void showPageIndex(int pageIndex) {
        totalCount = pageIndex;
    }

    /**
     * A missing path list becomes an empty list, so showRefreshing can add its default root; the
     * format list is not defaulted and may stay null. With no extras at all, every field keeps its
     * initial value.
     */
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mScanPaths = (List<String>) bundle.getSerializable(KEY_FOR_PATHS);
            if (mScanPaths == null) {
                mScanPaths = new ArrayList<>();
            }
            mScanFormat = (List<String>) bundle.getSerializable(KEY_FOR_FORMAT);
            title = bundle.getString(KEY_TITLE);
            totalSize = bundle.getLong(KEY_FOR_SIZE);
            showExport = bundle.getBoolean(KEY_FOR_SHOW_EXPORT, true);
        }
    }

    /**
     * This activity is the click listener for the back controls, the select-all toggle, the delete
     * and export rows, the stop button and the scan animation area. The export row is hidden when
     * the extras turned showExport off.
     */
    public final void bindViews() {
        tv_num = findViewById(R.id.tv_num);
        tv_navigation_bar_center = findViewById(R.id.tv_navigation_bar_center);
        tv_stop = findViewById(R.id.tv_stop);
        tv_navigation_bar_right = findViewById(R.id.tv_navigation_bar_right);
        ll_container_empty = findViewById(R.id.ll_container_empty);
        ll_delete = findViewById(R.id.ll_delete);
        ll_recover = findViewById(R.id.ll_recover);

        ll_anim = findViewById(R.id.ll_anim);
        recyclerView = findViewById(R.id.rv_apk);
        //导出
        recoverButton = findViewById(R.id.tv_recover2);
        tv_selec_num2 = findViewById(R.id.tv_selec_num2);
        tv_selec_num = findViewById(R.id.tv_selec_num);
        tv_scan_status = findViewById(R.id.tv_scan_status);
        tv_progress = findViewById(R.id.tv_progress);
        tv_picNum1 = findViewById(R.id.tv_picNum1);
        tv_path = findViewById(R.id.tv_path);
        lottie = findViewById(R.id.lottieAnimationView);
        lottie.setImageAssetsFolder("images");
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.tv_navigation_bar_right).setOnClickListener(this);
        ll_delete.setOnClickListener(this);
        ll_recover.setOnClickListener(this);
        findViewById(R.id.tv_stop).setOnClickListener(this);
        ll_anim.setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);

        if (showExport) {
            ll_recover.setVisibility(View.VISIBLE);
        } else {
            ll_recover.setVisibility(View.GONE);
        }
    }

    /**
     * The observer is registered before showRefreshing starts the scan, so the first states are
     * not missed, but the adapter is created afterwards; the START_SCAN and CHANGE branches check
     * adapter for null for that reason. observeForever is not tied to the lifecycle, so
     * removeScanObserver must remove it again.
     */
    public final void initScanViewModel() {
        if (!TextUtils.isEmpty(title)) {
            tv_navigation_bar_center.setText(title);
        }
        mViewModelProvider = ViewModelProviders.of(this,
                new FileScanViewModel.FileScanViewModelFactory(
                        AppContext.getContext()
                ));
        mScanViewModel = mViewModelProvider.get(FileScanViewModel.class);
        mScanViewModel.getScanState().observeForever(mScanObserver);
        showRefreshing();
        adapter = new FileSelectAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setCallback(this);
    }

    /**
     * Maps each scan state from the view model to UI updates; ADD_DATA and CLICK are received but
     * change nothing here.
     */
    public class ScanStateObserver implements Observer<ImageScan> {
        @Override
        public void onChanged(ImageScan imageScan) {
            // A new scan clears the view model's data and hands the adapter the now-empty list.
            if (imageScan.getState() == ImageScan.ImageScanState.START_SCAN) {
                //开始扫描
                mScanViewModel.clearData();
                tv_scan_status.setText("正在扫描中");
                if (adapter != null) {
                    adapter.updateData(mScanViewModel.getFileList());
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CHANGE) {
                // The parent folder of the last file found is shown as the folder being scanned.
                List<FileSelectBean> imageInfoList = mScanViewModel.getFileList();
                //显示路径
                if (imageInfoList.size() > 0) {
                    FileSelectBean fileSelectBean = imageInfoList.get(imageInfoList.size() - 1);
                    if (fileSelectBean != null && fileSelectBean.getFile() != null) {
                        tv_path.setText("正在扫描:" + fileSelectBean.getFile().getParent());
                    }
                }
                // 更新adapter显示
                mSelectBeans = imageInfoList;
                if (!ListUtils.isNullOrEmpty(imageInfoList)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    ll_container_empty.setVisibility(View.GONE);
                }
                if (adapter != null) {
                    // The adapter is refreshed 200 ms later, and the runnable reads mSelectBeans
                    // when it runs, so it gets the newest list even if more CHANGE updates arrive
                    // in between.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //显示临时数据的扫描结果
                            adapter.updateData(mSelectBeans);
                        }
                    }, 200);

                    tv_num.setText("共扫描到" + mSelectBeans.size() + "个文件");
                    tv_picNum1.setText("" + mSelectBeans.size());
                    // Progress is p * 100 / totalCount in integer math and is kept between 1 and
                    // 99 while scanning. Example with totalCount 200: p = 1 gives 0, shown as 1; p
                    // = 3 gives 1; p = 200 gives 100, shown as 99.
                    int p = imageScan.getProgress();
                    //显示扫描的进度条
                    if (totalCount != 0) {
                        int showProgress = p * 100 / totalCount;
                        showProgress = showProgress == 0 ? 1 : showProgress;
                        showProgress = showProgress >= 100 ? 99 : showProgress;
                        tv_progress.setText(String.valueOf(showProgress));
                    }
                }

            } else if (imageScan.getState() == ImageScan.ImageScanState.ADD_DATA) {
                // ignored
            } else if (imageScan.getState() == ImageScan.ImageScanState.END_SCAN) {
                // When the scan ends, the animation is hidden, the right button reads "全选" again,
                // and either the list or the empty view is shown, depending on whether anything
                // was found.
                ll_anim.setVisibility(View.GONE);

                tv_navigation_bar_right.setText("全选");
                //显示扫描的结果
                List<FileSelectBean> imageInfoList = mScanViewModel.getFileList();
                if (ListUtils.isNullOrEmpty(imageInfoList)) {
                    recyclerView.setVisibility(View.GONE);
                    ll_container_empty.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    ll_container_empty.setVisibility(View.GONE);
                }
                showLoadingDialog();
                adapter.notifyDataSetChanged();


            } else if (imageScan.getState() == ImageScan.ImageScanState.CHECK) {

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

            } else if (imageScan.getState() == ImageScan.ImageScanState.CLICK) {
                // ignored
            } else if (imageScan.getState() == ImageScan.ImageScanState.STOP) {
                //停止扫描
                List<FileSelectBean> imageInfos = new ArrayList<>(mScanViewModel.getFileList());
                if (adapter != null) {
                    adapter.updateData(imageInfos);
                    tv_num.setText("共扫描到" + imageInfos.size() + "个文件");
                }
            }
        }

    }


    /**
     * The right button flips allSelect, updates its label, changes the selection in the view model
     * and recounts. Delete and export set operationType before calling deleteSelected, which reads
     * it. Stop hides the animation, stops the scan and briefly shows the loading spinner.
     */
    @Override
    public void onClick(View v) {
        int v_id = v.getId();
        if (v_id == R.id.tv_back || v_id == R.id.iv_navigation_bar_left) {
            showExitConfirm();
        } else if (v_id == R.id.tv_navigation_bar_right) {
            allSelect = !allSelect;
            if (allSelect) {
                tv_navigation_bar_right.setText("全不选");
                mScanViewModel.selectAll();
                // The arguments are ignored; onItemChecked only recounts the selection over
                // the adapter's data.
                onItemChecked(null, 0);
            } else {
                tv_navigation_bar_right.setText("全选");
                mScanViewModel.unselectAll();
                onItemChecked(null, 0);
            }
        } else if (v_id == R.id.ll_delete) {
            operationType = 1;
            deleteSelected();
        } else if (v_id == R.id.ll_recover) {
            operationType = 2;
            deleteSelected();

        } else if (v_id == R.id.tv_stop) {
            ll_anim.setVisibility(View.GONE);
            mScanViewModel.stopScan();
            showLoadingDialog();
        }
    }

    /**
     * The observer is removed before the view model is released, so no scan state reaches views
     * that are being torn down.
     */
    @Override
    public void onDestroy() {
        removeScanObserver();
        mScanViewModel.release();
        super.onDestroy();
    }

    /**
     * Called both from the exit confirm and from onDestroy, so after a confirmed exit it runs
     * twice.
     */
    public final void removeScanObserver() {
        mScanViewModel.getScanState().removeObserver(mScanObserver);
        mScanViewModel.stopScan();
    }

    /**
     * Shows the cleaning result as the title of a reused FilterDialog with empty content.
     */
    public final void showExportToast(String format) {
        if (progressDialog == null) {
            progressDialog = new FilterDialog(this);
        }
        progressDialog.setTitle(format);
        progressDialog.setContent("");
        progressDialog.show();
    }

    /**
     * Shows the export count as the title, with a fixed content line telling the user where the
     * exported files can be found.
     */
    public final void showExportSuccessDialog(String format) {
        if (exportDialog == null) {
            exportDialog = new FilterDialog(this);
        }
        exportDialog.setTitle(format);
        exportDialog.setContent("文件导出成功，您可在【手机存储/数据中心】目录中查看。");
        exportDialog.show();
    }

    /**
     * The whole adapter list, not just the selected files, is passed to the presenter together
     * with operationType. An empty list instead gives a "暂无文件可删除/导出" toast and nothing is sent.
     */
    public final void deleteSelected() {
        String msg = operationType == 1 ? "删除" : "导出";
        List<FileSelectBean> list = adapter.getData();
        if (ListUtils.isNullOrEmpty(list)) {
            showToast("暂无文件可" + msg);
            return;
        }

        mPresenter.previewFiles(list, operationType);

    }

    /**
     * The dialog is created once, but its content and listener are set again on each call, so the
     * listener uses the files and operationType of the current request. Confirm deletes for
     * operationType 1 and otherwise exports with "文档" as the last argument; cancel only closes the
     * dialog.
     */
    public final void showDeleteConfirm(List<FileSelectBean> files) {
        String msg = "删除";
        if (operationType == 1) {
            msg = "删除";
        } else {
            msg = "导出";
        }
        String title = "确认" + msg + "选中的文件吗？";
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(mActivity, title, "取消", "确认");
        }
        deleteDialog.setContent(title);
        deleteDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                deleteDialog.dismiss();
                if (operationType == 1) {
                    mPresenter.deleteSelectedFiles(files);
                } else {
                    mPresenter.exportFiles(files, operationType, "文档");
                }
            }

            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * The spinner is created once and reused on later calls.
     */
    public final void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        // Nothing else closes this spinner (shown when the scan ends or is stopped): it closes
        // itself after a second so the list can be used.
        recyclerView.postDelayed(loadingDialog::dismiss, 1000);
    }

    /**
     * The dialog warns that leaving means scanning again; confirming removes the observer, stops
     * the scan and finishes the activity, while cancel only closes the dialog.
     */
    public final void showExitConfirm() {
        if (exitDialog == null) {
            String title = "退出后再次进入需重新扫描，确认退出吗？";
            exitDialog = new ConfirmDialog(mActivity, title, "取消", "确认");
        }
        exitDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                exitDialog.dismiss();
                removeScanObserver();
                finish();
            }

            @Override
            public void onCancel() {
                exitDialog.dismiss();
            }
        });
        exitDialog.show();
    }

    // The contract's other callbacks: this screen has nothing to show for them.

    @Override
    public void showLoading3() {
    }

    @Override
    public void updateProgress(int progress) {
    }

    @Override
    public void showFiles(String path) {
    }

    @Override
    public void onRecoverFinished() {
    }

    @Override
    public void showAllSelected(List<FileSelectBean> selectedFiles) {
    }

    @Override
    public void refreshUserInfo() {
    }

    @Override
    public void onFeedbackSuccess() {
    }
}
