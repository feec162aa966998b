/*
 * Scans device storage for images through a ScanViewModel, shows them in a selectable grid, and
 * sends filter, export, share and delete actions to a PhotoRecoverPresenter. The intent extras are
 * read first, the views and view model are built next, and onDestroy2 then sets the scan paths,
 * resets all state and starts the scan. ScanStateListener turns the view model's scan states into
 * progress text, toolbar swaps and a result dialog. Each filter popup writes shared fields (time
 * range, size range, source id, six type flags, sort index), and startScanWithFilters hands them
 * with the full scanned list to the presenter, whose recoverImages callback replaces the grid.
 * Bottom-bar taps call prepareOperation with code 1, 2 or 3, and recoverImagesAt routes the same
 * codes to the export, delete or share confirmations.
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

import app.context.AppContext;
import callback.CleanCallback;
import color.ColorUtils;
import app.ad.AdConfigUtil;
import config.LoginJump;
import app.dialog2.AdDialog;
import app.dialog2.AdDialog2;
import app.dialog2.ConfirmDialog;
import app.dialog2.ConfirmDialog2;
import app.dialog2.ConfirmDialog3;
import dialog.DeleteConfirmDialog;
import app.dialog2.GoAppStoreDialog;
import app.dialog2.PraiseDialog;
import app.common.RxBus;
import util.AppLinkUtil;
import app.utils.StatusBarUtil;
import app.listener.OnViewClickListener;
import recoverdialog.ExitVipDialog;
import popup.FilterDialog;
import widget.ZipNameDialog;
import app.recover.scan.EventStatisticsUtils;
import recoverutil.FilterStore;
import recoverutil.TimeNameUtils;
import cn.tortavan.phone.recovery.R;
import app.file.FileOpenUtils;
import tools.ViewAnimUtils;
import viewmodel.ScanViewModel;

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
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.recover.core.mvp.reccover.photopreview.PhotoPreviewNewActivity;
import cn.misatix.data.recover.core.mvp.ui.common.popup.ShareWaySelecPopup;
import cn.misatix.data.chatrecoverlib.mvp.common.popwindow.FilteOnlyOneSelectDatepicker;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilteSortSelectDatepicker;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilteTimeSelectPopNewWindow;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterMultipleChoiceDatepicker;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterSelectBean;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.entity.ImageScan;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.AppUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PhotoRecoverListNewActivity
        extends BaseActivity<PhotoRecoverPresenter>
        implements RecoverPhotoContract.PhotoRecoverPresenter, CleanCallback, View.OnClickListener {
    /**
     * Extra keys written by buildArguments and read back by getBundleData; keep the two in step
     * when a key is added.
     */
    public static final String KEY_FOR_PATHS = "key_for_paths";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_FILE_TYPE = "key_file_type";
    public static final String KEY_SOURCE_TYPE = "key_source_type";
    public static final String KEY_FREE_NUM = "key_free_num";
    public static final String KEY_FOR_DARK = "key_for_dark";
    public static final String KEY_SHOW_FROM = "key_show_from";
    /**
     * Bundle key under which onItemClick passes the tapped image to the preview screen as a Gson
     * JSON string.
     */
    public static final String IMAGE_INFO = "imageInfo";
    /**
     * Lottie asset names: the scan animation loops while scanning and the finish animation plays
     * once after it; both load images from ANIM_IMAGES.
     */
    private static final String SCAN_ANIM_JSON = "scan_anim.json";
    private static final String FINISH_ANIM_JSON = "scan_finsh_anim.json";
    private static final String ANIM_IMAGES = "images";
    private ImageRecoverAnim2Adapter imageAdapter;
    private LinearLayout bottomLayout;
    private LinearLayout topBottomLayout;
    private LinearLayout recoverLayout;
    private LinearLayout recoverLayoutTwo;
    private RecyclerView recyclerView;

    private ImageView scrollbar;
    private TextView titleText, titleTextTwo, rightText, rightTextTwo, progressText, progressText2,
            selectNumText, tvRecover, picNumText, picNumText2, recoverTextTwo, deleteText, selectNumTextTwo, filterText, shareText, rescanText;
    private TextView timeFilterText, sourceFilterText, sizeFilterText, typeFilterText;
    private TextView scanStatusText;
    private ImageView timeFilterIcon, sourceFilterIcon, sizeFilterIcon, typeFilterIcon, sortFilterIcon, bottomShareIcon, bottomDeleteIcon;
    private LinearLayout filterLayout, timeFilterLayout, sourceFilterLayout, sizeFilterLayout, deleteLayout;
    private LinearLayout rescanLayout;
    /**
     * Operation type from KEY_TYPE. When a bundle exists it defaults to 0, which switches
     * exportLabel to the recover wording; it is also passed to exportImages and to the preview
     * screen.
     */
    private int type = 1;
    /**
     * File category handed to FilterStore, the view model and the filtered scan; getBundleData
     * overwrites this default when extras exist.
     */
    private int fileType = 3;
    /**
     * Verb inserted into the button text, prompts and toasts; getBundleData changes it only when
     * type is 0.
     */
    private String exportLabel = "导出";
    private ProgressBar progressBar;
    private RelativeLayout toolbarLayout, toolbarTwoLayout;
    private LinearLayout emptyLayout;
    /**
     * Folders to scan. The bundle may leave this null; onDestroy2 then swaps in the external
     * storage root.
     */
    private List<String> scanPaths = new ArrayList<>();
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private String title = null;
    /**
     * Whether the app bar counts as collapsed; onAppBarOffsetChanged flips it only when the offset
     * crosses the threshold, so the top-bottom bar is not toggled on every scroll step.
     */
    private boolean collapsed = false;
    /**
     * Scan progress denominator, set by onCountChanged. While it is 0 the CHANGE handler leaves
     * the progress views as they are.
     */
    private int totalCount = 0;
    private boolean statusDark, showFrom;
    private LinearLayout hitLayout;
    private TextView freeNumHitText, goVipText;
    /**
     * Chooses what tv_right does: before the scan ends it stops the scan, afterwards it toggles
     * select-all.
     */
    private boolean scanFinished = false;
    private boolean allSelected = false;
    private FrameLayout dataFrame;
    /**
     * Count of leading list items that can be used free; onItemClick marks position < freeNum as
     * free and the adapter gets the same number.
     */
    private int freeNum;
    /**
     * Last count passed to onPageChanged; showDeleteConfirm builds its message from this value.
     */
    private int selectedCount;
    /**
     * Last raw Y of the finger on the scrollbar thumb, so each move event yields the distance
     * since the previous event.
     */
    private float touchY;
    private String scanDoneText = "扫描完成，共扫描到";
    private String scanHintText = "如果您的照片较多，可点击右上角【筛选】按钮查找.";
    private String exitHintText = "退出后再次进入需重新扫描，确认退出吗？";
    private ScanViewModel scanViewModel;
    private ViewModelProvider viewModelProvider;
    /**
     * Replaced by a fresh instance in initViewModel; that same instance must reach removeObserver,
     * or the forever-observer stays attached.
     */
    private Observer<ImageScan> scanListener = new ScanStateListener();
    private LottieAnimationView scanAnimView, finishAnimView;
    /**
     * List first handed to the adapter; on each CHANGE state it is pointed at the view model's
     * current list.
     */
    private List<ImageInfo> scannedImages = new ArrayList<>();
    private GoAppStoreDialog goAppStoreDialog;
    private FeedbackDialog feedbackDialog;
    private ConfirmDialog exitDialog, exportDialog, rescanDialog;
    private ConfirmDialog2 promptDialog;
    private DeleteConfirmDialog deleteDialog;
    private AdDialog2 adFreeDialog;
    private ExitVipDialog exitVipDialog;
    private ConfirmDialog3 batchHintDialog;
    private AdDialog vipGuideDialog;
    private PraiseDialog ratingDialog;
    private ZipNameDialog zipNameDialog;
    private FilterDialog scanCompleteDialog;
    private ImageView navBackIcon;

    /**
     * Runs from collapsingToolbar.post in initViews so the height is read after layout, when it is
     * no longer 0.
     */
    private void adjustCollapsingToolbar() {
        int desiredHeight = collapsingToolbar.getHeight();//获取到你布局的高度
        ViewAnimUtils.adjustHeight(desiredHeight);
    }

    /**
     * Option lists for the five filter popups. They are passed to FilterStore.saveFilters at start
     * and on rescan, then given to the popup constructors.
     */
    private List<FilterSelectBean> sourceFilters = new ArrayList<>();
    private List<FilterSelectBean> timeFilters = new ArrayList<>();
    private List<FilterSelectBean> sizeFilters = new ArrayList<>();
    private List<FilterSelectBean> typeFilters = new ArrayList<>();
    private List<FilterSelectBean> sortFilters = new ArrayList<>();

    private FilteTimeSelectPopNewWindow timeFilterPopup;
    private FilteOnlyOneSelectDatepicker sourceFilterPopup;
    private FilteOnlyOneSelectDatepicker sizeFilterPopup;
    private FilterMultipleChoiceDatepicker typeFilterPopup;
    private FilteSortSelectDatepicker sortFilterPopup;

    /**
     * Filter state. These defaults are the values recoverImages tests to decide that no filter is
     * active and the free trial may return; resetScanState restores them.
     */
    private long minTime = 0;
    private long maxTime = System.currentTimeMillis();
    private long minSize = 0;
    /**
     * -1 is the open upper bound: both the first size choice and the last one (1 MiB minimum) set
     * it.
     */
    private long maxSize = -1;
    private int sourceId = 0;
    private Dialog filterDialog;
    /**
     * Passed to the presenter's filtered scan; onDestroy2 sets it to false in both of its
     * branches.
     */
    private boolean needsDefaultPath = true;
    private int sortIndex = -1;
    /**
     * Passed with every filtered scan; markNeedsRefresh sets it to true during each reset.
     */
    private boolean needsRefresh = true;
    private String selectedType = "全部";
    private boolean filterOptionOne = false;
    private boolean filterOptionTwo = false;
    private boolean filterOptionThree = false;
    private boolean filterOptionFour = false;
    private boolean filterOptionFive = false;
    private boolean filterOptionSix = false;
    /**
     * True while the time filter covers all dates; a custom range or a preset other than the first
     * clears it and ends the free trial on the next result.
     */
    private boolean allTimeRange = true;
    private ShareWaySelecPopup shareWayPopup;
    private int sourceType;
    /**
     * Guide key for the current action. onClick sets it per button, and the guide dialogs,
     * showAdFreeDialog and LoginJump read it when clicked.
     */
    private String exportEventId = "引导弹框_照片查找列表_导出";

    @Override
    public AppCompatActivity getHostActivity() {
        // The presenter contract asks for the host activity; this screen is its own host.
        return this;
    }

    @Override
    public void initToolbar() {
        // Posts the scan-result ad setup only when ads apply to this user; the same check guards
        // the later ShowScanResultAdEvent.
        if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
            RxBus.getDefault().post(new InitScanResultAdEvent(15, this));
        }
        StatusBarUtil.setTransparent(this);
        // statusDark is filled from the extras, so getBundleData has to run before changStatusDark
        // reads it.
        getBundleData();
        changStatusDark(statusDark);
    }

    @Override
    public void inject() {
        // Creates the presenter only once, so a repeated inject call keeps the existing instance
        // and its state.
        if (mPresenter == null) {
            mPresenter = new PhotoRecoverPresenter();
        }
    }

    @Override
    public boolean isSingleChoice() {
        return false;
    }

    @Override
    public void cancel() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_list;
    }

    private void setTextSelected(TextView view, boolean selected) {
        // For the example.app.charlie package the filter tab text color is left unchanged;
        // highlightFilter styles the tabs there instead.
        if (getPackageName().equals("example.app.charlie")) {
            return;
        }
        if (selected) {
            view.setTextColor(getResources().getColor(R.color.text_piceker_select));
        } else {
            view.setTextColor(getResources().getColor(R.color.text_piceker_unselect));
        }
    }

    @Override
    public void initEventAndData() {
        // fileType here comes from the extras read in initToolbar.
        FilterStore.saveFilters(fileType, sourceFilters, timeFilters, sizeFilters, typeFilters, sortFilters);
        // Views must exist before initViewModel, because that may call onDestroy2 at once, and
        // resetScanState writes to many of these views.
        initViews();
        initViewModel();
        if (!SimplifyUtil.checkIsGoh()) {
            RxBus.getDefault().post(new PreLoadAdEvent(this));
        }
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tv_unit)).setText("张");
        ((TextView) findViewById(R.id.tv_unit1)).setText("张");
        collapsingToolbar = findViewById(R.id.collapsingtoolbarLayout);
        // Posted so the collapsing toolbar has been measured before its height is passed on.
        collapsingToolbar.post(() -> {
            adjustCollapsingToolbar();
        });
        appBarLayout = findViewById(R.id.app_bar_layout);
        toolbarLayout = findViewById(R.id.rl_toolbar);
        navBackIcon = findViewById(R.id.iv_navback);
        titleText = findViewById(R.id.tv_title);
        titleTextTwo = findViewById(R.id.tv_title_two);
        rightText = findViewById(R.id.tv_right);
        rightTextTwo = findViewById(R.id.tv_right_two);
        topBottomLayout = findViewById(R.id.ll_top_bottom);
        recoverLayout = findViewById(R.id.ll_recover);
        tvRecover = findViewById(R.id.tv_recover);
        scrollbar = findViewById(R.id.scrollbar);
        scanAnimView = findViewById(R.id.lottieAnimationView);
        finishAnimView = findViewById(R.id.lottieAnimationView2);
        emptyLayout = findViewById(R.id.ll_container_empty);
        scanStatusText = findViewById(R.id.tv_scan_status);
        progressText = findViewById(R.id.tv_progress);

        selectNumText = findViewById(R.id.tv_selec_num);
        picNumText = findViewById(R.id.tv_picNum);
        rescanText = findViewById(R.id.tv_rescan);
        picNumText2 = findViewById(R.id.tv_picNum1);
        recoverLayoutTwo = findViewById(R.id.ll_recover2);
        recoverTextTwo = findViewById(R.id.tv_recover2);
        deleteText = findViewById(R.id.tv_delete);
        progressText2 = findViewById(R.id.tv_progress2);
        selectNumTextTwo = findViewById(R.id.tv_selec_num2);
        progressBar = findViewById(R.id.progress);
        sourceFilterText = findViewById(R.id.tv_sourse_filter);
        sizeFilterText = findViewById(R.id.tv_size_filter);
        timeFilterText = findViewById(R.id.tv_time_filter);
        typeFilterText = findViewById(R.id.tv_type_filter);
        findViewById(R.id.iv_search).setVisibility(View.GONE);
        filterLayout = findViewById(R.id.ll_new_filter);
        toolbarTwoLayout = findViewById(R.id.rl_toolbar_two);
        toolbarTwoLayout.setOnClickListener(this);
        dataFrame = findViewById(R.id.frameLayout_data);
        dataFrame.setOnClickListener(this);
        sourceFilterIcon = findViewById(R.id.iv_source_filter);
        rescanLayout = findViewById(R.id.ll_rescan);
        timeFilterIcon = findViewById(R.id.iv_time_filter);
        sizeFilterIcon = findViewById(R.id.iv_size_filter);
        typeFilterIcon = findViewById(R.id.iv_type_filter);
        sortFilterIcon = findViewById(R.id.iv_sort_filter);
        deleteLayout = findViewById(R.id.ll_delete);
        bottomShareIcon = findViewById(R.id.iv_bottom_share);
        shareText = findViewById(R.id.tv_share);
        bottomDeleteIcon = findViewById(R.id.iv_bottom_delete);
        shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        deleteText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        filterText = findViewById(R.id.tv_filter);
        bottomLayout = findViewById(R.id.ll_bottom);
        sourceFilterLayout = findViewById(R.id.ll_source_filter);
        timeFilterLayout = findViewById(R.id.ll_time_filter);
        sizeFilterLayout = findViewById(R.id.ll_size_filter);
        titleText.setOnClickListener(this);
        titleTextTwo.setOnClickListener(this);
        rescanLayout.setOnClickListener(this);
        sortFilterIcon.setOnClickListener(this);
        findViewById(R.id.ll_source_filter).setOnClickListener(this);
        findViewById(R.id.ll_time_filter).setOnClickListener(this);
        findViewById(R.id.ll_size_filter).setOnClickListener(this);
        findViewById(R.id.ll_type_filter).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.ll_delete).setOnClickListener(this);
        findViewById(R.id.iv_all_select).setOnClickListener(this);
        progressBar.setMax(100);
        recyclerView = findViewById(R.id.recycler_view);
        // Both titles get the extra title only when it is non-empty, so the layout's own text
        // stays otherwise.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTextTwo.setText(title);
        }

        ratingDialog = new PraiseDialog(this);
        // Routes the rating: 0 stars only shows a toast and keeps the dialog; more than 0 up to 4
        // (for example 3.5) opens feedback; above 4 opens the store prompt.
        ratingDialog.setOnDialogClickListener(new PraiseDialog.PraiseListener() {
            @Override
            public void onSubmit(float star) {
                if (star == 0) {
                    showToast("您的鼓励是对我们最大的支持");
                } else if (star <= 4 && star > 0) {
                    ratingDialog.dismiss();
                    // feedbackDialog and goAppStoreDialog are built below, but this listener only
                    // runs after a tap, by which time both exist.
                    feedbackDialog.show();
                } else {
                    ratingDialog.dismiss();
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
        // submitFeedback dismisses the dialog only when the content is non-empty.
        feedbackDialog.setOnDialogClickListener((content, contact) -> submitFeedback(content, contact));
        tvRecover.setText("立即" + exportLabel);
        recoverTextTwo.setText("立即" + exportLabel);
        imageAdapter = new ImageRecoverAnim2Adapter(this);
        imageAdapter.setDelegate(this);
        // The adapter needs the free count from the extras to mark the leading items.
        imageAdapter.setFreeCount(freeNum);
        // These three packages use a 3-column grid; all others use 4.
        if (getPackageName().equals("example.app.foxtrot") || getPackageName().equals("example.app.echo")
                || getPackageName().equals("example.app.alpha")) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            recyclerView.setLayoutManager(
                    new GridLayoutManager(this, 4));
        }

        recyclerView.setAdapter(imageAdapter);
        // The grid starts in select mode with the shared scannedImages list, which is empty until
        // the first CHANGE state.
        imageAdapter.setSelectMode(true);
        imageAdapter.setNewData(scannedImages);
        findViewById(R.id.iv_navback_two).setOnClickListener(this);
        navBackIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rightTextTwo.setOnClickListener(this);
        rescanText.setOnClickListener(this);
        // Each offset change updates the toolbar tint and the collapsed flag.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> {
            onAppBarOffsetChanged(layout, verticalOffset);
        });
        recoverLayoutTwo.setClickable(false);
        recoverLayout.setClickable(false);
        recoverLayout.setOnClickListener(this);
        recoverLayoutTwo.setOnClickListener(this);
        findViewById(R.id.tv_filter).setOnClickListener(this);
        // Keeps the custom thumb aligned with the list after every scroll, including scrolls
        // caused by dragging the thumb.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateScrollbar();
            }
        });
        // The thumb handles its own drag gestures; see onScrollbarTouch.
        scrollbar.setOnTouchListener((v, event) -> {
            return onScrollbarTouch(v, event);
        });
        hitLayout = findViewById(R.id.ll_hit);
        freeNumHitText = findViewById(R.id.tv_free_num_hit);
        goVipText = findViewById(R.id.tv_go_vip);
        goVipText.setOnClickListener(this);
        findViewById(R.id.iv_hit_close).setOnClickListener(this);
        // The free-trial banner shows only for users without Goh, with a positive free count and
        // ads enabled; refreshFreeNum and the END_SCAN handler use the same test.
        if (!SimplifyUtil.checkIsGoh() && freeNum > 0 && AdConfigUtil.isAdEnabled()) {

            hitLayout.setVisibility(View.VISIBLE);
            freeNumHitText.setText("可免费试用列表中的前" + freeNum + "张，");
            if (getPackageName().equals("example.app.delta")) {
                freeNumHitText.setText("可免费导出列表中的前" + freeNum + "个，");
            }
        } else {
            hitLayout.setVisibility(View.GONE);
        }
        // The scan animation starts here, before the view model has begun scanning.
        playScanAnimation();
        if (getPackageName().equals("example.app.foxtrot") && SimplifyUtil.checkMode()) {
            deleteLayout.setVisibility(View.GONE);
        }
        if (getPackageName().equals("example.app.echo")) {
            scanHintText = "如果您的照片较多，可点击右上角【过滤】按钮查找.";
            collapsingToolbar.setOnClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View v) {

                }

            });
        }
        // Delete visibility is set last from checkMode alone, so this line decides the final
        // state.
        deleteLayout.setVisibility(SimplifyUtil.checkMode() ? View.GONE : View.VISIBLE);
    }

    private boolean onScrollbarTouch(View v, MotionEvent event) {
        // Every branch returns true, so the thumb keeps getting the rest of the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchY = event.getRawY();
                // The list is disabled during the drag and re-enabled on up or cancel.
                recyclerView.setEnabled(false);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - touchY;
                // The list scrolls by the same finger delta that moves the thumb; scrollListBy
                // scales it to list pixels.
                scrollListBy(dy);
                touchY = event.getRawY();
                // Clamps the thumb to the list: with the thumb at 100, 50 tall, list height 500
                // and dy 400, 100+400+50 >= 500, so the thumb stops at 450.
                if (scrollbar.getY() + dy + scrollbar.getMeasuredHeight() >= recyclerView.getHeight()) {
                    scrollbar.setY(recyclerView.getHeight() - scrollbar.getMeasuredHeight());
                } else if ((scrollbar.getY() + dy <= 0)) {
                    scrollbar.setY(0);
                } else {
                    scrollbar.setY(scrollbar.getY() + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                recyclerView.setEnabled(true);
                return true;
        }
        return true;
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset is 0 when fully expanded and grows negative as the bar collapses; its
        // absolute value is the collapsed distance in pixels.
        float alpha = Math.abs(verticalOffset * 1.0f);
        if (AppUtils.getAppPackageName().equals("example.app.alpha")) {
            // For the example.app.alpha package the toolbar fades in with the collapse fraction:
            // 150 px of a 300 px range gives 0.5 alpha.
            toolbarLayout.setBackgroundColor(ColorUtils.changeAlpha(getResources().getColor(R.color.bg_scan_navbar), alpha / appBarLayout.getTotalScrollRange()));
        }
        if (!collapsed) {
            // The threshold sits 10 px short of full collapse: with a range of 300 it collapses
            // above 290 and expands below 290, changing visibility only on the crossing.
            if (alpha > appBarLayout.getTotalScrollRange() - 10) {
                collapsed = true;
                topBottomLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (alpha < appBarLayout.getTotalScrollRange() - 10) {
                collapsed = false;
                topBottomLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    // Moves the custom scrollbar thumb to match the list's scroll position.
    private void updateScrollbar() {
        // Maps scroll offset to thumb position: range 5000, extent 1000, thumb 100 and offset 2000
        // give 900 / 4000 * 2000 = 450; at the end offset 4000 gives 900, so the thumb's bottom
        // meets the list's bottom.
        int range = recyclerView.computeVerticalScrollRange();
        int extent = recyclerView.computeVerticalScrollExtent();
        int offset = recyclerView.computeVerticalScrollOffset();
        float thumbY = (extent - scrollbar.getHeight()) * 1.0f / (range - extent) * offset;
        // The position is applied in a post, after the current scroll callback.
        scrollbar.post(() -> scrollbar.setY(thumbY));
    }

    // Scrolls the list by the distance the scrollbar thumb was dragged; long jumps go by position.
    private void scrollListBy(float dY) {
        // Skips scrolling while the RecyclerView is computing layout.
        if (recyclerView.isComputingLayout()) {
            return;
        }
        int range = recyclerView.computeVerticalScrollRange();
        int extent = recyclerView.computeVerticalScrollExtent();
        // Inverse of updateScrollbar: with range 5000, extent 1000 and thumb 100, dragging 9 px
        // scrolls 4000 / 900 * 9 = 40 px.
        int distance = (int) ((range - extent) * 1.0f / (extent - scrollbar.getHeight()) * dY);
        try {
            // Converts the distance to rows from the adapter's image size: 4000 px with 250 px
            // images gives 64 rows, at or over 40, so the list jumps by position; smaller drags
            // scroll by pixels.
            int rows = distance * 4 / imageAdapter.getImageSize();
            if (Math.abs(rows) < 40) {
                recyclerView.scrollBy(0, distance);
            } else {
                int first = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                recyclerView.scrollToPosition(first + rows);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(ImageInfo imageInfo, int position) {
        // While a filter popup is open, a tap on an image only closes the popups.
        if (hasOpenPopup()) {
            dismissPopups();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putString(IMAGE_INFO, GsonUtils.toJson(imageInfo));
        // With freeNum 3, positions 0 to 2 open as free in the preview and position 3 does not.
        bundle.putBoolean("key_is_free", position < freeNum);
        startActivity(PhotoPreviewNewActivity.class, bundle);
    }

    @Override
    public void onImageLongPress(ImageInfo imageInfo) {
        // Moves the long-pressed image to index 0 of the view model's list in place, then
        // refreshes the grid and scrolls to the top.
        List<ImageInfo> images = scanViewModel.getImageList();
        images.remove(imageInfo);
        images.add(0, imageInfo);
        imageAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onItemChecked(ImageInfo imageInfo, int position) {
        // The item and position are ignored; the presenter recounts the selection from all adapter
        // data, so callers may pass null and 0.
        mPresenter.updateSelectCount(imageAdapter.getData());
    }

    private boolean hasOpenPopup() {
        boolean isOpen = false;
        // Checks all five popups; a null popup was never opened or was dropped by resetScanState.
        isOpen = timeFilterPopup != null && timeFilterPopup.isShowing() ? true : isOpen;
        isOpen = sourceFilterPopup != null && sourceFilterPopup.isShowing() ? true : isOpen;
        isOpen = sizeFilterPopup != null && sizeFilterPopup.isShowing() ? true : isOpen;
        isOpen = typeFilterPopup != null && typeFilterPopup.isShowing() ? true : isOpen;
        isOpen = sortFilterPopup != null && sortFilterPopup.isShowing() ? true : isOpen;
        return isOpen;
    }

    private void dismissPopups() {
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

    @Override
    public void restoreImages(List<ImageInfo> result) {
        // Routes straight to the export confirmation with the given list.
        showExportConfirm(result);
    }

    @Override
    public void saveImages(List<ImageInfo> result) {
        // A single image goes to the presenter's preview; any other count opens the share options.
        if (result.size() == 1) {
            mPresenter.previewImage(result.get(0));
        } else {
            showShareOptions(result);
        }
    }

    private void showShareOptions(List<ImageInfo> result) {
        // Checks for an empty selection before building the popup.
        if (ListUtils.isNullOrEmpty(result)) {
            showToast("请先选择需要分享的图片");
            return;
        }
        // The popup is built once, but the listener below is set on every call so it captures this
        // call's list.
        if (shareWayPopup == null) {
            shareWayPopup = new ShareWaySelecPopup(mActivity);
            shareWayPopup.setPopupGravity(Gravity.BOTTOM);
        }
        int imageNum = result.size();
        String num = "（含图片" + imageNum + "张）";
        shareWayPopup.setShareOptions(true, true, num, "(最大支持9张，多张以ZIP压缩包分享更清晰)");
        shareWayPopup.setOnShareWaySelecClickListener(new ShareWaySelecPopup.ShareWaySelecClickListener() {

            @Override
            public void onShareDirect() {
                // Direct sharing is capped at 9 images; 12 selected gives a toast and sends
                // nothing, leaving ZIP sharing.
                if (imageNum > 9) {
                    showToast("最大支持9张，建议使用zip方式分享");
                } else {
                    mPresenter.shareImages(result);
                }
            }

            @Override
            public void onShareZip() {
                showZipShareDialog(result);
            }
        });
        shareWayPopup.showPopupWindow();
    }

    private void showZipShareDialog(List<ImageInfo> result) {
        // The default file name is a "Zip-" prefix plus the formatted current time; the user may
        // edit it.
        String name = "Zip-" + TimeNameUtils.formatTimestamp(System.currentTimeMillis());
        if (zipNameDialog == null) {
            zipNameDialog = new ZipNameDialog(mActivity, "确定分享吗？", "分享zip文件名：", "取消", "确定");
        }
        zipNameDialog.getInputView().setText(name);
        // The dialog is reused but its listener is replaced each time so it exports this call's
        // list.
        zipNameDialog.setOnDialogClickListener(new ZipNameDialog.ZipNameListener() {

            @Override
            public void onConfirm() {
                String name = zipNameDialog.getInputView().getTrimmedString();
                // An empty trimmed name leaves the dialog open with a toast.
                if (TextUtils.isEmpty(name)) {
                    showToast("文件名不能为空");
                    return;
                }
                zipNameDialog.dismiss();
                mPresenter.exportZip(result, name);
            }

            @Override
            public void onCancel() {
                zipNameDialog.dismiss();
            }

        });
        zipNameDialog.show();
    }

    @Override
    public void deleteImages(List<ImageInfo> result) {
        // The message counts the removed images before the adapter changes.
        String message = "成功删除" + result.size() + "张照片";
        for (ImageInfo info : result) {
            imageAdapter.remove(info);
        }
        // Recounts the selection after the removals, since removed items may have been selected.
        mPresenter.updateSelectCount(imageAdapter.getData());
        titleTextTwo.setText(title + "(" + imageAdapter.getData().size() + ")");
        // Shows the delete success feedback, passing the count and the rating dialog.
        EventStatisticsUtils.getInstance().showSuccess(mActivity, 1, message, "recover_success_delete_files", result.size(), ratingDialog);
        titleTextTwo.setText(title + "(" + imageAdapter.getData().size() + ")");
        // Swaps to the empty view when the deletion removed the last image.
        if (ListUtils.isNullOrEmpty(imageAdapter.getData())) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void recoverImages(List<ImageInfo> result) {
        // The free trial returns only when every filter is at its default; choosing a size range
        // of 10 to 100 KiB, for example, sets minSize to 10240 and clears the trial.
        if (sortIndex == -1 && allTimeRange && minSize == 0 && maxSize == -1 && sourceId == 0 &&
                !filterOptionOne && !filterOptionTwo && !filterOptionThree &&
                !filterOptionFour && !filterOptionFive && !filterOptionSix) {
            refreshFreeNum();
        } else {
            clearFreeTrial();
        }
        if (ListUtils.isNullOrEmpty(result)) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // Even an empty result goes to the adapter so the old images do not remain behind the
            // empty view.
            imageAdapter.updateData(result);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            try {
                // A non-empty result is applied in a post, after the current frame; the counts and
                // title below are set at once.
                recyclerView.post(() -> {
                    updateAdapterData(result);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A new result resets the select-all toggle and labels.
        allSelected = false;
        picNumText.setText(result.size() + "");
        picNumText2.setText(result.size() + "");
        if (!TextUtils.isEmpty(title)) {
            titleTextTwo.setText(title + "(" + result.size() + ")");
        }
        rightText.setText("全选");
        rightTextTwo.setText("全选");
        // Any earlier selection is cleared. onItemChecked(null, 0) then makes the
        // presenter recount selected items from the new data.
        scanViewModel.unselectAll();
        onItemChecked(null, 0);
    }

    private void updateAdapterData(List<ImageInfo> data) {
        imageAdapter.updateData(data);
    }

    @Override
    public void recoverImagesAt(List<ImageInfo> result, int type) {
        // Code 3 shares, 2 deletes and any other value exports; onClick passes 1, 2 and 3 to
        // prepareOperation.
        if (type == 3) {
            if (ListUtils.isNullOrEmpty(result)) {
                showToast("请先选择需要分享的照片");
                return;
            }
            if (result.size() == 1) {
                mPresenter.previewImage(result.get(0));
            } else {
                showShareOptions(result);
            }
        } else if (type == 2) {
            if (ListUtils.isNullOrEmpty(result)) {
                showToast("请先选择需要删除的照片");
                return;
            }
            if (SimplifyUtil.checkIsGoh()) {
                showDeleteConfirm(result);
            } else {
                // Without Goh, deleting goes ahead when checkMode is set, delete ads are off, or
                // the remaining non-VIP delete count is above 0; otherwise the VIP guide opens
                // with code 16.
                if (SimplifyUtil.checkMode() || !SimplifyUtil.isShowAdDelete() || SimplifyUtil.getNoTViPCanDeleteCount() > 0) {
                    showDeleteConfirm(result);
                } else {
                    showVipGuideDialog("（批量删除需会员权限）", 16);
                }
            }
        } else {
            if (ListUtils.isNullOrEmpty(result)) {
                showToast("请先选择要" + exportLabel + "的照片");
                return;
            }
            if (SimplifyUtil.checkIsGoh()) {
                showExportConfirm(result);
            } else {
                // Export goes ahead when checkMode is set, the ad-free export gate is off, or the
                // selection fits the free export number: with a limit of 5, selecting 8 opens the
                // ad dialog instead.
                if (SimplifyUtil.checkMode() || !SimplifyUtil.isShowAdFreeReorecover() || result.size() <= SimplifyUtil.getOneWatchAdFreeExportNum()) {
                    showExportConfirm(result);
                } else {
                    showAdFreeDialog("您当前最多可免费" + exportLabel + SimplifyUtil.getOneWatchAdFreeExportNum() + "个文件");
                }
            }
        }
    }

    /**
     * Same routing as recoverImagesAt without its empty-selection checks, so the caller must pass
     * a non-empty list.
     */
    public void saveImagesOperation(List<ImageInfo> result, int type) {
        if (type == 3) {
            if (result.size() == 1) {
                mPresenter.previewImage(result.get(0));
            } else {
                showShareOptions(result);
            }
        } else if (type == 2) {
            if (SimplifyUtil.checkIsGoh()) {
                showDeleteConfirm(result);
            } else {
                if (SimplifyUtil.checkMode() || !SimplifyUtil.isShowAdDelete() || SimplifyUtil.getNoTViPCanDeleteCount() > 0) {
                    showDeleteConfirm(result);
                } else {
                    showVipGuideDialog("（批量删除需会员权限）", 16);
                }
            }
        } else {
            if (SimplifyUtil.checkIsGoh()) {
                showExportConfirm(result);
            } else {
                if (SimplifyUtil.checkMode() || !SimplifyUtil.isShowAdFreeReorecover() || result.size() <= SimplifyUtil.getOneWatchAdFreeExportNum()) {
                    showExportConfirm(result);
                } else {
                    showAdFreeDialog("您当前最多可免费" + exportLabel + SimplifyUtil.getOneWatchAdFreeExportNum() + "个文件");
                }
            }
        }
    }

    @Override
    public void scanList(List<ImageInfo> result) {
        // Routes the list to the delete confirmation.
        showDeleteConfirm(result);
    }

    @Override
    public void filterImages(List<ImageInfo> result) {
        // Each call flips the select-all state and its label, then shows the list the presenter
        // supplied.
        allSelected = !allSelected;
        if (imageAdapter != null) {
            imageAdapter.updateData(result);
        }
        if (allSelected) {
            rightText.setText("全不选");
            rightTextTwo.setText("全不选");
        } else {
            rightText.setText("全选");
            rightTextTwo.setText("全选");
        }
    }

    @Override
    public void onProgress(int progress) {
        // The message uses the progress value as the count of images done, for example 4.
        String message = "成功" + exportLabel + progress + "张照片";
        if (rightText.getText().toString().equals("全不选")) {
            rightText.setText("全选");
        }
        if (rightTextTwo.getText().toString().equals("全不选")) {
            rightTextTwo.setText("全选");
        }
        // After an operation the selection is cleared: the toggle, the labels, the bottom bar via
        // onPageChanged(0), and each selected item's flag.
        allSelected = false;
        onPageChanged(0);
        if (getPackageName().equals("example.app.echo")) {
            ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_n);
        }
        for (int i = 0; i < imageAdapter.getData().size(); i++) {
            ImageInfo media = imageAdapter.getData().get(i);
            // Only items that were selected are cleared and redrawn, so unselected rows are not
            // rebound.
            if (media != null && media.isSelect()) {
                media.setSelect(false);
                imageAdapter.notifyItemChanged(i);
            }
        }
        if (SimplifyUtil.checkMode()) {
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }
        EventStatisticsUtils.getInstance().showSuccess(mActivity, 1, message, "recover_success_recover", progress, ratingDialog);
    }

    @Override
    public void onCountChanged(int count) {
        // Stored as the denominator for the progress percent in ScanStateListener.
        totalCount = count;
    }

    @Override
    public void onPathError(String error, int code) {
        showVipGuideDialog(error, code);
    }

    @Override
    public void onFileItemChanged(FileSelectBean fileBean, int position) {
        mPresenter.updateSelectCount(imageAdapter.getData());
    }

    @Override
    public void onPositionChanged(int position) {
        // The position value is shown as the number of images allowed free.
        showAdFreeDialog("您当前最多可免费" + exportLabel + position + "张照片");
    }

    @Override
    public void onFreeLimitReached() {
        // Refreshes both count labels from the adapter's current size.
        picNumText.setText(imageAdapter.getData().size() + "");
        picNumText2.setText(imageAdapter.getData().size() + "");
    }

    @Override
    public void onDestroy2() {
        // Starts a fresh scan: with no paths from the extras it scans the external storage root;
        // paths go to the presenter, then state is reset and the view model scans again.
        if (ListUtils.isNullOrEmpty(scanPaths)) {
            needsDefaultPath = false;
            scanPaths = new ArrayList<>();
            scanPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        } else {
            needsDefaultPath = false;
        }
        mPresenter.initScanPaths(scanPaths);
        resetScanState();
        restartScan();
    }

    private void showVipGuideDialog(String error, int code) {
        // The prompt dialog is created once with a fixed guide key; exportEventId is set on it at
        // the end of each call.
        if (promptDialog == null) {
            promptDialog = new ConfirmDialog2(mActivity, "引导弹框_照片查找列表_导出");
        }
        if (vipGuideDialog == null) {
            vipGuideDialog = new AdDialog(mActivity);
        }
        // The VIP dialog is shown first with the error code and this listener; the prompt dialog
        // below is shown after it.
        vipGuideDialog.show(new AdDialog.VipDialogListener() {
            @Override
            public void onOpenVip() {
                // Opens the guide URL for the current action in a VIEW intent; with no URL
                // configured the tap does nothing.
                String adUrl = AdConfigUtil.getGuideUrl(exportEventId);
                if (TextUtils.isEmpty(adUrl)) {
                    return;
                }
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(adUrl));
                startActivity(intent);
            }

            @Override
            public void onWatchAd() {
                // For the two video ad types a loading dialog shows and is dismissed after 5
                // seconds; other types do nothing here.
                String reorecover_ad_type_free = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                if ("video_full".equals(reorecover_ad_type_free) || "video_incentive".equals(reorecover_ad_type_free)) {
                    showLoadingDialog();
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
                // A user who is not logged in gets a toast and the login URL; a logged-in user has
                // the experience flag and time recorded before the store opens.
                if (!SimplifyUtil.checkLogin()) {
                    showToast(getString(R.string.toast_login_give_vip));
                    String loginUrl = AdConfigUtil.getLoginUrl();
                    if (TextUtils.isEmpty(loginUrl)) {
                        return;
                    }
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(loginUrl));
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
        }, code, "recover_photo");
        promptDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                String adUrl = AdConfigUtil.getGuideUrl(exportEventId);
                if (TextUtils.isEmpty(adUrl)) {
                    return;
                }
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(adUrl));
                startActivity(intent);
            }

            @Override
            public void cancel() {
                // Cancelling the prompt shows the VIP dialog again.
                vipGuideDialog.showDialog();
            }
        });
        promptDialog.setContent(error);
        promptDialog.setGuideKey(exportEventId);
        promptDialog.show();
    }

    @Override
    public void onFeedbackSuccess() {
        showToast("非常感谢您的反馈，我们将努力改善！");
    }

    @Override
    public void refreshVipState() {
        // A user with Goh loses the free-trial marks and banner.
        if (SimplifyUtil.checkIsGoh()) {
            clearFreeTrial();
        }
    }

    private void submitFeedback(String content, String contact) {
        // Empty content keeps the feedback dialog open with a toast.
        if (TextUtils.isEmpty(content)) {
            showToast("反馈内容不能为空");
            return;
        }
        feedbackDialog.dismiss();
        mPresenter.feedBackAdd(contact, content);
    }

    public void initViewModel() {
        // The factory builds the view model with the application context, and the provider scopes
        // it to this activity.
        viewModelProvider = ViewModelProviders.of(this,
                new ScanViewModel.ScanViewModelFactory(AppContext.getInstance()));
        scanViewModel = viewModelProvider.get(ScanViewModel.class);
        scanListener = new ScanStateListener();
        // observeForever is not tied to the activity lifecycle. The observer stays attached until
        // stopScanning or onDestroy removes it.
        scanViewModel.getScanState().observeForever(scanListener);

        // The file type must be set before init.
        scanViewModel.setFileType(fileType);
        scanViewModel.init();

        // With permission the scan starts at once through onDestroy2; otherwise the presenter asks
        // for it.
        if (FileOpenUtils.hasStoragePermission()) {
            onDestroy2();
        } else {
            mPresenter.requestPermission();
        }
        // These texts are read later, by showScanComplete and the scan-result ad event, when a
        // scan ends.
        switch (getPackageName()) {
            case "example.app.bravo":
                scanHintText = "文件太多不好找？试试筛选功能";
                exitHintText = "退出后下次进入需重新扫描， 会产生新的排序，确认退出吗？";
                break;
            case "example.app.charlie":
                scanDoneText = "已成功扫描出";
                break;
            case "example.app.alpha":
                scanHintText = "能为您扫描出来的，就代表能为您找回的文件，一切以扫描结果为准";
                break;
            default:
                break;
        }
    }

    /**
     * Dims the window to 0.7 alpha with the dim-behind flag, or restores full alpha and clears the
     * flag; a null activity is ignored.
     */
    public static void setWindowDim(AppCompatActivity activity, boolean showAlpha) {
        if (activity != null) {
            if (showAlpha) {
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.alpha = 0.7f;
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(attributes);
            } else {
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.alpha = 1.0f;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(attributes);
            }
        }
    }

    public void showExitDialog() {
        // These packages, and example.app.bravo below, use the VIP exit dialog instead of the
        // plain confirmation.
        if (getPackageName().equals("example.app.echo") || getPackageName().equals("example.app.alpha") || getPackageName().equals("example.app.golf") || getPackageName().equals("example.app.delta") || getPackageName().equals("example.app.charlie")) {
            showExitVipDialog();
            return;
        }
        if (getPackageName().equals("example.app.bravo")) {
            showExitVipDialog();
            return;
        }
        // Undims the window and closes any open filter popup before the exit prompt appears.
        setWindowDim(this, false);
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
            exitDialog = new ConfirmDialog(mActivity, exitHintText, "取消", "确认");
        }
        exitDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onConfirm() {
                exitDialog.dismiss();
                if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                    // The ad event id depends on sourceType: 1 posts 6, 3 posts 8 and any other
                    // value posts 7.
                    if (sourceType == 1) {
                        RxBus.getDefault().post(new ShowAdEvent(6, "recover_photo"));
                    } else if (sourceType == 3) {
                        RxBus.getDefault().post(new ShowAdEvent(8, "recover_photo"));
                    } else {
                        RxBus.getDefault().post(new ShowAdEvent(7, "recover_photo"));
                    }
                }
                // The scan observer is removed and the scan stopped before finish, since the
                // forever-observer would otherwise outlive the screen until onDestroy.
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

    private void showExitVipDialog() {
        setWindowDim(this, false);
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
        if (exitVipDialog == null) {
            exitVipDialog = new ExitVipDialog(mActivity);
        }
        // In this dialog confirm only closes it and keeps the user here; cancel posts the ad
        // event, stops the scan and leaves.
        exitVipDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onConfirm() {
                exitVipDialog.dismiss();
            }

            @Override
            public void onCancel() {
                exitVipDialog.dismiss();
                if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                    if (sourceType == 1) {
                        RxBus.getDefault().post(new ShowAdEvent(6, "recover_photo"));
                    } else if (sourceType == 3) {
                        RxBus.getDefault().post(new ShowAdEvent(8, "recover_photo"));
                    } else {
                        RxBus.getDefault().post(new ShowAdEvent(7, "recover_photo"));
                    }
                }
                stopScanning();
                finish();
            }

        });
        exitVipDialog.show();
    }

    public void showTypeFilter() {
        // Built once per scan; resetScanState sets it to null so the next open starts with fresh
        // selections.
        if (typeFilterPopup == null) {
            typeFilterPopup = new FilterMultipleChoiceDatepicker(this, typeFilters, new FilterMultipleChoiceDatepicker.FilterMultiSelectListener() {

                @Override
                public void onConfirm(List<FilterSelectBean> selections) {
                    // Each known filter id sets one of the six type flags to the choice's selected
                    // state; unknown ids are ignored.
                    for (FilterSelectBean bean : selections) {
                        switch (bean.getFilterId()) {
                            case 2021051:
                                filterOptionOne = bean.isSelected();
                                break;
                            case 2021052:
                                filterOptionThree = bean.isSelected();
                                break;
                            case 2021053:
                                filterOptionFive = bean.isSelected();
                                break;
                            case 2021054:
                                filterOptionFour = bean.isSelected();
                                break;
                            case 2021055:
                                filterOptionSix = bean.isSelected();
                                break;
                            case 2021056:
                                filterOptionTwo = bean.isSelected();
                                break;
                            default:
                                break;
                        }
                    }
                    // The type tab stays highlighted while any of the six flags is set.
                    setTextSelected(typeFilterText, filterOptionOne || filterOptionTwo || filterOptionThree || filterOptionFour || filterOptionFive || filterOptionSix);
                    startScanWithFilters();
                }

                @Override
                public void onItemSelect(FilterSelectBean selection, int position) {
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
        typeFilterPopup.setPopupGravity(Gravity.BOTTOM);
        // Tapping the tab while this popup is open closes it instead of reopening.
        if (typeFilterPopup.isShowing()) {
            typeFilterPopup.dismiss();
        } else {
            typeFilterPopup.setAlignBackground(true);
            typeFilterPopup.setOutSideTouchable(true);
            typeFilterPopup.showPopupWindow(filterLayout);
        }
    }

    public void showTimeFilter() {
        if (timeFilterPopup == null) {
            timeFilterPopup = new FilteTimeSelectPopNewWindow(this, new FilteTimeSelectPopNewWindow.TimeFilterListener() {

                @Override
                public void onCustomRange(long startTime, long endTime) {
                    // A custom range replaces both bounds and clears allTimeRange, which ends the
                    // free trial on the next result.
                    setTextSelected(timeFilterText, true);
                    minTime = startTime;
                    maxTime = endTime;
                    allTimeRange = false;
                    startScanWithFilters();
                }

                @Override
                public void onPresetSelected(int filterId) {
                    // The tab is highlighted first; only the all-time choice removes the highlight
                    // again.
                    setTextSelected(timeFilterText, true);
                    long currentTime = System.currentTimeMillis();
                    switch (filterId) {
                        case 2022001:
                            setTextSelected(timeFilterText, false);
                            minTime = 0;
                            maxTime = currentTime;
                            allTimeRange = true;
                            break;
                        case 2022002:
                            // Day counts become milliseconds: 7 days is 604,800,000 ms, and for
                            // 365 days the int product 31,536,000 is multiplied by 1000L as a
                            // long, giving 31,536,000,000 ms.
                            minTime = currentTime - 7 * 24 * 60 * 60 * 1000L;
                            maxTime = currentTime;
                            allTimeRange = false;
                            break;
                        case 2022003:
                            minTime = currentTime - 30 * 24 * 60 * 60 * 1000L;
                            maxTime = currentTime;
                            allTimeRange = false;
                            break;
                        case 2022004:
                            minTime = currentTime - 365 * 24 * 60 * 60 * 1000L;
                            maxTime = currentTime;
                            allTimeRange = false;
                            break;
                        // An unknown id leaves the range as it was but still highlights the tab
                        // and runs the filter.
                        default:
                            break;
                    }
                    startScanWithFilters();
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
            timeFilterPopup.showPopupWindow(filterLayout);
        }
    }

    private void showBatchHint() {
        if (batchHintDialog == null) {
            batchHintDialog = new ConfirmDialog3(this);
        }
        // Shown once: the preference is set to false here, and onClick checks it with a default of
        // true before calling this.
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
        SPCommonUtil.set("all_select_hit_pic", false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the old one before the extras are read again; the running scan
        // and the views are not touched here.
        setIntent(intent);
        getBundleData();
    }

    @Override
    public void onDestroy() {
        // Needed because the observer was added with observeForever; removing it again after
        // stopScanning has no effect.
        scanViewModel.getScanState().removeObserver(scanListener);
        scanViewModel.release();
        super.onDestroy();
    }

    private void getBundleData() {
        // With no extras, the field defaults stay (type 1, fileType 3); with extras, missing keys
        // fall back to the defaults given here.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Unchecked cast of the serialized list; the value may be null, which onDestroy2
            // handles.
            scanPaths = (List<String>) bundle.getSerializable(KEY_FOR_PATHS);
            title = bundle.getString(KEY_TITLE);
            type = bundle.getInt(KEY_TYPE, 0);
            fileType = bundle.getInt(KEY_FILE_TYPE, 0);
            statusDark = bundle.getBoolean(KEY_FOR_DARK, false);
            sourceType = bundle.getInt(KEY_SOURCE_TYPE, 2);
            showFrom = bundle.getBoolean(KEY_SHOW_FROM, true);
            freeNum = bundle.getInt(KEY_FREE_NUM, 0);
            // Type 0 switches every export label to the recover wording; this runs before
            // initViews builds the button text.
            if (type == 0) {
                exportLabel = "恢复";
            }
        }
    }

    public void playScanAnimation() {
        // Shows the looping scan animation and hides the finish one, which is cancelled if it is
        // still running.
        scanAnimView.setVisibility(View.VISIBLE);
        finishAnimView.setVisibility(View.GONE);
        scanAnimView.setImageAssetsFolder(ANIM_IMAGES);
        scanAnimView.setAnimation(SCAN_ANIM_JSON);
        // Caches the parsed composition, so later restarts reuse it.
        scanAnimView.setCacheComposition(true);
        scanAnimView.loop(true);
        scanAnimView.playAnimation();
        if (finishAnimView != null && finishAnimView.isAnimating()) {
            finishAnimView.cancelAnimation();
        }
    }

    private void stopScanAnimation() {
        // The scan animation is cancelled before the one-shot finish animation plays.
        if (scanAnimView != null && scanAnimView.isAnimating()) {
            scanAnimView.cancelAnimation();
        }
        playFinishAnimation();
    }

    public void playFinishAnimation() {
        scanAnimView.setVisibility(View.GONE);
        finishAnimView.setVisibility(View.VISIBLE);
        finishAnimView.setImageAssetsFolder(ANIM_IMAGES);
        finishAnimView.setAnimation(FINISH_ANIM_JSON);
        // Played once, since this view is never set to loop.
        finishAnimView.playAnimation();
    }

    private void markNeedsRefresh() {
        needsRefresh = true;
    }

    private void refreshFreeNum() {
        // Reads the count from the intent, not from the field, so a trial cleared by filtering
        // comes back in full.
        freeNum = getIntent().getIntExtra(KEY_FREE_NUM, 0);
        if (SimplifyUtil.checkIsGoh()) {
            freeNum = 0;
        }
        imageAdapter.setFreeCount(freeNum);
        // Redraws just the leading free positions so they show their free marks again.
        for (int i = 0; i < freeNum; i++) {
            imageAdapter.notifyItemChanged(i);
        }
        if (!SimplifyUtil.checkIsGoh() && freeNum > 0 && AdConfigUtil.isAdEnabled()) {

            hitLayout.setVisibility(View.VISIBLE);
            freeNumHitText.setText("可免费试用列表中的前" + freeNum + "张，");
            if (getPackageName().equals("example.app.delta")) {
                freeNumHitText.setText("可免费导出列表中的前" + freeNum + "个，");
            }
        } else {
            hitLayout.setVisibility(View.GONE);
        }
    }

    public void clearFreeTrial() {
        // The old count is kept so the same leading positions, for example 0 to 2 when freeNum was
        // 3, are redrawn without free marks.
        int count = freeNum;
        freeNum = 0;
        imageAdapter.setFreeCount(0);
        for (int i = 0; i < count; i++) {
            imageAdapter.notifyItemChanged(i);
        }
        hitLayout.setVisibility(View.GONE);
    }

    private void highlightFilter(TextView tv, ImageView iv, LinearLayout ll) {
        // Resets the source, size and time tabs to plain style, then highlights the one passed in;
        // the type tab is not included.
        sourceFilterLayout.setBackgroundResource(R.color.translucent);
        sizeFilterLayout.setBackgroundResource(R.color.translucent);
        timeFilterLayout.setBackgroundResource(R.color.translucent);
        sourceFilterText.setTextColor(getColor(R.color.text_gray_222222));
        sizeFilterText.setTextColor(getColor(R.color.text_gray_222222));
        timeFilterText.setTextColor(getColor(R.color.text_gray_222222));
        sourceFilterIcon.setImageResource(R.mipmap.ic_new_filter_jt);
        timeFilterIcon.setImageResource(R.mipmap.ic_new_filter_jt);
        sizeFilterIcon.setImageResource(R.mipmap.ic_new_filter_jt);
        ll.setBackgroundResource(R.drawable.shape_filter_b);
        tv.setTextColor(getColor(R.color.white));
        iv.setImageResource(R.mipmap.ic_new_filter_jt_w);
    }

    private void resetScanState() {
        // Returns every filter field to the defaults that recoverImages treats as unfiltered.
        filterOptionOne = false;
        filterOptionTwo = false;
        filterOptionThree = false;
        filterOptionFour = false;
        filterOptionFive = false;
        filterOptionSix = false;
        sourceId = 0;
        minTime = 0;
        maxTime = System.currentTimeMillis();
        minSize = 0;
        maxSize = -1;
        sortIndex = -1;
        selectedType = "全部";
        // Dropping the popups makes each one rebuild with fresh selections the next time it opens.
        sourceFilterPopup = null;
        sizeFilterPopup = null;
        typeFilterPopup = null;
        timeFilterPopup = null;
        sortFilterPopup = null;
        progressText.setText("0");
        progressText2.setText("已扫描到0%");
        if (getPackageName().equals("example.app.delta")) {
            progressText2.setText("扫描进度0%");
        }
        progressBar.setProgress(0);
        scanFinished = false;
        // The stop-scan label is set after 200 ms rather than at once.
        rightText.postDelayed(() -> setStopScanText(), 200);
        collapsingToolbar.setVisibility(View.VISIBLE);
        ViewAnimUtils.showView(collapsingToolbar);
        scanStatusText.setText("正在扫描中");
        if (getPackageName().equals("example.app.echo")) {
            scanStatusText.setText("正在深度扫描照片...");
        }
        // Clears the view model's scan state, and the grid is emptied below, before restartScan
        // begins again.
        scanViewModel.resetScan();
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        filterText.setVisibility(View.GONE);
        filterLayout.setVisibility(View.GONE);
        toolbarTwoLayout.setVisibility(View.GONE);
        toolbarLayout.setVisibility(View.VISIBLE);
        tvRecover.setText("立即" + exportLabel);
        recoverTextTwo.setText("立即" + exportLabel);
        selectNumText.setText("");
        selectNumText.setVisibility(View.GONE);
        selectNumTextTwo.setVisibility(View.GONE);
        onPageChanged(0);
        scanViewModel.unselectAll();
        if (imageAdapter != null) {
            // Empties the grid at once rather than waiting for the first CHANGE state.
            imageAdapter.setItemCount(0);
        }
        if (scanCompleteDialog != null) {
            scanCompleteDialog.dismiss();
        }
        if (getPackageName().equals("example.app.charlie")) {
            bottomLayout.setVisibility(View.GONE);
        }
        markNeedsRefresh();

        // For example.app.delta select-all is dimmed and disabled during the scan; the END_SCAN
        // and STOP handlers enable it again.
        if (getPackageName().equals("example.app.delta")) {
            rightTextTwo.setAlpha(0.4f);
            rightTextTwo.setClickable(false);
            findViewById(R.id.iv_all_select).setAlpha(0.4f);
            findViewById(R.id.iv_all_select).setClickable(false);
        }
    }

    private void setStopScanText() {
        rightText.setText("停止扫描");
    }

    public void restartScan() {
        playScanAnimation();
        scanViewModel.setScanPaths(scanPaths);
        scanViewModel.startScan();
    }

    private void showScanComplete() {
        if (scanCompleteDialog == null) {
            scanCompleteDialog = new FilterDialog(this);
            scanCompleteDialog.setCancelable(true);
        }
        // The count comes from the adapter data, which may differ from the view model's list when
        // a filter was applied.
        int resultCount = imageAdapter.getData().size();
        if (!TextUtils.isEmpty(title)) {
            titleTextTwo.setText(title + "(" + resultCount + ")");
        }
        scanCompleteDialog.setTitle(scanDoneText + resultCount + "张照片");
        scanCompleteDialog.setContent(scanHintText);
        // The example.app.charlie and example.app.delta packages overwrite the title and content
        // set just above.
        if (getPackageName().equals("example.app.charlie")) {
            scanCompleteDialog.setTitle("扫描完成");
            scanCompleteDialog.setContent(scanDoneText + resultCount + "张照片");
        }
        if (getPackageName().equals("example.app.delta")) {
            scanCompleteDialog.setTitle("扫描完成 \n共扫描到" + resultCount + "张照片");
            scanCompleteDialog.setContent("");
        }
        scanCompleteDialog.setCancelVisible(false);
        scanCompleteDialog.show();
    }

    private void showDeleteConfirm(final List<ImageInfo> selected) {
        // The number shown is selectedCount, the last value given to onPageChanged.
        String message = "确认删除这" + selectedCount + "张照片吗？";
        if (deleteDialog == null) {
            deleteDialog = new DeleteConfirmDialog(mActivity, message, "取消", "确认");
        }
        deleteDialog.setContent(message);
        // The dialog is reused but its content and listener are replaced each call, so confirm
        // deletes this call's list.
        deleteDialog.setOnDialogClickListener(new DeleteConfirmDialog.DeleteConfirmListener() {

            @Override
            public void onConfirm() {
                deleteDialog.dismiss();
                mPresenter.deleteSelected(selected);
            }

            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }

        });
        deleteDialog.show();
    }

    private void showExportConfirm(List<ImageInfo> result) {
        String message = "确认" + exportLabel + "选中照片吗？";
        if (exportDialog == null) {
            exportDialog = new ConfirmDialog(mActivity, message, "取消", "确认");
        }
        exportDialog.setContent(message);
        exportDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onConfirm() {
                exportDialog.dismiss();
                // Passes type so the presenter knows whether this is an export or a recover.
                mPresenter.exportImages(result, type);
            }

            @Override
            public void onCancel() {
                exportDialog.dismiss();
            }

        });
        exportDialog.show();
    }

    private void showRescanDialog() {
        if (rescanDialog == null) {
            rescanDialog = new ConfirmDialog(mActivity, "您确认重新扫描吗？", "取消", "确认");
        }
        rescanDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onConfirm() {
                rescanDialog.dismiss();
                // Confirming sets up the result ad again when ads apply, clears the tab highlights
                // and stored filters, then resets and rescans.
                if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
                    RxBus.getDefault().post(new InitScanResultAdEvent(15, PhotoRecoverListNewActivity.this));
                }
                setTextSelected(sizeFilterText, false);
                setTextSelected(timeFilterText, false);
                setTextSelected(sourceFilterText, false);
                setTextSelected(typeFilterText, false);
                FilterStore.saveFilters(fileType, sourceFilters, timeFilters, sizeFilters, typeFilters, sortFilters);
                resetScanState();
                playScanAnimation();
                restartScan();
            }

            @Override
            public void onCancel() {
                rescanDialog.dismiss();
            }

        });
        rescanDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back the exit dialog decides; super is skipped, so the default back handling does not
        // run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showExitDialog();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps repeated too quickly are dropped.
        if (isFastRepeatClick()) {
            return;
        }
        int id = v.getId();
        // Outside the filter tabs and the second select-all, a tap while a popup is open only
        // closes the popups.
        if (id != R.id.ll_time_filter && id != R.id.ll_source_filter && id != R.id.ll_type_filter
                && id != R.id.iv_sort_filter && id != R.id.ll_size_filter
                && id != R.id.tv_right_two && hasOpenPopup()) {
            dismissPopups();
            return;
        }
        if (id == R.id.tv_sure) {
            startScanWithFilters();
        } else if (id == R.id.iv_navback || id == R.id.tv_title
                || id == R.id.iv_navback_two || id == R.id.tv_title_two) {
            showExitDialog();
        } else if (id == R.id.tv_right) {
            // Before the scan ends this button stops it: the loading dialog shows, and after one
            // second the screen switches to the result toolbar and filters.
            if (!scanFinished) {
                stopScanAnimation();
                scanViewModel.stopScan();
                showLoadingDialog();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        filterText.setVisibility(View.VISIBLE);
                        ViewAnimUtils.hideView(collapsingToolbar);
                        filterLayout.setVisibility(View.VISIBLE);
                        toolbarTwoLayout.setVisibility(View.VISIBLE);
                        toolbarLayout.setVisibility(View.GONE);
                        scanStatusText.setText("扫描已停止");
                        rightText.setText("全选");
                        scanFinished = true;
                    }
                }, 1000);
                return;
            }
            if (ListUtils.isNullOrEmpty(imageAdapter.getData())) {
                showToast("暂无数据");
                return;
            }
            // After the scan, the same button toggles select-all in the view model and recounts
            // through onItemChecked.
            allSelected = !allSelected;
            if (allSelected) {
                rightText.setText("全不选");
                scanViewModel.selectAll();
                onItemChecked(null, 0);
            } else {
                rightText.setText("全选");
                scanViewModel.unselectAll();
                onItemChecked(null, 0);
            }
        } else if (id == R.id.tv_right_two || id == R.id.iv_all_select) {
            if (ListUtils.isNullOrEmpty(imageAdapter.getData())) {
                showToast("暂无数据");
                return;
            }
            allSelected = !allSelected;
            // These packages show select-all as an icon, so they swap the image instead of the
            // label.
            boolean iconSelect = getPackageName().equals("example.app.echo")
                    || getPackageName().equals("example.app.alpha")
                    || getPackageName().equals("example.app.golf")
                    || getPackageName().equals("example.app.delta")
                    || getPackageName().equals("example.app.charlie");
            if (allSelected) {
                if (!iconSelect) {
                    rightTextTwo.setText("全不选");
                } else {
                    ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_s);
                }
                scanViewModel.selectAll();
                onItemChecked(null, 0);
                // example.app.delta shows the batch hint on select-all until showBatchHint turns
                // its preference off.
                if (getPackageName().equals("example.app.delta")
                        && (Boolean) SPCommonUtil.get("all_select_hit_pic", Boolean.TRUE)) {
                    showBatchHint();
                }
            } else {
                if (!iconSelect) {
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
            // Codes 1, 2 and 3 ask the presenter to prepare export, delete or share on the adapter
            // data with the current free count.
            mPresenter.prepareOperation(imageAdapter.getData(), 1, freeNum);
            exportEventId = "引导弹框_照片查找列表_导出";
            ZldMobclickAgent.onEvent(this, "Um_Event_ClickExport", "Um_Key_ClickPosition",
                    "扫描页", "Um_Key_Type", "照片");
        } else if (id == R.id.ll_delete) {
            mPresenter.prepareOperation(imageAdapter.getData(), 2, freeNum);
            exportEventId = "引导弹框_照片查找列表_删除";
            ZldMobclickAgent.onEvent(this, "Um_Event_ClickDel", "Um_Key_ClickPosition",
                    "扫描页", "Um_Key_Type", "照片");
        } else if (id == R.id.ll_share) {
            mPresenter.prepareOperation(imageAdapter.getData(), 3, freeNum);
            exportEventId = "引导弹框_照片查找列表_分享";
            ZldMobclickAgent.onEvent(this, "Um_Event_ClickShare", "Um_Key_ClickPosition",
                    "扫描页", "Um_Key_Type", "照片");
        } else if (id == R.id.ll_source_filter) {
            // Filters need scanned images; with an empty view-model list only a toast shows.
            if (ListUtils.isNullOrEmpty(scanViewModel.getImageList())) {
                showToast("暂无数据");
                return;
            }
            if (getPackageName().equals("example.app.charlie")) {
                highlightFilter(sourceFilterText, sourceFilterIcon, sourceFilterLayout);
            }
            showSourceFilter();
        } else if (id == R.id.ll_time_filter) {
            if (ListUtils.isNullOrEmpty(scanViewModel.getImageList())) {
                showToast("暂无数据");
                return;
            }
            if (getPackageName().equals("example.app.charlie")) {
                highlightFilter(timeFilterText, timeFilterIcon, timeFilterLayout);
            }
            showTimeFilter();
        } else if (id == R.id.ll_size_filter) {
            if (ListUtils.isNullOrEmpty(scanViewModel.getImageList())) {
                showToast("暂无数据");
                return;
            }
            if (getPackageName().equals("example.app.charlie")) {
                highlightFilter(sizeFilterText, sizeFilterIcon, sizeFilterLayout);
            }
            showSizeFilter();
        } else if (id == R.id.ll_type_filter) {
            if (ListUtils.isNullOrEmpty(scanViewModel.getImageList())) {
                showToast("暂无数据");
                return;
            }
            showTypeFilter();
        } else if (id == R.id.iv_sort_filter) {
            if (ListUtils.isNullOrEmpty(scanViewModel.getImageList())) {
                showToast("暂无数据");
                return;
            }
            showSortFilter();
        } else if (id == R.id.tv_go_vip) {
            // Opens the VIP flow with the last action's guide key.
            LoginJump.jump(this, exportEventId);
        } else if (id == R.id.iv_hit_close) {
            hitLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageChanged(int num) {
        // Stores the count, then greys the export, share and delete controls at 0 or less, or
        // colors them and shows "(n)" when something is selected.
        selectedCount = num;
        if (num <= 0) {
            selectNumText.setText("");
            selectNumText.setVisibility(View.GONE);
            selectNumTextTwo.setVisibility(View.GONE);
            tvRecover.setTextColor(getResources().getColor(R.color.text_rec_n));
            recoverTextTwo.setTextColor(getResources().getColor(R.color.text_rec_n));
            recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            recoverLayoutTwo.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            bottomShareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
            shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            deleteText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            bottomDeleteIcon.setImageResource(R.mipmap.ic_filter_bottom_delete_unselect);
        } else {
            selectNumText.setVisibility(View.VISIBLE);
            selectNumTextTwo.setVisibility(View.VISIBLE);
            tvRecover.setTextColor(getResources().getColor(R.color.text_rec_s));
            recoverTextTwo.setTextColor(getResources().getColor(R.color.text_rec_s));
            selectNumText.setText("(" + num + ")");
            selectNumTextTwo.setText("(" + num + ")");
            recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            recoverLayoutTwo.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            shareText.setTextColor(getResources().getColor(R.color.text_gray_333333));
            bottomShareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_select);
            deleteText.setTextColor(getResources().getColor(R.color.text_gray_333333));
            bottomDeleteIcon.setImageResource(R.mipmap.ic_filter_bottom_delete_select);
        }
    }

    @Override
    public void showFilterLoading() {
        if (filterDialog == null) {
            View emptyView = LayoutInflater.from(this).inflate(R.layout.dialog_filter, null);
            filterDialog = new AlertDialog.Builder(this).setView(emptyView).create();
            // An empty ColorDrawable makes the dialog window background transparent around the
            // inflated layout.
            filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            // Not cancelable, so it stays until hideLoading dismisses it.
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

    private void showSortFilter() {
        if (sortFilterPopup == null) {
            sortFilterPopup = new FilteSortSelectDatepicker(this, sortFilters, new FilteSortSelectDatepicker.FilterSortListener() {

                @Override
                public void onSelect(FilterSelectBean filter, int position) {
                    // Maps sort choices to indexes -1 to 3; -1, the first choice, counts as no
                    // sort in the free-trial test.
                    switch (filter.getFilterId()) {
                        case 2023001:
                            sortIndex = -1;
                            break;
                        case 2023002:
                            sortIndex = 0;
                            break;
                        case 2023003:
                            sortIndex = 1;
                            break;
                        case 2023004:
                            sortIndex = 2;
                            break;
                        case 2023005:
                            sortIndex = 3;
                            break;
                        default:
                            break;
                    }
                    startScanWithFilters();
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
        // Anchored to the sort icon at bottom-right with a transparent background, unlike the
        // other popups, which anchor to the filter bar.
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

    private void showSourceFilter() {
        if (sourceFilterPopup == null) {
            sourceFilterPopup = new FilteOnlyOneSelectDatepicker(this, sourceFilters, new FilteOnlyOneSelectDatepicker.OnFilterSelectListener() {

                @Override
                public void onItemSelected(FilterSelectBean filter, int position) {
                    // The tab is highlighted first; the three reset ids remove the highlight and
                    // set sourceId back to 0.
                    setTextSelected(sourceFilterText, true);
                    switch (filter.getFilterId()) {
                        case 2021001:
                        case 2021011:
                        case 2021021:
                            setTextSelected(sourceFilterText, false);
                            sourceId = 0;
                            break;
                        // Several ids share a source code (1 and 2 appear more than once), so the
                        // presenter sees the same source for them.
                        case 2021002:
                            sourceId = 1;
                            break;
                        case 2021003:
                            sourceId = 4;
                            break;
                        case 2021004:
                            sourceId = 3;
                            break;
                        case 2021005:
                            sourceId = 2;
                            break;
                        case 2021012:
                            sourceId = 1;
                            break;
                        case 2021013:
                            sourceId = 10;
                            break;
                        case 2021014:
                            sourceId = 5;
                            break;
                        case 2021015:
                            sourceId = 2;
                            break;
                        case 2021022:
                            sourceId = 8;
                            break;
                        case 2021023:
                            sourceId = 11;
                            break;
                        case 2021024:
                            sourceId = 6;
                            break;
                        case 2021025:
                            sourceId = 7;
                            break;
                        case 2021026:
                            sourceId = 9;
                            break;
                        case 2021027:
                            sourceId = 2;
                            break;
                        case 2021028:
                            sourceId = 12;
                            break;
                        default:
                            break;
                    }
                    startScanWithFilters();
                    // The analytics label is read from the tab text after the selection has been
                    // handled.
                    ZldMobclickAgent.onEventOfNeesUserId(PhotoRecoverListNewActivity.this, "Um_Event_Screen", "Um_Key_SourceSelect", "照片_" + sourceFilterText.getText().toString());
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
            sourceFilterPopup.showPopupWindow(filterLayout);
        }
    }

    public void showSizeFilter() {
        if (sizeFilterPopup == null) {
            sizeFilterPopup = new FilteOnlyOneSelectDatepicker(this, sizeFilters, new FilteOnlyOneSelectDatepicker.OnFilterSelectListener() {

                @Override
                public void onItemSelected(FilterSelectBean filter, int position) {
                    // Size bounds are in bytes: 10 KiB is 10240, 100 KiB is 102400 and 1 MiB is
                    // 1,048,576; the first choice restores 0 and -1, the unfiltered values.
                    setTextSelected(sizeFilterText, true);
                    switch (filter.getFilterId()) {
                        case 2021061:
                            setTextSelected(sizeFilterText, false);
                            minSize = 0;
                            maxSize = -1;
                            break;
                        case 2021062:
                            minSize = 0;
                            maxSize = 10 * 1024L;
                            break;
                        case 2021063:
                            minSize = 10 * 1024L;
                            maxSize = 100 * 1024L;
                            break;
                        case 2021064:
                            minSize = 100 * 1024L;
                            maxSize = 1 * 1024 * 1024L;
                            break;
                        case 2021065:
                            minSize = 1 * 1024 * 1024L;
                            maxSize = -1;
                            break;
                        default:
                            break;
                    }
                    startScanWithFilters();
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
            sizeFilterPopup.showPopupWindow(filterLayout);
        }
    }

    private void startScanWithFilters() {
        // Passes the view model's full scanned list, not the adapter's filtered data, with every
        // filter field, so each run applies the whole current filter set.
        showLoading();
        mPresenter.startFilteredScan(scanViewModel.getImageList(), sortIndex, minTime, maxTime, minSize, maxSize, selectedType, needsRefresh, needsDefaultPath, sourceId, fileType, filterOptionOne, filterOptionTwo, filterOptionThree, filterOptionFour, filterOptionFive, filterOptionSix);
    }

    private void stopScanning() {
        // The observer is detached before stopping, so the stop produces no further UI updates
        // here.
        scanViewModel.getScanState().removeObserver(scanListener);
        scanViewModel.stopScan();
    }

    /**
     * Turns each ImageScan state from the view model into UI changes on this screen: progress
     * while scanning, results and dialogs at the end or on stop.
     */
    public class ScanStateListener implements Observer<ImageScan> {

        private void refreshAdapterDelayed(List<ImageInfo> data) {
            // Runs from a 200 ms delayed post in the CHANGE branch and applies the list captured
            // then.
            imageAdapter.updateData(data);
        }

        @Override
        public void onChanged(ImageScan imageScan) {

            // A new scan hides the filter UI, shows the scanning toolbar and resets the view model
            // before the grid shows its list.
            if (imageScan.getState() == ImageScan.ImageScanState.START_SCAN) {
                filterText.setVisibility(View.GONE);
                filterLayout.setVisibility(View.GONE);
                toolbarLayout.setVisibility(View.VISIBLE);
                toolbarTwoLayout.setVisibility(View.GONE);
                scanViewModel.resetScan();
                ViewAnimUtils.showView(collapsingToolbar);
                scanStatusText.setText("正在扫描中");
                if (getPackageName().equals("example.app.echo")) {
                    scanStatusText.setText("正在深度扫描照片...");
                }
                if (imageAdapter != null) {
                    imageAdapter.updateData(scanViewModel.getImageList());
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CHANGE) {
                List<ImageInfo> currentData = scanViewModel.getImageList();
                // Keeps the field pointing at the view model's current list.
                scannedImages = currentData;
                if (!ListUtils.isNullOrEmpty(currentData)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                if (imageAdapter != null) {
                    recyclerView.postDelayed(() -> refreshAdapterDelayed(currentData), 200);
                    picNumText.setText(currentData.size() + "");
                    picNumText2.setText(currentData.size() + "");
                    int progress = imageScan.getProgress();
                    if (totalCount != 0) {
                        // The percent is clamped to 1..99 while scanning, so 100 appears only at
                        // END_SCAN: with totalCount 400, progress 2 gives 0, shown as 1; 200 gives
                        // 50; 398 gives 99.
                        progress = 100 * progress / totalCount;
                        progress = progress == 0 ? 1 : progress;
                        progress = progress >= 100 ? 99 : progress;
                        progressText.setText(String.valueOf(progress));
                        progressText2.setText("已扫描到" + progress + "%");
                        if (getPackageName().equals("example.app.delta")) {
                            progressText2.setText("扫描进度" + progress + "%");
                        }
                        progressBar.setProgress(progress);
                    }
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.END_SCAN) {
                // Ends the view-model scan and shows the result layout, full progress, the result
                // dialog or ad, and the empty view when nothing was found.
                scanViewModel.stopScan();
                filterText.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                rightText.setVisibility(View.GONE);
                if (getPackageName().equals("example.app.delta")) {
                    rightTextTwo.setAlpha(1.0f);
                    rightTextTwo.setClickable(true);
                    findViewById(R.id.iv_all_select).setAlpha(1.0f);
                    findViewById(R.id.iv_all_select).setClickable(true);
                }
                toolbarTwoLayout.setVisibility(View.VISIBLE);
                toolbarLayout.setVisibility(View.GONE);
                scanStatusText.setText("扫描完成");
                rightText.setText("全选");
                rightTextTwo.setText("全选");
                scanFinished = true;
                progressText.setText(String.valueOf(100));
                progressText2.setText("已扫描到100%");
                if (getPackageName().equals("example.app.delta")) {
                    progressText2.setText("扫描进度100%");
                }
                progressBar.setProgress(100);
                dismissLoadingDialog();
                if (!TextUtils.isEmpty(title)) {
                    titleTextTwo.setText(title + "(" + imageAdapter.getData().size() + ")");
                }
                // The result dialog or ad event appears only when the view model says to; the ad
                // route replaces showScanComplete when ads apply.
                if (scanViewModel.shouldShowResult()) {
                    ViewAnimUtils.hideView(collapsingToolbar);
                    if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
                        int listSize = imageAdapter.getData().size();
                        RxBus.getDefault().post(new ShowScanResultAdEvent(15, scanDoneText + listSize + "张照片", PhotoRecoverListNewActivity.this, scanHintText));
                    } else {
                        showScanComplete();
                    }
                }
                stopScanAnimation();
                if (ListUtils.isNullOrEmpty(scanViewModel.getImageList())) {
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    hitLayout.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    // The free-trial banner returns only when images were found and the free
                    // conditions hold.
                    if (!SimplifyUtil.checkIsGoh() && freeNum > 0 && AdConfigUtil.isAdEnabled()) {
                        hitLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CHECK) {
                // Redraws every item so selection changes made in the view model are shown.
                if (imageAdapter != null) {
                    imageAdapter.notifyDataSetChanged();
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.STOP) {
                // Like END_SCAN but without setting progress to 100 or switching to the empty
                // view.
                filterText.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.VISIBLE);
                toolbarTwoLayout.setVisibility(View.VISIBLE);
                toolbarLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                rightText.setVisibility(View.GONE);
                if (getPackageName().equals("example.app.delta")) {
                    rightTextTwo.setAlpha(1.0f);
                    rightTextTwo.setClickable(true);
                    findViewById(R.id.iv_all_select).setAlpha(1.0f);
                    findViewById(R.id.iv_all_select).setClickable(true);
                }
                dismissLoadingDialog();
                stopScanAnimation();
                int listSize = imageAdapter.getData().size();
                if (!TextUtils.isEmpty(title)) {
                    titleTextTwo.setText(title + "(" + listSize + ")");
                }
                if (scanViewModel.shouldShowResult()) {
                    ViewAnimUtils.hideView(collapsingToolbar);
                    if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
                        RxBus.getDefault().post(new ShowScanResultAdEvent(15, scanDoneText + listSize + "张照片", PhotoRecoverListNewActivity.this, scanHintText));
                    } else {
                        showScanComplete();
                    }
                }
            }
        }

    }

    /**
     * Builds the extras that getBundleData reads; scanPaths must be a Serializable list such as
     * ArrayList, or the cast fails at runtime.
     */
    public static Bundle buildArguments(List<String> scanPaths, String title, int type, boolean statusDark, boolean showFrom, int fileType, int sourceType, int freeCount) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_FOR_PATHS, (Serializable) scanPaths);
        bundle.putString(KEY_TITLE, title);
        bundle.putInt(KEY_TYPE, type);
        bundle.putBoolean(KEY_FOR_DARK, statusDark);
        bundle.putBoolean(KEY_SHOW_FROM, showFrom);
        bundle.putInt(KEY_FILE_TYPE, fileType);
        bundle.putInt(KEY_SOURCE_TYPE, sourceType);
        bundle.putInt(KEY_FREE_NUM, freeCount);
        return bundle;
    }

    /**
     * Makes the boxes act as a single choice: the tapped box becomes unclickable so it cannot be
     * unchecked, and every other box is unchecked and made clickable again; the tapped box's own
     * checked state is not set here.
     */
    public void updateCheckBoxes(CheckBox checkedBox, List<CheckBox> allCheckBoxes) {
        for (CheckBox checkBox : allCheckBoxes) {
            if (checkBox == checkedBox) {
                checkedBox.setClickable(false);
            } else {
                checkBox.setChecked(false);
                checkBox.setClickable(true);
            }
        }
    }

    private void showAdFreeDialog(String msg) {
        // The dialog and listener are built once; the listener reads exportEventId when clicked,
        // so it follows the latest action.
        if (adFreeDialog == null) {
            adFreeDialog = new AdDialog2(this);
            adFreeDialog.setListener(new AdDialog2.AdDialogListener() {
                @Override
                public void onOpenVip() {
                    String adUrl = AdConfigUtil.getGuideUrl(exportEventId);
                    if (TextUtils.isEmpty(adUrl)) {
                        return;
                    }
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(adUrl));
                    startActivity(intent);
                }

                @Override
                public void onWatchAd() {
                    // For the two video ad types a loading dialog shows for 5 seconds; other types
                    // do nothing here.
                    String recover_ad_type_free = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                    if ("video_full".equals(recover_ad_type_free) || "video_incentive".equals(recover_ad_type_free)) {
                        showLoadingDialog();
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
            }, "recover_photo");
        }
        // Only the message changes on later calls.
        adFreeDialog.setContent(msg);
        adFreeDialog.show();
    }
}
