/*
 * Shows a four-column grid of images found by scanning storage paths, and lets the user select
 * them and either delete or export them. Launch extras choose the scan paths, title and filter.
 * When no paths are passed, scanning starts at the external storage root and the source tabs (all,
 * WeChat, QQ, DingTalk) are shown. The ScanViewModel runs the scan and reports each state to
 * scanObserver, which updates the grid, progress and path text. User actions go to
 * ImageRecoverPresenter, whose results come back through the contract callbacks implemented here.
 * The views must be bound before setupList runs, because setupList writes to them and starts the
 * scan.
 */
package cn.misatix.data.clearbaselibary.ui.activity;

import android.content.Intent;
import android.net.Uri;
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
import cn.misatix.data.recover.core.mvp.reccover.photo.ImageRecoverAnim2Adapter;
import cn.misatix.data.recover.core.mvp.reccover.photo.RecoverPhotoContract;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.entity.ImageScan;

import com.airbnb.lottie.LottieAnimationView;

import app.context.AppContext;
import callback.CleanCallback;
import app.dialog2.ConfirmDialog;
import app.storage.AppPaths;
import app.dialog.LoadingDialog;
import presenter.ImageRecoverPresenter;
import cn.tortavan.phone.recovery.R;
import viewmodel.ScanViewModel;
import app.utils.StatusBarUtil;
import popup.FilterDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhotoDelActivity extends BaseActivity<ImageRecoverPresenter> implements RecoverPhotoContract.PhotoRecoverPresenter, CleanCallback, View.OnClickListener {

    /**
     * Extras keys used by buildArguments and read back in getBundleData.
     */
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_PATHS = "key_for_paths";
    public static final String KEY_FILTER = "key_for_filter";

    public ScanViewModel scanViewModel;
    public ImageRecoverAnim2Adapter adapter;

    /**
     * Latest image list published by a CHANGE scan state; the delayed adapter update reads this
     * field when it runs, so it shows the newest list rather than the one current when it was
     * posted.
     */
    public List<ImageInfo> imageInfoList = new ArrayList<>();
    public List<String> paths = new ArrayList<>();
    /**
     * Total reported through onCountChanged; the observer uses it as the denominator for the
     * progress percentage, and skips that step while it is 0.
     */
    public int scanTotal = 0;
    /**
     * Toggled by the select-all button and reset to false after a filter, an export or a new list.
     */
    public boolean allSelected;
    public ViewModelProvider viewModelProvider;
    public RecyclerView photoRecycler;
    public TextView recoverText;
    public LinearLayout recoverButton;
    public TextView selectNumBottom;
    public TextView selectNumTop;
    public TextView titleText;
    public TextView selectAllText;
    public TextView scanStatusText;
    public TextView pathText;
    public TextView progressText;
    public TextView picCountText;
    public LinearLayout emptyContainer;
    public LinearLayout deleteButton;
    public View animContainer;
    public TextView stopText;
    public LinearLayout allTab;
    public LinearLayout wechatTab;
    public LinearLayout qqTab;
    public LinearLayout dingTalkTab;
    public LinearLayout tabContainer;
    public LottieAnimationView lottieView;

    public String filter;
    public String title;

    public int operationType = -1;// 1-删除 2-导出
    public ConfirmDialog confirmDialog;
    public FilterDialog resultDialog;
    public FilterDialog savedDialog;
    public LoadingDialog progressDialogHolder;
    public ConfirmDialog exitDialog;
    /**
     * Last count passed to onPageChanged.
     */
    public int selectedCount = 0;

    /**
     * paths must be a Serializable list such as ArrayList, otherwise the cast throws
     * ClassCastException; null values are allowed and getBundleData turns null paths into an empty
     * list.
     */
    public static Bundle buildArguments(List<String> paths, String title, String filter) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_PATHS, (Serializable) paths);
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_FILTER, filter);
        return bundle;
    }

    @Override
    public void onDestroy2() {
        // An empty path list falls back to the external storage root, so there is always at least
        // one scan path; setupList reads the emptiness before this call, because this step changes
        // it.
        if (ListUtils.isNullOrEmpty(paths)) {
            paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        // The presenter and the view model each receive the same path list, here and in startScan.
        mPresenter.initScanPaths(paths);
        startScan();
    }

    public final void getBundleData() {
        // Without extras, paths stays the empty list set at construction, so the whole of external
        // storage is scanned.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // This replaces the default empty list with whatever the extras hold under KEY_PATHS,
            // or with a new empty list when they hold none.
            paths = (List<String>) extras.getSerializable(KEY_PATHS);
            if (paths == null) {
                paths = new ArrayList<>();
            }
            title = extras.getString(KEY_TITLE);
            filter = extras.getString(KEY_FILTER);
        }
    }

    @Override
    public void scanList(List<ImageInfo> list) {

    }

    @Override
    public void refreshVipState() {

    }

    @Override
    public void onFeedbackSuccess() {

    }

    /**
     * False means multiple images can be checked at once.
     */
    @Override
    public boolean isSingleChoice() {
        return false;
    }

    @Override
    public void onFileItemChanged(FileSelectBean item, int position) {
        // Both selection callbacks ignore their arguments and recount from the adapter's full
        // data, so other methods pass (null, 0) just to trigger a recount.
        mPresenter.updateSelectCount(adapter.getData());
    }

    @Override
    public void onItemChecked(ImageInfo imgInfo, int position) {
        mPresenter.updateSelectCount(adapter.getData());
    }

    @Override
    public void onItemClick(ImageInfo imageInfo, int position) {

    }

    @Override
    public void onPageChanged(int totalCheckedPhotos) {
        selectedCount = totalCheckedPhotos;
        // Zero or a negative count hides both counters and uses the unselected text colour; 3
        // shows "(3张)" in both labels.
        if (0 >= totalCheckedPhotos) {
            selectNumBottom.setVisibility(View.GONE);
            selectNumTop.setVisibility(View.GONE);
            recoverText.setTextColor(getResources().getColor(R.color.text_rec_n));
        } else {
            selectNumBottom.setVisibility(View.VISIBLE);
            selectNumTop.setVisibility(View.VISIBLE);
            recoverText.setTextColor(getResources().getColor(R.color.text_rec_s));
            selectNumBottom.setText("(" + totalCheckedPhotos + "张)");
            selectNumTop.setText("(" + totalCheckedPhotos + "张)");
        }
    }

    @Override
    public void showFilterLoading() {

    }

    @Override
    public void onCountChanged(int total) {
        scanTotal = total;
    }

    /**
     * Called with the exported count. It shows the saved dialog, records one free use in check
     * mode, then clears each selected item in the view model list and refreshes only the rows that
     * changed.
     */
    @Override
    public void onProgress(int progress) {
        showSavedDialog("成功导出" + progress + "张照片");
        if (SimplifyUtil.checkMode()) {
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }
        for (int i = 0; i < scanViewModel.getImageList().size(); i++) {
            ImageInfo entity = scanViewModel.getImageList().get(i);
            if (entity != null && entity.isSelect()) {
                entity.setSelect(false);
                adapter.notifyItemChanged(i);
            }
        }
        allSelected = false;
        selectAllText.setText("全选");
        // Recounts after the selection has been cleared.
        onItemChecked(null, 0);
    }

    @Override
    public AppCompatActivity getHostActivity() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_del;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void deleteImages(List<ImageInfo> pdfInfoList) {
        // The count in the message comes from the deleted list; the visible counter is reset to
        // zero before the presenter removes those items from the view model list and the adapter.
        String toast = "成功清理" + pdfInfoList.size() + "张图片";
        onPageChanged(0);
        showResultDialog(toast);
        mPresenter.removeDeleted(scanViewModel.getImageList(), adapter, pdfInfoList);
    }

    @Override
    public void saveImages(List<ImageInfo> pdfInfoList) {
    }

    @Override
    public void onImageLongPress(ImageInfo imageInfo) {

    }

    /**
     * Reads the extras first, because setupList uses title, paths and filter.
     */
    @Override
    public void initEventAndData() {
        getBundleData();
        setupList();
    }

    @Override
    public void initToolbar() {

        StatusBarUtil.setTransparent(this);
        changStatusDark(true);
        // The views are bound here; setupList and every other view access depend on these fields
        // being set.
        bindViews();
    }

    /**
     * Receives a filtered list from a tab. An empty list updates the adapter at once and shows the
     * empty view; a non-empty one updates the adapter on a post to the RecyclerView. In both cases
     * the selection is cleared and the select-all label is reset.
     */
    @Override
    public void recoverImages(List<ImageInfo> images) {
        if (ListUtils.isNullOrEmpty(images)) {
            photoRecycler.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            adapter.updateData(images);
        } else {
            photoRecycler.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            try {
                photoRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.updateData(images);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        allSelected = false;
        // images is dereferenced here, so the list passed in is expected to be non-null.
        picCountText.setText(images.size() + "");
        selectAllText.setText("全选");
        scanViewModel.unselectAll();
        onItemChecked(null, 0);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void restoreImages(List<ImageInfo> pdfInfoList) {
    }

    @Override
    public void filterImages(List<ImageInfo> pdfInfoList) {
    }

    @Override
    public void onPositionChanged(int newCount) {

    }

    /**
     * Handles a list of selected images. The operation word comes from operationType: 1 gives "清理"
     * and any other value "导出". An empty or null list only shows a toast asking the user to select
     * images first; otherwise a confirmation dialog is shown.
     */
    @Override
    public void recoverImagesAt(List<ImageInfo> pdfInfoList, int type) {
        String toast = "";
        if (operationType == 1) {
            toast = "清理";
        } else {
            toast = "导出";
        }
        if (ListUtils.isNullOrEmpty(pdfInfoList)) {
            showToast("请先选择要" + toast + "的图片");
        } else if (pdfInfoList != null && pdfInfoList.size() > 0) {
            confirmOperation(pdfInfoList);
        }
    }

    @Override
    public void onPathError(String path, int error) {

    }

    @Override
    public void onFreeLimitReached() {

    }

    /**
     * Creates the presenter only if none exists, so a presenter that is already set is kept.
     */
    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new ImageRecoverPresenter();
        }
    }

    /**
     * Removal is needed because scanObserver is registered with observeForever, which is not tied
     * to the lifecycle; removing an observer that is already gone has no effect on LiveData, so
     * calling this from both exit and onDestroy is harmless.
     */
    public final void unobserveScan() {
        scanViewModel.getScanState().removeObserver(scanObserver);
        scanViewModel.stopScan();
    }

    /**
     * The word chosen here appears only in the "nothing to operate on" toast; confirmOperation
     * picks its own wording from operationType.
     */
    public final void startOperation() {
        String toast;
        if (operationType == 1) {
            toast = "删除";
        } else {
            toast = "导出";
        }
        List<ImageInfo> imageInfo = adapter.getData();
        if (ListUtils.isNullOrEmpty(imageInfo)) {
            showToast("暂无照片可" + toast);
            return;
        }
        // Passes the whole adapter list; the presenter picks out the checked items, and
        // recoverImagesAt in this class shows the toast or confirmation for such a list.
        mPresenter.getSelectedImages(imageInfo, 2);
    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps so that the toggles and dialogs are not triggered twice.
        if (isFastRepeatClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left || id == R.id.tv_back) {
            confirmExit();
        } else if (id == R.id.tv_navigation_bar_right) {
            // Select-all flips state on each tap: the first tap selects everything and changes the
            // label to "全不选", the next tap clears the selection; each branch then recounts.
            allSelected = !allSelected;
            if (allSelected) {
                selectAllText.setText("全不选");
                scanViewModel.selectAll();
                onItemChecked(null, 0);
            } else {
                selectAllText.setText("全选");
                scanViewModel.unselectAll();
                onItemChecked(null, 0);
            }
        } else if (id == R.id.ll_delete) {
            // operationType is set before startOperation so the toast, the confirmation text and
            // the confirm action all follow the button that was pressed: 1 deletes, 2 exports.
            operationType = 1;
            startOperation();
        } else if (id == R.id.ll_recover) {
            operationType = 2;
            startOperation();
        } else if (id == R.id.tv_stop) {
            // Stopping hides the scan animation and shows the short loading dialog, in the same
            // way as a scan that ends on its own.
            animContainer.setVisibility(View.GONE);
            scanViewModel.stopScan();
            showProgressDialog();
        } else if (id == R.id.ll_container_pic_all) {
            highlightTab(allTab);
            // An empty path list is passed for the "all" tab, while the other tabs pass that app's
            // folders from AppPaths.
            mPresenter.filterByPaths(scanViewModel.getImageList(), new ArrayList<>());
        } else if (id == R.id.ll_container_pic_wx) {
            highlightTab(wechatTab);
            mPresenter.filterByPaths(scanViewModel.getImageList(), Arrays.asList(AppPaths.WECHAT_PATHS));
        } else if (id == R.id.ll_container_pic_qq) {
            highlightTab(qqTab);
            mPresenter.filterByPaths(scanViewModel.getImageList(), Arrays.asList(AppPaths.QQ_PATHS));
        } else if (id == R.id.ll_container_pic_dd) {
            highlightTab(dingTalkTab);
            mPresenter.filterByPaths(scanViewModel.getImageList(), Arrays.asList(AppPaths.DINGTALK_PATHS));
        }
    }

    public final void setupList() {
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        // The factory receives the application context instead of this activity.
        viewModelProvider = ViewModelProviders.of(this, new ScanViewModel.ScanViewModelFactory(AppContext.getContext()));
        scanViewModel = viewModelProvider.get(ScanViewModel.class);
        // 监听扫描数据
        scanViewModel.getScanState().observeForever(scanObserver);
        // Checked before onDestroy2, which fills an empty list with the storage root; the tabs are
        // shown only when no paths were passed in.
        boolean noPaths = ListUtils.isNullOrEmpty(paths);
        onDestroy2();
        // The adapter is created after the scan has started, so scan states that arrive before
        // this point skip the adapter updates.
        adapter = new ImageRecoverAnim2Adapter(this);
        photoRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        photoRecycler.setAdapter(adapter);
        adapter.setDelegate(this);
        adapter.setSelectMode(true);
        if (noPaths) {
            tabContainer.setVisibility(View.VISIBLE);
        } else {
            tabContainer.setVisibility(View.GONE);
        }
    }

    public final void bindViews() {
        photoRecycler = findViewById(R.id.rv_photo);
        recoverText = findViewById(R.id.tv_recover2);
        recoverButton = findViewById(R.id.ll_recover);
        selectNumBottom = findViewById(R.id.tv_selec_num2);
        selectNumTop = findViewById(R.id.tv_selec_num);
        titleText = findViewById(R.id.tv_navigation_bar_center);
        selectAllText = findViewById(R.id.tv_navigation_bar_right);
        scanStatusText = findViewById(R.id.tv_scan_status);
        pathText = findViewById(R.id.tv_path);
        progressText = findViewById(R.id.tv_progress);
        picCountText = findViewById(R.id.tv_picNum1);
        emptyContainer = findViewById(R.id.ll_container_empty);
        deleteButton = findViewById(R.id.ll_delete);
        animContainer = findViewById(R.id.ll_anim);
        stopText = findViewById(R.id.tv_stop);
        allTab = findViewById(R.id.ll_container_pic_all);
        wechatTab = findViewById(R.id.ll_container_pic_wx);
        qqTab = findViewById(R.id.ll_container_pic_qq);
        dingTalkTab = findViewById(R.id.ll_container_pic_dd);
        tabContainer = findViewById(R.id.ll_tab);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.tv_navigation_bar_right).setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        recoverButton.setOnClickListener(this);
        findViewById(R.id.tv_stop).setOnClickListener(this);
        findViewById(R.id.ll_anim).setOnClickListener(this);
        findViewById(R.id.ll_container_pic_all).setOnClickListener(this);
        findViewById(R.id.ll_container_pic_wx).setOnClickListener(this);
        findViewById(R.id.ll_container_pic_qq).setOnClickListener(this);
        findViewById(R.id.ll_container_pic_dd).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
        lottieView = findViewById(R.id.lottieAnimationView);
        // Lottie loads the animation's images from the "images" assets folder.
        lottieView.setImageAssetsFolder("images");
    }

    /**
     * The dialog is created once and reused; each call only changes its title and clears its
     * content.
     */
    public final void showResultDialog(String desc) {
        if (resultDialog == null) {
            resultDialog = new FilterDialog(this);
        }
        resultDialog.setTitle(desc);
        resultDialog.setContent("");
        resultDialog.show();
    }

    public final void showSavedDialog(String desc) {
        if (savedDialog == null) {
            savedDialog = new FilterDialog(this);
        }
        savedDialog.setTitle(desc);
        savedDialog.setContent("照片已保存至相册，您可在文件管理器【手机存储/DCIM/Camera】目录中查看。");
        savedDialog.show();
    }

    /**
     * The dialog is built once with the first tips text, so setContent is needed each time to
     * reflect the current operationType. The listener is replaced on every call so that onConfirm
     * acts on this call's list, and it reads operationType when the user confirms.
     */
    public final void confirmOperation(List<ImageInfo> pdfInfoList) {
        String tips = "";
        if (operationType == 1) {
            tips = "删除";
        } else {
            tips = "导出";
        }
        tips = "确认" + tips + "选中的图片吗？";

        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(mActivity, tips,
                    "取消", "确认");
        }
        confirmDialog.setContent(tips);
        confirmDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
                if (operationType == 1) {
                    mPresenter.deleteSelected(pdfInfoList);
                } else {
                    // Any type other than 1 exports, and the type is passed on to the presenter.
                    mPresenter.exportImages(pdfInfoList, operationType);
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
     * The parameter has the same name as the tabContainer field; the chosen tab is highlighted
     * after all four tabs are cleared, so exactly one tab stays highlighted.
     */
    public final void highlightTab(LinearLayout tabContainer) {
        allTab.setBackgroundResource(R.color.transparent);
        wechatTab.setBackgroundResource(R.color.transparent);
        qqTab.setBackgroundResource(R.color.transparent);
        dingTalkTab.setBackgroundResource(R.color.transparent);
        tabContainer.setBackgroundResource(R.drawable.shape_bg_tool_item);
    }

    public final void showProgressDialog() {
        if (progressDialogHolder == null) {
            progressDialogHolder = new LoadingDialog(this);
        }
        progressDialogHolder.show();
        // Nothing else closes this spinner (shown when the scan ends or is stopped): it closes
        // itself after a second so the list can be used.
        photoRecycler.postDelayed(progressDialogHolder::dismiss, 1000);
    }

    /**
     * The scan is reset before the paths and filter are set, so a restart begins from an empty
     * list with the current settings.
     */
    public void startScan() {

        animContainer.setVisibility(View.VISIBLE);
        scanViewModel.resetScan();
        scanViewModel.setScanPaths(paths);
        scanViewModel.setFilter(filter);
        scanViewModel.startScan();
    }

    /**
     * The exit dialog is reused; confirming stops observing, stops the scan, then finishes.
     */
    public final void confirmExit() {
        if (exitDialog == null) {
            exitDialog = new ConfirmDialog(mActivity, "退出后再次进入需重新扫描，确认退出吗？",
                    "取消", "确认");
        }
        exitDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                exitDialog.dismiss();
                unobserveScan();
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;

        // For request 1001 the returned tree URI is kept across restarts, and only the read/write
        // flags that were actually granted in the result are requested.
        if (requestCode == 1001) {
            Uri treeUri = data.getData();
            if (treeUri != null) {
                getContentResolver().takePersistableUriPermission(treeUri,
                        data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
            }
        }
    }

    @Override
    public void onDestroy() {
        unobserveScan();
        scanViewModel.release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press asks for confirmation instead of leaving; the superclass is not called for
        // this press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            confirmExit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public Observer<ImageScan> scanObserver = new ScanObserver();

    public class ScanObserver implements Observer<ImageScan> {

        @Override
        public void onChanged(ImageScan imageScan) {
            try {
                // Each scan state is handled in its own branch, and any exception is printed so
                // that a bad update does not crash the observer.
                if (imageScan.getState() == ImageScan.ImageScanState.START_SCAN) {
                    scanViewModel.resetScan();
                    scanStatusText.setText("正在扫描中");
                    if (adapter != null) {
                        adapter.updateData(scanViewModel.getImageList());
                    }
                } else if (imageScan.getState() == ImageScan.ImageScanState.CHANGE) {
                    List<ImageInfo> imageInfoList = scanViewModel.getImageList();
                    // The path text shows the parent folder of the last image found, as a sign of
                    // where the scan currently is.
                    if (imageInfoList.size() > 0) {
                        ImageInfo imageInfo = imageInfoList.get(imageInfoList.size() - 1);
                        if (imageInfo != null) {
                            pathText.setText("正在扫描:" + new File(imageInfo.getImgPath()).getParent());
                        }
                    }
                    PhotoDelActivity.this.imageInfoList = imageInfoList;
                    if (!ListUtils.isNullOrEmpty(imageInfoList)) {
                        photoRecycler.setVisibility(View.VISIBLE);
                        emptyContainer.setVisibility(View.GONE);
                    }
                    if (adapter != null) {
                        // The adapter refresh waits 200 ms after each CHANGE event.
                        photoRecycler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adapter.updateData(PhotoDelActivity.this.imageInfoList);
                            }
                        },200);
                        picCountText.setText(imageInfoList.size() + "");
                        int p = imageScan.getProgress();
                        int total = scanTotal;
                        if (total != 0) {
                            // 百分比限制在 1~99 之间
                            p = (p * 100) / total;
                            p = p == 0 ? 1 : p;
                            if (p >= 100) {
                                p = 99;
                            }
                            progressText.setText(String.valueOf(p));
                        }
                    }
                } else if (imageScan.getState() == ImageScan.ImageScanState.ADD_DATA) {
                } else if (imageScan.getState() == ImageScan.ImageScanState.END_SCAN) {
                    // Hides the animation, resets the select-all label and shows either the grid
                    // or the empty view; allSelected itself is not reset here.
                    animContainer.setVisibility(View.GONE);
                    selectAllText.setText("全选");
                    if (ListUtils.isNullOrEmpty(scanViewModel.getImageList())) {
                        photoRecycler.setVisibility(View.GONE);
                        emptyContainer.setVisibility(View.VISIBLE);
                    } else {
                        photoRecycler.setVisibility(View.VISIBLE);
                        emptyContainer.setVisibility(View.GONE);
                    }
                    showProgressDialog();
                } else if (imageScan.getState() == ImageScan.ImageScanState.CHECK) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (imageScan.getState() == ImageScan.ImageScanState.CLICK) {

                } else if (imageScan.getState() == ImageScan.ImageScanState.STOP) {
                    // The count is read from a copy of the view model list.
                    List<ImageInfo> imageInfoList = new ArrayList<>(scanViewModel.getImageList());
                    if (adapter != null) {
                        picCountText.setText(imageInfoList.size() + "");
                    }
                }
            }catch (Exception e){
                 e.printStackTrace();
            }
        }
    }
}
