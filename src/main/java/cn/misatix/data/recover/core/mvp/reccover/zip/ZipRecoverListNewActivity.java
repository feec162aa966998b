/*
 * Scans storage for compressed archives, lists what it finds, and lets the user filter, sort,
 * search, select, export, share or delete the results. A FileScanViewModel runs the scan and
 * reports each state change to an observer. That observer switches the screen between its scanning
 * header and its result toolbar. The RecoverFilePresenter filters, counts, exports and deletes,
 * and answers through the FileSelectView callbacks in the lower half of the class. getBundleData
 * reads the intent extras that set the scan paths, title, action type and free-trial count, and
 * the views built afterwards depend on those values. Filter popups write shared fields such as
 * minTime, maxSize and sortType, and queryFiles passes all of them to the presenter together; many
 * texts, layouts and dialogs also change with the running package name.
 */
package cn.misatix.data.recover.core.mvp.reccover.zip;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ad.AdConfigUtil;
import config.LoginJump;

import app.context.AppContext;

import app.common.RxBus;

import callback.CleanCallback;

import cn.misatix.app.general.module.mvp.feedback.FeedbackDialog;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.event.ShareFileEvent;
import cn.misatix.data.http.core.event.adevent.InitScanResultAdEvent;
import cn.misatix.data.http.core.event.adevent.PreLoadAdEvent;
import cn.misatix.data.http.core.event.adevent.ShowAdEvent;
import cn.misatix.data.http.core.event.adevent.ShowScanResultAdEvent;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifySetConfigUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.recover.core.mvp.ui.adapter.FileSelectAdapter;
import cn.misatix.data.chatrecoverlib.mvp.common.popwindow.FilteOnlyOneSelectDatepicker;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilteSortSelectDatepicker;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilteTimeSelectPopNewWindow;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterSelectBean;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.entity.ImageScan;

import color.ColorUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ArrayUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import util.AppLinkUtil;
import app.utils.StatusBarUtil;

import constant.FileSuffixes;

import app.dialog2.AdDialog;
import app.dialog2.AdDialog2;
import app.dialog2.ConfirmDialog;
import app.dialog2.ConfirmDialog2;
import app.dialog2.ConfirmDialog3;
import dialog.DeleteConfirmDialog;
import app.dialog2.GoAppStoreDialog;
import app.dialog2.PraiseDialog;

import helper.ScanListHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.listener.OnViewClickListener;

import recoverdialog.ExitVipDialog;
import popup.FilterDialog;

import file.preview.FileSelectContract;
import file.preview.RecoverFilePresenter;

import razerdp.basepopup.BasePopupWindow;

import cn.tortavan.phone.recovery.R;

import app.file.FileOpenUtils;
import tools.ViewAnimUtils;

import app.recover.scan.EventStatisticsUtils;
import statistics.ScanFilterUtils;

import viewmodel.FileScanViewModel;

/**
 * Acts as the presenter's view, as the adapter's callback (registered with adapter.setCallback in
 * initViews), and as the single click handler for almost every control. The onClick method
 * dispatches each click by view id.
 */
public class ZipRecoverListNewActivity extends BaseActivity<RecoverFilePresenter> implements FileSelectContract.FileSelectView, CleanCallback, View.OnClickListener {
    public RecyclerView recyclerView;
    public FileSelectAdapter adapter;

    public TextView sourceFilterText;
    public TextView sizeFilterText;
    public TextView timeFilterText;
    public TextView typeFilterText;
    public TextView recoverText;
    public TextView selectNumText;
    public TextView bottomSelectNumText;
    public TextView shareText;
    public TextView deleteText;
    public TextView progressText;
    public TextView progressTextTwo;
    public LinearLayout timeFilterLayout;
    public LinearLayout topBottomLayout;
    public LinearLayout sourceFilterLayout;

    /**
     * Blocking dialog that showPermissionTip builds on first use and hideLoading dismisses; it is
     * reused across calls.
     */
    public Dialog filterDialog;
    public GoAppStoreDialog vipDialog;
    public FilterDialog scanResultDialog;
    public LinearLayout sizeFilterLayout;
    public RelativeLayout toolbarTwoLayout;
    public FrameLayout dataFrame;

    public LinearLayout bottomLayout;
    public LinearLayout recoverLayout;
    public LinearLayout filterLayout;
    public ImageView searchImage;
    /**
     * Created in initEventAndData after the presenter exists. Its search, select-count, success
     * and release hooks are called from several places, and each call is null-checked.
     */
    public ScanListHelper recoverHelper;
    public CollapsingToolbarLayout collapsingToolbar;
    public AppBarLayout appBarLayout;
    public ImageView sourceFilterImage;
    public ConfirmDialog rescanDialog;
    public ImageView timeFilterImage;
    public ImageView sizeFilterImage;
    public ImageView typeFilterImage;
    public ImageView sortFilterImage;
    public ImageView bottomShareImage;
    public ImageView bottomDeleteImage;
    public ImageView scrollbar;
    public PraiseDialog ratingDialog;
    //动画
    public LottieAnimationView scanAnimView;
    public LottieAnimationView scanFinishAnimView;
    /**
     * Opened from the rating dialog for ratings above 0 and up to 4; its submit goes through
     * submitFeedback.
     */
    public FeedbackDialog feedbackDialog;
    public ConfirmDialog exportDialog;
    public ConfirmDialog2 adExportDialog;
    public AdDialog adRewardDialog;

    public ConfirmDialog exitConfirmDialog;
    public AdDialog2 freeExportDialog;
    public DeleteConfirmDialog deleteDialog;
    public ConfirmDialog3 batchHintDialog;
    public ExitVipDialog exitAdDialog;
    public RelativeLayout toolbarLayout;
    public ImageView navBackImage;
    public TextView titleText;
    public TextView titleTextTwo;
    public TextView rightText;
    public TextView rightTextTwo;
    public TextView scanStatusText;
    public TextView picNumText;
    public TextView percentText;
    public TextView picNumTextOne;
    public TextView rescanText;
    public TextView filterText;
    public LinearLayout emptyContainer;
    public LinearLayout recoverLayoutTwo;
    public TextView recoverTextTwo;
    public LinearLayout rescanLayout;

    public LinearLayout hitLayout;
    public TextView hitFreeNumText;
    public TextView goVipText;
    /**
     * Count of leading list rows the user may use for free. It is read from the key_free_num
     * extra, set to 0 by resetFreeHit, and read again from the intent by restoreFreeNum. The hint
     * bar appears only while it is above 0.
     */
    public int freeNum;

    public ProgressBar progressBar;

    /**
     * Action type from the key_type extra. Whenever an extras bundle exists, getBundleData
     * overwrites this initial 1, and a missing key then gives 0. The value 0 switches actionName;
     * 1 and 3 pick the ad code posted on exit, and any other value uses a third code.
     */
    public int recoverType = 1;
    public int sourceType;
    /**
     * Verb used in the button labels, toasts and dialog texts; getBundleData replaces it when
     * recoverType is 0.
     */
    public String actionName = "导出";

    public ViewModelProvider viewModel;
    public FileScanViewModel scanModel;

    /**
     * initScanModel registers this observer with observeForever, so it is not tied to the activity
     * lifecycle. releaseScan removes it on the exit paths.
     */
    public Observer<ImageScan> scanObserver = new ScanStateListener();

    /**
     * Posted from showRenamedFiles so the filtered list is set after the current layout pass.
     */
    private void updateAdapterList(List list) {
        adapter.setList(list);
    }

    /**
     * Turns each ImageScan state from the view model into UI changes: the scanning header,
     * progress, the list, the result toolbar and the end-of-scan dialog or ad. ADD_DATA and CLICK
     * cause no change here.
     */
    public class ScanStateListener implements Observer<ImageScan> {
        /**
         * Run 200 ms after a CHANGE update, so the list the adapter receives is the snapshot read
         * when that update arrived.
         */
        private void updateAdapter(List list) {
            adapter.setList(list);
        }

        @Override
        public void onChanged(ImageScan imageScan) {
            // A new scan hides the result toolbar and filter row, shows the collapsing scan header
            // again, and empties the view model's list before the adapter reads it.
            if (imageScan.getState() == ImageScan.ImageScanState.START_SCAN) {
                filterText.setVisibility(View.GONE);
                searchImage.setVisibility(View.GONE);
                filterLayout.setVisibility(View.GONE);
                toolbarTwoLayout.setVisibility(View.GONE);
                toolbarLayout.setVisibility(View.VISIBLE);
                ViewAnimUtils.showView(collapsingToolbar);
                scanModel.clearData();
                scanStatusText.setText("正在扫描中");
                // One package name gets a different scanning status text.
                if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
                    scanStatusText.setText("正在深度扫描压缩包...");
                }
                if (adapter != null) {
                    adapter.setList(scanModel.getFileList());
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CHANGE) {
                // CHANGE carries new progress. The list size labels update at once, and the
                // adapter gets the same list 200 ms later.
                List list = scanModel.getFileList();
                // fileBeans keeps the view model's list reference. The search opened from onClick
                // receives this reference.
                fileBeans = list;
                // A non-empty list brings the list back into view. An empty list does not hide it
                // here; END_SCAN handles the empty case.
                if (!ListUtils.isNullOrEmpty(list)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyContainer.setVisibility(View.GONE);
                }
                if (adapter != null) {
                    recyclerView.postDelayed(() -> updateAdapter(list), 200);
                    picNumText.setText("" + list.size());
                    picNumTextOne.setText("" + list.size());
                    int progressValue = imageScan.getProgress();
                    // scanTotal comes from showPageIndex, and while it is 0 the percentage is
                    // skipped, which avoids division by zero. Example: progress 3 of 400 gives
                    // 300/400 = 0, which is raised to 1. Progress 400 of 400 gives 100, which is
                    // held at 99. Only END_SCAN shows 100.
                    if (scanTotal != 0) {
                        // 扫描中的进度限制在 1~99 之间
                        int progress = progressValue * 100 / scanTotal;
                        if (progress == 0) {
                            progress = 1;
                        }
                        if (progress >= 100) {
                            progress = 99;
                        }
                        progressText.setText(String.valueOf(progress));
                        progressTextTwo.setText("已扫描到" + progress + "%");
                        progressBar.setProgress(progress);
                    }
                }
            } else {
                // ADD_DATA updates are ignored; only the other states below change the UI.
                if (imageScan.getState() != ImageScan.ImageScanState.ADD_DATA) {
                    if (imageScan.getState() == ImageScan.ImageScanState.END_SCAN) {
                        // End of scan: stop the model and swap the scanning header for the result
                        // toolbar, filter row and bottom action bar.
                        scanModel.stopScan();
                        filterText.setVisibility(View.VISIBLE);
                        filterLayout.setVisibility(View.VISIBLE);
                        toolbarTwoLayout.setVisibility(View.VISIBLE);
                        toolbarLayout.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.VISIBLE);
                        // For one package name, this enables the select-all text and icon that
                        // resetScan dimmed to 0.4 alpha and made unclickable.
                        if (getPackageName().equals("cn.tortavan.phone.recovery")) {
                            rightTextTwo.setAlpha(1f);
                            rightTextTwo.setClickable(true);
                            findViewById(R.id.iv_all_select).setAlpha(1f);
                            findViewById(R.id.iv_all_select).setClickable(true);
                        }
                        scanStatusText.setText("扫描完成");
                        rightText.setText("全选");
                        rightTextTwo.setText("全选");
                        // With scanFinished true, the tv_right button toggles select-all instead
                        // of stopping the scan.
                        scanFinished = true;
                        progressTextTwo.setText("已扫描到100%");
                        progressText.setText(String.valueOf(100));
                        progressBar.setProgress(100);
                        // The count comes from the adapter's data. It is used in the title, the
                        // result text and the ad event.
                        int count = adapter.getData().size();
                        if (!TextUtils.isEmpty(title)) {
                            titleTextTwo.setText(title + "(" + count + ")");
                        }
                        // The result is announced only when the model reports it is finished. The
                        // announcement is either an ad event carrying the same text the dialog
                        // would show, or showScanResultDialog when ads are off for this user or
                        // mode.
                        if (scanModel.isFinished()) {
                            ViewAnimUtils.hideView(collapsingToolbar);
                            if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
                                RxBus.getDefault().post(new ShowScanResultAdEvent(15, scanDoneTip + count + "个压缩包", ZipRecoverListNewActivity.this, filterTip));
                            } else {
                                showScanResultDialog();
                            }
                        }
                        stopScanAnim();
                        // An empty result shows the empty view and hides the free-trial hint. A
                        // non-empty result shows the hint only when freeNum is above 0, ads are
                        // enabled and the first SimplifyUtil check fails.
                        if (ListUtils.isNullOrEmpty(scanModel.getFileList())) {
                            recyclerView.setVisibility(View.GONE);
                            emptyContainer.setVisibility(View.VISIBLE);
                            hitLayout.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyContainer.setVisibility(View.GONE);
                            if (!SimplifyUtil.checkIsGoh() && freeNum > 0 && AdConfigUtil.isAdEnabled()) {
                                hitLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (imageScan.getState() == ImageScan.ImageScanState.CHECK) {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else if (imageScan.getState() == ImageScan.ImageScanState.CLICK) {

                    } else if (imageScan.getState() == ImageScan.ImageScanState.STOP) {
                        filterText.setVisibility(View.VISIBLE);
                        filterLayout.setVisibility(View.VISIBLE);
                        toolbarTwoLayout.setVisibility(View.VISIBLE);
                        toolbarLayout.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.VISIBLE);
                        if (getPackageName().equals("cn.tortavan.phone.recovery")) {
                            rightTextTwo.setAlpha(1f);
                            rightTextTwo.setClickable(true);
                            findViewById(R.id.iv_all_select).setAlpha(1f);
                            findViewById(R.id.iv_all_select).setClickable(true);
                        }
                        stopScanAnim();
                        int count = adapter.getData().size();
                        if (!TextUtils.isEmpty(title)) {
                            titleTextTwo.setText(title + "(" + count + ")");
                        }
                        if (scanModel.isFinished()) {
                            ViewAnimUtils.hideView(collapsingToolbar);
                            if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
                                RxBus.getDefault().post(new ShowScanResultAdEvent(15, scanDoneTip + count + "个压缩包", ZipRecoverListNewActivity.this, filterTip));
                            } else {
                                showScanResultDialog();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Current scan result list. The adapter starts with it, and the search receives it.
     */
    public List<FileSelectBean> fileBeans = new ArrayList<>();
    /**
     * Directories to scan, taken from the extras. showRefreshing replaces an empty or null list
     * with the external storage root.
     */
    public List<String> scanPaths = new ArrayList<>();
    public String title = null;
    /**
     * Denominator for the progress percentage, set by showPageIndex.
     */
    public int scanTotal = 0;
    /**
     * Separates the scanning phase from the result phase for the tv_right button. resetScan sets
     * it false; END_SCAN and showScanStopped set it true.
     */
    public boolean scanFinished = false;
    /**
     * Last count passed to showFileType. showDeleteDialog uses this number in its text, not the
     * size of the list it is given.
     */
    public int selectedCount;
    /**
     * Shared select-all state for both select-all controls and showImages. showRenamedFiles and
     * showExportResult clear it.
     */
    public boolean allSelected = false;
    public boolean needsRefresh = true;
    public boolean toolbarCollapsed = false; //标题栏折叠状态，默认没有折叠
    public float scrollOffsetY;//拖动滚动条时上一次的触摸位置

    /**
     * End-of-scan texts. initViews replaces some of them for certain package names before any scan
     * ends.
     */
    public String scanDoneTip = "扫描完成，共扫描到";
    public String filterTip = "如果您的压缩包较多，可点击右上角【筛选】按钮查找.";
    public String exitTip = "退出后再次进入需重新扫描，确认退出吗？";
    public String childFileType;

    /**
     * Option lists for the five popups. ScanFilterUtils.saveFilters fills them in initEventAndData
     * and again on rescan, before any popup is created from them.
     */
    public List<FilterSelectBean> sourceFilters = new ArrayList<>();
    public List<FilterSelectBean> timeFilters = new ArrayList<>();
    public List<FilterSelectBean> sizeFilters = new ArrayList<>();
    public List<FilterSelectBean> typeFilters = new ArrayList<>();
    public List<FilterSelectBean> sortFilters = new ArrayList<>();

    /**
     * Time window in epoch milliseconds that queryFiles passes on. Reset gives 0 to now.
     */
    public long minTime = 0L;
    public long maxTime = System.currentTimeMillis();
    public long minSize = 0L;
    /**
     * Size window in bytes. The all-sizes option and resetScan set the upper bound to -1, and the
     * open-ended largest option also uses -1.
     */
    public long maxSize = -1L;
    public int fileType;
    /**
     * Source filter code chosen in the source popup; 0 is the value the all option and resetScan
     * use.
     */
    public int fileTypeFilter = 0;
    /**
     * True when the scan covers the default storage root, and false when the caller gave specific
     * paths; showRefreshing sets it and queryFiles passes it on.
     */
    public boolean isAllPaths = true;
    /**
     * Sort choice from the sort popup; -1 is the default that the first option and resetScan use.
     */
    public int sortType = -1;
    /**
     * Suffix chosen in the type popup. The all option and resetScan use the same text as the
     * default, and showRenamedFiles compares against that text.
     */
    public String fileSuffixFilter = "全部";
    /**
     * Key for the guide shown by the ad dialogs and LoginJump. onClick rewrites it for the export,
     * share and delete buttons.
     */
    public String adLocation = "引导弹框_压缩包查找_列表_导出";
    /**
     * False after a preset time window other than all time is picked. showRenamedFiles checks it
     * to decide whether the free-trial rows still apply.
     */
    public boolean allTime = true;
    public boolean darkStatus;
    public boolean showFrom;

    /**
     * Popups are created lazily on first open. resetScan sets them to null so the next open builds
     * them again from the current option lists.
     */
    public FilteTimeSelectPopNewWindow timeFilterPopup;
    public FilteOnlyOneSelectDatepicker sourceFilterPopup;
    public FilteOnlyOneSelectDatepicker sizeFilterPopup;
    public FilteOnlyOneSelectDatepicker typeFilterPopup;
    public FilteSortSelectDatepicker sortPopup;

    /**
     * Packs the extras that getBundleData reads back, and the key strings must match between the
     * two. Keys not set here (key_file_type, key_source_type, key_show_from) fall back to 4, 2 and
     * true there. The path list must be a Serializable List implementation, such as ArrayList, for
     * the cast to succeed.
     */
    public static Bundle buildArgs(List<String> listPath, String title, int type, boolean isStatusDark, String childFileType, int freeNum) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_for_paths", (Serializable) listPath);
        bundle.putString("key_title", title);
        bundle.putInt("key_type", type);
        bundle.putBoolean("key_for_dark", isStatusDark);
        bundle.putString("key_child_type", childFileType);
        bundle.putInt("key_free_num", freeNum);
        return bundle;
    }

    /**
     * true dims the window to 0.7 alpha with FLAG_DIM_BEHIND, and false restores full alpha and
     * clears the flag. A null activity is ignored.
     */
    public static void setWindowAlpha(AppCompatActivity activity, boolean showFlag) {
        if (activity == null) {
            return;
        }
        if (showFlag) {
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.alpha = 0.7f;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(layoutParams);
        } else {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = 1f;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(params);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_list;
    }

    /**
     * Creates the presenter only once. The helper and the scan model setup both need it.
     */
    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new RecoverFilePresenter();
        }
    }

    /**
     * Posts the result-ad setup event under the same three conditions that later decide between
     * the ad and the result dialog. getBundleData must run before changStatusDark, which reads
     * darkStatus from the extras.
     */
    @Override
    public void initToolbar() {
        if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
            RxBus.getDefault().post(new InitScanResultAdEvent(15, ZipRecoverListNewActivity.this));
        }
        StatusBarUtil.setTransparent(this);
        getBundleData();
        changStatusDark(darkStatus);
    }

    /**
     * Fills the filter option lists, builds the views, then creates the helper with the presenter.
     * initScanModel comes last because it may start a scan, and the scan writes to views that
     * initViews has just looked up.
     */
    @Override
    public void initEventAndData() {
        ScanFilterUtils.saveFilters(fileType, sourceFilters, timeFilters, sizeFilters, typeFilters, sortFilters);
        initViews();
        recoverHelper = new ScanListHelper(3, recoverType, ZipRecoverListNewActivity.this, mPresenter);
        initScanModel();
        if (!SimplifyUtil.checkIsGoh()) {
            RxBus.getDefault().post(new PreLoadAdEvent(this));
        }
    }

    /**
     * Gets the scan view model through a factory tied to the application context and attaches the
     * observer. It then configures the scan type and formats, and either asks the presenter to
     * refresh or starts the scan through showRefreshing.
     */
    public final void initScanModel() {
        viewModel = ViewModelProviders.of(this, new FileScanViewModel.FileScanViewModelFactory(AppContext.getInstance()));
        scanModel = viewModel.get(FileScanViewModel.class);
        scanModel.getScanState().observeForever(scanObserver);
        scanModel.init();
        scanModel.setScanType("zip", childFileType);
        List<String> suffixes = new ArrayList<>();
        // When the configured format is the all value, every suffix in FileSuffixes.ZIP_FORMATS is
        // scanned; otherwise only the configured suffix is scanned, in lower case.
        if (SimplifySetConfigUtil.getScanerVideoForamt().equals("全部")) {
            suffixes.addAll(ArrayUtils.asList(FileSuffixes.ZIP_FORMATS));
        } else {
            suffixes.add(SimplifySetConfigUtil.getScanerVideoForamt().toLowerCase());
        }
        scanModel.setFormats(suffixes);
        // Without storage permission, the presenter's refreshFiles is called instead of starting
        // the scan.
        if (!FileOpenUtils.hasStoragePermission()) {
            mPresenter.refreshFiles();
        } else {
            showRefreshing();
        }
    }

    /**
     * Called on the exit paths before finish, because the observer was added with observeForever
     * and would otherwise stay registered.
     */
    public final void releaseScan() {
        scanModel.getScanState().removeObserver(scanObserver);
        scanModel.stopScan();
    }

    public final void markRefreshNeeded() {
        needsRefresh = true;
    }

    /**
     * Returns every filter to its default and shows the screen's scanning state with progress at
     * 0. It also clears the model's data and selection, so a following reloadScanData starts from
     * an empty list.
     */
    public final void resetScan() {
        fileTypeFilter = 0;
        minTime = 0;
        maxTime = System.currentTimeMillis();
        minSize = 0;
        maxSize = -1;
        sortType = -1;
        fileSuffixFilter = "全部";
        // Dropping the popups means no popup keeps showing a selection that no longer matches the
        // defaults above.
        sourceFilterPopup = null;
        sizeFilterPopup = null;
        typeFilterPopup = null;
        timeFilterPopup = null;
        sortPopup = null;
        progressText.setText("0");
        progressTextTwo.setText("已扫描到0%");
        progressBar.setProgress(0);
        scanFinished = false;
        // The stop-scan label is set 200 ms later, on the rightText view's queue.
        rightText.postDelayed(this::showStopScanText, 200);
        scanStatusText.setText("正在扫描中");
        if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
            scanStatusText.setText("正在深度扫描压缩包...");
        }
        scanModel.clearData();
        recyclerView.setVisibility(View.VISIBLE);
        emptyContainer.setVisibility(View.GONE);
        filterText.setVisibility(View.GONE);
        filterLayout.setVisibility(View.GONE);
        searchImage.setVisibility(View.GONE);
        toolbarTwoLayout.setVisibility(View.GONE);
        toolbarLayout.setVisibility(View.VISIBLE);
        collapsingToolbar.setVisibility(View.VISIBLE);
        ViewAnimUtils.showView(collapsingToolbar);
        recoverText.setText("立即" + actionName);
        recoverTextTwo.setText("立即" + actionName);
        selectNumText.setText("");
        selectNumText.setVisibility(View.GONE);
        bottomSelectNumText.setVisibility(View.GONE);
        // Resets the select-count labels and bottom action colours to their no-selection look.
        showFileType(0);
        scanModel.unselectAll();
        if (scanResultDialog != null) {
            scanResultDialog.dismiss();
        }
        // For one package name, the bottom bar stays hidden during the scan; END_SCAN and STOP
        // show it again.
        if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            bottomLayout.setVisibility(View.GONE);
        }
        // For one package name, the select-all text and icon are dimmed and unclickable while
        // scanning. END_SCAN and STOP enable them again.
        if (getPackageName().equals("cn.tortavan.phone.recovery")) {
            rightTextTwo.setAlpha(0.4f);
            rightTextTwo.setClickable(false);
            findViewById(R.id.iv_all_select).setAlpha(0.4f);
            findViewById(R.id.iv_all_select).setClickable(false);
        }
        markRefreshNeeded();
    }

    /**
     * Starts the loop animation and hands the current paths to the model before the scan begins.
     */
    public void reloadScanData() {
        startScanAnim();
        scanModel.setScanPaths(scanPaths);
        scanModel.startScan();
    }

    /**
     * Reads freeNum back from the intent because resetFreeHit may have set the field to 0. The GOH
     * check turns the free rows off again. Only the first freeNum rows are redrawn, since only
     * those change their free mark.
     */
    public final void restoreFreeNum() {
        freeNum = getIntent().getIntExtra("key_free_num", 0);
        if (SimplifyUtil.checkIsGoh()) {
            freeNum = 0;
        }
        adapter.setFreeNum(freeNum);
        for (int i = 0; i < freeNum; i++) {
            adapter.notifyItemChanged(i);
        }
        // The bar is made visible first, then hidden again under the same conditions initViews
        // uses. When it stays shown, the text is rebuilt with the current count.
        hitLayout.setVisibility(View.VISIBLE);
        if (SimplifyUtil.checkIsGoh() || freeNum <= 0 || !AdConfigUtil.isAdEnabled()) {
            hitLayout.setVisibility(View.GONE);
        } else {
            hitLayout.setVisibility(View.VISIBLE);
            hitFreeNumText.setText("可免费试用列表中的前" + freeNum + "个，");
            if (getPackageName().equals("cn.tortavan.phone.recovery")) {
                hitFreeNumText.setText("可免费导出列表中的前" + freeNum + "个，");
            }
        }
    }

    /**
     * Saves the old count before clearing it so the rows that lose their free mark (for example 0
     * to 2 when freeNum was 3) are redrawn.
     */
    public final void resetFreeHit() {
        int beforeFreeNum = freeNum;
        freeNum = 0;
        adapter.setFreeNum(freeNum);
        for (int i = 0; i < beforeFreeNum; i++) {
            adapter.notifyItemChanged(i);
        }
        hitLayout.setVisibility(View.GONE);
    }

    /**
     * Run 1000 ms after the user stops a scan. It shows the result toolbar and the stopped status,
     * switches tv_right to select-all mode, and closes the loading dialog opened in onClick.
     */
    private void showScanStopped() {
        filterText.setVisibility(View.VISIBLE);
        ViewAnimUtils.hideView(collapsingToolbar);
        filterLayout.setVisibility(View.VISIBLE);
        toolbarTwoLayout.setVisibility(View.VISIBLE);
        toolbarLayout.setVisibility(View.GONE);
        scanStatusText.setText("扫描已停止");
        rightText.setText("全选");
        scanFinished = true;
        dismissLoadingDialog();
    }

    /**
     * Cancels the loop animation only if it is running, then always switches to the finish
     * animation.
     */
    public final void stopScanAnim() {
        if (scanAnimView != null && scanAnimView.isAnimating()) {
            scanAnimView.cancelAnimation();
        }
        showScanFinishAnim();
    }

    /**
     * Shows the looping scan animation from assets and hides the finish animation, cancelling it
     * if it is still playing.
     */
    public final void startScanAnim() {
        scanAnimView.setVisibility(View.VISIBLE);
        scanFinishAnimView.setVisibility(View.GONE);
        scanAnimView.setImageAssetsFolder("images");
        scanAnimView.setAnimation("scan_anim.json");
        scanAnimView.setCacheComposition(true);
        scanAnimView.loop(true);
        scanAnimView.playAnimation();
        if (scanFinishAnimView != null && scanFinishAnimView.isAnimating()) {
            scanFinishAnimView.cancelAnimation();
        }
    }

    /**
     * Plays the one-shot finish animation in place of the loop animation; loop is not set here.
     */
    public final void showScanFinishAnim() {
        scanAnimView.setVisibility(View.GONE);
        scanFinishAnimView.setVisibility(View.VISIBLE);
        scanFinishAnimView.setImageAssetsFolder("images");
        scanFinishAnimView.setAnimation("scan_finsh_anim.json");
        scanFinishAnimView.playAnimation();
    }

    /**
     * Looks up every view, attaches this activity as the click listener, and builds the rating,
     * store and feedback dialogs and the adapter. It also applies the package-specific texts. It
     * reads title and freeNum, so the extras must already be loaded.
     */
    public final void initViews() {
        ((TextView) findViewById(R.id.tv_unit)).setText("个");
        ((TextView) findViewById(R.id.tv_unit1)).setText("个");
        collapsingToolbar = findViewById(R.id.collapsingtoolbarLayout);
        appBarLayout = findViewById(R.id.app_bar_layout);
        toolbarLayout = findViewById(R.id.rl_toolbar);
        navBackImage = findViewById(R.id.iv_navback);
        titleText = findViewById(R.id.tv_title);
        titleTextTwo = findViewById(R.id.tv_title_two);
        rightText = findViewById(R.id.tv_right);
        rightTextTwo = findViewById(R.id.tv_right_two);
        topBottomLayout = findViewById(R.id.ll_top_bottom);
        recoverLayout = findViewById(R.id.ll_recover);
        recoverText = findViewById(R.id.tv_recover);
        scrollbar = findViewById(R.id.scrollbar);

        //动画
        scanAnimView = findViewById(R.id.lottieAnimationView);
        scanFinishAnimView = findViewById(R.id.lottieAnimationView2);


        emptyContainer = findViewById(R.id.ll_container_empty);
        scanStatusText = findViewById(R.id.tv_scan_status);
        progressText = findViewById(R.id.tv_progress);
        selectNumText = findViewById(R.id.tv_selec_num);
        picNumText = findViewById(R.id.tv_picNum);
        rescanText = findViewById(R.id.tv_rescan);
        percentText = findViewById(R.id.tv_percent_str);
        picNumTextOne = findViewById(R.id.tv_picNum1);
        recoverLayoutTwo = findViewById(R.id.ll_recover2);
        recoverTextTwo = findViewById(R.id.tv_recover2);
        shareText = findViewById(R.id.tv_share);
        deleteText = findViewById(R.id.tv_delete);
        searchImage = findViewById(R.id.iv_search);
        progressTextTwo = findViewById(R.id.tv_progress2);
        bottomSelectNumText = findViewById(R.id.tv_selec_num2);
        progressBar = findViewById(R.id.progress);
        deleteText.setOnClickListener(this);
        searchImage.setOnClickListener(this);

        sourceFilterText = findViewById(R.id.tv_sourse_filter);
        sizeFilterText = findViewById(R.id.tv_size_filter);
        timeFilterText = findViewById(R.id.tv_time_filter);
        typeFilterText = findViewById(R.id.tv_type_filter);
        filterLayout = findViewById(R.id.ll_new_filter);
        toolbarTwoLayout = findViewById(R.id.rl_toolbar_two);
        toolbarTwoLayout.setOnClickListener(this);
        dataFrame = findViewById(R.id.frameLayout_data);
        dataFrame.setOnClickListener(this);
        sourceFilterImage = findViewById(R.id.iv_source_filter);
        rescanLayout = findViewById(R.id.ll_rescan);
        timeFilterImage = findViewById(R.id.iv_time_filter);
        sizeFilterImage = findViewById(R.id.iv_size_filter);
        typeFilterImage = findViewById(R.id.iv_type_filter);
        sortFilterImage = findViewById(R.id.iv_sort_filter);
        bottomShareImage = findViewById(R.id.iv_bottom_share);
        bottomDeleteImage = findViewById(R.id.iv_bottom_delete);

        shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        deleteText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        filterText = findViewById(R.id.tv_filter);
        sourceFilterLayout = findViewById(R.id.ll_source_filter);
        timeFilterLayout = findViewById(R.id.ll_time_filter);
        sizeFilterLayout = findViewById(R.id.ll_size_filter);
        bottomLayout = findViewById(R.id.ll_bottom);

        titleText.setOnClickListener(this);
        titleTextTwo.setOnClickListener(this);
        rescanLayout.setOnClickListener(this);
        sortFilterImage.setOnClickListener(this);
        findViewById(R.id.ll_source_filter).setOnClickListener(this);
        findViewById(R.id.ll_time_filter).setOnClickListener(this);
        findViewById(R.id.ll_size_filter).setOnClickListener(this);
        findViewById(R.id.ll_type_filter).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.ll_delete).setOnClickListener(this);
        findViewById(R.id.iv_all_select).setOnClickListener(this);
        progressBar.setMax(100);
        recyclerView = findViewById(R.id.recycler_view);
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }

        if (!TextUtils.isEmpty(title)) {
            titleTextTwo.setText(title);
        }

        // Rating 0 shows a toast and keeps the dialog open. A rating above 0 and up to 4 opens
        // feedback, and anything higher opens the store dialog. vipDialog is assigned a few lines
        // below; the listener reads it only when the user submits.
        ratingDialog = new PraiseDialog(this);
        ratingDialog.setOnDialogClickListener(new PraiseDialog.PraiseListener() {
            @Override
            public void onSubmit(float rating) {
                if (rating == 0) {
                    showToast("您的鼓励是对我们最大的支持");
                } else if (rating <= 4 && rating > 0) {
                    ratingDialog.dismiss();
                    feedbackDialog.show();
                } else {
                    ratingDialog.dismiss();
                    vipDialog.show();
                }
            }

            @Override
            public void cancel() {
            }
        });
        vipDialog = new GoAppStoreDialog(this);
        vipDialog.setOnDialogClickListener(new GoAppStoreDialog.GoAppStoreListener() {
            @Override
            public void onSubmit() {
                AppLinkUtil.openAppStore(mActivity);
            }

            @Override
            public void cancel() {
            }
        });
        feedbackDialog = new FeedbackDialog(this);
        feedbackDialog.setTitle("意见反馈");
        // Empty content is rejected in submitFeedback, so the dialog stays open.
        feedbackDialog.setOnDialogClickListener((content, qq) -> submitFeedback(content, qq));
        recoverText.setText("立即" + actionName);
        recoverTextTwo.setText("立即" + actionName);
        // The adapter receives this activity as its callback and starts with fileBeans and the
        // current free count.
        adapter = new FileSelectAdapter();
        adapter.setCallback(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // One package name uses a 4-column grid in place of the single-column list.
        if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        }
        recyclerView.setAdapter(adapter);
        adapter.setFreeNum(freeNum);
        adapter.setNewData(fileBeans);
        adapter.setOnItemClickListener((adapter, view, position) -> onAdapterItemClick(adapter, view, position));
        findViewById(R.id.iv_navback_two).setOnClickListener(this);
        navBackImage.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rightTextTwo.setOnClickListener(this);
        rescanText.setOnClickListener(this);
        // Shows the top bar once the header is within 10 px of fully collapsed and hides it once
        // it is further than that. Example: total range 300 px. An offset of 295 collapses and
        // shows the bar, and an offset of 280 expands and hides it. The toolbarCollapsed flag
        // makes each switch happen once per crossing.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float offset = Math.abs(verticalOffset * 1.0f);
                if (AppUtils.getAppPackageName().equals("cn.yunzhimi.topspeed.recovery")) {
                    // For one package name, the toolbar background alpha follows the offset. An
                    // offset of 150 out of 300 gives 0.5.
                    toolbarLayout.setBackgroundColor(ColorUtils.changeAlpha(getResources().getColor(R.color.bg_scan_navbar), offset / appBarLayout.getTotalScrollRange()));
                }
                if (!toolbarCollapsed) {
                    if (offset > appBarLayout.getTotalScrollRange() - 10) {
                        toolbarCollapsed = true;
                        topBottomLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (offset < appBarLayout.getTotalScrollRange() - 10) {
                        toolbarCollapsed = false;
                        topBottomLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        recoverLayoutTwo.setClickable(false);
        recoverLayout.setClickable(false);
        recoverLayout.setOnClickListener(this);
        recoverLayoutTwo.setOnClickListener(this);
        findViewById(R.id.tv_filter).setOnClickListener(this);
        // Keeps the custom scrollbar thumb in line with the list on every scroll.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                syncScrollbar();
            }
        });

        scrollbar.setOnTouchListener((v, event) -> onScrollbarTouch(v, event));

        //免费导出数量提示
        hitLayout = findViewById(R.id.ll_hit);
        hitFreeNumText = findViewById(R.id.tv_free_num_hit);
        goVipText = findViewById(R.id.tv_go_vip);
        findViewById(R.id.iv_hit_close).setOnClickListener(this);
        goVipText.setOnClickListener(this);
        // Same visibility rule as restoreFreeNum: the bar is hidden when GOH is set, when there
        // are no free rows, or when ads are disabled.
        if (SimplifyUtil.checkIsGoh() || freeNum <= 0 || !AdConfigUtil.isAdEnabled()) {
            hitLayout.setVisibility(View.GONE);
        } else {
            hitLayout.setVisibility(View.VISIBLE);
            hitFreeNumText.setText("可免费试用列表中的前" + freeNum + "个，");
            if (getPackageName().equals("cn.tortavan.phone.recovery")) {
                hitFreeNumText.setText("可免费导出列表中的前" + freeNum + "个，");
            }
        }
        // The scan animation starts here, before the first scan is requested.
        startScanAnim();
        // Replaces the end-of-scan title or tip and the exit text for certain package names.
        switch (getPackageName()) {
            case "com.zlj.picture.recover.restore.master":
                scanDoneTip = "已成功扫描出";
                break;
            case "cn.yunzhimi.topspeed.recovery":
                filterTip = "能为您扫描出来的，就代表能为您找回的文件，一切以扫描结果为准";
                break;
            case "cn.yunxiaozhi.photo.recovery.restore.diskdigger":
                filterTip = "文件太多不好找？试试筛选功能";
                exitTip = "退出后下次进入需重新扫描， 会产生新的排序，确认退出吗？";
                break;
            default:
                break;
        }
        // For one package name, the tip text changes and the collapsing header gets a click
        // listener that does nothing.
        if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
            filterTip = "如果您的压缩包较多，可点击右上角【过滤】按钮查找.";
            findViewById(R.id.collapsingtoolbarLayout).setOnClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View view) {
                }
            });
        }
        // The delete action is hidden entirely when SimplifyUtil.checkMode() is true.
        findViewById(R.id.ll_delete).setVisibility(SimplifyUtil.checkMode() ? View.GONE : View.VISIBLE);
    }

    /**
     * Drags the list with the scrollbar thumb. DOWN saves the raw Y and disables the list. MOVE
     * scrolls by the finger's movement and moves the thumb, keeping it inside the list's height.
     * UP and CANCEL enable the list again.
     */
    private boolean onScrollbarTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scrollOffsetY = event.getRawY();
                recyclerView.setEnabled(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // Uses the raw screen Y, because the thumb itself moves during the drag and
                // view-relative Y would shift under the finger.
                float off = event.getRawY() - scrollOffsetY;
                scrollByDelta(off);
                scrollOffsetY = event.getRawY();
                // Clamps the thumb: if it would pass the bottom it is placed so its bottom meets
                // the list's bottom, and if it would go above 0 it is placed at 0.
                if (scrollbar.getY() + off + scrollbar.getMeasuredHeight() >= recyclerView.getHeight()) {
                    scrollbar.setY(recyclerView.getHeight() - scrollbar.getMeasuredHeight());
                } else if (scrollbar.getY() + off <= 0) {
                    scrollbar.setY(0);
                } else {
                    scrollbar.setY(scrollbar.getY() + off);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                recyclerView.setEnabled(true);
                break;
        }
        // Returning true keeps the rest of the gesture coming to this listener.
        return true;
    }

    /**
     * Turns a thumb movement into a list scroll, the reverse of syncScrollbar. Example: range
     * 5000, extent 1000, thumb height 100, dy 45. The list scrolls 4000 / 900 × 45 = 200 px.
     */
    public final void scrollByDelta(float dy) {
        // A scroll requested while the list is computing its layout is dropped.
        if (recyclerView.isComputingLayout()) {
            return;
        }
        int compute = (int) (1.0f * (recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent()) / (recyclerView.computeVerticalScrollExtent() - scrollbar.getHeight()) * dy);
        try {
            // dt is the distance in rows. Under 40 rows the list scrolls smoothly by pixels; from
            // 40 rows up it jumps to the row dt positions past the first visible one. The cast
            // also works for the grid case, since GridLayoutManager extends LinearLayoutManager.
            int dt = compute / adapter.getItemHeight();
            if (Math.abs(dt) < 40) {
                recyclerView.scrollBy(0, compute);
            } else {
                int val = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() + dt;
                recyclerView.scrollToPosition(val);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks all five popups, ignoring any that have not been created.
     */
    public final boolean isAnyPopupShowing() {
        boolean showing = false;
        if (timeFilterPopup != null && timeFilterPopup.isShowing()) {
            showing = true;
        }
        if (sourceFilterPopup != null && sourceFilterPopup.isShowing()) {
            showing = true;
        }
        if (sizeFilterPopup != null && sizeFilterPopup.isShowing()) {
            showing = true;
        }
        if (typeFilterPopup != null && typeFilterPopup.isShowing()) {
            showing = true;
        }
        if (sortPopup != null && sortPopup.isShowing()) {
            showing = true;
        }
        return showing;
    }

    /**
     * Dismisses only the popups that exist and are showing.
     */
    public final void dismissPopups() {
        if (timeFilterPopup != null && timeFilterPopup.isShowing()) {
            timeFilterPopup.dismiss();
        }
        if (sourceFilterPopup != null && sourceFilterPopup.isShowing()) {
            sourceFilterPopup.dismiss();
        }
        if (sizeFilterPopup != null && sizeFilterPopup.isShowing()) {
            sizeFilterPopup.dismiss();
        }
        if (typeFilterPopup != null && typeFilterPopup.isShowing()) {
            typeFilterPopup.dismiss();
        }
        if (sortPopup != null && sortPopup.isShowing()) {
            sortPopup.dismiss();
        }
    }

    /**
     * A row tap only closes open popups; selection changes reach the activity through the adapter
     * callback.
     */
    private void onAdapterItemClick(BaseQuickAdapter adapter, View view, int position) {
        dismissPopups();
    }

    /**
     * Places the thumb in proportion to the scroll offset. Example: range 5000, extent 1000, thumb
     * height 100, offset 2000. The thumb goes to 900 / 4000 × 2000 = 450.
     */
    public final void syncScrollbar() {
        int range = recyclerView.computeVerticalScrollRange();
        int extent = recyclerView.computeVerticalScrollExtent();
        int offset = recyclerView.computeVerticalScrollOffset();
        int scrollbarY = extent - scrollbar.getHeight();
        scrollbar.setY(1.0f * scrollbarY / (range - extent) * offset);
    }

    private void showStopScanText() {
        rightText.setText("停止扫描");
    }

    /**
     * Clears the highlight from the source, size and time filter buttons, then highlights the one
     * passed in. Only one package name calls it; the others colour the text through
     * setFilterTextColor.
     */
    public final void highlightFilter(TextView textView, ImageView imageView, LinearLayout layout) {
        sourceFilterLayout.setBackgroundResource(R.color.translucent);
        sizeFilterLayout.setBackgroundResource(R.color.translucent);
        timeFilterLayout.setBackgroundResource(R.color.translucent);
        sourceFilterText.setTextColor(getColor(R.color.text_gray_222222));
        sizeFilterText.setTextColor(getColor(R.color.text_gray_222222));
        timeFilterText.setTextColor(getColor(R.color.text_gray_222222));
        sourceFilterImage.setImageResource(R.mipmap.ic_new_filter_jt);
        timeFilterImage.setImageResource(R.mipmap.ic_new_filter_jt);
        sizeFilterImage.setImageResource(R.mipmap.ic_new_filter_jt);

        layout.setBackgroundResource(R.drawable.shape_filter_b);
        textView.setTextColor(getColor(R.color.white));
        imageView.setImageResource(R.mipmap.ic_new_filter_jt_w);
    }

    /**
     * One handler for every click, dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        // Repeated fast taps are dropped before any other handling.
        if (isFastRepeatClick()) {
            return;
        }
        // While a popup is open, a tap on anything other than a filter trigger or the second
        // select-all control only closes the popups. The tapped action is not carried out.
        if (!(v.getId() == R.id.ll_time_filter || v.getId() == R.id.ll_source_filter || v.getId() == R.id.ll_type_filter
                || v.getId() == R.id.iv_sort_filter || v.getId() == R.id.ll_size_filter || v.getId() == R.id.tv_right_two)) {
            if (isAnyPopupShowing()) {
                dismissPopups();
                return;
            }
        }
        HashMap<String, Object> map = new HashMap<>();

        // Both back arrows and both titles lead to the exit confirmation.
        if (v.getId() == R.id.iv_navback_two || v.getId() == R.id.tv_title_two || v.getId() == R.id.iv_navback || v.getId() == R.id.tv_title) {
            confirmZipExit();
        } else if (v.getId() == R.id.tv_right) {
            if (!scanFinished) {
                stopScanAnim();
                scanModel.stopScan();
                showLoadingDialog();
                new Handler().postDelayed(() -> showScanStopped(), 1000);
            } else {
                allSelected = !allSelected;
                if (allSelected) {
                    rightText.setText("全不选");
                    scanModel.selectAll();
                    // onItemChecked with null and 0 is used only to have the presenter recount the
                    // selection after a bulk change.
                    onItemChecked(null, 0);
                } else {
                    rightText.setText("全选");
                    scanModel.unselectAll();
                    onItemChecked(null, 0);
                }
            }
        } else if (v.getId() == R.id.tv_right_two || v.getId() == R.id.iv_all_select) {
            if (ListUtils.isNullOrEmpty(adapter.getData())) {
                showToast("暂无数据");
                return;
            }
            allSelected = !allSelected;
            if (allSelected) {
                if (getPackageName().equals("cn.zhilianda.photo.scanner.pro") ||
                        getPackageName().equals("cn.yunzhimi.topspeed.recovery") ||
                        getPackageName().equals("cn.tortavan.phone.recovery") ||
                        getPackageName().equals("com.zlj.picture.recover.restore.master")) {
                    ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_s);
                } else {
                    rightTextTwo.setText("全不选");
                }
                scanModel.selectAll();
                onItemChecked(null, 0);
                if (getPackageName().equals("cn.tortavan.phone.recovery")) {
                    // For one package name, the batch hint appears on the first select-all only;
                    // showAllSelectHint writes false to the preference.
                    boolean showAllSelectHint = (boolean) SPCommonUtil.get("all_select_hit_zip", true);
                    if (showAllSelectHint) {
                        showAllSelectHint();
                    }
                }
            } else {
                if (getPackageName().equals("cn.zhilianda.photo.scanner.pro") ||
                        getPackageName().equals("cn.yunzhimi.topspeed.recovery") ||
                        getPackageName().equals("cn.tortavan.phone.recovery") ||
                        getPackageName().equals("com.zlj.picture.recover.restore.master")) {
                    ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_n);
                } else {
                    rightTextTwo.setText("全选");
                }
                scanModel.unselectAll();
                onItemChecked(null, 0);
            }
        } else if (v.getId() == R.id.tv_rescan || v.getId() == R.id.ll_rescan) {
            // Rescan goes through a confirmation dialog.
            showRescanDialog();
        } else if (v.getId() == R.id.ll_recover || v.getId() == R.id.ll_recover2) {
            // The operation codes are 1 for export, 3 for share and 2 for delete. They must match
            // the branches in showExportedFiles.
            mPresenter.processSelection(adapter.getData(), 1, freeNum);
            // adLocation is set here for the export action, for the dialogs and login link opened
            // later.
            adLocation = "引导弹框_压缩包查找_列表_导出";
            ZldMobclickAgent.onEvent(ZipRecoverListNewActivity.this, "Um_Event_ClickExport", "Um_Key_ClickPosition", "扫描页", "Um_Key_Type", "压缩包");
        } else if (v.getId() == R.id.ll_share) {
            mPresenter.processSelection(adapter.getData(), 3, freeNum);
            adLocation = "引导弹框_压缩包查找_列表_分享";
            ZldMobclickAgent.onEvent(ZipRecoverListNewActivity.this, "Um_Event_ClickShare", "Um_Key_ClickPosition", "扫描页", "Um_Key_Type", "压缩包");
        } else if (v.getId() == R.id.ll_delete) {
            mPresenter.processSelection(adapter.getData(), 2, freeNum);
            adLocation = "引导弹框_压缩包查找_列表_删除";
            ZldMobclickAgent.onEvent(ZipRecoverListNewActivity.this, "Um_Event_ClickDel", "Um_Key_ClickPosition", "扫描页", "Um_Key_Type", "压缩包");
        } else if (v.getId() == R.id.ll_source_filter) {
            if (ListUtils.isNullOrEmpty(scanModel.getFileList())) {
                showToast("暂无数据");
                return;
            }
            if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
                highlightFilter(sourceFilterText, sourceFilterImage, sourceFilterLayout);
            }
            showSourceFilter();
        } else if (v.getId() == R.id.ll_time_filter) {
            if (ListUtils.isNullOrEmpty(scanModel.getFileList())) {
                showToast("暂无数据");
                return;
            }
            if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
                highlightFilter(timeFilterText, timeFilterImage, timeFilterLayout);
            }
            showTimeFilter();
        } else if (v.getId() == R.id.ll_size_filter) {
            if (ListUtils.isNullOrEmpty(scanModel.getFileList())) {
                showToast("暂无数据");
                return;
            }
            if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
                highlightFilter(sizeFilterText, sizeFilterImage, sizeFilterLayout);
            }
            showSizeFilter();
        } else if (v.getId() == R.id.ll_type_filter) {
            if (ListUtils.isNullOrEmpty(scanModel.getFileList())) {
                showToast("暂无数据");
                return;
            }
            showTypeFilter();
        } else if (v.getId() == R.id.iv_sort_filter) {
            if (ListUtils.isNullOrEmpty(scanModel.getFileList())) {
                showToast("暂无数据");
                return;
            }
            showSortFilter();
        } else if (v.getId() == R.id.iv_search) {
            if (ListUtils.isNullOrEmpty(scanModel.getFileList())) {
                showToast("暂无数据");
                return;
            }
            // The search gets a fresh start each time and receives the shared fileBeans list.
            if (recoverHelper != null) {
                recoverHelper.initSearch();
                recoverHelper.showSearch(ZipRecoverListNewActivity.this, fileBeans);
            }
        } else if (v.getId() == R.id.tv_go_vip) {
            // Opens the login or membership page, passing the current adLocation.
            LoginJump.jump(this, adLocation);
        } else if (v.getId() == R.id.iv_hit_close) {
            hitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the popup on first use, then toggles it: a second tap on the trigger closes it. The
     * popup shows below the filter row.
     */
    public final void showSourceFilter() {
        if (sourceFilterPopup == null) {
            (sourceFilterPopup = new FilteOnlyOneSelectDatepicker(this, sourceFilters, new FilteOnlyOneSelectDatepicker.OnFilterSelectListener() {
                @Override
                public void onItemSelected(FilterSelectBean selectBean, int type) {
                    // Any choice highlights the filter text; the first option then removes the
                    // highlight again and sets the code back to its default of 0.
                    setFilterTextColor(sourceFilterText, true);
                    switch (selectBean.getFilterId()) {
                        case 2021191:
                            setFilterTextColor(sourceFilterText, false);
                            fileTypeFilter = 0;
                            break;
                        case 2021192:
                            fileTypeFilter = 7;
                            break;
                        case 2021193:
                            fileTypeFilter = 6;
                            break;
                        case 2021194:
                            fileTypeFilter = 9;
                            break;
                        case 2021195:
                            fileTypeFilter = 2;
                            break;
                    }
                    // Filters again with all current settings, then records the chosen label for
                    // analytics.
                    queryFiles();
                    ZldMobclickAgent.onEventOfNeesUserId(ZipRecoverListNewActivity.this, "Um_Event_Screen", "Um_Key_SourceSelect", "压缩包_" + sourceFilterText.getText().toString());
                }

                @Override
                public void dismiss() {
                }
            })).setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
        sourceFilterPopup.setPopupGravity(Gravity.BOTTOM);
        if (sourceFilterPopup.isShowing()) {
            sourceFilterPopup.dismiss();
        } else {
            sourceFilterPopup.setAlignBackground(true);
            sourceFilterPopup.setOutSideTouchable(true);
            sourceFilterPopup.showPopupWindow(filterLayout);
        }
    }

    /**
     * Size ranges in bytes: 1 MB is 1,048,576, 5 MB is 5,242,880 and 10 MB is 10,485,760. The
     * first option and the last, open-ended one both set the upper bound to -1.
     */
    public final void showSizeFilter() {
        if (sizeFilterPopup == null) {
            (sizeFilterPopup = new FilteOnlyOneSelectDatepicker(this, sizeFilters, new FilteOnlyOneSelectDatepicker.OnFilterSelectListener() {
                @Override
                public void onItemSelected(FilterSelectBean selectBean, int type) {
                    setFilterTextColor(sizeFilterText, true);
                    switch (selectBean.getFilterId()) {
                        case 2021061:
                            setFilterTextColor(sizeFilterText, false);
                            minSize = 0;
                            maxSize = -1;
                            break;
                        case 2021066:
                            minSize = 0;
                            maxSize = (long) 1 * 1024 * 1024;
                            break;
                        case 2021067:
                            minSize = (long) 1 * 1024 * 1024;
                            maxSize = (long) 5 * 1024 * 1024;
                            break;
                        case 2021068:
                            minSize = (long) 5 * 1024 * 1024;
                            maxSize = (long) 10 * 1024 * 1024;
                            break;
                        case 2021069:
                            minSize = (long) 10 * 1024 * 1024;
                            maxSize = -1;
                            break;
                    }
                    queryFiles();
                }

                @Override
                public void dismiss() {
                }
            })).setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
        sizeFilterPopup.setPopupGravity(Gravity.BOTTOM);
        if (sizeFilterPopup.isShowing()) {
            sizeFilterPopup.dismiss();
        } else {
            sizeFilterPopup.setAlignBackground(true);
            sizeFilterPopup.setOutSideTouchable(true);
            sizeFilterPopup.showPopupWindow(filterLayout);
        }
    }

    /**
     * Has two callbacks: a custom range that sets both bounds directly, and preset choices
     * computed from the current time.
     */
    public final void showTimeFilter() {
        if (timeFilterPopup == null) {
            (timeFilterPopup = new FilteTimeSelectPopNewWindow(this, new FilteTimeSelectPopNewWindow.TimeFilterListener() {
                // A custom range does not change allTime, as noted in showRenamedFiles.
                @Override
                public void onCustomRange(long minTime, long maxTime) {
                    setFilterTextColor(timeFilterText, true);
                    ZipRecoverListNewActivity.this.minTime = minTime;
                    ZipRecoverListNewActivity.this.maxTime = maxTime;
                    queryFiles();
                }

                @Override
                public void onPresetSelected(int chooseIndex) {
                    setFilterTextColor(timeFilterText, true);
                    long nowTime = System.currentTimeMillis();
                    switch (chooseIndex) {
                        case 2022001:
                            //点击了全部时间
                            setFilterTextColor(timeFilterText, false);
                            minTime = 0;
                            maxTime = nowTime;
                            allTime = true;
                            break;
                        case 2022002:
                            //点击了最近一周
                            minTime = nowTime - 7 * 24 * 60 * 60 * 1000;
                            maxTime = nowTime;
                            allTime = false;
                            break;
                        case 2022003:
                            //点击了最近一月
                            minTime = nowTime - 30 * 24 * 60 * 60 * 1000L;
                            maxTime = nowTime;
                            allTime = false;
                            break;
                        case 2022004:
                            //点击了最近一年
                            minTime = nowTime - 365 * 24 * 60 * 60 * 1000L;
                            maxTime = nowTime;
                            allTime = false;
                            break;
                    }
                    queryFiles();
                }

                @Override
                public void dismiss() {
                }
            })).setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
        timeFilterPopup.setPopupGravity(Gravity.BOTTOM);
        if (timeFilterPopup.isShowing()) {
            timeFilterPopup.dismiss();
        } else {
            timeFilterPopup.setAlignBackground(true);
            timeFilterPopup.setOutSideTouchable(true);
            timeFilterPopup.showPopupWindow(filterLayout);
        }
    }

    /**
     * Maps each option to the suffix text passed to the presenter; the first option restores the
     * all value that showRenamedFiles checks.
     */
    public final void showTypeFilter() {
        if (typeFilterPopup == null) {
            (typeFilterPopup = new FilteOnlyOneSelectDatepicker(this, typeFilters, new FilteOnlyOneSelectDatepicker.OnFilterSelectListener() {
                @Override
                public void onItemSelected(FilterSelectBean selectBean, int type) {
                    setFilterTextColor(typeFilterText, true);
                    switch (selectBean.getFilterId()) {
                        case 2026001:
                            setFilterTextColor(typeFilterText, false);
                            fileSuffixFilter = "全部";
                            break;
                        case 2026002:
                            fileSuffixFilter = "zip";
                            break;
                        case 2026003:
                            fileSuffixFilter = "7z";
                            break;
                        case 2026004:
                            fileSuffixFilter = "tar";
                            break;
                        case 2026005:
                            fileSuffixFilter = "rar";
                            break;
                        case 2026006:
                            fileSuffixFilter = "其他";
                            break;
                    }
                    queryFiles();
                }

                @Override
                public void dismiss() {
                }
            })).setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
        typeFilterPopup.setPopupGravity(Gravity.BOTTOM);
        if (typeFilterPopup.isShowing()) {
            typeFilterPopup.dismiss();
        } else {
            typeFilterPopup.setAlignBackground(true);
            typeFilterPopup.setOutSideTouchable(true);
            typeFilterPopup.showPopupWindow(filterLayout);
        }
    }

    /**
     * Sort options map to sortType -1 through 3. Unlike the filters, the choice changes no text
     * colour.
     */
    public final void showSortFilter() {
        if (sortPopup == null) {
            (sortPopup = new FilteSortSelectDatepicker(this, sortFilters, new FilteSortSelectDatepicker.FilterSortListener() {
                @Override
                public void onSelect(FilterSelectBean selectBean, int type) {
                    switch (selectBean.getFilterId()) {
                        case 2023001:
                            sortType = -1;
                            break;
                        case 2023002:
                            sortType = 0;
                            break;
                        case 2023003:
                            sortType = 1;
                            break;
                        case 2023004:
                            sortType = 2;
                            break;
                        case 2023005:
                            sortType = 3;
                            break;
                    }
                    queryFiles();
                }

                @Override
                public void dismiss() {
                }
            })).setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
        // The sort popup hangs from the sort icon, aligned to the bottom right, on a transparent
        // background.
        sortPopup.setPopupGravity(Gravity.BOTTOM | Gravity.RIGHT);
        if (sortPopup.isShowing()) {
            sortPopup.dismiss();
        } else {
            sortPopup.setAlignBackground(true);
            sortPopup.setOutSideTouchable(true);
            sortPopup.setBackgroundColor(Color.TRANSPARENT);
            sortPopup.showPopupWindow(findViewById(R.id.iv_sort_filter));
        }
    }

    //按当前筛选条件和排序查询
    public final void queryFiles() {
        // Always filters the full scan list from the model, not the list on screen, so successive
        // filter choices replace each other instead of stacking. The result comes back in
        // showRenamedFiles.
        mPresenter.applySourceFilter(scanModel.getFileList(), sortType, minTime, maxTime, minSize, maxSize, fileSuffixFilter, isAllPaths, fileType, fileTypeFilter);
    }

    /**
     * For one package name this does nothing, because highlightFilter styles the filter buttons
     * there.
     */
    public final void setFilterTextColor(TextView tv, boolean isHighlight) {
        if (!getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            if (isHighlight) {
                tv.setTextColor(getResources().getColor(R.color.text_piceker_select));
            } else {
                tv.setTextColor(getResources().getColor(R.color.text_piceker_unselect));
            }
        }
    }

    /**
     * Empty content keeps the dialog open with a toast; otherwise the dialog closes and the
     * presenter posts the feedback.
     */
    private void submitFeedback(String content, String qq) {
        if (TextUtils.isEmpty(content)) {
            showToast("反馈内容不能为空");
            return;
        }
        feedbackDialog.dismiss();
        mPresenter.feedBackAdd(qq, content);
    }

    /**
     * Builds both dialogs once and shows both on each call. The reward dialog is shown with the
     * given type, and the export dialog gets the command text and the current adLocation.
     * Cancelling the export dialog also closes the reward dialog.
     */
    public final void showAdDialog(String command, int type) {
        if (adExportDialog == null) {
            adExportDialog = new ConfirmDialog2(mActivity, adLocation);
        }
        if (adRewardDialog == null) {
            adRewardDialog = new AdDialog(mActivity);
        }
        adRewardDialog.show(new AdDialog.VipDialogListener() {
            @Override
            public void onOpenVip() {
                // The guide page opens only when a URL is configured for adLocation.
                String url = AdConfigUtil.getGuideUrl(adLocation);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void onWatchAd() {
                // For the two stored ad types, a loading dialog covers the screen for 5000 ms.
                String currAdType = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                if ("video_full".equals(currAdType) || "video_incentive".equals(currAdType)) {
                    showLoadingDialog();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                        }
                    }, 5000);
                }
            }

            @Override
            public void cancel() {
            }

            @Override
            public void onExperienceVip() {
                // A user who is not logged in is sent to the login URL, if one is configured. A
                // logged-in user has the trial click and its time recorded, then goes to the app
                // store.
                if (!SimplifyUtil.checkLogin()) {
                    showToast(getString(R.string.toast_login_give_vip));
                    String url = AdConfigUtil.getLoginUrl();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    setClickExperienceVip(true);
                    setClickExperienceVipTime(System.currentTimeMillis());
                    AppLinkUtil.openAppStore(mActivity);
                }
            }
        }, type, "RECOVER_zip");
        // The listener is set again on every call, after the reward dialog is shown.
        adExportDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                String url = AdConfigUtil.getGuideUrl(adLocation);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void cancel() {
                adRewardDialog.dismiss();
            }
        });
        adExportDialog.setContent(command);
        adExportDialog.setGuideKey(adLocation);
        adExportDialog.show();
    }

    /**
     * Makes a group of checkboxes act like radio buttons. The passed box can no longer be clicked,
     * so it cannot be unchecked, and every other box is unchecked and made clickable.
     */
    public void setExclusiveCheck(CheckBox ck, List<CheckBox> cks) {
        for (CheckBox childCk : cks) {
            if (childCk == ck) {
                ck.setClickable(false);
            } else {
                childCk.setChecked(false);
                childCk.setClickable(true);
            }
        }
    }

    /**
     * Starts a full scan. With no paths given it scans the external storage root and marks the
     * scan as all-paths; otherwise it keeps the caller's paths.
     */
    @Override
    public void showRefreshing() {
        if (ListUtils.isNullOrEmpty(scanPaths)) {
            isAllPaths = true;
            scanPaths = new ArrayList<>();
            scanPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        } else {
            isAllPaths = false;
        }
        // The presenter gets the paths before resetScan clears the model and reloadScanData starts
        // scanning them.
        mPresenter.shareFiles(scanPaths);
        resetScan();
        reloadScanData();
    }

    @Override
    public void showRenamedFiles(List<FileSelectBean> renamedList) {
        // The free-trial count covers the first freeNum rows of the default, unfiltered list. Any
        // sort, size, source, suffix or non-all preset time filter changes which rows come first,
        // so the hint is taken back. The time part checks only the allTime flag, which a custom
        // range from onCustomRange leaves as it was.
        if (sortType == -1
                && allTime
                && minSize == 0
                && maxSize == -1
                && fileTypeFilter == 0
                && fileSuffixFilter.equals("全部")) {
            restoreFreeNum();
        } else {
            resetFreeHit();
        }
        // An empty result is set on the adapter at once and shows the empty view. A non-empty
        // result is posted to the list so it is applied after the current layout pass.
        if (ListUtils.isNullOrEmpty(renamedList)) {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            adapter.setList(renamedList);
        } else {
            emptyContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            try {
                recyclerView.post(() -> updateAdapterList(renamedList));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A new list starts with nothing selected: the flag, both labels and the model selection
        // are cleared, then the presenter recounts.
        allSelected = false;
        picNumText.setText("" + renamedList.size());
        picNumTextOne.setText("" + renamedList.size());
        if (!TextUtils.isEmpty(title)) {
            titleTextTwo.setText(title + "(" + renamedList.size() + ")");
        }
        rightText.setText("全选");
        rightTextTwo.setText("全选");
        scanModel.unselectAll();
        onItemChecked(null, 0);
    }

    @Override
    public void showExportedFiles(List<FileSelectBean> selectList, int opType) {
        // Sharing needs exactly one selected file; the file path is posted as an event. Any other
        // count gives a toast.
        if (opType == 3) {
            if (ListUtils.isNullOrEmpty(selectList)) {
                showToast("请先选择需要分享的文件");
                return;
            }
            if (selectList.size() == 1) {
                RxBus.getDefault().post(new ShareFileEvent(this, selectList.get(0).getFile().getPath()));
            } else {
                showToast("仅支持分享一个文件");
            }
        } else if (opType == 2) {
            if (ListUtils.isNullOrEmpty(selectList)) {
                showToast("请先选择需要删除的文件");
                return;
            }
            // GOH users go straight to the delete confirmation. Other users see the delete ad
            // dialog, type 16, when not in check mode, delete ads are on and the free delete count
            // is 0 or less.
            if (SimplifyUtil.checkIsGoh()) {
                showDeleteDialog(selectList);
            } else {
                if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdDelete() && SimplifyUtil.getNoTViPCanDeleteCount() <= 0) {
                    showAdDialog("（批量删除需会员权限）", 16);
                } else {
                    showDeleteDialog(selectList);
                }
            }
        } else {
            if (ListUtils.isNullOrEmpty(selectList)) {
                showToast("请先选择要" + actionName + "的文件");
                return;
            }
            if (SimplifyUtil.checkIsGoh()) {
                showExportDialog(selectList);
            } else {
                // Export is limited by the per-ad free count. Example: a limit of 3 and 5 selected
                // files shows the limit dialog, while 3 selected files go to confirmation. GOH
                // users and check mode skip the limit.
                if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdFreeReorecover() && selectList.size() > SimplifyUtil.getOneWatchAdFreeExportNum()) {
                    showFreeExportAdDialog("您当前最多可免费" + actionName + SimplifyUtil.getOneWatchAdFreeExportNum() + "个文件");
                } else {
                    showExportDialog(selectList);
                }
            }
        }
    }

    /**
     * Same single-file rule as the share branch of showExportedFiles.
     */
    @Override
    public void showSharedFiles(List<FileSelectBean> sharedList) {
        if (sharedList.size() == 1) {
            RxBus.getDefault().post(new ShareFileEvent(this, sharedList.get(0).getFile().getPath()));
        } else {
            showToast("仅支持分享一个文件");
        }
    }

    @Override
    public void showFileNameAndSize(String hint, int adType) {
        showAdDialog(hint, adType);
    }

    /**
     * The export checks from showExportedFiles, written positively: confirm when within the free
     * count, when free-export ads are off, or in check mode.
     */
    @Override
    public void showFiles(List<FileSelectBean> fileList) {
        if (ListUtils.isNullOrEmpty(fileList)) {
            showToast("请先选择要" + actionName + "的压缩包");
            return;
        }
        if (fileList != null && fileList.size() > 0) {
            if (SimplifyUtil.checkIsGoh()) {
                showExportDialog(fileList);
            } else {
                if (fileList.size() <= SimplifyUtil.getOneWatchAdFreeExportNum() || !SimplifyUtil.isShowAdFreeReorecover() || SimplifyUtil.checkMode()) {
                    showExportDialog(fileList);
                } else {
                    showFreeExportAdDialog("您当前最多可免费" + actionName + SimplifyUtil.getOneWatchAdFreeExportNum() + "个文件");
                }
            }
        }
    }

    @Override
    public void onFeedbackSuccess() {
        showToast("非常感谢您的反馈，我们将努力改善！");
    }

    @Override
    public void showLoading() {

    }

    /**
     * After a user info refresh, a GOH user loses the free-trial hint and the row marks.
     */
    @Override
    public void refreshUserInfo() {
        if (SimplifyUtil.checkIsGoh()) {
            resetFreeHit();
        }
    }

    /**
     * The presenter's page index becomes the progress denominator used by the CHANGE handler.
     */
    @Override
    public void showPageIndex(int pageIndex) {
        scanTotal = pageIndex;
    }

    /**
     * The number passed in becomes the free limit shown in the text.
     */
    @Override
    public void showSelectedCount(int pageIndex) {
        showFreeExportAdDialog("您当前最多可免费" + actionName + pageIndex + "个文件");
    }

    @Override
    public void showDeletedFiles(List<FileSelectBean> deletedList) {
        showDeleteDialog(deletedList);
    }

    /**
     * Runs after a delete: the selection UI is reset, each deleted bean is removed from the
     * adapter, the title count is updated, and a success message with the count is shown. The
     * rating dialog is passed along with it.
     */
    @Override
    public void showPreviewFiles(List<FileSelectBean> deletedList) {
        String callBack = "成功删除" + deletedList.size() + "个压缩包";
        showFileType(0);
        for (FileSelectBean bean : deletedList) {
            adapter.remove(bean);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTextTwo.setText(title + "(" + adapter.getData().size() + ")");
        }
        if (recoverHelper != null) {
            recoverHelper.onDeleteSuccess();
        }
        EventStatisticsUtils.getInstance().showSuccess(mActivity, 5, callBack, "recover_success_delete_files", deletedList.size(), ratingDialog);
    }

    @Override
    public void showSelectedFiles(List<FileSelectBean> selecBeans) {
        showExportDialog(selecBeans);
    }

    /**
     * Only toggles allSelected and both labels; the model selection is not changed here.
     */
    @Override
    public void showImages(List<ImageInfo> photos) {
        allSelected = !allSelected;
        if (allSelected) {
            rightText.setText("全不选");
            rightTextTwo.setText("全不选");
        } else {
            rightText.setText("全选");
            rightTextTwo.setText("全选");
        }
    }

    /**
     * Both adapter callbacks ask the presenter to recount the selection over the adapter's whole
     * list.
     */
    @Override
    public void onItemChecked(ImageInfo image, int controllerId) {
        mPresenter.countSelectedFiles(adapter.getData());
    }

    @Override
    public void onFileItemChanged(FileSelectBean fileSelectBean, int position) {
        mPresenter.countSelectedFiles(adapter.getData());
    }

    @Override
    public void onItemClick(ImageInfo image, int controllerId) {
    }

    @Override
    public boolean isSingleChoice() {
        return false;
    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void showFiles(String filepath) {

    }

    /**
     * Despite its name, this updates the selection UI for a count of selected items. A count of 0
     * or less hides the count labels and greys the actions. Any positive count enables export and
     * delete, and share only when exactly one item is selected.
     */
    @Override
    public void showFileType(int childCount) {
        selectedCount = childCount;
        if (recoverHelper != null) {
            recoverHelper.updateSelectNum(childCount, this);
        }
        if (childCount <= 0) {
            selectNumText.setText("");
            selectNumText.setVisibility(View.GONE);
            bottomSelectNumText.setVisibility(View.GONE);
            recoverText.setTextColor(getResources().getColor(R.color.text_rec_n));
            recoverTextTwo.setTextColor(getResources().getColor(R.color.text_rec_n));
            recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            recoverLayoutTwo.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            bottomShareImage.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
            bottomDeleteImage.setImageResource(R.mipmap.ic_filter_bottom_delete_unselect);
            deleteText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        } else {
            selectNumText.setVisibility(View.VISIBLE);
            bottomSelectNumText.setVisibility(View.VISIBLE);
            recoverText.setTextColor(getResources().getColor(R.color.text_rec_s));
            recoverTextTwo.setTextColor(getResources().getColor(R.color.text_rec_s));
            selectNumText.setText("(" + childCount + ")");
            bottomSelectNumText.setText("(" + childCount + ")");
            recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            recoverLayoutTwo.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            deleteText.setTextColor(getResources().getColor(R.color.text_gray_333333));
            bottomDeleteImage.setImageResource(R.mipmap.ic_filter_bottom_delete_select);
            if (childCount > 1) {
                bottomShareImage.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
                shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            } else {
                bottomShareImage.setImageResource(R.mipmap.ic_filter_bottom_share_select);
                shareText.setTextColor(getResources().getColor(R.color.text_gray_333333));
            }
        }
    }

    /**
     * Runs after a successful export. It resets select-all, clears each selected bean and redraws
     * only those rows. It then records the free use in check mode and shows the success message.
     */
    @Override
    public void showExportResult(int count) {
        String callBack = "成功" + actionName + count + "个压缩包";
        if (rightText.getText().toString().equals("全不选")) {
            rightText.setText("全选");
        }
        if (rightTextTwo.getText().toString().equals("全不选")) {
            rightTextTwo.setText("全选");
        }
        allSelected = false;
        //更新条目状态
        showFileType(0);
        for (int i = 0; i < adapter.getData().size(); i++) {
            FileSelectBean bean = adapter.getData().get(i);
            if (bean != null && bean.isSelected()) {
                bean.setSelected(false);
                adapter.notifyItemChanged(i);
            }
        }
        // For one package name, the icon-based select-all control goes back to its unselected
        // image.
        if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
            ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_n);
        }
        if (recoverHelper != null) {
            recoverHelper.onRecoverSuccess();
        }
        if (SimplifyUtil.checkMode()) {
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }
        EventStatisticsUtils.getInstance().showSuccess(mActivity, 5, callBack, "recover_success_recover", count, ratingDialog);
    }

    @Override
    public AppCompatActivity getHostActivity() {
        return this;
    }

    /**
     * Builds a plain dialog from the filter layout once, on a transparent background, and shows it
     * again on later calls.
     */
    @Override
    public void showPermissionTip() {
        if (filterDialog == null) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_filter, null);
            filterDialog = new AlertDialog.Builder(this).setView(dialogView).create();
            filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            // This dialog cannot be cancelled, so it closes only when hideLoading dismisses it.
            filterDialog.setCancelable(false);
        }
        filterDialog.show();
    }

    @Override
    public void hideLoading() {
        if (filterDialog != null) {
            filterDialog.dismiss();
        }
    }

    /**
     * The text uses selectedCount, not the list size. The listener is replaced on each call so
     * confirm deletes the list from this call, not one captured earlier.
     */
    public final void showDeleteDialog(List<FileSelectBean> deletedList) {
        String content = "确认删除这" + selectedCount + "个压缩包吗？";
        if (deleteDialog == null) {
            deleteDialog = new DeleteConfirmDialog(mActivity, content, "取消", "确认");
        }
        deleteDialog.setContent(content);
        deleteDialog.setOnDialogClickListener(new DeleteConfirmDialog.DeleteConfirmListener() {
            @Override
            public void onConfirm() {
                deleteDialog.dismiss();
                mPresenter.deleteSelectedFiles(deletedList);
            }

            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * The listener is replaced each call so confirm exports this call's list, with the current
     * recoverType and the archive label.
     */
    public final void showExportDialog(List<FileSelectBean> selecBeans) {
        String content = "确认" + actionName + "选中压缩包吗？";
        if (exportDialog == null) {
            exportDialog = new ConfirmDialog(mActivity, content, "取消", "确认");
        }
        exportDialog.setContent(content);
        exportDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                exportDialog.dismiss();
                mPresenter.exportFromBeans(selecBeans, recoverType, "压缩包");
            }

            @Override
            public void onCancel() {
                exportDialog.dismiss();
            }
        });
        exportDialog.show();
    }

    /**
     * Confirming repeats the first-launch setup: ad setup, plain filter colours, refilled option
     * lists, a full reset and a new scan of the same paths.
     */
    public final void showRescanDialog() {
        if (rescanDialog == null) {
            rescanDialog = new ConfirmDialog(mActivity, "您确认重新扫描吗？", "取消", "确认");
        }
        rescanDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                rescanDialog.dismiss();
                if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
                    RxBus.getDefault().post(new InitScanResultAdEvent(15, ZipRecoverListNewActivity.this));
                }
                setFilterTextColor(sizeFilterText, false);
                setFilterTextColor(timeFilterText, false);
                setFilterTextColor(sourceFilterText, false);
                setFilterTextColor(typeFilterText, false);
                ScanFilterUtils.saveFilters(fileType, sourceFilters, timeFilters, sizeFilters, typeFilters, sortFilters);
                resetScan();
                startScanAnim();
                reloadScanData();
            }

            @Override
            public void onCancel() {
                rescanDialog.dismiss();
            }
        });
        rescanDialog.show();
    }

    /**
     * Built once with outside-tap dismissal. The title shows the count and the tip; for one
     * package name a fixed title is shown with the count as the content. The cancel button is
     * always hidden.
     */
    public final void showScanResultDialog() {
        if (scanResultDialog == null) {
            scanResultDialog = new FilterDialog(this);
            scanResultDialog.setOutsideCancelable(true);
        }
        int count = adapter.getData().size();
        if (!TextUtils.isEmpty(title)) {
            titleTextTwo.setText(title + "(" + count + ")");
        }
        scanResultDialog.setTitle(scanDoneTip + count + "个压缩包");
        scanResultDialog.setContent(filterTip);
        if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            scanResultDialog.setTitle("扫描完成");
            scanResultDialog.setContent(scanDoneTip + count + "个压缩包");
        }
        scanResultDialog.setCancelVisible(false);
        scanResultDialog.show();
    }

    /**
     * Shows a one-button batch hint. Writing false to the preference stops onClick from showing it
     * again.
     */
    public final void showAllSelectHint() {
        if (batchHintDialog == null) {
            batchHintDialog = new ConfirmDialog3(this);
        }
        batchHintDialog.setTitle("");
        batchHintDialog.setContent("当前数量较多，建议分批\n依次导出，效率更高！");
        batchHintDialog.setConfirmText("好的，我知道了");
        batchHintDialog.setConfirmListener(new ConfirmDialog3.ConfirmListener() {
            @Override
            public void onConfirm() {
                batchHintDialog.dismiss();
            }
        });
        batchHintDialog.show();
        SPCommonUtil.set("all_select_hit_zip", false);
    }

    /**
     * The dialog and its listener are created once; later calls only change the text. The
     * listener's open-membership and watch-ad actions work like those in showAdDialog.
     */
    public final void showFreeExportAdDialog(String content) {
        if (freeExportDialog == null) {
            freeExportDialog = new AdDialog2(this);
            freeExportDialog.setListener(new AdDialog2.AdDialogListener() {
                @Override
                public void onOpenVip() {
                    String url = AdConfigUtil.getGuideUrl(adLocation);
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }

                @Override
                public void onWatchAd() {
                    String currAdType = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                    if ("video_full".equals(currAdType) || "video_incentive".equals(currAdType)) {
                        showLoadingDialog();
                        new Handler().postDelayed(() -> dismissLoading(), 5000);
                    }
                }

                private void dismissLoading() {
                    dismissLoadingDialog();
                }

                @Override
                public void cancel() {
                }
            }, "RECOVER_zip");
        }
        freeExportDialog.setContent(content);
        freeExportDialog.show();
    }

    /**
     * Five package names use the membership exit dialog in confirmExit. The rest get a plain
     * confirmation, built once, that closes any open popups first.
     */
    public final void confirmZipExit() {
        if (getPackageName().equals("cn.zhilianda.photo.scanner.pro") ||
                getPackageName().equals("cn.yunzhimi.topspeed.recovery") ||
                getPackageName().equals("cn.tortavan.phone.recovery") ||
                getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            confirmExit();
        } else if (getPackageName().equals("cn.yunxiaozhi.photo.recovery.restore.diskdigger")) {
            confirmExit();
        } else {
            // Clears any dimming left by setWindowAlpha before the dialog appears.
            setWindowAlpha(this, false);
            if (isAnyPopupShowing()) {
                dismissPopups();
            }

            if (exitConfirmDialog == null) {
                exitConfirmDialog = new ConfirmDialog(mActivity, "退出后再次进入需重新扫描，确认退出吗？", "取消", "确认");
            }
            exitConfirmDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    exitConfirmDialog.dismiss();
                    // Unless GOH or check mode is set, an exit ad is posted. Its code depends on
                    // recoverType: 6 for 1, 8 for 3, and 7 for any other value.
                    if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                        if (recoverType == 1) { //导出跳转插屏
                            RxBus.getDefault().post(new ShowAdEvent(6, "RECOVER_zip"));
                        } else if (recoverType == 3) {
                            RxBus.getDefault().post(new ShowAdEvent(8, "RECOVER_zip"));
                        } else {
                            RxBus.getDefault().post(new ShowAdEvent(7, "RECOVER_zip"));
                        }
                    }
                    // The observer is detached and the scan stopped before finish, since onDestroy
                    // only releases the model and the helper.
                    releaseScan();
                    finish();
                }

                @Override
                public void onCancel() {
                    exitConfirmDialog.dismiss();
                }
            });
            exitConfirmDialog.show();
        }
    }

    /**
     * In this dialog, confirm only closes it and keeps the user on the screen. Cancel posts the
     * same exit ad as confirmZipExit, releases the scan and finishes.
     */
    public final void confirmExit() {
        setWindowAlpha(this, false);
        if (isAnyPopupShowing()) {
            dismissPopups();
        }
        if (exitAdDialog == null) {
            exitAdDialog = new ExitVipDialog(mActivity);
        }
        exitAdDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                exitAdDialog.dismiss();
            }

            @Override
            public void onCancel() {
                exitAdDialog.dismiss();
                if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                    if (recoverType == 1) { //导出跳转插屏
                        RxBus.getDefault().post(new ShowAdEvent(6, "RECOVER_zip"));
                    } else if (recoverType == 3) {
                        RxBus.getDefault().post(new ShowAdEvent(8, "RECOVER_zip"));
                    } else {
                        RxBus.getDefault().post(new ShowAdEvent(7, "RECOVER_zip"));
                    }
                }
                releaseScan();
                finish();
            }
        });
        exitAdDialog.show();
    }

    @Override
    public void showSuccess() {
    }

    /**
     * Releases the model and the helper before the base class tears down.
     */
    @Override
    public void onDestroy() {
        scanModel.release();
        if (recoverHelper != null) {
            recoverHelper.release();
        }
        super.onDestroy();
    }

    /**
     * Back first closes an open search and clears it; otherwise it opens the exit confirmation.
     * For the back key super.onKeyDown is not called, so the platform's default back handling does
     * not run and leaving goes only through the dialogs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (recoverHelper != null) {
                if (recoverHelper.isSearchShowing()) {
                    recoverHelper.hideSearch();
                    recoverHelper.clearSearch();
                } else {
                    confirmZipExit();
                }
            } else {
                confirmZipExit();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stores the new intent so getBundleData and restoreFreeNum read the new extras. The views and
     * the running scan are not rebuilt here.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getBundleData();
    }

    /**
     * Reads the extras written by buildArgs, plus optional keys with defaults: recoverType 0,
     * fileType 4, darkStatus false, sourceType 2, showFrom true, and childFileType clear_all.
     * Without a bundle every field keeps its current value.
     */
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Unchecked cast; a missing key yields null, which showRefreshing replaces with the
            // storage root.
            scanPaths = (List<String>) bundle.getSerializable("key_for_paths");
            title = bundle.getString("key_title");
            recoverType = bundle.getInt("key_type", 0);
            fileType = bundle.getInt("key_file_type", 4);
            darkStatus = bundle.getBoolean("key_for_dark", false);
            sourceType = bundle.getInt("key_source_type", 2);
            showFrom = bundle.getBoolean("key_show_from", true);
            childFileType = bundle.getString("key_child_type", "clear_all");
            freeNum = bundle.getInt("key_free_num", 0);
            if (recoverType == 0) {
                actionName = "恢复";
            }
        }
    }

    // Contract callbacks this screen has no use for.

    @Override
    public void showErrorMessage(String message) {
    }

    @Override
    public void updateProgress(int progress) {
    }

    @Override
    public void showNoPermission() {
    }

    @Override
    public void onRecoverFinished() {
    }

    @Override
    public void showAllSelected(List<FileSelectBean> selectedFiles) {
    }

    @Override
    public void showEmptyState() {
    }

    @Override
    public void showLoading3() {
    }
}
