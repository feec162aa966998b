/*
 * Scans external storage for files ending in apk or Apk, lists them with checkboxes and deletes
 * the ones the user confirms. initEventAndData binds the views first, then obtains the scan view
 * model, subscribes ScanStateListener to its state and asks the presenter to refresh.
 * showRefreshing sets the root path and extensions and starts the scan. Each scan state reaches
 * onChanged, which feeds the view model's file list into the adapter and updates the counts,
 * progress and empty view. Selection and deletion go through the presenter, and the callbacks
 * showFileType, showAllSelected and showPreviewFiles update the selection label, open the delete
 * confirmation and prune deleted entries.
 */
package cn.misatix.data.clearbaselibary.ui.activity;

import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.ConfirmDialog;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.tortavan.phone.recovery.R;
import cn.misatix.data.clearbaselibary.ui.adapter.ApkDelAdapter;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.entity.ImageScan;

import callback.CleanCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ConvertUtils;

import app.context.AppContext;

import popup.FilterDialog;

import file.preview.FileSelectContract;
import file.preview.RecoverFilePresenter;

import viewmodel.FileScanViewModel;

import app.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描外部存储中的安装包并删除选中的安装包
 */
public class ApkDeleteActivity extends BaseActivity<RecoverFilePresenter> implements FileSelectContract.FileSelectView,
        CleanCallback, View.OnClickListener {
    public TextView tvNum;
    public RecyclerView rvApk;
    public TextView tvRecover;
    public TextView tvSelecNum;
    public TextView tvScanStatus;
    public TextView tvProgress;
    public TextView tvPicNum1;
    public TextView tvPath;
    public TextView tvSelectAll;
    public View llAnim;
    public LinearLayout llContainerEmpty;
    public LinearLayout llDelete;
    public TextView tvStop;
    public FileScanViewModel scanViewModel;
    public FilterDialog mLoadingDialog;
    /**
     * Holds whatever list getFileList returned in the latest CHANGE state. The delayed adapter
     * update reads this field when it runs, so a newer CHANGE arriving within the 200 ms delay
     * decides what is shown.
     */
    public List<FileSelectBean> fileList = new ArrayList<>();
    public ViewModelProvider viewModelProvider;
    /**
     * Built once at field initialisation so that the same instance registered with observeForever
     * in initScanList can be removed in stopScan; a different instance would not match and the
     * original would stay registered.
     */
    public Observer<ImageScan> scanObserver = new ScanStateListener();
    public LottieAnimationView lottieAnimationView;
    public ApkDelAdapter adapter;
    public ConfirmDialog dialog;
    /**
     * Replaced by showRefreshing with a list holding the external storage root, then passed to the
     * view model in startScan.
     */
    public List<String> scanPaths = new ArrayList<>();
    /**
     * Toggle state of the select-all button; END_SCAN resets it to false so the flag and the label
     * agree with an unselected list.
     */
    public boolean isSelectAll;
    /**
     * Denominator for the progress percentage. It is set only by showPageIndex.
     */
    public int imgScanSize = 0;
    /**
     * Selected count last passed to showFileType.
     */
    public int selectedSize = 0;
    public ConfirmDialog deleteDialog;

    /**
     * Clears earlier results before handing the view model the paths that showRefreshing filled; the
     * order is reset, then paths, then start.
     */
    public void startScan() {
        llAnim.setVisibility(View.VISIBLE);
        scanViewModel.clearData();
        scanViewModel.setScanPaths(scanPaths);// 在这里可以设置要扫描的目录
        scanViewModel.startScan();
    }

    /**
     * observeForever registrations are not tied to the lifecycle, so the observer is removed
     * before stopping; otherwise the listener would keep receiving states after the activity is
     * gone. Both the exit dialog and onDestroy call this.
     */
    public final void stopScan() {
        scanViewModel.getScanState().removeObserver(scanObserver);
        scanViewModel.stopScan();
    }

    /**
     * Takes the adapter's whole list, not only the checked entries. A null or empty list ends here
     * with a toast; otherwise the whole list goes to the presenter's onSelectionChanged.
     */
    public final void deleteSelectedFiles() {
        List<FileSelectBean> data = adapter.getData();
        if (ListUtils.isNullOrEmpty(data)) {
            showToast("暂无安装包可删除");
            return;
        }
        ((RecoverFilePresenter) mPresenter).onSelectionChanged(data);
    }

    /**
     * Both a real tap and the select-all toggle, which passes null and 0, end here. The arguments
     * are ignored and the presenter recounts from the adapter's full list.
     */
    @Override
    public void onItemClick(ImageInfo imageInfo, int position) {
        (mPresenter).countSelectedFiles(adapter.getData());
    }

    @Override
    public void onItemChecked(ImageInfo imageInfo, int position) {

    }

    @Override
    public void showFileNameAndSize(String title, int resId) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apk_delete;
    }

    /**
     * initView must run first because initScanList uses rvApk.
     */
    @Override
    public void initEventAndData() {
        initView();
        initScanList();
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setTransparent(this);
        changStatusDark(true);
    }

    @Override
    public void inject() {
        // Creates the presenter only when none has been assigned yet.
        if (mPresenter == null) {
            mPresenter = new RecoverFilePresenter();
        }
    }

    /**
     * The view model is obtained and observed before the presenter's refreshFiles runs, and the
     * adapter is created only afterwards; the listener's null checks on adapter cover states
     * delivered before it is assigned.
     */
    public final void initScanList() {
        // ViewModelProviders.of scopes the view model to this activity, and the factory receives
        // the application context.
        viewModelProvider = ViewModelProviders.of(this, new FileScanViewModel.FileScanViewModelFactory(AppContext.getContext()));
        scanViewModel = viewModelProvider.get(FileScanViewModel.class);
        scanViewModel.getScanState().observeForever(scanObserver);
        ((RecoverFilePresenter) mPresenter).refreshFiles();
        adapter = new ApkDelAdapter();
        rvApk.setLayoutManager(new LinearLayoutManager(this));
        rvApk.setAdapter(adapter);
        adapter.setCheckListener(this);
    }

    public final void initView() {
        tvNum = findViewById(R.id.tv_num);
        rvApk = findViewById(R.id.rv_apk);
        tvRecover = findViewById(R.id.tv_recover2);
        tvSelecNum = findViewById(R.id.tv_selec_num2);
        tvScanStatus = findViewById(R.id.tv_scan_status);
        tvProgress = findViewById(R.id.tv_progress);
        tvPicNum1 = findViewById(R.id.tv_picNum1);
        tvPath = findViewById(R.id.tv_path);
        tvSelectAll = findViewById(R.id.tv_navigation_bar_right);
        llAnim = findViewById(R.id.ll_anim);
        llContainerEmpty = findViewById(R.id.ll_container_empty);
        llDelete = findViewById(R.id.ll_delete);
        tvStop = findViewById(R.id.tv_stop);
        lottieAnimationView = findViewById(R.id.lottieAnimationView);
        // Lottie resolves the animation's image references from the images folder in the app's
        // assets.
        lottieAnimationView.setImageAssetsFolder("images");

        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.tv_navigation_bar_right).setOnClickListener(this);
        findViewById(R.id.ll_delete).setOnClickListener(this);
        findViewById(R.id.tv_stop).setOnClickListener(this);
        findViewById(R.id.ll_anim).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
    }

    /**
     * One FilterDialog is reused; each call sets a new title and resets the content to an empty
     * string.
     */
    public final void showLoading(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new FilterDialog(this);
        }
        mLoadingDialog.setTitle(msg);
        mLoadingDialog.setContent("");
        mLoadingDialog.show();
    }

    /**
     * The dialog is built once, but its listener is set again on every call. Confirm stops the
     * scan, which also removes the observer, before finishing the activity.
     */
    public final void showExitDialog() {
        if (dialog == null) {
            dialog = new ConfirmDialog(mActivity, "退出后再次进入需重新扫描，确认退出吗？", "取消",
                    "确认");
        }
        dialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                stopScan();
                finish();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The listener is replaced on each call so that Confirm deletes the list passed this time, not
     * a list captured by an earlier call.
     */
    public final void showDeleteDialog(List<FileSelectBean> selectedFiles) {
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(mActivity, "确认删除选中的安装包吗？",
                    "取消", "确认");
        }
        deleteDialog.setContent("确认删除选中的安装包吗？");
        deleteDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                deleteDialog.dismiss();
                // 执行删除操作
                (mPresenter).deleteSelectedFiles(selectedFiles);
            }

            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Both the toolbar back icon and the back text go through the exit confirmation instead of
        // closing directly.
        if (i == R.id.iv_navigation_bar_left || i == R.id.tv_back) {
            // 退出
            showExitDialog();
        } else if (i == R.id.tv_navigation_bar_right) {
            // The flag flips first, and the label then names the action the next tap will take:
            // after selecting all it reads 全不选.
            isSelectAll = !isSelectAll;
            if (isSelectAll) {
                tvSelectAll.setText("全不选");
                scanViewModel.selectAll();
                // 更新选择状态
                onItemClick(null, 0);
            } else {
                tvSelectAll.setText("全选");
                scanViewModel.unselectAll();
                // 更新选择状态
                onItemClick(null, 0);
            }
        } else if (i == R.id.ll_delete) {
            deleteSelectedFiles();
        } else if (i == R.id.tv_stop) {
            // Hides the animation and halts the scan but, unlike stopScan, keeps the observer
            // registered so later states still reach the listener.
            llAnim.setVisibility(View.GONE);
            scanViewModel.stopScan();
        }
    }

    @Override
    public void onDestroy() {
        // stopScan detaches the observer before the view model is released; super.onDestroy runs
        // last.
        stopScan();
        scanViewModel.release();
        super.onDestroy();
    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void showLoading3() {

    }

    @Override
    public void showSuccess() {

    }

    @Override
    public void showPermissionTip() {

    }

    @Override
    public void showSelectedCount(int count) {

    }

    @Override
    public void showSelectedFiles(List<FileSelectBean> selectedFiles) {

    }

    @Override
    public void showAllSelected(List<FileSelectBean> selectedFiles) {
        // A null or empty list only shows a toast; any other list opens the delete confirmation
        // with that list.
        if (ListUtils.isNullOrEmpty(selectedFiles)) {
            showToast("请先选择要清理的安装包");
            return;
        }
        if (selectedFiles != null && selectedFiles.size() > 0) {
            // 显示确认对话框
            showDeleteDialog(selectedFiles);
        }
    }

    @Override
    public void showImages(List<ImageInfo> images) {

    }

    @Override
    public void showNoPermission() {

    }

    @Override
    public void showDeletedFiles(List<FileSelectBean> files) {

    }

    @Override
    public void showPreviewFiles(List<FileSelectBean> deletedFiles) {
        // Receives the files that were removed. For example, with 2 deleted the loading dialog
        // title reads 成功清理2个安装包, and showFileType(0) hides the selection label.
        String title = "成功清理" + deletedFiles.size() + "个安装包";
        showFileType(0);
        showLoading(title);
        // 从列表中移除已删除的文件
        for (FileSelectBean file : deletedFiles) {
            // Each file is removed from both the adapter and the view model's list, so a later
            // scan state that reloads from the view model does not bring it back.
            adapter.remove(file);
            scanViewModel.getFileList().remove(file);
        }
        if (ListUtils.isNullOrEmpty(adapter.getData())) {
            llContainerEmpty.setVisibility(View.VISIBLE);
            rvApk.setVisibility(View.GONE);
        }
        // Recounted from the adapter after removal; for example, 5 listed and 2 deleted gives
        // 共扫描到3个文件.
        tvNum.setText("共扫描到" + adapter.getData().size() + "个文件");
    }

    @Override
    public void onRecoverFinished() {

    }

    @Override
    public void updateProgress(int pro) {

    }

    @Override
    public void showSharedFiles(List<FileSelectBean> files) {

    }

    @Override
    public void showRenamedFiles(List<FileSelectBean> files) {

    }

    @Override
    public void showFileType(int size) {
        // A size of 0 or below hides the label and uses the unselected text colour.
        selectedSize = size;

        if (size <= 0) {
            tvSelecNum.setVisibility(View.GONE);
            tvRecover.setTextColor(getResources().getColor(R.color.text_rec_n));
        } else {
            tvSelecNum.setVisibility(View.VISIBLE);
            tvRecover.setTextColor(getResources().getColor(R.color.text_rec_s));
            long trashSize = 0;
            // The byte total comes from the adapter's selected beans, not from size. For example,
            // files of 1,048,576 and 524,288 bytes sum to 1,572,864, which byte2FitMemorySize
            // formats with one decimal as 1.5MB.
            List<FileSelectBean> selectedFiles = adapter.getSelectedBeans();
            for (FileSelectBean trashFiles : selectedFiles) {
                trashSize += trashFiles.getFile().length();
            }
            tvSelecNum.setText("(" + size + "个文件，共" + ConvertUtils.byte2FitMemorySize(trashSize, 1) + ")");
        }
    }

    @Override
    public void showPageIndex(int pic) {
        imgScanSize = pic;
    }

    @Override
    public void showExportedFiles(List<FileSelectBean> oldList, int total) {

    }

    @Override
    public void showFiles(String path) {

    }

    @Override
    public void showRefreshing() {
        // 设置要扫描的文件夹路径
        scanPaths = new ArrayList<>();
        // Scanning starts from the external storage root only.
        scanPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath());

        List<String> extensions = new ArrayList<>();
        extensions.add("apk");
        extensions.add("Apk");

        // Formats are set here because startScan passes only the paths to the view model; they
        // must be in place before startScan runs below.
        scanViewModel.setFormats(extensions); // 在这里设置要扫描的文件类型
        (mPresenter).shareFiles(scanPaths);
        startScan();
    }

    @Override
    public AppCompatActivity getHostActivity() {
        return this;
    }

    @Override
    public boolean isSingleChoice() {
        // Reports that several entries can be chosen at once.
        return false;
    }

    /**
     * Same recount as onItemClick, taken from the adapter's full list.
     */
    @Override
    public void onFileItemChanged(FileSelectBean data, int position) {
        (mPresenter).countSelectedFiles(adapter.getData());
    }

    /**
     * Receives every state posted to the view model's scan state. Because it is registered with
     * observeForever, it runs regardless of the activity's lifecycle until stopScan removes it.
     */
    public class ScanStateListener implements Observer<ImageScan> {

        @Override
        public void onChanged(ImageScan imageScan) {
            // START_SCAN clears the view model's data and points the adapter at the fresh list.
            if (imageScan.getState() == ImageScan.ImageScanState.START_SCAN) {
                scanViewModel.clearData();
                tvScanStatus.setText("正在扫描中");
                if (adapter != null) {
                    adapter.setFiles(scanViewModel.getFileList());
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CHANGE) {
                List<FileSelectBean> imageInfoList = scanViewModel.getFileList();
                // The last entry is the most recently found file, so its parent directory is shown
                // as the current location; an empty list skips this.
                if (imageInfoList.size() > 0) {
                    FileSelectBean bean = imageInfoList.get(imageInfoList.size()-1);
                    if (bean != null) {
                        tvPath.setText("正在扫描:" + bean.getFile().getParent());
                    }
                }

                fileList = imageInfoList;
                if (!ListUtils.isNullOrEmpty(fileList)) {
                    rvApk.setVisibility(View.VISIBLE);
                    llContainerEmpty.setVisibility(View.GONE);
                }
                if (adapter != null) {
                    // The adapter update is posted with a 200 ms delay and reads the fileList
                    // field when it runs, not the local list.
                    rvApk.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setFiles(fileList);
                        }
                    },200);
                    tvNum.setText("共扫描到" + fileList.size() + "个安装包");
                    tvPicNum1.setText("" + fileList.size());
                    int p = imageScan.getProgress();

                    // Until showPageIndex supplies a total this stays 0. The return avoids dividing
                    // by zero, and it also leaves onChanged, after the counts have already been
                    // updated.
                    if (imgScanSize == 0) return;
                    // Example: p = 30 with imgScanSize = 200 gives 15. Integer division can yield
                    // 0, which is raised to 1, and 100 or more is held at 99, so the display never
                    // shows completion.
                    int progress = p * 100 / imgScanSize;
                    if (progress == 0) {
                        progress = 1;
                    }
                    if (progress >= 100) {
                        progress = 99;
                    }
                    tvProgress.setText(String.valueOf(progress));
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.ADD_DATA) {

            } else if (imageScan.getState() == ImageScan.ImageScanState.END_SCAN) {
                // END_SCAN resets select-all so the button reads 全选 and the flag is false, then
                // shows either the list or the empty view depending on whether any file was found.
                llAnim.setVisibility(View.GONE);
                tvSelectAll.setText("全选");
                isSelectAll = false;
                List<FileSelectBean> datas = scanViewModel.getFileList();
                if (ListUtils.isNullOrEmpty(datas)) {
                    rvApk.setVisibility(View.GONE);
                    llContainerEmpty.setVisibility(View.VISIBLE);
                } else {
                    rvApk.setVisibility(View.VISIBLE);
                    llContainerEmpty.setVisibility(View.GONE);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CHECK) {

                // CHECK only redraws the rows from the data the adapter already holds.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CLICK) {

            } else if (imageScan.getState() == ImageScan.ImageScanState.STOP) {
                // STOP hands the adapter a new ArrayList copy, so it holds a list separate from
                // the view model's.
                ArrayList<FileSelectBean> datas = new ArrayList<>(scanViewModel.getFileList());
                if (adapter != null) {
                    adapter.setFiles(datas);
                    tvNum.setText("共扫描到" + datas.size() + "个文件");
                }
            }
        }
    }

    // The contract's other callbacks: this screen has nothing to show for them.

    @Override
    public void showFiles(List<FileSelectBean> files) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showErrorMessage(String message) {
    }

    @Override
    public void showExportResult(int count) {
    }

    @Override
    public void refreshUserInfo() {
    }

    @Override
    public void onFeedbackSuccess() {
    }
}
