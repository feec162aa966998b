/*
 * Runs a screen that scans storage for video files, shows them in a grid, and lets the user
 * filter, select, export, delete or share them. Launch extras written by createBundle are read by
 * getBundleData, initViews wires the views and dialogs, and initScanViewModel prepares a
 * FileScanViewModel whose scan states reach ScanStateListener, which drives the progress header,
 * the list and the swap between the two toolbars. Filter popups write shared fields such as
 * sortOrder, minTime, maxSize and sourceFilterId, and applyFilter hands all of them to
 * RecoverFilePresenter, which answers through the FileSelectView callbacks such as
 * showRenamedFiles, showExportedFiles and showPreviewFiles. freeNum, the count of leading rows
 * given to the adapter as its free count, is shared by the adapter, the hint bar, the preview
 * launch and processSelection, and is zeroed or restored as filters and account state change.
 */
package cn.misatix.data.recover.core.mvp.reccover.video;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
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
import androidx.recyclerview.widget.RecyclerView;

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
import cn.misatix.data.recover.core.mvp.reccover.videopreview.VideoPreviewNewActivity;
import cn.misatix.data.chatrecoverlib.mvp.common.popwindow.FilteOnlyOneSelectDatepicker;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilteSortSelectDatepicker;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilteTimeSelectPopNewWindow;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterSelectBean;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.entity.ImageScan;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.dialog2.AdDialog;
import app.dialog2.AdDialog2;
import app.dialog2.ConfirmDialog;
import app.dialog2.ConfirmDialog2;
import app.dialog2.ConfirmDialog3;
import dialog.DeleteConfirmDialog;
import app.dialog2.GoAppStoreDialog;
import app.dialog2.PraiseDialog;

import app.common.RxBus;
import app.recover.scan.EventStatisticsUtils;
import statistics.ScanFilterUtils;
import app.context.AppContext;
import viewmodel.FileScanViewModel;
import app.listener.OnViewClickListener;
import cn.tortavan.phone.recovery.R;
import constant.FileSuffixes;
import color.ColorUtils;
import callback.CleanCallback;
import recoverdialog.ExitVipDialog;
import popup.FilterDialog;
import util.AppLinkUtil;
import app.utils.StatusBarUtil;
import tools.ViewAnimUtils;
import app.file.FileOpenUtils;
import app.ad.AdConfigUtil;
import config.LoginJump;
import file.preview.FileSelectContract;
import file.preview.RecoverFilePresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Acts as the presenter's view, as the adapter's callback for checked items, and as the single
 * click listener for every button, so onClick tells sources apart by view id.
 */
public class VideoRecoverListNewActivity extends BaseActivity<RecoverFilePresenter>
        implements FileSelectContract.FileSelectView, CleanCallback, View.OnClickListener {

    /**
     * Created once on first use and kept; showRescanDialog replaces its listener on every call.
     */
    public ConfirmDialog rescanDialog;

    /**
     * Read from key_type by getBundleData, which falls back to 0 when the key is missing, so this
     * initial 1 survives only when the intent has no extras at all. The value 0 switches
     * actionLabel to the recover wording, and the value is also passed to the preview screen and
     * to exportMediaBeans.
     */
    public int listType = 1;
    /**
     * Chooses which option lists ScanFilterUtils.setupFilters builds and is passed to
     * applySourceFilter; defaults to 3 here and in getBundleData.
     */
    public int fileType = 3;
    public boolean darkMode;
    public int sourceType;
    /**
     * Verb spliced into the action buttons, the confirm prompts, the empty-selection toast and the
     * success message; getBundleData replaces it when listType is 0.
     */
    public String actionLabel = "导出";
    /**
     * Roots handed to the view model by restartScan; showRefreshing replaces a null or empty list
     * with the external storage root before any scan starts.
     */
    public List<String> scanPaths = new ArrayList<>();
    /**
     * Registered with observeForever, so it is not bound to the activity lifecycle; bindScanData
     * removes it on both exit paths before the activity finishes.
     */
    public Observer<ImageScan> scanListener = new ScanStateListener();

    /**
     * Given to the adapter as its first data set in initViews and reassigned to the view model's
     * full file list on each CHANGE state, so it holds scanned entries, not only the checked ones.
     */
    public List<FileSelectBean> selectedFiles = new ArrayList<>();

    /**
     * Remembers which side of the collapse threshold the app bar is on, so llTopBottom changes
     * visibility once per crossing instead of on every offset event.
     */
    public boolean toolbarCollapsed = false;
    /**
     * Total reported through showPageIndex; while it stays 0, CHANGE states update the count but
     * not the percentage.
     */
    public int totalScanCount = 0;
    /**
     * False while a scan runs. It decides whether tv_right stops the scan or toggles select-all;
     * onScanStopped and END_SCAN set it, resetScanState clears it.
     */
    public boolean scanFinished = false;
    /**
     * Select-all toggle state, flipped on each press of the select-all controls and by showImages,
     * and forced back to false when a new list arrives or an export completes.
     */
    public boolean allSelected = false;

    public ImageView scrollbar;
    public PraiseDialog ratingDialog;

    public String title = null;

    public LottieAnimationView scanAnim;
    public LottieAnimationView scanFinishAnim;
    public LinearLayout llBottom;

    public TextView tvDelete, tvSourseFilter, tvSizeFilter, tvTimeFilter, tvTypeFilter, tvFilter;
    public LinearLayout llSourceFilter, llTimeFilter, llSizeFilter, llNewFilter, llRescan;
    public RelativeLayout rlToolbarTwo, rlToolbar;
    public FrameLayout frameLayoutData;
    public ImageView ivSourceFilter, ivTimeFilter, ivSizeFilter, ivTypeFilter, ivSortFilter, ivBottomShare, ivBottomDelete;
    public ViewModelProvider viewModelProvider;

    public boolean showFromFlag;
    public String childFileType;
    /**
     * sortOrder -1 and fileFormat equal to the all-formats string are the defaults that
     * resetScanState restores and that showRenamedFiles checks to tell whether any filter is
     * active.
     */
    public int sortOrder = -1;
    public String fileFormat = "全部";

    public ImageView ivNavBack;
    public TextView tvTitle, tvTitleTwo, tvRight, tvRightTwo, tvRescan, tvProgress, tvProgress2, tvSelecNum, tvSelecNum2, tvRecover, tvRecover2, tvShare;

    public TextView tvPicNum, tvPicNum1;
    public ProgressBar scanProgress;

    public LinearLayout llTopBottom, llRecover, llRecover2, llDelete2;

    public LinearLayout llContainerEmpty;

    public RecyclerView recyclerView;
    public String scanSuccessPrefix = "扫描完成，共扫描到";

    public String tipText = "如果您的视频较多，可点击右上角【筛选】按钮查找.";
    public String exitTip = "退出后再次进入需重新扫描，确认退出吗？";

    public CollapsingToolbarLayout collapsingToolbar;
    public AppBarLayout appBarLayout;
    public LinearLayout llHit;
    public TextView tvFreeNumHit, tvGoVip;

    /**
     * Non-cancelable dialog built lazily by showPermissionTip and dismissed only by hideLoading.
     */
    public Dialog filterDialog;
    /**
     * Guide key passed to the ad dialogs and LoginJump. Each press of export, delete or share
     * overwrites it, so later dialogs report the last action pressed.
     */
    public String adSource = "引导弹框_视频查找列表_导出";

    public FileScanViewModel scanViewModel;

    public boolean needRefresh = true;
    public ConfirmDialog3 batchExportDialog;
    public FilterDialog scanFinishDialog;
    public ConfirmDialog2 adDialog;

    public AdDialog hitAdDialog;

    /**
     * True while the time filter is at its unrestricted preset. showRenamedFiles reads this flag
     * rather than minTime and maxTime, since the unrestricted preset stores the current time in
     * maxTime and no fixed default can be compared.
     */
    public boolean isTimeAll = true;
    /**
     * Count of leading rows handed to the adapter as its free count, to processSelection, and to
     * the preview launch. clearSelection sets it to 0; restoreFreeNum reloads it from the intent.
     */
    public int freeNum;

    public VideoAdapter adapter;
    public ConfirmDialog exitConfirmDialog;
    public GoAppStoreDialog noticeDialog;

    public cn.misatix.app.general.module.mvp.feedback.FeedbackDialog feedbackDialog;
    public ExitVipDialog exportPhotoDialog;

    public ConfirmDialog recoverDialog;
    public DeleteConfirmDialog deleteDialog;
    public AdDialog2 adDialog2Holder;

    /**
     * All five popups are built lazily on first open and then reused; resetScanState nulls them so
     * the next open rebuilds each one from the option lists that setupFilters has just refilled.
     */
    public FilteOnlyOneSelectDatepicker sourceFilterPopup;
    public FilteOnlyOneSelectDatepicker sizeFilterPopup;
    public FilteOnlyOneSelectDatepicker typeFilterPopup;
    public FilteSortSelectDatepicker sortFilterPopup;
    public FilteTimeSelectPopNewWindow timeFilterPopup;

    /**
     * Filled by ScanFilterUtils.setupFilters for the current fileType; each popup receives its
     * list when it is constructed.
     */
    public List<FilterSelectBean> sourceFilterList = new ArrayList<>();
    public List<FilterSelectBean> dateFilterList = new ArrayList<>();
    public List<FilterSelectBean> sizeFilterList = new ArrayList<>();
    public List<FilterSelectBean> typeFilterList = new ArrayList<>();
    public List<FilterSelectBean> sortFilterList = new ArrayList<>();

    /**
     * Time window in milliseconds. maxTime is taken once when the activity object is built and
     * refreshed by resetScanState and the time presets.
     */
    public long minTime = 0L;
    public long maxTime = System.currentTimeMillis();
    /**
     * Size window in bytes; -1 is what the no-limit choices put in maxSize for an open upper end.
     */
    public long minSize = 0L;
    public long maxSize = -1L;
    /**
     * 0 is written by every reset entry of the source popup and counts as the default in
     * showRenamedFiles.
     */
    public int sourceFilterId = 0;
    /**
     * Passed unchanged to applySourceFilter as its default-path argument.
     */
    public boolean useDefaultPath = true;

    /**
     * Raw screen Y of the previous scrollbar touch event; drags are measured from it step by step,
     * not from where the finger first went down.
     */
    public float touchStartY;
    /**
     * Last count passed to showFileType; showDeleteConfirm puts it in the prompt text.
     */
    public int selectedCount;
    public TextView tvScanStatus;

    /**
     * Posted by resetScanState to run 200 ms later on tvRight's message queue.
     */
    private void setStopScanText() {
        tvRight.setText("停止扫描");
    }

    /**
     * Run through post from initViews, because getHeight returns 0 until the header has been laid
     * out.
     */
    private void updateCollapsingToolbar() {
        int collapsedHeight = collapsingToolbar.getHeight();
        ViewAnimUtils.adjustHeight(collapsedHeight);
    }

    /**
     * An empty reason shows a toast and leaves the dialog open; otherwise the dialog closes and
     * the presenter receives contact first, then reason.
     */
    private void submitFeedback(String reason, String contact) {
        if (TextUtils.isEmpty(reason)) {
            showToast("反馈内容不能为空");
            return;
        }
        feedbackDialog.dismiss();
        mPresenter.feedBackAdd(contact, reason);
    }

    /**
     * When any filter popup is showing, a tap on a row only closes the popups and opens nothing.
     */
    private void openFile(BaseQuickAdapter adapter, View view, int position) {
        if (hasOpenPopup()) {
            dismissFilterPopups();
        } else {
            FileSelectBean selectBean = (FileSelectBean) adapter.getItem(position);
            if (selectBean == null) {
                return;
            }
            // The extension is lowercased before comparing, so a file named CLIP.MP4 still opens
            // in the in-app preview; every other extension goes to FileOpenUtils.
            if (FileUtils.getFileExtension(selectBean.getFile()).toLowerCase().equals("mp4")
                    || FileUtils.getFileExtension(selectBean.getFile()).toLowerCase().equals("3gp")
                    || FileUtils.getFileExtension(selectBean.getFile()).toLowerCase().equals("avi")
            ) {
                // The last argument is true only for rows before freeNum. With freeNum 3,
                // positions 0 to 2 pass true and position 3 passes false; with freeNum 0 every row
                // passes false.
                startActivity(VideoPreviewNewActivity.class,
                        VideoPreviewNewActivity.createArguments(selectBean.getFile().getAbsolutePath(),
                                listType,
                                position < freeNum));
            } else {
                FileOpenUtils.openFile(this, selectBean.getFile());
            }
        }
    }

    /**
     * Custom drag handle for the list. Every event is consumed, and the list is disabled from
     * finger down to finger up so it does not react to the same gesture.
     */
    private boolean onScrollbarTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                touchStartY = event.getRawY();
                recyclerView.setEnabled(false);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                // The delta since the previous event scrolls the list first, then touchStartY
                // moves to the current point so the next move yields only the new increment.
                float y = event.getRawY() - touchStartY;
                scrollByDrag(y);
                touchStartY = event.getRawY();
                // Clamps the thumb inside the list. With a list 1000 px high and a 100 px thumb, a
                // target of 950 is held at 900 and a target of -20 at 0; anything in between moves
                // the thumb by the raw delta.
                float moveY = scrollbar.getY() + y;
                if (moveY + scrollbar.getMeasuredHeight() >= recyclerView.getHeight()) {
                    scrollbar.setY(recyclerView.getHeight() - scrollbar.getMeasuredHeight());
                } else if (moveY <= 0) {
                    scrollbar.setY(0);
                } else {
                    scrollbar.setY(scrollbar.getY() + y);
                }

                return true;
            }

            // Up and cancel both re-enable the list, so an interrupted drag does not leave it
            // disabled.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                recyclerView.setEnabled(true);
                return true;
            }
        }

        return true;
    }

    /**
     * Runs one second after the user stops the scan from tv_right. It swaps to the result toolbar
     * and sets scanFinished, so the next tv_right press toggles select-all instead of stopping
     * again.
     */
    private void onScanStopped() {
        dismissLoadingDialog();
        tvFilter.setVisibility(View.VISIBLE);
        ViewAnimUtils.hideView(collapsingToolbar);
        llNewFilter.setVisibility(View.VISIBLE);
        rlToolbarTwo.setVisibility(View.VISIBLE);
        rlToolbar.setVisibility(View.GONE);
        tvScanStatus.setText("扫描已停止");
        tvRight.setText("全选");
        scanFinished = true;
    }

    /**
     * Posted from showRenamedFiles so the new list reaches the adapter on a later pass of the main
     * loop.
     */
    private void refreshList(List list) {
        adapter.setData(list);
    }

    /**
     * Places the thumb in proportion to the scroll offset. Example: range 5000, extent 1000, thumb
     * 100 px gives 900 px of travel; at offset 2000 the thumb sits at 900 / 4000 * 2000 = 450.
     */
    public final void refreshScrollbar() {
        int range = recyclerView.computeVerticalScrollRange();
        int extent = recyclerView.computeVerticalScrollExtent();
        int offset = recyclerView.computeVerticalScrollOffset();
        int freeSpace = extent - scrollbar.getHeight();
        // When all content fits, range minus extent would be zero or negative, so the thumb is
        // parked at the top instead of dividing by it.
        if (range <= extent) {
            scrollbar.setY(0);
            return;
        }
        scrollbar.setY(freeSpace * 1.0f / (range - extent) * offset);
    }

    /**
     * Returns every filter field to its default, drops the popups, zeroes the progress views,
     * shows the scanning header, empties the view model's data and the selection, and dims the
     * action buttons. showRefreshing and the rescan confirm call it just before restartScan.
     */
    public final void resetScanState() {
        sourceFilterId = 0;

        minTime = 0L;
        maxTime = System.currentTimeMillis();

        minSize = 0L;
        maxSize = -1L;

        sortOrder = -1;
        fileFormat = "全部";

        sourceFilterPopup = null;
        sizeFilterPopup = null;
        typeFilterPopup = null;

        timeFilterPopup = null;
        sortFilterPopup = null;

        tvProgress.setText("0");
        tvProgress2.setText("已扫描到0%");

        scanProgress.setProgress(0);
        scanFinished = false;
        // The stop label is set 200 ms later rather than right away.
        tvRight.postDelayed(() -> setStopScanText(), 200);

        tvScanStatus.setText("正在扫描中");
        // Under one package name the scanning status uses a different wording.
        if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
            tvScanStatus.setText("正在深度扫描视频...");
        }

        scanViewModel.clearData();
        recyclerView.setVisibility(View.VISIBLE);
        llContainerEmpty.setVisibility(View.GONE);

        tvFilter.setVisibility(View.GONE);
        llNewFilter.setVisibility(View.GONE);
        rlToolbarTwo.setVisibility(View.GONE);
        rlToolbar.setVisibility(View.VISIBLE);

        collapsingToolbar.setVisibility(View.VISIBLE);
        ViewAnimUtils.showView(collapsingToolbar);

        tvRecover.setText("立即" + actionLabel);
        tvRecover2.setText("立即" + actionLabel);

        tvSelecNum.setText("");
        tvSelecNum2.setText("");
        tvSelecNum.setVisibility(View.GONE);
        tvSelecNum2.setVisibility(View.GONE);


        // A count of 0 greys out the action buttons and hides the selected-count labels.
        showFileType(0);
        scanViewModel.unselectAll();
        if (adapter != null)
            adapter.setCount(0);
        if (scanFinishDialog != null) {
            scanFinishDialog.dismiss();
        }

        // Under one package name the bottom action bar stays hidden during a scan; END_SCAN and
        // STOP make it visible again.
        if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            llBottom.setVisibility(View.GONE);
        }

        // Under one package name the select-all controls are dimmed and made unclickable while
        // scanning; END_SCAN and STOP restore full opacity and clickability.
        if (getPackageName().equals("cn.tortavan.phone.recovery")) {
            tvRightTwo.setAlpha(0.4f);
            tvRightTwo.setClickable(false);
            findViewById(R.id.iv_all_select).setAlpha(0.4f);
            findViewById(R.id.iv_all_select).setClickable(false);
        }
        markRefresh();
    }

    /**
     * Binds views, listeners, dialogs and the adapter. It reads title, freeNum and actionLabel, so
     * getBundleData must already have filled them.
     */
    public final void initViews() {
        ((TextView) findViewById(R.id.tv_unit)).setText("个");
        ((TextView) findViewById(R.id.tv_unit1)).setText("个");
        collapsingToolbar = findViewById(R.id.collapsingtoolbarLayout);
        collapsingToolbar.post(() -> updateCollapsingToolbar());
        appBarLayout = findViewById(R.id.app_bar_layout);
        rlToolbar = findViewById(R.id.rl_toolbar);
        ivNavBack = findViewById(R.id.iv_navback);
        tvTitle = findViewById(R.id.tv_title);
        tvTitleTwo = findViewById(R.id.tv_title_two);
        tvRight = findViewById(R.id.tv_right);
        tvRightTwo = findViewById(R.id.tv_right_two);
        llTopBottom = findViewById(R.id.ll_top_bottom);
        llRecover = findViewById(R.id.ll_recover);
        tvRecover = findViewById(R.id.tv_recover);
        scrollbar = findViewById(R.id.scrollbar);
        scanAnim = findViewById(R.id.lottieAnimationView);
        scanFinishAnim = findViewById(R.id.lottieAnimationView2);
        llContainerEmpty = findViewById(R.id.ll_container_empty);
        llContainerEmpty.setOnClickListener(this);
        tvScanStatus = findViewById(R.id.tv_scan_status);
        tvProgress = findViewById(R.id.tv_progress);
        tvSelecNum = findViewById(R.id.tv_selec_num);
        tvPicNum = findViewById(R.id.tv_picNum);
        tvRescan = findViewById(R.id.tv_rescan);

        tvPicNum1 = findViewById(R.id.tv_picNum1);
        llRecover2 = findViewById(R.id.ll_recover2);
        tvRecover2 = findViewById(R.id.tv_recover2);
        tvDelete = findViewById(R.id.tv_delete);
        llDelete2 = findViewById(R.id.ll_delete);
        tvProgress2 = findViewById(R.id.tv_progress2);
        tvSelecNum2 = findViewById(R.id.tv_selec_num2);
        scanProgress = findViewById(R.id.progress);

        tvDelete.setOnClickListener(this);
        findViewById(R.id.iv_search).setVisibility(View.GONE);

        tvSourseFilter = findViewById(R.id.tv_sourse_filter);
        tvSizeFilter = findViewById(R.id.tv_size_filter);
        tvTimeFilter = findViewById(R.id.tv_time_filter);
        tvTypeFilter = findViewById(R.id.tv_type_filter);
        llNewFilter = findViewById(R.id.ll_new_filter);

        rlToolbarTwo = findViewById(R.id.rl_toolbar_two);
        rlToolbarTwo.setOnClickListener(this);
        frameLayoutData = findViewById(R.id.frameLayout_data);
        frameLayoutData.setOnClickListener(this);

        ivSourceFilter = findViewById(R.id.iv_source_filter);
        llRescan = findViewById(R.id.ll_rescan);
        ivTimeFilter = findViewById(R.id.iv_time_filter);
        ivSizeFilter = findViewById(R.id.iv_size_filter);
        ivTypeFilter = findViewById(R.id.iv_type_filter);
        ivSortFilter = findViewById(R.id.iv_sort_filter);
        tvShare = findViewById(R.id.tv_share);
        ivBottomShare = findViewById(R.id.iv_bottom_share);
        ivBottomDelete = findViewById(R.id.iv_bottom_delete);
        // Share and delete start grey, the same look showFileType(0) gives for an empty selection.
        tvShare.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        tvDelete.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        tvFilter = findViewById(R.id.tv_filter);
        llSourceFilter = findViewById(R.id.ll_source_filter);
        llTimeFilter = findViewById(R.id.ll_time_filter);
        llSizeFilter = findViewById(R.id.ll_size_filter);

        llBottom = findViewById(R.id.ll_bottom);

        tvTitle.setOnClickListener(this);
        tvTitleTwo.setOnClickListener(this);
        llRescan.setOnClickListener(this);
        ivSortFilter.setOnClickListener(this);
        findViewById(R.id.ll_source_filter).setOnClickListener(this);
        findViewById(R.id.ll_time_filter).setOnClickListener(this);
        findViewById(R.id.ll_size_filter).setOnClickListener(this);
        findViewById(R.id.ll_type_filter).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.ll_delete).setOnClickListener(this);
        findViewById(R.id.iv_all_select).setOnClickListener(this);
        scanProgress.setMax(100);
        recyclerView = findViewById(R.id.recycler_view);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(title)) {
            tvTitleTwo.setText(title);
        }

        // Rating dialog used by the success screens through EventStatisticsUtils. Its listener
        // touches feedbackDialog and noticeDialog, which are assigned further down; that works
        // because the listener runs only after the user submits a rating.
        ratingDialog = new PraiseDialog(this);
        ratingDialog.setOnDialogClickListener(new PraiseDialog.PraiseListener() {
            @Override
            public void onSubmit(float rating) {
                // Routing by rating: 0 shows a toast and keeps the dialog open; 3 closes it and
                // opens feedback; 5 closes it and opens the app store prompt.
                if (rating == 0) {
                    showToast("您的鼓励是对我们最大的支持");
                } else if (rating <= 4 && rating > 0) {
                    ratingDialog.dismiss();
                    feedbackDialog.show();
                } else {
                    ratingDialog.dismiss();
                    noticeDialog.show();
                }
            }

            @Override
            public void cancel() {

            }
        });

        noticeDialog = new GoAppStoreDialog(this);
        noticeDialog.setOnDialogClickListener(new GoAppStoreDialog.GoAppStoreListener() {
            @Override
            public void onSubmit() {
                AppLinkUtil.openAppStore(mActivity);
            }

            @Override
            public void cancel() {

            }
        });
        feedbackDialog = new cn.misatix.app.general.module.mvp.feedback.FeedbackDialog(this);
        feedbackDialog.setTitle("意见反馈");
        feedbackDialog.setOnDialogClickListener((reason, contact) -> submitFeedback(reason, contact));

        tvRecover.setText("立即" + actionLabel);
        tvRecover2.setText("立即" + actionLabel);

        // The adapter reports item checks back through this activity and starts with the current
        // freeNum as its free count.
        adapter = new VideoAdapter();
        adapter.setListener(this);
        adapter.setFreeCount(freeNum);
        // Three package names use a three-column grid; all others use four columns.
        if (getPackageName().equals("cn.yunxiaozhi.data.recovery.clearer") ||
                getPackageName().equals("cn.zhilianda.photo.scanner.pro") ||
                getPackageName().equals("cn.yunzhimi.topspeed.recovery")) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        }

        recyclerView.setAdapter(adapter);
        // selectedFiles is still the empty list here; scan states later replace the adapter's
        // data.
        adapter.setNewData(selectedFiles);
        adapter.setOnItemClickListener((adapter, view, position) ->
                openFile(adapter, view, position));

        findViewById(R.id.iv_navback_two).setOnClickListener(this);
        ivNavBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvRightTwo.setOnClickListener(this);
        tvRescan.setOnClickListener(this);
        // i is the app bar's vertical offset, zero or negative; its absolute value is compared
        // with the total scroll range.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                float absI = Math.abs(i * 1.0f);
                //判断是否处于折叠状态
                if (AppUtils.getAppPackageName().equals("cn.yunzhimi.topspeed.recovery")) {
                    // Under one package name the toolbar color gains opacity as the bar collapses:
                    // offset 150 of a 300 px range gives alpha 0.5.
                    rlToolbar.setBackgroundColor(ColorUtils.changeAlpha(getResources().getColor(R.color.bg_scan_navbar), absI / appBarLayout.getTotalScrollRange()));
                }

                // Threshold is the range minus 10 px. With a 300 px range, passing 290 marks the
                // bar collapsed and shows llTopBottom; dropping below 290 hides it again. The flag
                // keeps each change from repeating on every event.
                if (!toolbarCollapsed) {
                    if (absI > appBarLayout.getTotalScrollRange() - 10) {
                        toolbarCollapsed = true;
                        llTopBottom.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (absI < appBarLayout.getTotalScrollRange() - 10) {
                        toolbarCollapsed = false;
                        llTopBottom.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        llRecover2.setClickable(false);
        llRecover.setClickable(false);
        llRecover.setOnClickListener(this);
        llRecover2.setOnClickListener(this);
        findViewById(R.id.tv_filter).setOnClickListener(this);

        // Keeps the custom thumb in step with any scroll, including scrolls started by
        // scrollByDrag.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                refreshScrollbar();
            }
        });
        scrollbar.setOnTouchListener((v, event) -> onScrollbarTouch(v, event));

        llHit = findViewById(R.id.ll_hit);
        tvFreeNumHit = findViewById(R.id.tv_free_num_hit);
        tvGoVip = findViewById(R.id.tv_go_vip);
        tvGoVip.setOnClickListener(this);

        findViewById(R.id.iv_hit_close).setOnClickListener(this);

        // The hint bar shows only when checkIsGoh is false, freeNum is positive and ads are
        // enabled; one package name swaps in a different hint wording.
        if (!SimplifyUtil.checkIsGoh() && freeNum > 0 && AdConfigUtil.isAdEnabled()) {
            llHit.setVisibility(View.VISIBLE);
            tvFreeNumHit.setText("可免费试用列表中的前" + freeNum + "个，");
            if (getPackageName().equals("cn.tortavan.phone.recovery")) {
                tvFreeNumHit.setText("可免费导出列表中的前" + freeNum + "个，");
            }
        } else {
            llHit.setVisibility(View.GONE);
        }
        // The scan animation starts here, before any scan has been requested.
        playScanAnim();
        // Per-package texts for the scan-finished prompt and the exit confirmation.
        switch (getPackageName()) {
            case "com.zlj.picture.recover.restore.master":
                scanSuccessPrefix = "已成功扫描出";
                break;
            case "cn.yunxiaozhi.photo.recovery.restore.diskdigger":
                tipText = "文件太多不好找？试试筛选功能";
                exitTip = "退出后下次进入需重新扫描， 会产生新的排序，确认退出吗？";
                break;
            case "cn.yunzhimi.topspeed.recovery":
                tipText = "能为您扫描出来的，就代表能为您找回的文件，一切以扫描结果为准";
                break;
            default:
        }

        if (getPackageName().equals("cn.yunxiaozhi.data.recovery.clearer") && SimplifyUtil.checkMode()) {
            llDelete2.setVisibility(View.GONE);
        }

        if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
            tipText = "如果您的视频较多，可点击右上角【过滤】按钮查找.";

            findViewById(R.id.collapsingtoolbarLayout).setOnClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View v) {

                }
            });
        }
        // Sets llDelete2 from checkMode alone, so for every package this line decides its final
        // visibility.
        llDelete2.setVisibility(SimplifyUtil.checkMode() ? View.GONE : View.VISIBLE);
    }

    /**
     * Presenter callback that forwards the list to the delete confirmation.
     */
    @Override
    public void showDeletedFiles(List<FileSelectBean> selectList) {
        showDeleteConfirm(selectList);
    }

    /**
     * Presenter callback that forwards the list to the export confirmation.
     */
    @Override
    public void showSelectedFiles(List<FileSelectBean> selectBeanList) {
        showRecoverConfirm(selectBeanList);
    }

    /**
     * Turns a thumb movement into a list scroll. Skipped while the RecyclerView is computing
     * layout, since scrolling is not allowed at that moment.
     */
    public final void scrollByDrag(float y) {
        if (recyclerView.isComputingLayout()) {
            return;
        }
        int range = recyclerView.computeVerticalScrollRange();
        int extend = recyclerView.computeVerticalScrollExtent();
        // Scales thumb pixels to content pixels by (range - extent) / (extent - thumb height).
        // Example: range 5000, extent 1000, thumb 100 and a 45 px drag give 4000 / 900 * 45 = 200
        // px.
        int dis = (int) ((range - extend) * 1.0f / (extend - scrollbar.getHeight()) * y);
        try {
            // c estimates how far the drag jumps in items. If getItemSize returns 250, a 200 px
            // move gives c = 3 and scrolls by pixels; a 3000 px move gives c = 48 and jumps to the
            // first visible position plus 48. Any exception, including division by a zero item
            // size, is caught and printed.
            int c = dis * 4 / adapter.getItemSize();
            if (Math.abs(c) < 40) {
                recyclerView.scrollBy(0, dis);
            } else {
                GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
                int position = manager.findFirstVisibleItemPosition();
                recyclerView.scrollToPosition(position + c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null popups count as closed; if any popup reports true from isShowing(), the whole check is true.
     */
    public final boolean hasOpenPopup() {
        boolean hasOpenTime = timeFilterPopup != null ? timeFilterPopup.isShowing() : false;
        boolean hasOpenSource = sourceFilterPopup != null ? sourceFilterPopup.isShowing() : false;
        boolean hasOpenSize = sizeFilterPopup != null ? sizeFilterPopup.isShowing() : false;
        boolean hasOpenType = typeFilterPopup != null ? typeFilterPopup.isShowing() : false;
        boolean hasOpenSort = sortFilterPopup != null ? sortFilterPopup.isShowing() : false;
        if (hasOpenTime) {
            return true;
        }
        if (hasOpenSource) {
            return true;
        }
        if (hasOpenSize) {
            return true;
        }
        if (hasOpenType) {
            return true;
        }
        if (hasOpenSort) {
            return true;
        }
        return false;
    }

    /**
     * Closes whichever filter popups are showing; null popups are skipped.
     */
    public final void dismissFilterPopups() {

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
     * Sends the full scanned list and every current filter field to the presenter with a loading
     * indicator. showRenamedFiles is the callback that later compares these same fields with their
     * defaults when a list arrives.
     */
    public final void applyFilter() {
        showLoading();
        mPresenter.applySourceFilter(scanViewModel.getFileList(), sortOrder, minTime, maxTime, minSize, maxSize,
                fileFormat, useDefaultPath, fileType, sourceFilterId);
    }

    /**
     * Filter lists are built before initViews and the view model comes last, because
     * initScanViewModel can start a scan through showRefreshing, which uses the views. The ad
     * preload event is posted only when checkIsGoh is false.
     */
    @Override
    public void initEventAndData() {
        ScanFilterUtils.setupFilters(fileType, sourceFilterList, dateFilterList, sizeFilterList, typeFilterList, sortFilterList);
        initViews();
        initScanViewModel();
        if (!SimplifyUtil.checkIsGoh()) {
            RxBus.getDefault().post(new PreLoadAdEvent(VideoRecoverListNewActivity.this));
        }
    }

    /**
     * The observer is attached before init, and the scan type and formats are set before any scan
     * can start from showRefreshing.
     */
    public final void initScanViewModel() {
        viewModelProvider = ViewModelProviders.of(this, new FileScanViewModel.FileScanViewModelFactory(AppContext.getInstance()));
        scanViewModel = viewModelProvider.get(FileScanViewModel.class);
        scanViewModel.getScanState().observeForever(scanListener);
        scanViewModel.init();
        scanViewModel.setScanType("video", childFileType);
        List<String> list = new ArrayList<>();
        // When the configured format equals the all-formats string, every suffix in
        // FileSuffixes.VIDEO_FORMATS is scanned; otherwise only that one format, lowercased.
        if (SimplifySetConfigUtil.getScanerVideoForamt().equals("全部")) {
            list.addAll(ArrayUtils.asList(FileSuffixes.VIDEO_FORMATS));
        } else {
            list.add(SimplifySetConfigUtil.getScanerVideoForamt().toLowerCase());
        }
        scanViewModel.setFormats(list);
        // With storage permission the scan starts at once through showRefreshing; without it the
        // presenter's refreshFiles is called.
        if (FileOpenUtils.hasStoragePermission()) {
            showRefreshing();
        } else {
            mPresenter.refreshFiles();
        }
    }

    /**
     * Back key presses go to handleBackPress, which decides whether to leave.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBackPress();
            // super.onKeyDown is not called for back, so the default handling that would close the
            // activity does not start; only the dialogs opened by handleBackPress can finish it.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_list;
    }

    /**
     * setIntent makes later getIntent calls, such as the one in restoreFreeNum, read the new
     * intent's extras.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getBundleData();
    }

    /**
     * Reads the launch extras here, then applies darkMode to the status bar. The result-ad init
     * event is posted only when checkIsGoh and checkMode are false and isShowAdRecoverComplete is
     * true.
     */
    @Override
    public void initToolbar() {
        if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
            RxBus.getDefault().post(new InitScanResultAdEvent(15, VideoRecoverListNewActivity.this));
        }
        StatusBarUtil.setTranslucent(this);
        getBundleData();
        changStatusDark(darkMode);
    }

    /**
     * Creates the presenter only if none was supplied.
     */
    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new RecoverFilePresenter();
        }
    }

    /**
     * Central click handler. Rapid repeat clicks are ignored first.
     */
    @Override
    public void onClick(View v) {
        if (isFastRepeatClick()) return;
        // While a popup is open, a click anywhere except the filter buttons and tv_right_two only
        // closes the popups. A filter button click falls through, so its show method can toggle
        // its own popup.
        if (v.getId() != R.id.ll_time_filter &&
                v.getId() != R.id.ll_source_filter &&
                v.getId() != R.id.ll_type_filter &&
                v.getId() != R.id.iv_sort_filter &&
                v.getId() != R.id.ll_size_filter &&
                v.getId() != R.id.tv_right_two && hasOpenPopup()) {
            dismissFilterPopups();
        } else {
            if (v.getId() == R.id.iv_navback || v.getId() == R.id.tv_title || v.getId() == R.id.iv_navback_two || v.getId() == R.id.tv_title_two) {
                handleBackPress();
            } else if (v.getId() == R.id.tv_right) {
                // During a scan tv_right stops it: the finish animation plays, the view model
                // stops, and onScanStopped switches the toolbar one second later behind a loading
                // dialog.
                if (!scanFinished) {
                    finishScanAnim();
                    scanViewModel.stopScan();
                    showLoadingDialog();
                    new Handler().postDelayed(() -> onScanStopped(), 1000);
                } else if (ListUtils.isNullOrEmpty(adapter.getData())) {
                    showToast("暂无数据");
                } else {
                    // After the scan tv_right toggles select-all; onItemChecked(null, 0) has the
                    // presenter recount the selection so the buttons and counts update.
                    allSelected = !allSelected;
                    if (allSelected) {
                        if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
                            ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_s);
                        } else {
                            tvRightTwo.setText("全不选");
                        }
                        scanViewModel.selectAll();
                        onItemChecked(null, 0);
                    } else {
                        if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
                            ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_n);
                        } else {

                            tvRightTwo.setText("全选");
                        }
                        scanViewModel.unselectAll();
                        onItemChecked(null, 0);
                    }
                }
            } else if (v.getId() == R.id.tv_right_two || v.getId() == R.id.iv_all_select) {
                if (ListUtils.isNullOrEmpty(adapter.getData())) {
                    showToast("暂无数据");
                } else {
                    allSelected = !allSelected;
                    if (allSelected) {
                        if (getPackageName().equals("cn.zhilianda.photo.scanner.pro") ||
                                getPackageName().equals("cn.yunzhimi.topspeed.recovery") ||
                                getPackageName().equals("cn.tortavan.phone.recovery")
                                || getPackageName().equals("com.zlj.picture.recover.restore.master")) {
                            ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_s);
                        } else {
                            tvRightTwo.setText("全不选");
                        }
                        scanViewModel.selectAll();
                        onItemChecked(null, 0);

                        // Under one package name the batch hint appears on select-all until
                        // showSelectAllHint stores false under all_select_hit_video, so it shows
                        // once per install unless the stored value is reset.
                        if (getPackageName().equals("cn.tortavan.phone.recovery")) {
                            boolean is_show = (Boolean) SPCommonUtil.get("all_select_hit_video", Boolean.TRUE);
                            if (is_show) {
                                showSelectAllHint();
                            }
                        }
                    } else {
                        if (getPackageName().equals("cn.zhilianda.photo.scanner.pro") ||
                                getPackageName().equals("cn.yunzhimi.topspeed.recovery") ||
                                getPackageName().equals("cn.tortavan.phone.recovery")
                                || getPackageName().equals("com.zlj.picture.recover.restore.master")) {
                            ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_n);
                        } else {
                            tvRightTwo.setText("全选");
                        }
                        scanViewModel.unselectAll();
                        onItemChecked(null, 0);
                    }
                }
            } else if (v.getId() == R.id.tv_rescan || v.getId() == R.id.ll_rescan) {
                showRescanDialog();
            } else if (v.getId() == R.id.ll_recover || v.getId() == R.id.ll_recover2) {
                // The action codes 1, 2 and 3 are the same codes showExportedFiles branches on: 2
                // delete, 3 share, anything else export. adSource picks the guide key for the ad
                // dialogs that may follow.
                mPresenter.processSelection(adapter.getData(), 1, freeNum);
                adSource = "引导弹框_视频查找列表_导出";
                ZldMobclickAgent.onEvent(this, "Um_Event_ClickExport", "Um_Key_ClickPosition", "扫描页", "Um_Key_Type", "视频");
            } else if (v.getId() == R.id.ll_delete) {
                mPresenter.processSelection(adapter.getData(), 2, freeNum);
                adSource = "引导弹框_视频查找列表_删除";
                ZldMobclickAgent.onEvent(this, "Um_Event_ClickDel", "Um_Key_ClickPosition", "扫描页", "Um_Key_Type", "视频");
            } else if (v.getId() == R.id.ll_share) {
                mPresenter.processSelection(adapter.getData(), 3, freeNum);
                adSource = "引导弹框_视频查找列表_分享";
                ZldMobclickAgent.onEvent(this, "Um_Event_ClickShare", "Um_Key_ClickPosition", "扫描页", "Um_Key_Type", "视频");
            } else if (v.getId() == R.id.ll_source_filter) {
                // Each filter opens only once the scan has produced at least one file; otherwise a
                // toast appears.
                if (ListUtils.isNullOrEmpty(scanViewModel.getFileList())) {
                    showToast("暂无数据");
                } else {
                    // Under one package name the pressed filter cell is highlighted before its
                    // popup opens.
                    if (getPackageName().equals("com.zlj.picture.recover.restore.master"))
                        highlightFilter(tvSourseFilter, ivSourceFilter, llSourceFilter);
                    showSourceFilter();
                }
            } else if (v.getId() == R.id.ll_time_filter) {
                if (ListUtils.isNullOrEmpty(scanViewModel.getFileList())) {
                    showToast("暂无数据");
                } else {
                    if (getPackageName().equals("com.zlj.picture.recover.restore.master"))
                        highlightFilter(tvTimeFilter, ivTimeFilter, llTimeFilter);
                    showTimeFilter();
                }
            } else if (v.getId() == R.id.ll_size_filter) {
                if (ListUtils.isNullOrEmpty(scanViewModel.getFileList())) {
                    showToast("暂无数据");
                } else {
                    if (getPackageName().equals("com.zlj.picture.recover.restore.master"))
                        highlightFilter(tvSizeFilter, ivSizeFilter, llSizeFilter);
                    showSizeFilter();
                }
            } else if (v.getId() == R.id.ll_type_filter) {
                if (ListUtils.isNullOrEmpty(scanViewModel.getFileList())) {
                    showToast("暂无数据");
                } else {
                    showTypeFilter();
                }
            } else if (v.getId() == R.id.iv_sort_filter) {
                if (ListUtils.isNullOrEmpty(scanViewModel.getFileList())) {
                    showToast("暂无数据");
                } else {
                    showSortFilter();
                }
            } else if (v.getId() == R.id.tv_go_vip) {
                LoginJump.jump(this, adSource);
            } else if (v.getId() == R.id.iv_hit_close) {
                llHit.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The confirm path resets all scan and filter state, clears the filter label colors, rebuilds
     * the option lists and starts a new scan from the same scanPaths.
     */
    public final void showRescanDialog() {
        if (rescanDialog == null) {
            rescanDialog = new ConfirmDialog(mActivity, "您确认重新扫描吗？", "取消", "确认");
        }
        rescanDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                rescanDialog.dismiss();
                // The result-ad init event is posted before the new scan, under the same
                // conditions as in initToolbar.
                if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
                    RxBus.getDefault().post(new InitScanResultAdEvent(15, VideoRecoverListNewActivity.this));
                }
                resetScanState();
                setTextSelectedColor(tvSizeFilter, false);
                setTextSelectedColor(tvTimeFilter, false);
                setTextSelectedColor(tvSourseFilter, false);
                setTextSelectedColor(tvTypeFilter, false);
                ScanFilterUtils.setupFilters(fileType, sourceFilterList, dateFilterList, sizeFilterList, typeFilterList, sortFilterList);
                playScanAnim();
                restartScan();
            }

            @Override
            public void onCancel() {
                rescanDialog.dismiss();
            }
        });
        rescanDialog.show();
    }

    public final void markRefresh() {
        needRefresh = true;
    }

    /**
     * Five package names get the ExitVipDialog flow; all others close any open popups and ask with
     * exitConfirmDialog. Both routes first set the window back to full opacity.
     */
    public final void handleBackPress() {
        if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")
                || getPackageName().equals("cn.yunzhimi.topspeed.recovery")
                || getPackageName().equals("cn.tortavan.phone.recovery")
                || getPackageName().equals("com.zlj.picture.recover.restore.master")) {

            showPhotoExitDialog();

        } else {
            if (getPackageName().equals("cn.yunxiaozhi.photo.recovery.restore.diskdigger")) {
                showPhotoExitDialog();
            } else {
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
                // Reused once created; the listener is replaced on every back press.
                if (exitConfirmDialog == null) {
                    exitConfirmDialog = new ConfirmDialog(mActivity, exitTip,
                            "取消", "确认");
                }
                exitConfirmDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        exitConfirmDialog.dismiss();
                        // The ad shown on exit depends on sourceType: 1 posts 6, 3 posts 8, any
                        // other value posts 7. Nothing is posted when checkIsGoh or checkMode is
                        // true.
                        if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                            if (sourceType == 1) {
                                RxBus.getDefault().post(new ShowAdEvent(6, "recover_video"));
                            } else if (sourceType == 3) {
                                RxBus.getDefault().post(new ShowAdEvent(8, "recover_video"));
                            } else {
                                RxBus.getDefault().post(new ShowAdEvent(7, "recover_video"));
                            }
                        }
                        // Stops the scan before finish so it does not keep running for a closed
                        // screen.
                        bindScanData();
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
    }

    /**
     * The observer is detached before stopScan, so any state the view model publishes while
     * stopping no longer reaches ScanStateListener while the activity closes.
     */
    public final void bindScanData() {
        scanViewModel.getScanState().removeObserver(scanListener);
        scanViewModel.stopScan();
    }

    /**
     * The view model is released before the base class tears the activity down.
     */
    @Override
    public void onDestroy() {
        scanViewModel.release();
        super.onDestroy();
    }

    /**
     * Sharing goes ahead only for exactly one file; an empty list or several files both get the
     * same toast.
     */
    @Override
    public void showSharedFiles(List<FileSelectBean> fileList) {
        if (fileList.size() == 1) {
            RxBus.getDefault().post(new ShareFileEvent(this, fileList.get(0).getFile().getPath()));
        } else {
            showToast("仅支持分享一个文件");
        }
    }

    /**
     * Stored so CHANGE states can turn their progress count into a percentage.
     */
    @Override
    public void showPageIndex(int totalScan) {
        totalScanCount = totalScan;
    }

    @Override
    public void showFiles(List<FileSelectBean> fileList) {

    }

    /**
     * When checkIsGoh becomes true, the free-row limit and hint bar are dropped.
     */
    @Override
    public void refreshUserInfo() {
        if (SimplifyUtil.checkIsGoh()) {
            clearSelection();
        }
    }

    /**
     * Despite its name this leaves checked rows alone: it zeroes freeNum, tells the adapter,
     * redraws the rows that were free, and hides the hint bar.
     */
    public final void clearSelection() {
        // The old value is kept so exactly those leading rows are redrawn; with freeNum 3, rows 0
        // to 2 are refreshed.
        int freeNumForGo = freeNum;
        freeNum = 0;
        adapter.setFreeCount(0);
        for (int i = 0; i < freeNumForGo; i++) {
            adapter.notifyItemChanged(i);
        }
        llHit.setVisibility(View.GONE);
    }

    @Override
    public void showSuccess() {

    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void showFiles(String filepath) {

    }

    /**
     * Multiple selection is allowed.
     */
    @Override
    public boolean isSingleChoice() {
        return false;
    }

    @Override
    public void onFeedbackSuccess() {
        showToast("非常感谢您的反馈，我们将努力改善！");
    }

    /**
     * Tells the user how many files can be handled for free; the count comes from the presenter.
     */
    @Override
    public void showSelectedCount(int maxSelected) {
        showFreeExportDialog("您当前最多可免费" + actionLabel + maxSelected + "个文件");
    }

    @Override
    public void onItemClick(ImageInfo fileSelectBean, int position) {

    }

    /**
     * Any checkbox change has the presenter recount across the whole adapter list, not just the
     * changed row.
     */
    @Override
    public void onItemChecked(ImageInfo fileSelectBean, int position) {
        mPresenter.countSelectedFiles(adapter.getData());
    }

    @Override
    public void onFileItemChanged(FileSelectBean fileSelectBean, int position) {
        mPresenter.countSelectedFiles(adapter.getData());
    }

    /**
     * Flips the select-all state and sets both toolbars' labels to match.
     */
    @Override
    public void showImages(List<ImageInfo> list) {
        allSelected = !allSelected;
        if (allSelected) {
            tvRight.setText("全不选");
            tvRightTwo.setText("全不选");
        } else {
            tvRight.setText("全选");
            tvRightTwo.setText("全选");
        }
    }

    /**
     * Receives the selected count and restyles the action bar; the value is kept in selectedCount
     * for the delete prompt.
     */
    @Override
    public void showFileType(int type) {
        selectedCount = type;
        // Zero or a negative count clears the count labels and sets every action to its unselected
        // look.
        if (type <= 0) {
            tvSelecNum.setText("");
            tvSelecNum.setVisibility(View.GONE);
            tvSelecNum2.setVisibility(View.GONE);
            tvRecover.setTextColor(getResources().getColor(R.color.text_rec_n));
            tvRecover2.setTextColor(getResources().getColor(R.color.text_rec_n));
            llRecover.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            llRecover2.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            ivBottomShare.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
            ivBottomDelete.setImageResource(R.mipmap.ic_filter_bottom_delete_unselect);
            tvDelete.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            tvShare.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        } else {
            tvSelecNum.setVisibility(View.VISIBLE);
            tvSelecNum2.setVisibility(View.VISIBLE);
            tvRecover.setTextColor(getResources().getColor(R.color.text_rec_s));
            tvRecover2.setTextColor(getResources().getColor(R.color.text_rec_s));

            tvSelecNum.setText("(" + type + ")");
            tvSelecNum2.setText("(" + type + ")");
            llRecover.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            llRecover2.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            tvDelete.setTextColor(getResources().getColor(R.color.text_gray_333333));
            ivBottomDelete.setImageResource(R.mipmap.ic_filter_bottom_delete_select);
            // Share handles exactly one file, so it looks enabled only when the count is 1; two or
            // more grey it out even though export and delete stay active.
            if (type > 1) {
                ivBottomShare.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
                tvShare.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            } else {
                ivBottomShare.setImageResource(R.mipmap.ic_filter_bottom_share_select);
                tvShare.setTextColor(getResources().getColor(R.color.text_gray_333333));
            }
        }
    }

    @Override
    public void showFileNameAndSize(String hint, int adType) {
        showAdDialog(hint, adType);
    }

    /**
     * Handles a new list, the callback that checks the filter fields. With every filter at its
     * default the free rows are restored from the intent; with any filter active freeNum drops to
     * 0.
     */
    @Override
    public void showRenamedFiles(List<FileSelectBean> fileList) {
        if (sortOrder == -1
                && isTimeAll
                && minSize == 0L
                && maxSize == -1L
                && sourceFilterId == 0
                && fileFormat.equals("全部")) {
            restoreFreeNum();
        } else {
            clearSelection();
        }

        // An empty or null result shows the empty-state view and passes the result to the adapter
        // directly.
        if (ListUtils.isNullOrEmpty(fileList)) {
            recyclerView.setVisibility(View.GONE);
            llContainerEmpty.setVisibility(View.VISIBLE);
            adapter.setData(fileList);
        } else {
            llContainerEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            try {
                // A non-empty list is posted to the RecyclerView, so the count labels below update
                // before the grid does.
                recyclerView.post(() -> refreshList(fileList));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A new list always starts with nothing selected: labels go back to select-all, the view
        // model clears selection, and the presenter recounts.
        allSelected = false;
        tvPicNum.setText(fileList.size() + "");
        tvPicNum1.setText(fileList.size() + "");
        if (!TextUtils.isEmpty(title)) {
            tvTitleTwo.setText(title + "(" + fileList.size() + ")");
        }
        tvRight.setText("全选");
        tvRightTwo.setText("全选");
        scanViewModel.unselectAll();
        onItemChecked(null, 0);
    }

    /**
     * Reloads freeNum from key_free_num, or 0 when checkIsGoh is true, redraws those rows, then
     * shows the hint bar only under the same three conditions initViews uses.
     */
    public final void restoreFreeNum() {
        freeNum = getIntent().getIntExtra("key_free_num", 0);
        if (SimplifyUtil.checkIsGoh()) {
            freeNum = 0;
        }
        adapter.setFreeCount(freeNum);
        for (int i = 0; i < freeNum; i++) {
            adapter.notifyItemChanged(i);
        }
        llHit.setVisibility(View.VISIBLE);

        if (!SimplifyUtil.checkIsGoh() && freeNum > 0 && AdConfigUtil.isAdEnabled()) {
            llHit.setVisibility(View.VISIBLE);
            tvFreeNumHit.setText("可免费试用列表中的前" + freeNum + "个，");
            if (getPackageName().equals("cn.tortavan.phone.recovery")) {

                tvFreeNumHit.setText("可免费导出列表中的前" + freeNum + "个，");
            }
        } else {
            llHit.setVisibility(View.GONE);
        }
    }

    /**
     * Type filter popup; choosing an entry sets fileFormat and refilters at once.
     */
    public final void showTypeFilter() {
        if (typeFilterPopup == null) {
            typeFilterPopup = new FilteOnlyOneSelectDatepicker(VideoRecoverListNewActivity.this, typeFilterList, new FilteOnlyOneSelectDatepicker.OnFilterSelectListener() {
                @Override
                public void onItemSelected(FilterSelectBean filterSelectBean, int position) {
                    // The label is marked active first; the reset entry 2026001 switches it back
                    // and restores the all-formats string.
                    setTextSelectedColor(tvTypeFilter, true);
                    switch (filterSelectBean.getFilterId()) {
                        case 2026001:
                            setTextSelectedColor(tvTypeFilter, false);
                            fileFormat = "全部";
                            break;
                        case 2026002:
                            fileFormat = "mp4";
                            break;
                        case 2026003:
                            fileFormat = "avi";
                            break;
                        case 2026004:
                            fileFormat = "flv";
                            break;
                        case 2026005:
                            fileFormat = "wmv";
                            break;
                        case 2026006:
                            fileFormat = "mov";
                            break;
                        default:
                            break;
                    }
                    // Runs for every pick, including ids no case matches, in which case fileFormat
                    // keeps its previous value.
                    applyFilter();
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
        // Pressing the button while the popup is showing closes it, so the same button toggles it.
        typeFilterPopup.setPopupGravity(Gravity.BOTTOM);
        if (typeFilterPopup.isShowing()) {
            typeFilterPopup.dismiss();
        } else {
            typeFilterPopup.setAlignBackground(true);
            typeFilterPopup.setOutSideTouchable(true);
            typeFilterPopup.showPopupWindow(llNewFilter);
        }
    }

    /**
     * Size filter popup; 2021061 clears the window, other entries set it in bytes.
     */
    public final void showSizeFilter() {
        if (sizeFilterPopup == null) {
            sizeFilterPopup = new FilteOnlyOneSelectDatepicker(this, sizeFilterList, new FilteOnlyOneSelectDatepicker.OnFilterSelectListener() {
                @Override
                public void onItemSelected(FilterSelectBean filterSelectBean, int position) {
                    setTextSelectedColor(tvSizeFilter, true);
                    switch (filterSelectBean.getFilterId()) {
                        case 2021061:
                            setTextSelectedColor(tvSizeFilter, false);
                            minSize = 0;
                            maxSize = -1;
                            break;
                        case 2021072:
                            minSize = 0;
                            // 5 * 1024 * 1024 = 5,242,880 bytes, and 20 * 1024 * 1024 =
                            // 20,971,520; both fit in an int before widening to long.
                            maxSize = 5 * 1024 * 1024;
                            break;
                        case 2021073:
                            minSize = 5 * 1024 * 1024;
                            maxSize = 20 * 1024 * 1024;
                            break;
                        case 2021074:
                            minSize = 20 * 1024 * 1024;
                            maxSize = -1;
                            break;
                        default:
                            break;
                    }
                    applyFilter();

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
        sizeFilterPopup.setPopupGravity(Gravity.BOTTOM);
        if (sizeFilterPopup.isShowing()) {
            sizeFilterPopup.dismiss();
        } else {
            sizeFilterPopup.setAlignBackground(true);
            sizeFilterPopup.setOutSideTouchable(true);
            sizeFilterPopup.showPopupWindow(llNewFilter);
        }
    }

    /**
     * Sort popup. Entries map to sortOrder -1 through 3; -1 is the default that resetScanState
     * restores and showRenamedFiles checks. The sort label is never colored.
     */
    public final void showSortFilter() {
        if (sortFilterPopup == null) {
            sortFilterPopup = new FilteSortSelectDatepicker(this, sortFilterList, new FilteSortSelectDatepicker.FilterSortListener() {
                @Override
                public void onSelect(FilterSelectBean filterSelectBean, int position) {
                    switch (filterSelectBean.getFilterId()) {
                        case 2023001:
                            sortOrder = -1;
                            break;
                        case 2023002:
                            sortOrder = 0;
                            break;
                        case 2023003:
                            sortOrder = 1;
                            break;
                        case 2023004:
                            sortOrder = 2;
                            break;
                        case 2023005:
                            sortOrder = 3;
                            break;
                        default:
                            break;
                    }
                    applyFilter();
                }

                @Override
                public void dismiss() {

                }
            });
            sortFilterPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });

        }
        // Anchored under the sort icon at the right edge with a transparent background, unlike the
        // others, which hang below the whole filter bar.
        sortFilterPopup.setPopupGravity(Gravity.BOTTOM | Gravity.RIGHT);
        if (sortFilterPopup.isShowing()) {
            sortFilterPopup.dismiss();
        } else {
            sortFilterPopup.setAlignBackground(true);
            sortFilterPopup.setOutSideTouchable(true);
            sortFilterPopup.setBackgroundColor(0);
            sortFilterPopup.showPopupWindow(findViewById(R.id.iv_sort_filter));
        }
    }

    /**
     * Time filter popup with a custom range callback and preset ranges.
     */
    public final void showTimeFilter() {
        if (timeFilterPopup == null) {
            timeFilterPopup = new FilteTimeSelectPopNewWindow(this, new FilteTimeSelectPopNewWindow.TimeFilterListener() {
                @Override
                public void onCustomRange(long start, long end) {
                    setTextSelectedColor(tvTimeFilter, true);
                    minTime = start;
                    maxTime = end;
                    applyFilter();

                }

                @Override
                public void onPresetSelected(int timeRange) {
                    setTextSelectedColor(tvTimeFilter, true);
                    // Each preset ends at the moment of selection, not at the time the screen
                    // opened.
                    long currentTime = System.currentTimeMillis();
                    switch (timeRange) {
                        case 2022001:
                            //不限
                            setTextSelectedColor(tvTimeFilter, false);
                            minTime = 0;
                            maxTime = currentTime;
                            isTimeAll = true;
                            break;
                        case 2022002:
                            //近7天
                            minTime = currentTime - 7 * 24 * 60 * 60 * 1000;
                            maxTime = currentTime;
                            isTimeAll = false;
                            break;
                        case 2022003:
                            //近1月
                            minTime = currentTime - 30 * 24 * 60 * 60 * 1000L;
                            maxTime = currentTime;
                            isTimeAll = false;
                            break;
                        case 2022004:
                            //近1年
                            minTime = currentTime - 365 * 24 * 60 * 60 * 1000L;
                            maxTime = currentTime;
                            isTimeAll = false;
                            break;
                        default:

                            break;
                    }

                    applyFilter();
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
        timeFilterPopup.setPopupGravity(Gravity.BOTTOM);
        if (timeFilterPopup.isShowing()) {
            timeFilterPopup.dismiss();
        } else {
            timeFilterPopup.setAlignBackground(true);
            timeFilterPopup.setOutSideTouchable(true);
            timeFilterPopup.showPopupWindow(llNewFilter);
        }
    }

    /**
     * Colors a filter label as active or inactive; under one package name the label keeps its
     * color, since highlightFilter styles that build instead.
     */
    public final void setTextSelectedColor(TextView textView, boolean isSelected) {
        if (!getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            if (isSelected) {
                //选中
                textView.setTextColor(getResources().getColor(R.color.text_piceker_select));

            } else {
                //未选中
                textView.setTextColor(getResources().getColor(R.color.text_piceker_unselect));
            }
        }
    }

    /**
     * Source filter popup. Its ids form three groups, each with a reset entry (2021131, 2021141,
     * 2021151) that writes 0 and clears the label color; other entries map to values from 1 to 9,
     * and several ids share the same value.
     */
    public final void showSourceFilter() {
        if (sourceFilterPopup == null) {
            sourceFilterPopup = new FilteOnlyOneSelectDatepicker(this, sourceFilterList, new FilteOnlyOneSelectDatepicker.OnFilterSelectListener() {
                @Override
                public void onItemSelected(FilterSelectBean filterSelectBean, int position) {
                    setTextSelectedColor(tvSourseFilter, true);
                    switch (filterSelectBean.getFilterId()) {
                        case 2021131:
                            setTextSelectedColor(tvSourseFilter, false);
                            sourceFilterId = 0;
                            break;
                        case 2021132:
                            sourceFilterId = 1;
                            break;
                        case 2021133:
                            sourceFilterId = 3;
                            break;
                        case 2021134:
                            sourceFilterId = 4;
                            break;
                        case 2021135:
                            sourceFilterId = 2;
                            break;
                        case 2021141:
                            setTextSelectedColor(tvSourseFilter, false);
                            sourceFilterId = 0;
                            break;
                        case 2021142:
                            sourceFilterId = 1;
                            break;
                        case 2021143:
                            sourceFilterId = 5;
                            break;
                        case 2021144:
                            sourceFilterId = 2;
                            break;
                        case 2021151:
                            setTextSelectedColor(tvSourseFilter, false);
                            sourceFilterId = 0;
                            break;
                        case 2021152:
                            sourceFilterId = 7;
                            break;
                        case 2021153:
                            sourceFilterId = 6;
                            break;
                        case 2021154:
                            sourceFilterId = 4;
                            break;
                        case 2021155:
                            sourceFilterId = 9;
                            break;
                        case 2021156:
                            sourceFilterId = 2;
                            break;
                        default:
                            break;
                    }
                    applyFilter();

                    // The analytics value is built from the source label's current text.
                    ZldMobclickAgent.onEventOfNeesUserId(VideoRecoverListNewActivity.this, "Um_Event_Screen", "Um_Key_SourceSelect", "视频_" + tvSourseFilter.getText().toString());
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
        sourceFilterPopup.setPopupGravity(Gravity.BOTTOM);
        if (sourceFilterPopup.isShowing()) {
            sourceFilterPopup.dismiss();
        } else {
            sourceFilterPopup.setAlignBackground(true);
            sourceFilterPopup.setOutSideTouchable(true);
            sourceFilterPopup.showPopupWindow(llNewFilter);
        }
    }

    /**
     * Clears the source, time and size cells to their idle look, then paints only the pressed cell
     * as selected, so one cell is highlighted at a time.
     */
    public final void highlightFilter(TextView selfText, ImageView selfImage, LinearLayout selfLayout) {
        llSourceFilter.setBackgroundResource(R.color.translucent);
        llSizeFilter.setBackgroundResource(R.color.translucent);
        llTimeFilter.setBackgroundResource(R.color.translucent);
        tvSourseFilter.setTextColor(getColor(R.color.text_gray_222222));
        tvSizeFilter.setTextColor(getColor(R.color.text_gray_222222));
        tvTimeFilter.setTextColor(getColor(R.color.text_gray_222222));
        ivSourceFilter.setImageResource(R.mipmap.ic_new_filter_jt);
        ivTimeFilter.setImageResource(R.mipmap.ic_new_filter_jt);
        ivSizeFilter.setImageResource(R.mipmap.ic_new_filter_jt);
        selfLayout.setBackgroundResource(R.drawable.shape_filter_b);
        selfText.setTextColor(getColor(R.color.white));
        selfImage.setImageResource(R.mipmap.ic_new_filter_jt_w);
    }

    /**
     * The count in the prompt is the last value given to showFileType. The dialog is reused, but
     * its text and listener are reset on each call so confirming deletes this call's list.
     */
    public final void showDeleteConfirm(final List<FileSelectBean> selectBeans) {
        final String showTip = "确认删除这" + selectedCount + "个视频吗？";
        if (deleteDialog == null) {
            deleteDialog = new DeleteConfirmDialog(mActivity, showTip,
                    "取消", "确认");
        }
        deleteDialog.setContent(showTip);
        deleteDialog.setOnDialogClickListener(new DeleteConfirmDialog.DeleteConfirmListener() {

            @Override
            public void onConfirm() {
                deleteDialog.dismiss();
                mPresenter.deleteSelectedFiles(selectBeans);
            }

            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * Same reuse pattern: confirming exports the list passed on this call with the current
     * listType.
     */
    public final void showRecoverConfirm(final List<FileSelectBean> selectBeans) {
        final String showTip = "确认" + actionLabel + "选中视频吗？";
        if (recoverDialog == null) {
            recoverDialog = new ConfirmDialog(mActivity, showTip,
                    "取消", "确认");
        }
        recoverDialog.setContent(showTip);
        recoverDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onConfirm() {
                recoverDialog.dismiss();
                mPresenter.exportMediaBeans(selectBeans, listType, "视频");
            }

            @Override
            public void onCancel() {
                recoverDialog.dismiss();
            }
        });
        recoverDialog.show();
    }

    /**
     * Lazily inflates one non-cancelable dialog and shows it; calling it again reuses the same
     * dialog.
     */
    @Override
    public void showPermissionTip() {
        if (filterDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_filter, null);
            filterDialog = new AlertDialog.Builder(this).setView(view).create();
            filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            // The dialog is not cancelable, so it stays until hideLoading dismisses it.
            filterDialog.setCancelable(false);
        }
        filterDialog.show();
    }

    /**
     * Also safe to call before showPermissionTip has ever run, as the null check covers it.
     */
    @Override
    public void hideLoading() {
        if (filterDialog != null) {
            filterDialog.dismiss();
        }
    }

    /**
     * The dialog and its listener are built only on first use; later calls change only the text.
     * onOpenVip reads adSource when pressed, so it uses the latest value.
     */
    public final void showFreeExportDialog(String contentStr) {
        if (adDialog2Holder == null) {
            adDialog2Holder = new AdDialog2(this);
            adDialog2Holder.setListener(new AdDialog2.AdDialogListener() {

                @Override
                public void onOpenVip() {
                    // Opens the guide link for the current adSource in an external viewer; an
                    // empty link does nothing.
                    String adUrl = AdConfigUtil.getGuideUrl(adSource);
                    if (TextUtils.isEmpty(adUrl)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adUrl));
                    startActivity(intent);
                }

                @Override
                public void onWatchAd() {
                    // For the two video ad types read from preferences, a loading dialog is shown
                    // and removed after 5 seconds; other types do nothing here.
                    String adType = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                    if ("video_full".equals(adType) || "video_incentive".equals(adType)) {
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
            }, "recover_video");
        }
        adDialog2Holder.setContent(contentStr);
        adDialog2Holder.show();
    }

    /**
     * Builds both dialogs once. The listener is set on hitAdDialog with the given adType on every
     * call, while adDialog is the one filled in and shown; its cancel also dismisses hitAdDialog.
     */
    public final void showAdDialog(String contentStr, int adType) {
        if (adDialog == null) {
            adDialog = new ConfirmDialog2(mActivity, adSource);
        }

        if (hitAdDialog == null) {
            hitAdDialog = new AdDialog(mActivity);
        }
        hitAdDialog.setListener(new AdDialog.VipDialogListener() {
            private void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onOpenVip() {
                String adUrl = AdConfigUtil.getGuideUrl(adSource);
                if (TextUtils.isEmpty(adUrl)) {
                    return;
                }
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(adUrl));
                startActivity(intent1);
            }

            @Override
            public void onWatchAd() {
                String adType = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                if ("video_full".equals(adType) || "video_incentive".equals(adType)) {
                    showLoadingDialog();
                    new Handler().postDelayed(new Runnable() {

                        @Override

                        public void run() {
                            dismissLoading();
                        }
                    }, 5000);
                }
            }

            // A user who is not logged in gets a toast and the login link; a logged-in user is
            // recorded with a flag and the current time, then sent to the app store.
            @Override
            public void onExperienceVip() {
                if (!SimplifyUtil.checkLogin()) {
                    showToast(getString(R.string.toast_login_give_vip));
                    String adUrl = AdConfigUtil.getLoginUrl();
                    if (TextUtils.isEmpty(adUrl)) {
                        return;
                    }
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(adUrl));
                    startActivity(intent1);
                    return;
                }
                setClickExperienceVip(true);
                setClickExperienceVipTime(System.currentTimeMillis());
                AppLinkUtil.openAppStore(mActivity);
            }

            @Override
            public void cancel() {

            }
        }, adType, "recover_video");
        adDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmListener() {

            @Override
            public void onConfirm() {
                String adUrl = AdConfigUtil.getGuideUrl(adSource);
                if (TextUtils.isEmpty(adUrl)) {
                    return;
                }
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(adUrl));
                startActivity(intent1);
            }

            @Override
            public void cancel() {
                hitAdDialog.dismiss();
            }
        });
        adDialog.setContent(contentStr);
        adDialog.setGuideKey(adSource);
        adDialog.show();
    }

    /**
     * Exit flow for the package names listed in handleBackPress. The dialog's confirm only closes
     * it and keeps the user here; its cancel leaves the screen, posting the same sourceType-based
     * ad event and stopping the scan.
     */
    public final void showPhotoExitDialog() {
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
        if (exportPhotoDialog == null) {
            exportPhotoDialog = new ExitVipDialog(mActivity);
        }
        exportPhotoDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                exportPhotoDialog.dismiss();
            }

            @Override
            public void onCancel() {
                exportPhotoDialog.dismiss();
                if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                    if (sourceType == 1) {
                        RxBus.getDefault().post(new ShowAdEvent(6, "recover_video"));
                    } else if (sourceType == 3) {
                        RxBus.getDefault().post(new ShowAdEvent(8, "recover_video"));
                    } else {
                        RxBus.getDefault().post(new ShowAdEvent(7, "recover_video"));
                    }
                }
                bindScanData();
                finish();
            }
        });
        exportPhotoDialog.show();
    }

    /**
     * Routes the result of processSelection by action code: 3 share, 2 delete, any other value
     * export, each starting with an empty-selection toast.
     */
    @Override
    public void showExportedFiles(List<FileSelectBean> fileList, int type) {
        if (type == 3) {
            if (ListUtils.isNullOrEmpty(fileList)) {
                showToast("请先选择需要分享的视频");
            } else if (fileList.size() == 1) {
                RxBus.getDefault().post(new ShareFileEvent(this, fileList.get(0).getFile().getPath()));
            } else {
                showToast("仅支持分享一个视频");
            }

        } else {

            if (type == 2) {
                if (ListUtils.isNullOrEmpty(fileList)) {
                    showToast("请先选择需要删除的视频");
                } else if (!SimplifyUtil.checkIsGoh()) {
                    // The delete ad gate applies only when checkIsGoh and checkMode are false,
                    // isShowAdDelete is true and the remaining count from getNoTViPCanDeleteCount
                    // is 0 or below; otherwise the delete confirm opens.
                    if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdDelete() && SimplifyUtil.getNoTViPCanDeleteCount() <= 0) {
                        showAdDialog("（批量删除需会员权限）", 16);
                    } else {
                        showDeleteConfirm(fileList);
                    }
                } else {
                    showDeleteConfirm(fileList);
                }

            } else if (ListUtils.isNullOrEmpty(fileList)) {
                showToast("请先选择要" + actionLabel + "的视频");

            } else if (!SimplifyUtil.checkIsGoh()) {
                // Export goes straight to confirm in check mode, when the free-export ad is off,
                // or when the selection fits the limit. Example: with a limit of 3, selecting 3
                // confirms, and selecting 5 opens the dialog quoting 3.
                if (SimplifyUtil.checkMode() || !SimplifyUtil.isShowAdFreeReorecover() || fileList.size() <= SimplifyUtil.getOneWatchAdFreeExportNum()) {
                    showRecoverConfirm(fileList);
                } else {
                    showFreeExportDialog("您当前最多可免费" + actionLabel + SimplifyUtil.getOneWatchAdFreeExportNum() + "个文件");
                }
            } else {
                showRecoverConfirm(fileList);

            }
        }
    }

    /**
     * Handles a completed deletion: each deleted item is taken out of the adapter, the selection
     * is recounted, and the title shows the new size before the success screen opens.
     */
    @Override
    public void showPreviewFiles(List<FileSelectBean> fileList) {
        String showTip = "成功删除" + fileList.size() + "个视频";
        for (FileSelectBean info : fileList) {
            adapter.remove(info);
        }
        mPresenter.countSelectedFiles(adapter.getData());
        tvTitleTwo.setText(title + "(" + adapter.getData().size() + ")");
        EventStatisticsUtils.getInstance().showSuccess(mActivity,
                2,
                showTip,
                "recover_success_delete_files", fileList.size(), ratingDialog);
        // If the deletion emptied the list, the empty-state view replaces the grid.
        if (ListUtils.isNullOrEmpty(adapter.getData())) {
            recyclerView.setVisibility(View.GONE);
            llContainerEmpty.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            llContainerEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Reacts to each scan state published by the view model. START_SCAN shows the scanning header,
     * CHANGE streams results and progress, END_SCAN and STOP switch to the result toolbar, CHECK
     * redraws the rows, and ADD_DATA and CLICK are ignored.
     */
    public class ScanStateListener implements Observer<ImageScan> {
        @Override
        public void onChanged(ImageScan imageScan) {
            if (imageScan.getState() == ImageScan.ImageScanState.START_SCAN) {
                tvFilter.setVisibility(View.GONE);
                llNewFilter.setVisibility(View.GONE);
                rlToolbarTwo.setVisibility(View.GONE);
                rlToolbar.setVisibility(View.VISIBLE);

                collapsingToolbar.setVisibility(View.VISIBLE);
                ViewAnimUtils.showView(collapsingToolbar);
                // Old results are cleared and the adapter is pointed at the now-empty list, so a
                // rescan starts from a blank grid.
                scanViewModel.clearData();
                tvScanStatus.setText("正在扫描中");
                if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
                    tvScanStatus.setText("正在深度扫描视频...");
                }
                if (adapter != null) {
                    adapter.setData(scanViewModel.getFileList());
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CHANGE) {
                List list = scanViewModel.getFileList();
                // The field now refers to the view model's list itself.
                selectedFiles = list;
                if (!ListUtils.isNullOrEmpty(list)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    llContainerEmpty.setVisibility(View.GONE);
                }
                if (adapter != null) {
                    // The adapter gets the list 200 ms later, while the count labels update right
                    // away.
                    recyclerView.postDelayed(() -> setAdapterList(list), 200);
                    tvPicNum.setText(list.size() + "");
                    tvPicNum1.setText(list.size() + "");
                    int currentCount = imageScan.getProgress();
                    // Without a total from showPageIndex no percentage can be computed, so the
                    // progress views keep their last value.
                    if (totalScanCount != 0) {
                        // Progress is a whole percent of the total reported by showPageIndex.
                        // Example: 3 of 400 gives 300 / 400 = 0, which is raised to 1 so the bar
                        // moves at once. 400 of 400 gives 100, which is held at 99 because only
                        // END_SCAN shows 100.
                        int progress = currentCount * 100 / totalScanCount;
                        progress = (progress == 0 ? 1 : progress);
                        progress = (progress >= 100 ? 99 : progress);
                        tvProgress.setText(String.valueOf(progress));
                        tvProgress2.setText("已扫描到" + progress + "%");
                        scanProgress.setProgress(progress);
                    }
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.ADD_DATA) {

            } else if (imageScan.getState() == ImageScan.ImageScanState.END_SCAN) {
                // Stopping on END_SCAN puts the view model in its stopped state before the results
                // are shown.
                scanViewModel.stopScan();
                tvFilter.setVisibility(View.VISIBLE);
                llNewFilter.setVisibility(View.VISIBLE);
                rlToolbarTwo.setVisibility(View.VISIBLE);
                rlToolbar.setVisibility(View.GONE);

                llBottom.setVisibility(View.VISIBLE);
                if (getPackageName().equals("cn.tortavan.phone.recovery")) {
                    tvRightTwo.setAlpha(1.0f);
                    tvRightTwo.setClickable(true);
                    findViewById(R.id.iv_all_select).setAlpha(1.0f);
                    findViewById(R.id.iv_all_select).setClickable(true);
                }
                tvScanStatus.setText("扫描完成");
                tvRight.setText("全选");
                tvRightTwo.setText("全选");
                scanFinished = true;
                tvProgress.setText(String.valueOf(100));
                tvProgress2.setText("已扫描到100%");
                scanProgress.setProgress(100);
                // Counts the adapter's data, which may not yet include the latest results while a
                // delayed CHANGE update is pending.
                int size = adapter.getData().size();
                if (!TextUtils.isEmpty(title)) {
                    tvTitleTwo.setText(title + "(" + size + ")");
                }
                // The header hides and the result ad or finish prompt appears only when the view
                // model reports the scan finished.
                if (scanViewModel.isFinished()) {

                    ViewAnimUtils.hideView(collapsingToolbar);
                    // When the three ad conditions hold, a result-ad event carries the title and
                    // tip; otherwise the plain finish dialog shows the same text.
                    if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
                        RxBus.getDefault().post(new ShowScanResultAdEvent(15, scanSuccessPrefix + size + "个视频", VideoRecoverListNewActivity.this, tipText));
                    } else {
                        showScanFinishPrompt();
                    }
                }
                finishScanAnim();
                // With no results the empty view shows and the hint bar hides; with results the
                // hint bar returns only under its usual three conditions.
                if (ListUtils.isNullOrEmpty(scanViewModel.getFileList())) {
                    recyclerView.setVisibility(View.GONE);
                    llContainerEmpty.setVisibility(View.VISIBLE);
                    llHit.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llContainerEmpty.setVisibility(View.GONE);

                    if (!SimplifyUtil.checkIsGoh() && freeNum > 0 && AdConfigUtil.isAdEnabled()) {
                        llHit.setVisibility(View.VISIBLE);
                    }
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CHECK) {
                // Selection changed inside the view model, so every row is redrawn.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CLICK) {

            } else if (imageScan.getState() == ImageScan.ImageScanState.STOP) {
                // Unlike END_SCAN, this branch leaves progress, the select-all labels and
                // scanFinished unchanged; onScanStopped sets those when the stop came from
                // tv_right.
                tvFilter.setVisibility(View.VISIBLE);
                llNewFilter.setVisibility(View.VISIBLE);
                rlToolbarTwo.setVisibility(View.VISIBLE);
                rlToolbar.setVisibility(View.GONE);

                llBottom.setVisibility(View.VISIBLE);
                if (getPackageName().equals("cn.tortavan.phone.recovery")) {
                    tvRightTwo.setAlpha(1.0f);
                    tvRightTwo.setClickable(true);
                    findViewById(R.id.iv_all_select).setAlpha(1.0f);
                    findViewById(R.id.iv_all_select).setClickable(true);
                }
                int size = adapter.getData().size();
                if (!TextUtils.isEmpty(title)) {
                    tvTitleTwo.setText(title + "(" + size + ")");
                }
                finishScanAnim();
                if (scanViewModel.isFinished()) {
                    ViewAnimUtils.hideView(collapsingToolbar);
                    if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
                        RxBus.getDefault().post(new ShowScanResultAdEvent(15, scanSuccessPrefix + size + "个视频", VideoRecoverListNewActivity.this, tipText));
                    } else {
                        showScanFinishPrompt();
                    }
                }
            }
        }

        /**
         * Used by the delayed CHANGE update to hand the adapter its new list.
         */
        private void setAdapterList(List list) {
            adapter.setList(list);
        }
    }

    /**
     * Builds the launch extras that getBundleData reads. The path list must be Serializable at
     * runtime, such as an ArrayList, or the cast throws ClassCastException. The dark and show-from
     * keys are not written here, so screens launched this way get their defaults.
     */
    public static Bundle createBundle(List<String> scanPaths,
                                      String name,
                                      int type,
                                      int fileType,
                                      int sourceType,
                                      String childFileType,
                                      int freeNum) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_for_paths", (Serializable) scanPaths);
        bundle.putString("key_title", name);
        bundle.putInt("key_file_type", fileType);
        bundle.putInt("key_source_type", sourceType);
        bundle.putInt("key_type", type);
        bundle.putString("key_child_type", childFileType);
        bundle.putInt("key_free_num", freeNum);
        return bundle;
    }

    /**
     * Copies launch extras into fields, with a default for each missing key; without an extras
     * bundle every field keeps its initial value.
     */
    public final void getBundleData() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            scanPaths = (List<String>) b.getSerializable("key_for_paths");
            title = b.getString("key_title");
            listType = b.getInt("key_type", 0);
            fileType = b.getInt("key_file_type", 3);
            darkMode = b.getBoolean("key_for_dark", false);
            sourceType = b.getInt("key_source_type", 2);
            showFromFlag = b.getBoolean("key_show_from", true);
            childFileType = b.getString("key_child_type", "clear_all");
            freeNum = b.getInt("key_free_num", 0);
            // listType 0 swaps the action verb, and every label built from actionLabel afterwards
            // follows.
            if (listType == 0) {
                actionLabel = "恢复";
            }
        }
    }

    /**
     * Shows the looping scan animation, hides the finish animation, and cancels it if it is still
     * running.
     */
    public final void playScanAnim() {
        scanAnim.setVisibility(View.VISIBLE);
        scanFinishAnim.setVisibility(View.GONE);
        scanAnim.setImageAssetsFolder("images");
        scanAnim.setAnimation("scan_anim.json");
        scanAnim.setCacheComposition(true);
        scanAnim.loop(true);
        scanAnim.playAnimation();
        if (scanFinishAnim != null) {
            if (scanFinishAnim.isAnimating()) {
                scanFinishAnim.cancelAnimation();
            }
        }
    }

    /**
     * Swaps to the one-shot finish animation.
     */
    public final void playFinishAnim() {
        scanAnim.setVisibility(View.GONE);
        scanFinishAnim.setVisibility(View.VISIBLE);
        scanFinishAnim.setImageAssetsFolder("images");
        scanFinishAnim.setAnimation("scan_finsh_anim.json");
        scanFinishAnim.playAnimation();
    }

    /**
     * Paths are set just before startScan, so a rescan uses whatever scanPaths holds at that
     * moment.
     */
    public void restartScan() {
        playScanAnim();
        scanViewModel.setScanPaths(scanPaths);
        scanViewModel.startScan();
    }

    /**
     * Cancels the looping animation, if running, before playing the finish one, so both never show
     * at once.
     */
    public final void finishScanAnim() {
        if (scanAnim != null && scanAnim.isAnimating()) {
            scanAnim.cancelAnimation();
        }
        playFinishAnim();
    }

    /**
     * Dims the window to 0.7 alpha with FLAG_DIM_BEHIND, or restores 1.0 and clears the flag; a
     * null activity is ignored. The exit flows call it with false.
     */
    public static void setWindowAlpha(AppCompatActivity activity, boolean isDark) {
        if (activity != null) {
            if (isDark) {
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

    @Override
    public void showRefreshing() {
        // With no paths from the launcher, the external storage root is scanned. useDefaultPath
        // ends up false on both branches and is passed on to applySourceFilter.
        if (ListUtils.isNullOrEmpty(scanPaths)) {
            useDefaultPath = false;
            scanPaths = new ArrayList<>();
            scanPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        } else {
            useDefaultPath = false;
        }
        // The presenter receives the final path list first, then all state is reset and the scan
        // starts.
        mPresenter.shareFiles(scanPaths);
        resetScanState();
        restartScan();
    }

    /**
     * Handles a finished export: labels go back to select-all, the action bar greys, every checked
     * row is unchecked and redrawn, and the success screen reports the count.
     */
    @Override
    public void showExportResult(int progress) {
        String content = "成功" + actionLabel + progress + "个视频";
        if (tvRight.getText().toString().equals("全不选")) {
            tvRight.setText("全选");
        }
        if (tvRightTwo.getText().toString().equals("全不选")) {
            tvRightTwo.setText("全选");
        }
        allSelected = false;
        showFileType(0);
        // Only rows that were checked are unchecked and redrawn, so untouched rows keep their
        // state.
        for (int i = 0; i < adapter.getData().size(); i++) {
            FileSelectBean bean = adapter.getData().get(i);
            if (bean != null && bean.isSelected()) {
                bean.setSelected(false);
                adapter.notifyItemChanged(i);
            }
        }
        if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
            ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_n);
        }
        // In check mode a completed export is recorded with SimplifyAccountNumUtil.
        if (SimplifyUtil.checkMode()) {
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }
        EventStatisticsUtils.getInstance().showSuccess(mActivity, 2, content, "recover_success_recover", progress, ratingDialog);

    }

    /**
     * Shows the batch export advice and stores false under all_select_hit_video, so the select-all
     * branch stops showing it.
     */
    public final void showSelectAllHint() {
        if (batchExportDialog == null) {
            batchExportDialog = new ConfirmDialog3(this);
        }
        batchExportDialog.setTitle("");
        batchExportDialog.setContent("当前数量较多，建议分批\n依次导出，效率更高！");
        batchExportDialog.setConfirmText("好的，我知道了");

        batchExportDialog.setConfirmListener(new ConfirmDialog3.ConfirmListener() {
            @Override
            public void onConfirm() {
                batchExportDialog.dismiss();
            }
        });

        batchExportDialog.show();
        SPCommonUtil.set("all_select_hit_video", Boolean.FALSE);
    }

    @Override
    public AppCompatActivity getHostActivity() {
        return this;
    }

    /**
     * Reused once created. It shows the result count with tipText; under one package name the
     * title and body are swapped for a status title and the count.
     */
    public final void showScanFinishPrompt() {
        if (scanFinishDialog == null) {
            scanFinishDialog = new FilterDialog(this);
            scanFinishDialog.setCancelable(true);
        }
        int size = adapter.getData().size();
        if (!TextUtils.isEmpty(title)) {
            tvTitleTwo.setText(title + "(" + size + ")");
        }
        scanFinishDialog.setTitle(scanSuccessPrefix + size + "个视频");
        scanFinishDialog.setContent(tipText);

        if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            scanFinishDialog.setTitle("扫描完成");
            scanFinishDialog.setContent(scanSuccessPrefix + size + "个视频");
        }
        scanFinishDialog.setCancelVisible(false);
        scanFinishDialog.show();
    }

    /**
     * Makes the list act like radio buttons: the given box becomes unclickable while every other
     * box is unchecked and made clickable. The given box's checked state is left as it is.
     */
    public void setCheckBoxesState(CheckBox checkBox, List<CheckBox> checkBoxes) {
        for (CheckBox box : checkBoxes) {
            if (box == checkBox) {
                checkBox.setClickable(false);
            } else {
                box.setChecked(false);
                box.setClickable(true);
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
    public void showNoPermission() {
    }

    @Override
    public void onRecoverFinished() {
    }

    @Override
    public void showAllSelected(List<FileSelectBean> selectedFiles) {
    }
}
