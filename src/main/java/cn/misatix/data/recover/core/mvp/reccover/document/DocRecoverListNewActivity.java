/*
 * Scans device storage for document files, lists them with checkboxes, and lets the user filter,
 * sort, search, export or recover, delete or share the selected files. The scan is driven by
 * FileScanViewModel, whose state stream reaches ScanStateObserver; that observer updates progress,
 * the list and the toolbars. Once the scan ends or is stopped, the filter bar appears. The filter
 * popups write a shared set of filter fields (time, size, source, type, sort), and applyFilters
 * sends all of them at once to RecoverFilePresenter. Bottom-bar actions go to the presenter's
 * processSelection, and its callbacks on this view decide between a membership or ad gate and a
 * confirmation dialog. Many labels, layouts and flows differ by the running package name.
 */
package cn.misatix.data.recover.core.mvp.reccover.document;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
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

import app.context.AppContext;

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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import util.AppLinkUtil;
import app.utils.StatusBarUtil;

import app.ad.AdConfigUtil;
import config.LoginJump;

import constant.FileSuffixes;

import app.dialog2.ConfirmDialog2;
import app.dialog2.ConfirmDialog;
import dialog.DeleteConfirmDialog;
import app.dialog2.AdDialog2;
import app.dialog2.GoAppStoreDialog;
import app.dialog2.PraiseDialog;
import dialog.TipDialog;
import app.dialog2.AdDialog;

import app.recover.scan.EventStatisticsUtils;
import statistics.ScanFilterUtils;

import app.listener.OnViewClickListener;


import popup.FilterDialog;
import recoverdialog.ExitVipDialog;

import file.preview.FileSelectContract;
import file.preview.RecoverFilePresenter;

import razerdp.basepopup.BasePopupWindow;

import cn.tortavan.phone.recovery.R;

import app.common.RxBus;

import helper.ScanListHelper;

import app.file.FileOpenUtils;
import tools.ViewAnimUtils;

import viewmodel.FileScanViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's FileSelectView and as the adapter's CleanCallback. It is also the
 * single OnClickListener for every clickable view bound in initViews, and onClick dispatches on
 * the view id.
 */
public class DocRecoverListNewActivity extends BaseActivity<RecoverFilePresenter> implements FileSelectContract.FileSelectView, CleanCallback, View.OnClickListener {

    public LinearLayout llRecover;
    public TextView sizeFilterText;
    public TextView recoverText;
    public TextView timeFilterText;
    public TextView selectNumText;
    public TextView typeFilterText;
    public TextView rescanText;
    public TextView selectNumText2;
    public ProgressBar scanProgressBar;
    public ImageView scrollbar;
    public ImageView searchImage;
    public ImageView bottomShareImage;
    public ImageView bottomDeleteImage;
    public TextView shareText;
    public LinearLayout sourceFilterLayout;
    public LinearLayout timeFilterLayout;
    public LinearLayout sizeFilterLayout;
    public LinearLayout bottomLayout;
    public PraiseDialog ratingDialog;
    public GoAppStoreDialog confirmDialog;
    public FeedbackDialog feedbackDialog;
    public ScanListHelper scanPopupController;
    public ConfirmDialog exitDialog;
    public LinearLayout hitLayout;
    public FilterDialog scanResultDialog;
    public TextView freeNumHitText;
    public ConfirmDialog recoverConfirmDialog;
    public TextView goVipText;
    public DeleteConfirmDialog deleteConfirmDialog;
    /**
     * Number of rows at the top of the list that are marked as free to export. It starts from the
     * key_free_num extra and is forced to 0 for Goh users. The same value goes to
     * adapter.setFreeNum and to each processSelection call.
     */
    public int freeExportNum;
    public ConfirmDialog2 adGuideDialog;
    public AdDialog vipGuideDialog;
    public ExitVipDialog videoAdDialog;
    public AdDialog2 freeExportLimitDialog;
    public ConfirmDialog rescanDialog;
    public TipDialog tipDialog;
    public Dialog filterDialog;
    public TextView filterText;
    public FilteOnlyOneSelectDatepicker sourceFilterPopup;
    public RelativeLayout toolbarTwo;
    public FilteOnlyOneSelectDatepicker sizeFilterPopup;
    public LinearLayout newFilterLayout;
    public FilteOnlyOneSelectDatepicker typeFilterPopup;
    public FrameLayout dataFrame;
    public FilteSortSelectDatepicker sortFilterPopup;
    public ImageView sourceFilterImage;
    public FilteTimeSelectPopNewWindow timeFilterPopup;
    public ImageView timeFilterImage;
    /**
     * Chooses which ShowAdEvent code is posted when the screen is left: 1 gives 6, 3 gives 8, and
     * any other value gives 7. getBundleData defaults it to 2 when the extra is absent.
     */
    public int sourceType;
    public ImageView sizeFilterImage;
    public ImageView typeFilterImage;
    public ImageView sortFilterImage;
    public LinearLayout rescanLayout;
    /**
     * Read from key_for_dark and passed to changStatusDark in initToolbar. createBundle never
     * writes that key, so it stays false unless the caller adds it.
     */
    public boolean darkMode;
    public AppBarLayout appBarLayout;
    public boolean isExpandedFlag;
    public CollapsingToolbarLayout collapsingToolbar;
    public LottieAnimationView scanAnim;
    public LottieAnimationView finishAnim;
    /**
     * Raw screen Y of the previous scrollbar touch event. Each ACTION_MOVE measures its drag
     * distance from here and then updates it.
     */
    public float lastTouchY;
    public TextView scanStatusText;
    /**
     * Last count passed to showFileType. The delete confirmation text quotes this number.
     */
    public int selectedCount;
    public TextView progressText;
    public RelativeLayout toolbar;
    public LinearLayout topBottomLayout;
    public RecyclerView recyclerView;
    public LinearLayout recover2Layout;
    public ImageView navBackImage;
    public TextView titleText;
    public FileScanViewModel scanViewModel;
    public TextView titleTextTwo;
    public TextView progressText2;
    public TextView picNumText;
    public ViewModelProvider viewModelProvider;
    public TextView rightText;
    public LinearLayout emptyLayout;
    public FileSelectAdapter adapter;
    public TextView rightTextTwo;
    public TextView recover2Text;
    public TextView percentText;
    public TextView deleteText;
    public String childFileType;
    public TextView picNumText1;
    public TextView sourceFilterText;
    /**
     * Default 1 applies only when the intent has no extras at all. With extras present, a missing
     * key_type reads as 0, and getBundleData then switches actionName to the recover verb.
     */
    public int recoverType = 1;
    public int fileType = 3;
    /**
     * Verb inserted into button labels, toasts and dialog texts; getBundleData replaces it when
     * recoverType is 0.
     */
    public String actionName = "导出";
    /**
     * Directories handed to the view model before every scan. When this is null or empty,
     * showRefreshing replaces it with the external storage root.
     */
    public List<String> scanPaths = new ArrayList<>();
    public String title = null;
    /**
     * Tracks whether the app bar counts as collapsed, so topBottomLayout changes visibility once
     * per threshold crossing instead of on every offset event.
     */
    public boolean toolbarCollapsed = false;
    /**
     * Total file count reported through showPageIndex. It is the denominator for the percentage
     * during CHANGE states, and 0 means the count is not known yet.
     */
    public int totalCount = 0;
    /**
     * Decides what tv_right does: while false it stops the scan, and once true it toggles
     * select-all.
     */
    public boolean scanFinished = false;
    public boolean allSelected = false;
    /**
     * Registered with observeForever, so it is not tied to the activity lifecycle. releaseScan and
     * onDestroy must remove it.
     */
    public Observer<ImageScan> scanObserver = new ScanStateObserver();
    /**
     * Starts as the adapter's initial empty list. After each CHANGE state it points at the view
     * model's current file list, and that list is what the search popup receives.
     */
    public List<FileSelectBean> selectedFiles = new ArrayList<>();
    /**
     * The five filter option lists are filled by ScanFilterUtils.initFilters and handed to the
     * popups when they are first built. typeFilters may instead come from the key_fileter extra.
     */
    public List<FilterSelectBean> sourceFilters = new ArrayList<>();
    public List<FilterSelectBean> timeFilters = new ArrayList<>();
    public List<FilterSelectBean> sizeFilters = new ArrayList<>();
    public List<FilterSelectBean> typeFilters = new ArrayList<>();
    public List<FilterSelectBean> sortFilters = new ArrayList<>();
    /**
     * Time window in epoch milliseconds. The default upper end is taken when the activity object
     * is constructed, and resetScanView refreshes it.
     */
    public long filterMinTime = 0L;
    public long filterMaxTime = System.currentTimeMillis();
    /**
     * Size window in bytes. A maximum of -1 is used both by the reset option and by the open-ended
     * option that starts at 10 MiB.
     */
    public long filterMinSize = 0L;
    public long filterMaxSize = -1L;
    /**
     * Source filter code set by the source popup; 0 is the unfiltered value.
     */
    public int fileTypeFilter = 0;
    public boolean isFullScan = true;
    /**
     * Sort code set by the sort popup; -1 is the default.
     */
    public int sortType = -1;
    public boolean filterCleared = true;
    /**
     * Comma-separated extension list from the type popup, or the all value.
     */
    public String typeFilterValue = "全部";
    /**
     * The three messages below can be replaced per package in initViews, before any scan result or
     * exit dialog reads them.
     */
    public String scanDoneMessage = "扫描完成，共扫描到";
    public String scanTipMessage = "如果您的文档较多，可点击右上角【筛选】按钮查找.";
    public String exitMessage = "退出后再次进入需重新扫描，确认退出吗？";
    /**
     * Guide key used for the guide dialogs, for the VIP and guide URLs, and for LoginJump. onClick
     * reassigns it for export, delete and share.
     */
    public String adTag = "引导弹框_文档查找列表_导出";
    /**
     * True while the time filter covers all time. The preset time options set it, and
     * showRenamedFiles reads it to decide whether any filter is active.
     */
    public boolean isAllTime = true;

    /**
     * Posted with a 200 ms delay from resetScanView, so the right-hand label reads as the
     * stop-scan action once the reset is done.
     */
    private void showStopScanText() {
        rightText.setText("停止扫描");
    }

    /**
     * Runs through collapsingToolbar.post, so the height it passes on is the measured one; before
     * layout, getHeight() returns 0.
     */
    private void adjustCollapsingHeight() {
        ViewAnimUtils.adjustHeight(collapsingToolbar.getHeight());
    }

    /**
     * Empty content only shows a toast and leaves the dialog open for editing. Otherwise the
     * dialog closes and the presenter receives contact first, then content, which is the reverse
     * of this method's parameter order.
     */
    private void submitFeedback(String content, String contact) {
        if (TextUtils.isEmpty(content)) {
            showToast("反馈内容不能为空");
            return;
        }

        feedbackDialog.dismiss();
        mPresenter.feedBackAdd(contact, content);
    }

    /**
     * While any filter popup is open, a tap on a row only closes the popups and opens nothing. A
     * null item at the tapped position is ignored.
     */
    private void onFileItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (hasOpenPopup()) {
            dismissPopups();
            return;
        }

        FileSelectBean item = (FileSelectBean) adapter.getItem(position);
        if (item == null) return;
        FileOpenUtils.openFile(this, item.getFile());
    }

    /**
     * Touch handler for the custom scrollbar thumb. ACTION_DOWN records the start Y and disables
     * the list, and ACTION_MOVE scrolls the list by the drag delta and moves the thumb. ACTION_UP
     * and ACTION_CANCEL enable the list again. Every event returns true, so the thumb keeps
     * receiving the whole gesture.
     */
    private boolean onScrollbarTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getRawY();
                recyclerView.setEnabled(false);
                return true;
            case MotionEvent.ACTION_MOVE:
                float offsetY = event.getRawY() - lastTouchY;
                scrollByDrag(offsetY);
                lastTouchY = event.getRawY();
                // Keeps the thumb inside the list's height. With a 1000 px list, a 100 px thumb at
                // Y 880 and a 50 px drag, 880 + 50 + 100 = 1030 reaches the bottom, so the thumb
                // is pinned at Y 900.
                if (scrollbar.getY() + offsetY + scrollbar.getMeasuredHeight() >= recyclerView.getHeight()) {
                    scrollbar.setY(recyclerView.getHeight() - scrollbar.getMeasuredHeight());
                    return true;
                }

                // The same clamp at the top edge: a drag that would move the thumb above 0 leaves
                // it at Y 0.
                if (scrollbar.getY() + offsetY <= 0) {
                    scrollbar.setY(0);
                    return true;
                }

                scrollbar.setY(scrollbar.getY() + offsetY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Re-enables the list that ACTION_DOWN disabled, including when the gesture is
                // cancelled.
                recyclerView.setEnabled(true);
                return true;
        }
        return true;
    }

    /**
     * Target of the recyclerView.post in showRenamedFiles, so the adapter receives the new list on
     * a later pass of the UI thread.
     */
    private void setAdapterData(List list) {
        adapter.updateData(list);
    }

    /**
     * Builds the extras that getBundleData reads back, so the key strings here must match those
     * there. listPath is cast to Serializable, so the list passed in must be serializable at
     * runtime.
     */
    public static Bundle createBundle(List<String> listPath, String title, int type, int fileType, int sourceType, String childFileType, int freeNums) {
        Bundle args = new Bundle();
        args.putSerializable("key_for_paths", (Serializable) listPath);
        args.putString("key_title", title);
        args.putInt("key_file_type", fileType);
        args.putInt("key_source_type", sourceType);
        args.putInt("key_type", type);
        args.putString("key_child_type", childFileType);
        args.putInt("key_free_num", freeNums);
        return args;
    }

    /**
     * Adds key_fileter. A non-empty list here makes initEventAndData limit the scan formats to the
     * first entry's type and hide the type filter row.
     */
    public static Bundle createBundle(List<String> listPath, String title, int type, int fileType, int sourceType, String childFileType, int freeNums,List<FilterSelectBean> filterList) {
        Bundle args = new Bundle();
        args.putSerializable("key_for_paths", (Serializable) listPath);
        args.putString("key_title", title);
        args.putInt("key_file_type", fileType);
        args.putInt("key_source_type", sourceType);
        args.putInt("key_type", type);
        args.putString("key_child_type", childFileType);
        args.putInt("key_free_num", freeNums);
        args.putSerializable("key_fileter", (Serializable) filterList);
        return args;
    }

    /**
     * 改变背景色
     */
    public static void setWindowAlpha(AppCompatActivity activity, boolean bgAlpha) {
        // A null activity is ignored. true sets the window alpha to 0.7 and adds FLAG_DIM_BEHIND;
        // false sets the alpha back to 1.0 and clears the flag.
        if (activity != null) {
            if (bgAlpha) {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 0.7f;
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(lp);
            } else {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(lp);
            }
        }
    }

    /**
     * The observer is removed first, so no scan state emitted after this point reaches
     * ScanStateObserver while the activity is finishing.
     */
    public final void releaseScan() {
        scanViewModel.getScanState().removeObserver(scanObserver);
        scanViewModel.stopScan();
    }

    public final void setFilterCleared() {
        filterCleared = true;
    }

    /**
     * Ignores its list and only flips allSelected, then sets the select-all labels on both
     * toolbars to match the new value.
     */
    @Override
    public void showImages(List<ImageInfo> list) {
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
     * Withdraws the free-export allowance. Only the first oldFreeCount rows, the ones that were
     * marked free, are redrawn; with an allowance of 3, rows 0 to 2 are notified. The hint banner
     * is hidden as well.
     */
    public final void resetSelection() {
        int oldFreeCount = freeExportNum;
        freeExportNum = 0;
        adapter.setFreeNum(0);
        for (int i = 0; i < oldFreeCount; i++) {
            adapter.notifyItemChanged(i);
        }
        hitLayout.setVisibility(View.GONE);
    }

    @Override
    public void showFiles(List<FileSelectBean> selecList) {
        // A null or empty selection only produces a toast that names the current action.
        if (ListUtils.isNullOrEmpty(selecList)) {
            showToast("请先选择要" + actionName + "的文档");
            return;
        }
        if (selecList != null && selecList.size() > 0) {
            // Goh users always reach the confirmation. Others are stopped only when the selection
            // exceeds the per-ad free count, isShowAdFreeReorecover() is true and check mode is
            // off; showExportedFiles uses the same rule.
            if (!SimplifyUtil.checkIsGoh()) {
                if (selecList.size() > SimplifyUtil.getOneWatchAdFreeExportNum()
                        && SimplifyUtil.isShowAdFreeReorecover() && !SimplifyUtil.checkMode()) {
                    showFreeExportLimit("您当前最多可免费" + actionName + SimplifyUtil.getOneWatchAdFreeExportNum() + "个文件");
                } else {
                    showRecoverConfirm(selecList);
                }
            } else {
                showRecoverConfirm(selecList);
            }
        }
    }

    /**
     * Closes each filter popup that exists and is showing. Popups that were never opened, or that
     * resetScanView set to null, are skipped.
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
        if (sortFilterPopup != null && sortFilterPopup.isShowing()) {
            sortFilterPopup.dismiss();
        }
    }

    /**
     * All filter fields go to the presenter together, together with the full scanned list from the
     * view model. Changing one filter therefore re-applies the others too, instead of narrowing
     * the list already on screen.
     */
    public final void applyFilters() {
        showLoading();
        mPresenter.applySourceFilter(scanViewModel.getFileList(), sortType, filterMinTime
                , filterMaxTime, filterMinSize, filterMaxSize, typeFilterValue, isFullScan, fileType, fileTypeFilter);
    }

    /**
     * The view model comes from a factory built with the application context. The observer is
     * attached before clearData and setScanType, so later state changes reach the UI. The scan
     * starts right away through showRefreshing when storage permission is held; otherwise the
     * presenter asks for the permission first.
     */
    public final void initScanViewModel() {
        viewModelProvider = ViewModelProviders.of(this, new FileScanViewModel.FileScanViewModelFactory(AppContext.getInstance()));
        scanViewModel = viewModelProvider.get(FileScanViewModel.class);
        scanViewModel.getScanState().observeForever(scanObserver);
        scanViewModel.clearData();
        scanViewModel.setScanType("doc", childFileType);
        List<String> list = new ArrayList<>();
        // The "全部" setting scans every suffix in FileSuffixes.DOCUMENTS. Any other value is used
        // as a single lower-cased suffix.
        if (SimplifySetConfigUtil.getScanerVideoForamt().equals("全部")) {
            list.addAll(ArrayUtils.asList(FileSuffixes.DOCUMENTS));
        } else {
            list.add(SimplifySetConfigUtil.getScanerVideoForamt().toLowerCase());
        }
        // initEventAndData may replace this format list afterwards when a type filter arrived in
        // the intent.
        scanViewModel.setFormats(list);
        if (FileOpenUtils.hasStoragePermission()) {
            showRefreshing();
        } else {
            mPresenter.requestStoragePermission();
        }
    }

    /**
     * 重置扫描视图状态
     */
    public final void resetScanView() {
        // The filter fields are reset to the same values as their initialisers, so the unfiltered
        // check in showRenamedFiles holds again after a rescan.
        fileTypeFilter = 0;
        filterMinTime = 0L;
        filterMaxTime = System.currentTimeMillis();
        isAllTime = true;
        filterMinSize = 0L;
        filterMaxSize = -1L;
        sortType = -1;
        typeFilterValue = "全部";
        // Dropping the popups means the next tap builds them anew from the filter lists, so no
        // stale selection from the previous scan carries over.
        sourceFilterPopup = null;
        sizeFilterPopup = null;
        typeFilterPopup = null;
        timeFilterPopup = null;
        sortFilterPopup = null;
        progressText.setText("0");
        progressText2.setText("已扫描到0%");
        scanProgressBar.setProgress(0);
        scanFinished = false;
        rightText.postDelayed(this::showStopScanText, 200L);
        scanStatusText.setText("正在扫描中");
        // Package example.app.one shows a different scanning label.
        if (getPackageName().equals("example.app.one")) {
            scanStatusText.setText("正在深度扫描文档...");
        }
        // Old results are cleared before the list is shown, so the new scan starts from an empty
        // list.
        scanViewModel.clearData();
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        filterText.setVisibility(View.GONE);
        searchImage.setVisibility(View.GONE);
        newFilterLayout.setVisibility(View.GONE);
        toolbarTwo.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        collapsingToolbar.setVisibility(View.VISIBLE);
        recoverText.setText("立即" + actionName);
        recover2Text.setText("立即" + actionName);
        selectNumText.setText("");
        selectNumText.setVisibility(View.GONE);
        selectNumText2.setVisibility(View.GONE);
        // A count of 0 returns the bottom bar to its inactive look. unselectAll and
        // adapter.setSelectNum(0) then clear the selection state itself.
        showFileType(0);
        scanViewModel.unselectAll();
        if (adapter != null) {
            adapter.setSelectNum(0);
        }
        ViewAnimUtils.showView(collapsingToolbar);
        if (scanResultDialog != null) {
            scanResultDialog.dismiss();
        }
        // Package example.app.two hides the bottom bar while scanning; the END_SCAN and STOP
        // branches of ScanStateObserver make it visible again.
        if (getPackageName().equals("example.app.two")) {
            bottomLayout.setVisibility(View.GONE);
        }
        // Package example.app.three dims and disables both select-all controls during the scan;
        // the END_SCAN and STOP branches restore alpha 1 and clickability.
        if (getPackageName().equals("example.app.three")) {
            rightTextTwo.setAlpha(0.4f);
            rightTextTwo.setClickable(false);
            findViewById(R.id.iv_all_select).setAlpha(0.4f);
            findViewById(R.id.iv_all_select).setClickable(false);
        }
        setFilterCleared();
    }

    /**
     * initEventAndData calls this before initScanViewModel, whose showRefreshing path runs
     * resetScanView against the views bound here. Any view used by the scan code must therefore be
     * looked up in this method.
     */
    public final void initViews() {
        //设置单位
        ((TextView) findViewById(R.id.tv_unit)).setText("个");
        ((TextView) findViewById(R.id.tv_unit1)).setText("个");
        collapsingToolbar = findViewById(R.id.collapsingtoolbarLayout);
        collapsingToolbar.post(() -> adjustCollapsingHeight());
        appBarLayout = findViewById(R.id.app_bar_layout);
        toolbar = findViewById(R.id.rl_toolbar);
        navBackImage = findViewById(R.id.iv_navback);
        titleText = findViewById(R.id.tv_title);
        titleTextTwo = findViewById(R.id.tv_title_two);
        rightText = findViewById(R.id.tv_right);
        rightTextTwo = findViewById(R.id.tv_right_two);
        topBottomLayout = findViewById(R.id.ll_top_bottom);
        llRecover = findViewById(R.id.ll_recover);
        recoverText = findViewById(R.id.tv_recover);
        scrollbar = findViewById(R.id.scrollbar);
        scanAnim = findViewById(R.id.lottieAnimationView);
        finishAnim = findViewById(R.id.lottieAnimationView2);
        emptyLayout = findViewById(R.id.ll_container_empty);
        emptyLayout.setOnClickListener(this);
        scanStatusText = findViewById(R.id.tv_scan_status);
        progressText = findViewById(R.id.tv_progress);
        selectNumText = findViewById(R.id.tv_selec_num);
        picNumText = findViewById(R.id.tv_picNum);
        rescanText = findViewById(R.id.tv_rescan);
        percentText = findViewById(R.id.tv_percent_str);
        picNumText1 = findViewById(R.id.tv_picNum1);
        recover2Layout = findViewById(R.id.ll_recover2);
        recover2Text = findViewById(R.id.tv_recover2);
        deleteText = findViewById(R.id.tv_delete);
        searchImage = findViewById(R.id.iv_search);
        progressText2 = findViewById(R.id.tv_progress2);
        selectNumText2 = findViewById(R.id.tv_selec_num2);
        scanProgressBar = findViewById(R.id.progress);
        searchImage.setOnClickListener(this);
        sourceFilterText = findViewById(R.id.tv_sourse_filter);
        sizeFilterText = findViewById(R.id.tv_size_filter);
        timeFilterText = findViewById(R.id.tv_time_filter);
        typeFilterText = findViewById(R.id.tv_type_filter);
        newFilterLayout = findViewById(R.id.ll_new_filter);
        toolbarTwo = findViewById(R.id.rl_toolbar_two);
        toolbarTwo.setOnClickListener(this);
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
        shareText = findViewById(R.id.tv_share);
        // Share and delete start greyed out, matching the look showFileType(0) gives them.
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

        // With a maximum of 100, the percentage computed in ScanStateObserver can be passed to
        // setProgress directly.
        scanProgressBar.setMax(100);

        recyclerView = findViewById(R.id.recycler_view);

        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTextTwo.setText(title);
        }
        // Rating result routing: 0 shows an encouragement toast, a rating above 0 up to 4 opens
        // feedback, and anything above 4 offers the app store. For example, 3.5 leads to feedback
        // and 5 to the store. The feedback and store dialogs are created further down, which is
        // before any rating can be submitted.
        ratingDialog = new PraiseDialog(this);
        ratingDialog.setOnDialogClickListener(new PraiseDialog.PraiseListener() {
            @Override
            public void onSubmit(float data) {
                if (data == 0) {
                    showToast("您的鼓励是对我们最大的支持");
                } else if (data <= 4 && data > 0) {
                    ratingDialog.dismiss();
                    //意见反馈
                    feedbackDialog.show();
                } else {
                    ratingDialog.dismiss();
                    confirmDialog.show();
                }
            }

            @Override
            public void cancel() {

            }
        });
        confirmDialog = new GoAppStoreDialog(this);
        confirmDialog.setOnDialogClickListener(new GoAppStoreDialog.GoAppStoreListener() {
            @Override
            public void onSubmit() {
                //跳转应用商店
                AppLinkUtil.openAppStore(mActivity);
            }

            @Override
            public void cancel() {

            }
        });

        feedbackDialog = new FeedbackDialog(this);
        feedbackDialog.setTitle("意见反馈");
        // The feedback dialog hands over content and contact, and submitFeedback validates them
        // before anything is sent.
        feedbackDialog.setOnDialogClickListener((content, contact) -> submitFeedback(content, contact));

        recoverText.setText("立即" + actionName);
        recover2Text.setText("立即" + actionName);
        // The adapter reports checkbox changes to this activity through its callback. Each report
        // makes the presenter recount the selection.
        adapter = new FileSelectAdapter();
        adapter.setCallback(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Package example.app.two replaces the linear list with a four-column grid.
        if (getPackageName().equals("example.app.two")) {
            GridLayoutManager grid = new GridLayoutManager(this, 4);
            recyclerView.setLayoutManager(grid);
        }

        recyclerView.setAdapter(adapter);
        // The free count is set before the data, so the first bind already marks the free rows.
        adapter.setFreeNum(freeExportNum);
        adapter.setNewData(selectedFiles);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onFileItemClick(adapter, view, position);
            }
        });

        findViewById(R.id.iv_navback_two).setOnClickListener(this);
        navBackImage.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rightTextTwo.setOnClickListener(this);

        rescanText.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout barLayout, int verticalOffset) {
                // When the package is example.app.four, the toolbar colour alpha follows the
                // collapse fraction; offset 150 of a 300 px range gives 0.5.
                float offset = Math.abs(verticalOffset * 1.0f);
                if (AppUtils.getAppPackageName().equals("example.app.four")) {
                    toolbar.setBackgroundColor(ColorUtils.changeAlpha(getResources().getColor(R.color.bg_scan_navbar), offset / barLayout.getTotalScrollRange()));
                }
                // The threshold is 10 px short of the full scroll range. With a range of 300, an
                // offset of 295 shows topBottomLayout and an offset of 280 hides it again, and the
                // flag keeps each change to one call per crossing.
                if (!toolbarCollapsed) {
                    if (offset > barLayout.getTotalScrollRange() - 10) {
                        // 折叠状态
                        toolbarCollapsed = true;
                        topBottomLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (offset < barLayout.getTotalScrollRange() - 10) {
                        toolbarCollapsed = false;
                        topBottomLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        // setOnClickListener makes a view clickable again, so after these lines both export
        // buttons respond to taps. Whether anything is selected is shown only by the styling from
        // showFileType.
        recover2Layout.setClickable(false);
        llRecover.setClickable(false);
        llRecover.setOnClickListener(this);
        recover2Layout.setOnClickListener(this);
        findViewById(R.id.tv_filter).setOnClickListener(this);

        // Every list scroll moves the custom thumb to match through syncScrollbar.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                syncScrollbar();
            }
        });
        scrollbar.setOnTouchListener((v, event) -> onScrollbarTouch(v, event));

        hitLayout = findViewById(R.id.ll_hit);
        freeNumHitText = findViewById(R.id.tv_free_num_hit);
        goVipText = findViewById(R.id.tv_go_vip);
        goVipText.setOnClickListener(this);
        findViewById(R.id.iv_hit_close).setOnClickListener(this);

        // The free-count hint is shown only to non-Goh users with a positive allowance while ads
        // are enabled. Package example.app.three uses different wording for it.
        if (!SimplifyUtil.checkIsGoh() && freeExportNum > 0 && AdConfigUtil.isAdEnabled()) {
            // 设置蒙版
            hitLayout.setVisibility(View.VISIBLE);
            freeNumHitText.setText(  "可免费试用列表中的前" + freeExportNum + "个，");
            if (getPackageName().equals("example.app.three")) {
                freeNumHitText.setText(  "可免费导出列表中的前" + freeExportNum + "个，");
            }
        } else {
            hitLayout.setVisibility(View.GONE);
        }
        // The scan animation starts here, before any scan state arrives.
        playScanAnimation();
        // Package-specific texts replace the default result and exit messages.
        switch (getPackageName()) {
            case "example.app.five":
                scanTipMessage = "文件太多不好找？试试筛选功能";
                exitMessage = "退出后下次进入需重新扫描， 会产生新的排序，确认退出吗？";
                break;
            case "example.app.two":
                scanDoneMessage = "已成功扫描出";
                break;
            case "example.app.four":
                scanTipMessage = "能为您扫描出来的，就代表能为您找回的文件，一切以扫描结果为准";
                break;
            default:
                break;
        }
        // For example.app.one, a listener that does nothing is attached to the collapsing header,
        // so taps on the header are taken by that listener.
        if (getPackageName().equals("example.app.one")) {
            scanTipMessage = "如果您的文档较多，可点击右上角【过滤】按钮查找.";
            findViewById(R.id.collapsingtoolbarLayout).setOnClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View v) {

                }
            });
        }
        // Check mode hides the delete action entirely.
        findViewById(R.id.ll_delete).setVisibility(SimplifyUtil.checkMode() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showDeletedFiles(List<FileSelectBean> files) {
        showDeleteConfirm(files);
    }

    // 拖动滚动条时按比例滚动列表，距离较大时直接跳转到目标位置
    public final void scrollByDrag(float offsetY) {
        // Nothing is scrolled while recyclerView.isComputingLayout() returns true.
        if (recyclerView.isComputingLayout()) {
            return;
        }
        // Worked example: a range of 5000, an extent of 1000 and a 100 px thumb give (4000 / 900)
        // × offset, so a 9 px drag scrolls 40 px and a 900 px drag scrolls 4000 px.
        final int range = recyclerView.computeVerticalScrollRange();
        int extent = recyclerView.computeVerticalScrollExtent();
        int dy = (int) ((range - extent) * 1.0f / (extent - scrollbar.getHeight()) * offsetY);
        // If getItemHeight() returns 0, the integer division throws ArithmeticException. A layout
        // manager that is not a LinearLayoutManager throws ClassCastException. Both are caught
        // here, so a drag never ends the activity. GridLayoutManager, used for example.app.two,
        // extends LinearLayoutManager and passes the cast.
        try {
            int moveItem = dy / adapter.getItemHeight();
            // With 80 px items, 40 px is 0 items and scrolls smoothly, while 4000 px is 50 items
            // and jumps 50 positions past the first visible row.
            if (Math.abs(moveItem) < 40) {
                recyclerView.scrollBy(0, dy);
            } else {
                int firstPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                recyclerView.scrollToPosition(firstPosition + moveItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean hasOpenPopup() {
        // These are the five popups that dismissPopups checks, with the same non-null and isShowing()
        // test. The chained ternaries amount to an OR over all five.
        boolean timeOpen = timeFilterPopup != null && timeFilterPopup.isShowing();
        boolean sourceOpen = sourceFilterPopup != null && sourceFilterPopup.isShowing() ? true : timeOpen;
        boolean sizeOpen = sizeFilterPopup != null && sizeFilterPopup.isShowing() ? true : sourceOpen;
        boolean typeOpen = typeFilterPopup != null && typeFilterPopup.isShowing() ? true : sizeOpen;
        return sortFilterPopup == null || !sortFilterPopup.isShowing() ? typeOpen : true;
    }

    /**
     * The finish animation is loaded from the images asset folder and played on its own view,
     * after the scanning view is hidden.
     */
    public final void playFinishAnimation() {
        scanAnim.setVisibility(View.GONE);
        finishAnim.setVisibility(View.VISIBLE);
        finishAnim.setImageAssetsFolder("images");
        finishAnim.setAnimation("scan_finsh_anim.json");
        finishAnim.playAnimation();
    }

    /**
     * The scan animation loops, and its parsed composition is cached, so repeated rescans reuse it
     * instead of parsing the JSON again.
     */
    public final void playScanAnimation() {
        scanAnim.setVisibility(View.VISIBLE);
        finishAnim.setVisibility(View.GONE);
        scanAnim.setImageAssetsFolder("images");
        scanAnim.setAnimation("scan_anim.json");
        scanAnim.setCacheComposition(true);
        scanAnim.loop(true);
        scanAnim.playAnimation();
        // A running finish animation is stopped.
        if (finishAnim != null && finishAnim.isAnimating()) {
            // 停止动画
            finishAnim.cancelAnimation();
        }
    }

    /**
     * Reads key_free_num from the current intent each time it runs, so clearing the filters
     * restores an allowance that resetSelection had withdrawn. The allowance is 0 for Goh users,
     * and only the first freeExportNum rows are redrawn.
     */
    public final void initFreeNumState() {
        freeExportNum = getIntent().getIntExtra("key_free_num", 0);
        if (SimplifyUtil.checkIsGoh()) {
            freeExportNum = 0;
        }
        adapter.setFreeNum(freeExportNum);
        for (int i = 0; i < freeExportNum; i++) {
            adapter.notifyItemChanged(i);
        }

        hitLayout.setVisibility(View.VISIBLE);

        if (!SimplifyUtil.checkIsGoh() && freeExportNum > 0 && AdConfigUtil.isAdEnabled()) {
            // 设置蒙版
            hitLayout.setVisibility(View.VISIBLE);
            freeNumHitText.setText("可免费试用列表中的前" + freeExportNum + "个，");
            if (getPackageName().equals("example.app.three")) {
                freeNumHitText.setText("可免费导出列表中的前" + freeExportNum + "个，");
            }
        } else {
            hitLayout.setVisibility(View.GONE);
        }
    }

    // 高亮当前点击的筛选项，其余筛选项恢复默认样式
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
     * Both arguments are ignored. The presenter recounts the checked items over the whole adapter
     * data, so every single toggle causes a full pass.
     */
    @Override
    public void onItemChecked(ImageInfo imageInfo, int position) {
        mPresenter.countSelectedFiles(adapter.getData());
    }

    /**
     * Package example.app.two skips this colouring, because it marks filter rows through
     * highlightFilter instead.
     */
    public final void setFilterTextColor(TextView textView,boolean isSelect){
        if(getPackageName().equals("example.app.two")){
            return;
        }
        if(isSelect) {
            textView.setTextColor(this.getResources().getColor(R.color.text_piceker_select));
        }else{
            textView.setTextColor(this.getResources().getColor(R.color.text_piceker_unselect));
        }
    }

    /**
     * The dialog is built once. Storing false under all_select_hit_doc means the check in onClick,
     * which defaults to true, lets the tip appear only once.
     */
    public final void showAllSelectTip() {
        if (tipDialog == null) {
            tipDialog = new TipDialog(this);
        }
        tipDialog.setTitle("");
        tipDialog.setContent("当前数量较多，建议分批\n依次导出，效率更高！");
        tipDialog.setButtonText("好的，我知道了");
        tipDialog.setListener(new TipDialog.TipListener() {
            @Override
            public void onConfirm() {
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
        SPCommonUtil.set("all_select_hit_doc", Boolean.FALSE);
    }

    /**
     * Goes straight to the export confirmation without applying the free-count limit.
     */
    @Override
    public void showSelectedFiles(List<FileSelectBean> selectList) {
        showRecoverConfirm(selectList);
    }

    /**
     * Both dialogs are built once, but their listeners are attached again on every call. adTag is
     * read when a button is pressed, so the current tag is the one used. Cancelling the guide
     * dialog opens the VIP dialog.
     */
    public final void showAdGuideDialog(String content, int adLocation) {
        if (adGuideDialog == null) {
            adGuideDialog = new ConfirmDialog2(mActivity, adTag);
        }
        if (vipGuideDialog == null) {
            vipGuideDialog = new AdDialog(mActivity);
        }
        vipGuideDialog.setListener(new AdDialog.VipDialogListener() {
            @Override
            public void onOpenVip() {
                // A missing guide URL leaves the tap without effect.
                String url = AdConfigUtil.getGuideUrl(adTag);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void onWatchAd() {
                // Only the two video ad types show a loading dialog here; it closes by itself
                // after 5 seconds, and any other type does nothing in this handler.
                String adType = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                if ("video_full".equals(adType) || "video_incentive".equals(adType)) {
                    showLoadingDialog();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                        }
                    }, 5000L);
                }
            }

            @Override
            public void onExperienceVip() {
                // A user who is not logged in gets a toast and the login URL, if one is
                // configured. A logged-in user has the experience-VIP click and its time recorded,
                // and is then sent to the app store.
                if (!SimplifyUtil.checkLogin()) {
                    showToast(getString(R.string.toast_login_give_vip));
                    String url = AdConfigUtil.getLoginUrl();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    startActivity(intent);
                    return;
                }
                setClickExperienceVip(true);
                setClickExperienceVipTime(System.currentTimeMillis());
                AppLinkUtil.openAppStore(mActivity);
            }

            @Override
            public void cancel() {

            }
        }, adLocation, "recover_doc");
        adGuideDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                String url = AdConfigUtil.getGuideUrl(adTag);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void cancel() {
                vipGuideDialog.show();
            }
        });
        adGuideDialog.setContent(content);
        adGuideDialog.setGuideKey(adTag);
        adGuideDialog.show();
    }

    @Override
    public void onFeedbackSuccess() {
        showToast("非常感谢您的反馈，我们将努力改善！");
    }

    /**
     * Once the user counts as Goh, the free-count marking and the hint banner are removed.
     */
    @Override
    public void refreshUserInfo() {
        if (SimplifyUtil.checkIsGoh()) {
            resetSelection();
        }
    }

    /**
     * Packages one, four, three, two and five all go to the video ad dialog. Only other packages
     * get the exit confirmation, which first restores the window alpha and closes any open filter
     * popup.
     */
    public final void handleBackPress() {
        if (!getPackageName().equals("example.app.one")
                && !getPackageName().equals("example.app.four")
                && !getPackageName().equals("example.app.three")
                && !getPackageName().equals("example.app.two")) {
            if (getPackageName().equals("example.app.five")) {
                showVideoAdDialog();
                return;
            }
            setWindowAlpha(this, false);
            if (sourceFilterPopup != null && sourceFilterPopup.isShowing()) {
                sourceFilterPopup.dismiss();
            }
            if (timeFilterPopup != null && timeFilterPopup.isShowing()) {
                timeFilterPopup.dismiss();
            }
            if (sizeFilterPopup != null && sizeFilterPopup.isShowing()) {
                sizeFilterPopup.dismiss();
            }
            if (typeFilterPopup != null && typeFilterPopup.isShowing()) {
                typeFilterPopup.dismiss();
            }
            if (sortFilterPopup != null && sortFilterPopup.isShowing()) {
                sortFilterPopup.dismiss();
            }
            if (exitDialog == null) {
                // Built once with the exitMessage in effect at that time, which initViews has
                // already settled.
                exitDialog = new ConfirmDialog(mActivity, exitMessage, "取消", "确认");
            }
            exitDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    exitDialog.dismiss();
                    // The ad event is posted only for non-Goh users outside check mode, with the
                    // code chosen by sourceType. releaseScan runs before finish either way.
                    if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                        if (sourceType == 1) {
                            RxBus.getDefault().post(new ShowAdEvent(6, "recover_doc"));
                        } else if (sourceType == 3) {
                            RxBus.getDefault().post(new ShowAdEvent(8, "recover_doc"));
                        } else {
                            RxBus.getDefault().post(new ShowAdEvent(7, "recover_doc"));
                        }
                    }
                    releaseScan();
                    finish();
                }

                @Override
                public void onCancel() {
                    exitDialog.dismiss();
                }
            });
            exitDialog.show();
            return;
        }
        showVideoAdDialog();
    }

    @Override
    public void showRefreshing() {
        // Null or empty paths fall back to the external storage root.
        if (ListUtils.isNullOrEmpty(scanPaths)) {
            isFullScan = false;
            scanPaths = new ArrayList<>();
            scanPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        } else {
            isFullScan = false;
        }
        // The file count is requested before the scan starts, so showPageIndex can supply the
        // denominator for the CHANGE progress.
        mPresenter.shareFiles(scanPaths);
        // The view is reset before reloadScan, so the old list and filters are gone before the new
        // scan reports any state.
        resetScanView();
        reloadScan();
    }

    /**
     * Confirming only closes the dialog and keeps the user on this screen. Cancelling leaves, with
     * the same ad event and scan release as the exit dialog.
     */
    public final void showVideoAdDialog() {
        setWindowAlpha(this, false);
        if (sourceFilterPopup != null && sourceFilterPopup.isShowing()) {
            sourceFilterPopup.dismiss();
        }
        if (timeFilterPopup != null && timeFilterPopup.isShowing()) {
            timeFilterPopup.dismiss();
        }
        if (sizeFilterPopup != null && sizeFilterPopup.isShowing()) {
            sizeFilterPopup.dismiss();
        }
        if (typeFilterPopup != null && typeFilterPopup.isShowing()) {
            typeFilterPopup.dismiss();
        }
        if (sortFilterPopup != null && sortFilterPopup.isShowing()) {
            sortFilterPopup.dismiss();
        }
        if (videoAdDialog == null) {
            videoAdDialog = new ExitVipDialog(mActivity);
        }
        videoAdDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                videoAdDialog.dismiss();
            }

            @Override
            public void onCancel() {
                videoAdDialog.dismiss();
                if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                    if (sourceType == 1) {
                        RxBus.getDefault().post(new ShowAdEvent(6,"recover_doc"));
                    } else if (sourceType == 3) {
                        RxBus.getDefault().post(new ShowAdEvent(8,"recover_doc"));
                    } else {
                        RxBus.getDefault().post(new ShowAdEvent(7,"recover_doc"));
                    }
                }
                releaseScan();
                finish();
            }
        });
        videoAdDialog.show();
    }

    public final void showDeleteConfirm(List<FileSelectBean> files) {
        // The text counts selectedCount from showFileType, not files.size().
        String content = "确认删除这" + selectedCount + "个文档吗？";
        // Built once; the content and the listener are set again on every call, so onConfirm
        // deletes the list from this call rather than from the first one.
        if (deleteConfirmDialog == null) {
            deleteConfirmDialog = new DeleteConfirmDialog(mActivity, content, "取消", "确认");
        }
        deleteConfirmDialog.setContent(content);
        deleteConfirmDialog.setOnDialogClickListener(new DeleteConfirmDialog.DeleteConfirmListener() {
            @Override
            public void onConfirm() {
                deleteConfirmDialog.dismiss();
                mPresenter.deleteSelectedFiles(files);
            }

            @Override
            public void onCancel() {
                deleteConfirmDialog.dismiss();
            }
        });
        deleteConfirmDialog.show();
    }

    /**
     * Built once, with content and listener refreshed on every call. Confirming exports these
     * files with the current recoverType and the document category label.
     */
    public final void showRecoverConfirm(List<FileSelectBean> files) {
        String content = "确认" + actionName + "选中文档吗？";
        if (recoverConfirmDialog == null) {
            recoverConfirmDialog = new ConfirmDialog(mActivity, content, "取消", "确认");
        }
        recoverConfirmDialog.setContent(content);
        recoverConfirmDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                recoverConfirmDialog.dismiss();
                mPresenter.exportOtherBeans(files, recoverType, "文档");
            }

            @Override
            public void onCancel() {
                recoverConfirmDialog.dismiss();
            }
        });
        recoverConfirmDialog.show();
    }

    @Override
    public void onFileItemChanged(FileSelectBean fileSelectBean, int position) {
        // Same full recount as onItemChecked, triggered by an item change instead of a checkbox.
        mPresenter.countSelectedFiles(adapter.getData());
    }

    /**
     * The listener is attached only when the dialog is created, which is enough because its
     * handlers read adTag and the stored ad type at tap time. Only the content text changes per
     * call.
     */
    public final void showFreeExportLimit(String content) {
        if (freeExportLimitDialog == null) {
            freeExportLimitDialog = new AdDialog2(this);
            freeExportLimitDialog.setListener(new AdDialog2.AdDialogListener() {
                @Override
                public void onOpenVip() {
                    String url = AdConfigUtil.getGuideUrl(adTag);
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    startActivity(intent);
                }

                @Override
                public void onWatchAd() {
                    String adType = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                    if ("video_full".equals(adType) || "video_incentive".equals(adType)) {
                        showLoadingDialog();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                            }
                        }, 5000L);
                    }
                }

                @Override
                public void cancel() {

                }
            }, "recover_doc");
        }
        freeExportLimitDialog.setContent(content);
        freeExportLimitDialog.show();
    }

    public final void showRescanDialog() {
        if (rescanDialog == null) {
            rescanDialog = new ConfirmDialog(mActivity, "您确认重新扫描吗？", "取消", "确认");
        }
        rescanDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                rescanDialog.dismiss();
                // Confirming first re-initialises the scan-result ad for non-Goh users outside
                // check mode when the completion ad is on, then clears the filter label colours
                // and refills the option lists.
                if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
                    RxBus.getDefault().post(new InitScanResultAdEvent(15, DocRecoverListNewActivity.this));
                }
                setFilterTextColor(sizeFilterText, false);
                setFilterTextColor(timeFilterText, false);
                setFilterTextColor(sourceFilterText, false);
                setFilterTextColor(typeFilterText, false);
                ScanFilterUtils.initFilters(fileType, sourceFilters, timeFilters, sizeFilters, typeFilters, sortFilters);
                // resetScanView nulls the popups, so they are rebuilt from the refilled lists.
                // reloadScan then starts the new scan.
                resetScanView();
                playScanAnimation();
                reloadScan();
            }

            @Override
            public void onCancel() {
                rescanDialog.dismiss();
            }
        });
        rescanDialog.show();
    }

    @Override
    public void showExportResult(int total) {
        // After an export the select-all labels read as select-all again, the bottom bar returns
        // to its inactive look, and only rows that were selected are unchecked and redrawn.
        String message = "成功" + actionName + total + "个文档";
        if (rightText.getText().toString().equals("全不选")) {
            rightText.setText("全选");
        }
        if (rightTextTwo.getText().toString().equals("全不选")) {
            rightTextTwo.setText("全选");
        }
        allSelected = false;
        showFileType(0);
        for (int i = 0; i < adapter.getData().size(); i++) {
            FileSelectBean bean = (FileSelectBean) adapter.getData().get(i);
            if (bean != null && bean.isSelected()) {
                bean.setSelected(false);
                adapter.notifyItemChanged(i);
            }
        }
        if (getPackageName().equals("example.app.one")) {
            ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_n);
        }
        if (scanPopupController != null) {
            scanPopupController.onRecoverSuccess();
        }
        // In check mode each successful export is recorded against that mode's free allowance.
        if (SimplifyUtil.checkMode()) {
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }
        // The success message carries the total, and ratingDialog is passed on, so the statistics
        // helper can follow the result with the rating prompt.
        EventStatisticsUtils.getInstance().showSuccess(mActivity, 3, message, "recover_success_recover", total, ratingDialog);
    }

    public final void showScanResultDialog() {
        // Built once and closable by tapping outside. With the default message and 12 documents,
        // the title reads as the scan-done text followed by 12 and the document unit.
        if (scanResultDialog == null) {
            scanResultDialog = new FilterDialog(this);
            scanResultDialog.setOutsideCancelable(true);
        }
        int size = adapter.getData().size();
        if (!TextUtils.isEmpty(title)) {
            titleTextTwo.setText(title + "(" + size + ")");
        }
        scanResultDialog.setTitle(scanDoneMessage + size + "个文档");
        scanResultDialog.setContent(scanTipMessage);
        // Package example.app.two uses a fixed title and moves the count into the content.
        if (getPackageName().equals("example.app.two")) {
            scanResultDialog.setTitle("扫描完成");
            scanResultDialog.setContent(scanDoneMessage + size + "个文档");
        }
        scanResultDialog.setCancelVisible(false);
        scanResultDialog.show();
    }

    public final void getBundleData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Any of these reads can overwrite the field defaults. A missing key_for_paths yields
            // null, which showRefreshing treats like an empty list.
            scanPaths = (List<String>) extras.getSerializable("key_for_paths");
            title = extras.getString("key_title");
            recoverType = extras.getInt("key_type", 0);
            fileType = extras.getInt("key_file_type", 3);
            // key_for_dark is not written by either createBundle overload, so it is false unless
            // the caller adds it separately.
            darkMode = extras.getBoolean("key_for_dark", false);
            sourceType = extras.getInt("key_source_type", 2);
            childFileType = extras.getString("key_child_type", "clear_all");
            freeExportNum = extras.getInt("key_free_num", 0);
            typeFilters = (List<FilterSelectBean>) extras.getSerializable("key_fileter");
            // Only the 0 case changes the verb, to the recover wording.
            if (recoverType == 0) {
                actionName = "恢复";
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_list;
    }

    public final void showSizePopup() {
        if (sizeFilterPopup == null) {
            // Built once from sizeFilters. The byte bounds are binary megabytes: 1048576 is 1 MiB,
            // 5242880 is 5 MiB and 10485760 is 10 MiB, so for example the second option keeps
            // files from 1 MiB up to 5 MiB.
            sizeFilterPopup = new FilteOnlyOneSelectDatepicker(this, sizeFilters, new FilteOnlyOneSelectDatepicker.OnFilterSelectListener() {
                @Override
                public void onItemSelected(FilterSelectBean bean, int index) {
                    // The label is highlighted first; the reset option then turns it back to the
                    // unselected colour.
                    setFilterTextColor(sizeFilterText, true);
                    switch (bean.getFilterId()) {
                        case 2021061:
                            setFilterTextColor(sizeFilterText, false);
                            filterMinSize = 0L;
                            filterMaxSize = -1L;
                            break;
                        case 2021066:
                            filterMinSize = 0L;
                            filterMaxSize = 1048576L;
                            break;
                        case 2021067:
                            filterMinSize = 1048576L;
                            filterMaxSize = 5242880L;
                            break;
                        case 2021068:
                            filterMinSize = 5242880L;
                            filterMaxSize = 10485760L;
                            break;
                        case 2021069:
                            filterMinSize = 10485760L;
                            filterMaxSize = -1L;
                            break;
                        default:
                            break;
                    }
                    applyFilters();
                }

                @Override
                public void dismiss() {

                }
            });
            sizeFilterPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }
        // 80 is Android's Gravity.BOTTOM, so the popup opens below the filter bar it is anchored
        // to.
        sizeFilterPopup.setPopupGravity(80);
        // Each show method toggles: it closes the popup when isShowing() is true and opens it otherwise.
        // onClick lets the filter rows through its open-popup guard, so a second tap on the same
        // row closes that row's popup.
        if (sizeFilterPopup.isShowing()) {
            sizeFilterPopup.dismiss();
        } else {
            sizeFilterPopup.setAlignBackground(true);
            sizeFilterPopup.setOutSideTouchable(true);
            sizeFilterPopup.showPopupWindow(newFilterLayout);
        }
    }

    public final void showSortPopup() {
        if (sortFilterPopup == null) {
            sortFilterPopup = new FilteSortSelectDatepicker(this, sortFilters, new FilteSortSelectDatepicker.FilterSortListener() {
                @Override
                public void onSelect(FilterSelectBean bean, int index) {
                    // sortType −1 is the unsorted default that showRenamedFiles treats as no sort.
                    // The other ids map to 0 through 3, whose meaning lies in the presenter's
                    // applySourceFilter.
                    switch (bean.getFilterId()) {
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
                        default:
                            break;
                    }
                    applyFilters();
                }

                @Override
                public void dismiss() {

                }
            });
        }
        // 85 is Gravity.BOTTOM combined with Gravity.RIGHT. The popup is anchored to the sort icon
        // and has a transparent background.
        sortFilterPopup.setPopupGravity(85);
        if (sortFilterPopup.isShowing()) {
            sortFilterPopup.dismiss();
        } else {
            sortFilterPopup.setAlignBackground(true);
            sortFilterPopup.setOutSideTouchable(true);
            sortFilterPopup.setBackgroundColor(0);
            sortFilterPopup.showPopupWindow(findViewById(R.id.iv_sort_filter));
        }
    }

    @Override
    public void initEventAndData() {
        // The views exist before ScanListHelper receives this activity and before
        // initScanViewModel can start a scan that updates them.
        initViews();
        scanPopupController = new ScanListHelper(2, recoverType, this, (RecoverFilePresenter) mPresenter);
        initScanViewModel();
        // Without a type list from the intent, all option lists are built from fileType. With one,
        // the lists are built as well, and the first entry's id then limits the scan to its
        // extensions.
        if (ListUtils.isNullOrEmpty(typeFilters)) {
            typeFilters = new ArrayList<>();
            ScanFilterUtils.initFilters(fileType, sourceFilters, timeFilters, sizeFilters, typeFilters, sortFilters);
        } else {
            ScanFilterUtils.initFilters(fileType, sourceFilters, timeFilters, sizeFilters, typeFilters, sortFilters);
            List<String> list = new ArrayList<>();
            switch (typeFilters.get(0).getFilterId()) {
                case 2024001:
                    list.add("");
                    break;
                case 2024002:
                    list.add("doc");
                    list.add("docx");
                    break;
                case 2024003:
                    list.add("xls");
                    list.add("xlsx");
                    break;
                case 2024004:
                    list.add("ppt");
                    list.add("pptx");
                    break;
                case 2024005:
                    list.add("pdf");
                    break;
                case 2024006:
                    list.add("txt");
                    break;
                default:
                    break;
            }
            // The type is already fixed, so its filter row is hidden, and setFormats replaces the
            // format list set in initScanViewModel.
            findViewById(R.id.ll_type_filter).setVisibility(View.GONE);
            scanViewModel.setFormats(list);
        }
        // Ads are preloaded only for non-Goh users.
        if (!SimplifyUtil.checkIsGoh()) {
            RxBus.getDefault().post(new PreLoadAdEvent(this));
        }
    }

    @Override
    public void initToolbar() {
        // The scan-result ad is initialised only for non-Goh users outside check mode when the
        // completion ad is on.
        if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
            RxBus.getDefault().post(new InitScanResultAdEvent(15, this));
        }
        StatusBarUtil.setTransparent(this);
        // The intent extras are read here, so darkMode is known before changStatusDark uses it.
        getBundleData();
        changStatusDark(darkMode);
    }

    @Override
    public void inject() {
        // A presenter already in place is kept.
        if (mPresenter == null) {
            mPresenter = new RecoverFilePresenter();
        }
    }

    @Override
    public void showSharedFiles(List<FileSelectBean> selectList) {
        // Exactly one file is shared, by posting its path as a ShareFileEvent. Any other count,
        // including zero, gets the single-file toast.
        if (selectList.size() == 1) {
            RxBus.getDefault().post(new ShareFileEvent(this, selectList.get(0).getFile().getPath()));
        } else {
            showToast("仅支持分享一个文件");
        }
    }

    public final void showSourcePopup() {
        if (sourceFilterPopup == null) {
            sourceFilterPopup = new FilteOnlyOneSelectDatepicker(this, sourceFilters, new FilteOnlyOneSelectDatepicker.OnFilterSelectListener() {
                @Override
                public void onItemSelected(FilterSelectBean bean, int index) {
                    setFilterTextColor(sourceFilterText, true);
                    // Several ids map to the same fileTypeFilter value. Value 0 is the unfiltered
                    // state checked in showRenamedFiles and resets the label colour. An unknown id
                    // keeps the previous value.
                    switch (bean.getFilterId()) {
                        case 2021101:
                        case 2021111:
                        case 2021121:
                            setFilterTextColor(sourceFilterText, false);
                            fileTypeFilter = 0;
                            break;
                        case 2020112:
                        case 2021102:
                            fileTypeFilter = 1;
                            break;
                        case 2021104:
                        case 2021113:
                        case 2021126:
                            fileTypeFilter = 2;
                            break;
                        case 2021103:
                        case 2021124:
                            fileTypeFilter = 4;
                            break;
                        case 2021123:
                            fileTypeFilter = 6;
                            break;
                        case 2021122:
                            fileTypeFilter = 7;
                            break;
                        case 2021125:
                            fileTypeFilter = 9;
                            break;
                        default:
                            break;
                    }
                    applyFilters();
                    // The analytics event records the filter label's current text after the
                    // selection.
                    ZldMobclickAgent.onEventOfNeesUserId(DocRecoverListNewActivity.this, "Um_Event_Screen",
                            "Um_Key_SourceSelect", "文档_" + sourceFilterText.getText().toString());
                }

                @Override
                public void dismiss() {

                }
            });
            sourceFilterPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }
        sourceFilterPopup.setPopupGravity(80);
        if (sourceFilterPopup.isShowing()) {
            sourceFilterPopup.dismiss();
        } else {
            sourceFilterPopup.setAlignBackground(true);
            sourceFilterPopup.setOutSideTouchable(true);
            sourceFilterPopup.showPopupWindow(newFilterLayout);
        }
    }

    @Override
    public void showSelectedCount(int watchAdFreeExportNum) {
        // The argument is used as the free limit quoted in the dialog.
        showFreeExportLimit("您当前最多可免费" + actionName + watchAdFreeExportNum + "个文件");
    }

    public final void showTimePopup() {
        if (timeFilterPopup == null) {
            // Unlike the other popups, this one is built without an option list and reports either
            // a custom range or a preset id.
            timeFilterPopup = new FilteTimeSelectPopNewWindow(this, new FilteTimeSelectPopNewWindow.TimeFilterListener() {
                @Override
                public void onCustomRange(long minTime, long maxTime) {
                    setFilterTextColor(timeFilterText, true);
                    // A custom range is stored as given and leaves isAllTime unchanged.
                    filterMinTime = minTime;
                    filterMaxTime = maxTime;
                    applyFilters();
                }

                @Override
                public void onPresetSelected(int filterId) {
                    setFilterTextColor(timeFilterText, true);
                    // A single timestamp is taken, so both ends of each quick range refer to the
                    // same instant.
                    long currentTimeMillis = System.currentTimeMillis();
                    // Quick ranges count back from the current time in milliseconds: 604800000 = 7
                    // × 86400000 (7 days), 2592000000 = 30 days, 31536000000 = 365 days. Only
                    // these branches set isAllTime, which showRenamedFiles reads.
                    switch (filterId) {
                        case 2022001:
                            setFilterTextColor(timeFilterText, false);
                            filterMinTime = 0L;
                            filterMaxTime = currentTimeMillis;
                            isAllTime = true;
                            break;
                        case 2022002:
                            filterMinTime = currentTimeMillis - 604800000L;
                            filterMaxTime = currentTimeMillis;
                            isAllTime = false;
                            break;
                        case 2022003:
                            filterMinTime = currentTimeMillis - 2592000000L;
                            filterMaxTime = currentTimeMillis;
                            isAllTime = false;
                            break;
                        case 2022004:
                            filterMinTime = currentTimeMillis - 31536000000L;
                            filterMaxTime = currentTimeMillis;
                            isAllTime = false;
                            break;
                        default:
                            break;
                    }
                    applyFilters();
                }

                @Override
                public void dismiss() {

                }
            });
            timeFilterPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }
        timeFilterPopup.setPopupGravity(80);
        if (timeFilterPopup.isShowing()) {
            timeFilterPopup.dismiss();
        } else {
            timeFilterPopup.setAlignBackground(true);
            timeFilterPopup.setOutSideTouchable(true);
            timeFilterPopup.showPopupWindow(newFilterLayout);
        }
    }

    public final void showTypePopup() {
        if (typeFilterPopup == null) {
            // Built from typeFilters, which may be the list that came with the intent.
            typeFilterPopup = new FilteOnlyOneSelectDatepicker(this, typeFilters, new FilteOnlyOneSelectDatepicker.OnFilterSelectListener() {
                @Override
                public void onItemSelected(FilterSelectBean bean, int index) {
                    setFilterTextColor(typeFilterText, true);
                    // typeFilterValue holds a comma-separated list of extensions. "全部" is the
                    // unfiltered value that showRenamedFiles and resetScanView compare against.
                    switch (bean.getFilterId()) {
                        case 2024001:
                            setFilterTextColor(typeFilterText, false);
                            typeFilterValue = "全部";
                            break;
                        case 2024002:
                            typeFilterValue = "doc,docx";
                            break;
                        case 2024003:
                            typeFilterValue = "xls,xlsx";
                            break;
                        case 2024004:
                            typeFilterValue = "ppt,pptx";
                            break;
                        case 2024005:
                            typeFilterValue = "pdf";
                            break;
                        case 2024006:
                            typeFilterValue = "txt";
                            break;
                        default:
                            break;
                    }
                    applyFilters();
                }

                @Override
                public void dismiss() {

                }
            });
            typeFilterPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }
        typeFilterPopup.setPopupGravity(80);
        if (typeFilterPopup.isShowing()) {
            typeFilterPopup.dismiss();
        } else {
            typeFilterPopup.setAlignBackground(true);
            typeFilterPopup.setOutSideTouchable(true);
            typeFilterPopup.showPopupWindow(newFilterLayout);
        }
    }

    /**
     * Makes a group of checkboxes act like radio buttons. The given box is made unclickable, so
     * tapping it again cannot uncheck it, and every other box is unchecked and clickable again.
     * The given box's own checked state is not changed here.
     */
    public void setSingleChecked(CheckBox checkBox, List<CheckBox> list) {
        for (CheckBox box : list) {
            if (box == checkBox) {
                checkBox.setClickable(false);
                continue;
            }
            box.setChecked(false);
            box.setClickable(true);
        }
    }

    @Override
    public void showPageIndex(int total) {
        // The count arrives after showRefreshing has asked the presenter for it. Until then the
        // CHANGE branch leaves the progress views untouched.
        totalCount = total;
    }

    /**
     * The paths are handed over on every start, because showRefreshing may have
     * replaced scanPaths.
     */
    public void reloadScan() {
        playScanAnimation();
        scanViewModel.setScanPaths(scanPaths);
        scanViewModel.startScan();
    }

    /**
     * The scan animation is stopped only if it exists and is running. The finish animation plays
     * in either case.
     */
    public final void stopScanAnimation() {
        if (scanAnim != null && scanAnim.isAnimating()) {
            scanAnim.cancelAnimation();
        }
        playFinishAnimation();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped before any other handling.
        if (isFastRepeatClick()) {
            return;
        }
        int id = v.getId();
        // 有筛选弹窗打开时，点击筛选项以外的区域只关闭弹窗
        if (id != R.id.ll_time_filter && id != R.id.ll_source_filter && id != R.id.ll_type_filter
                && id != R.id.iv_sort_filter && id != R.id.ll_size_filter
                && id != R.id.tv_right_two && hasOpenPopup()) {
            dismissPopups();
            return;
        }
        if (id == R.id.tv_clear) {
            setFilterCleared();
        } else if (id == R.id.tv_sure) {
            applyFilters();
        } else if (id == R.id.tv_time_sure) {
            applyFilters();
        } else if (id == R.id.iv_navback || id == R.id.tv_title
                || id == R.id.iv_navback_two || id == R.id.tv_title_two) {
            handleBackPress();
        } else if (id == R.id.tv_right) {
            // Before the scan has finished, this button stops it: the animation and the scan stop,
            // and after 1 second of loading the filter UI appears and scanFinished becomes true.
            // Once finished, the same button toggles select-all instead.
            if (!scanFinished) {
                //停止扫描
                stopScanAnimation();
                scanViewModel.stopScan();
                showLoadingDialog();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        filterText.setVisibility(View.VISIBLE);
                        ViewAnimUtils.hideView(collapsingToolbar);
                        newFilterLayout.setVisibility(View.VISIBLE);
                        toolbarTwo.setVisibility(View.VISIBLE);
                        toolbar.setVisibility(View.GONE);
                        scanStatusText.setText("扫描已停止");
                        rightText.setText("全选");
                        scanFinished = true;
                        dismissLoadingDialog();
                    }
                }, 1000L);
                return;
            }
            if (ListUtils.isNullOrEmpty(adapter.getData())) {
                showToast("暂无数据");
                return;
            }
            allSelected = !allSelected;
            if (allSelected) {
                rightText.setText("全不选");
                scanViewModel.selectAll();
                // The null, 0 arguments only trigger the presenter's recount of the whole list.
                onItemChecked(null, 0);
            } else {
                rightText.setText("全选");
                scanViewModel.unselectAll();
                onItemChecked(null, 0);
            }
        } else if (id == R.id.tv_right_two || id == R.id.iv_all_select) {
            //全选
            if (ListUtils.isNullOrEmpty(adapter.getData())) {
                showToast("暂无数据");
                return;
            }
            allSelected = !allSelected;
            if (allSelected) {
                // The four named packages show select-all as an icon, so they swap the image
                // instead of the text.
                if (!getPackageName().equals("example.app.one")
                        && !getPackageName().equals("example.app.four")
                        && !getPackageName().equals("example.app.three")
                        && !getPackageName().equals("example.app.two")) {
                    rightTextTwo.setText("全不选");
                } else {
                    ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_s);
                }
                scanViewModel.selectAll();
                onItemChecked(null, 0);
                // Package example.app.three shows the batch-export tip once after a select-all.
                if (getPackageName().equals("example.app.three")
                        && (Boolean) SPCommonUtil.get("all_select_hit_doc", Boolean.TRUE)) {
                    showAllSelectTip();
                }
            } else {
                if (!getPackageName().equals("example.app.one")
                        && !getPackageName().equals("example.app.four")
                        && !getPackageName().equals("example.app.three")
                        && !getPackageName().equals("example.app.two")) {
                    rightTextTwo.setText("全选");
                } else {
                    ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_n);
                }
                scanViewModel.unselectAll();
                onItemChecked(null, 0);
            }
        } else if (id == R.id.tv_rescan || id == R.id.ll_rescan) {
            showRescanDialog();
        } else if (id == R.id.ll_recover || id == R.id.ll_recover2) {
            // The operation codes match showExportedFiles: 1 is export or recover, 2 is delete, 3 is
            // share. adTag is set after the call, so the presenter sees the tag of the previous
            // action until this line runs.
            mPresenter.processSelection(adapter.getData(), 1, freeExportNum);
            adTag = "引导弹框_文档查找列表_导出";
            ZldMobclickAgent.onEvent(this, "Um_Event_ClickExport", "Um_Key_ClickPosition",
                    "扫描页", "Um_Key_Type", "文档");
        } else if (id == R.id.ll_delete) {
            //删除
            mPresenter.processSelection(adapter.getData(), 2, freeExportNum);
            adTag = "引导弹框_文档查找列表_删除";
            ZldMobclickAgent.onEvent(this, "Um_Event_ClickDel", "Um_Key_ClickPosition",
                    "扫描页", "Um_Key_Type", "文档");
        } else if (id == R.id.ll_share) {
            //分享
            mPresenter.processSelection(adapter.getData(), 3, freeExportNum);
            adTag = "引导弹框_文档查找列表_分享";
            ZldMobclickAgent.onEvent(this, "Um_Event_ClickShare", "Um_Key_ClickPosition",
                    "扫描页", "Um_Key_Type", "文档");
        } else if (id == R.id.ll_source_filter) {
            // Every filter, sort and search control needs a non-empty scan result and otherwise
            // only shows a toast.
            if (ListUtils.isNullOrEmpty(scanViewModel.getFileList())) {
                showToast("暂无数据");
                return;
            }
            if (getPackageName().equals("example.app.two")) {
                highlightFilter(sourceFilterText, sourceFilterImage, sourceFilterLayout);
            }
            showSourcePopup();
        } else if (id == R.id.ll_time_filter) {
            if (ListUtils.isNullOrEmpty(scanViewModel.getFileList())) {
                showToast("暂无数据");
                return;
            }
            if (getPackageName().equals("example.app.two")) {
                highlightFilter(timeFilterText, timeFilterImage, timeFilterLayout);
            }
            showTimePopup();
        } else if (id == R.id.ll_size_filter) {
            if (ListUtils.isNullOrEmpty(scanViewModel.getFileList())) {
                showToast("暂无数据");
                return;
            }
            if (getPackageName().equals("example.app.two")) {
                highlightFilter(sizeFilterText, sizeFilterImage, sizeFilterLayout);
            }
            showSizePopup();
        } else if (id == R.id.ll_type_filter) {
            if (ListUtils.isNullOrEmpty(scanViewModel.getFileList())) {
                showToast("暂无数据");
                return;
            }
            showTypePopup();
        } else if (id == R.id.iv_sort_filter) {
            // 升降序
            if (ListUtils.isNullOrEmpty(scanViewModel.getFileList())) {
                showToast("暂无数据");
                return;
            }
            showSortPopup();
        } else if (id == R.id.iv_search) {
            if (ListUtils.isNullOrEmpty(scanViewModel.getFileList())) {
                showToast("暂无数据");
                return;
            }
            // The search popup gets the current full list held in selectedFiles.
            if (scanPopupController != null) {
                scanPopupController.initSearch();
                scanPopupController.showSearch(this, selectedFiles);
            }
        } else if (id == R.id.tv_go_vip) {
            // Uses whatever adTag the last export, delete or share tap left behind.
            LoginJump.jump(this, adTag);
        } else if (id == R.id.iv_hit_close) {
            // Closing the hint only hides the banner; the free allowance stays.
            hitLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // The observer was attached with observeForever, so it has to be removed here; the view
        // model and the helper are released before the base class tears down.
        scanViewModel.getScanState().removeObserver(scanObserver);
        scanViewModel.release();
        if (scanPopupController != null) {
            scanPopupController.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open search popup and clears its text; otherwise it follows
        // handleBackPress. super.onKeyDown is not called for back, so Activity's default back
        // handling does not start from this key press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (scanPopupController != null) {
                if (scanPopupController.isSearchShowing()) {
                    scanPopupController.hideSearch();
                    scanPopupController.clearSearch();
                } else {
                    handleBackPress();
                }
            } else {
                handleBackPress();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one, so getBundleData and later initFreeNumState read
        // its extras. Views and the running scan are left as they are.
        setIntent(intent);
        getBundleData();
    }

    @Override
    public void showFileType(int num) {
        // The count is stored for the delete text and forwarded to the helper before the bottom
        // bar is restyled.
        selectedCount = num;
        if (scanPopupController != null) {
            scanPopupController.updateSelectNum(num, this);
        }
        if (num <= 0) {
            selectNumText.setText("");
            selectNumText.setVisibility(View.GONE);
            selectNumText2.setVisibility(View.GONE);
            recoverText.setTextColor(getResources().getColor(R.color.text_rec_n));
            recover2Text.setTextColor(getResources().getColor(R.color.text_rec_n));
            llRecover.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            recover2Layout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            bottomShareImage.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
            bottomDeleteImage.setImageResource(R.mipmap.ic_filter_bottom_delete_unselect);
            shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            deleteText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        } else {
            selectNumText.setVisibility(View.VISIBLE);
            selectNumText2.setVisibility(View.VISIBLE);
            recoverText.setTextColor(getResources().getColor(R.color.text_rec_s));
            recover2Text.setTextColor(getResources().getColor(R.color.text_rec_s));
            selectNumText.setText("(" + num + ")");
            selectNumText2.setText("(" + num + ")");
            llRecover.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            recover2Layout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            deleteText.setTextColor(getResources().getColor(R.color.text_gray_333333));
            bottomDeleteImage.setImageResource(R.mipmap.ic_filter_bottom_delete_select);
            // 仅支持分享单个文件
            if (num > 1) {
                bottomShareImage.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
                shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            } else {
                bottomShareImage.setImageResource(R.mipmap.ic_filter_bottom_share_select);
                shareText.setTextColor(getResources().getColor(R.color.text_gray_333333));
            }
        }
    }

    @Override
    public void showFileNameAndSize(String hint, int adLocation) {
        showAdGuideDialog(hint, adLocation);
    }

    @Override
    public void showRenamedFiles(List<FileSelectBean> list) {
        // 未设置任何筛选条件时才恢复免费数量提示
        if (sortType == -1 && isAllTime && filterMinSize == 0L && filterMaxSize == -1L && fileTypeFilter == 0 && typeFilterValue.equals("全部")) {
            // For example, choosing only sortType 0 fails this check, so resetSelection removes
            // the free marking until every filter is back at its default.
            initFreeNumState();
        } else {
            resetSelection();
        }
        // An empty result shows the empty layout and updates the adapter at once; a non-empty one
        // is posted to the UI thread.
        if (ListUtils.isNullOrEmpty(list)) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            adapter.updateData(list);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            try {
                recyclerView.post(() -> setAdapterData(list));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every new result set starts with nothing selected. unselectAll plus onItemChecked sends
        // the adapter data to the presenter so it can recount the selection.
        allSelected = false;
        picNumText.setText("" + list.size());
        picNumText1.setText("" + list.size());
        if (!TextUtils.isEmpty(title)) {
            titleTextTwo.setText(title + "(" + list.size() + ")");
        }
        rightText.setText("全选");
        rightTextTwo.setText("全选");
        scanViewModel.unselectAll();
        onItemChecked(null, 0);
    }

    @Override
    public void showExportedFiles(List<FileSelectBean> selectList, int opType) {
        // opType 3 shares a single document. opType 2 deletes, but for non-Goh users outside check
        // mode, with the delete ad on and a remaining non-VIP delete count of 0 or less, the guide
        // dialog at ad location 16 appears instead. Any other opType exports, within the
        // free-count limit.
        if (opType == 3) {
            if (ListUtils.isNullOrEmpty(selectList)) {
                showToast("请先选择需要分享的文档");
                return;
            }
            if (selectList.size() == 1) {
                RxBus.getDefault().post(new ShareFileEvent(this, selectList.get(0).getFile().getPath()));
            } else {
                showToast("仅支持分享一个文档");
            }
        } else if (opType == 2) {
            if (ListUtils.isNullOrEmpty(selectList)) {
                showToast("请先选择需要删除的文档");
                return;
            }
            if (!SimplifyUtil.checkIsGoh()) {
                if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdDelete()
                        && SimplifyUtil.getNoTViPCanDeleteCount() <= 0) {
                    showAdGuideDialog("（批量删除需会员权限）", 16);
                } else {
                    showDeleteConfirm(selectList);
                }
            } else {
                showDeleteConfirm(selectList);
            }
        } else {
            if (ListUtils.isNullOrEmpty(selectList)) {
                showToast("请先选择要" + actionName + "的文档");
                return;
            }
            if (!SimplifyUtil.checkIsGoh()) {
                if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdFreeReorecover()
                        && selectList.size() > SimplifyUtil.getOneWatchAdFreeExportNum()) {
                    showFreeExportLimit("您当前最多可免费" + actionName
                            + SimplifyUtil.getOneWatchAdFreeExportNum() + "个文件");
                } else {
                    showRecoverConfirm(selectList);
                }
            } else {
                showRecoverConfirm(selectList);
            }
        }
    }

    @Override
    public void showPermissionTip() {
        // The loading dialog is built once and cannot be cancelled by the user; only
        // hideLoading closes it.
        if (filterDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_filter, null);
            filterDialog = new AlertDialog.Builder(this).setView(view).create();
            // A ColorDrawable built without arguments is transparent, so only the inflated
            // layout's own background shows.
            filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            filterDialog.setCancelable(false);
        }
        filterDialog.show();
    }

    @Override
    public void hideLoading() {
        // Nothing happens if the dialog was never built.
        if (filterDialog != null) {
            filterDialog.dismiss();
        }
    }

    @Override
    public void showPreviewFiles(List<FileSelectBean> list) {
        // Each deleted bean is removed from the adapter one by one. The title count and the empty
        // state then follow the adapter's remaining data.
        String message = "成功删除" + list.size() + "个文档";
        showFileType(0);
        for (FileSelectBean bean : list) {
            adapter.remove(bean);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTextTwo.setText(title + "(" + adapter.getData().size() + ")");
        }
        if (scanPopupController != null) {
            scanPopupController.onDeleteSuccess();
        }
        EventStatisticsUtils.getInstance().showSuccess(mActivity, 3, message, "recover_success_delete_files", list.size(), ratingDialog);
        if (ListUtils.isNullOrEmpty(adapter.getData())) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    // 根据列表滚动位置同步自定义滚动条的位置
    public final void syncScrollbar() {
        int range = recyclerView.computeVerticalScrollRange();
        int extent = recyclerView.computeVerticalScrollExtent();
        int offset = recyclerView.computeVerticalScrollOffset();
        int movable = extent - scrollbar.getHeight();
        // When the content fits in view, the thumb stays at the top. Otherwise, with a range of
        // 5000, an extent of 1000, a 100 px thumb and an offset of 2000, the thumb goes to 900 /
        // 4000 × 2000 = 450.
        if (range <= extent) {
            scrollbar.setY(0);
            return;
        }
        scrollbar.setY(movable * 1.0f / (range - extent) * offset);
    }

    @Override
    public void showEmptyState() {
    }

    @Override
    public void showNoPermission() {
    }

    @Override
    public void onItemClick(ImageInfo imageInfo, int position) {
    }

    @Override
    public AppCompatActivity getHostActivity() {
        return this;
    }

    @Override
    public void showFiles(String filepath) {
    }

    @Override
    public boolean isSingleChoice() {
        return false;
    }

    @Override
    public void dismissDialog() {
    }

    /**
     * Translates scan states into UI changes. START_SCAN switches to the scanning layout, CHANGE
     * refreshes the list and progress, and ADD_DATA is ignored. END_SCAN and STOP both switch to
     * the result layout, and CHECK redraws the whole list.
     */
    public class ScanStateObserver implements Observer<ImageScan> {
        private void updateAdapterData(List list) {
            adapter.updateData(list);
        }

        @Override
        public void onChanged(ImageScan imageScan) {
            if (imageScan.getState() == ImageScan.ImageScanState.START_SCAN) {
                filterText.setVisibility(View.GONE);
                searchImage.setVisibility(View.GONE);
                newFilterLayout.setVisibility(View.GONE);
                toolbarTwo.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                collapsingToolbar.setVisibility(View.VISIBLE);
                ViewAnimUtils.showView(collapsingToolbar);
                // Clears the view model's data when a scan starts, then shows its now-empty list.
                scanViewModel.clearData();
                scanStatusText.setText("正在扫描中");
                if (getPackageName().equals("example.app.one")) {
                    scanStatusText.setText("正在深度扫描文档...");
                }
                if (adapter != null) {
                    adapter.updateData(scanViewModel.getFileList());
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CHANGE) {
                List list = scanViewModel.getFileList();
                // selectedFiles is pointed at the view model's list, and the adapter receives that
                // list 200 ms later.
                selectedFiles = list;
                if (!ListUtils.isNullOrEmpty(list)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                if (adapter != null) {
                    recyclerView.postDelayed(() -> updateAdapterData(list), 200L);
                    picNumText.setText("" + list.size());
                    picNumText1.setText("" + list.size());
                    int scanCount = imageScan.getProgress();
                    // totalCount is set through showPageIndex after the presenter's shareFiles
                    // call. While it is still 0 the progress views are left untouched, and the
                    // division below never runs with a zero divisor.
                    if (totalCount != 0) {
                        // 扫描中进度至少显示1%，最多显示99%
                        int percent = 1;
                        // For example, 37 of 400 files gives 3700 / 400 = 9, so 9%. 2 of 400 gives
                        // 0, so 1% is shown. 400 of 400 gives 100, which is capped to 99%.
                        int current = scanCount * 100 / totalCount;
                        if (current != 0) {
                            percent = current;
                        }
                        if (percent >= 100) {
                            percent = 99;
                        }
                        progressText.setText(String.valueOf(percent));
                        progressText2.setText("已扫描到" + percent + "%");
                        scanProgressBar.setProgress(percent);
                    }
                }
            } else if (imageScan.getState() != ImageScan.ImageScanState.ADD_DATA) {
                if (imageScan.getState() == ImageScan.ImageScanState.END_SCAN) {
                    // On END_SCAN, scanFinished is set and the progress is forced to 100%, which a
                    // CHANGE state never shows.
                    scanViewModel.stopScan();
                    filterText.setVisibility(View.VISIBLE);
                    newFilterLayout.setVisibility(View.VISIBLE);
                    toolbarTwo.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    if (getPackageName().equals("example.app.three")) {
                        rightTextTwo.setAlpha(1f);
                        rightTextTwo.setClickable(true);
                        findViewById(R.id.iv_all_select).setAlpha(1f);
                        findViewById(R.id.iv_all_select).setClickable(true);
                    }
                    scanStatusText.setText("扫描完成");
                    rightText.setText("全选");
                    rightTextTwo.setText("全选");
                    scanFinished = true;
                    progressText.setText(String.valueOf(100));
                    progressText2.setText("已扫描到100%");
                    scanProgressBar.setProgress(100);
                    int size = adapter.getData().size();
                    if (!TextUtils.isEmpty(title)) {
                        titleTextTwo.setText(title + "(" + size + ")");
                    }
                    // The result prompt is shown only when shouldShowResult() allows it. Non-Goh,
                    // non-check-mode users with isShowAdRecoverComplete() get it through
                    // ShowScanResultAdEvent with the same title and tip text; everyone else gets
                    // the local dialog.
                    if (scanViewModel.shouldShowResult()) {
                        ViewAnimUtils.hideView(collapsingToolbar);
                        if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()
                                && SimplifyUtil.isShowAdRecoverComplete()) {
                            RxBus.getDefault().post(new ShowScanResultAdEvent(15,
                                    scanDoneMessage + size + "个文档", DocRecoverListNewActivity.this,
                                    scanTipMessage));
                        } else {
                            showScanResultDialog();
                        }
                    }
                    stopScanAnimation();
                    // With no files, the empty layout replaces the list and the hint is hidden.
                    // Otherwise the hint returns under the same conditions as in initViews.
                    if (ListUtils.isNullOrEmpty(scanViewModel.getFileList())) {
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        hitLayout.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        if (!SimplifyUtil.checkIsGoh() && freeExportNum > 0 && AdConfigUtil.isAdEnabled()) {
                            hitLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (imageScan.getState() == ImageScan.ImageScanState.CHECK) {
                    if (adapter != null) {
                        // Redraws every row rather than a single position.
                        adapter.notifyDataSetChanged();
                    }
                } else if (imageScan.getState() != ImageScan.ImageScanState.CLICK
                        && imageScan.getState() == ImageScan.ImageScanState.STOP) {
                    // The STOP branch leaves scanFinished and the progress views as they are; the
                    // stop path in onClick sets scanFinished itself after its delay.
                    filterText.setVisibility(View.VISIBLE);
                    newFilterLayout.setVisibility(View.VISIBLE);
                    toolbarTwo.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    if (getPackageName().equals("example.app.three")) {
                        rightTextTwo.setAlpha(1f);
                        rightTextTwo.setClickable(true);
                        findViewById(R.id.iv_all_select).setAlpha(1f);
                        findViewById(R.id.iv_all_select).setClickable(true);
                    }
                    int size = adapter.getData().size();
                    if (!TextUtils.isEmpty(title)) {
                        titleTextTwo.setText(title + "(" + size + ")");
                    }
                    stopScanAnimation();
                    if (scanViewModel.shouldShowResult()) {
                        ViewAnimUtils.hideView(collapsingToolbar);
                        if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()
                                && SimplifyUtil.isShowAdRecoverComplete()) {
                            RxBus.getDefault().post(new ShowScanResultAdEvent(15,
                                    scanDoneMessage + size + "个文档", DocRecoverListNewActivity.this,
                                    scanTipMessage));
                        } else {
                            showScanResultDialog();
                        }
                    }
                }
            }
        }
    }

    // Contract callbacks this screen has no use for.

    @Override
    public void showLoading3() {
    }

    @Override
    public void showErrorMessage(String message) {
    }

    @Override
    public void updateProgress(int progress) {
    }

    @Override
    public void onRecoverFinished() {
    }

    @Override
    public void showAllSelected(List<FileSelectBean> selectedFiles) {
    }

    @Override
    public void showSuccess() {
    }
}
