/*
 * Shows the archive files that a background scan finds and lets the user filter, sort, select,
 * export, share or delete them, putting bulk actions behind ad and membership dialogs. initToolbar
 * reads the launch Bundle. initEventAndData builds the views, the ScanListHelper and the
 * FileScanViewModel, whose scan state is observed by ScanStateListener. That listener feeds
 * FileSelectAdapter and the progress widgets. Button taps pass the adapter's data to
 * RecoverFilePresenter, which calls back through FileSelectContract methods such as
 * showExportedFiles, showRenamedFiles and showExportResult to open dialogs or refresh the list.
 * The filter choices live in this activity's fields and are sent again on every change.
 */
package cn.misatix.data.recover.core.mvp.reccover.zip;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;

import app.context.AppContext;

import app.common.RxBus;

import color.ColorUtils;

import app.ad.AdConfigUtil;
import config.LoginJump;

import constant.FileSuffixes;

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

import callback.CleanCallback;

import cn.tortavan.phone.recovery.R;

import helper.ScanListHelper;

import app.recover.scan.EventStatisticsUtils;

import popup.FilterDialog;

import util.DateTimeUtils;
import util.AppLinkUtil;
import app.utils.StatusBarUtil;

import viewmodel.FileScanViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 压缩包列表
 */
public class ZipRecoverListOldActivity extends BaseActivity<RecoverFilePresenter> implements FileSelectContract.FileSelectView, CleanCallback, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Read from the Bundle by getBundleData, with a default of 0 there. The value 0 switches
     * actionWord to the recovery wording. The value is also passed to ScanListHelper and to
     * exportFromBeans.
     */
    public int type = 1;
    /**
     * Chooses the ShowAdEvent posted when the user confirms leaving: 1 posts location 6, 3 posts
     * 8, and anything else, including the Bundle default of 2, posts 7.
     */
    public int sourceType;
    /**
     * Verb used in the button labels, toasts, limit dialogs and the export confirmation.
     * getBundleData replaces it when type is 0.
     */
    public String actionWord = "导出";
    public boolean statusDark = false;
    /**
     * Roots handed to scanViewModel.setScanPaths. showRefreshing puts the external storage root
     * here when the list is null or empty.
     */
    public List<String> pathList = new ArrayList<>();
    public String titleText = null;
    public AppBarLayout appBarLayout;
    public RelativeLayout toolbarLayout;
    public ImageView backImageView;
    public TextView titleTextView;
    public TextView rightTextView;
    public LinearLayout topBottomLayout;
    public LinearLayout recoverLayout;
    public TextView recoverTextView;
    public ImageView scrollbarImageView;
    public RecyclerView recyclerView;
    public LottieAnimationView topLottieView;
    public LottieAnimationView bottomLottieView;
    public LinearLayout emptyLayout;
    public TextView scanStatusTextView;
    public TextView progressTextView;
    public TextView selectNumTextView;
    public TextView picNumTextView;
    public TextView rescanTextView;
    public TextView picNum1TextView;
    public LinearLayout recover2Layout;
    public TextView recover2TextView;
    public TextView progress2TextView;
    public TextView selectNum2TextView;
    public TextView deleteTextView;
    public ProgressBar progressBar;
    public DrawerLayout drawerLayout;
    public LinearLayout timeLayout;
    public LinearLayout settingLayout;
    public TextView shareTextView;
    public ImageView bottomShareImageView;
    public ImageView bottomDeleteImageView;
    public TextView filterTextView;
    public ImageView galleryImageView;
    public ImageView searchImageView;
    public CheckBox sortCheck;
    public CheckBox sortL2sCheck;
    public CheckBox sortS2lCheck;
    public CheckBox timeL2sCheck;
    public CheckBox timeS2lCheck;
    public CheckBox timeAllCheck;
    public CheckBox time7Check;
    public CheckBox time30Check;
    public CheckBox timeOver30Check;
    public CheckBox timeDiyCheck;
    public TextView startTimeTextView;
    public TextView endTimeTextView;
    public CheckBox sizeAllCheck;
    public CheckBox size1mCheck;
    public CheckBox size5mCheck;
    public CheckBox size10mCheck;
    public CheckBox sizeOver10mCheck;
    public CheckBox formatAllCheck;
    public CheckBox formatZipCheck;
    public CheckBox format7zCheck;
    public CheckBox formatWimCheck;
    public CheckBox formatZipxCheck;
    public CheckBox formatXpiCheck;
    public CheckBox formatOdsCheck;
    public CheckBox formatRarCheck;
    public CheckBox formatTarCheck;
    public CheckBox formatSwmCheck;
    public CheckBox formatJarCheck;
    public CheckBox formatOdtCheck;
    public CheckBox formatEpubCheck;
    public List<CheckBox> sortChecks = new ArrayList<>();
    public List<CheckBox> timeChecks = new ArrayList<>();
    public List<CheckBox> sizeChecks = new ArrayList<>();
    public List<CheckBox> formatChecks = new ArrayList<>();
    /**
     * The time window starts as everything up to construction time. The time options and the date
     * pickers overwrite both ends.
     */
    public long startTimeMillis = 0L;
    public long endTimeMillis = System.currentTimeMillis();
    public long minSize = 0L;
    /**
     * Set to -1 by the all-sizes option and by the over-10 MiB option, where it stands in for the
     * open upper end.
     */
    public long maxSize = -1L;
    public boolean sortAscending = true;
    /**
     * Set to -1 by the default sort box and to 0–3 by the other four sort boxes. Together with the
     * size and format defaults it is checked in showRenamedFiles to tell whether any filter is
     * active.
     */
    public int sortType = -1;
    public String formatFilter = "全部";
    public String childFileType;
    /**
     * Attached with observeForever in initScanViewModel, so it is not tied to the activity
     * lifecycle. finishScan is where it is detached.
     */
    public Observer<ImageScan> scanListener = new ScanStateListener();

    public long lastScrollTime;
    public FileSelectAdapter fileAdapter;
    public FileScanViewModel scanViewModel;
    public PraiseDialog ratingDialog;
    public FeedbackDialog feedbackDialog;
    /**
     * Built in initEventAndData after initViews. Every use is null-checked, since presenter
     * callbacks may arrive before it exists.
     */
    public ScanListHelper adManager;
    public ConfirmDialog2 adDialog;
    public AdDialog2 adHintDialog;
    public AdDialog adRewardDialog;
    public GoAppStoreDialog adFreeDialog;
    public ConfirmDialog exportDialog;
    public DeleteConfirmDialog deleteDialog;
    public ConfirmDialog exitDialog;
    public ConfirmDialog rescanDialog;
    /**
     * Holds the non-cancelable dialog that showPermissionTip builds once and that hideLoading
     * dismisses.
     */
    public Dialog filterDialog;
    public ViewModelProvider viewModelProvider;
    /**
     * Total set by showPageIndex and used as the denominator for scan progress. While it is 0,
     * CHANGE events leave the percentage untouched.
     */
    public int totalCount = 0;
    /**
     * Tracks whether topBottomLayout is currently shown, so the app bar listener only toggles
     * visibility when the state crosses the threshold.
     */
    public boolean bottomBarShown = false;
    /**
     * While false, tv_right acts as the stop-scan button. Once true, it acts as the select-all
     * toggle.
     */
    public boolean scanFinished = false;
    public boolean allSelected = false;
    /**
     * Number of leading list rows that the adapter marks as free to use. updateFreeNumHint reloads
     * it from the intent, and clearSelection or checkIsGoh() sets it to 0.
     */
    public int freeNum;
    public FilterDialog guideHelper;
    public String scanTipText = "如果您的压缩包较多，可点击右上角【筛选】按钮查找.";
    public LinearLayout hitLayout;
    public TextView freeNumHitTextView;
    public TextView goVipTextView;
    public String clickSource;
    /**
     * Starts as the adapter's initial empty list. Each CHANGE scan event replaces it with the view
     * model's current list, which is then handed to the search helper.
     */
    public List<FileSelectBean> selectedFiles = new ArrayList<>();

    public float lastTouchY;

    public boolean firstScan = true;
    /**
     * Last count received by showFileType. showDeleteDialog puts this number in its text rather
     * than the size of the list it deletes.
     */
    public int selectedCount;

    public String videoPath;
    public String scanDoneText = "扫描完成，共扫描到";

    private static final String KEY_FOR_PATHS = "key_for_paths";
    private static final String KEY_FOR_DARK = "key_for_dark";
    private static final String KEY_TITLE = "key_title";
    private static final String KEY_TYPE = "key_type";
    private static final String KEY_SOURCE_TYPE = "key_source_type";
    private static final String KEY_CHILD_TYPE = "key_child_type";
    private static final String KEY_FREE_NUM = "key_free_num";

    /**
     * Packs the extras that getBundleData and updateFreeNumHint read back. The cast requires the
     * list's runtime class to implement Serializable: an ArrayList does, while a list type that
     * does not would throw ClassCastException. KEY_SOURCE_TYPE is not written here, so
     * getBundleData falls back to its default of 2.
     */
    public static Bundle buildBundle(List<String> paths, String title, int type, boolean isDark, String childType, int freeNum) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_FOR_PATHS, (Serializable) paths);
        bundle.putString(KEY_TITLE, title);
        bundle.putInt(KEY_TYPE, type);
        bundle.putBoolean(KEY_FOR_DARK, isDark);
        bundle.putString(KEY_CHILD_TYPE, childType);
        bundle.putInt(KEY_FREE_NUM, freeNum);
        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_zip_list_old;
    }

    @Override
    public void initEventAndData() {
        initViews();
        adManager = new ScanListHelper(3, type, this, mPresenter);
        initScanViewModel();
        if (!SimplifyUtil.checkIsGoh()) {
            RxBus.getDefault().post(new PreLoadAdEvent(this));
        }
    }


    @Override
    public void initToolbar() {
        if (!SimplifyUtil.checkIsGoh()) {
            if (!SimplifyUtil.checkMode()) {
                if (SimplifyUtil.isShowAdRecoverComplete()) {
                    RxBus.getDefault().post(new InitScanResultAdEvent(15, this));
                }
            }
        }

        StatusBarUtil.setTransparent(this);
        getBundleData();
        changStatusDark(statusDark);
    }

    @Override
    public void inject() {
        // Creates the presenter only when none has been set, so an injected one is kept.
        if (mPresenter == null) {
            mPresenter = new RecoverFilePresenter();
        }
    }

    @Override
    public void showImages(List<ImageInfo> images) {
        allSelected = !allSelected;
        if (allSelected) {
            rightTextView.setText("全不选");
        } else {
            rightTextView.setText("全选");
        }
    }

    @Override
    public void showFileType(int i) {
        if (adManager != null) {
            adManager.updateSelectNum(i, this);
        }
        selectedCount = i;
        if (i <= 0) {
            selectNumTextView.setVisibility(View.GONE);
            selectNum2TextView.setVisibility(View.GONE);
            recoverTextView.setTextColor(getResources().getColor(R.color.text_rec_n));
            recover2TextView.setTextColor(getResources().getColor(R.color.text_rec_n));
            recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            recover2Layout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);

            bottomShareImageView.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
            bottomDeleteImageView.setImageResource(R.mipmap.ic_filter_bottom_delete_unselect);
            deleteTextView.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            shareTextView.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        } else {
            selectNumTextView.setVisibility(View.VISIBLE);
            selectNum2TextView.setVisibility(View.VISIBLE);
            recoverTextView.setTextColor(getResources().getColor(R.color.text_rec_s));
            recover2TextView.setTextColor(getResources().getColor(R.color.text_rec_s));
            selectNumTextView.setText("(" + i + ")");
            selectNum2TextView.setText("(" + i + ")");

            recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            recover2Layout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            deleteTextView.setTextColor(getResources().getColor(R.color.text_gray_333333));
            bottomDeleteImageView.setImageResource(R.mipmap.ic_filter_bottom_delete_select);
            if (i > 1)
            {
                bottomShareImageView.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
                shareTextView.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            }else {
                bottomShareImageView.setImageResource(R.mipmap.ic_filter_bottom_share_select);
                shareTextView.setTextColor(getResources().getColor(R.color.text_gray_333333));
            }

        }
    }

    @Override
    public void showExportResult(int totalTimes) {
        String eventName = "成功" + actionWord + totalTimes + "个压缩包";
        if (rightTextView.getText().toString().equals("全不选")) {
            rightTextView.setText("全选");
        }
        allSelected = false;
        showFileType(0);

        for (int i = 0; i < fileAdapter.getData().size(); i++) {
            FileSelectBean imageInfo = fileAdapter.getData().get(i);
            if (imageInfo != null && imageInfo.isSelected()) {
                imageInfo.setSelected(false);
                fileAdapter.notifyItemChanged(i);
            }
        }

        if (adManager != null)
            adManager.onRecoverSuccess();

        // In checkMode() each success is also recorded against the free allowance.
        if (SimplifyUtil.checkMode()) {
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }
        EventStatisticsUtils.getInstance().showSuccess(mActivity, 5, eventName, "recover_success_recover", totalTimes, ratingDialog);
    }

    @Override
    public void showRefreshing() {
        if (ListUtils.isNullOrEmpty(pathList)) {
            pathList = new ArrayList<>();
            pathList.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        mPresenter.shareFiles(pathList);

        resetScanUi();

        recyclerView.postDelayed(() -> delayedRestartScan(), 500);
    }

    @Override
    public void onFeedbackSuccess() {
        showToast("非常感谢您的反馈，我们将努力改善！");
    }

    /**
     * With checkIsGoh() true, the free-trial marks are removed whenever the user's details change.
     */
    @Override
    public void refreshUserInfo() {
        if (SimplifyUtil.checkIsGoh()) {
            clearSelection();
        }
    }

    @Override
    public void showSuccess() {
        NewbieGuide.with(this)
                .setLabel("guide1")
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(filterTextView)
                        .setLayoutRes(R.layout.view_guide_filter))
                .show();
        SPCommonUtil.set("is_first_show_novice_guidance", 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            Uri uri = data.getData();

            if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
                videoPath = uri.getPath();
                Toast.makeText(this, videoPath + "11111", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The picked day is reduced to its start of day before the comparison. A start that falls
     * after the current end is rejected with a toast, and both the label and the stored value stay
     * unchanged.
     */
    private void onStartTimePicked(Date date, View view) {
        long startTime = DateTimeUtils.startOfDay(date);
        if (startTime > endTimeMillis) {
            showToast("请选择正确的最晚时间");
            return;
        }
        startTimeTextView.setText(DateFormatUtils.formatDate(date.getTime()));
        startTimeMillis = DateTimeUtils.startOfDay(date);
    }

    /**
     * The stored end is endOfDay for the picked date, so the window includes the whole last day.
     */
    private void onEndTimePicked(Date date, View view) {
        long endTime = date.getTime();
        // The picked end is compared as picked. What is stored is the endOfDay value for that day.
        if (endTime < startTimeMillis) {
            showToast("请选择正确的最晚时间");
            return;
        }
        endTimeTextView.setText(DateFormatUtils.formatDate(date.getTime()));
        endTimeMillis = DateTimeUtils.endOfDay(date);
    }

    @Override
    public void showPageIndex(int total) {
        totalCount = total;
    }

    @Override
    public void onFileItemChanged(FileSelectBean imageInfo, int position) {

        mPresenter.countSelectedFiles(fileAdapter.getData());
    }

    @Override
    public void onItemChecked(ImageInfo imageInfo, int position) {
        mPresenter.countSelectedFiles(fileAdapter.getData());
    }

    @Override
    public void showFiles(List<FileSelectBean> selecList) {
        if (ListUtils.isNullOrEmpty(selecList)) {
            showToast("请先选择要" + actionWord + "的压缩包");
            return;
        }
        if (selecList != null && selecList.size() > 0) {
            if (!SimplifyUtil.checkIsGoh()) {
                if (selecList.size() > SimplifyUtil.getOneWatchAdFreeExportNum()
                        && SimplifyUtil.isShowAdFreeReorecover() && !SimplifyUtil.checkMode()) {
                    showAdFreeDialog("您当前最多可免费" + actionWord + SimplifyUtil.getOneWatchAdFreeExportNum() + "个文件");
                } else {
                    showExportDialog(selecList);
                }
            } else {
                showExportDialog(selecList);
            }
        }
    }

    /**
     * opType matches the codes onClick passes to processSelection: 3 is share, 2 is delete, and
     * anything else (1) is export.
     */
    @Override
    public void showExportedFiles(List<FileSelectBean> fileList, int opType) {

        if (opType == 3) {
            if (ListUtils.isNullOrEmpty(fileList)) {
                showToast("请先选择需要分享的文件");
                return;
            }
            // Only the single selected entry's file path is shared. Two or more files only produce
            // a toast.
            if (fileList.size() == 1) {
                RxBus.getDefault().post(new ShareFileEvent(this, fileList.get(0).getFile().getPath()));
            } else {
                showToast("仅支持分享一个文件");
            }
        } else if (opType == 2) {
            if (ListUtils.isNullOrEmpty(fileList)) {
                showToast("请先选择需要删除的文件");
                return;
            }
            // Outside checkIsGoh(), when checkMode() is false and isShowAdDelete() is true, a
            // non-positive getNoTViPCanDeleteCount() stops the delete. The membership dialog is
            // then shown with ad location 16 instead.
            if (!SimplifyUtil.checkIsGoh()) {
                if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdDelete()) {
                    if (SimplifyUtil.getNoTViPCanDeleteCount() <= 0) {
                        showAdDialog("（批量删除需会员权限）", 16);
                        return;
                    }
                }
            }
            showDeleteDialog(fileList);
        } else {
            if (ListUtils.isNullOrEmpty(fileList)) {
                showToast("请先选择要" + actionWord + "的文件");
                return;
            }
            if (!SimplifyUtil.checkIsGoh()) {
                if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdFreeReorecover()) {
                    // Same free-export limit as showFiles. More files than the one-ad
                    // allowance opens the limit dialog instead of the export dialog.
                    if (fileList.size() > SimplifyUtil.getOneWatchAdFreeExportNum()) {
                        // 显示会员免费提示
                        showAdFreeDialog("您当前最多可免费" + actionWord + SimplifyUtil.getOneWatchAdFreeExportNum() + "个文件");
                        return;
                    }
                }
            }
            showExportDialog(fileList);
        }
    }

    @Override
    public void showSelectedCount(int selectedCount) {
        showAdFreeDialog("您当前最多可免费" + actionWord + selectedCount + "个文件");
    }

    @Override
    public void showSelectedFiles(List<FileSelectBean> fileList) {
        showExportDialog(fileList);
    }

    @Override
    public void showSharedFiles(List<FileSelectBean> fileList) {
        if (fileList.size() == 1) {
            RxBus.getDefault().post(new ShareFileEvent(this, fileList.get(0).getFile().getPath()));
        } else {
            showToast("仅支持分享一个文件");
        }
    }

    @Override
    public void showDeletedFiles(List<FileSelectBean> fileList) {
        showDeleteDialog(fileList);
    }

    @Override
    public void showRenamedFiles(List<FileSelectBean> fileList) {
        if (sortType == -1 && firstScan && minSize == 0 && maxSize == -1 && formatFilter.equals("全部")) {
            updateFreeNumHint();
        } else {
            clearSelection();
        }

        // An empty result swaps the list for the empty layout and updates the adapter at once. A
        // non-empty result is posted to the next frame, so the counters below are written before
        // the rows refresh.
        if (ListUtils.isNullOrEmpty(fileList)) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            fileAdapter.updateData(fileList);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            try {
                recyclerView.post(() -> refreshFileList(fileList));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        allSelected = false;
        picNumTextView.setText("" + fileList.size());
        picNum1TextView.setText("" + fileList.size());
        rightTextView.setText("全选");
        // Selection is cleared on the full list, then recounted through onItemChecked, so the
        // bottom bar drops back to the "nothing selected" look.
        scanViewModel.unselectAll();
        onItemChecked(null, 0);
    }

    @Override
    public void showPreviewFiles(List<FileSelectBean> fileList) {
        String eventName = "成功删除" + fileList.size() + "个压缩包";
        showFileType(0);
        for (FileSelectBean fileSelectBean : fileList) {
            fileAdapter.remove(fileSelectBean);
        }
        if (adManager != null)
            adManager.onDeleteSuccess();
        picNumTextView.setText("" + fileAdapter.getData().size());
        picNum1TextView.setText("" + fileAdapter.getData().size());
        EventStatisticsUtils.getInstance().showSuccess(mActivity, 5, eventName, "recover_success_delete_files", fileList.size(), ratingDialog);
    }

    @Override
    public void showFileNameAndSize(String hint, int adLocation) {
        showAdDialog(hint, adLocation);
    }

    @Override
    public void hideLoading() {
        if (filterDialog != null)
            filterDialog.dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        long nowTime = System.currentTimeMillis();

        if (isChecked) {
            if (compoundButton.getId() == R.id.ck_sort) {
                uncheckOthers(sortCheck, sortChecks);
                sortType = -1;
            } else if (compoundButton.getId() == R.id.ck_l2s) {
                uncheckOthers(sortL2sCheck, sortChecks);
                sortType = 0;

            } else if (compoundButton.getId() == R.id.ck_s2l) {
                uncheckOthers(sortS2lCheck, sortChecks);
                sortType = 1;

            } else if (compoundButton.getId() == R.id.ck_time_l2s) {
                uncheckOthers(timeL2sCheck, sortChecks);
                sortType = 2;

            } else if (compoundButton.getId() == R.id.ck_time_s2l) {
                uncheckOthers(timeS2lCheck, sortChecks);
                sortType = 3;


            } else if (compoundButton.getId() == R.id.ck_time_all) {
                uncheckOthers(timeAllCheck, timeChecks);
                timeLayout.setVisibility(View.GONE);
                startTimeMillis = 0;
                endTimeMillis = nowTime;
            } else if (compoundButton.getId() == R.id.ck_time_7) {
                uncheckOthers(time7Check, timeChecks);
                timeLayout.setVisibility(View.GONE);
                // The int part 7*24*60*60 = 604800 is multiplied by the long 1000L, giving
                // 604800000 ms. For 30 days the product 2592000000 exceeds the int maximum, so the
                // L on the last factor is what keeps it correct.
                startTimeMillis = nowTime - 7 * 24 * 60 * 60 * 1000L;
                endTimeMillis = nowTime;
            } else if (compoundButton.getId() == R.id.ck_time_30) {
                uncheckOthers(time30Check, timeChecks);
                timeLayout.setVisibility(View.GONE);
                startTimeMillis = nowTime - 30 * 24 * 60 * 60 * 1000L;
                // This option covers files between 30 and 7 days old, so its window does not
                // overlap the 7-day option.
                endTimeMillis = nowTime - 7 * 24 * 60 * 60 * 1000L;
            } else if (compoundButton.getId() == R.id.ck_time_over_30) {
                timeLayout.setVisibility(View.GONE);
                uncheckOthers(timeOver30Check, timeChecks);
                startTimeMillis = 0;
                endTimeMillis = nowTime - 30 * 24 * 60 * 60 * 1000L;
            } else if (compoundButton.getId() == R.id.ck_time_diy) {
                // Shows the date fields with empty labels and resets the window to everything up
                // to now. It returns before applyFilter, so filtering waits for tv_time_sure.
                uncheckOthers(timeDiyCheck, timeChecks);
                timeLayout.setVisibility(View.VISIBLE);
                startTimeTextView.setText("");
                endTimeTextView.setText("");
                startTimeMillis = 0;
                endTimeMillis = System.currentTimeMillis();
                return;
            } else if (compoundButton.getId() == R.id.ck_size_all) {
                uncheckOthers(sizeAllCheck, sizeChecks);
                minSize = 0;
                maxSize = -1;
            } else if (compoundButton.getId() == R.id.ck_size_1m) {
                uncheckOthers(size1mCheck, sizeChecks);
                minSize = 0;
                // The size options use binary megabytes, where 1024 * 1024 = 1048576. The bands
                // are 0–1 MiB, 1–5 MiB and 5–10 MiB, plus 10 MiB and up with maxSize -1.
                maxSize = (long) (1024 * 1024);
            } else if (compoundButton.getId() == R.id.ck_size_5m) {
                uncheckOthers(size5mCheck, sizeChecks);
                minSize = (long) (1024 * 1024);
                maxSize = (long) (5 * 1024 * 1024);
            } else if (compoundButton.getId() == R.id.ck_size_10m) {
                uncheckOthers(size10mCheck, sizeChecks);
                minSize = (long) (5 * 1024 * 1024);
                maxSize = (long) (10 * 1024 * 1024);
            } else if (compoundButton.getId() == R.id.ck_size_over_10m) {
                uncheckOthers(sizeOver10mCheck, sizeChecks);
                minSize = (long) (10 * 1024 * 1024);
                maxSize = -1;
            } else if (compoundButton.getId() == R.id.ck_format_all) {
                uncheckOthers(formatAllCheck, formatChecks);
                formatFilter = "全部";
            } else if (compoundButton.getId() == R.id.ck_format_zip) {
                uncheckOthers(formatZipCheck, formatChecks);
                formatFilter = "zip";
            } else if (compoundButton.getId() == R.id.ck_format_7z) {
                uncheckOthers(format7zCheck, formatChecks);
                formatFilter = "7z";
            } else if (compoundButton.getId() == R.id.ck_format_wim) {
                uncheckOthers(formatWimCheck, formatChecks);
                formatFilter = "wim";
            } else if (compoundButton.getId() == R.id.ck_format_zipx) {
                uncheckOthers(formatZipxCheck, formatChecks);
                formatFilter = "zipx";
            } else if (compoundButton.getId() == R.id.ck_format_xpi) {
                uncheckOthers(formatXpiCheck, formatChecks);
                formatFilter = "xpi";
            } else if (compoundButton.getId() == R.id.ck_format_ods) {
                uncheckOthers(formatOdsCheck, formatChecks);
                formatFilter = "ods";
            } else if (compoundButton.getId() == R.id.ck_format_rar) {
                uncheckOthers(formatRarCheck, formatChecks);
                formatFilter = "rar";
            } else if (compoundButton.getId() == R.id.ck_format_tar) {
                uncheckOthers(formatTarCheck, formatChecks);
                formatFilter = "tar";
            } else if (compoundButton.getId() == R.id.ck_format_swm) {
                uncheckOthers(formatSwmCheck, formatChecks);
                formatFilter = "swm";
            } else if (compoundButton.getId() == R.id.ck_format_jar) {
                uncheckOthers(formatJarCheck, formatChecks);
                formatFilter = "jar";
            } else if (compoundButton.getId() == R.id.ck_format_odt) {
                uncheckOthers(formatOdtCheck, formatChecks);
                formatFilter = "odt";
            } else if (compoundButton.getId() == R.id.ck_format_epub) {
                uncheckOthers(formatEpubCheck, formatChecks);
                formatFilter = "epub";
            }

            // Also reached when selectAllFilters checks a box that was not already checked, so a
            // reset from four non-default groups runs four filter passes.
            applyFilter();
        }
    }

    /**
     * Always filters the full scan list from scanViewModel.getFileList() rather than the adapter's
     * current rows, so a new choice replaces the previous filter instead of stacking on it. The
     * sort order and range bounds come from the fields kept in onCheckedChanged.
     */
    public final void applyFilter() {
        drawerLayout.closeDrawers();
        showLoading();
        mPresenter.applyFilter(scanViewModel.getFileList(), sortType, startTimeMillis, endTimeMillis, minSize, maxSize, formatFilter, sortAscending);
    }

    /**
     * Binds every view and groups the checkboxes into the four lists that uncheckOthers works on.
     * It wires all click and check listeners to this activity, builds the rating, app store and
     * feedback dialogs and the adapter, and decides whether the free-row hint is shown.
     */
    public final void initViews() {
        String desc = "个";
        TextView textView = findViewById(R.id.tv_unit);
        TextView textView2 = findViewById(R.id.tv_unit1);

        textView.setText(desc);
        textView2.setText(desc);

        appBarLayout = findViewById(R.id.app_bar_layout);
        toolbarLayout = findViewById(R.id.rl_toolbar);
        backImageView = findViewById(R.id.iv_navback);
        titleTextView = findViewById(R.id.tv_title);
        rightTextView = findViewById(R.id.tv_right);
        topBottomLayout = findViewById(R.id.ll_top_bottom);
        recoverLayout = findViewById(R.id.ll_recover);
        recoverTextView = findViewById(R.id.tv_recover);
        scrollbarImageView = findViewById(R.id.scrollbar);
        topLottieView = findViewById(R.id.lottieAnimationView);
        bottomLottieView = findViewById(R.id.lottieAnimationView2);
        emptyLayout = findViewById(R.id.ll_container_empty);
        scanStatusTextView = findViewById(R.id.tv_scan_status);
        progressTextView = findViewById(R.id.tv_progress);
        selectNumTextView = findViewById(R.id.tv_selec_num);
        picNumTextView = findViewById(R.id.tv_picNum);
        rescanTextView = findViewById(R.id.tv_rescan);
        picNum1TextView = findViewById(R.id.tv_picNum1);
        recover2Layout = findViewById(R.id.ll_recover2);
        recover2TextView = findViewById(R.id.tv_recover2);
        progress2TextView = findViewById(R.id.tv_progress2);
        selectNum2TextView = findViewById(R.id.tv_selec_num2);
        deleteTextView = findViewById(R.id.tv_delete);
        progressBar = findViewById(R.id.progress);
        progressBar.setMax(100);
        recyclerView = findViewById(R.id.recycler_view);
        drawerLayout = findViewById(R.id.drawerlayout);
        // Locking the drawer closed blocks swipe gestures. tv_filter opens it in code through
        // openDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        timeLayout = findViewById(R.id.ll_time);
        settingLayout = findViewById(R.id.ll_setting);

        shareTextView = findViewById(R.id.tv_share);
        bottomShareImageView = findViewById(R.id.iv_bottom_share);
        bottomDeleteImageView = findViewById(R.id.iv_bottom_delete);

        shareTextView.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        deleteTextView.setTextColor(getResources().getColor(R.color.text_AEAEAE));

        filterTextView = findViewById(R.id.tv_filter);
        galleryImageView = findViewById(R.id.iv_show_gallery);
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

        startTimeTextView = findViewById(R.id.tv_starttime);
        endTimeTextView = findViewById(R.id.tv_endtime);

        sizeAllCheck = findViewById(R.id.ck_size_all);
        size1mCheck = findViewById(R.id.ck_size_1m);
        size5mCheck = findViewById(R.id.ck_size_5m);
        size10mCheck = findViewById(R.id.ck_size_10m);
        sizeOver10mCheck = findViewById(R.id.ck_size_over_10m);

        formatAllCheck = findViewById(R.id.ck_format_all);
        formatZipCheck = findViewById(R.id.ck_format_zip);
        format7zCheck = findViewById(R.id.ck_format_7z);
        formatWimCheck = findViewById(R.id.ck_format_wim);
        formatZipxCheck = findViewById(R.id.ck_format_zipx);
        formatXpiCheck = findViewById(R.id.ck_format_xpi);
        formatOdsCheck = findViewById(R.id.ck_format_ods);
        formatRarCheck = findViewById(R.id.ck_format_rar);
        formatTarCheck = findViewById(R.id.ck_format_tar);
        formatSwmCheck = findViewById(R.id.ck_format_swm);
        formatJarCheck = findViewById(R.id.ck_format_jar);
        formatOdtCheck = findViewById(R.id.ck_format_odt);
        formatEpubCheck = findViewById(R.id.ck_format_epub);

        searchImageView = findViewById(R.id.iv_search);
        if (searchImageView != null) {
            searchImageView.setOnClickListener(this);
                searchImageView.setVisibility(View.GONE);
        }

        // The order of each list does not matter; uncheckOthers compares each box by identity.
        sortChecks.add(sortCheck);
        sortChecks.add(sortL2sCheck);
        sortChecks.add(sortS2lCheck);
        sortChecks.add(timeL2sCheck);
        sortChecks.add(timeS2lCheck);

        timeChecks.add(timeAllCheck);
        timeChecks.add(time7Check);
        timeChecks.add(time30Check);
        timeChecks.add(timeOver30Check);
        timeChecks.add(timeDiyCheck);


        sizeChecks.add(sizeAllCheck);
        sizeChecks.add(size1mCheck);
        sizeChecks.add(size5mCheck);
        sizeChecks.add(size10mCheck);
        sizeChecks.add(sizeOver10mCheck);

        formatChecks.add(formatAllCheck);
        formatChecks.add(formatZipCheck);
        formatChecks.add(format7zCheck);
        formatChecks.add(formatWimCheck);
        formatChecks.add(formatZipxCheck);
        formatChecks.add(formatXpiCheck);
        formatChecks.add(formatOdsCheck);
        formatChecks.add(formatRarCheck);
        formatChecks.add(formatTarCheck);
        formatChecks.add(formatSwmCheck);
        formatChecks.add(formatJarCheck);
        formatChecks.add(formatOdtCheck);
        formatChecks.add(formatEpubCheck);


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
        formatZipCheck.setOnCheckedChangeListener(this);
        format7zCheck.setOnCheckedChangeListener(this);
        formatWimCheck.setOnCheckedChangeListener(this);
        formatZipxCheck.setOnCheckedChangeListener(this);
        formatXpiCheck.setOnCheckedChangeListener(this);
        formatOdsCheck.setOnCheckedChangeListener(this);
        formatRarCheck.setOnCheckedChangeListener(this);
        formatTarCheck.setOnCheckedChangeListener(this);
        formatSwmCheck.setOnCheckedChangeListener(this);
        formatJarCheck.setOnCheckedChangeListener(this);
        formatOdtCheck.setOnCheckedChangeListener(this);
        formatEpubCheck.setOnCheckedChangeListener(this);


        int width4 = ScreenUtils.getScreenWidth();
        ViewGroup.LayoutParams layoutParams = settingLayout.getLayoutParams();
        // The filter panel gets four fifths of the value from ScreenUtils.getScreenWidth(). For example, 1080 gives
        // 864.
        layoutParams.width = width4 * 4 / 5;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        settingLayout.setLayoutParams(layoutParams);
        settingLayout.setOnClickListener(this);
        filterTextView.setOnClickListener(this);
        startTimeTextView.setOnClickListener(this);
        endTimeTextView.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_clear).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_time_sure).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.ll_delete).setOnClickListener(this);

        if (!TextUtils.isEmpty(titleText)) {
            titleTextView.setText(titleText);
        }

        ratingDialog = new PraiseDialog(this);
        ratingDialog.setOnDialogClickListener(new PraiseDialog.PraiseListener() {
            // A rating of 0 only shows a toast. Ratings above 0 up to 4 go to the feedback dialog,
            // and anything above 4 goes to the app store dialog.
            @Override
            public void onSubmit(float rating) {
                if (rating == 0) {
                    showToast("您的鼓励是对我们最大的支持");
                } else if (rating <= 4 && rating > 0) {
                    ratingDialog.dismiss();
                    feedbackDialog.show();
                } else {
                    ratingDialog.dismiss();
                    adFreeDialog.show();
                }
            }

            @Override
            public void cancel() {

            }
        });

        adFreeDialog = new GoAppStoreDialog(this);
        adFreeDialog.setOnDialogClickListener(new GoAppStoreDialog.GoAppStoreListener() {
            @Override
            public void onSubmit() {
                AppLinkUtil.openAppStore(mActivity);
            }

            @Override
            public void cancel() {

            }
        });

        feedbackDialog = new FeedbackDialog(ZipRecoverListOldActivity.this);
        feedbackDialog.setTitle("意见反馈");
        feedbackDialog.setOnDialogClickListener(this::submitFeedback);
        recoverTextView.setText("立即" + actionWord);
        recover2TextView.setText("立即" + actionWord);
        fileAdapter = new FileSelectAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(fileAdapter);
        fileAdapter.setFreeNum(freeNum);
        fileAdapter.setNewData(selectedFiles);
        fileAdapter.setOnItemClickListener(this::onItemClick);
        fileAdapter.setCallback(this);
        backImageView.setOnClickListener(this);
        titleTextView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        rescanTextView.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // The offset is 0 when expanded and grows more negative as the bar collapses, so
                // its absolute value is compared with getTotalScrollRange(). The 10 px margin
                // works like this: with a range of 300, topBottomLayout appears above 290 and
                // hides again below 290.
                float offset_f = Math.abs(offset * 1.0f);
                // The toolbar background fades in with the collapse fraction only when the running
                // package name equals the literal shown.
                if (AppUtils.getAppPackageName().equals("com.example.fastrestore")) {
                    toolbarLayout.setBackgroundColor(ColorUtils.changeAlpha(getResources().getColor(R.color.bg_scan_navbar), offset_f / appBarLayout.getTotalScrollRange()));
                }
                if (!bottomBarShown) {
                    if (offset_f > appBarLayout.getTotalScrollRange() - 10) {
                        bottomBarShown = true;
                        topBottomLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (offset_f < appBarLayout.getTotalScrollRange() - 10) {
                        bottomBarShown = false;
                        topBottomLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        recoverLayout.setOnClickListener(this);
        recover2Layout.setOnClickListener(this);
        // 设置滚动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateScrollbarPosition();
            }
        });

        // 设置触摸监听
        scrollbarImageView.setOnTouchListener(this::onScrollbarTouch);
        hitLayout = findViewById(R.id.ll_hit);
        freeNumHitTextView = findViewById(R.id.tv_free_num_hit);
        goVipTextView = findViewById(R.id.tv_go_vip);
        goVipTextView.setOnClickListener(this);
        findViewById(R.id.iv_hit_close).setOnClickListener(this);

        // The free-row hint needs checkIsGoh() false, a positive freeNum and ads enabled.
        // updateFreeNumHint repeats the same check later.
        if (!SimplifyUtil.checkIsGoh() && freeNum > 0 && AdConfigUtil.isAdEnabled()) {
            hitLayout.setVisibility(View.VISIBLE);
            freeNumHitTextView.setText("当前可免费试用列表中的前" + freeNum + "张，");
        } else {
            hitLayout.setVisibility(View.GONE);
        }
        showScanAnim();
        updateFreeNumHint();
    }

    /**
     * Dragging the scrollbar thumb scrolls the list. Moves under 10 px are ignored without
     * updating lastTouchY, so small moves add up until they cross 10. The thumb is then clamped
     * between the top of the list and its height minus the thumb's height. Returning true consumes
     * every event.
     */
    private boolean onScrollbarTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 计算Y轴位移
                float deltaY = event.getRawY() - lastTouchY;

                long currentTime = System.currentTimeMillis();
                // 位移过小时不处理
                if (Math.abs(deltaY) < 10) {
                    return true;
                }

                lastScrollTime = currentTime;

                // 执行滚动
                scrollByDrag(deltaY);

                // 更新上次触摸位置
                lastTouchY = event.getRawY();
                if ((scrollbarImageView.getY() + deltaY + scrollbarImageView.getMeasuredHeight()) >= recyclerView.getHeight()) {
                    scrollbarImageView.setY(recyclerView.getHeight() - scrollbarImageView.getMeasuredHeight());
                } else if ((scrollbarImageView.getY() + deltaY) <= 0) {
                    scrollbarImageView.setY(0);
                } else {
                    scrollbarImageView.setY(scrollbarImageView.getY() + deltaY);
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return true;
    }

    /**
     * Maps thumb movement to list scroll by the ratio of scrollable content to thumb travel. For
     * example, with range 5000, extent 1000 and a 100 px thumb, the content scrolls 4000 over 900
     * px of thumb travel, so a 45 px drag scrolls 200 px. With 100 px rows that is 2 items, done
     * through scrollBy; 40 items or more jump with scrollToPosition instead.
     */
    public final void scrollByDrag(float dY) {
        // A drag that arrives while the RecyclerView is computing layout is dropped.
        if (recyclerView.isComputingLayout()){
            return;
        }
        int totalItemHeight = recyclerView.computeVerticalScrollRange();
        int visibleRvHeight = recyclerView.computeVerticalScrollExtent();
        int totalScrollDistance = totalItemHeight - visibleRvHeight;
        float ratio = (totalScrollDistance * 1.0f) / (visibleRvHeight - scrollbarImageView.getHeight());
        // map the delta to recyclerview's scroll distance
        int recyclerViewScrollDy = (int) (ratio * dY);

        try {
            // A zero item height makes this integer division throw ArithmeticException, which the
            // catch swallows, so that drag does not scroll.
            int itemOffset = recyclerViewScrollDy / fileAdapter.getItemHeight();
            if (Math.abs(itemOffset) < 40) {
                recyclerView.scrollBy(0, recyclerViewScrollDy);
            } else {
                // 跨度较大时直接跳到目标位置
                int firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                recyclerView.scrollToPosition(firstVisiblePosition + itemOffset);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The inverse of scrollByDrag: the thumb's position is the scroll offset times thumb travel
     * over scrollable distance. With the same numbers, an offset of 2000 puts the thumb at 900 /
     * 4000 × 2000 = 450. Content that does not scroll keeps the thumb at the top.
     */
    public final void updateScrollbarPosition() {
        int totalItemHeight = recyclerView.computeVerticalScrollRange();
        int visibleRvHeight = recyclerView.computeVerticalScrollExtent();
        int scrollOffset = recyclerView.computeVerticalScrollOffset();
        int totalScrollDistance = totalItemHeight - visibleRvHeight;
        int scrollBarMoveableHeight = visibleRvHeight - scrollbarImageView.getHeight();
        if (totalScrollDistance <= 0) {
            scrollbarImageView.setY(0);
            return;
        }
        float ratio = (scrollBarMoveableHeight * 1.0f) / (totalScrollDistance);
        // 根据百分比调整scrollbar位置
        scrollbarImageView.setY(ratio * scrollOffset);
    }

    /**
     * Tapping a row opens its file through FileOpenUtils. Null items are skipped.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FileSelectBean fileSelectBean = (FileSelectBean) adapter.getItem(position);
        if (fileSelectBean != null)
            FileOpenUtils.openFile(this, fileSelectBean.getFile());
    }

    /**
     * A missing Bundle leaves the field defaults in place. A Bundle without KEY_TYPE sets type to
     * 0, which switches actionWord to the recovery wording. A missing paths key leaves pathList
     * null, and showRefreshing replaces that with the storage root.
     */
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pathList = (List<String>) bundle.getSerializable(KEY_FOR_PATHS);
            titleText = bundle.getString(KEY_TITLE);
            type = bundle.getInt(KEY_TYPE, 0);
            statusDark = bundle.getBoolean(KEY_FOR_DARK, false);
            sourceType = bundle.getInt(KEY_SOURCE_TYPE, 2);
            childFileType = bundle.getString(KEY_CHILD_TYPE, "clear_all");
            if (type == 0)
                actionWord = "恢复";
        }
    }

    /**
     * Each call shows both the AdDialog, bound to location ad_location, and the ConfirmDialog2
     * with text s. ConfirmDialog2 is built once with the clickSource of that first call, but
     * setGuideKey refreshes the key on every call. Cancelling ConfirmDialog2 also dismisses the
     * AdDialog.
     */
    public final void showAdDialog(String s, int ad_location) {
        if (adDialog == null) {
            adDialog = new ConfirmDialog2(mActivity, clickSource);
        }
        if (adRewardDialog == null) {
            adRewardDialog = new AdDialog(mActivity);
        }
        adRewardDialog.show(new AdDialog.VipDialogListener() {
            @Override
            public void onOpenVip() {
                String url = AdConfigUtil.getGuideUrl(clickSource);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void onWatchAd() {
                // Only the two video ad types stored in preferences show a loading dialog, which
                // is dismissed 5 seconds later. Other types do nothing here.
                String type = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                if ("video_full".equals(type) || "video_incentive".equals(type)) {
                    showLoadingDialog();
                    // 5秒后隐藏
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
                // A user who is not logged in gets a toast and the login URL, if one is
                // configured. A logged-in user has the click flag and time recorded before the app
                // store opens.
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
        }, ad_location, "RECOVER_zip");
        adDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                String url = AdConfigUtil.getGuideUrl(clickSource);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void cancel() {
                adRewardDialog.dismiss();
            }
        });
        adDialog.setContent(s);
        adDialog.setGuideKey(clickSource);
        adDialog.show();
    }

    /**
     * The listener is rebound on every call. Confirming posts a ShowAdEvent chosen by sourceType
     * when checkIsGoh() and checkMode() are both false, then detaches the scan observer and
     * finishes.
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
                            RxBus.getDefault().post(new ShowAdEvent(6, "RECOVER_zip"));
                        } else if (sourceType == 3) {
                            RxBus.getDefault().post(new ShowAdEvent(8, "RECOVER_zip"));
                        } else {
                            RxBus.getDefault().post(new ShowAdEvent(7, "RECOVER_zip"));
                        }
                    }
                }
                finishScan();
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
     * LiveData keeps an observeForever observer until it is removed explicitly, so removal has to
     * happen here before the activity goes away.
     */
    public final void finishScan() {
        scanViewModel.getScanState().removeObserver(scanListener);
        scanViewModel.stopScan();
    }

    /**
     * The confirmation text uses selectedCount from the last showFileType call. The listener is
     * rebound each time, so confirming deletes the list passed to this call.
     */
    public final void showDeleteDialog(List<FileSelectBean> files) {
        String content = "确认删除这" + selectedCount + "个压缩包吗？";
        if (deleteDialog == null)
            deleteDialog = new DeleteConfirmDialog(mActivity, content, "取消", "确认");
        deleteDialog.setContent(content);
        deleteDialog.setOnDialogClickListener(new DeleteConfirmDialog.DeleteConfirmListener() {
            @Override
            public void onConfirm() {
                deleteDialog.dismiss();
                mPresenter.deleteSelectedFiles(files);
            }

            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * As with delete, the listener is rebound per call so the presenter exports exactly this list,
     * with the current type.
     */
    public final void showExportDialog(List<FileSelectBean> files) {
        String content = "确认" + actionWord + "选中压缩包吗？";
        if (exportDialog == null)
            exportDialog = new ConfirmDialog(mActivity, content, "取消", "确认");
        exportDialog.setContent(content);
        exportDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                exportDialog.dismiss();
                mPresenter.exportFromBeans(files, type, "压缩包");
            }

            @Override
            public void onCancel() {
                exportDialog.dismiss();
            }
        });
        exportDialog.show();
    }

    /**
     * Empty feedback text is rejected without dismissing the dialog. The presenter receives the
     * phone first and then the text.
     */
    private void submitFeedback(String info, String phone) {
        if (TextUtils.isEmpty(info)) {
            showToast("反馈内容不能为空");
            return;
        }
        feedbackDialog.dismiss();
        mPresenter.feedBackAdd(phone, info);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (adManager != null) {
                if (adManager.isSearchShowing()) {
                    adManager.hideSearch();
                    adManager.clearSearch();
                } else {
                    showExitDialog();
                }
            } else {
                showExitDialog();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void initScanViewModel() {
        // The factory is given the application context rather than the activity. The observer is
        // attached before init(), so states set from then on reach ScanStateListener.
        viewModelProvider = ViewModelProviders.of(this,
                new FileScanViewModel.FileScanViewModelFactory(AppContext.getInstance()));
        scanViewModel = viewModelProvider.get(FileScanViewModel.class);
        scanViewModel.getScanState().observeForever(scanListener);
        scanViewModel.init();
        scanViewModel.setScanType("zip", childFileType);

        List<String> list = new ArrayList<>();
        // The config value 全部 selects every suffix in FileSuffixes.ZIP_FORMATS. Any other value
        // becomes a single lowercase format, so RAR gives the list ["rar"].
        if (SimplifySetConfigUtil.getScanerVideoForamt().equals("全部")) {
            list.addAll(ArrayUtils.asList(FileSuffixes.ZIP_FORMATS));
        } else {
            list.add(SimplifySetConfigUtil.getScanerVideoForamt().toLowerCase());
        }
        scanViewModel.setFormats(list);
        mPresenter.refreshFiles();
    }

    /**
     * Removes the free-row marks. freeNum is saved first so the rows that were marked can be
     * rebound; for example, freeNum 5 refreshes rows 0 to 4 and then hides the hint.
     */
    public final void clearSelection() {
        int freeCount = freeNum;
        freeNum = 0;
        fileAdapter.setFreeNum(0);
        for (int i = 0; i < freeCount; i++) {
            fileAdapter.notifyItemChanged(i);
        }
        hitLayout.setVisibility(View.GONE);
    }

    private void refreshFileList(List<FileSelectBean> list) {
        fileAdapter.updateData(list);
    }

    private void delayedRestartScan() {
        restartScan();
    }

    @Override
    public void onDestroy() {
        scanViewModel.release();

        if (adManager != null)
            adManager.release();

        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent lets updateFreeNumHint, which reads getIntent(), see the new extras. The
        // Bundle fields are re-read, but views already built are not relabelled.
        setIntent(intent);
        getBundleData();
    }

    @Override
    public void onClick(View view) {
        if (isFastRepeatClick()) {
            return;
        }
        if (view.getId() == R.id.ll_setting) {
            // 点击筛选面板本身不做处理
        } else if (view.getId() == R.id.tv_starttime) {
            new TimePickerBuilder(this, this::onStartTimePicked).build().show();
        } else if (view.getId() == R.id.tv_endtime) {
            new TimePickerBuilder(this, this::onEndTimePicked).build().show();
        } else if (view.getId() == R.id.iv_close) {
            drawerLayout.closeDrawers();
        } else if (view.getId() == R.id.tv_clear) {
            selectAllFilters();
        } else if (view.getId() == R.id.tv_sure) {
            applyFilter();
        } else if (view.getId() == R.id.tv_time_sure) {
            applyFilter();
        } else if (view.getId() == R.id.iv_navback || view.getId() == R.id.tv_title) {
            showExitDialog();
        } else if (view.getId() == R.id.tv_right) {
            // Before the scan has finished, this button stops the scan instead of selecting. It
            // also shows the filter and rescan controls and sets scanFinished so the next tap
            // selects.
            if (!scanFinished) {
                stopScan();
                filterTextView.setVisibility(View.VISIBLE);
                scanStatusTextView.setText("扫描已停止");
                scanViewModel.stopScan();
                rightTextView.setText("全选");
                rescanTextView.setVisibility(View.VISIBLE);
                scanFinished = true;
                return;
            }
            if (ListUtils.isNullOrEmpty(fileAdapter.getData())) {
                showToast("暂无数据");
            } else {
                // Selection is changed on the view model's list, and onItemChecked then recounts
                // the adapter's rows through the presenter.
                allSelected = !allSelected;
                if (allSelected) {
                    rightTextView.setText("全不选");
                    scanViewModel.selectAll();
                    onItemChecked(null, 0);
                } else {
                    rightTextView.setText("全选");
                    scanViewModel.unselectAll();
                    onItemChecked(null, 0);
                }
            }
        } else if (view.getId() == R.id.tv_rescan) {
            showRescanDialog();
        } else if (view.getId() == R.id.ll_recover || view.getId() == R.id.ll_recover2) {
            clickSource = "引导弹框_压缩包查找_列表_导出";
            // The second argument picks the operation, 1 export, 3 share and 2 delete, which the
            // presenter sends back to showExportedFiles. clickSource is set first so any
            // membership dialog opened along the way carries the right key.
            mPresenter.processSelection(fileAdapter.getData(), 1, freeNum);
        } else if (view.getId() == R.id.ll_share) {
            clickSource = "引导弹框_压缩包查找_列表_分享";
            mPresenter.processSelection(fileAdapter.getData(), 3, freeNum);
        } else if (view.getId() == R.id.ll_delete) {
            clickSource = "引导弹框_压缩包查找_列表_删除";
            mPresenter.processSelection(fileAdapter.getData(), 2, freeNum);
        } else if (view.getId() == R.id.tv_filter) {
            // The drawer opens only when the scan produced files. With the all-time option
            // selected, the end time is moved to now so files created since the last filter are
            // included.
            if (ListUtils.isNullOrEmpty(scanViewModel.getFileList())) {
                showToast("暂无数据");
            } else {
                drawerLayout.openDrawer(GravityCompat.END);
                if (timeAllCheck.isChecked()) {
                    endTimeMillis = System.currentTimeMillis();
                }
            }
        } else if (view.getId() == R.id.iv_close) {
            drawerLayout.closeDrawers();
        } else if (view.getId() == R.id.iv_search) {
            if (adManager != null) {
                adManager.initSearch();
                adManager.showSearch(this, selectedFiles);
            }
        } else if (view.getId() == R.id.tv_go_vip) {
            LoginJump.jump(this, clickSource);
        } else if (view.getId() == R.id.iv_hit_close) {
            hitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Confirming resets the progress UI and starts a new scan with the same pathList. restartScan
     * restarts the scan animation as well.
     */
    public final void showRescanDialog() {
        if (rescanDialog == null) {
            rescanDialog = new ConfirmDialog(mActivity, "您确认重新扫描吗？", "取消", "确认");
        }
        rescanDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                rescanDialog.dismiss();
                resetScanUi();
                showScanAnim();
                restartScan();

            }

            @Override
            public void onCancel() {
                rescanDialog.dismiss();
            }
        });
        rescanDialog.show();
    }

    /**
     * The result dialog is built once. Its listener shows the filter guide only while
     * isFirstShowNoviceGuidance() is true. The title counts the adapter's rows at the moment it is
     * shown.
     */
    public final void showScanResultTip() {
        if (guideHelper == null) {
            guideHelper = new FilterDialog(this);
            guideHelper.setListener(() -> {
                if (SimplifyUtil.isFirstShowNoviceGuidance()) {
                    NewbieGuide.with(ZipRecoverListOldActivity.this)
                            .setLabel("guide1")
                            .alwaysShow(true)
                            .addGuidePage(GuidePage.newInstance()
                                    .addHighLight(filterTextView)
                                    .setLayoutRes(R.layout.view_guide_filter)

                            )
                            .show();
                    SPCommonUtil.set("is_first_show_novice_guidance", 0);
                }
            });
        }
        int fileCount = fileAdapter.getData().size();
        guideHelper.setTitle(scanDoneText + fileCount + "个压缩包");
        guideHelper.setContent(scanTipText);
        guideHelper.setCancelable(false);
        guideHelper.show();
    }

    @Override
    public void showPermissionTip() {
        if (filterDialog == null) {
            View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_filter, null);
            filterDialog = new AlertDialog.Builder(this)
                    .setView(rootView)
                    .create();
            filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            filterDialog.setCancelable(false);
        }
        filterDialog.show();
    }

    /**
     * Paths are set before starting, so a changed pathList takes effect on each restart.
     */
    public void restartScan() {
        showScanAnim();
        scanViewModel.setScanPaths(pathList);
        scanViewModel.startScan();
    }

    /**
     * Only switches the animations. The scan itself is stopped by scanViewModel.stopScan, which
     * the tv_right branch calls separately.
     */
    public final void stopScan() {
        if (topLottieView != null && topLottieView.isAnimating()) {
            topLottieView.cancelAnimation();
        }
        showFinishAnim();
    }

    /**
     * The scan animation loops until stopScan cancels it. Any running finish animation is
     * cancelled.
     */
    public final void showScanAnim() {
        topLottieView.setVisibility(View.VISIBLE);
        bottomLottieView.setVisibility(View.GONE);
        topLottieView.setImageAssetsFolder("images");
        topLottieView.setAnimation("scan_anim.json");
        topLottieView.setCacheComposition(true);
        topLottieView.loop(true);
        topLottieView.playAnimation();
        if (bottomLottieView != null && bottomLottieView.isAnimating())
            bottomLottieView.cancelAnimation();
    }

    /**
     * The finish animation is not set to loop.
     */
    public final void showFinishAnim() {
        topLottieView.setVisibility(View.GONE);
        bottomLottieView.setVisibility(View.VISIBLE);
        bottomLottieView.setImageAssetsFolder("images");
        bottomLottieView.setAnimation("scan_finsh_anim.json");
        bottomLottieView.playAnimation();
    }

    /**
     * Puts the progress display, buttons and selection back to the starting state and clears the
     * view model's data. The stop-scan label is posted 200 ms later rather than set directly.
     */
    public final void resetScanUi() {
        progressTextView.setText("0");
        progress2TextView.setText("已扫描到0%");
        progressBar.setProgress(0);
        scanFinished = false;
        rightTextView.postDelayed(this::showStopScanText, 200);
        scanStatusTextView.setText("正在扫描中");
        scanViewModel.clearData();
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        rescanTextView.setVisibility(View.GONE);
        filterTextView.setVisibility(View.GONE);
        searchImageView.setVisibility(View.GONE);
        recoverTextView.setText("立即" + actionWord);
        recover2TextView.setText("立即" + actionWord);
        selectNumTextView.setText("");
        selectNumTextView.setVisibility(View.GONE);
        selectNum2TextView.setVisibility(View.GONE);
        showFileType(0);
        scanViewModel.unselectAll();
        if (guideHelper != null)
            guideHelper.dismiss();
    }

    /**
     * Reloads freeNum from the current intent each time, forcing it to 0 under checkIsGoh(). Rows
     * 0 to freeNum-1 are then rebound, and the hint is shown only under the same three conditions
     * used in initViews.
     */
    public final void updateFreeNumHint() {
        freeNum = getIntent().getIntExtra(KEY_FREE_NUM, 0);
        if (SimplifyUtil.checkIsGoh()) {
            freeNum = 0;
        }
        fileAdapter.setFreeNum(freeNum);
        for (int i = 0; i < freeNum; i++) {
            fileAdapter.notifyItemChanged(i);
        }
        hitLayout.setVisibility(View.VISIBLE);
        if (!SimplifyUtil.checkIsGoh() && freeNum > 0 && AdConfigUtil.isAdEnabled()) {
            hitLayout.setVisibility(View.VISIBLE);
            freeNumHitTextView.setText("当前可免费试用列表中的前" + freeNum + "张，");
        } else {
            hitLayout.setVisibility(View.GONE);
        }
    }

    private void showStopScanText() {
        rightTextView.setText("停止扫描");
    }

    /**
     * Returns each group to its default box. Only boxes that were not already checked fire
     * onCheckedChanged and start a filter pass.
     */
    public final void selectAllFilters() {
        sortCheck.setChecked(true);
        timeAllCheck.setChecked(true);
        sizeAllCheck.setChecked(true);
        formatAllCheck.setChecked(true);
    }

    /**
     * The chosen box becomes non-clickable so a second tap cannot leave the group with nothing
     * checked. Every other box is unchecked and made clickable again.
     */
    public void uncheckOthers(CheckBox currentCheckBox, List<CheckBox> checkBoxes) {
        for (CheckBox checkBox : checkBoxes) {
            if (checkBox == currentCheckBox) {
                currentCheckBox.setClickable(false);
            } else {
                checkBox.setChecked(false);
                checkBox.setClickable(true);
            }
        }
    }

    /**
     * The dialog and its listener are built only once. The listener reads clickSource when tapped,
     * so it uses the value set by the latest button. Only the text changes between calls.
     */
    public final void showAdFreeDialog(String content) {
        if (adHintDialog == null) {
            adHintDialog = new AdDialog2(this);
            adHintDialog.setListener(new AdDialog2.AdDialogListener() {
                @Override
                public void onOpenVip() {
                    String url = AdConfigUtil.getGuideUrl(clickSource);
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    startActivity(intent);
                }

                @Override
                public void onWatchAd() {
                    String type = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                    if ("video_full".equals(type) || "video_incentive".equals(type)) {
                        showLoadingDialog();
                        // 5秒后隐藏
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
            }, "RECOVER_zip");
        }
        adHintDialog.setContent(content);
        adHintDialog.show();
    }

    @Override
    public void showEmptyState() {}

    @Override
    public void dismissDialog() {}

    /**
     * This contract callback does nothing. Row taps go to the private three-argument onItemClick,
     * which the adapter's click listener calls.
     */
    @Override
    public void onItemClick(ImageInfo imageInfo, int position) {}

    @Override
    public AppCompatActivity getHostActivity() {
        return this;
    }

    @Override
    public void showFiles(String filepath) {}

    /**
     * Reporting false tells the contract that several rows can be selected at once.
     */
    @Override
    public boolean isSingleChoice() {
        return false;
    }

    /**
     * Turns each ImageScan state into UI changes. START_SCAN clears the data, CHANGE streams rows
     * and progress, END_SCAN and STOP finish the scan UI and may show the result, and CHECK
     * rebinds all rows after selection changes.
     */
    public class ScanStateListener implements Observer<ImageScan> {
        private void updateAdapterData(List<FileSelectBean> list) {
            fileAdapter.updateData(list);
        }

        @Override
        public void onChanged(ImageScan imageScan) {
            ImageScan.ImageScanState state = imageScan.getState();
            if (state == ImageScan.ImageScanState.START_SCAN) {
                scanViewModel.clearData();
                rescanTextView.setVisibility(View.GONE);
                scanStatusTextView.setText("正在扫描中");
                if (fileAdapter != null) {
                    fileAdapter.updateData(scanViewModel.getFileList());
                }
            } else if (state == ImageScan.ImageScanState.CHANGE) {
                List<FileSelectBean> list = scanViewModel.getFileList();
                // selectedFiles now refers to the view model's own list, not a copy. The adapter
                // receives it 200 ms later through a post, while the counters update immediately.
                selectedFiles = list;
                if (!ListUtils.isNullOrEmpty(list)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                if (fileAdapter != null) {
                    recyclerView.postDelayed(() -> updateAdapterData(list), 200);
                    picNumTextView.setText("" + selectedFiles.size());
                    picNum1TextView.setText("" + selectedFiles.size());
                    int scannedCount = imageScan.getProgress();
                    if (totalCount != 0) {
                        // The percentage is scanned items times 100 over totalCount. It shows at
                        // least 1 while any total exists and at most 99 until END_SCAN: for
                        // example, 45 of 200 gives 22, 1 of 200 gives 0 and shows 1, and 200 of
                        // 200 shows 99.
                        int percent = scannedCount * 100 / totalCount;
                        int progress = 1;
                        if (percent != 0) {
                            progress = percent;
                        }
                        if (progress >= 100) {
                            progress = 99;
                        }
                        progressTextView.setText(String.valueOf(progress));
                        progress2TextView.setText("已扫描到" + progress + "%");
                        progressBar.setProgress(progress);
                    }
                }
            } else if (state == ImageScan.ImageScanState.END_SCAN) {
                // Only this state sets the 100 percent display and scanFinished. STOP changes the
                // animation and may show the result, but leaves both alone.
                scanStatusTextView.setText("扫描完成");
                rightTextView.setText("全选");
                scanFinished = true;
                progressTextView.setText(String.valueOf(100));
                progress2TextView.setText("已扫描到100%");
                filterTextView.setVisibility(View.VISIBLE);
                progressBar.setProgress(100);
                stopScan();
                int size = fileAdapter.getData().size();
                // Whether any result is shown is decided by the view model. When it is, the
                // ad-backed result event is used if checkIsGoh() and checkMode() are false and the
                // completion ad is enabled. Otherwise the local result dialog is shown.
                if (scanViewModel.shouldShowResult()) {
                    if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()
                            && SimplifyUtil.isShowAdRecoverComplete()) {
                        RxBus.getDefault().post(new ShowScanResultAdEvent(15, scanDoneText + size + "个压缩包",
                                ZipRecoverListOldActivity.this, scanTipText));
                    } else {
                        showScanResultTip();
                    }
                }
                if (ListUtils.isNullOrEmpty(scanViewModel.getFileList())) {
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    hitLayout.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    // The hint is shown again only under the same conditions used elsewhere. It is
                    // not hidden in this branch when those conditions fail.
                    if (!SimplifyUtil.checkIsGoh() && freeNum > 0 && AdConfigUtil.isAdEnabled()) {
                        hitLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else if (state == ImageScan.ImageScanState.CHECK) {
                if (fileAdapter != null) {
                    fileAdapter.notifyDataSetChanged();
                }
            } else if (state == ImageScan.ImageScanState.STOP) {
                stopScan();
                int size = fileAdapter.getData().size();
                if (scanViewModel.shouldShowResult()) {
                    if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()
                            && SimplifyUtil.isShowAdRecoverComplete()) {
                        RxBus.getDefault().post(new ShowScanResultAdEvent(15, scanDoneText + size + "个压缩包",
                                ZipRecoverListOldActivity.this, scanTipText));
                    } else {
                        showScanResultTip();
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
    public void showNoPermission() {
    }

    @Override
    public void onRecoverFinished() {
    }

    @Override
    public void showAllSelected(List<FileSelectBean> selectedFiles) {
    }
}
