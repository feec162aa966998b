package cn.misatix.data.recover.core.mvp.reccover.aduio;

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
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ad.AdConfigUtil;
import config.LoginJump;
import app.context.AppContext;
import app.common.RxBus;
import callback.CleanCallback;
import color.ColorUtils;
import app.storage.AppPaths;
import constant.FileSuffixes;
import fileutil.DateFormatUtils;
import app.dialog2.AdDialog;
import app.dialog2.AdDialog2;
import app.dialog2.ConfirmDialog;
import app.dialog2.ConfirmDialog2;
import dialog.DeleteConfirmDialog;
import app.dialog2.GoAppStoreDialog;
import app.dialog2.PraiseDialog;
import file.preview.FileSelectContract;
import file.preview.RecoverFilePresenter;
import com.app.hubert.guide.NewbieGuide;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import popup.FilterDialog;
import app.dialog.AudioPlayerDialog;
import cn.tortavan.phone.recovery.R;
import viewmodel.FileScanViewModel;
import helper.ScanListHelper;
import app.recover.scan.EventStatisticsUtils;
import util.DateTimeUtils;
import util.AppLinkUtil;
import app.utils.StatusBarUtil;
import app.util.ToastUtil;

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
import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Acts at once as the presenter's view, the adapter callback, the listener for every filter
 * checkbox and the click listener for most views, so onCheckedChanged and onClick both dispatch on
 * the id of the view that fired.
 */
public class AudioRecoverListOldActivity extends BaseActivity<RecoverFilePresenter> implements FileSelectContract.FileSelectView, CleanCallback, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Read from the key_type extra; 0 switches actionName to the restore wording. The value is
     * also passed to ScanListHelper and to exportOtherBeans.
     */
    public int opType = 1;
    /**
     * Verb inserted into button labels, toasts and dialog messages; it keeps this export wording
     * unless getBundleData reads an opType of 0.
     */
    public String actionName = "导出";
    /**
     * The dialogs below are created on first use and then reused; several of them have their
     * listeners set again on each show, so the callbacks act on the arguments of the latest call.
     */
    public ConfirmDialog2 adDialog1;
    public ConfirmDialog rescanDialog;
    public ConfirmDialog exitDialog;
    public Dialog filterDialog;
    public FeedbackDialog feedbackDialog;
    public GoAppStoreDialog exportDialog;
    public PraiseDialog ratingDialog;
    public DeleteConfirmDialog deleteDialog;
    public ConfirmDialog exportConfirmDialog;
    /**
     * Despite its type, this popup is the scan-result notice shown by showGuide, not the filter
     * drawer.
     */
    public FilterDialog guideHelper;
    public AdDialog adRecoverDialog;
    public AdDialog2 vipDialog;

    /**
     * Directories handed to the view model before each scan; showRefreshing falls back to the
     * external storage root when this is null or empty.
     */
    public List<String> scanPaths = new ArrayList<>();
    public String title = null;
    /**
     * Selects the ad location posted on confirmed exit: 1 gives 6, 3 gives 8, any other value
     * gives 7. getBundleData uses 2 when the extra is missing.
     */
    public int sourceType;
    public String childFileType;
    public boolean isDarkStatus = false;
    /**
     * False while a scan runs. It decides whether tv_right stops the scan or toggles select-all;
     * it is set true on a manual stop and on END_SCAN, and cleared by resetScanState.
     */
    public boolean isScanStopped = false;

    public TextView rescanText, recoverText, recover2Text, filterText, rightText, deleteText, shareText;

    public ImageView scrollbarIcon, navBackIcon, searchIcon, bottomShareIcon, bottomDeleteIcon;

    public LinearLayout recoverLayout, recover2Layout, emptyLayout, settingLayout, timeLayout;
    public DrawerLayout drawerLayout;

    /**
     * Tracks whether the collapsed-header bottom bar is showing, so the app bar listener changes
     * its visibility only when the offset crosses the threshold instead of on every offset event.
     */
    public boolean isToolbarShown = false;
    /**
     * Raw screen Y of the last scrollbar touch point that was acted on; each processed move
     * measures its distance from here.
     */
    public float lastTouchY;
    public long lastScrollTime;

    public LottieAnimationView scanAnim, scanFinishAnim;
    public TextView progressText, progressText2, selectNumText, selectNum2Text, scanStatusText, picNumText, picNum1Text;

    /**
     * 进度条
     */
    public ProgressBar progressBar;
    /**
     * Denominator for scan progress, set by showPageIndex. While it is 0, ScanListener leaves the
     * progress views unchanged instead of dividing by zero.
     */
    public int totalCount = 0;
    public TextView startTimeText, endTimeText;
    /**
     * initViews groups these boxes into four lists (sort, time, size, format); exactly one box per
     * group is meant to stay checked, enforced by selectExclusive.
     */
    public CheckBox ckSort, ckL2s, ckS2l, ckTimeAll, ckTimeL2s, ckTimeS2l, ckTime7, ckTime30, ckTimeOver30, ckTimeDiy,
            ckSizeAll, ckSize3m, ckSize10m, ckSizeOver10m, ckFormatAll, ckFormatMp3, ckFormatWav, ckFormatM4a, ckFormatAac, ckFormatAmr;


    public boolean isAllSelected = false;

    /**
     * Replaced by the view model's file list on each CHANGE event and passed to the search helper
     * when search opens; before the first scan event it is the empty list given to the adapter.
     */
    public List<FileSelectBean> selectList = new ArrayList<>();
    public FileScanViewModel scanViewModel;
    public ViewModelProvider viewModelProvider;
    public FileSelectAdapter adapter;
    public RecyclerView recyclerView;

    public AppBarLayout appBarLayout;
    public RelativeLayout toolbarLayout;
    public LinearLayout topBottomLayout;

    public AudioPlayerDialog shareHelper;
    // 新手指引相关提示
    public String scanDoneText = "扫描完成，共扫描到";
    /**
     * scanDoneText is the prefix of the guide title and of the scan-result ad text, with the count
     * and the audio unit appended; scanTip is the body text used in both places.
     */
    public String scanTip = "如果您的音频较多，可点击右上角【筛选】按钮查找。";
    /**
     * Label of the bottom action last tapped (export, share or delete). It is set before each
     * processSelection call and passed on to LoginJump, ConfirmDialog2 and
     * AdConfigUtil.getGuideUrl.
     */
    public String guideKey = "引导弹框_音频频查找列表_导出";

    /**
     * Packs launch arguments under the keys getBundleData reads back. imagePath is cast to
     * Serializable, so it must be a serializable List such as ArrayList or the cast throws.
     * key_for_dark is not written, so bundles built here leave isDarkStatus false.
     */
    public static Bundle buildArguments(List<String> imagePath, String title, int type, int sourceType, String childFileType, int freeNums) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_for_paths", (Serializable) imagePath);
        bundle.putString("key_title", title);
        bundle.putInt("key_source_type", sourceType);
        bundle.putInt("key_type", type);
        bundle.putString("key_child_type", childFileType);
        bundle.putInt("key_free_num", freeNums);
        return bundle;
    }

    /**
     * Shows the one-page beginner guide that highlights the filter button, then writes 0 under
     * is_first_show_novice_guidance. alwaysShow(true) makes the library show it on every call, so
     * how often it appears is up to the callers.
     */
    @Override
    public void showSuccess() {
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
     * Builds the scan-result popup once and reuses it; only the title is rebuilt each time from
     * the adapter's current size, so 12 items give scanDoneText followed by 12 and the audio unit.
     * Outside touches do not close it. On close, the filter-button guide is shown only while
     * SimplifyUtil.isFirstShowNoviceGuidance() returns true, after which the same preference key
     * is written to 0.
     */
    public final void showGuide() {
        if (guideHelper == null) {
            guideHelper = new FilterDialog(this);
            guideHelper.setListener(new FilterDialog.FilterListener() {
                @Override
                public void onClose() {
                    if (SimplifyUtil.isFirstShowNoviceGuidance()) {
                        NewbieGuide.with(AudioRecoverListOldActivity.this)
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
        int count = adapter.getData().size();
        guideHelper.setTitle(scanDoneText + count + "个音频");
        guideHelper.setContent(scanTip);
        guideHelper.setOutsideCancelable(false);
        guideHelper.show();
    }

    /**
     * Receives the number of selected items and restyles both bottom bars. A count of 0 or less
     * greys everything; one or more enables export and delete, while share is enabled only for
     * exactly one item, matching the one-file rule in showExportedFiles.
     */
    @Override
    public void showFileType(int count) {
        if (searchHelper != null) {
            searchHelper.updateSelectNum(count, this);
        }

        // Kept for showDeleteDialog, whose message quotes this count rather than the size of the
        // list it deletes.
        selectedCount = count;

        if (count <= 0) {
            selectNumText.setText("");
            selectNumText.setVisibility(View.GONE);
            selectNum2Text.setVisibility(View.GONE);
            recoverText.setTextColor(getResources().getColor(R.color.text_rec_n));
            recover2Text.setTextColor(getResources().getColor(R.color.text_rec_n));
            recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            recover2Layout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);

            bottomShareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
            bottomDeleteIcon.setImageResource(R.mipmap.ic_filter_bottom_delete_unselect);

            shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            deleteText.setTextColor(getResources().getColor(R.color.text_AEAEAE));

        } else {
            selectNumText.setVisibility(View.VISIBLE);
            selectNum2Text.setVisibility(View.VISIBLE);
            recoverText.setTextColor(getResources().getColor(R.color.text_rec_s));
            recover2Text.setTextColor(getResources().getColor(R.color.text_rec_s));
            selectNumText.setText("(" + count + ")");
            selectNum2Text.setText("(" + count + ")");
            recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            recover2Layout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            deleteText.setTextColor(getResources().getColor(R.color.text_gray_333333));
            bottomDeleteIcon.setImageResource(R.mipmap.ic_filter_bottom_delete_select);
            // Two or more selected: share stays greyed while export and delete are active.
            if (count > 1) {
                bottomShareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
                shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            } else {
                bottomShareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_select);
                shareText.setTextColor(getResources().getColor(R.color.text_gray_333333));
            }

        }
    }

    /**
     * Only checks act; an uncheck, including those selectExclusive causes on the other boxes of a
     * group, falls through. Each checked box clears its group, stores its filter value and calls
     * applyFilter, except the custom-date box, which returns early so filtering waits for
     * tv_time_sure.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // One timestamp is taken per event so that the start and end of each time window share the
        // same base.
        long currentTime = System.currentTimeMillis();
        if (isChecked) {
            int id = buttonView.getId();
            if (id == R.id.ck_sort) {
                selectExclusive(ckSort, sortCheckBoxes);
                // Sort codes passed to the presenter: -1 for the default box, then 0, 1, 2 and 3
                // for the other four sort boxes in their order here.
                sortType = -1;
            } else if (id == R.id.ck_l2s) {
                selectExclusive(ckL2s, sortCheckBoxes);
                sortType = 0;
            } else if (id == R.id.ck_s2l) {
                selectExclusive(ckS2l, sortCheckBoxes);
                sortType = 1;
            } else if (id == R.id.ck_time_l2s) {
                selectExclusive(ckTimeL2s, sortCheckBoxes);
                sortType = 2;
            } else if (id == R.id.ck_time_s2l) {
                selectExclusive(ckTimeS2l, sortCheckBoxes);
                sortType = 3;
            } else if (id == R.id.ck_time_all) {
                selectExclusive(ckTimeAll, timeCheckBoxes);
                timeLayout.setVisibility(View.GONE);
                // All time: the window runs from 0 to now, and isAllTime lets showRenamedFiles
                // treat this as no time filter even though endTime moves.
                this.startTime = 0L;
                this.endTime = currentTime;
                isAllTime = true;
            } else if (id == R.id.ck_time_7) {
                selectExclusive(ckTime7, timeCheckBoxes);
                timeLayout.setVisibility(View.GONE);
                // 604800000 ms is 7 × 24 × 3600 × 1000, i.e. seven days; the window is the last
                // seven days up to now.
                this.startTime = currentTime - 604800000L;
                this.endTime = currentTime;
                isAllTime = false;
            } else if (id == R.id.ck_time_30) {
                selectExclusive(ckTime30, timeCheckBoxes);
                timeLayout.setVisibility(View.GONE);
                // 2592000000 ms is 30 days; this window runs from 30 days ago up to 7 days ago, so
                // it does not overlap the seven-day choice.
                this.startTime = currentTime - 2592000000L;
                this.endTime = currentTime - 604800000L;
                isAllTime = false;
            } else if (id == R.id.ck_time_over_30) {
                timeLayout.setVisibility(View.GONE);
                selectExclusive(ckTimeOver30, timeCheckBoxes);
                // Older than 30 days: from 0 up to 30 days before now.
                this.startTime = 0L;
                this.endTime = currentTime - 2592000000L;
                isAllTime = false;
            } else if (id == R.id.ck_time_diy) {
                // Custom range: both date labels are blanked and the window reset to 0..now until
                // the pickers set it; the early return skips applyFilter.
                selectExclusive(ckTimeDiy, timeCheckBoxes);
                timeLayout.setVisibility(View.VISIBLE);
                startTimeText.setText("");
                endTimeText.setText("");
                this.startTime = 0L;
                this.endTime = System.currentTimeMillis();
                isAllTime = false;
                return;
            } else if (id == R.id.ck_size_all) {
                // maxSize -1 is used wherever no upper size bound applies (all sizes and over 10
                // MB).
                selectExclusive(ckSizeAll, sizeCheckBoxes);
                minSize = 0L;
                maxSize = -1L;
            } else if (id == R.id.ck_size_3m) {
                selectExclusive(ckSize3m, sizeCheckBoxes);
                minSize = 0L;
                // 3 * 1024 * 1024 = 3145728 bytes. minSize 0 with maxSize -1 is the unfiltered
                // size state that showRenamedFiles checks for.
                maxSize = 3 * 1024 * 1024L;
            } else if (id == R.id.ck_size_10m) {
                selectExclusive(ckSize10m, sizeCheckBoxes);
                // 3 MB to 10 MB, i.e. 3145728 to 10485760 bytes.
                minSize = 3 * 1024 * 1024L;
                maxSize = 10 * 1024 * 1024L;
            } else if (id == R.id.ck_size_over_10m) {
                selectExclusive(ckSizeOver10m, sizeCheckBoxes);
                // 10485760 bytes and up, with no upper bound.
                minSize = 10 * 1024 * 1024L;
                maxSize = -1L;
            } else if (id == R.id.ck_format_all) {
                selectExclusive(ckFormatAll, formatCheckBoxes);
                // The literal 全部 is the no-format value; showRenamedFiles compares formatFilter
                // with the same literal, so both must change together.
                formatFilter = "全部";
            } else if (id == R.id.ck_format_mp3) {
                selectExclusive(ckFormatMp3, formatCheckBoxes);
                formatFilter = "mp3";
            } else if (id == R.id.ck_format_wav) {
                selectExclusive(ckFormatWav, formatCheckBoxes);
                formatFilter = "wav";
            } else if (id == R.id.ck_format_m4a) {
                selectExclusive(ckFormatM4a, formatCheckBoxes);
                formatFilter = "m4a";
            } else if (id == R.id.ck_format_aac) {
                selectExclusive(ckFormatAac, formatCheckBoxes);
                formatFilter = "aac";
            } else if (id == R.id.ck_format_amr) {
                selectExclusive(ckFormatAmr, formatCheckBoxes);
                formatFilter = "amr";
            }
            applyFilter();
        }
    }

    /**
     * Leaves the given box as its group's only checked box and makes it non-clickable so the user
     * cannot uncheck the group into an empty state; every other box is unchecked and made
     * clickable again. It does not check the box itself: callers run it from that box's own check
     * event. With an empty list, as before initViews fills the groups, it does nothing.
     */
    public void selectExclusive(CheckBox checkBox, List<CheckBox> checkBoxes) {
        for (CheckBox checkBox1 : checkBoxes) {
            if (checkBox1 == checkBox) {
                checkBox.setClickable(false);
            } else {
                checkBox1.setChecked(false);
                checkBox1.setClickable(true);
            }
        }
    }

    /**
     * Filled in initViews; selectExclusive walks these to keep each group exclusive.
     */
    public List<CheckBox> sortCheckBoxes = new ArrayList<>();
    public List<CheckBox> timeCheckBoxes = new ArrayList<>();
    public List<CheckBox> sizeCheckBoxes = new ArrayList<>();
    public List<CheckBox> formatCheckBoxes = new ArrayList<>();

    /**
     * Current filter state, shared by the checkbox handlers, the date pickers and applyFilter; the
     * initial values match the all choices of each group.
     */
    public long startTime = 0L;
    public long endTime = System.currentTimeMillis();
    public long minSize = 0L;
    public long maxSize = -1L;

    public boolean isDescending = true;
    public int sortType = -1;
    public String formatFilter = "全部";
    public boolean isAllTime = true;

    /**
     * Closes the drawer, calls showLoading, then passes the view model's file list, not the
     * adapter's possibly already filtered data, plus every filter field to the presenter, so each
     * run filters the scan result afresh.
     */
    public final void applyFilter() {
        drawerLayout.closeDrawers();
        showLoading();

        mPresenter.applyFilter(scanViewModel.getFileList(), sortType, startTime, endTime, minSize, maxSize, formatFilter, isDescending);
    }

    /**
     * Shows a filtered list. When all five filter fields hold their defaults the free-trial marks
     * are reloaded from the launch extra; otherwise they are cleared, because a filtered or
     * re-sorted list no longer keeps the original leading rows. A non-empty list is posted to the
     * RecyclerView so the adapter update runs in a later message. Select-all is then reset and the
     * selection recounted.
     */
    @Override
    public void showRenamedFiles(List<FileSelectBean> list) {
        if (sortType == -1 && isAllTime && minSize == 0L && maxSize == -1L && formatFilter.equals("全部")) {
            resetFreeHit();
        } else {
            resetSelection();
        }
        if (ListUtils.isNullOrEmpty(list)) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            adapter.updateData(list);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            try {
                recyclerView.post(() -> refreshAdapter(list));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isAllSelected = false;
        picNumText.setText("" + list.size());
        picNum1Text.setText("" + list.size());
        rightText.setText("全选");
        scanViewModel.unselectAll();
        // Asks the presenter to recount over the adapter data; the null item and 0 position are
        // not read by onItemChecked.
        onItemChecked(null, 0);
    }

    /**
     * Re-checks the all box of each group. A box that was not checked fires onCheckedChanged, so
     * applyFilter runs once for each group that changes; if all four were already at their
     * defaults, no filter runs.
     */
    public final void clearFilters() {
        ckSort.setChecked(true);
        ckTimeAll.setChecked(true);
        ckSizeAll.setChecked(true);
        ckFormatAll.setChecked(true);
    }

    /**
     * Rapid repeat taps are dropped by isFastRepeatClick before the id dispatch.
     */
    @Override
    public void onClick(View v) {
        if (isFastRepeatClick()) {
            return;
        }

        if (v.getId() == R.id.ll_setting) {

        } else if (v.getId() == R.id.tv_starttime) {
            // The chosen date goes to onStartDateSet, which checks it against endTime before
            // storing it.
            new TimePickerBuilder(AudioRecoverListOldActivity.this, this::onStartDateSet)
                    .build()
                    .show();
        } else if (v.getId() == R.id.tv_endtime) {
            new TimePickerBuilder(AudioRecoverListOldActivity.this, this::onEndDateSet)
                    .build()
                    .show();
        } else if (v.getId() == R.id.iv_close) {
            drawerLayout.closeDrawers();
        } else if (v.getId() == R.id.tv_clear) {
            clearFilters();
        } else if (v.getId() == R.id.tv_sure) {
            applyFilter();
        } else if (v.getId() == R.id.tv_time_sure) {
            applyFilter();
        } else if (v.getId() == R.id.iv_navback || v.getId() == R.id.tv_title) {
            showExitDialog();
        } else if (v.getId() == R.id.tv_right) {
            // tv_right has two roles: while a scan runs it stops the scan and shows the filter and
            // rescan controls; after that it toggles select-all.
            if (!isScanStopped) {
                stopScanAnim();
                filterText.setVisibility(View.VISIBLE);
                scanStatusText.setText("扫描已停止");
                scanViewModel.stopScan();
                rightText.setText("全选");
                rescanText.setVisibility(View.VISIBLE);
                isScanStopped = true;
            } else {
                if (ListUtils.isNullOrEmpty(adapter.getData())) {
                    showToast("暂无数据");
                    return;
                }
                // Selection lives in the view model; onItemChecked then recounts so the bottom
                // bars follow the new state.
                isAllSelected = !isAllSelected;
                if (isAllSelected) {
                    rightText.setText("全不选");
                    scanViewModel.selectAll();

                    onItemChecked(null, 0);
                } else {
                    rightText.setText("全选");
                    scanViewModel.unselectAll();

                    onItemChecked(null, 0);
                }
            }
        } else if (v.getId() == R.id.tv_rescan) {
            showRescanDialog();
        } else if (v.getId() == R.id.ll_recover || v.getId() == R.id.ll_recover2) {
            // Type code 1 is export; showExportedFiles treats any code other than 2 or 3 as
            // export. freeNum is sent along with the adapter data.
            guideKey = "引导弹框_音频频查找列表_导出";
            mPresenter.processSelection(adapter.getData(), 1, freeNum);
        } else if (v.getId() == R.id.tv_filter) {
            if (ListUtils.isNullOrEmpty(scanViewModel.getFileList())) {
                showToast("暂无数据");
                return;
            }
            drawerLayout.openDrawer(Gravity.END);
            // With the all-time box checked, endTime is moved to now each time the drawer opens,
            // so files newer than the last choice stay inside the window.
            if (ckTimeAll.isChecked()) {
                endTime = System.currentTimeMillis();
            }
        } else if (v.getId() == R.id.iv_close) {
            drawerLayout.closeDrawers();
        } else if (v.getId() == R.id.ll_share) {
            guideKey = "引导弹框_音频频查找列表_分享";
            // Type code 3 is share, handled in showExportedFiles by allowing exactly one file.
            mPresenter.processSelection(adapter.getData(), 3, freeNum);
        } else if (v.getId() == R.id.ll_delete) {
            guideKey = "引导弹框_音频频查找列表_删除";
            // Type code 2 is delete, which may be gated by an ad dialog in showExportedFiles.
            mPresenter.processSelection(adapter.getData(), 2, freeNum);
        } else if (v.getId() == R.id.iv_search) {
            if (searchHelper != null) {
                searchHelper.clearSearch();
                searchHelper.showSearch(AudioRecoverListOldActivity.this, selectList);
            }
        } else if (v.getId() == R.id.tv_go_vip) {
            LoginJump.jump(this, guideKey);
        } else if (v.getId() == R.id.iv_hit_close) {
            hitLayout.setVisibility(View.GONE);

        }
    }

    /**
     * The listener is set on every call; confirming resets counters and views, restarts the
     * looping animation and starts a new scan over the same scanPaths.
     */
    public final void showRescanDialog() {
        if (rescanDialog == null) {
            rescanDialog = new ConfirmDialog(mActivity, "您确认重新扫描吗？", "取消", "确认");
        }
        rescanDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                rescanDialog.dismiss();
                resetScanState();
                playScanAnim();
                reloadData();
            }

            @Override
            public void onCancel() {
                rescanDialog.dismiss();
            }
        });
        rescanDialog.show();
    }

    /**
     * Returns the screen to its scanning state: progress at 0, stop flag cleared, view model data
     * cleared, filter, search and rescan hidden, selection counts at zero and the guide popup
     * dismissed. The stop-scan label on tv_right is posted 200 ms later instead of being set at
     * once.
     */
    public final void resetScanState() {
        progressText.setText("0");
        progressText2.setText("已扫描到0%");
        progressBar.setProgress(0);
        isScanStopped = false;
        rightText.postDelayed(() -> setStopScanText(), 200L);

        scanStatusText.setText("正在扫描中");
        scanViewModel.clearData();
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        rescanText.setVisibility(View.GONE);
        filterText.setVisibility(View.GONE);
        searchIcon.setVisibility(View.GONE);

        recoverText.setText("立即" + actionName);
        recover2Text.setText("立即" + actionName);
        selectNumText.setText("");
        selectNumText.setVisibility(View.GONE);
        selectNum2Text.setVisibility(View.GONE);
        showFileType(0);
        scanViewModel.unselectAll();
        if (adapter != null) {
            adapter.setSelectNum(0);
        }

        if (guideHelper != null) {
            guideHelper.dismiss();
        }
    }

    /**
     * Flips isAllSelected and sets the tv_right label to match the new state.
     */
    @Override
    public void showImages(List<ImageInfo> list) {
        isAllSelected = !isAllSelected;
        if (isAllSelected) {
            rightText.setText("全不选");
        } else {
            rightText.setText("全选");
        }
    }

    /**
     * Sets up the first scan: defaults the paths to the external storage root, passes them to the
     * presenter's shareFiles, resets the screen, then starts scanning 500 ms later through
     * reloadData.
     */
    @Override
    public void showRefreshing() {
        if (ListUtils.isNullOrEmpty(scanPaths)) {
            scanPaths = new ArrayList<>();
            scanPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        mPresenter.shareFiles(scanPaths);

        resetScanState();

        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadData();
            }
        }, 500L);
    }

    /**
     * Export gate. With checkIsGoh true it goes straight to confirmation. Otherwise, more files
     * than getOneWatchAdFreeExportNum, with the free-export ad check on, need checkMode true or
     * the upgrade dialog shows the limit. For example, limit 3 and 5 files with checkMode false
     * lead to the upgrade dialog; 3 files lead to confirmation.
     */
    @Override
    public void showFiles(List<FileSelectBean> files) {
        if (ListUtils.isNullOrEmpty(files)) {
            showToast("请先选择要" + actionName + "的音频");
            return;
        }

        if (files != null && files.size() > 0) {
            if (SimplifyUtil.checkIsGoh()) {
                showExportDialog(files);
            } else {
                int freeCount = files.size();
                if (freeCount > SimplifyUtil.getOneWatchAdFreeExportNum()) {
                    if (SimplifyUtil.isShowAdFreeReorecover()) {
                        boolean isMemberLegal = SimplifyUtil.checkMode();
                        if (isMemberLegal) {
                            showExportDialog(files);
                        } else {
                            showVipDialog("您当前最多可免费" + actionName + SimplifyUtil.getOneWatchAdFreeExportNum() + "个文件");
                        }
                    } else {
                        showExportDialog(files);
                    }
                } else {
                    showExportDialog(files);
                }
            }
        }
    }

    @Override
    public void showDeletedFiles(List<FileSelectBean> preFileList) {
        showDeleteDialog(preFileList);
    }

    /**
     * Both adapter callbacks recount over the whole adapter list rather than applying the changed
     * item alone.
     */
    @Override
    public void onItemChecked(ImageInfo imageInfo, int position) {
        mPresenter.countSelectedFiles(adapter.getData());
    }

    @Override
    public void onFileItemChanged(FileSelectBean fileSelectBean, int position) {
        mPresenter.countSelectedFiles(adapter.getData());
    }

    @Override
    public void showSelectedFiles(List<FileSelectBean> shareFileList) {
        showExportDialog(shareFileList);
    }

    @Override
    public void onFeedbackSuccess() {
        showToast("非常感谢您的反馈，我们将努力改善！");
    }

    @Override
    public void refreshUserInfo() {
        // Under checkIsGoh the free-trial marks are cleared.
        if (SimplifyUtil.checkIsGoh()) {
            resetSelection();
        }
    }

    /**
     * Clears the free-trial marks. The old freeNum is kept so exactly those leading rows are
     * rebound; freeNum 5 rebinds rows 0 to 4 without their marks. The hint bar is then hidden.
     */
    public final void resetSelection() {
        int lastIndex = freeNum;
        freeNum = 0;
        adapter.setFreeNum(0);
        for (int i = 0; i < lastIndex; i++) {
            adapter.notifyItemChanged(i);
        }
        hitLayout.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_audio_list_old;
    }

    /**
     * Order matters: initViews creates the adapter that ScanListener reads without a null check,
     * ScanListHelper needs the presenter, and initScanner then registers the observer and
     * configures the scan. The preload ad event is posted only when checkIsGoh is false.
     */
    @Override
    public void initEventAndData() {
        initViews();
        searchHelper = new ScanListHelper(1, opType, this, (RecoverFilePresenter) mPresenter);
        initScanner();

        if (!SimplifyUtil.checkIsGoh()) {
            RxBus.getDefault().post(new PreLoadAdEvent(AudioRecoverListOldActivity.this));
        }
    }

    /**
     * The result-ad init event is posted only when checkIsGoh and checkMode are both false and
     * isShowAdRecoverComplete is true; the same 15 is passed later to ShowScanResultAdEvent. The
     * launch extras are then read before the status bar style is applied.
     */
    @Override
    public void initToolbar() {
        if (!SimplifyUtil.checkIsGoh()) {
            if (!SimplifyUtil.checkMode()) {
                if (SimplifyUtil.isShowAdRecoverComplete()) {
                    RxBus.getDefault().post(new InitScanResultAdEvent(15, AudioRecoverListOldActivity.this));
                }
            }
        }
        StatusBarUtil.setTransparent(this);
        getBundleData();
        changStatusDark(isDarkStatus);
    }

    /**
     * Creates the presenter only if one is not already set, so a repeated call keeps the same
     * instance.
     */
    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new RecoverFilePresenter();
        }
    }

    /**
     * Handles each scan state the view model publishes. START_SCAN empties the list, CHANGE
     * refreshes the list, counters and progress, END_SCAN finalises the screen and may show a
     * popup, CHECK rebinds every row, and STOP shows a popup and stops the animation; ADD_DATA and
     * CLICK do nothing here.
     */
    public class ScanListener implements Observer<ImageScan> {
        @Override
        public void onChanged(ImageScan imageScan) {
            if (imageScan.getState() == ImageScan.ImageScanState.START_SCAN) {
                scanViewModel.clearData();
                rescanText.setVisibility(View.GONE);
                scanStatusText.setText("正在扫描中");
                if (adapter != null) {
                    adapter.updateData(scanViewModel.getFileList());
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CHANGE) {

                List<FileSelectBean> pics = scanViewModel.getFileList();

                selectList = pics;
                if (!ListUtils.isNullOrEmpty(pics)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }

                if (adapter != null) {
                    // The adapter update is delayed 200 ms while the counters below update at
                    // once.
                    recyclerView.postDelayed(() -> refreshAdapter(pics), 200L);

                    picNumText.setText("" + selectList.size());
                    picNum1Text.setText("" + selectList.size());

                    int now = imageScan.getProgress();

                    if (totalCount != 0) {
                        // Percent is progress × 100 / totalCount in integer math, clamped to 1..99
                        // so movement shows from the first event and only END_SCAN reaches 100.
                        // For example 37 of 250 gives 3700 / 250 = 14, 1 of 250 gives 0 and is
                        // raised to 1, and 250 of 250 gives 100 and is held at 99.
                        int result = (now * 100);
                        result = result / totalCount;
                        if (result == 0) {
                            result = 1;
                        }
                        if (result >= 100) {
                            result = 99;
                        }

                        progressText.setText(String.valueOf(result));
                        progressText2.setText("已扫描到" + result + "%");
                        progressBar.setProgress(result);
                    }
                }

            } else if (imageScan.getState() == ImageScan.ImageScanState.ADD_DATA) {


            } else if (imageScan.getState() == ImageScan.ImageScanState.END_SCAN) {//扫描完成
                scanStatusText.setText("扫描完成");
                rightText.setText("全选");
                isScanStopped = true;
                progressText.setText(String.valueOf(100));
                progressText2.setText("已扫描到100%");

                filterText.setVisibility(View.VISIBLE);

                progressBar.setProgress(100);

                stopScanAnim();

                // When shouldShowResult is true, the result-ad event replaces the guide popup only
                // if checkIsGoh is false, checkMode is false and isShowAdRecoverComplete is true;
                // every other combination shows the guide.
                if (scanViewModel.shouldShowResult()) {
                    if (!SimplifyUtil.checkIsGoh()) {
                        if (!SimplifyUtil.checkMode()) {
                            if (SimplifyUtil.isShowAdRecoverComplete()) {
                                int count = adapter.getData().size();

                                RxBus.getDefault().post(new ShowScanResultAdEvent(15, scanDoneText + count + "个音频", AudioRecoverListOldActivity.this, scanTip));
                            } else {
                                showGuide();
                            }
                        } else {
                            showGuide();
                        }
                    } else {
                        showGuide();
                    }
                }

                // An empty result shows the empty layout and hides the free-trial hint; otherwise
                // the hint appears only with checkIsGoh false, freeNum above 0 and ads enabled.
                if (ListUtils.isNullOrEmpty(scanViewModel.getFileList())) {
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    hitLayout.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    if (!SimplifyUtil.checkIsGoh()) {
                        if (freeNum > 0 && AdConfigUtil.isAdEnabled()) {
                            hitLayout.setVisibility(View.VISIBLE);
                        }

                    }
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CHECK) {
                // CHECK rebinds every row so selection changes made in the view model appear.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CLICK) {

            } else if (imageScan.getState() == ImageScan.ImageScanState.STOP) {
                // STOP reads the count first so the popup text matches the list at the moment the
                // scan stopped; the choice between ad event and guide follows the same rules as
                // END_SCAN.
                int count = adapter.getData().size();

                if (scanViewModel.shouldShowResult()) {
                    if (!SimplifyUtil.checkIsGoh()) {
                        if (!SimplifyUtil.checkMode()) {
                            if (SimplifyUtil.isShowAdRecoverComplete()) {
                                RxBus.getDefault().post(new ShowScanResultAdEvent(15, scanDoneText + count + "个音频", AudioRecoverListOldActivity.this, scanTip));
                            } else {
                                showGuide();
                            }
                        } else {
                            showGuide();
                        }
                    } else {
                        showGuide();
                    }
                }

                stopScanAnim();
            }
        }
    }

    private void refreshAdapter(List<FileSelectBean> pics) {
        adapter.updateData(pics);
    }

    public int selectedCount;

    /**
     * Stores the progress denominator used by ScanListener; until this runs with a non-zero value,
     * progress views stay at their reset values.
     */
    @Override
    public void showPageIndex(int index) {
        totalCount = index;
    }

    /**
     * Sharing handles a single file; any other count, including zero, only shows a toast.
     */
    @Override
    public void showSharedFiles(List<FileSelectBean> files) {
        if (files.size() == 1) {
            RxBus.getDefault().post(new ShareFileEvent(AudioRecoverListOldActivity.this, files.get(0).getFile().getPath()));
        } else {
            showToast("仅支持分享一个文件");
        }
    }

    /**
     * Shows the upgrade dialog quoting the given count as the free limit.
     */
    @Override
    public void showSelectedCount(int count) {
        showVipDialog("您当前最多可免费" + actionName + count + "个文件");
    }

    @Override
    public void onItemClick(ImageInfo imageInfo, int count) {

    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void dismissDialog() {

    }

    /**
     * Reads the launch extras with defaults: a missing key_type gives opType 0 and the restore
     * wording, a missing source type 2, a missing child type clear_all and a missing free number
     * 0. When there are no extras, every field keeps its declared value. A missing path list
     * leaves scanPaths null, which showRefreshing replaces.
     */
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            scanPaths = (List<String>) bundle.getSerializable("key_for_paths");
            title = bundle.getString("key_title");
            opType = bundle.getInt("key_type", 0);
            isDarkStatus = bundle.getBoolean("key_for_dark", false);
            sourceType = bundle.getInt("key_source_type", 2);
            childFileType = bundle.getString("key_child_type", "clear_all");
            freeNum = bundle.getInt("key_free_num", 0);
            if (opType == 0) {
                actionName = "恢复";
            }
        }
    }

    /**
     * Replaces the stored intent so getBundleData here and later resetFreeHit calls read the new
     * extras; views are not rebuilt and no new scan starts.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getBundleData();
    }


    /**
     * The observer was added with observeForever, so it must be removed here or the view model
     * would keep calling into the destroyed screen; LiveData ignores the call if invokeStartScan
     * has already removed it.
     */
    @Override
    public void onDestroy() {
        scanViewModel.getScanState().removeObserver(scanListener);
        scanViewModel.release();
        if (searchHelper != null) {
            searchHelper.release();
        }
        super.onDestroy();
    }

    /**
     * Back first closes an open search and clears its query; otherwise it opens the exit dialog.
     * The back key-down is consumed here without reaching super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean isBack = true;
            if (searchHelper != null) {
                if (searchHelper.isSearchShowing()) {
                    isBack = false;
                    searchHelper.hideSearch();
                    searchHelper.clearSearch();
                } else {
                    isBack = true;
                }
            }

            if (isBack) {
                showExitDialog();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Binds views, wires listeners, groups the filter checkboxes, sizes the drawer, builds the
     * rating, store and feedback dialogs, sets up the adapter, app bar and scrollbar, then starts
     * the scan animation and applies the free-trial marks. Every method that touches these fields
     * depends on this having run.
     */
    public final void initViews() {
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
        scanAnim = findViewById(R.id.lottieAnimationView);
        scanFinishAnim = findViewById(R.id.lottieAnimationView2);
        emptyLayout = findViewById(R.id.ll_container_empty);
        scanStatusText = findViewById(R.id.tv_scan_status);
        progressText = findViewById(R.id.tv_progress);
        selectNumText = findViewById(R.id.tv_selec_num);

        picNumText = findViewById(R.id.tv_picNum);
        rescanText = findViewById(R.id.tv_rescan);
        picNum1Text = findViewById(R.id.tv_picNum1);
        deleteText = findViewById(R.id.tv_delete);
        searchIcon = findViewById(R.id.iv_search);
        if (searchIcon != null) {
            searchIcon.setVisibility(View.GONE);
            searchIcon.setOnClickListener(this);
        }

        recover2Layout = findViewById(R.id.ll_recover2);
        recover2Text = findViewById(R.id.tv_recover2);
        progressText2 = findViewById(R.id.tv_progress2);
        selectNum2Text = findViewById(R.id.tv_selec_num2);


        progressBar = findViewById(R.id.progress);
        progressBar.setMax(100);

        recyclerView = findViewById(R.id.recycler_view);
        drawerLayout = findViewById(R.id.drawerlayout);
        //设置手势不能打开右侧抽屉
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }
        });

        timeLayout = findViewById(R.id.ll_time);

        settingLayout = findViewById(R.id.ll_setting);

        bottomShareIcon = findViewById(R.id.iv_bottom_share);
        bottomDeleteIcon = findViewById(R.id.iv_bottom_delete);
        shareText = findViewById(R.id.tv_share);
        shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        deleteText.setTextColor(getResources().getColor(R.color.text_AEAEAE));

        filterText = findViewById(R.id.tv_filter);
        ckSort = findViewById(R.id.ck_sort);
        ckL2s = findViewById(R.id.ck_l2s);
        ckS2l = findViewById(R.id.ck_s2l);
        ckTimeL2s = findViewById(R.id.ck_time_l2s);
        ckTimeS2l = findViewById(R.id.ck_time_s2l);
        ckTimeAll = findViewById(R.id.ck_time_all);
        ckTime7 = findViewById(R.id.ck_time_7);
        ckTime30 = findViewById(R.id.ck_time_30);
        ckTimeOver30 = findViewById(R.id.ck_time_over_30);
        ckTimeDiy = findViewById(R.id.ck_time_diy);
        startTimeText = findViewById(R.id.tv_starttime);
        endTimeText = findViewById(R.id.tv_endtime);
        ckSizeAll = findViewById(R.id.ck_size_all);
        ckSize3m = findViewById(R.id.ck_size_3m);
        ckSize10m = findViewById(R.id.ck_size_10m);
        ckSizeOver10m = findViewById(R.id.ck_size_over_10m);
        ckFormatAll = findViewById(R.id.ck_format_all);
        ckFormatMp3 = findViewById(R.id.ck_format_mp3);
        ckFormatWav = findViewById(R.id.ck_format_wav);
        ckFormatM4a = findViewById(R.id.ck_format_m4a);
        ckFormatAac = findViewById(R.id.ck_format_aac);
        ckFormatAmr = findViewById(R.id.ck_format_amr);

        // 初始化CheckBox列表
        sortCheckBoxes.add(ckSort);
        sortCheckBoxes.add(ckL2s);
        sortCheckBoxes.add(ckS2l);
        sortCheckBoxes.add(ckTimeL2s);
        sortCheckBoxes.add(ckTimeS2l);

        // Each list is one exclusive group for selectExclusive; the order in a list does not
        // affect behaviour.
        timeCheckBoxes.add(ckTimeAll);
        timeCheckBoxes.add(ckTime7);
        timeCheckBoxes.add(ckTime30);
        timeCheckBoxes.add(ckTimeOver30);
        timeCheckBoxes.add(ckTimeDiy);

        sizeCheckBoxes.add(ckSizeAll);
        sizeCheckBoxes.add(ckSize3m);
        sizeCheckBoxes.add(ckSize10m);
        sizeCheckBoxes.add(ckSizeOver10m);

        formatCheckBoxes.add(ckFormatAll);
        formatCheckBoxes.add(ckFormatMp3);
        formatCheckBoxes.add(ckFormatWav);
        formatCheckBoxes.add(ckFormatM4a);
        formatCheckBoxes.add(ckFormatAac);
        formatCheckBoxes.add(ckFormatAmr);

        // 设置每个CheckBox的监听器
        titleText.setOnClickListener(this);
        ckSort.setOnCheckedChangeListener(this);
        ckL2s.setOnCheckedChangeListener(this);
        ckS2l.setOnCheckedChangeListener(this);
        ckTimeL2s.setOnCheckedChangeListener(this);
        ckTimeS2l.setOnCheckedChangeListener(this);
        ckTimeAll.setOnCheckedChangeListener(this);
        ckTime7.setOnCheckedChangeListener(this);
        ckTime30.setOnCheckedChangeListener(this);
        ckTimeOver30.setOnCheckedChangeListener(this);
        ckTimeDiy.setOnCheckedChangeListener(this);
        ckSizeAll.setOnCheckedChangeListener(this);
        ckSize3m.setOnCheckedChangeListener(this);
        ckSize10m.setOnCheckedChangeListener(this);
        ckSizeOver10m.setOnCheckedChangeListener(this);
        ckFormatAll.setOnCheckedChangeListener(this);
        ckFormatMp3.setOnCheckedChangeListener(this);
        ckFormatWav.setOnCheckedChangeListener(this);
        ckFormatM4a.setOnCheckedChangeListener(this);
        ckFormatAac.setOnCheckedChangeListener(this);
        ckFormatAmr.setOnCheckedChangeListener(this);

        int width = ScreenUtils.getScreenWidth();
        ViewGroup.LayoutParams layoutParams = settingLayout.getLayoutParams();
        // The filter panel takes 4/5 of the screen width; for example, 1080 becomes 864.
        layoutParams.width = width * 4 / 5;
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        settingLayout.setLayoutParams(layoutParams);
        settingLayout.setOnClickListener(this);

        filterText.setOnClickListener(this);
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_clear).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_time_sure).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.ll_delete).setOnClickListener(this);


        // title comes from the key_title extra read in getBundleData; a null or empty title keeps
        // the layout's text.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }

        // Rating flow: a score of 0 shows a toast, above 0 up to 4 opens the feedback dialog,
        // above 4 opens the store dialog. The dialog is also handed to EventStatisticsUtils after
        // successful exports and deletes.
        ratingDialog = new PraiseDialog(this);


        ratingDialog.setOnDialogClickListener(new PraiseDialog.PraiseListener() {
            @Override
            public void onSubmit(float score) {
                if (score == 0) {
                    showToast("您的鼓励是对我们最大的支持");
                } else {

                    if (score <= 4f && score > 0f) {
                        ratingDialog.dismiss();
                        feedbackDialog.show();
                    } else {
                        ratingDialog.dismiss();
                        exportDialog.show();
                    }
                }
            }

            @Override
            public void cancel() {

            }
        });
        exportDialog = new GoAppStoreDialog(this);
        exportDialog.setOnDialogClickListener(new GoAppStoreDialog.GoAppStoreListener() {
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
        // Feedback goes through submitFeedback, which rejects empty text before calling the
        // presenter.
        feedbackDialog.setOnDialogClickListener((content, selectedType) -> submitFeedback(content, selectedType));


        recoverText.setText("立即" + actionName);
        recover2Text.setText("立即" + actionName);
        adapter = new FileSelectAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The adapter starts with the same list object held in selectList; scan events later
        // replace the data through updateData.
        adapter.setNewData(selectList);

        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onRecoverItemClick(baseQuickAdapter, view, position));
        adapter.setCallback(this);

        navBackIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rescanText.setOnClickListener(this);

        // distanceRatio holds the absolute offset in pixels. The header bottom bar shows once the
        // collapse passes total range minus 10 and hides when it drops below that; with a 300 px
        // range it shows past 290 and hides under 290, with no change at exactly 290.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float distanceRatio = Math.abs(verticalOffset * 1.0f);
                // Only for the one package name checked here does the toolbar fade, with alpha
                // equal to offset over total range, for example 150 / 300 = 0.5.
                if (AppUtils.getAppPackageName().equals("com.example.sampleapp")) {
                    //更改透明度为渐变
                    toolbarLayout.setBackgroundColor(ColorUtils.changeAlpha(getResources().getColor(R.color.bg_scan_navbar), distanceRatio / appBarLayout.getTotalScrollRange()));
                }

                if (!isToolbarShown) {
                    if (distanceRatio > appBarLayout.getTotalScrollRange() - 10) {
                        isToolbarShown = true;
                        topBottomLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (distanceRatio < appBarLayout.getTotalScrollRange() - 10) {
                        isToolbarShown = false;
                        topBottomLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        recoverLayout.setOnClickListener(this);
        recover2Layout.setOnClickListener(this);

        // Every list scroll moves the scrollbar thumb to match, including scrolls caused by
        // dragging the thumb itself.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateScrollbar();
            }
        });

        scrollbarIcon.setOnTouchListener((v, motionEvent) -> onScrollbarTouch(v, motionEvent));

        // Free-trial hint bar: hidden when checkIsGoh is true, freeNum is 0 or below, or ads are
        // disabled; otherwise it names the number of free leading items. resetFreeHit at the end
        // of initViews applies the same rule again.
        hitLayout = findViewById(R.id.ll_hit);
        freeNumHitText = findViewById(R.id.tv_free_num_hit);
        goVipText = findViewById(R.id.tv_go_vip);
        goVipText.setOnClickListener(this);
        findViewById(R.id.iv_hit_close).setOnClickListener(this);
        if (!SimplifyUtil.checkIsGoh()) {
            if (freeNum <= 0 || !AdConfigUtil.isAdEnabled()) {
                hitLayout.setVisibility(View.GONE);
            } else {
                hitLayout.setVisibility(View.VISIBLE);
                freeNumHitText.setText("可免费试用列表中的前" + freeNum + "个，");
            }
        } else {
            hitLayout.setVisibility(View.GONE);
        }

        // The scanning animation starts here, before any scan event arrives.
        playScanAnim();
        resetFreeHit();
    }

    private void submitFeedback(String content, String selectedType) {

        if (TextUtils.isEmpty(content)) {
            showToast("反馈内容不能为空");
            return;
        }
        feedbackDialog.dismiss();
        mPresenter.feedBackAdd(selectedType, content);
    }

    /**
     * Opens the tapped file in the audio player dialog unless the check below blocks it; a
     * position with no item returns without action.
     */
    private void onRecoverItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        FileSelectBean bean = (FileSelectBean) baseQuickAdapter.getItem(position);
        if (null == bean) return;
        //需要防护加密的文件
        List<String> allFilePaths = new ArrayList<>(Arrays.asList(AppPaths.ENCRYPTED_PATHS));

        boolean needPwd = false;
        for (String f : allFilePaths) {
            // The path is checked against every entry of AppPaths.ENCRYPTED_PATHS. A hit blocks
            // playback only when the file's extension, upper-cased, equals "AMR".
            if (bean.getFile().getAbsolutePath().contains(f)) {
                needPwd = true;
            }
        }

        if ((FileUtils.getFileExtension(bean.getFile().getAbsolutePath())).toUpperCase().equals("AMR") && needPwd) {
            ToastUtil.show("该音频已加密，不能播放");
            return;
        }
        openAudioFile(bean.getFile());
    }

    /**
     * Drives dragging of the scrollbar thumb. Moves under 10 px from the last processed point are
     * consumed without effect; larger moves scroll the list in proportion and move the thumb,
     * clamped between 0 and the list height minus the thumb height. Both paths return true, so the
     * thumb keeps receiving the gesture.
     */
    private boolean onScrollbarTouch(View v, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录滚动条开始拖动
                lastTouchY = motionEvent.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:

                float scrollY = motionEvent.getRawY() - lastTouchY;
                long currentTime = System.currentTimeMillis();
                if (Math.abs(scrollY) < 10) {
                    return true;
                }
                lastScrollTime = currentTime;

                // 根据滚动的距离更新RecyclerView的滚动位置
                scrollByDrag(scrollY);
                lastTouchY = motionEvent.getRawY();

                // Clamping example: list height 1000, thumb 100, thumb at 880 and a 40 px move
                // give 1020 ≥ 1000, so the thumb is set to 900.
                if (scrollbarIcon.getY() + scrollY + scrollbarIcon.getMeasuredHeight() >= recyclerView.getHeight()) {
                    scrollbarIcon.setY(recyclerView.getHeight() - scrollbarIcon.getMeasuredHeight());
                } else if (scrollbarIcon.getY() + scrollY <= 0) {
                    scrollbarIcon.setY(0);
                } else {
                    scrollbarIcon.setY(scrollbarIcon.getY() + scrollY);
                }


                break;
        }
        return true;
    }

    /**
     * Rejects a start day later than endTime; otherwise the label shows the date and startTime is
     * set to the start of that day.
     */
    private void onStartDateSet(Date date, View v) {
        if (DateTimeUtils.startOfDay(date) > endTime) {
            showToast("请选择正确的最晚时间");
            return;
        }
        startTimeText.setText(DateFormatUtils.formatDate(date.getTime()));
        startTime = DateTimeUtils.startOfDay(date);
    }

    /**
     * The raw picked time is compared with startTime, but endTime is stored as the end of that
     * day, so a range within a single day still covers the whole day.
     */
    private void onEndDateSet(Date date, View v) {
        if (date.getTime() < startTime) {
            showToast("请选择正确的最晚时间");
            return;
        }
        endTimeText.setText(DateFormatUtils.formatDate(date.getTime()));
        endTime = DateTimeUtils.endOfDay(date);
    }

    // 让滚动条的位置跟随列表的滚动进度
    public final void updateScrollbar() {
        // Maps the list offset onto the thumb's track: y = (extent − thumbHeight) / (range −
        // extent) × offset. With range 5000, extent 1000, thumb 100 and offset 2000 this gives 900
        // / 4000 × 2000 = 450. Content that fits the viewport returns early, avoiding a zero
        // divisor.
        int scrollRange = recyclerView.computeVerticalScrollRange();
        int viewport = recyclerView.computeVerticalScrollExtent();
        int scrollOffset = recyclerView.computeVerticalScrollOffset();
        int scrollBarRange = viewport - scrollbarIcon.getHeight();
        if (scrollRange <= viewport) {
            return;
        }
        scrollbarIcon.setY(scrollBarRange * 1.0F / (scrollRange - viewport) * scrollOffset);
    }

    // 根据拖动滚动条的距离更新RecyclerView的滚动位置
    public final void scrollByDrag(float scrollY) {
        // No scrolling is attempted while the RecyclerView is computing its layout.
        if (recyclerView.isComputingLayout()) {
            return;
        }

        // 获取RecyclerView的滚动范围和视口大小
        int scrollRange = recyclerView.computeVerticalScrollRange();
        int viewport = recyclerView.computeVerticalScrollExtent();

        // 按滚动条与列表的比例换算出列表应滚动的距离
        int scrollDistance = (int) ((scrollRange - viewport) * 1.0F / (viewport - scrollbarIcon.getHeight()) * scrollY);

        try {
            // Inverse of updateScrollbar: with the same sizes a 45 px drag gives 4000 / 900 × 45 =
            // 200 px. Under 40 rows' worth, divided by the adapter's item height, the list scrolls
            // by pixels; beyond that it jumps by that many rows from the first visible one. An
            // item height of 0 throws ArithmeticException, which the catch absorbs.
            int currentScrollNum = scrollDistance / adapter.getItemHeight();
            if (Math.abs(currentScrollNum) < 40) {
                recyclerView.scrollBy(0, scrollDistance);
            } else {
                int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                position = position + currentScrollNum;
                recyclerView.scrollToPosition(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the looping scan animation if it is running, then always switches to the finish
     * animation.
     */
    public final void stopScanAnim() {
        if (scanAnim != null && scanAnim.isAnimating()) {
            scanAnim.cancelAnimation();
        }

        playScanFinishAnim();
    }

    /**
     * Lottie loads the animation JSON from assets, with its images taken from the images folder.
     */
    public final void playScanFinishAnim() {
        scanAnim.setVisibility(View.GONE);
        scanFinishAnim.setVisibility(View.VISIBLE);
        scanFinishAnim.setImageAssetsFolder("images");
        scanFinishAnim.setAnimation("scan_finsh_anim.json");
        scanFinishAnim.playAnimation();
    }

    /**
     * Shows the looping scan animation, caching its composition so repeated rescans reuse it, and
     * stops any finish animation still playing.
     */
    public final void playScanAnim() {
        scanAnim.setVisibility(View.VISIBLE);
        scanFinishAnim.setVisibility(View.GONE);
        scanAnim.setImageAssetsFolder("images");
        scanAnim.setAnimation("scan_anim.json");
        scanAnim.setCacheComposition(true);
        scanAnim.loop(true);
        scanAnim.playAnimation();
        if (scanFinishAnim != null && scanFinishAnim.isAnimating()) {
            scanFinishAnim.cancelAnimation();
        }
    }

    /**
     * The view model comes from ViewModelProviders with a factory given the application context,
     * so it is scoped to this activity.
     */
    public final void initScanner() {
        viewModelProvider = ViewModelProviders.of(this, new FileScanViewModel.FileScanViewModelFactory(AppContext.getInstance()));
        scanViewModel = viewModelProvider.get(FileScanViewModel.class);
        // observeForever keeps the listener registered regardless of lifecycle until
        // removeObserver is called. In this class that happens in invokeStartScan, on the
        // exit-dialog path, and in onDestroy.
        scanViewModel.getScanState().observeForever(scanListener);
        // The observer is in place before init and the format setup, so states published from then
        // on reach ScanListener.
        scanViewModel.init();
        scanViewModel.setScanType("audio", childFileType);

        List<String> audioFormats = new ArrayList<>();
        // The configured scan format "全部" means every suffix in FileSuffixes.AUDIO_SUFFIXES. Any other
        // value limits the scan to that single format, lower-cased.
        if (SimplifySetConfigUtil.getScanerVideoForamt().equals("全部")) {

            audioFormats.addAll(ArrayUtils.asList(FileSuffixes.AUDIO_SUFFIXES));
        } else {
            audioFormats.add(SimplifySetConfigUtil.getScanerVideoForamt().toLowerCase());
        }

        scanViewModel.setFormats(audioFormats);

        mPresenter.refreshFiles();

    }

    /**
     * One shared instance is needed because removeObserver must receive the same object that
     * observeForever registered.
     */
    public Observer<ImageScan> scanListener = new ScanListener();

    /**
     * 文件全部完成时，刷新现有统计
     *
     * @param totalCount
     */
    @Override
    public void showExportResult(int totalCount) {
        // Clears selection after an export: the label is reset, the count set to 0, and only rows
        // that were selected are rebound.
        String message = "成功" + actionName + totalCount + "个音频";

        if (rightText.getText().toString().equals("全不选")) {
            rightText.setText("全选");
        }

        this.isAllSelected = false;

        showFileType(0);
        for (int index = 0; index < adapter.getData().size(); index++) {
            FileSelectBean bean = adapter.getData().get(index);
            if (null != bean) {
                if (bean.isSelected()) {
                    bean.setSelected(false);
                    adapter.notifyItemChanged(index);
                }
            }
        }

        if (searchHelper != null) {
            searchHelper.onRecoverSuccess();
        }

        // Free usage is recorded only when checkMode returns true.
        if (SimplifyUtil.checkMode()) {
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();// 记录免费数量
        }

        EventStatisticsUtils.getInstance().showSuccess(mActivity, 4, message, "recover_success_recover", totalCount, ratingDialog);
    }

    /**
     * errorMsg becomes the ad dialog's content and adLocation its location argument.
     */
    @Override
    public void showFileNameAndSize(String errorMsg, int adLocation) {
        // 广告展示弹框
        showAdDialog(errorMsg, adLocation);
    }

    /**
     * Branches on the type codes onClick passes to processSelection: 3 shares one file, 2 deletes
     * behind a possible ad gate, any other value exports behind the free-limit gate. For example,
     * a delete with checkMode false, isShowAdDelete true and getNoTViPCanDeleteCount at 0 opens
     * the ad dialog with location 16; with a count of 1 it opens the delete confirmation.
     */
    @Override
    public void showExportedFiles(List<FileSelectBean> files, int selectType) {
        if (selectType == 3) {
            if (ListUtils.isNullOrEmpty(files)) {
                showToast("请先选择需要分享的音频");
                return;
            }
            if (files.size() == 1) {
                RxBus.getDefault().post(new ShareFileEvent(AudioRecoverListOldActivity.this, files.get(0).getFile().getPath()));
            } else {
                showToast("仅支持分享一个音频");
            }
        } else {
            if (selectType == 2) {
                if (ListUtils.isNullOrEmpty(files)) {
                    showToast("请先选择需要删除的音频");
                    return;
                }

                if (SimplifyUtil.checkIsGoh()) {
                    showDeleteDialog(files);
                } else {
                    if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdDelete() && SimplifyUtil.getNoTViPCanDeleteCount() <= 0) {
                        showAdDialog("（批量删除需会员权限）", 16);
                    } else {
                        showDeleteDialog(files);
                    }
                }
            } else {
                if (ListUtils.isNullOrEmpty(files)) {
                    showToast("请先选择要" + actionName + "的音频");
                    return;
                }

                if (SimplifyUtil.checkIsGoh()) {
                    showExportDialog(files);
                } else {
                    // Unlike showFiles, the free limit applies here only when checkMode is false
                    // and the free-export ad check is on; with checkMode true it goes straight to
                    // confirmation.
                    if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdFreeReorecover()) {
                        if (files.size() > SimplifyUtil.getOneWatchAdFreeExportNum()) {
                            showVipDialog("您当前最多可免费" + actionName + SimplifyUtil.getOneWatchAdFreeExportNum() + "个文件");
                        } else {
                            showExportDialog(files);
                        }
                    } else {
                        showExportDialog(files);
                    }
                }
            }
        }
    }

    /**
     * After a delete, each removed item is taken out of the adapter and the header totals are
     * recounted from the adapter rather than from the view model.
     */
    @Override
    public void showPreviewFiles(List<FileSelectBean> list) {
        String message = "成功删除" + list.size() + "个音频";
        showFileType(0);
        for (FileSelectBean bean : list) {
            adapter.remove(bean);
        }
        if (searchHelper != null) {
            searchHelper.onDeleteSuccess();
        }
        picNumText.setText("" + adapter.getData().size());
        picNum1Text.setText("" + adapter.getData().size());
        EventStatisticsUtils.getInstance().showSuccess(mActivity, 4, message, "recover_success_delete_files", list.size(), ratingDialog);
    }

    @Override
    public AppCompatActivity getHostActivity() {
        return AudioRecoverListOldActivity.this;
    }

    @Override
    public void showFiles(String path) {

    }

    /**
     * False tells callers that multiple items may be selected at once.
     */
    @Override
    public boolean isSingleChoice() {
        return false;
    }

    /**
     * Starts a new scan over scanPaths; the animation is restarted first so it is running before
     * any state arrives.
     */
    public void reloadData() {
        playScanAnim();
        scanViewModel.setScanPaths(scanPaths);
        scanViewModel.startScan();
    }

    /**
     * The observer is detached before the scan stops, so no state published while stopping reaches
     * ScanListener as the screen closes.
     */
    public final void invokeStartScan() {
        scanViewModel.getScanState().removeObserver(scanListener);
        scanViewModel.stopScan();
    }

    @Override
    public void showPermissionTip() {
        // The dialog is built once and cannot be cancelled by the user; only hideLoading dismisses
        // it.
        if (filterDialog == null) {
            View filterView = LayoutInflater.from(this).inflate(R.layout.dialog_filter, null);
            filterDialog = new AlertDialog.Builder(this)
                    .setView(filterView)
                    .create();
            // A ColorDrawable built with no argument has colour 0, which is fully transparent, so
            // only the inflated layout shows.
            filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            filterDialog.setCancelable(false);
        }
        filterDialog.show();
    }

    /**
     * On confirm, the exit ad event is posted only when checkIsGoh and checkMode are both false,
     * with its location chosen by sourceType; the scan is then detached and stopped before the
     * activity finishes.
     */
    public final void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new ConfirmDialog(mActivity, "退出后再次进入需重新扫描，确认退出吗？", "取消", "确认");
        }
        exitDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                exitDialog.dismiss();
                if (!SimplifyUtil.checkIsGoh()) {
                    if (!SimplifyUtil.checkMode()) {
                        if (sourceType == 1) {
                            RxBus.getDefault().post(new ShowAdEvent(6, "recover_audio"));
                        } else if (sourceType == 3) {
                            RxBus.getDefault().post(new ShowAdEvent(8, "recover_audio"));
                        } else {
                            RxBus.getDefault().post(new ShowAdEvent(7, "recover_audio"));
                        }
                    }
                }

                invokeStartScan();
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
     * Dismisses the blocking dialog from showPermissionTip if it was ever built.
     */
    @Override
    public void hideLoading() {
        if (filterDialog != null) {
            filterDialog.dismiss();
        }
    }

    public TextView titleText;

    /**
     * The player dialog is built once and reused for every file tapped; the third argument is
     * passed as an empty string.
     */
    public void openAudioFile(File file) {

        if (shareHelper == null) {
            shareHelper = new AudioPlayerDialog(AudioRecoverListOldActivity.this);
        }

        shareHelper.play(file.getName(), file.getAbsolutePath(), "");
    }

    /**
     * The message quotes selectedCount from showFileType, not the list size. The listener is set
     * on every call, so confirming deletes the list from the latest call.
     */
    public final void showDeleteDialog(List<FileSelectBean> preFileList) {
        String message = "确认删除这" + selectedCount + "个" + "音频" + "吗？";
        if (deleteDialog == null) {
            deleteDialog = new DeleteConfirmDialog(mActivity, message, "取消", "确认");
        }
        deleteDialog.setContent(message);
        deleteDialog.setOnDialogClickListener(new DeleteConfirmDialog.DeleteConfirmListener() {
            @Override
            public void onConfirm() {
                deleteDialog.dismiss();
                ((RecoverFilePresenter) mPresenter).deleteSelectedFiles(preFileList);
            }

            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }


    /**
     * The listener is set on every call, so confirming exports the files from the latest call,
     * with opType and the audio label passed to the presenter.
     */
    public final void showExportDialog(List<FileSelectBean> files) {
        String a = "确认" + actionName;
        String b = "选中音频吗？";
        String message = a + b;
        if (exportConfirmDialog == null) {
            exportConfirmDialog = new ConfirmDialog(mActivity, message, "取消", "确认");
        }
        exportConfirmDialog.setContent(message);
        exportConfirmDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                exportConfirmDialog.dismiss();
                mPresenter.exportOtherBeans(files, opType, "音频");
            }

            @Override
            public void onCancel() {
                exportConfirmDialog.dismiss();
            }
        });
        exportConfirmDialog.show();
    }


    /**
     * Two-stage dialog: ConfirmDialog2 opens first; confirming opens the guide URL for guideKey
     * through ACTION_VIEW, and cancelling opens AdDialog. Both are built once, and guideKey is set
     * again on each call. An empty URL makes either open action do nothing.
     */
    public final void showAdDialog(String content, int ad_location) {
        if (adDialog1 == null) {
            adDialog1 = new ConfirmDialog2(mActivity, guideKey);
        }
        if (adRecoverDialog == null) {
            adRecoverDialog = new AdDialog(mActivity);
        }

        adRecoverDialog.setListener(new AdDialog.VipDialogListener() {
            @Override
            public void onOpenVip() {

                String url = AdConfigUtil.getGuideUrl(guideKey);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void onWatchAd() {
                // Only the two video ad types show a loading dialog, which is closed after 5 ×
                // 1000 = 5000 ms whatever happens to the ad.
                String adFreeReorecoverType = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                if ("video_full".equals(adFreeReorecoverType) || "video_incentive".equals(adFreeReorecoverType)) {
                    showLoadingDialog();
                    // 延时关闭 dialog
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                        }
                    }, 5 * 1000);
                }
            }

            @Override
            public void onExperienceVip() {
                // Logged-out users are sent to the login URL, if one is configured; logged-in
                // users have the click and its time recorded before the app store opens.
                if (!SimplifyUtil.checkLogin()) {
                    showToast(getString(R.string.toast_login_give_vip));
                    String url = AdConfigUtil.getLoginUrl();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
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
        }, ad_location, "recover_audio");

        adDialog1.setOnDialogClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                String url = AdConfigUtil.getGuideUrl(guideKey);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void cancel() {
                adRecoverDialog.showDialog();
            }
        });

        adDialog1.setContent(content);
        adDialog1.setGuideKey(guideKey);
        adDialog1.show();

    }

    /**
     * Built once with its listener; each call only replaces the text and shows it again.
     */
    public final void showVipDialog(String title1) {
        if (vipDialog == null) {
            vipDialog = new AdDialog2(this);
            vipDialog.setListener(new AdDialog2.AdDialogListener() {
                @Override
                public void onOpenVip() {
                    String url = AdConfigUtil.getGuideUrl(guideKey);
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }

                @Override
                public void onWatchAd() {
                    String adFreeReorecoverType = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                    if ("video_full".equals(adFreeReorecoverType) || "video_incentive".equals(adFreeReorecoverType)) {
                        showLoadingDialog();
                        // 延时关闭 dialog
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                dismissLoadingDialog();
                            }
                        }, 5 * 1000);
                    }
                }

                @Override
                public void cancel() {

                }
            }, "recover_audio");
        }
        vipDialog.setContent(title1);
        vipDialog.show();
    }

    public LinearLayout hitLayout;
    public TextView freeNumHitText;
    public TextView goVipText;
    /**
     * Number of leading rows marked free to try; loaded from key_free_num and set to 0 when
     * checkIsGoh is true or a filter is active.
     */
    public int freeNum;

    /**
     * Reloads freeNum from the current intent, forcing 0 under checkIsGoh, and rebinds that many
     * leading rows. The hint bar is made visible, then hidden unless checkIsGoh is false, freeNum
     * is above 0 and ads are enabled; freeNum 3 shows the text with 3.
     */
    public final void resetFreeHit() {
        freeNum = getIntent().getIntExtra("key_free_num", 0);
        if (SimplifyUtil.checkIsGoh()) {
            freeNum = 0;
        }
        adapter.setFreeNum(freeNum);
        for (int i = 0; i < freeNum; i++) {
            adapter.notifyItemChanged(i);
        }
        hitLayout.setVisibility(View.VISIBLE);
        if (!SimplifyUtil.checkIsGoh()) {
            if (freeNum <= 0 || !AdConfigUtil.isAdEnabled()) {
                hitLayout.setVisibility(View.GONE);
            } else {
                hitLayout.setVisibility(View.VISIBLE);
                freeNumHitText.setText("可免费试用列表中的前" + freeNum + "个，");
            }
        } else {
            hitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Created in initEventAndData; the null checks elsewhere guard calls made before that.
     */
    public ScanListHelper searchHelper;

    /**
     * Posted from resetScanState so the stop label appears 200 ms after the reset.
     */
    private void setStopScanText() {
        rightText.setText("停止扫描");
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
