/*
 * Shows the images found by a storage scan in a grid. A side drawer holds sort and filter options,
 * and bottom actions recover or export, share, or delete the selected images. Intent extras read
 * by getBundleData configure the screen, and bindViews then reads title, isShowFrom and freeNum,
 * so the extras must be loaded before the views are bound. initScanModel registers ScanObserver on
 * the view model's scan state, and that observer drives the adapter, counters, progress bar and
 * scan animations as each state arrives. Filter changes go through applyFilters to the presenter
 * and return in recoverImages; bottom actions go through prepareOperation and return in
 * recoverImagesAt, which picks a confirm, ad or membership dialog.
 */
package cn.misatix.data.recover.core.mvp.reccover.photo;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.misatix.app.general.module.mvp.feedback.FeedbackDialog;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.event.adevent.InitScanResultAdEvent;
import cn.misatix.data.http.core.event.adevent.PreLoadAdEvent;
import cn.misatix.data.http.core.event.adevent.ShowAdEvent;
import cn.misatix.data.http.core.event.adevent.ShowScanResultAdEvent;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.recover.core.mvp.reccover.photopreview.PhotoPreviewNewActivity;
import cn.misatix.data.recover.core.mvp.ui.common.popup.ShareWaySelecPopup;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.entity.ImageScan;

import com.airbnb.lottie.LottieAnimationView;
import com.app.hubert.guide.model.GuidePage;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.material.appbar.AppBarLayout;

import base.AppHelper;
import callback.CleanCallback;
import color.ColorUtils;
import app.ad.AdConfigUtil;
import config.LoginJump;
import app.dialog2.AdDialog;
import app.dialog2.AdDialog2;
import app.dialog2.ConfirmDialog;
import app.dialog2.ConfirmDialog2;
import dialog.DeleteConfirmDialog;
import app.dialog2.GoAppStoreDialog;
import app.dialog2.PraiseDialog;
import fileutil.DateFormatUtils;
import com.app.hubert.guide.NewbieGuide;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import cn.tortavan.phone.recovery.R;
import app.common.RxBus;
import viewmodel.ScanViewModel;
import app.recover.scan.EventStatisticsUtils;
import recoverutil.TimeNameUtils;
import util.DateTimeUtils;
import util.AppLinkUtil;
import app.utils.StatusBarUtil;
import popup.FilterDialog;
import widget.ZipNameDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 图片列表
 */
public class PhotoRecoverListOldActivity extends BaseActivity<PhotoRecoverPresenter>
        implements RecoverPhotoContract.PhotoRecoverPresenter, CleanCallback, CompoundButton.OnCheckedChangeListener,
        View.OnClickListener {

    /**
     * Every view field here is assigned in bindViews and is null until it runs, so any method that
     * touches views must not run earlier.
     */
    public AppBarLayout appBarLayout;
    public RelativeLayout toolbarLayout;
    public ImageView navBackImage;
    public TextView titleText;
    public TextView rightText;//全选与停止扫描
    public TextView filterText;//点击查看筛选条件
    public ImageView bottomDeleteImage;
    public ImageView bottomShareImage;
    public DrawerLayout drawerLayout;
    public TextView picNumText1;//扫描完成的图片条数
    public TextView picNumText;//扫描完成的图片条数
    public LinearLayout showGalleryLayout;
    public LinearLayout settingLayout;
    public LottieAnimationView scanAnimView;
    public LottieAnimationView scanFinishAnimView;
    public ImageView showGalleryImage;
    public ImageView searchImage;
    public TextView recoverText;
    public LinearLayout recoverLayout;
    public TextView recoverText2;
    public LinearLayout recoverLayout2;
    public TextView rescanText;//重新扫描
    public TextView scanStatusText;
    public TextView progressText2;//扫描进度文字2
    public TextView progressText;//扫描进度文字
    public ProgressBar progressBar;//扫描进度
    public TextView startTimeText;//开始时间
    public TextView endTimeText;//结束时间
    public TextView selectNumText;//图片选中数目
    public TextView selectNumText2;//图片选中数目
    public TextView deleteText;
    public TextView shareText;
    public LinearLayout topBottomLayout;//固定文字
    public LinearLayout emptyContainer;//无数据布局
    public RecyclerView recyclerView;
    public ImageView scrollbar;
    public LinearLayout timeLayout;
    public LinearLayout fromLayout;
    public LinearLayout freeHintLayout;
    public TextView freeNumHintText;
    public TextView goVipText;

    /**
     * These checkboxes form five groups (sort, time, size, format, source) that bindViews collects
     * into the lists below; resetCheckGroup makes each group behave like a radio group.
     */
    public CheckBox sortDefaultCheck;
    public CheckBox sortL2sCheck;
    public CheckBox sortS2lCheck;
    public CheckBox sortTimeL2sCheck;
    public CheckBox sortTimeS2lCheck;
    public CheckBox timeAllCheck;
    public CheckBox time7Check;
    public CheckBox time30Check;
    public CheckBox timeOver30Check;
    public CheckBox timeDiyCheck;
    public CheckBox sizeAllCheck;
    public CheckBox size10kCheck;
    public CheckBox size100kCheck;
    public CheckBox size1mCheck;
    public CheckBox sizeOver1mCheck;
    public CheckBox formatAllCheck;
    public CheckBox formatJpgCheck;
    public CheckBox formatPngCheck;
    public CheckBox fromAllCheck;
    public CheckBox fromWxCheck;
    public CheckBox fromQqCheck;
    public CheckBox fromOtherCheck;
    public CheckBox fromCacheCheck;

    /**
     * Registered with observeForever in initScanModel, so it stays attached whatever the activity
     * lifecycle state is; releaseScan is where it is removed.
     */
    public Observer<ImageScan> scanObserver;
    public ScanViewModel scanViewModel;
    public ViewModelProvider viewModelProvider;
    /**
     * Adapter for the grid; its data is replaced by scan updates, filter results and deletions,
     * and its free count mirrors freeNum.
     */
    public ImageRecoverAnim2Adapter imageAdapter;//图片

    /**
     * The praise, app store and feedback dialogs are created eagerly in bindViews; the other
     * dialogs below are created on first use and then reused.
     */
    public PraiseDialog praiseDialog;//评分
    public GoAppStoreDialog goAppStoreDialog;
    public FeedbackDialog feedbackDialog;
    public ConfirmDialog recoverConfirmDialog;//恢复确认弹窗
    public ConfirmDialog2 vipConfirmDialog;
    public AdDialog adDialog;//广告弹窗
    public ConfirmDialog exitConfirmDialog;//退出确认弹窗
    public FilterDialog filterDialog;//筛选引导
    public DeleteConfirmDialog deleteConfirmDialog;//删除确认弹窗
    public AdDialog2 adFreeDialog;//免费导出广告弹窗
    public Dialog filterLoadingDialog;//筛选弹窗
    public ConfirmDialog rescanConfirmDialog;//重新扫描确认弹窗
    public ShareWaySelecPopup shareWayPopup;
    public ZipNameDialog zipNameDialog;

    /**
     * Chooses the ShowAdEvent code posted on exit: 1 gives 6, 3 gives 8, and any other value gives
     * 7; getBundleData defaults it to 2.
     */
    public int sourceType;
    public boolean isShowFrom;
    /**
     * Count of leading list positions usable for free; it feeds the adapter's free count,
     * prepareOperation and the key_is_free flag of the preview, and hideFreeHint and
     * loadFreeNumHint switch it between zero and the intent value.
     */
    public int freeNum;//免费数目
    /**
     * Raw Y of the last scrollbar drag step; it only advances after a move of at least 20 pixels,
     * so small moves add up until they pass that threshold.
     */
    public float lastTouchY;
    public long timestamp;
    /**
     * Last value passed to onPageChanged; confirmDelete puts this number into its prompt.
     */
    public int selectedCount;

    /**
     * Passed to exportImages and to the preview screen; getBundleData turns 0 into the recover
     * wording. The field starts at 1, but getBundleData falls back to 0 when extras exist without
     * key_type.
     */
    public int listType = 1;
    /**
     * Verb used in button labels, toasts and dialog text; getBundleData sets the recover word when
     * listType is 0.
     */
    public String operateName = "导出";
    public boolean isStatusDark = false;
    /**
     * Directories handed to the view model by restartScan; onDestroy2 substitutes the external
     * storage root when it is null or empty.
     */
    public List<String> scanPaths = new ArrayList<>();//扫描路径
    public List<CheckBox> fromChecks = new ArrayList<>();
    public List<CheckBox> sortChecks = new ArrayList<>();
    public List<CheckBox> timeChecks = new ArrayList<>();
    public List<CheckBox> sizeChecks = new ArrayList<>();
    public List<CheckBox> formatChecks = new ArrayList<>();

    //筛选参数
    public long filterStartTime = 0L;
    /**
     * Captured when the activity object is built, so it can go stale; choosing the all-time
     * option, or opening the drawer while that option is checked, resets it to the current time.
     */
    public long filterEndTime = System.currentTimeMillis();
    public long filterMinSize = 0L;
    /**
     * -1 is the value the all-sizes and over-1 MB options use for the upper bound, with no maximum
     * of their own.
     */
    public long filterMaxSize = -1L;
    /**
     * Passed as-is to startFilteredScan; nothing in this class changes it.
     */
    public boolean filterEnabled = true;
    public int sortType = -1;//排序方式，-1为默认
    /**
     * Holds the format chosen in the drawer: the all value, "jpg" or "png", as set in
     * onCheckedChanged.
     */
    public String formatType = "全部";
    /**
     * Source filter code from onCheckedChanged: 0 all, 1 through 4 for the four source checkboxes
     * in their list order.
     */
    public int fromType = 0;

    public String title = null;
    /**
     * Passed as-is to startFilteredScan; nothing in this class changes it.
     */
    public boolean includeAll = true;
    /**
     * Prefix joined with the image count and a unit for the scan-result ad event and for the guide
     * dialog title.
     */
    public String scanDoneText = "扫描完成，共扫描到";
    public String scanTipText = "如果您的照片较多，可点击右上角【筛选】按钮查找.";
    public boolean isTitleCollapsed = false;//标题是否收缩
    /**
     * Total reported by onCountChanged and used as the denominator of the scan percentage; while
     * it is 0, ScanObserver skips progress updates.
     */
    public int totalCount = 0;//扫描总数
    /**
     * False while a scan runs, which makes the right toolbar button act as a stop button; once
     * true, the same button toggles select-all.
     */
    public boolean isScanStopped = false;//是否停止扫描
    /**
     * Tracks the select-all toggle; recoverImages and onProgress reset it to false.
     */
    public boolean isSelectAll = false;//全选与全不选
    /**
     * Initial adapter data in bindViews; each CHANGE state repoints it at the view model's current
     * list.
     */
    public List<ImageInfo> imageList = new ArrayList<>();
    public boolean isScrollbarTouching = false;//是否在拖动滚动条
    /**
     * Passed to scanViewModel.setFileType before init. It starts at 3, but getBundleData falls
     * back to 0 when extras exist without key_file_type.
     */
    public int fileType = 3;
    /**
     * This selects the ad link and login target. Each bottom action overwrites it before calling
     * prepareOperation.
     */
    public String clickPosition = "引导弹框_照片查找列表_导出";
    /**
     * True only while the all-time option is checked; recoverImages combines it with the other
     * default filters to decide whether to show the free hint.
     */
    public boolean isTimeAll = true;

    /**
     * Runs 200 ms after resetScanView, so any label set on rightText within that window is
     * replaced by the stop label.
     */
    private void showStopScanText() {
        rightText.setText("停止扫描");
    }

    /**
     * An empty message leaves the dialog open with a toast; only non-empty feedback dismisses it
     * and goes to the presenter together with the contact value.
     */
    private void submitFeedback(String content, String phone) {
        if (TextUtils.isEmpty(content)) {
            showToast("反馈内容不能为空");
            return;
        }
        feedbackDialog.dismiss();
        mPresenter.feedBackAdd(phone, content);
    }

    /**
     * Drags the custom scrollbar thumb. DOWN records the Y position and disables the list. MOVE
     * scrolls the list in proportion to the finger offset, then moves the thumb within the list's
     * height. UP and CANCEL enable the list again.
     */
    private boolean onScrollbarTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchY = motionEvent.getRawY();
                recyclerView.setEnabled(false);
                isScrollbarTouching = true;
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                recyclerView.setEnabled(true);
                isScrollbarTouching = false;
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                float offset = motionEvent.getRawY() - lastTouchY;
                // A move of less than 20 pixels does nothing and keeps lastTouchY, so the next
                // event measures from the same point.
                if (Math.abs(offset) < 20) {
                    return false;
                }

                // The list is scrolled before the thumb is clamped, so the full finger offset
                // drives the list even when the thumb is stopped at an edge.
                scrollByDrag(offset);

                lastTouchY = motionEvent.getRawY();
                // Clamps the thumb into 0 to list height minus thumb height; with a 1000 px list,
                // an 80 px thumb at Y 900 and an offset of 50, 900 + 50 + 80 = 1030 is at least
                // 1000, so the thumb goes to 920.
                if (scrollbar.getY() + offset + scrollbar.getMeasuredHeight() >= recyclerView.getHeight()) {
                    scrollbar.setY(recyclerView.getHeight() - scrollbar.getMeasuredHeight());
                    return true;
                } else if (scrollbar.getY() + offset <= 0) {
                    scrollbar.setY(0);
                    return true;
                }

                scrollbar.setY(scrollbar.getY() + offset);
            }
            break;
        }
        return true;
    }

    /**
     * Rejects a start day that begins after the current end bound, with a toast, and leaves the
     * filter unchanged. Otherwise it shows the picked date and stores the start of that day. No
     * filter pass runs here; the time confirm button does that.
     */
    private void onStartTimePicked(Date date, View view) {
        if (DateTimeUtils.startOfDay(date) > filterEndTime) {
            showToast("请选择正确的最晚时间");
            return;
        }
        startTimeText.setText(DateFormatUtils.formatDate(date.getTime()));
        filterStartTime = DateTimeUtils.startOfDay(date);
    }

    /**
     * Compares the raw picked time with the stored start; an accepted pick is widened to the end
     * of that day, so the whole last day is included.
     */
    private void onEndTimePicked(Date date, View view) {
        if (date.getTime() < filterStartTime) {
            showToast("请选择正确的最晚时间");
            return;
        }
        endTimeText.setText(DateFormatUtils.formatDate(date.getTime()));
        filterEndTime = DateTimeUtils.endOfDay(date);
    }

    /**
     * Runs through recyclerView.post in recoverImages, so the adapter is updated on a later
     * main-thread pass.
     */
    private void setAdapterData(List<ImageInfo> imageInfos) {
        imageAdapter.updateData(imageInfos);
    }

    /**
     * Writes the keys that getBundleData reads back; the list is cast to Serializable, so the
     * runtime list type must implement it (ArrayList does) or the cast throws.
     */
    public static Bundle buildBundle(List<String> list, String title,
                                     int type, boolean cb, boolean showFrom,
                                     int source) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_for_paths", (Serializable) list);
        bundle.putString("key_title", title);
        bundle.putInt("key_type", type);
        bundle.putBoolean("key_for_dark", cb);
        bundle.putBoolean("key_show_from", showFrom);
        bundle.putInt("key_source_type", source);
        return bundle;
    }

    /**
     * Same keys as buildBundle plus the file type and the free count that bindViews and
     * loadFreeNumHint use.
     */
    public static Bundle buildBundleWithFileType(List<String> list, String title,
                                                 int type, boolean cb, boolean showFrom,
                                                 int source, int fileType, int freeNums) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_for_paths", (Serializable) list);
        bundle.putString("key_title", title);
        bundle.putInt("key_type", type);
        bundle.putBoolean("key_for_dark", cb);
        bundle.putBoolean("key_show_from", showFrom);
        bundle.putInt("key_source_type", source);
        bundle.putInt("key_file_type", fileType);
        bundle.putInt("key_free_num", freeNums);
        return bundle;
    }

    /**
     * The dialog is created once, but its text and listener are replaced on each call, so
     * confirming always exports the list passed to the latest call, using the current listType.
     */
    public final void confirmRecover(List<ImageInfo> imageInfos) {
        String hint = "确认" + operateName + "选中照片吗？";
        if (recoverConfirmDialog == null) {
            recoverConfirmDialog = new ConfirmDialog(mActivity, hint, "取消", "确认");
        }
        recoverConfirmDialog.setContent(hint);
        recoverConfirmDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                recoverConfirmDialog.dismiss();
                mPresenter.exportImages(imageInfos, listType);
            }

            @Override
            public void onCancel() {
                recoverConfirmDialog.dismiss();
            }
        });
        recoverConfirmDialog.show();
    }

    /**
     * The listener is attached only when the dialog is first created; it reads clickPosition when
     * tapped, so it follows the latest bottom action.
     */
    public final void showAdFreeDialog(String hint) {
        if (adFreeDialog == null) {
            adFreeDialog = new AdDialog2(this);
            adFreeDialog.setListener(new AdDialog2.AdDialogListener() {
                @Override
                public void onOpenVip() {
                    String adLink = AdConfigUtil.getGuideUrl(clickPosition);
                    if (TextUtils.isEmpty(adLink)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adLink));
                    startActivity(intent);
                }

                @Override
                public void onWatchAd() {
                    // Only the two video ad types show a loading dialog, and a Handler closes it
                    // after 5000 ms; any other stored value does nothing here.
                    String excitationAdCode = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                    if ("video_full".equals(excitationAdCode) ||
                            "video_incentive".equals(excitationAdCode)) {
                        showLoadingDialog();
                        new Handler().postDelayed(() -> dismissLoadingDialog(), 5000);
                    }
                }

                @Override
                public void cancel() {

                }
            }, "recover_photo");
        }
        adFreeDialog.setContent(hint);
        adFreeDialog.show();
    }

    /**
     * Each call flips isSelectAll and labels the button to match, then shows the given list if the
     * adapter exists.
     */
    @Override
    public void filterImages(List<ImageInfo> list) {
        isSelectAll = !isSelectAll;
        if (imageAdapter != null) {
            imageAdapter.updateData(list);
        }
        if (isSelectAll) {
            rightText.setText("全不选");
        } else {
            rightText.setText("全选");
        }
    }

    /**
     * Confirming resets the scan views and starts a new scan of the same scanPaths; cancelling
     * only closes the dialog.
     */
    public final void confirmRescan() {
        if (rescanConfirmDialog == null) {
            rescanConfirmDialog = new ConfirmDialog(mActivity, "您确认重新扫描吗？", "取消", "确认");
        }
        rescanConfirmDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                rescanConfirmDialog.dismiss();
                resetScanView();
                showScanningAnim();
                restartScan();
            }

            @Override
            public void onCancel() {
                rescanConfirmDialog.dismiss();
            }
        });
        rescanConfirmDialog.show();
    }

    /**
     * 扫描结束提示，关闭后显示筛选引导
     */
    public final void showGuide() {
        // The close listener is attached once; on the first close it highlights the filter button
        // with a one-page guide, then sets the flag to 0 so the guide is shown only that first
        // time.
        if (filterDialog == null) {
            filterDialog = new FilterDialog(this);
            filterDialog.setListener(new FilterDialog.FilterListener() {
                @Override
                public void onClose() {
                    if (SimplifyUtil.isFirstShowNoviceGuidance()) {
                        /*菜单新手引导*/
                        NewbieGuide.with(PhotoRecoverListOldActivity.this).setLabel("guide1")
                                .alwaysShow(true)
                                .addGuidePage(GuidePage.newInstance()
                                        .addHighLight(filterText)//高亮显示的控件
                                        .setLayoutRes(R.layout.view_guide_filter))
                                .show();
                        SPCommonUtil.set("is_first_show_novice_guidance", 0);
                    }
                }
            });
        }

        // The count comes from the adapter's data, so it reflects what the grid shows at this
        // moment.
        int number = imageAdapter.getData().size();
        filterDialog.setTitle(scanDoneText + number + "张照片");
        filterDialog.setContent(scanTipText);
        filterDialog.setOutsideCancelable(false);
        filterDialog.show();
    }

    /**
     * 分享图片
     */
    public final void showSharePopup(List<ImageInfo> imageInfos) {
        // An empty or null selection stops here with a toast; the popup is then built once and
        // reused, with its text and listener replaced on each call.
        if (ListUtils.isNullOrEmpty(imageInfos)) {
            showToast("请先选择需要分享的图片");
            return;
        }
        if (shareWayPopup == null) {
            shareWayPopup = new ShareWaySelecPopup(mActivity);
            shareWayPopup.setPopupGravity(Gravity.BOTTOM);
        }

        int shareNums = imageInfos.size();
        String num = "（含图片" + shareNums + "张）";
        // The second text warns that direct sharing handles at most 9 images; onShareDirect
        // enforces that limit below.
        shareWayPopup.setShareOptions(true, true, num, "(最大支持9张，多张以ZIP压缩包分享更清晰)");

        shareWayPopup.setOnShareWaySelecClickListener(new ShareWaySelecPopup.ShareWaySelecClickListener() {
            @Override
            public void onShareDirect() {
                // More than 9 images are refused for direct sharing with a toast suggesting zip;
                // the zip route has no count check here.
                if (shareNums > 9) {
                    showToast("最大支持9张，建议使用zip方式分享");
                } else {
                    mPresenter.shareImages(imageInfos);
                }
            }

            @Override
            public void onShareZip() {
                showZipShareDialog(imageInfos);
            }
        });
        shareWayPopup.showPopupWindow();
    }

    /**
     * Only refreshes both count labels from the adapter's current data.
     */
    @Override
    public void onFreeLimitReached() {
        picNumText.setText("" + imageAdapter.getData().size());
        picNumText1.setText("" + imageAdapter.getData().size());
    }

    /**
     * Makes a checkbox group act like radio buttons: the chosen box becomes unclickable so it
     * cannot be tapped off, and every other box is unchecked and made clickable. Those uncheck
     * events reach onCheckedChanged with false, which ignores them.
     */
    public void resetCheckGroup(CheckBox ck, List<CheckBox> list) {//恢复其他筛选条件
        for (CheckBox box : list) {
            if (box == ck) {
                ck.setClickable(false);
            } else {
                box.setChecked(false);
                box.setClickable(true);
            }
        }
    }

    /**
     * Shows the scanning animation, then hands the current scanPaths to the view model before
     * starting, so path changes take effect on this run.
     */
    public void restartScan() {
        showScanningAnim();
        scanViewModel.setScanPaths(scanPaths);
        scanViewModel.startScan();
    }

    /**
     * Cancels the looping scan animation only if it is running, then always switches to the finish
     * animation.
     */
    public final void stopScanAnim() {
        if (scanAnimView != null && scanAnimView.isAnimating()) {
            scanAnimView.cancelAnimation();
        }
        showScanFinishAnim();
    }

    /**
     * Puts the item at index 0 of the view model's list, redraws the whole grid and scrolls to the
     * top so the new first item is visible.
     */
    @Override
    public void onImageLongPress(ImageInfo data) {
        scanViewModel.getImageList().add(0, data);
        imageAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void scanList(List<ImageInfo> selectList) {
        confirmDelete(selectList);
    }

    //预览图片
    @Override
    public void onItemClick(ImageInfo imageInfo, int position) {
        // Sends the image as JSON with the list type; key_is_free is true for positions below
        // freeNum, so with freeNum 3 positions 0, 1 and 2 are free, and after hideFreeHint none
        // are.
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", listType);
        bundle.putString("imageInfo", GsonUtils.toJson(imageInfo));
        bundle.putBoolean("key_is_free", position < freeNum);
        startActivity(PhotoPreviewNewActivity.class, bundle);
    }

    /**
     * Both arguments are ignored; the presenter recounts the selection over all adapter data,
     * which is why other code calls this with null and 0.
     */
    @Override
    public void onItemChecked(ImageInfo imageInfo, int position) {
        mPresenter.updateSelectCount(imageAdapter.getData());
    }

    @Override
    public void restoreImages(List<ImageInfo> imageInfos) {
        confirmRecover(imageInfos);
    }

    @Override
    public void onFeedbackSuccess() {
        showToast("非常感谢您的反馈，我们将努力改善！");
    }

    /**
     * Once the membership check passes, the free limit and its hint are removed.
     */
    @Override
    public void refreshVipState() {
        if (SimplifyUtil.checkIsGoh()) {
            hideFreeHint();
        }
    }

    /**
     * Starts a scan: a null or empty path list falls back to the external storage root, the
     * presenter gets the paths, the view is reset, and the scan restarts after 500 ms.
     */
    @Override
    public void onDestroy2() {
        if (ListUtils.isNullOrEmpty(scanPaths)) {
            scanPaths = new ArrayList<>();
            scanPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        mPresenter.initScanPaths(scanPaths);
        resetScanView();
        recyclerView.postDelayed(() -> restartScan(), 500);
    }

    /**
     * Maps the list's scroll offset onto the thumb: Y = (extent - thumb height) / (range - extent)
     * * offset. With range 5000, extent 1000, a 100 px thumb and offset 2000, Y = 900 / 4000 *
     * 2000 = 450.
     */
    public final void syncScrollbar() {
        int range = recyclerView.computeVerticalScrollRange();
        int extent = recyclerView.computeVerticalScrollExtent();
        int offset = recyclerView.computeVerticalScrollOffset();
        int barRange = extent - scrollbar.getHeight();
        scrollbar.setY(barRange * 1.0F / (range - extent) * offset);
    }

    /**
     * observeForever observers are not removed by the lifecycle, so this removes the scan observer
     * explicitly before stopping the scan; the exit dialog calls it just before finishing.
     */
    public final void releaseScan() {
        scanViewModel.getScanState().removeObserver(scanObserver);
        scanViewModel.stopScan();
    }

    /**
     * Checking a box that is already checked fires no change event, so applyFilters runs once for
     * each group whose all option was not already selected.
     */
    public final void clearFilters() {
        sortDefaultCheck.setChecked(true);
        timeAllCheck.setChecked(true);
        sizeAllCheck.setChecked(true);
        formatAllCheck.setChecked(true);
        fromAllCheck.setChecked(true);
    }

    /**
     * Keeps the old count so the rows that were free can be redrawn after the limit drops to 0;
     * with freeNum 5, rows 0 to 4 are refreshed.
     */
    public final void hideFreeHint() {
        int number = freeNum;
        freeNum = 0;
        imageAdapter.setFreeCount(0);
        for (int i = 0; i < number; i++) {
            imageAdapter.notifyItemChanged(i);
        }
        freeHintLayout.setVisibility(View.GONE);
    }

    /**
     * Called with a finished count: it resets the select-all label and state, zeroes the selection
     * display, and unselects each selected item, redrawing only those rows. It then records a free
     * use in check mode and shows the success flow with the praise dialog.
     */
    @Override
    public void onProgress(int total) {
        String msg = "成功" + operateName + total + "张照片";
        if (rightText.getText().toString().equals("全不选")) {
            rightText.setText("全选");
        }
        isSelectAll = false;
        onPageChanged(0);
        for (int i = 0; i < imageAdapter.getData().size(); i++) {
            ImageInfo ii = imageAdapter.getData().get(i);
            if (ii != null && ii.isSelect()) {
                ii.setSelect(false);
                imageAdapter.notifyItemChanged(i);
            }
        }
        if (SimplifyUtil.checkMode()) {
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }
        EventStatisticsUtils.getInstance().showSuccess(mActivity, 1, msg, "recover_success_recover", total,
                praiseDialog);
    }

    /**
     * Sends the full view model list rather than the adapter's current list, so each pass filters
     * the complete scan result; the presenter returns the result through recoverImages.
     */
    public final void applyFilters() {
        drawerLayout.closeDrawers();
        showLoading();
        mPresenter.startFilteredScan(scanViewModel.getImageList(),
                sortType,
                filterStartTime,
                filterEndTime,
                filterMinSize,
                filterMaxSize,
                formatType,
                includeAll,
                filterEnabled,
                fromType);
    }

    /**
     * When there are no extras, every field keeps its initializer; when extras exist, a missing
     * key falls back to the defaults given here, which differ from several initializers.
     */
    public final void getBundleData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // This may be null. onDestroy2 replaces a null or empty list with the storage root.
            scanPaths = (List<String>) extras.getSerializable("key_for_paths");
            title = extras.getString("key_title");
            listType = extras.getInt("key_type", 0);
            isStatusDark = extras.getBoolean("key_for_dark", false);
            sourceType = extras.getInt("key_source_type", 2);
            isShowFrom = extras.getBoolean("key_show_from", true);
            fileType = extras.getInt("key_file_type", 0);
            freeNum = extras.getInt("key_free_num", 0);
            if (listType == 0) {
                operateName = "恢复";
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_photo_list_old;
    }

    /**
     * Shows the same one-page guide on the filter button as showGuide and sets the same flag to 0.
     */
    @Override
    public void showFilterGuide() {
        NewbieGuide.with(this).setLabel("guide1")
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(filterText)
                        .setLayoutRes(R.layout.view_guide_filter))
                .show();
        SPCommonUtil.set("is_first_show_novice_guidance", 0);
    }

    /**
     * The observer must exist before it is registered, and setFileType runs before init, so
     * fileType must already hold the extras value. The permission request comes last, after the
     * view model is ready.
     */
    public final void initScanModel() {
        scanObserver = new ScanObserver();
        viewModelProvider = ViewModelProviders.of(this, new ScanViewModel.ScanViewModelFactory(AppHelper.getApp()));
        scanViewModel = viewModelProvider.get(ScanViewModel.class);
        scanViewModel.getScanState().observeForever(scanObserver);
        scanViewModel.setFileType(fileType);
        scanViewModel.init();
        mPresenter.requestPermission();
    }

    /**
     * Returns the screen to its scanning state: zero progress, the scanning label, visible list,
     * hidden rescan and filter buttons, no selection, and an adapter showing no rows. It also
     * clears the view model's scan state and selection and closes any open result guide.
     */
    public final void resetScanView() {
        progressText.setText("0");
        progressText2.setText("已扫描到0%");
        progressBar.setProgress(0);
        isScanStopped = false;
        // The label is set after 200 ms instead of at once, so a label written during that delay
        // is overwritten by the stop text.
        rightText.postDelayed(() -> showStopScanText(), 200);
        scanStatusText.setText("正在扫描中");
        scanViewModel.resetScan();
        recyclerView.setVisibility(View.VISIBLE);
        emptyContainer.setVisibility(View.GONE);
        rescanText.setVisibility(View.GONE);
        filterText.setVisibility(View.GONE);
        recoverText.setText("立即" + operateName);
        recoverText2.setText("立即" + operateName);
        selectNumText.setText("");
        selectNumText.setVisibility(View.GONE);
        selectNumText2.setVisibility(View.GONE);
        onPageChanged(0);
        scanViewModel.unselectAll();
        if (imageAdapter != null) {
            imageAdapter.setItemCount(0);
        }
        if (filterDialog != null) {
            filterDialog.dismiss();
        }
    }

    /**
     * bindViews must run first, because the scan model setup and permission flow lead to callbacks
     * that write into the views.
     */
    @Override
    public void initEventAndData() {
        bindViews();
        initScanModel();
    }

    /**
     * Posts the result-ad setup event only for non-members outside check mode with the setting on,
     * and a preload event for any non-member; the extras are read here and then decide the status
     * bar style.
     */
    @Override
    public void initToolbar() {
        if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
            RxBus.getDefault().post(new InitScanResultAdEvent(15, PhotoRecoverListOldActivity.this));
        }
        StatusBarUtil.setTransparent(this);
        getBundleData();
        changStatusDark(isStatusDark);
        if (!SimplifyUtil.checkIsGoh()) {
            RxBus.getDefault().post(new PreLoadAdEvent(this));
        }
    }

    /**
     * Creates the presenter only when none is set, so a presenter set beforehand is kept.
     */
    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new PhotoRecoverPresenter();
        }
    }

    /**
     * A single image goes to the presenter's preview; any other count opens the share popup, which
     * itself rejects an empty list.
     */
    @Override
    public void saveImages(List<ImageInfo> selectList) {
        if (selectList.size() == 1) {
            mPresenter.previewImage(selectList.get(0));
        } else {
            showSharePopup(selectList);
        }
    }

    /**
     * Looks up every view and wires listeners, builds the filter groups, drawer, rating and
     * feedback dialogs, adapter and scrollbar, and sets the initial free hint. It reads title,
     * isShowFrom and freeNum, so getBundleData must have run first.
     */
    public final void bindViews() {
        ((TextView) findViewById(R.id.tv_unit)).setText("张");
        ((TextView) findViewById(R.id.tv_unit1)).setText("张");
        appBarLayout = findViewById(R.id.app_bar_layout);
        toolbarLayout = findViewById(R.id.rl_toolbar);
        navBackImage = findViewById(R.id.iv_navback);
        titleText = findViewById(R.id.tv_title);
        rightText = findViewById(R.id.tv_right);
        topBottomLayout = findViewById(R.id.ll_top_bottom);
        recoverLayout = findViewById(R.id.ll_recover);
        recoverText = findViewById(R.id.tv_recover);
        scrollbar = findViewById(R.id.scrollbar);
        scanAnimView = findViewById(R.id.lottieAnimationView);
        scanFinishAnimView = findViewById(R.id.lottieAnimationView2);
        emptyContainer = findViewById(R.id.ll_container_empty);
        scanStatusText = findViewById(R.id.tv_scan_status);
        progressText = findViewById(R.id.tv_progress);
        selectNumText = findViewById(R.id.tv_selec_num);
        picNumText = findViewById(R.id.tv_picNum);
        rescanText = findViewById(R.id.tv_rescan);
        picNumText1 = findViewById(R.id.tv_picNum1);
        recoverLayout2 = findViewById(R.id.ll_recover2);
        recoverText2 = findViewById(R.id.tv_recover2);
        deleteText = findViewById(R.id.tv_delete);
        shareText = findViewById(R.id.tv_share);
        progressText2 = findViewById(R.id.tv_progress2);
        selectNumText2 = findViewById(R.id.tv_selec_num2);
        drawerLayout = findViewById(R.id.drawerlayout);
        progressBar = findViewById(R.id.progress);
        searchImage = findViewById(R.id.iv_search);//搜索按钮
        if (searchImage != null) {
            searchImage.setVisibility(View.GONE);
        }
        timeLayout = findViewById(R.id.ll_time);
        fromLayout = findViewById(R.id.ll_form);
        fromLayout.setVisibility(isShowFrom ? View.VISIBLE : View.GONE);
        showGalleryLayout = findViewById(R.id.ll_show_gallery);
        settingLayout = findViewById(R.id.ll_setting);
        filterText = findViewById(R.id.tv_filter);//点击查看筛选条件
        showGalleryImage = findViewById(R.id.iv_show_gallery);
        sortDefaultCheck = findViewById(R.id.ck_sort);
        sortL2sCheck = findViewById(R.id.ck_l2s);
        sortS2lCheck = findViewById(R.id.ck_s2l);
        sortTimeL2sCheck = findViewById(R.id.ck_time_l2s);
        sortTimeS2lCheck = findViewById(R.id.ck_time_s2l);
        timeAllCheck = findViewById(R.id.ck_time_all);
        time7Check = findViewById(R.id.ck_time_7);
        time30Check = findViewById(R.id.ck_time_30);
        timeOver30Check = findViewById(R.id.ck_time_over_30);
        timeDiyCheck = findViewById(R.id.ck_time_diy);

        startTimeText = findViewById(R.id.tv_starttime);
        endTimeText = findViewById(R.id.tv_endtime);
        sizeAllCheck = findViewById(R.id.ck_size_all);
        size10kCheck = findViewById(R.id.ck_size_10k);
        size100kCheck = findViewById(R.id.ck_size_100k);
        size1mCheck = findViewById(R.id.ck_size_1m);
        sizeOver1mCheck = findViewById(R.id.ck_size_over_1m);

        formatAllCheck = findViewById(R.id.ck_format_all);
        formatJpgCheck = findViewById(R.id.ck_format_jpg);
        formatPngCheck = findViewById(R.id.ck_format_png);
        fromAllCheck = findViewById(R.id.ck_from_all);
        fromWxCheck = findViewById(R.id.ck_from_wx);
        fromQqCheck = findViewById(R.id.ck_from_qq);
        fromOtherCheck = findViewById(R.id.ck_from_other);
        fromCacheCheck = findViewById(R.id.ck_from_cache);
        bottomShareImage = findViewById(R.id.iv_bottom_share);
        bottomDeleteImage = findViewById(R.id.iv_bottom_delete);
        shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        deleteText.setTextColor(getResources().getColor(R.color.text_AEAEAE));

        // resetCheckGroup walks these lists to clear the rest of a group, so a new option checkbox
        // must be added to its group's list as well as given the listener.
        sortChecks.add(sortDefaultCheck);
        sortChecks.add(sortL2sCheck);
        sortChecks.add(sortS2lCheck);
        sortChecks.add(sortTimeL2sCheck);
        sortChecks.add(sortTimeS2lCheck);
        timeChecks.add(timeAllCheck);
        timeChecks.add(time7Check);
        timeChecks.add(time30Check);
        timeChecks.add(timeOver30Check);
        timeChecks.add(timeDiyCheck);
        sizeChecks.add(sizeAllCheck);
        sizeChecks.add(size10kCheck);
        sizeChecks.add(size100kCheck);
        sizeChecks.add(size1mCheck);
        sizeChecks.add(sizeOver1mCheck);
        formatChecks.add(formatAllCheck);
        formatChecks.add(formatJpgCheck);
        formatChecks.add(formatPngCheck);
        fromChecks.add(fromAllCheck);
        fromChecks.add(fromWxCheck);
        fromChecks.add(fromQqCheck);
        fromChecks.add(fromOtherCheck);
        fromChecks.add(fromCacheCheck);

        // Tapping the title behaves like the back arrow and opens the exit confirmation.
        titleText.setOnClickListener(this);
        sortDefaultCheck.setOnCheckedChangeListener(this);
        sortL2sCheck.setOnCheckedChangeListener(this);
        sortS2lCheck.setOnCheckedChangeListener(this);
        sortTimeL2sCheck.setOnCheckedChangeListener(this);
        sortTimeS2lCheck.setOnCheckedChangeListener(this);
        timeAllCheck.setOnCheckedChangeListener(this);
        time7Check.setOnCheckedChangeListener(this);
        time30Check.setOnCheckedChangeListener(this);
        timeOver30Check.setOnCheckedChangeListener(this);
        timeDiyCheck.setOnCheckedChangeListener(this);
        sizeAllCheck.setOnCheckedChangeListener(this);
        size10kCheck.setOnCheckedChangeListener(this);
        size100kCheck.setOnCheckedChangeListener(this);
        size1mCheck.setOnCheckedChangeListener(this);
        sizeOver1mCheck.setOnCheckedChangeListener(this);
        formatAllCheck.setOnCheckedChangeListener(this);
        formatJpgCheck.setOnCheckedChangeListener(this);
        formatPngCheck.setOnCheckedChangeListener(this);
        fromAllCheck.setOnCheckedChangeListener(this);
        fromWxCheck.setOnCheckedChangeListener(this);
        fromQqCheck.setOnCheckedChangeListener(this);
        fromOtherCheck.setOnCheckedChangeListener(this);
        fromCacheCheck.setOnCheckedChangeListener(this);
        settingLayout.setOnClickListener(this);
        // The drawer panel is set to four fifths of the screen width, for example 864 px on a 1080
        // px screen, and to full height.
        int screenWidth = ScreenUtils.getScreenWidth();
        ViewGroup.LayoutParams layoutParams = settingLayout.getLayoutParams();
        layoutParams.width = screenWidth * 4 / 5;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        settingLayout.setLayoutParams(layoutParams);
        // Locked closed so a swipe cannot open it; only the filter button opens it. It is unlocked
        // while open so it can be swiped shut, and locked again on close.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        });

        showGalleryImage.setOnClickListener(this);
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_clear).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_time_sure).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.ll_delete).setOnClickListener(this);
        progressBar.setMax(100);
        recyclerView = findViewById(R.id.recycler_view);

        // An empty or missing title keeps the layout's own text.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }

        praiseDialog = new PraiseDialog(this);
        praiseDialog.setOnDialogClickListener(new PraiseDialog.PraiseListener() {
            @Override
            public void onSubmit(float data) {
                // A rating of 0 only shows a toast; above 0 up to 4 opens feedback; anything
                // higher opens the app store prompt. For example, 3.5 goes to feedback and 4.5 to
                // the store.
                if (data == 0) {
                    showToast("您的鼓励是对我们最大的支持");
                } else if (data <= 4.0f && data > 0) {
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
        feedbackDialog.setOnDialogClickListener((text, phone) -> submitFeedback(text, phone));

        recoverText.setText("立即" + operateName);
        recoverText2.setText("立即" + operateName);
        imageAdapter = new ImageRecoverAnim2Adapter(this);
        imageAdapter.setDelegate(this);

        // The package name chooses the grid width: 3 columns for one package, 4 for all others.
        if (getPackageName().equals("com.example.lite")) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        }

        recyclerView.setAdapter(imageAdapter);
        // The adapter starts in selection mode on the imageList list, with the free limit from the
        // extras.
        imageAdapter.setSelectMode(true);
        imageAdapter.setNewData(imageList);
        imageAdapter.setFreeCount(freeNum);
        // Prefetch and item animations are turned off for this grid.
        recyclerView.getLayoutManager().setItemPrefetchEnabled(false);
        recyclerView.setItemAnimator(null);
        navBackImage.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rescanText.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Within 10 px of the full collapse range the summary bar appears, and it hides
                // again when the offset drops below that point. With a 300 px range, it shows
                // above 290 and hides below 290; exactly 290 changes nothing. The toolbar tint
                // follows the offset for one package only.
                float offset = i * 1.0f;
                offset = Math.abs(offset);
                if (AppUtils.getAppPackageName().equals("com.example.fast")) {
                    toolbarLayout.setBackgroundColor(ColorUtils.changeAlpha(
                            getResources().getColor(R.color.bg_scan_navbar),
                            offset / appBarLayout.getTotalScrollRange()));
                }
                if (!isTitleCollapsed) {
                    if (offset > appBarLayout.getTotalScrollRange() - 10) {
                        isTitleCollapsed = true;
                        topBottomLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (offset < appBarLayout.getTotalScrollRange() - 10) {
                        isTitleCollapsed = false;
                        topBottomLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        // setOnClickListener on the next lines makes these views clickable again, so they respond
        // to taps after this.
        recoverLayout2.setClickable(false);
        recoverLayout.setClickable(false);
        recoverLayout.setOnClickListener(this);
        recoverLayout2.setOnClickListener(this);
        findViewById(R.id.tv_filter).setOnClickListener(this);

        // Each scroll of the list moves the thumb to match.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                syncScrollbar();
            }
        });
        scrollbar.setOnTouchListener((view, motionEvent) -> onScrollbarTouch(view, motionEvent));
        freeHintLayout = findViewById(R.id.ll_hit);
        freeNumHintText = findViewById(R.id.tv_free_num_hit);
        goVipText = findViewById(R.id.tv_go_vip);
        goVipText.setOnClickListener(this);
        findViewById(R.id.iv_hit_close).setOnClickListener(this);
        // Members never see the free hint; other users see it only when freeNum is above 0 and ads
        // are enabled.
        if (SimplifyUtil.checkIsGoh()) {
            freeHintLayout.setVisibility(View.GONE);
        } else if (freeNum > 0) {
            if (AdConfigUtil.isAdEnabled()) {
                freeHintLayout.setVisibility(View.VISIBLE);
                freeNumHintText.setText("可免费恢复扫描出前" + freeNum + "张图片,");
            } else {
                freeHintLayout.setVisibility(View.GONE);
            }
        } else {
            freeHintLayout.setVisibility(View.GONE);
        }
        // The scanning animation starts as soon as binding finishes, before any scan state
        // arrives.
        showScanningAnim();
    }

    /**
     * Shows the ad-free dialog stating how many items can be handled for free.
     */
    @Override
    public void onPositionChanged(int adFreeExportNums) {
        showAdFreeDialog("您当前最多可免费" + operateName + adFreeExportNums + "张照片");
    }

    /**
     * Sets the denominator for the scan percentage; ScanObserver skips progress while it is 0.
     */
    @Override
    public void onCountChanged(int scanCount) {
        totalCount = scanCount;
    }

    /**
     * Acts only when a box becomes checked; the uncheck events fired by resetCheckGroup are
     * ignored. Each branch updates its group and filter fields, then one filter pass runs, except
     * for the custom time option.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        long timeNow = System.currentTimeMillis();
        if (b) {
            int id = compoundButton.getId();
            if (id == R.id.ck_sort) {
                resetCheckGroup(sortDefaultCheck, sortChecks);
                sortType = -1;
            } else if (id == R.id.ck_l2s) {
                resetCheckGroup(sortL2sCheck, sortChecks);
                sortType = 0;
            } else if (id == R.id.ck_s2l) {
                resetCheckGroup(sortS2lCheck, sortChecks);
                sortType = 1;
            } else if (id == R.id.ck_time_l2s) {
                resetCheckGroup(sortTimeL2sCheck, sortChecks);
                sortType = 2;
            } else if (id == R.id.ck_time_s2l) {
                resetCheckGroup(sortTimeS2lCheck, sortChecks);
                sortType = 3;
            } else if (id == R.id.ck_time_all) {
                resetCheckGroup(timeAllCheck, timeChecks);
                timeLayout.setVisibility(View.GONE);
                filterStartTime = 0;
                filterEndTime = timeNow;
                isTimeAll = true;
            } else if (id == R.id.ck_time_7) {
                resetCheckGroup(time7Check, timeChecks);
                timeLayout.setVisibility(View.GONE);
                // Seven days are 1000 * 60 * 60 * 24 * 7 = 604,800,000 ms, so this window runs
                // from one week ago to now.
                filterStartTime = timeNow - 1000L * 60 * 60 * 24 * 7;
                filterEndTime = timeNow;
                isTimeAll = false;
            } else if (id == R.id.ck_time_30) {
                resetCheckGroup(time30Check, timeChecks);
                timeLayout.setVisibility(View.GONE);
                // The 30-day option leaves out the last week: the window is 30 to 7 days ago, so
                // it does not overlap the 7-day option.
                filterStartTime = timeNow - 1000L * 60 * 60 * 24 * 30;
                filterEndTime = timeNow - 1000L * 60 * 60 * 24 * 7;
                isTimeAll = false;
            } else if (id == R.id.ck_time_over_30) {
                timeLayout.setVisibility(View.GONE);
                resetCheckGroup(timeOver30Check, timeChecks);
                // Older than 30 days means from time 0 up to 30 days ago.
                filterStartTime = 0;
                filterEndTime = timeNow - 1000L * 60 * 60 * 24 * 30;
                isTimeAll = false;
            } else if (id == R.id.ck_time_diy) {
                // Custom time clears both date labels and resets the bounds, then returns without
                // filtering; the user picks dates and presses the time confirm button to filter.
                resetCheckGroup(timeDiyCheck, timeChecks);
                timeLayout.setVisibility(View.VISIBLE);
                startTimeText.setText("");
                endTimeText.setText("");
                filterStartTime = 0;
                filterEndTime = System.currentTimeMillis();
                isTimeAll = false;
                return;
            } else if (id == R.id.ck_size_all) {
                // Sizes are in bytes with 1024 per KB: up to 10 KB is 0 to 10,240, then 10,240 to
                // 102,400, then 102,400 to 1,048,576, and above 1 MB uses -1 for the upper bound.
                resetCheckGroup(sizeAllCheck, sizeChecks);
                filterMinSize = 0;
                filterMaxSize = -1;
            } else if (id == R.id.ck_size_10k) {
                resetCheckGroup(size10kCheck, sizeChecks);
                filterMinSize = 0;
                filterMaxSize = 10 * 1024;
            } else if (id == R.id.ck_size_100k) {
                resetCheckGroup(size100kCheck, sizeChecks);
                filterMinSize = 10 * 1024;
                filterMaxSize = 100 * 1024;
            } else if (id == R.id.ck_size_1m) {
                resetCheckGroup(size1mCheck, sizeChecks);
                filterMinSize = 100 * 1024;
                filterMaxSize = 1024 * 1024;

            } else if (id == R.id.ck_size_over_1m) {
                resetCheckGroup(sizeOver1mCheck, sizeChecks);
                filterMinSize = 1024 * 1024;
                filterMaxSize = -1;
            } else if (id == R.id.ck_format_all) {
                resetCheckGroup(formatAllCheck, formatChecks);
                formatType = "全部";
            } else if (id == R.id.ck_format_jpg) {
                resetCheckGroup(formatJpgCheck, formatChecks);
                formatType = "jpg";
            } else if (id == R.id.ck_format_png) {
                resetCheckGroup(formatPngCheck, formatChecks);
                formatType = "png";
            } else if (id == R.id.ck_from_all) {
                resetCheckGroup(fromAllCheck, fromChecks);
                fromType = 0;
            } else if (id == R.id.ck_from_wx) {
                resetCheckGroup(fromWxCheck, fromChecks);
                fromType = 1;
            } else if (id == R.id.ck_from_qq) {
                resetCheckGroup(fromQqCheck, fromChecks);
                fromType = 2;
            } else if (id == R.id.ck_from_other) {
                resetCheckGroup(fromOtherCheck, fromChecks);
                fromType = 3;
            } else if (id == R.id.ck_from_cache) {
                resetCheckGroup(fromCacheCheck, fromChecks);
                fromType = 4;
            }
            applyFilters();
        }
    }

    /**
     * isFastRepeatClick drops taps that come too soon after the previous one. The start and end
     * date fields open a time picker whose result goes to onStartTimePicked or onEndTimePicked.
     */
    @Override
    public void onClick(View view) {
        if (!isFastRepeatClick()) {
            // Taps on the drawer panel are taken here with no action.
            if (view.getId() == R.id.ll_setting) {
            } else if (view.getId() == R.id.tv_starttime) {
                //时间选择器
                new TimePickerBuilder(this, (date, v) -> onStartTimePicked(date, v)).build().show();
            } else if (view.getId() == R.id.tv_endtime) {
                //时间选择器
                new TimePickerBuilder(this, (date, v) -> onEndTimePicked(date, v)).build().show();
            } else if (view.getId() == R.id.iv_close) {
                drawerLayout.closeDrawers();
            } else if (view.getId() == R.id.tv_clear) {
                clearFilters();
            } else if (view.getId() == R.id.tv_sure) {
                applyFilters();
            } else if (view.getId() == R.id.tv_time_sure) {
                applyFilters();
            } else if (view.getId() == R.id.iv_navback || view.getId() == R.id.tv_title) {
                showExitDialog();
            } else if (view.getId() == R.id.tv_right) {
                // While a scan runs, the first tap stops it, shows the filter and rescan buttons
                // and switches the button to select-all, then returns; later taps toggle
                // select-all.
                if (!isScanStopped) {
                    stopScanAnim();
                    filterText.setVisibility(View.VISIBLE);
                    scanStatusText.setText("扫描已停止");
                    scanViewModel.stopScan();
                    rightText.setText("全选");
                    rescanText.setVisibility(View.VISIBLE);
                    isScanStopped = true;
                    return;
                }
                // Select-all on an empty grid only shows a toast.
                if (ListUtils.isNullOrEmpty(imageAdapter.getData())) {
                    showToast("暂无数据");
                    return;
                }
                // Selection changes go through the view model; onItemChecked then has the
                // presenter recount the selection from the adapter data.
                isSelectAll = !isSelectAll;
                if (isSelectAll) {
                    rightText.setText("全不选");
                    scanViewModel.selectAll();
                    onItemChecked(null, 0);

                } else {
                    rightText.setText("全选");
                    scanViewModel.unselectAll();
                    onItemChecked(null, 0);
                }
            } else if (view.getId() == R.id.tv_rescan) {
                confirmRescan();
            } else if (view.getId() == R.id.ll_recover || view.getId() == R.id.ll_recover2) {
                // clickPosition is set before prepareOperation so any membership or ad dialog
                // shown for this action uses the matching link; the second argument is the action
                // code that comes back in recoverImagesAt.
                clickPosition = "引导弹框_照片查找列表_导出";
                mPresenter.prepareOperation(imageAdapter.getData(), 1, freeNum);
            } else if (view.getId() == R.id.ll_share) {
                clickPosition = "引导弹框_照片查找列表_分享";
                mPresenter.prepareOperation(imageAdapter.getData(), 3, freeNum);
            } else if (view.getId() == R.id.ll_delete) {
                clickPosition = "引导弹框_照片查找列表_删除";
                mPresenter.prepareOperation(imageAdapter.getData(), 2, freeNum);
            } else if (view.getId() == R.id.tv_filter) {
                // The drawer opens only when the scan has found something. When the all-time
                // option is checked, the end bound is moved to now so images found after the
                // screen opened still pass the filter.
                if (ListUtils.isNullOrEmpty(scanViewModel.getImageList())) {
                    showToast("暂无数据");
                    return;
                }
                drawerLayout.openDrawer(Gravity.END);
                if (timeAllCheck.isChecked()) {
                    filterEndTime = System.currentTimeMillis();
                }
            } else if (view.getId() == R.id.iv_close) {
                drawerLayout.closeDrawers();
            } else if (view.getId() == R.id.tv_go_vip) {
                // Uses whichever clickPosition was set by the last bottom action, or the export
                // default.
                LoginJump.jump(this, clickPosition);
            } else if (view.getId() == R.id.iv_hit_close) {
                freeHintLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Releases the view model before the base class tears down the activity.
     */
    @Override
    public void onDestroy() {
        scanViewModel.release();
        super.onDestroy();
    }

    /**
     * A back key press opens the exit confirmation instead of reaching super.onKeyDown; other keys
     * fall through.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showExitDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * setIntent must come first so getBundleData reads the new extras; only the fields change, and
     * the views and running scan are left as they are.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getBundleData();
    }

    /**
     * The argument is the selected count: 0 or less greys out the bottom actions and hides the
     * counters; a positive count lights them up and shows it in brackets, so 3 shows "(3)".
     */
    @Override
    public void onPageChanged(int page) {
        selectedCount = page;
        if (page <= 0) {
            selectNumText.setText("");
            selectNumText.setVisibility(View.GONE);
            selectNumText2.setVisibility(View.GONE);
            recoverText.setTextColor(getResources().getColor(R.color.text_rec_n));
            recoverText2.setTextColor(getResources().getColor(R.color.text_rec_n));
            recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            recoverLayout2.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            bottomShareImage.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
            shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            bottomDeleteImage.setImageResource(R.mipmap.ic_filter_bottom_delete_unselect);
            deleteText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        } else {
            selectNumText.setVisibility(View.VISIBLE);
            selectNumText2.setVisibility(View.VISIBLE);
            recoverText.setTextColor(getResources().getColor(R.color.text_rec_s));
            recoverText2.setTextColor(getResources().getColor(R.color.text_rec_s));
            selectNumText.setText("(" + page + ")");
            selectNumText2.setText("(" + page + ")");
            recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            recoverLayout2.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            shareText.setTextColor(getResources().getColor(R.color.text_gray_333333));
            bottomShareImage.setImageResource(R.mipmap.ic_filter_bottom_share_select);
            deleteText.setTextColor(getResources().getColor(R.color.text_gray_333333));
            bottomDeleteImage.setImageResource(R.mipmap.ic_filter_bottom_delete_select);

        }
    }

    /**
     * Forwards the hint and ad location to the membership and ad dialog pair.
     */
    @Override
    public void onPathError(String hint, int adLocation) {
        showAdDialog(hint, adLocation);
    }

    /**
     * Turns a thumb drag into list pixels: oft = (range - extent) / (extent - thumb height) *
     * offset. With range 5000, extent 1000, a 100 px thumb and offset 45, oft = 4000 / 900 * 45 =
     * 200. It returns early while the list is computing layout.
     */
    public final void scrollByDrag(float offset) {
        if (recyclerView.isComputingLayout()) {
            return;
        }
        int totalLength = recyclerView.computeVerticalScrollRange();
        int rvLength = recyclerView.computeVerticalScrollExtent();
        int oft = (int) ((totalLength - rvLength) * 1.0F / (rvLength - scrollbar.getHeight()) * offset);
        try {
            // pos estimates the item shift from the image size; under 40 it scrolls by pixels,
            // otherwise it jumps to first visible + pos. With oft 200 and image size 250, pos =
            // 800 / 250 = 3, so it scrolls. A zero image size throws ArithmeticException, which
            // the catch handles.
            int pos = oft * 4 / imageAdapter.getImageSize();
            if (Math.abs(pos) < 40) {
                recyclerView.scrollBy(0, oft);
            } else {
                int first = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                recyclerView.scrollToPosition(first + pos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //更新图片列表
    @Override
    public void recoverImages(List<ImageInfo> imageInfos) {
        // The free hint comes back only when sort, time, size and source are all at their defaults
        // (format is not checked); any other filter hides it and sets freeNum to 0, so no item
        // counts as free.
        if (sortType == -1 && isTimeAll && filterMinSize == 0 && filterMaxSize == -1 && fromType == 0) {
            loadFreeNumHint();
        } else {
            hideFreeHint();
        }

        // An empty result switches to the empty view at once; a non-empty one is posted to run
        // after the current frame. Either way the counters, select-all state and selection are
        // then reset.
        if (ListUtils.isNullOrEmpty(imageInfos)) {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            imageAdapter.updateData(imageInfos);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            try {
                recyclerView.post(() -> setAdapterData(imageInfos));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isSelectAll = false;
        picNumText.setText("" + imageInfos.size());
        picNumText1.setText("" + imageInfos.size());
        rightText.setText("全选");
        scanViewModel.unselectAll();
        onItemChecked(null, 0);
    }

    /**
     * For delete and for recover, members and check mode go straight to confirmation. Otherwise
     * the delete ad setting requires a remaining free delete count above 0, or else the membership
     * dialog opens at location 16. The recover ad setting caps the selection: with a limit of 5,
     * six items open the ad-free dialog and five go to confirmation.
     */
    @Override
    public void recoverImagesAt(List<ImageInfo> imageInfos, int page) {
        // Page codes match the prepareOperation calls in onClick: 3 is share, 2 is delete, and
        // anything else is recover or export.
        if (page == 3) {
            if (ListUtils.isNullOrEmpty(imageInfos)) {
                showToast("请先选择需要分享的照片");
                return;
            }
            if (imageInfos.size() == 1) {
                mPresenter.previewImage(imageInfos.get(0));
            } else {
                showSharePopup(imageInfos);
            }
        } else if (page == 2) {
            if (ListUtils.isNullOrEmpty(imageInfos)) {
                showToast("请先选择需要删除的照片");
                return;
            }
            if (SimplifyUtil.checkIsGoh()) {
                confirmDelete(imageInfos);
            } else if (SimplifyUtil.checkMode()) {
                confirmDelete(imageInfos);
            } else {
                if (SimplifyUtil.isShowAdDelete()) {
                    int ncn = SimplifyUtil.getNoTViPCanDeleteCount();
                    if (ncn > 0) {
                        confirmDelete(imageInfos);
                    } else {
                        showAdDialog("（批量删除需会员权限）", 16);
                    }
                } else {
                    confirmDelete(imageInfos);
                }
            }
        } else {
            if (ListUtils.isNullOrEmpty(imageInfos)) {
                showToast("请先选择要" + operateName + "的照片");
                return;
            }
            if (SimplifyUtil.checkIsGoh()) {
                confirmRecover(imageInfos);
            } else if (SimplifyUtil.checkMode()) {
                confirmRecover(imageInfos);
            } else {
                if (SimplifyUtil.isShowAdFreeReorecover()) {
                    int ncn = SimplifyUtil.getOneWatchAdFreeExportNum();
                    if (imageInfos.size() > ncn) {
                        showAdFreeDialog(("您当前最多可免费" + operateName
                                + SimplifyUtil.getOneWatchAdFreeExportNum() + "个文件"));
                    } else {
                        confirmRecover(imageInfos);
                    }
                } else {
                    confirmRecover(imageInfos);
                }
            }
        }
    }

    /**
     * Hides the looping scan animation and loads the finish animation from assets before playing
     * it.
     */
    public final void showScanFinishAnim() {
        scanAnimView.setVisibility(View.GONE);
        scanFinishAnimView.setVisibility(View.VISIBLE);
        scanFinishAnimView.setImageAssetsFolder("images");
        scanFinishAnimView.setAnimation("scan_finsh_anim.json");
        scanFinishAnimView.playAnimation();
    }

    /**
     * Starts the looping scan animation from assets with composition caching, then hides and
     * cancels the finish animation if it is still running.
     */
    public final void showScanningAnim() {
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
     * Restores freeNum from the current intent, undoing hideFreeHint, and redraws that many
     * leading rows; with 4 free items, rows 0 to 3 are refreshed. The VISIBLE call just below is
     * then overridden by the same membership, count and ad checks used in bindViews.
     */
    public final void loadFreeNumHint() {
        freeNum = getIntent().getIntExtra("key_free_num", 0);
        imageAdapter.setFreeCount(freeNum);
        for (int i = 0; i < freeNum; i++) {
            imageAdapter.notifyItemChanged(i);
        }
        freeHintLayout.setVisibility(View.VISIBLE);
        if (SimplifyUtil.checkIsGoh()) {
            freeHintLayout.setVisibility(View.GONE);
        } else if (freeNum > 0) {
            if (AdConfigUtil.isAdEnabled()) {
                freeHintLayout.setVisibility(View.VISIBLE);
                freeNumHintText.setText("可免费试用列表中的前" + freeNum + "张，");
            } else {
                freeHintLayout.setVisibility(View.GONE);
            }
        } else {
            freeHintLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void showFilterLoading() {
        // The loading dialog is built once from its own layout and reused on later calls.
        if (filterLoadingDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_filter, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);
            filterLoadingDialog = builder.create();
            // The default ColorDrawable is transparent, so only the inflated layout shows. The
            // dialog cannot be cancelled; hideLoading closes it.
            filterLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            filterLoadingDialog.setCancelable(false);

        }
        filterLoadingDialog.show();
    }

    /**
     * Closes only the filter loading dialog, and does nothing if it was never created.
     */
    @Override
    public void hideLoading() {
        if (filterLoadingDialog != null) {
            filterLoadingDialog.dismiss();
        }
    }

    /**
     * 展示会员与广告弹窗
     */
    public final void showAdDialog(String hint, int location) {
        // The membership prompt is built once with the clickPosition of that moment, while its
        // confirm handler reads the field when tapped. Cancelling the prompt opens the ad dialog,
        // whose listener and location are replaced on every call.
        if (vipConfirmDialog == null) {
            vipConfirmDialog = new ConfirmDialog2(mActivity, clickPosition);
        }
        if (adDialog == null) {
            adDialog = new AdDialog(mActivity);
        }
        adDialog.setListener(new AdDialog.VipDialogListener() {

            @Override
            public void onOpenVip() {
                String adLink = AdConfigUtil.getGuideUrl(clickPosition);
                if (TextUtils.isEmpty(adLink)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adLink));
                startActivity(intent);
            }

            @Override
            public void onWatchAd() {
                String excitationAdCode = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                if ("video_full".equals(excitationAdCode) ||
                        "video_incentive".equals(excitationAdCode)) {
                    showLoadingDialog();
                    new Handler().postDelayed(() -> dismissLoadingDialog(), 5000);
                }
            }

            @Override
            public void onExperienceVip() {
                // A user who is not logged in gets a toast and the login link. A logged-in user is
                // recorded as having tapped the trial option, with the current time, and is sent
                // to the app store.
                if (!SimplifyUtil.checkLogin()) {
                    showToast(getString(R.string.toast_login_give_vip));
                    String adLink = AdConfigUtil.getLoginUrl();
                    if (TextUtils.isEmpty(adLink)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adLink));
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
        }, location, "recover_photo");
        vipConfirmDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                String adLink = AdConfigUtil.getGuideUrl(clickPosition);
                if (TextUtils.isEmpty(adLink)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adLink));
                startActivity(intent);
            }

            @Override
            public void cancel() {
                adDialog.showDialog();
            }
        });
        vipConfirmDialog.setContent(hint);
        vipConfirmDialog.show();
    }

    /**
     * Confirming posts an exit ad event for non-members outside check mode, with the code chosen
     * by sourceType, then detaches the observer, stops the scan and finishes.
     */
    public final void showExitDialog() {
        if (exitConfirmDialog == null) {
            exitConfirmDialog = new ConfirmDialog(mActivity, "退出后再次进入需重新扫描，确认退出吗？", "取消", "确认");
        }
        exitConfirmDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                exitConfirmDialog.dismiss();
                if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                    if (sourceType == 1) {
                        RxBus.getDefault().post(new ShowAdEvent(6, "recover_photo"));
                    } else if (sourceType == 3) {
                        RxBus.getDefault().post(new ShowAdEvent(8, "recover_photo"));
                    } else {
                        RxBus.getDefault().post(new ShowAdEvent(7, "recover_photo"));
                    }
                }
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

    /**
     * The name field is filled with "Zip-" plus a formatted current time on each call. An empty
     * trimmed name keeps the dialog open with a toast; a valid name goes to exportZip with the
     * selection.
     */
    public final void showZipShareDialog(List<ImageInfo> selIms) {
        String zipName = "Zip-" + TimeNameUtils.formatTimestamp(System.currentTimeMillis());
        if (zipNameDialog == null) {
            zipNameDialog = new ZipNameDialog(mActivity, "确定分享吗？", "分享zip文件名：", "取消", "确定");
        }
        zipNameDialog.getInputView().setText(zipName);
        zipNameDialog.setOnDialogClickListener(new ZipNameDialog.ZipNameListener() {
            @Override
            public void onConfirm() {
                String fileName = zipNameDialog.getInputView().getTrimmedString();
                if (TextUtils.isEmpty(fileName)) {
                    showToast("文件名不能为空");
                } else {
                    zipNameDialog.dismiss();
                    mPresenter.exportZip(selIms, fileName);
                }
            }

            @Override
            public void onCancel() {
                zipNameDialog.dismiss();
            }
        });
        zipNameDialog.show();
    }

    /**
     * Removes each deleted item from the adapter, refreshes both counters from what remains, has
     * the presenter recount the selection and shows the success flow using the deleted count.
     */
    @Override
    public void deleteImages(List<ImageInfo> deletedImages) {
        String msg = "成功删除" + deletedImages.size() + "张照片";
        for (ImageInfo ii : deletedImages) {
            imageAdapter.remove(ii);
        }
        picNumText.setText("" + imageAdapter.getData().size());
        picNumText1.setText("" + imageAdapter.getData().size());
        mPresenter.updateSelectCount(imageAdapter.getData());
        EventStatisticsUtils.getInstance().showSuccess(mActivity, 1, msg, "recover_success_delete_files",
                deletedImages.size(), praiseDialog);
    }

    /**
     * The prompt number comes from selectedCount, the last count sent to onPageChanged, while
     * confirming deletes exactly the list passed in.
     */
    public final void confirmDelete(List<ImageInfo> imageInfos) {
        String hint = "确认删除这" + selectedCount + "张照片吗？";
        if (deleteConfirmDialog == null) {
            deleteConfirmDialog = new DeleteConfirmDialog(mActivity, hint, "取消", "确认");
        }
        deleteConfirmDialog.setContent(hint);
        deleteConfirmDialog.setOnDialogClickListener(new DeleteConfirmDialog.DeleteConfirmListener() {
            @Override
            public void onConfirm() {
                deleteConfirmDialog.dismiss();
                mPresenter.deleteSelected(imageInfos);
            }

            @Override
            public void onCancel() {
                deleteConfirmDialog.dismiss();
            }

        });
        deleteConfirmDialog.show();
    }

    @Override
    public AppCompatActivity getHostActivity() {
        return this;
    }

    @Override
    public boolean isSingleChoice() {
        return false;
    }

    @Override
    public void onFileItemChanged(FileSelectBean fileSelectBean, int position) {

    }

    /**
     * Turns each scan state from the view model into UI updates; it reads the activity's fields
     * and views directly, so bindViews must have run before any state arrives.
     */
    public class ScanObserver implements Observer<ImageScan> {

        /**
         * 刷新列表数据
         */
        private void notifyAdapter(List<ImageInfo> data) {
            imageAdapter.updateData(data);
        }

        /**
         * START_SCAN clears the view model's scan data and shows its list. CHANGE updates counts
         * and progress. END_SCAN and STOP show the result prompt and the finish animation. CHECK
         * redraws the grid. ADD_DATA and CLICK do nothing.
         */
        @Override
        public void onChanged(ImageScan scan) {
            if (scan.getState() == ImageScan.ImageScanState.START_SCAN) {
                scanViewModel.resetScan();
                rescanText.setVisibility(View.GONE);
                scanStatusText.setText("正在扫描中");
                if (imageAdapter != null) {
                    imageAdapter.updateData(scanViewModel.getImageList());
                }
            } else if (scan.getState() == ImageScan.ImageScanState.CHANGE) {
                // imageList points at the view model's list itself, and the adapter update is
                // delayed 200 ms; the counters change at once from the same list.
                final List<ImageInfo> images = scanViewModel.getImageList();
                imageList = images;
                if (!ListUtils.isNullOrEmpty(images)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyContainer.setVisibility(View.GONE);
                }
                if (imageAdapter != null) {
                    recyclerView.postDelayed(() -> notifyAdapter(images), 200);
                    picNumText.setText("" + images.size());
                    picNumText1.setText("" + images.size());
                    int scanProgress = scan.getProgress();
                    // With no total yet, the counts are shown but the percentage and bar are left
                    // as they were.
                    if (totalCount == 0) {
                        return;
                    }
                    // Integer percentage of scanned items against the total from initScanPaths.
                    // For example, 37 of 1200 gives 3700 / 1200 = 3. The result is clamped to
                    // 1..99, so the bar moves as soon as anything is found (5 of 1200 would give
                    // 0, shown as 1). Only END_SCAN ever shows 100, even when the scan count
                    // reaches or passes the total.
                    int progress = scanProgress * 100 / totalCount;
                    if (progress == 0) {
                        progress = 1;
                    }
                    if (progress >= 100) {
                        progress = 99;
                    }
                    progressText.setText(String.valueOf(progress));
                    progressText2.setText(("已扫描到" + progress + "%"));
                    progressBar.setProgress(progress);
                }
            } else if (scan.getState() == ImageScan.ImageScanState.ADD_DATA) {
                // 添加数据时不做处理
            } else if (scan.getState() == ImageScan.ImageScanState.END_SCAN) {
                // Marks the scan finished so the right button becomes select-all, and sets every
                // progress display to 100. The result ad event or the guide is shown only when the
                // view model says to.
                scanStatusText.setText("扫描完成");
                rightText.setText("全选");
                isScanStopped = true;
                progressText.setText(String.valueOf(100));
                progressText2.setText("已扫描到100%");
                filterText.setVisibility(View.VISIBLE);
                progressBar.setProgress(100);
                stopScanAnim();
                if (scanViewModel.shouldShowResult()) {
                    if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()
                            && SimplifyUtil.isShowAdRecoverComplete()) {
                        int imageSize = imageAdapter.getData().size();
                        RxBus.getDefault().post(new ShowScanResultAdEvent(15, scanDoneText + imageSize + "张照片",
                                PhotoRecoverListOldActivity.this, scanTipText));
                    } else {
                        showGuide();
                    }
                }

                // An empty result shows the empty view and hides the free hint; otherwise
                // non-members see the hint only with a positive freeNum and ads enabled, and
                // nothing here hides it.
                if (ListUtils.isNullOrEmpty(scanViewModel.getImageList())) {
                    recyclerView.setVisibility(View.GONE);
                    emptyContainer.setVisibility(View.VISIBLE);
                    freeHintLayout.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyContainer.setVisibility(View.GONE);
                    if (!SimplifyUtil.checkIsGoh()) {
                        if (freeNum > 0 && AdConfigUtil.isAdEnabled()) {
                            freeHintLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (scan.getState() == ImageScan.ImageScanState.CHECK) {
                // Redraws the whole grid so check marks match the view model's selection.
                if (imageAdapter != null) {
                    imageAdapter.notifyDataSetChanged();
                }
            } else if (scan.getState() == ImageScan.ImageScanState.CLICK) {
            } else if (scan.getState() == ImageScan.ImageScanState.STOP) {
                // Unlike the stop button in onClick, this leaves isScanStopped, the progress text
                // and the button label alone; it only shows the filter button, the result prompt
                // and the finish animation.
                filterText.setVisibility(View.VISIBLE);
                int imageSize = imageAdapter.getData().size();
                if (scanViewModel.shouldShowResult()) {
                    if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()
                            && SimplifyUtil.isShowAdRecoverComplete()) {
                        RxBus.getDefault().post(new ShowScanResultAdEvent(15, scanDoneText + imageSize + "张照片",
                                PhotoRecoverListOldActivity.this, scanTipText));
                    } else {
                        showGuide();
                    }
                }
                stopScanAnim();
            }
        }
    }
}
