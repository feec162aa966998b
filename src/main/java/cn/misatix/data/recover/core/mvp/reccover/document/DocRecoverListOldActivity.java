/*
 * Shows the live result list of a document scan and lets the user filter, select, export, share or
 * delete the files found. initViewModel registers ScanObserver on the FileScanViewModel and asks
 * the RecoverFilePresenter to refresh. The presenter then calls showRefreshing, which starts the
 * scan, and each ImageScan state the view model emits updates progress, animations and the
 * FileSelectAdapter. The filter drawer's check boxes write shared filter fields that applyFilter
 * hands to the presenter. The presenter answers through the FileSelectView callbacks, which open
 * confirm, free-quota and ad dialogs and update the selection count. bindViews reads title,
 * actionWord and freeNum, so getBundleData (called from initToolbar) must have run before it for
 * the extras to take effect.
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
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ad.AdConfigUtil;
import config.LoginJump;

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
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.recover.core.mvp.ui.adapter.FileSelectAdapter;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.entity.ImageScan;

import com.airbnb.lottie.LottieAnimationView;
import com.app.hubert.guide.model.GuidePage;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.app.hubert.guide.NewbieGuide;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;

import constant.FileFormats;

import app.dialog2.AdDialog;
import app.dialog2.AdDialog2;
import app.dialog2.ConfirmDialog;
import app.dialog2.ConfirmDialog2;
import dialog.DeleteConfirmDialog;
import app.dialog2.GoAppStoreDialog;
import app.dialog2.PraiseDialog;

import file.preview.FileSelectContract;
import file.preview.RecoverFilePresenter;

import fileutil.DateFormatUtils;
import app.file.FileOpenUtils;

import helper.ScanListHelper;

import app.context.AppContext;

import cn.tortavan.phone.recovery.R;

import popup.FilterDialog;

import app.recover.scan.EventStatisticsUtils;

import color.ColorUtils;

import util.DateTimeUtils;
import util.AppLinkUtil;
import app.utils.StatusBarUtil;

import viewmodel.FileScanViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One instance acts as the presenter's view, as the listener for every filter check box and as the
 * click listener for every tappable view. onCheckedChanged and onClick both dispatch on the view
 * id.
 */
public class DocRecoverListOldActivity extends BaseActivity<RecoverFilePresenter> implements FileSelectContract.FileSelectView,
        CleanCallback, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Comes from the key_type extra. Because getBundleData defaults a missing key to 0, any bundle
     * without key_type gives 0 and the recover wording. The value is also passed to ScanListHelper
     * and exportOtherBeans.
     */
    public int pageType = 1;
    /**
     * Verb spliced into button labels, toasts and dialog texts. getBundleData replaces it when
     * pageType is 0.
     */
    public String actionWord = "导出";
    /**
     * Read from key_for_dark and passed to changStatusDark in initToolbar. createArgs never writes
     * this key, so it stays false unless a caller adds it.
     */
    public boolean darkMode = false;
    /**
     * Each list is one exclusive group walked by updateCheckGroup. The sort group also holds the
     * two time-order boxes, while the time-range boxes form their own group.
     */
    public List<CheckBox> sortCheckBoxes = new ArrayList<>();
    public List<CheckBox> timeCheckBoxes = new ArrayList<>();
    public List<CheckBox> sizeCheckBoxes = new ArrayList<>();
    public List<CheckBox> formatCheckBoxes = new ArrayList<>();
    /**
     * Filter window in epoch milliseconds, sent unchanged to the presenter. The time check boxes
     * and the custom pickers overwrite it.
     */
    public long startTime = 0L;
    public long endTime = System.currentTimeMillis();
    /**
     * Size bounds in bytes. A maxSize of -1 is what both the "all" and the "over 10 MB" choices
     * store, since neither has an upper bound.
     */
    public long minSize = 0L;
    public long maxSize = -1L;
    /**
     * Passed to the presenter with every filter call. Nothing in this class reassigns it.
     */
    public boolean ascending = true;
    /**
     * -1 is the default sort. 0 to 3 come from the four other boxes in the sort group.
     */
    public int sortType = -1;
    /**
     * Either the literal "全部" for every format or a comma-separated list of extensions such as
     * "doc,docx". showRenamedFiles compares it with "全部" to detect the default filter.
     */
    public String formatType = "全部";
    public String title = null;
    /**
     * Hysteresis flag for the app bar listener, so the top-bottom bar is toggled only when the
     * collapsed state actually flips.
     */
    public boolean appBarCollapsed = false;
    /**
     * Scan total from showPageIndex, used as the divisor for the percentage in the CHANGE branch.
     */
    public int totalCount = 0;
    /**
     * Decides what tv_right does. While false it stops the scan; once true it toggles select-all.
     */
    public boolean scanFinished = false;
    /**
     * Tracks the select-all toggle. showExportResult and showRenamedFiles reset it to false
     * together with the label.
     */
    public boolean allSelected = false;
    /**
     * Raw Y of the last accepted drag point on the scrollbar thumb. It is updated only after a
     * move of at least 10 px.
     */
    public float lastTouchY;
    public long lastMoveTime;
    public AppBarLayout appBarLayout;
    public RelativeLayout toolbarLayout;
    public ImageView navBackIcon;
    public TextView titleText;
    public LinearLayout topBottomLayout;
    public TextView rightText;
    public LinearLayout recoverLayout;
    public LinearLayout recoverLayout2;
    public TextView recoverText;
    public TextView recoverText2;
    public RecyclerView recyclerView;
    public DrawerLayout drawerLayout;
    public ImageView scrollbarIcon;
    public LottieAnimationView scanLottie;
    public LottieAnimationView finishLottie;
    public LinearLayout emptyLayout;
    public TextView scanStatusText;
    public TextView progressText;
    public TextView progressText2;
    public TextView picNumText;
    public TextView picNum1Text;
    public ProgressBar progressBar;
    public TextView selectNumText;
    public TextView selectNumText2;
    public TextView rescanText;
    public TextView deleteText;
    public LinearLayout hitLayout;

    public LinearLayout timeLayout, settingLayout;
    public CheckBox sortCheck, sortL2sCheck, sortS2lCheck;
    public CheckBox timeL2sCheck, timeS2lCheck, timeAllCheck, time7Check, time30Check, timeOver30Check, timeDiyCheck;
    public CheckBox sizeAllCheck, size1mCheck, size5mCheck, size10mCheck, sizeOver10mCheck;
    public CheckBox formatAllCheck, formatWordCheck, formatExcelCheck, formatPptCheck, formatPdfCheck, formatTxtCheck;
    public TextView startTimeText, endTimeText;
    /**
     * Non-cancellable loading dialog built once in showPermissionTip and closed only by
     * hideLoading.
     */
    public Dialog filterAlertDialog;
    public ImageView shareIcon, deleteIcon, galleryIcon;
    public TextView shareText;
    public TextView filterText;
    public FileSelectAdapter fileAdapter;
    public ImageView searchIcon;

    public GoAppStoreDialog goAppStoreDialog;
    public PraiseDialog praiseDialog;
    public FeedbackDialog feedbackDialog;
    public ConfirmDialog rescanDialog;
    public ConfirmDialog exportDialog;
    public DeleteConfirmDialog deleteDialog;
    public ConfirmDialog2 confirmDialog2;
    public AdDialog2 adDialog2;
    public FilterDialog filterDialog;
    /**
     * Created in initEventAndData. It owns the search overlay and receives the selection count and
     * the success notifications.
     */
    public ScanListHelper scanListHelper;
    /**
     * From key_source_type (default 2). showExitDialog maps it to the ad event id posted on exit.
     */
    public int sourceType;
    public AdDialog adDialog;
    public ConfirmDialog exitDialog;
    /**
     * Key for the upgrade guide URL and for ConfirmDialog2. Each action button sets it before
     * calling the presenter, so dialogs opened afterwards use the matching key.
     */
    public String guideKey = "引导弹框_文档查找列表_导出";
    public String childType;
    public FileScanViewModel viewModel;
    public ViewModelProvider viewModelProvider;
    /**
     * Number of leading list rows offered for free, handed to the adapter. showClearSelection sets
     * it to 0 and restoreFreeNum reads it back from the intent.
     */
    public int freeNum;


    /**
     * 数据观察者
     */
    public Observer<ImageScan> scanObserver = new ScanObserver();
    /**
     * Starts as the list given to the adapter through setNewData. Every CHANGE event then points
     * it at the view model's current list, which is also what the search overlay receives.
     */
    public List<FileSelectBean> selectList = new ArrayList<>();
    /**
     * Scan root directories from the key_for_paths extra. When the list is null or empty,
     * showRefreshing replaces it with the external storage root.
     */
    public List<String> paths = new ArrayList<>();

    /**
     * Prefix and hint shared by the result ad event and FilterDialog. Both append the adapter's
     * item count and "个文档".
     */
    public String scanDoneText = "扫描完成，共扫描到";
    public String scanTipText = "如果您的文档较多，可点击右上角【筛选】按钮查找.";

    /**
     * Maps each ImageScanState emitted by the view model to UI changes. All branches compare with
     * ==, so at most one runs per event.
     */
    public class ScanObserver implements Observer<ImageScan> {
        private void updateList(List list) {
            fileAdapter.updateData(list);
        }

        @Override
        public void onChanged(ImageScan scan) {
            // A new scan empties the view model's data first, then hands the now-empty list to the
            // adapter.
            if (scan.getState() == ImageScan.ImageScanState.START_SCAN) {
                viewModel.clearData();
                rescanText.setVisibility(View.GONE);
                scanStatusText.setText("正在扫描中");
                if (null != fileAdapter) {
                    fileAdapter.updateData(viewModel.getFileList());
                }
            } else if (scan.getState() == ImageScan.ImageScanState.CHANGE) {
                // Counts update at once, while the adapter receives the list captured here 200 ms
                // later through updateList.
                final List<FileSelectBean> findAll = viewModel.getFileList();
                selectList = findAll;
                if (!ListUtils.isNullOrEmpty(findAll)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                if (null != fileAdapter) {
                    recyclerView.postDelayed(() -> {
                        updateList(findAll);
                    }, 200);
                    picNumText.setText(selectList.size() + "");
                    picNum1Text.setText(selectList.size() + "");
                    int total = scan.getProgress();
                    // A totalCount of 0 means no total has arrived from showPageIndex yet. The
                    // percentage is then skipped instead of dividing by zero.
                    if (totalCount != 0) {
                        // Example: total 37 with totalCount 200 gives 3700 / 200 = 18. A result of
                        // 0 is raised to 1 and anything from 100 up is held at 99, so 100 appears
                        // only when END_SCAN sets it.
                        int progress = total * 100 / totalCount;
                        if (progress == 0) {
                            progress = 1;
                        }
                        if (progress >= 100) {
                            progress = 99;
                        }
                        progressText.setText(String.valueOf(progress));
                        progressText2.setText("已扫描到" + progress + "%");
                        progressBar.setProgress(progress);
                    }
                }
            } else if (scan.getState() == ImageScan.ImageScanState.ADD_DATA) {

            } else if (scan.getState() == ImageScan.ImageScanState.END_SCAN) {
                // Normal end of scan: progress is forced to 100, tv_right becomes the select-all
                // button and the filter entry is shown.
                scanStatusText.setText("扫描完成");
                rightText.setText("全选");
                scanFinished = true;
                progressText.setText(String.valueOf(100));
                progressText2.setText("已扫描到100%");
                filterText.setVisibility(View.VISIBLE);
                progressBar.setProgress(100);
                stopScanAnim();
                int scanCount = fileAdapter.getData().size();
                // Only when the view model asks for a result prompt. If ads are allowed, the
                // prompt travels in ShowScanResultAdEvent with id 15. Otherwise FilterDialog shows
                // the same text directly.
                if (viewModel.shouldShowResult()) {
                    if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
                        RxBus.getDefault().post(new ShowScanResultAdEvent(15, scanDoneText + (scanCount) + "个文档", DocRecoverListOldActivity.this, scanTipText));
                    } else {
                        showFilterGuideNow();
                    }
                }
                // The free-use hint uses the same three conditions as bindViews and
                // restoreFreeNum: the SimplifyUtil.checkIsGoh check false, freeNum above 0 and ads
                // enabled.
                if (ListUtils.isNullOrEmpty(viewModel.getFileList())) {
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    hitLayout.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    if (!SimplifyUtil.checkIsGoh() && freeNum > 0 && AdConfigUtil.isAdEnabled()) {
                        hitLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else if (scan.getState() == ImageScan.ImageScanState.CHECK) {
                // Selection flags live in the shared beans, so redrawing every row is enough to
                // show them.
                if (null != fileAdapter) {
                    fileAdapter.notifyDataSetChanged();
                }
            } else if (scan.getState() == ImageScan.ImageScanState.CLICK) {

            } else if (scan.getState() == ImageScan.ImageScanState.STOP) {
                // Repeats the result prompt from END_SCAN but leaves status text, progress and
                // tv_right alone. The tv_right handler in onClick sets those itself when it stops
                // the scan.
                stopScanAnim();
                final List<FileSelectBean> findAll = new ArrayList<>(viewModel.getFileList());
                int scanCount = fileAdapter.getData().size();
                if (viewModel.shouldShowResult()) {
                    if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
                        RxBus.getDefault().post(new ShowScanResultAdEvent(15, scanDoneText + (scanCount) + "个文档", DocRecoverListOldActivity.this, scanTipText));
                    } else {
                        showFilterGuideNow();
                    }
                }
            }
        }
    }

    /**
     * 设置停止扫描文案
     */
    private void setStopScanText() {
        rightText.setText("停止扫描");
    }

    @Override
    public void showEmptyState() {
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public AppCompatActivity getHostActivity() {
        return this;
    }

    @Override
    public void showFiles(String filepath) {

    }

    /**
     * 重置扫描视图
     */
    public final void resetScanState() {
        progressText.setText("0");
        progressText2.setText("已扫描到0%");
        progressBar.setProgress(0);
        scanFinished = false;
        // The stop label is applied 200 ms later, after the other resets on this path have run.
        rightText.postDelayed(() -> setStopScanText(), 200);
        scanStatusText.setText("正在扫描中");
        viewModel.clearData();
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        rescanText.setVisibility(View.GONE);
        filterText.setVisibility(View.GONE);
        searchIcon.setVisibility(View.GONE);
        recoverText.setText("立即" + actionWord);
        recoverText2.setText("立即" + actionWord);
        selectNumText.setText("");
        selectNumText.setVisibility(View.GONE);
        selectNumText2.setVisibility(View.GONE);
        // Zeroes selectedCount, updates ScanListHelper and greys the bottom action buttons.
        showFileType(0);
        viewModel.unselectAll();
        if (null != fileAdapter) {
            fileAdapter.setSelectNum(0);
        }
        if (null != filterDialog) {
            filterDialog.dismiss();
        }
    }

    @Override
    public boolean isSingleChoice() {
        // Multiple files may be selected at once.
        return false;
    }

    @Override
    public void onItemClick(ImageInfo image, int state) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_doc_list_old;
    }

    @Override
    public void showSuccess() {
        // Shows the filter highlight guide every time it is called, then writes 0 to the
        // first-guide preference. The FilterDialog close path writes the same value but checks the
        // flag first.
        NewbieGuide.with(this)
                .setLabel("guide1")
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(filterText)
                        .setLayoutRes(R.layout.view_guide_filter))
                .show();
        SPCommonUtil.set("is_first_show_novice_guidance", 0);
    }

    /**
     * Tapping a row opens the file. A position with no item is ignored.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        FileSelectBean item = (FileSelectBean) adapter.getItem(pos);
        if (item == null) {
            return;
        }
        FileOpenUtils.openFile(this, item.getFile());
    }

    /**
     * Drag handler for the custom scrollbar thumb. It always returns true, so the thumb consumes
     * its own touch stream.
     */
    private boolean onScrollTouch(View view, MotionEvent event) {
        float y = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:   // 按住事件发生后执行代码的区域
                lastTouchY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                y = event.getRawY() - lastTouchY;
                long currentTime = System.currentTimeMillis();
                // lastTouchY is not moved on small steps, so tiny moves build up until the total
                // from the last accepted point reaches 10 px.
                if (Math.abs(y) < 10) {
                    return true;
                }
                lastMoveTime = currentTime;
                scrollByDrag(y);
                lastTouchY = event.getRawY();
                // Keeps the thumb inside [0, list height minus thumb height]. Example: height
                // 1000, thumb 100 at Y 850 and a move of 80 gives 1030 >= 1000, so the thumb is
                // pinned at 900.
                if (scrollbarIcon.getY() + y + scrollbarIcon.getMeasuredHeight() >= recyclerView.getHeight()) {
                    scrollbarIcon.setY(recyclerView.getHeight() - scrollbarIcon.getMeasuredHeight());
                } else if (scrollbarIcon.getY() + y <= 0) {
                    scrollbarIcon.setY(0);
                } else {
                    scrollbarIcon.setY(scrollbarIcon.getY() + y);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Turns a thumb movement in pixels into a list scroll by scaling with (content range - visible
     * extent) / (visible extent - thumb height).
     */
    public final void scrollByDrag(float y) {
        // Scroll calls made while RecyclerView is computing layout are skipped.
        if (recyclerView.isComputingLayout()) {
            return;
        }

        int recyclerViewContentHeight = recyclerView.computeVerticalScrollRange();
        int recyclerViewHeight = recyclerView.computeVerticalScrollExtent();
        int scrollBarHeight = scrollbarIcon.getHeight();
        float ratioRV = (recyclerViewContentHeight - recyclerViewHeight) * 1.0f / (recyclerViewHeight - scrollBarHeight);
        // Example: range 5000, extent 1000, thumb 100 gives 4000 / 900 ≈ 4.44, so a 45 px drag
        // becomes dst 200. With an item height of 100 that is 2 rows and goes through scrollBy.
        int dst = (int) (ratioRV * y);

        try {
            // An item height of 0 throws ArithmeticException here, which the catch below swallows,
            // so the drag leaves the list where it is.
            int itemPosition = dst / fileAdapter.getItemHeight();
            // Moves shorter than 40 rows scroll by pixels. Longer ones are converted to a row
            // index relative to the value from findFirstVisibleItemPosition().
            boolean isScrollPage = Math.abs(itemPosition) < 40;
            if (isScrollPage) {
                recyclerView.scrollBy(0, dst);
            } else {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastItemPosition = manager.findFirstVisibleItemPosition();
                int targetPosition = lastItemPosition + itemPosition;
                recyclerView.scrollToPosition(targetPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inverse of scrollByDrag, called from onScrolled so the thumb follows any scroll. Example:
     * offset 2000, offset range 4000 and a thumb travel of 900 put the thumb at 450.
     */
    public final void syncScrollbarPosition() {
        int recyclerViewContentHeight = recyclerView.computeVerticalScrollRange();
        int recyclerViewHeight = recyclerView.computeVerticalScrollExtent();
        int recyclerViewCurrentOffset = recyclerView.computeVerticalScrollOffset();
        int recyclerViewOffsetRange = recyclerViewContentHeight - recyclerViewHeight;

        int scrollBarMoveRange = recyclerViewHeight - scrollbarIcon.getHeight();
        // Content that fits on screen has no range to map, so the thumb stays at the top.
        if (recyclerViewOffsetRange <= 0) {
            scrollbarIcon.setY(0);
            return;
        }

        float ratio = scrollBarMoveRange * 1.0f / recyclerViewOffsetRange;
        float scrollBarY = ratio * recyclerViewCurrentOffset;
        scrollbarIcon.setY(scrollBarY);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        long now = System.currentTimeMillis();
        // 排序
        if (isChecked) {
            if (buttonView.getId() == R.id.ck_sort) {
                updateCheckGroup(sortCheck, sortCheckBoxes);
                sortType = -1;
            } else if (buttonView.getId() == R.id.ck_l2s) {
                updateCheckGroup(sortL2sCheck, sortCheckBoxes);
                sortType = 0;
            } else if (buttonView.getId() == R.id.ck_s2l) {
                updateCheckGroup(sortS2lCheck, sortCheckBoxes);
                sortType = 1;
            } else if (buttonView.getId() == R.id.ck_time_l2s) {
                // The two time-order boxes share the sort group, so choosing one replaces any
                // size-based sort.
                updateCheckGroup(timeL2sCheck, sortCheckBoxes);
                sortType = 2;
            } else if (buttonView.getId() == R.id.ck_time_s2l) {
                updateCheckGroup(timeS2lCheck, sortCheckBoxes);
                sortType = 3;
            } else if (buttonView.getId() == R.id.ck_time_all) {
                updateCheckGroup(timeAllCheck, timeCheckBoxes);
                timeLayout.setVisibility(View.GONE);
                startTime = 0;
                endTime = now;
                allTime = true;
            } else if (buttonView.getId() == R.id.ck_time_7) {
                updateCheckGroup(time7Check, timeCheckBoxes);
                timeLayout.setVisibility(View.GONE);
                // 604800000 ms is 7 × 24 × 3600 × 1000, one week back from now.
                startTime = now - 604800000L;
                endTime = now;
                allTime = false;
            } else if (buttonView.getId() == R.id.ck_time_30) {
                updateCheckGroup(time30Check, timeCheckBoxes);
                timeLayout.setVisibility(View.GONE);
                // 2592000000 ms is 30 days. This bucket runs from 30 days ago to 7 days ago, so it
                // does not overlap the 7-day bucket.
                startTime = now - 2592000000L;
                endTime = now - 604800000L;
                allTime = false;
            } else if (buttonView.getId() == R.id.ck_time_over_30) {
                timeLayout.setVisibility(View.GONE);
                updateCheckGroup(timeOver30Check, timeCheckBoxes);
                startTime = 0;
                // Everything older than 30 days, from the epoch up to 30 days ago.
                endTime = now - 2592000000L;
                allTime = false;
            } else if (buttonView.getId() == R.id.ck_time_diy) {
                updateCheckGroup(timeDiyCheck, timeCheckBoxes);
                timeLayout.setVisibility(View.VISIBLE);
                startTimeText.setText("");
                endTimeText.setText("");
                // The custom range starts open (epoch to now) until the pickers narrow it.
                startTime = 0;
                endTime = System.currentTimeMillis();
                allTime = false;
                return;
            } else if (buttonView.getId() == R.id.ck_size_all) {
                updateCheckGroup(sizeAllCheck, sizeCheckBoxes);
                minSize = 0;
                maxSize = -1;
            } else if (buttonView.getId() == R.id.ck_size_1m) {
                // 1048576 bytes is 1 MiB. The buckets are 0–1, 1–5, 5–10 and 10+ MiB; whether the
                // edges are included is up to the presenter.
                updateCheckGroup(size1mCheck, sizeCheckBoxes);
                minSize = 0;
                maxSize = 1048576;
            } else if (buttonView.getId() == R.id.ck_size_5m) {
                updateCheckGroup(size5mCheck, sizeCheckBoxes);
                minSize = 1048576;
                maxSize = 5 * 1048576;
            } else if (buttonView.getId() == R.id.ck_size_10m) {
                updateCheckGroup(size10mCheck, sizeCheckBoxes);
                minSize = 5 * 1048576;
                maxSize = 10 * 1048576;
            } else if (buttonView.getId() == R.id.ck_size_over_10m) {
                updateCheckGroup(sizeOver10mCheck, sizeCheckBoxes);
                minSize = 10 * 1048576;
                maxSize = -1;
            } else if (buttonView.getId() == R.id.ck_format_all) {
                updateCheckGroup(formatAllCheck, formatCheckBoxes);
                formatType = "全部";
            } else if (buttonView.getId() == R.id.ck_format_word) {
                updateCheckGroup(formatWordCheck, formatCheckBoxes);
                formatType = "doc,docx";
            } else if (buttonView.getId() == R.id.ck_format_excel) {
                updateCheckGroup(formatExcelCheck, formatCheckBoxes);
                formatType = "xls,xlsx";
            } else if (buttonView.getId() == R.id.ck_format_ppd) {
                updateCheckGroup(formatPptCheck, formatCheckBoxes);
                formatType = "ppt,pptx";
            } else if (buttonView.getId() == R.id.ck_format_pdf) {
                updateCheckGroup(formatPdfCheck, formatCheckBoxes);
                formatType = "pdf";
            } else if (buttonView.getId() == R.id.ck_format_txt) {
                updateCheckGroup(formatTxtCheck, formatCheckBoxes);
                formatType = "txt";
            }
            applyFilter();
        }
    }

    /**
     * Always filters the view model's full list rather than the list on screen, so successive
     * filters replace each other instead of stacking. The drawer is closed and loading is shown
     * before the presenter runs.
     */
    public final void applyFilter() {
        drawerLayout.closeDrawers();
        showLoading();
        mPresenter.applyFilter(viewModel.getFileList(),
                sortType, startTime, endTime,
                minSize, maxSize, formatType, ascending);
    }

    /**
     * Restores the default box in each group. Each box whose state actually changes fires
     * onCheckedChanged, so this can trigger several applyFilter calls in a row.
     */
    public final void applyDefaultChecks() {
        sortCheck.setChecked(true);
        timeAllCheck.setChecked(true);
        sizeAllCheck.setChecked(true);
        formatAllCheck.setChecked(true);
    }

    /**
     * Keeps exactly one box checked per group. The chosen box becomes unclickable, so tapping it
     * again cannot uncheck it, and the others are unchecked and made clickable again. Boxes are
     * matched by identity.
     */
    public void updateCheckGroup(CheckBox check, List<CheckBox> checkBoxes) {
        for (CheckBox checkBox : checkBoxes) {
            if (checkBox == check) {
                check.setClickable(false);
            } else {
                checkBox.setChecked(false);
                checkBox.setClickable(true);
            }
        }
    }

    /**
     * The start is stored as the DateTimeUtils.startOfDay value of the picked date and rejected if
     * that lies after the current endTime. Picking a date does not refilter; tv_time_sure does.
     */
    private void onStartPicked(Date date, View v) {
        if (DateTimeUtils.startOfDay(date) > endTime) {
            showToast("请选择正确的最晚时间");
            return;
        }
        startTimeText.setText(DateFormatUtils.formatDate(date.getTime()));
        startTime = DateTimeUtils.startOfDay(date);
    }

    /**
     * True only while the "all time" box is the active choice. showRenamedFiles reads it with the
     * other filter fields to tell the default filter from a narrowed one.
     */
    public boolean allTime = true;

    /**
     * The end keeps the exact picked timestamp and is rejected if it lies before startTime.
     */
    private void onEndPicked(Date date, View v) {
        if (date.getTime() < startTime) {
            showToast("请选择正确的最晚时间");
            return;
        }
        endTimeText.setText(DateFormatUtils.formatDate(date.getTime()));
        endTime = date.getTime();
    }

    /**
     * Builds the extras that getBundleData reads back, so the keys here and there must match. The
     * paths list must be Serializable or the cast throws ClassCastException.
     */
    public static Bundle createArgs(List<String> path, String title, int type, int source, String mChildType, int freeNum) {
        Bundle args = new Bundle();
        args.putSerializable("key_for_paths", (Serializable) path);
        args.putString("key_title", title);
        args.putInt("key_source_type", source);
        args.putInt("key_type", type);
        args.putString("key_child_type", mChildType);
        args.putInt("key_free_num", freeNum);
        return args;
    }

    /**
     * The dialog is created once, but its listener is set again on every call. Confirming posts an
     * exit ad event unless the checkIsGoh or checkMode check holds, then stops the scan and
     * finishes.
     */
    public final void showExitDialog() {
        if (null == exitDialog) {
            exitDialog = new ConfirmDialog(mActivity,
                    "退出后再次进入需重新扫描，确认退出吗？",
                    "取消",
                    "确认");
        }
        exitDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                exitDialog.dismiss();
                if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                    // Source 1 posts ad id 6, source 3 posts 8, and every other source posts 7.
                    if (sourceType == 1) {
                        RxBus.getDefault().post(new ShowAdEvent(6, "recover_doc"));
                    } else if (sourceType == 3) {
                        RxBus.getDefault().post(new ShowAdEvent(8, "recover_doc"));
                    } else {
                        RxBus.getDefault().post(new ShowAdEvent(7, "recover_doc"));
                    }
                }
                finishActivity();
                finish();
            }

            @Override
            public void onCancel() {
                exitDialog.dismiss();
            }
        });
        exitDialog.show();
    }

    /**
     * Acts on the whole adapter list rather than the selection, passing operation code 1. An empty
     * list only shows a toast.
     */
    public final void exportAll() {
        List<FileSelectBean> list = fileAdapter.getData();
        if (ListUtils.isNullOrEmpty(list)) {
            showToast("暂无文档可" + actionWord);
            return;
        }
        mPresenter.checkAndDispatch(list, 1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (scanListHelper != null) {
                if (scanListHelper.isSearchShowing()) {
                    scanListHelper.hideSearch();
                    scanListHelper.clearSearch();
                    return false;
                }
            }
            showExitDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 移除扫描观察者并停止扫描
     */
    public final void finishActivity() {
        viewModel.getScanState().removeObserver(scanObserver);
        viewModel.stopScan();
    }

    @Override
    public void onDestroy() {
        viewModel.getScanState().removeObserver(scanObserver);
        viewModel.release();
        if (scanListHelper != null) {
            scanListHelper.release();
        }
        super.onDestroy();
    }

    @Override
    public void initToolbar() {
        if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
            RxBus.getDefault().post(new InitScanResultAdEvent(15, this));
        }
        StatusBarUtil.setTransparent(this);
        getBundleData();
        changStatusDark(darkMode);
    }

    @Override
    public void initEventAndData() {
        bindViews();
        scanListHelper = new ScanListHelper(2, pageType, this, mPresenter);
        initViewModel();
        if (!SimplifyUtil.checkIsGoh()) {
            RxBus.getDefault().post(new PreLoadAdEvent(this));
        }
    }

    /**
     * A null bundle leaves the field defaults in place (pageType 1, freeNum 0). Missing keys
     * inside a bundle fall back to the defaults given here, for example pageType 0 and sourceType
     * 2. The paths cast throws if the extra is not a List.
     */
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            paths = (List<String>) bundle.getSerializable("key_for_paths");
            title = bundle.getString("key_title");
            pageType = bundle.getInt("key_type", 0);
            darkMode = bundle.getBoolean("key_for_dark", false);
            sourceType = bundle.getInt("key_source_type", 2);
            childType = bundle.getString("key_child_type", "clear_all");
            freeNum = bundle.getInt("key_free_num", 0);
            if (pageType == 0) {
                actionWord = "恢复";
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getBundleData();
    }

    @Override
    public void inject() {
        if (null == mPresenter) {
            mPresenter = new RecoverFilePresenter();
        }
    }

    /**
     * Starts the looping scan animation from the images asset folder and stops any running finish
     * animation.
     */
    public final void showScanUi() {
        scanLottie.setVisibility(View.VISIBLE);
        finishLottie.setVisibility(View.GONE);
        scanLottie.setImageAssetsFolder("images");
        scanLottie.setAnimation("scan_anim.json");
        scanLottie.setCacheComposition(true);
        scanLottie.loop(true);
        scanLottie.playAnimation();
        if (null != finishLottie && finishLottie.isAnimating()) {
            finishLottie.cancelAnimation();
        }
    }

    /**
     * Plays the finish animation without setting loop, in place of the scan animation.
     */
    public final void showFinishAnim() {
        scanLottie.setVisibility(View.GONE);
        finishLottie.setVisibility(View.VISIBLE);
        finishLottie.setImageAssetsFolder("images");
        finishLottie.setAnimation("scan_finsh_anim.json");
        finishLottie.playAnimation();
    }

    public final void stopScanAnim() {
        if (null != scanLottie && scanLottie.isAnimating()) {
            scanLottie.cancelAnimation();
        }
        showFinishAnim();
    }

    /**
     * Withdraws the free quota. It redraws the rows that were free under the old count (for
     * example freeNum 3 redraws rows 0 to 2) and hides the hint.
     */
    public final void showClearSelection() {
        int lastTotal = freeNum;
        freeNum = 0;
        fileAdapter.setFreeNum(0);
        for (int i = 0; i < lastTotal; i++) {
            fileAdapter.notifyItemChanged(i);
        }
        hitLayout.setVisibility(View.GONE);
    }

    /**
     * FilterDialog and its close listener are built once. The title is rebuilt on each call from
     * the adapter's current count, for example 12 files gives scanDoneText + "12个文档".
     */
    public final void showFilterGuideNow() {
        if (null == filterDialog) {
            filterDialog = new FilterDialog(this);
            filterDialog.setListener(new FilterDialog.FilterListener() {
                @Override
                public void onClose() {
                    // The guide is shown only while the first-time flag holds, and the flag is
                    // then set to 0 so it does not come back.
                    if (SimplifyUtil.isFirstShowNoviceGuidance()) {
                        NewbieGuide.with(DocRecoverListOldActivity.this)
                                .setLabel("guide1")
                                .alwaysShow(true)
                                .addGuidePage(GuidePage.newInstance()
                                        .addHighLight(filterText)
                                        .setLayoutRes(R.layout.view_guide_filter))
                                .show();
                        SPCommonUtil.set("is_first_show_novice_guidance", 0);
                    }
                }
            });
        }
        int num = fileAdapter.getData().size();
        filterDialog.setTitle(scanDoneText + num + "个文档");
        filterDialog.setContent(scanTipText);
        filterDialog.setCancelVisible(false);
        filterDialog.show();
    }

    /**
     * Looks up every view and wires the filter groups, dialogs, adapter, scrollbar and free-use
     * hint.
     */
    public final void bindViews() {
        ((TextView) findViewById(R.id.tv_unit)).setText("个");
        ((TextView) findViewById(R.id.tv_unit1)).setText("个");
        appBarLayout = findViewById(R.id.app_bar_layout);
        toolbarLayout = findViewById(R.id.rl_toolbar);
        navBackIcon = findViewById(R.id.iv_navback);
        titleText = findViewById(R.id.tv_title);
        rightText = findViewById(R.id.tv_right);
        topBottomLayout = findViewById(R.id.ll_top_bottom);
        recoverLayout = findViewById(R.id.ll_recover);
        recoverText = findViewById(R.id.tv_recover);
        scrollbarIcon = findViewById(R.id.scrollbar);
        scanLottie = findViewById(R.id.lottieAnimationView);
        finishLottie = findViewById(R.id.lottieAnimationView2);
        emptyLayout = findViewById(R.id.ll_container_empty);
        scanStatusText = findViewById(R.id.tv_scan_status);
        progressText = findViewById(R.id.tv_progress);
        selectNumText = findViewById(R.id.tv_selec_num);
        picNumText = findViewById(R.id.tv_picNum);
        rescanText = findViewById(R.id.tv_rescan);
        picNum1Text = findViewById(R.id.tv_picNum1);
        deleteText = findViewById(R.id.tv_delete);

        recoverLayout2 = findViewById(R.id.ll_recover2);
        recoverText2 = findViewById(R.id.tv_recover2);
        progressText2 = findViewById(R.id.tv_progress2);
        selectNumText2 = findViewById(R.id.tv_selec_num2);

        progressBar = findViewById(R.id.progress);
        progressBar.setMax(100);
        recyclerView = findViewById(R.id.recycler_view);
        drawerLayout = findViewById(R.id.drawerlayout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        timeLayout = findViewById(R.id.ll_time);
        settingLayout = findViewById(R.id.ll_setting);
        shareIcon = findViewById(R.id.iv_bottom_share);
        deleteIcon = findViewById(R.id.iv_bottom_delete);
        shareText = findViewById(R.id.tv_share);
        shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        deleteText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        filterText = findViewById(R.id.tv_filter);
        galleryIcon = findViewById(R.id.iv_show_gallery);
        sortCheck = findViewById(R.id.ck_sort);
        sortL2sCheck = findViewById(R.id.ck_l2s);
        sortS2lCheck = findViewById(R.id.ck_s2l);
        timeL2sCheck = findViewById(R.id.ck_time_l2s);
        timeS2lCheck = findViewById(R.id.ck_time_s2l);
        timeAllCheck = findViewById(R.id.ck_time_all);
        time7Check = findViewById(R.id.ck_time_7);
        time30Check = findViewById(R.id.ck_time_30);
        timeOver30Check = findViewById(R.id.ck_time_over_30);
        timeDiyCheck = findViewById(R.id.ck_time_diy);
        startTimeText = findViewById(R.id.tv_starttime);
        endTimeText = findViewById(R.id.tv_endtime);
        sizeAllCheck = findViewById(R.id.ck_size_all);
        size1mCheck = findViewById(R.id.ck_size_1m);
        size5mCheck = findViewById(R.id.ck_size_5m);
        size10mCheck = findViewById(R.id.ck_size_10m);
        sizeOver10mCheck = findViewById(R.id.ck_size_over_10m);
        formatAllCheck = findViewById(R.id.ck_format_all);
        formatWordCheck = findViewById(R.id.ck_format_word);
        formatExcelCheck = findViewById(R.id.ck_format_excel);
        formatPptCheck = findViewById(R.id.ck_format_ppd);
        formatPdfCheck = findViewById(R.id.ck_format_pdf);
        formatTxtCheck = findViewById(R.id.ck_format_txt);

        searchIcon = findViewById(R.id.iv_search);
        if (null != searchIcon) {
            searchIcon.setVisibility(View.GONE);
            searchIcon.setOnClickListener(this);
        }

        titleText.setOnClickListener(this);

        // Group lists must be filled before any box is checked, because updateCheckGroup walks
        // them.
        sortCheckBoxes.add(sortCheck);
        sortCheckBoxes.add(sortL2sCheck);
        sortCheckBoxes.add(sortS2lCheck);
        sortCheckBoxes.add(timeL2sCheck);
        sortCheckBoxes.add(timeS2lCheck);

        timeCheckBoxes.add(timeAllCheck);
        timeCheckBoxes.add(time7Check);
        timeCheckBoxes.add(time30Check);
        timeCheckBoxes.add(timeOver30Check);
        timeCheckBoxes.add(timeDiyCheck);

        sizeCheckBoxes.add(sizeAllCheck);
        sizeCheckBoxes.add(size1mCheck);
        sizeCheckBoxes.add(size5mCheck);
        sizeCheckBoxes.add(size10mCheck);
        sizeCheckBoxes.add(sizeOver10mCheck);

        formatCheckBoxes.add(formatAllCheck);
        formatCheckBoxes.add(formatWordCheck);
        formatCheckBoxes.add(formatExcelCheck);
        formatCheckBoxes.add(formatPptCheck);
        formatCheckBoxes.add(formatPdfCheck);
        formatCheckBoxes.add(formatTxtCheck);

        // All boxes share this activity as listener, and onCheckedChanged tells them apart by id.
        sortCheck.setOnCheckedChangeListener(this);
        sortL2sCheck.setOnCheckedChangeListener(this);
        sortS2lCheck.setOnCheckedChangeListener(this);
        timeL2sCheck.setOnCheckedChangeListener(this);
        timeS2lCheck.setOnCheckedChangeListener(this);
        timeAllCheck.setOnCheckedChangeListener(this);
        time7Check.setOnCheckedChangeListener(this);
        time30Check.setOnCheckedChangeListener(this);
        timeOver30Check.setOnCheckedChangeListener(this);
        timeDiyCheck.setOnCheckedChangeListener(this);
        sizeAllCheck.setOnCheckedChangeListener(this);
        size1mCheck.setOnCheckedChangeListener(this);
        size5mCheck.setOnCheckedChangeListener(this);
        size10mCheck.setOnCheckedChangeListener(this);
        sizeOver10mCheck.setOnCheckedChangeListener(this);
        formatAllCheck.setOnCheckedChangeListener(this);
        formatWordCheck.setOnCheckedChangeListener(this);
        formatExcelCheck.setOnCheckedChangeListener(this);
        formatPptCheck.setOnCheckedChangeListener(this);
        formatPdfCheck.setOnCheckedChangeListener(this);
        formatTxtCheck.setOnCheckedChangeListener(this);
        int screenWidth = ScreenUtils.getScreenWidth();
        ViewGroup.LayoutParams layoutParams = settingLayout.getLayoutParams();
        // The drawer panel is four fifths of the value from ScreenUtils.getScreenWidth(). For example, 1080 gives 864.
        layoutParams.width = screenWidth * 4 / 5;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        settingLayout.setLayoutParams(layoutParams);
        settingLayout.setOnClickListener(this);
        filterText.setOnClickListener(this);
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);

        // 筛选页
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_clear).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_time_sure).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.ll_delete).setOnClickListener(this);


        // title comes from the extras, so this only shows it if getBundleData ran before
        // bindViews.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        // A rating of 0 only shows a toast and leaves the dialog open. Example: 3.5 falls in (0,
        // 4] and opens feedback, while 5 opens the app store page. feedbackDialog and
        // goAppStoreDialog are created further down, before any rating can be submitted.
        praiseDialog = new PraiseDialog(this);
        praiseDialog.setOnDialogClickListener(new PraiseDialog.PraiseListener() {
            @Override
            public void onSubmit(float rate) {
                if (rate == 0) {
                    showToast("您的鼓励是对我们最大的支持");
                } else if (rate <= 4 && rate > 0) {
                    praiseDialog.dismiss();
                    feedbackDialog.show();
                } else {
                    praiseDialog.dismiss();
                    goAppStoreDialog.show();
                }
            }

            @Override
            public void cancel() {
            }
        });

        goAppStoreDialog = new GoAppStoreDialog(this);
        goAppStoreDialog.setOnDialogClickListener(new GoAppStoreDialog.GoAppStoreListener() {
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
        feedbackDialog.setOnDialogClickListener((s1, s2) -> {
            submitFeedback(s1, s2);
        });

        recoverText.setText("立即" + actionWord);
        recoverText2.setText("立即" + actionWord);

        // The adapter starts on selectList and gets freeNum so it can mark the first rows as free.
        fileAdapter = new FileSelectAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(fileAdapter);
        fileAdapter.setNewData(selectList);
        fileAdapter.setOnItemClickListener((adapter, view, pos) -> {
            onItemClick(adapter, view, pos);
        });
        fileAdapter.setCallback(this);
        fileAdapter.setFreeNum(freeNum);
        navBackIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rescanText.setOnClickListener(this);
        // verticalOffset runs from 0 down to minus the total scroll range, so its absolute value
        // is the number of pixels collapsed. Only one application package also fades the toolbar
        // background by that fraction of the range.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float alpha = Math.abs(verticalOffset * 1.0f);
                if (AppUtils.getAppPackageName().equals("com.example.speedy.restore")) {
                    toolbarLayout.setBackgroundColor(ColorUtils.changeAlpha(getResources().getColor(R.color.bg_scan_navbar), alpha / appBarLayout.getTotalScrollRange()));
                }

                // Both directions compare with range − 10. Example: with range 300 the bar appears
                // past 290 and hides again below 290.
                if (!appBarCollapsed) {
                    if (alpha > appBarLayout.getTotalScrollRange() - 10) {
                        appBarCollapsed = true;
                        topBottomLayout.setVisibility(View.VISIBLE);
                    }
                } else {

                    if (alpha < appBarLayout.getTotalScrollRange() - 10) {
                        appBarCollapsed = false;
                        topBottomLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        recoverLayout.setOnClickListener(this);
        recoverLayout2.setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                syncScrollbarPosition();
            }
        });

        scrollbarIcon.setOnTouchListener((view, event) -> {
            return onScrollTouch(view, event);
        });
        hitLayout = findViewById(R.id.ll_hit);
        hitNumText = findViewById(R.id.tv_free_num_hit);
        goVipText = findViewById(R.id.tv_go_vip);
        goVipText.setOnClickListener(this);
        findViewById(R.id.iv_hit_close).setOnClickListener(this);
        // The hint shows only when the checkIsGoh check is false, freeNum is above 0 and ads are
        // enabled. Its text contains freeNum.
        if (SimplifyUtil.checkIsGoh() || freeNum <= 0 || !AdConfigUtil.isAdEnabled()) {
            hitLayout.setVisibility(View.GONE);
        } else {
            hitLayout.setVisibility(View.VISIBLE);
            hitNumText.setText("可免费试用列表中的前" + freeNum + "个，");
        }
        // The scan animation starts here, before the scan itself begins.
        showScanUi();
    }

    /**
     * Both dialogs are created once. The AdDialog listener is registered again on every call with
     * the given ad location. Confirming ConfirmDialog2 opens the guide URL, and cancelling it
     * opens the AdDialog.
     */
    public final void showAdDialog(String content, int ad_location) {
        if (null == confirmDialog2) {
            confirmDialog2 = new ConfirmDialog2(mActivity, guideKey);
        }
        if (null == adDialog) {
            adDialog = new AdDialog(mActivity);
        }
        adDialog.setListener(new AdDialog.VipDialogListener() {
            @Override
            public void onOpenVip() {
                // An empty guide URL does nothing. Otherwise the URL opens in an ACTION_VIEW
                // intent.
                String url = AdConfigUtil.getGuideUrl(guideKey);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void onWatchAd() {
                String ad_free_reorecover_type = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                // Only the two video ad types named here show a loading dialog, which is dismissed
                // after 5000 ms.
                if ("video_full".equals(ad_free_reorecover_type) || "video_incentive".equals(ad_free_reorecover_type)) {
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
            public void onExperienceVip() {
                // A user who is not logged in gets a toast and the login URL. A logged-in user has
                // the experience-VIP flag and time recorded, then the app store page opens.
                if (!SimplifyUtil.checkLogin()) {
                    showToast(getString(R.string.toast_login_give_vip));
                    String url = AdConfigUtil.getLoginUrl();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse(url));
                    startActivity(intent);
                } else {
                    setClickExperienceVip(true);
                    setClickExperienceVipTime(System.currentTimeMillis());
                    AppLinkUtil.openAppStore(mActivity);
                }
            }

            @Override
            public void cancel() {
            }
        }, ad_location, "recover_doc");

        confirmDialog2.setOnDialogClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                String url = AdConfigUtil.getGuideUrl(guideKey);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void cancel() {
                adDialog.showDialog();
            }
        });
        confirmDialog2.setContent(content);
        confirmDialog2.setGuideKey(guideKey);
        confirmDialog2.show();
    }

    @Override
    public void onClick(View v) {
        // Quick repeated taps are dropped before any branch runs.
        if (isFastRepeatClick()) return;
        // The drawer panel has this listener, which makes it clickable, so taps on its empty space
        // are consumed here and go no further.
        if (v.getId() == R.id.ll_setting) {

        } else if (v.getId() == R.id.tv_starttime) {
            //时间选择器
            new TimePickerBuilder(this, (date, view) -> onStartPicked(date, view)).build().show();
        } else if (v.getId() == R.id.tv_endtime) {
            //时间选择器
            new TimePickerBuilder(this, (date, view) -> onEndPicked(date, view)).build().show();
        } else if (v.getId() == R.id.iv_close) {
            drawerLayout.closeDrawers();
        } else if (v.getId() == R.id.tv_clear) {
            applyDefaultChecks();
        } else if (v.getId() == R.id.tv_sure) {
            applyFilter();
        } else if (v.getId() == R.id.tv_time_sure) {
            applyFilter();
        } else if (v.getId() == R.id.iv_navback || v.getId() == R.id.tv_title) {
            showExitDialog();
        } else if (v.getId() == R.id.tv_right) {
            // Before the scan finishes, tv_right stops it and turns itself into the select-all
            // button, and the rescan entry appears.
            if (!scanFinished) {
                stopScanAnim();
                filterText.setVisibility(View.VISIBLE);
                scanStatusText.setText("扫描已停止");
                viewModel.stopScan();
                rightText.setText("全选");
                rescanText.setVisibility(View.VISIBLE);
                scanFinished = true;
                return;
            }
            if (ListUtils.isNullOrEmpty(fileAdapter.getData())) {
                showToast("暂无数据");
                return;
            }
            // Toggling select-all marks every file in the view model, then onItemChecked has the
            // presenter recount the selection.
            allSelected = !allSelected;
            if (allSelected) {
                rightText.setText("全不选");
                viewModel.selectAll();
                onItemChecked(null, 0);
            } else {
                rightText.setText("全选");
                viewModel.unselectAll();
                onItemChecked(null, 0);
            }
        } else if (v.getId() == R.id.tv_rescan) {
            showRescanDialog();
        } else if (v.getId() == R.id.ll_recover || v.getId() == R.id.ll_recover2) {
            guideKey = "引导弹框_文档查找列表_导出";
            // The operation codes are 1 export, 2 delete, 3 share. showExportedFiles branches on
            // the same numbers.
            mPresenter.processSelection(fileAdapter.getData(), 1, freeNum);
        } else if (v.getId() == R.id.tv_filter) {
            // The drawer is locked closed against gestures but can still be opened from code. With
            // "all time" chosen, endTime moves to now so the next filter includes files up to this
            // moment.
            if (ListUtils.isNullOrEmpty(viewModel.getFileList())) {
                showToast("暂无数据");
                return;
            }
            drawerLayout.openDrawer(GravityCompat.END);
            if (timeAllCheck.isChecked()) {
                endTime = System.currentTimeMillis();
            }
        } else if (v.getId() == R.id.iv_close) {
            drawerLayout.closeDrawers();
        } else if (v.getId() == R.id.ll_share) {
            // Operation code 3 is share and 2 is delete. The guideKey set before each call picks
            // the matching guide for any dialog that follows.
            guideKey = "引导弹框_文档查找列表_分享";
            mPresenter.processSelection(fileAdapter.getData(), 3, freeNum);
        } else if (v.getId() == R.id.ll_delete) {
            guideKey = "引导弹框_文档查找列表_删除";
            mPresenter.processSelection(fileAdapter.getData(), 2, freeNum);
        } else if (v.getId() == R.id.iv_search) {
            // The search overlay receives selectList, the latest list taken from the view model.
            if (scanListHelper != null) {
                scanListHelper.initSearch();
                scanListHelper.showSearch(this, selectList);
            }
        } else if (v.getId() == R.id.tv_go_vip) {
            LoginJump.jump(this, guideKey);
        } else if (v.getId() == R.id.iv_hit_close) {
            hitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both are assigned in bindViews, after the hint layout is found.
     */
    public TextView goVipText;
    public TextView hitNumText;

    /**
     * 获取导出dialog
     *
     * @param selectedFiles
     */
    public final void showExportDialog(List<FileSelectBean> selectedFiles) {
        String content = "确认" + actionWord + "选中文档吗？";
        if (null == exportDialog) {
            exportDialog = new ConfirmDialog(mActivity,
                    content,
                    "取消",
                    "确认");
        }
        exportDialog.setContent(content);
        exportDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                exportDialog.dismiss();
                mPresenter.exportOtherBeans(selectedFiles, pageType, "文档");
            }

            @Override
            public void onCancel() {
                exportDialog.dismiss();
            }
        });
        exportDialog.show();
    }

    /**
     * 超出免费数量时的提示弹框
     *
     * @param content
     */
    public final void showFreeDialog(String content) {

        if (null == adDialog2) {
            adDialog2 = new AdDialog2(this);
            adDialog2.setListener(new AdDialog2.AdDialogListener() {
                @Override
                public void onOpenVip() {

                    String url = AdConfigUtil.getGuideUrl(guideKey);
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse(url));
                    startActivity(intent);
                }

                @Override
                public void onWatchAd() {
                    String ad_free_reorecover_type = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                    if ("video_full".equals(ad_free_reorecover_type) || "video_incentive".equals(ad_free_reorecover_type)) {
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

            }, "recover_doc");
        }

        adDialog2.setContent(content);
        adDialog2.show();
    }

    @Override
    public void showFileNameAndSize(String content, int type) {
        showAdDialog(content, type);
    }

    /**
     * Confirming resets the screen and then starts a fresh scan over the same paths.
     */
    public final void showRescanDialog() {
        if (rescanDialog == null) {
            rescanDialog = new ConfirmDialog(mActivity,
                    "您确认重新扫描吗？",
                    "取消",
                    "确认");
        }
        rescanDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                rescanDialog.dismiss();
                //开始扫描
                resetScanState();
                showScanUi();
                startScan();
            }

            @Override
            public void onCancel() {
                rescanDialog.dismiss();
            }
        });
        rescanDialog.show();
    }

    /**
     * The paths must be set on the view model before startScan reads them.
     */
    public void startScan() {
        showScanUi();
        viewModel.setScanPaths(paths);
        viewModel.startScan();
    }

    @Override
    public void showRefreshing() {
        if (ListUtils.isNullOrEmpty(paths)) {
            paths = new ArrayList<>();
            paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        mPresenter.shareFiles(paths);
        resetScanState();
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                DocRecoverListOldActivity.this.startScan();
            }
        }, 500);
    }

    @Override
    public void showPermissionTip() {
        // The dialog is inflated once and reused. It cannot be cancelled by the user and only
        // closes through hideLoading.
        if (filterAlertDialog == null) {
            View mLoadingView = LayoutInflater.from(this).inflate(
                    R.layout.dialog_filter, null);
            filterAlertDialog = new AlertDialog.Builder(this)
                    .setView(mLoadingView).create();
            filterAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            filterAlertDialog.setCancelable(false);
        }
        filterAlertDialog.show();
    }

    @Override
    public void hideLoading() {
        if (filterAlertDialog != null) {
            filterAlertDialog.dismiss();
        }
    }

    @Override
    public void onItemChecked(ImageInfo image, int state) {
        mPresenter.countSelectedFiles(fileAdapter.getData());
    }

    @Override
    public void onFileItemChanged(FileSelectBean item, int state) {
        mPresenter.countSelectedFiles(fileAdapter.getData());
    }

    /**
     * The view model is created through a factory built on the application context. Its scan type
     * is "doc" plus childType.
     */
    public final void initViewModel() {
        viewModelProvider = ViewModelProviders.of(this,
                new FileScanViewModel.FileScanViewModelFactory(AppContext.getInstance()));
        /**
         * 通过ViewModelProvider获取ViewModel对象
         */
        viewModel = viewModelProvider.get(FileScanViewModel.class);
        /**
         * 注册观察者
         */
        viewModel.getScanState().observeForever(scanObserver);
        viewModel.init();
        viewModel.setScanType("doc", childType);
        List<String> formats = new ArrayList<>();
        // Example: a configured format of "全部" scans every extension in FileFormats.DOC, while
        // "PDF" gives the single format "pdf".
        if (SimplifySetConfigUtil.getScanerVideoForamt().equals("全部")){
            formats.addAll(ArrayUtils.asList(FileFormats.DOC));
        }else {
            formats.add(SimplifySetConfigUtil.getScanerVideoForamt().toLowerCase());
        }
        viewModel.setFormats(formats);
        // The storage check: with the permission granted the presenter calls showRefreshing,
        // which starts the scan.
        mPresenter.refreshFiles();
    }

    @Override
    public void refreshUserInfo() {
        if (SimplifyUtil.checkIsGoh()) {
            showClearSelection();
        }
    }

    @Override
    public void showImages(List<ImageInfo> selectedImages) {
        allSelected = !allSelected;
        if (allSelected) {
            rightText.setText("全不选");
        } else {
            rightText.setText("全选");
        }
    }

    @Override
    public void showFiles(List<FileSelectBean> selectedFiles) {
        if (ListUtils.isNullOrEmpty(selectedFiles)) {
            showToast("请先选择要" + actionWord + "的文档");
        } else if (selectedFiles != null && selectedFiles.size() > 0) {
            if (!SimplifyUtil.checkIsGoh()) {
                // Same limit rule as the export branch of showExportedFiles.
                if (selectedFiles.size() > SimplifyUtil.getOneWatchAdFreeExportNum() && SimplifyUtil.isShowAdFreeReorecover() && !SimplifyUtil.checkMode()) {
                    showFreeDialog("您当前最多可免费" + actionWord + SimplifyUtil.getOneWatchAdFreeExportNum() + "个文件");
                } else {
                    showExportDialog(selectedFiles);
                }
            } else {
                showExportDialog(selectedFiles);
            }
        }
    }

    @Override
    public void showDeletedFiles(List<FileSelectBean> selectedFiles) {
        showDeleteDialog(selectedFiles);
    }

    @Override
    public void showSelectedCount(int pageTypeCount) {
        showFreeDialog("您当前最多可免费" + actionWord + pageTypeCount + "个文件");
    }

    @Override
    public void showSelectedFiles(List<FileSelectBean> selectedFiles) {
        showExportDialog(selectedFiles);
    }

    @Override
    public void showSharedFiles(List<FileSelectBean> selectedFiles) {
        if (selectedFiles.size() == 1) {
            RxBus.getDefault().post(new ShareFileEvent(this, selectedFiles.get(0).getFile().getPath()));
        } else {
            showToast("仅支持分享一个文件");
        }
    }

    @Override
    public void onFeedbackSuccess() {
        showToast("非常感谢您的反馈，我们将努力改善！");
    }

    @Override
    public void showPageIndex(int total) {
        this.totalCount = total;
    }

    @Override
    public void showExportResult(int total) {
        String success = "成功" + actionWord + total + "个文档";

        if (rightText.getText().toString().equals("全不选")) {
            rightText.setText("全选");
        }
        allSelected = false;
        showFileType(0);
        for (int i = 0; i < fileAdapter.getData().size(); i++) {
            FileSelectBean fileSelectBean = fileAdapter.getData().get(i);
            if (fileSelectBean != null) {
                if (fileSelectBean.isSelected()) {
                    fileSelectBean.setSelected(false);
                    fileAdapter.notifyItemChanged(i);
                }
            }
        }
        if (null != scanListHelper) {
            scanListHelper.onRecoverSuccess();
        }
        if (SimplifyUtil.checkMode()) {
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }
        EventStatisticsUtils.getInstance().showSuccess(mActivity, 3, success, "recover_success_recover", total, praiseDialog);
    }

    @Override
    public void showExportedFiles(List<FileSelectBean> selectedFiles, int opType) {
        if (opType == 3) {
            if (ListUtils.isNullOrEmpty(selectedFiles)) {
                showToast("请先选择需要分享的文档");
                return;
            }
            if (selectedFiles.size() == 1) {
                RxBus.getDefault().post(new ShareFileEvent(this, selectedFiles.get(0).getFile().getPath()));
            } else {
                showToast("仅支持分享一个文档");
            }
        } else if (opType == 2) {
            if (ListUtils.isNullOrEmpty(selectedFiles)) {
                showToast("请先选择需要删除的稳定");
                return;
            }
            if (!SimplifyUtil.checkIsGoh()) {
                if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdDelete()
                        && SimplifyUtil.getNoTViPCanDeleteCount() <= 0) {
                    showAdDialog("（批量删除需会员权限）", 16);
                } else {
                    showDeleteDialog(selectedFiles);
                }
            } else {
                showDeleteDialog(selectedFiles);
            }
        } else {
            if (ListUtils.isNullOrEmpty(selectedFiles)) {
                showToast("请先选择要" + actionWord + "的文档");
                return;
            }
            if (!SimplifyUtil.checkIsGoh()) {
                // Same limit rule as showFiles, built from the same SimplifyUtil checks.
                if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdFreeReorecover() && selectedFiles.size() > SimplifyUtil.getOneWatchAdFreeExportNum()) {
                    showFreeDialog("您当前最多可免费" + actionWord + SimplifyUtil.getOneWatchAdFreeExportNum() + "个文件");
                } else {
                    showExportDialog(selectedFiles);
                }
            } else {
                showExportDialog(selectedFiles);
            }
        }
    }

    @Override
    public void showRenamedFiles(List<FileSelectBean> images) {
        if (sortType == -1 && allTime && minSize == 0L && maxSize == -1L && formatType.equals("全部")) {
            restoreFreeNum();
        } else {
            showClearSelection();
        }
        if (ListUtils.isNullOrEmpty(images)) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            fileAdapter.updateData(images);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            try {
                // The adapter is updated on the next UI frame, while the counts below change at
                // once.
                recyclerView.post(() -> {
                    refreshList(images);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Any earlier selection is cleared because the list content has changed.
        allSelected = false;
        picNumText.setText(images.size() + "");
        picNum1Text.setText(images.size() + "");
        rightText.setText("全选");
        viewModel.unselectAll();
        onItemChecked(null, 0);
    }

    private void refreshList(List images) {
        fileAdapter.updateData(images);
    }

    @Override
    public void showPreviewFiles(List<FileSelectBean> deletedFiles) {
        String success = "成功删除" + deletedFiles.size() + "个文档";
        showFileType(0);
        for (FileSelectBean bean : deletedFiles) {
            if (bean != null) {
                fileAdapter.remove(bean);
            }
        }
        if (null != scanListHelper) {
            scanListHelper.onDeleteSuccess();
        }
        picNumText.setText(fileAdapter.getData().size() + "");
        picNum1Text.setText(fileAdapter.getData().size() + "");
        EventStatisticsUtils.getInstance().showSuccess(mActivity, 3, success, "recover_success_delete_files", deletedFiles.size(), praiseDialog);
    }

    /**
     * Empty content keeps the dialog open. The presenter takes the phone first, then the content.
     */
    private void submitFeedback(String content, String phone) {
        if (TextUtils.isEmpty(content)) {
            showToast("反馈内容不能为空");
            return;
        }
        feedbackDialog.dismiss();
        mPresenter.feedBackAdd(phone, content);
    }

    public final void showDeleteDialog(List<FileSelectBean> selectedFiles) {
        // The count shown comes from selectedCount, the last value passed to showFileType, not
        // from selectedFiles.size(). The two agree only while the selection counter is current.
        String content = "确认删除这" + selectedCount + "个文档吗？";
        if (null == deleteDialog) {
            deleteDialog = new DeleteConfirmDialog(mActivity,
                    content,
                    "取消",
                    "确认");
        }
        deleteDialog.setContent(content);
        deleteDialog.setOnDialogClickListener(new DeleteConfirmDialog.DeleteConfirmListener() {
            @Override
            public void onConfirm() {
                deleteDialog.dismiss();
                mPresenter.deleteSelectedFiles(selectedFiles);
            }

            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }


    /**
     * Reads the quota from the intent extras again, not from the field, then zeroes it if the
     * checkIsGoh check holds. It redraws the first freeNum rows and shows the hint under the same
     * three conditions as bindViews.
     */
    public final void restoreFreeNum() {
        freeNum = getIntent().getIntExtra("key_free_num", 0);
        if (SimplifyUtil.checkIsGoh()) {
            freeNum = 0;
        }
        fileAdapter.setFreeNum(freeNum);
        for (int i = 0; i < freeNum; i++) {
            fileAdapter.notifyItemChanged(i);
        }
        hitLayout.setVisibility(View.VISIBLE);
        if (SimplifyUtil.checkIsGoh() || freeNum <= 0 || !AdConfigUtil.isAdEnabled()) {
            hitLayout.setVisibility(View.GONE);
        } else {
            hitLayout.setVisibility(View.VISIBLE);
            hitNumText.setText("可免费试用列表中的前" + freeNum + "个，");
        }
    }

    /**
     * Last count passed to showFileType. showDeleteDialog reads it for its message.
     */
    public int selectedCount;

    @Override
    public void showFileType(int num) {
        if (null != scanListHelper) {
            scanListHelper.updateSelectNum(num, this);
        }
        selectedCount = num;
        if (num <= 0) {
            selectNumText.setText("");
            selectNumText.setVisibility(View.GONE);
            selectNumText2.setVisibility(View.GONE);
            recoverText.setTextColor(getResources().getColor(R.color.text_rec_n));
            recoverText2.setTextColor(getResources().getColor(R.color.text_rec_n));
            recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            recoverLayout2.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            shareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
            deleteIcon.setImageResource(R.mipmap.ic_filter_bottom_delete_unselect);
            shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            deleteText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        } else {
            selectNumText.setVisibility(View.VISIBLE);
            selectNumText2.setVisibility(View.VISIBLE);
            recoverText.setTextColor(getResources().getColor(R.color.text_rec_s));
            recoverText2.setTextColor(getResources().getColor(R.color.text_rec_s));
            selectNumText.setText("(" + num + ")");
            selectNumText2.setText("(" + num + ")");
            recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            recoverLayout2.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            deleteText.setTextColor(getResources().getColor(R.color.text_gray_333333));
            deleteIcon.setImageResource(R.mipmap.ic_filter_bottom_delete_select);
            // Share is enabled only for exactly one selection, matching the one-file rule in
            // showSharedFiles and showExportedFiles.
            if (num > 1) {
                shareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
                shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            } else {
                shareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_select);
                shareText.setTextColor(getResources().getColor(R.color.text_gray_333333));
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
