/*
 * Scans storage for video files through a shared scan view model, shows them in a four-column grid
 * and lets the user delete or export a selection. setupList needs the views that bindViews finds,
 * so initToolbar must run before initEventAndData, which reads the extras, registers ScanListener
 * and starts the scan through showRefreshing. ScanListener pushes each scan state into the grid
 * and labels, while the presenter receives adapter data and calls back into the view methods
 * (counts, confirmation, results). operationType, set by the two action buttons, is shared state
 * that those callbacks read to choose wording and action. The scan observer is removed only in
 * stopScanning, which runs on confirmed exit and in onDestroy.
 */
package cn.misatix.data.clearbaselibary.ui.activity;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.recover.core.mvp.reccover.video.VideoAdapter;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.entity.ImageScan;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.dialog2.ConfirmDialog;

import app.utils.StatusBarUtil;

import viewmodel.FileScanViewModel;

import file.preview.FileSelectContract;
import file.preview.RecoverFilePresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialog.LoadingDialog;

import popup.FilterDialog;

import cn.tortavan.phone.recovery.R;

import app.context.AppContext;

import app.storage.AppPaths;
import constant.FileSuffixes;

import callback.CleanCallback;

public class VideoDelActivity extends BaseActivity<RecoverFilePresenter>
        implements FileSelectContract.FileSelectView, CleanCallback, View.OnClickListener {

    public LottieAnimationView loadingAnim;
    public TextView progressText;
    public RecyclerView recyclerView;
    /**
     * Select-all toggle state, flipped by the right navigation text; reset to false after an
     * export and after every tab filter.
     */
    public boolean allSelected;
    public TextView recoverText;
    public TextView selectNumText2;
    public TextView selectNumText;
    public TextView picNumText;
    public VideoAdapter adapter;
    public ConfirmDialog confirmDialog;
    public FilterDialog successDialog;
    public FilterDialog tipDialog;
    public TextView rightText;
    public List<FileSelectBean> selectedFiles = new ArrayList<>();
    public TextView scanStatusText;
    public TextView pathText;
    /**
     * One fixed instance, so that stopScanning can remove exactly the observer that setupList
     * registered.
     */
    public Observer<ImageScan> scanListener = new ScanListener();
    public FileScanViewModel scanViewModel;
    public LinearLayout emptyContainer;
    public LinearLayout deleteLayout;
    public View animLayout;
    public TextView stopText;
    /**
     * Denominator for the scan percentage, set through showPageIndex; while it is zero the CHANGE
     * branch shows no percent at all.
     */
    public int totalCount = 0;
    public ViewModelProvider viewModelProvider;
    public LoadingDialog stopDialog;
    /**
     * Scan roots: taken from the extras, or the external storage root when none were passed.
     */
    public List<String> paths = new ArrayList<>();
    public static final String PATHS_KEY = "key_for_paths";
    public int selectedCount = 0;
    /**
     * Still -1 until a button is pressed; every check tests only for 1, so any other value is
     * treated as export.
     */
    public int operationType = -1; // 1为删除，2为导出
    public static final String TITLE_KEY = "key_title";
    public LinearLayout allLayout;
    public LinearLayout wxLayout;
    public LinearLayout qqLayout;
    public LinearLayout ddLayout;
    public LinearLayout tabLayout;
    public String title;
    public TextView titleText;
    public ConfirmDialog exitDialog;

    /**
     * The list is cast to Serializable, so callers must pass a serializable implementation such as
     * ArrayList, or the cast throws ClassCastException.
     */
    public static Bundle newArgs(List<String> paths, String title) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(PATHS_KEY, (Serializable) paths);
        bundle.putString(TITLE_KEY, title);
        return bundle;
    }

    /**
     * With no extras the defaults stay (empty paths, null title); with extras that lack the key,
     * getSerializable returns null and paths becomes null, which showRefreshing then replaces.
     */
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            paths = (List<String>) bundle.getSerializable(PATHS_KEY);
            title = bundle.getString(TITLE_KEY);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_del;
    }

    @Override
    public void initEventAndData() {
        getBundleData();
        setupList();
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setTransparent(this);
        changStatusDark(true);
        bindViews();
    }

    @Override
    public void inject() {
        // The presenter is created only once, so repeated inject calls keep the same instance.
        if (mPresenter == null) {
            mPresenter = new RecoverFilePresenter();
        }
    }

    /**
     * observeForever is not tied to the lifecycle, so the observer must be removed by hand;
     * removing it first means no scan state reaches this activity while the scan stops.
     */
    public final void stopScanning() {
        scanViewModel.getScanState().removeObserver(scanListener);
        scanViewModel.stopScan();
    }

    /**
     * Passes every item now in the grid, not only the selected ones, to the presenter; an empty
     * grid stops here with a toast that names the action.
     */
    public final void submitAllFiles() {
        String str = operationType == 1 ? "删除" : "导出";
        List<FileSelectBean> list = adapter.getData();
        if (ListUtils.isNullOrEmpty(list)) {
            showToast("暂无视频可" + str);
            return;
        }
        mPresenter.onSelectionChanged(list);
    }

    public final void setupList() {

        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        // The factory gets the application context from AppContext rather than this activity.
        viewModelProvider = ViewModelProviders.of(this, new FileScanViewModel.FileScanViewModelFactory(AppContext.getContext()));
        scanViewModel = viewModelProvider.get(FileScanViewModel.class);
        // Callbacks arrive even while the activity is in the background, which is why stopScanning
        // has to detach this observer.
        scanViewModel.getScanState().observeForever(scanListener);
        // Read before showRefreshing, which adds the storage root when no paths were passed in.
        boolean noPathsPassed = ListUtils.isNullOrEmpty(paths);
        showRefreshing();
        adapter = new VideoAdapter();
        // Four thumbnails per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        adapter.setOnItemClickListener((OnItemClickListener) (adapter, view, position) -> {

        });
        if (noPathsPassed) {
            // The filter tabs appear only when no paths were passed in.
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Both the stored views and the click listeners need this to run before setupList;
     * tv_navigation_bar_right is kept in rightText and also listened to.
     */
    public final void bindViews() {
        recyclerView = findViewById(R.id.rv_photo);
        recoverText = findViewById(R.id.tv_recover2);
        selectNumText2 = findViewById(R.id.tv_selec_num2);
        selectNumText = findViewById(R.id.tv_selec_num);
        rightText = findViewById(R.id.tv_navigation_bar_right);

        scanStatusText = findViewById(R.id.tv_scan_status);
        pathText = findViewById(R.id.tv_path);
        progressText = findViewById(R.id.tv_progress);
        picNumText = findViewById(R.id.tv_picNum1);
        emptyContainer = findViewById(R.id.ll_container_empty);
        deleteLayout = findViewById(R.id.ll_delete);
        animLayout = findViewById(R.id.ll_anim);
        stopText = findViewById(R.id.tv_stop);
        allLayout = findViewById(R.id.ll_container_pic_all);
        wxLayout = findViewById(R.id.ll_container_pic_wx);
        qqLayout = findViewById(R.id.ll_container_pic_qq);
        ddLayout = findViewById(R.id.ll_container_pic_dd);
        tabLayout = findViewById(R.id.ll_tab);
        titleText = findViewById(R.id.tv_navigation_bar_center);

        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.tv_navigation_bar_right).setOnClickListener(this);
        findViewById(R.id.ll_delete).setOnClickListener(this);
        findViewById(R.id.tv_stop).setOnClickListener(this);
        findViewById(R.id.ll_anim).setOnClickListener(this);
        findViewById(R.id.ll_container_pic_all).setOnClickListener(this);
        findViewById(R.id.ll_container_pic_wx).setOnClickListener(this);
        findViewById(R.id.ll_container_pic_qq).setOnClickListener(this);
        findViewById(R.id.ll_container_pic_dd).setOnClickListener(this);
        findViewById(R.id.ll_recover).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);

        loadingAnim = findViewById(R.id.lottieAnimationView);
        // Lottie loads the animation's image assets from the "images" folder under assets.
        loadingAnim.setImageAssetsFolder("images");
    }

    @Override
    public void onClick(View v) {

        // Ignoring quick repeat taps keeps a double tap from toggling select-all twice or opening
        // two dialogs.
        if (isFastRepeatClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.iv_navigation_bar_left
                || i == R.id.tv_back) {
            showExitDialog();
        } else if (i == R.id.tv_navigation_bar_right) {
            // Example: the first tap turns false into true, the label becomes "全不选", every item is
            // selected and the counter is recomputed; the next tap reverses all three.
            allSelected = !allSelected;
            if (allSelected) {
                rightText.setText("全不选");
                scanViewModel.selectAll();
                onFileItemChanged(null, 0);
            } else {
                rightText.setText("全选");
                scanViewModel.unselectAll();
                onFileItemChanged(null, 0);
            }
        } else if (i == R.id.ll_delete) {
            // operationType must be set before submitAllFiles, because showAllSelected and
            // showConfirmDialog read it to pick the wording and the delete or export path.
            operationType = 1;
            submitAllFiles();
        } else if (i == R.id.ll_recover) {
            operationType = 2;
            submitAllFiles();
        } else if (i == R.id.tv_stop) {
            // Unlike stopScanning, this keeps the observer registered, so later scan states still
            // update the screen.
            animLayout.setVisibility(View.GONE);
            scanViewModel.stopScan();
            showStopDialog();
        } else if (i == R.id.ll_container_pic_all) {
            highlightLayout(allLayout);
            // An empty path list selects the "all" tab; like the other tabs it filters the view
            // model's full list, so switching tabs never narrows an already filtered result.
            mPresenter.filterByPathList(scanViewModel.getFileList(), new ArrayList<>());
        } else if (i == R.id.ll_container_pic_wx) {
            highlightLayout(wxLayout);
            mPresenter.filterByPathList(scanViewModel.getFileList(), Arrays.asList(AppPaths.WECHAT_PATHS));
        } else if (i == R.id.ll_container_pic_qq) {
            highlightLayout(qqLayout);
            mPresenter.filterByPathList(scanViewModel.getFileList(), Arrays.asList(AppPaths.QQ_PATHS));
        } else if (i == R.id.ll_container_pic_dd) {
            highlightLayout(ddLayout);
            mPresenter.filterByPathList(scanViewModel.getFileList(), Arrays.asList(AppPaths.DINGTALK_PATHS));
        }
    }

    @Override
    public void onDestroy() {
        // The observer is detached before the view model is released, and both happen before
        // super.onDestroy.
        stopScanning();
        scanViewModel.release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key-down goes to the exit dialog and is not passed to super.onKeyDown.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            showExitDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showAllSelected(List<FileSelectBean> imageInfoList) {
        // Delete is worded "清理" here but "删除" in the toast and dialog; a null or empty selection
        // ends with a toast and no dialog.
        String str = operationType == 1 ? "清理" : "导出";
        if (ListUtils.isNullOrEmpty(imageInfoList)) {
            showToast("请先选择要" + str + "的视频");
            return;
        }
        if (imageInfoList != null && imageInfoList.size() > 0) {
            showConfirmDialog(imageInfoList);
        }
    }

    @Override
    public void showRefreshing() {
        // Example: with no extras, paths becomes [storage root] and is shared with the presenter
        // before scanning; on a later call it is no longer empty, so the root is not added twice.
        if (ListUtils.isNullOrEmpty(paths)) {
            if (paths == null) {
                paths = new ArrayList<>();
            }
            paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        mPresenter.shareFiles(paths);
        startScan();
    }

    @Override
    public void showSharedFiles(List<FileSelectBean> imageInfoList) {

    }

    /**
     * The argument is a selection count: zero or less hides both counters and dims the recover
     * text; 3 shows "(3个)" on both.
     */
    @Override
    public void showFileType(int type) {
        this.selectedCount = type;
        if (type <= 0) {
            selectNumText2.setVisibility(View.GONE);
            selectNumText.setVisibility(View.GONE);
            recoverText.setTextColor(getResources().getColor(R.color.text_rec_n));

        } else {
            selectNumText2.setVisibility(View.VISIBLE);
            selectNumText.setVisibility(View.VISIBLE);
            recoverText.setTextColor(getResources().getColor(R.color.text_rec_s));
            selectNumText2.setText("(" + type + "个)");
            selectNumText.setText("(" + type + "个)");
        }
    }

    @Override
    public void showSelectedCount(int typeId) {

    }

    public final void showSuccessTip(String tip) {
        // The dialog is created once and reused; clearing the content keeps text from a previous
        // use from showing.
        if (successDialog == null) {
            successDialog = new FilterDialog(this);
        }
        successDialog.setTitle(tip);
        successDialog.setContent("");
        successDialog.show();
    }

    @Override
    public void showSelectedFiles(List<FileSelectBean> imageInfoList) {

    }

    @Override
    public void showFileNameAndSize(String name, int size) {

    }

    @Override
    public AppCompatActivity getHostActivity() {
        return this;
    }

    @Override
    public void showDeletedFiles(List<FileSelectBean> imageInfoList) {

    }

    @Override
    public void showExportedFiles(List<FileSelectBean> imageInfoList, int count) {

    }

    /**
     * Resets the select-all label, zeroes the counter and shows the result; when
     * SimplifyUtil.checkMode() is true, recordRecoverFreeNumOfCheckMode runs once per export.
     */
    @Override
    public void showExportResult(int exportCount) {
        String tip = "成功导出" + exportCount + "个视频";
        if (rightText.getText().toString().equals("全不选")) {
            rightText.setText("全选");
        }
        allSelected = false;
        showFileType(0);
        showExportSuccessDialog(tip);
        if (SimplifyUtil.checkMode()) {
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }

        // Each unselected item is refreshed at its own position in the adapter, if it is shown.
        for (int i = 0; i < scanViewModel.getFileList().size(); i++) {
            FileSelectBean data = scanViewModel.getFileList().get(i);
            if (data != null && data.isSelected()) {
                data.setSelected(false);
                // indexOf matches by equals; it gives -1 for items hidden by the current tab, so
                // only visible rows are refreshed.
                int position = adapter.getData().indexOf(data);
                if (position >= 0) {
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }

    public final void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new ConfirmDialog(mActivity, "退出后再次进入需重新扫描，确认退出吗？", "取消", "确认");
        }
        // The listener is set again on each call; confirm detaches and stops the scan before
        // finishing the screen.
        exitDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                exitDialog.dismiss();
                stopScanning();
                finish();
            }

            @Override
            public void onCancel() {
                exitDialog.dismiss();
            }
        });
        exitDialog.show();
    }

    @Override
    public void showPageIndex(int pageNum) {
        // Stored only as the denominator for the scan percentage in ScanListener.
        totalCount = pageNum;
    }

    @Override
    public void showImages(List<ImageInfo> imageInfoList) {

    }

    @Override
    public void onItemClick(ImageInfo mediaEntity, int size) {

    }

    @Override
    public void onItemChecked(ImageInfo mediaEntity, int size) {

    }

    @Override
    public void showRenamedFiles(List<FileSelectBean> imageInfoList) {
        // Empty result: grid hidden and empty layout shown; otherwise setData is posted to the
        // grid's message queue and runs after the current layout pass.
        if (ListUtils.isNullOrEmpty(imageInfoList)) {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            adapter.setData(imageInfoList);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);// 隐藏空布局容器
            try {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setData(imageInfoList);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        allSelected = false;
        picNumText.setText("" + imageInfoList.size());
        rightText.setText("全选");
        // After a filter, every item is unselected and recounted through the presenter, so the
        // counter always starts again from zero.
        scanViewModel.unselectAll();
        onFileItemChanged(null, 0);
    }

    @Override
    public void showPermissionTip() {

    }

    @Override
    public void showNoPermission() {

    }

    @Override
    public void showEmptyState() {

    }

    public final void showStopDialog() {
        // Created once and reused for both the stop button and the end of a scan.
        if (stopDialog == null) {
            stopDialog = new LoadingDialog(this);
        }
        stopDialog.show();
        // Nothing else closes this spinner (shown when the scan ends or is stopped): it closes
        // itself after a second so the list can be used.
        recyclerView.postDelayed(stopDialog::dismiss, 1000);
    }

    @Override
    public boolean isSingleChoice() {
        // Grid selection is multi-choice.
        return false;
    }

    @Override
    public void showLoading3() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showErrorMessage(String msg) {

    }

    @Override
    public void showSuccess() {

    }

    /**
     * Maps each scan state onto the screen; runs for every state the view model posts until
     * stopScanning removes it.
     */
    public class ScanListener implements Observer<ImageScan> {

        @Override
        public void onChanged(ImageScan imageScan) {
            if (imageScan.getState() == ImageScan.ImageScanState.START_SCAN) {
                // A new scan clears old results and binds the adapter to the view model's own
                // list.
                scanViewModel.clearData();
                scanStatusText.setText("正在扫描中");
                if (adapter != null) {
                    adapter.setData(scanViewModel.getFileList());
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CHANGE) {
                List<FileSelectBean> dataList = scanViewModel.getFileList();
                if (dataList.size() > 0) {
                    // The last item found stands for the scan position; its parent folder is shown
                    // as the path being scanned.
                    FileSelectBean data = dataList.get(dataList.size() - 1);
                    if (data != null) {
                        pathText.setText("正在扫描:" + data.getFile().getParent());
                    }
                }

                // This points to the view model's list, not a copy, so the delayed setData also
                // shows items added during the 200 ms wait.
                selectedFiles = dataList;
                if (!ListUtils.isNullOrEmpty(selectedFiles)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyContainer.setVisibility(View.GONE);// 隐藏空布局容器
                }
                if (adapter != null) {
                    // 延时展示
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setData(selectedFiles);
                        }
                    }, 200);
                    picNumText.setText("" + dataList.size());
                    // Example: 37 of 200 gives 3700/200 = 18; 1 of 500 gives 0, shown as 1; 500 of
                    // 500 gives 100, capped at 99, so "100" appears only at END_SCAN.
                    int scanCount = imageScan.getProgress();
                    if (totalCount != 0) {
                        int progress = 100 * scanCount / totalCount;
                        if (progress == 0) {
                            progress = 1;
                        }
                        if (progress >= 100) {
                            progress = 99;
                        }
                        progressText.setText(String.valueOf(progress));
                    }
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.ADD_DATA) {

            } else if (imageScan.getState() == ImageScan.ImageScanState.END_SCAN) {
                // End of scan: progress is forced to 100, the animation is hidden, and either the
                // grid or the empty layout is shown, depending on whether anything was found.
                scanStatusText.setText("扫描完成");
                 progressText.setText("100");
                animLayout.setVisibility(View.GONE);
                rightText.setText("全选");
                if (ListUtils.isNullOrEmpty(scanViewModel.getFileList())) {
                    recyclerView.setVisibility(View.GONE); // 隐藏RecyclerView
                    emptyContainer.setVisibility(View.VISIBLE); // 显示空布局容器
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyContainer.setVisibility(View.GONE);// 隐藏空布局容器
                }
                // Shows the same short spinner used by the stop button.
                showStopDialog();

            } else if (imageScan.getState() == ImageScan.ImageScanState.CHECK) {
                if (adapter != null) {
                    // A selection change can touch many items, so the whole grid is redrawn.
                    adapter.notifyDataSetChanged();
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CLICK) {

            } else if (imageScan.getState() == ImageScan.ImageScanState.STOP) {
                // A copy is taken only to read the count after a stop.
                List<FileSelectBean> imageInfoList = new ArrayList<>(scanViewModel.getFileList());
                if (adapter != null) {
                    picNumText.setText("" + imageInfoList.size());
                }
            }
        }

    }

    public final void showExportSuccessDialog(String tip) {
        // Created once; the title changes with each export count while the content text stays
        // fixed.
        if (tipDialog == null) {
            tipDialog = new FilterDialog(this);
        }
        tipDialog.setTitle(tip);
        tipDialog.setContent("文件导出成功，您可在【手机存储/数据中心】目录中查看。");
        tipDialog.show();
    }

    public final void showConfirmDialog(List<FileSelectBean> files) {
        // The tip is rebuilt on every call and set with setContent, because the dialog is created
        // once with the first tip; example: delete then export switches the text from "删除" to
        // "导出".
        String tip = "确认" + (operationType == 1 ? "删除" : "导出") + "选中的视频吗？";
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(mActivity, tip, "取消", "确认");
        }
        confirmDialog.setContent(tip);
        confirmDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
                // operationType is read at confirm time: 1 deletes, anything else exports with the
                // "视频" label.
                if (operationType == 1) {
                    mPresenter.deleteSelectedFiles(files);
                } else {
                    mPresenter.exportFiles(files, operationType, "视频");
                }
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Only one tab is highlighted at a time: all four are reset before the chosen one gets the
     * selected background.
     */
    public final void highlightLayout(LinearLayout layout) {
        // 将所有布局的背景色重置为透明
        allLayout.setBackgroundResource(R.color.transparent);
        wxLayout.setBackgroundResource(R.color.transparent);
        qqLayout.setBackgroundResource(R.color.transparent);
        ddLayout.setBackgroundResource(R.color.transparent);

        // 设置目标布局的背景色
        layout.setBackgroundResource(R.drawable.shape_bg_tool_item);
    }


    /**
     * Both arguments are ignored; the count is always recomputed over the whole adapter list.
     */
    @Override
    public void onFileItemChanged(FileSelectBean files, int selectedCount) {
        mPresenter.countSelectedFiles(adapter.getData());  // 传递选中的文件
    }

    public void startScan() {
        animLayout.setVisibility(View.VISIBLE);
        // Old results are cleared before the new paths and suffixes are set. Only files matching
        // VIDEO_FORMATS are collected.
        scanViewModel.clearData();
        for (String path : paths) {
        }
        scanViewModel.setScanPaths(paths);
        scanViewModel.setFormats(Arrays.asList(FileSuffixes.VIDEO_FORMATS));
        // Starts only after paths and formats are set, so the new scan uses them.
        scanViewModel.startScan();
    }

    /**
     * Reports a finished clean: each listed file is removed from the grid and from the view
     * model's list, so a later tab filter cannot bring it back; an emptied grid switches to the
     * empty layout.
     */
    @Override
    public void showPreviewFiles(List<FileSelectBean> selectedFiles) {
        String tip = "成功清理" + selectedFiles.size() + "个视频";
        showFileType(0);
        showSuccessTip(tip);
        for (FileSelectBean selectedFile : selectedFiles) {
            adapter.remove(selectedFile);
            scanViewModel.getFileList().remove(selectedFile);
        }
        if (ListUtils.isNullOrEmpty(adapter.getData())) {
            emptyContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismissDialog() {

    }

    // The contract's other callbacks: this screen has nothing to show for them.

    @Override
    public void showFiles(List<FileSelectBean> files) {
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
    public void refreshUserInfo() {
    }

    @Override
    public void onFeedbackSuccess() {
    }
}
