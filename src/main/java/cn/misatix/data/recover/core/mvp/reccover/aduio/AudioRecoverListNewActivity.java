/*
 * Runs the audio scan-and-recover list screen. FileScanViewModel does the scanning, and
 * ScanStateObserver turns each ImageScan state into progress, result-toolbar and empty-state
 * changes. Filtering, selection counting, export, delete, share and feedback go to
 * RecoverFilePresenter, which reports back through the FileSelectView callbacks implemented here.
 * Filter choices live in shared fields that every popup sets before calling queryFiles, and
 * resetScanUi restores them before each new scan. Texts, layouts and dialogs vary with the running
 * package name, and ad, VIP and free-quota checks decide whether an action reaches its confirm
 * dialog directly or passes through an ad or VIP prompt first.
 */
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
import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.storage.AppPaths;
import constant.FileSuffixes;

import app.dialog2.AdDialog;
import app.dialog2.AdDialog2;
import app.dialog2.ConfirmDialog;
import app.dialog2.ConfirmDialog2;
import app.dialog2.ConfirmDialog3;
import dialog.DeleteConfirmDialog;
import app.dialog2.GoAppStoreDialog;
import app.dialog2.PraiseDialog;

import tools.ViewAnimUtils;
import app.file.FileOpenUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.listener.OnViewClickListener;


import file.preview.FileSelectContract;
import file.preview.RecoverFilePresenter;

import razerdp.basepopup.BasePopupWindow;

import cn.tortavan.phone.recovery.R;

import helper.ScanListHelper;

import app.recover.scan.EventStatisticsUtils;
import statistics.ScanFilterUtils;

import util.AppLinkUtil;
import app.utils.StatusBarUtil;
import app.util.ToastUtil;

import viewmodel.FileScanViewModel;

import app.ad.AdConfigUtil;
import config.LoginJump;

import recoverdialog.ExitVipDialog;
import popup.FilterDialog;
import app.dialog.AudioPlayerDialog;

/**
 * Serves as the presenter's view, as the adapter's CleanCallback for row checks, and as the single
 * click listener for every control wired in bindViews; onClick tells the controls apart by view
 * id.
 */
public class AudioRecoverListNewActivity extends BaseActivity<RecoverFilePresenter> implements FileSelectContract.FileSelectView, CleanCallback, View.OnClickListener {
    public LinearLayout recoverLayout;
    public ProgressBar scanProgressBar;
    public TextView recoverText;
    public ImageView scrollbarView;
    public TextView selectNumText;
    public TextView sourceFilterText;
    public TextView rescanText;
    public TextView sizeFilterText;
    public TextView timeFilterText;
    public TextView typeFilterText;
    public ImageView searchIcon;
    public ImageView bottomShareIcon;
    public ImageView bottomDeleteIcon;
    public LinearLayout deleteLayout;
    public LinearLayout sourceFilterLayout;
    public LinearLayout timeFilterLayout;
    public LinearLayout sizeFilterLayout;
    public LinearLayout bottomLayout;
    public String childFileType;
    public PraiseDialog ratingDialog;
    public GoAppStoreDialog promptDialog;
    public FeedbackDialog feedbackDialog;
    public ScanListHelper scanController;
    public Dialog filterDialog;
    public LinearLayout hitLayout;
    public ConfirmDialog exportDialog;
    public TextView freeNumHitTv;
    public TextView goVipTv;
    public ConfirmDialog2 adDialog;
    /**
     * Number of leading rows that may be exported free. It comes from the bundle and is pushed to
     * the adapter; resetFreeNum sets it to 0, and updateFreeHint forces 0 when checkIsGoh is true.
     */
    public int freeNum;
    public AdDialog adRewardDialog;
    public ConfirmDialog exitDialog;
    public FilterDialog scanResultDialog;
    public ExitVipDialog backDialog;
    public ConfirmDialog rescanDialog;
    public AudioPlayerDialog audioPlayer;
    public ConfirmDialog3 allSelectHintDialog;
    public TextView shareText;
    public AdDialog2 freeAdDialog;
    public TextView filterText;
    public FilteOnlyOneSelectDatepicker sourceFilterPopup;
    public RelativeLayout toolbarTwoLayout;
    public FilteOnlyOneSelectDatepicker sizeFilterPopup;
    public FrameLayout dataFrame;
    public FilteOnlyOneSelectDatepicker typeFilterPopup;
    public LinearLayout filterLayout;
    public FilteSortSelectDatepicker sortFilterPopup;
    public ImageView sourceFilterIcon;
    public FilteTimeSelectPopNewWindow timeFilterPopup;
    public ImageView timeFilterIcon;
    public int sourceType;
    public ImageView sizeFilterIcon;
    public ImageView typeFilterIcon;
    public ImageView sortFilterIcon;
    public LinearLayout rescanLayout;
    public boolean darkStatusBar;
    public AppBarLayout appBarLayout;
    public boolean showFrom;
    public CollapsingToolbarLayout collapsingToolbar;
    public LottieAnimationView scanAnimView;
    public LottieAnimationView finishAnimView;
    /**
     * Last count passed to showFileType. showDeleteConfirm builds its question from this value,
     * not from the size of the list it is given.
     */
    public int selectedCount;
    public TextView scanStatusText;
    public TextView progressText;
    public RelativeLayout toolbarLayout;
    public LinearLayout topBottomLayout;
    public LinearLayout recoverLayout2;
    public RecyclerView recyclerView;
    /**
     * Raw screen Y of the previous scrollbar touch event, so each ACTION_MOVE only handles the
     * distance moved since the last event.
     */
    public float dragStartY;
    public ImageView navBackIcon;
    public TextView titleText;
    public TextView progressText2;
    public TextView picNumText;
    public FileScanViewModel scanViewModel;
    public TextView titleTwoText;
    public LinearLayout emptyLayout;
    public ViewModelProvider viewModelProvider;
    public TextView rightText;
    public TextView recoverText2;
    public FileSelectAdapter fileAdapter;
    public TextView rightTwoText;
    public TextView deleteText;
    public TextView picNumText1;
    public TextView selectNumText2;
    /**
     * Starts at 1 here. When a bundle is present but lacks key_type, getBundleData falls back to
     * 0, and 0 switches actionName to the recover wording.
     */
    public int recoverType = 1;
    /**
     * Passed to ScanFilterUtils.initFilterData to build the option lists, and to applySourceFilter
     * with every query.
     */
    public int fileType = 3;
    public String actionName = "导出";
    /**
     * Roots handed to the view model before each scan; showRefreshing replaces a null or empty
     * list with the external storage root.
     */
    public List<String> scanPaths = new ArrayList<>();
    public String title = null;
    /**
     * Records which side of the collapse threshold the app bar is on, so the offset listener
     * toggles topBottomLayout only when the threshold is crossed and not on every offset event.
     */
    public boolean toolbarCollapsed = false;
    /**
     * Denominator for scan percentages, set by showPageIndex. While it is 0 the CHANGE branch
     * leaves every progress view untouched, which also avoids dividing by zero.
     */
    public int totalCount = 0;
    /**
     * False while a scan runs; tv_right then acts as a stop button. END_SCAN and the delayed stop
     * path set it to true, and from then on tv_right toggles select-all.
     */
    public boolean scanFinished = false;
    /**
     * Select-all toggle state. Taps, showImages, export results, END_SCAN and new filtered lists
     * all flip or reset it, so the labels and this flag have to be changed together.
     */
    public boolean allSelected = false;
    /**
     * Registered with observeForever in initScanViewModel, so it is not bound to the activity
     * lifecycle; observeAndStartScan removes it.
     */
    public Observer<ImageScan> scanObserver = new ScanStateObserver();
    /**
     * The adapter is bound to this list first. Each CHANGE state then replaces it with the view
     * model's current list, and search is opened with whatever list it holds at that moment.
     */
    public List<FileSelectBean> fileList = new ArrayList<>();
    /**
     * Option lists for the five filter popups. ScanFilterUtils.initFilterData fills them at start
     * and again on rescan, and the popups keep a reference to them when first built.
     */
    public List<FilterSelectBean> sourceFilterList = new ArrayList<>();
    public List<FilterSelectBean> timeFilterList = new ArrayList<>();
    public List<FilterSelectBean> sizeFilterList = new ArrayList<>();
    public List<FilterSelectBean> typeFilterList = new ArrayList<>();
    public List<FilterSelectBean> sortFilterList = new ArrayList<>();
    /**
     * 最小时间 (单位 ms)
     */
    public long minTime = 0L;
    /**
     * 最大时间 (单位 ms)
     */
    public long maxTime = System.currentTimeMillis();
    /**
     * 最小大小 (单位 B)
     */
    public long minSize = 0L;
    /**
     * 最大大小 (单位 B)，-1 为不限
     */
    public long maxSize = -1L;
    /**
     * 来源
     */
    public int sourceFilter = 0;
    /**
     * Passed to applySourceFilter. showRefreshing sets it to false.
     */
    public boolean defaultQuery = true;
    /**
     * 排序
     */
    public int sortType = -1;
    public boolean needReload = true;
    /**
     * 筛选  音频类型
     */
    public String audioType = "全部";
    /**
     * Prefix of the scan summary title; the file count and the audio unit are appended to it. One
     * package replaces it in bindViews.
     */
    public String scanDoneText = "扫描完成，共扫描到";
    /**
     * Body text of the scan summary dialog and of the scan-result ad event. bindViews replaces it
     * per package.
     */
    public String scanTipText = "如果您的音频较多，可点击右上角【筛选】按钮查找。";
    /**
     * Guide key passed to AdConfigUtil.getGuideUrl, ConfirmDialog2 and LoginJump. onClick switches
     * it between the export, delete and share variants after each bottom-bar tap.
     */
    public String vipSource = "引导弹框_音频频查找列表_导出";
    public String exitTip = "退出后再次进入需重新扫描，确认退出吗？";
    /**
     * True only while the time filter is on its all preset. showRenamedFiles uses it, together
     * with the other filter defaults, to decide whether the free-count hint still applies.
     */
    public boolean timeFilterAll = true;

    /**
     * Packs the keys that getBundleData reads back. key_for_dark and key_show_from are not
     * written, so intents built from these arguments get false and true for them. listPath is cast
     * to Serializable, so the caller must pass a serializable list such as ArrayList.
     */
    public static Bundle createArguments(List<String> listPath, String title, int type, int fileType, int sourceType,
            String childFileType, int freeNums) {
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

    private void showStopScanText() {
        // Posted 200 ms after resetScanUi, so the stop label replaces whatever text the right
        // button held at the end of the previous scan.
        rightText.setText("停止扫描");
    }

    private void fixToolbarHeight() {
        // Run through collapsingToolbar.post, so the toolbar has been laid out and getHeight
        // returns its measured height rather than 0.
        ViewAnimUtils.adjustHeight(collapsingToolbar.getHeight());
    }

    private void onFeedbackSubmit(String content, String contact) {
        // Empty content keeps the dialog open and only shows a toast. Otherwise the dialog closes
        // and the presenter receives contact first and content second, the reverse of the
        // listener's order.
        if (TextUtils.isEmpty(content)) {
            showToast("反馈内容不能为空");
            return;
        }
        feedbackDialog.dismiss();
        mPresenter.feedBackAdd(contact, content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_list;
    }

    @Override
    public void inject() {
        // Creates the presenter only when none exists, so repeated calls keep the same instance
        // and any state it holds.
        if (mPresenter == null) {
            mPresenter = new RecoverFilePresenter();
        }
    }

    @Override
    public void initEventAndData() {
        // Filter lists are filled before any popup can be built; views are bound before the helper
        // and the view model use them, and initScanViewModel may start a scan immediately, which
        // writes to the views bound here.
        ScanFilterUtils.initFilterData(fileType, sourceFilterList, timeFilterList, sizeFilterList, typeFilterList, sortFilterList);
        bindViews();
        // The search recounts a changed selection through the screen's presenter.
        scanController = new ScanListHelper(1, recoverType, this, (RecoverFilePresenter) mPresenter);
        initScanViewModel();
        // The ad preload event is posted only when checkIsGoh is false; the same guard appears
        // before every ad event in this class.
        if (!SimplifyUtil.checkIsGoh()) {
            RxBus.getDefault().post(new PreLoadAdEvent(this));
        }
    }

    @Override
    public void initToolbar() {
        // The scan-result ad is prepared only when GOH and check mode are both off and
        // recover-complete ads are enabled. The bundle is read before changStatusDark because
        // darkStatusBar comes from it.
        if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
            RxBus.getDefault().post(new InitScanResultAdEvent(15, this));
        }
        StatusBarUtil.setTransparent(this);
        getBundleData();
        changStatusDark(darkStatusBar);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new extras, which getBundleData and later
        // updateFreeHint read. A running scan is not restarted and views are not bound again here.
        setIntent(intent);
        getBundleData();
    }

    private void bindViews() {
        // Looks up and wires every view, builds the rating, store and feedback dialogs and the
        // adapter, and applies package-specific texts. It reads title, freeNum and actionName, so
        // their bundle values only appear if getBundleData has already run.
        collapsingToolbar = findViewById(R.id.collapsingtoolbarLayout);
        collapsingToolbar.post(this::fixToolbarHeight);
        appBarLayout = findViewById(R.id.app_bar_layout);
        toolbarLayout = findViewById(R.id.rl_toolbar);
        navBackIcon = findViewById(R.id.iv_navback);
        titleText = findViewById(R.id.tv_title);
        titleTwoText = findViewById(R.id.tv_title_two);
        rightText = findViewById(R.id.tv_right);
        rightTwoText = findViewById(R.id.tv_right_two);
        topBottomLayout = findViewById(R.id.ll_top_bottom);
        recoverLayout = findViewById(R.id.ll_recover);
        recoverText = findViewById(R.id.tv_recover);
        scrollbarView = findViewById(R.id.scrollbar);
        scanAnimView = findViewById(R.id.lottieAnimationView);
        finishAnimView = findViewById(R.id.lottieAnimationView2);
        emptyLayout = findViewById(R.id.ll_container_empty);
        emptyLayout.setOnClickListener(this);
        scanStatusText = findViewById(R.id.tv_scan_status);
        progressText = findViewById(R.id.tv_progress);
        selectNumText = findViewById(R.id.tv_selec_num);
        picNumText = findViewById(R.id.tv_picNum);
        rescanText = findViewById(R.id.tv_rescan);
        picNumText1 = findViewById(R.id.tv_picNum1);
        recoverLayout2 = findViewById(R.id.ll_recover2);
        recoverText2 = findViewById(R.id.tv_recover2);
        deleteText = findViewById(R.id.tv_delete);
        searchIcon = findViewById(R.id.iv_search);
        progressText2 = findViewById(R.id.tv_progress2);
        selectNumText2 = findViewById(R.id.tv_selec_num2);
        scanProgressBar = findViewById(R.id.progress);
        deleteText.setOnClickListener(this);
        searchIcon.setOnClickListener(this);

        sourceFilterText = findViewById(R.id.tv_sourse_filter);
        sizeFilterText = findViewById(R.id.tv_size_filter);
        timeFilterText = findViewById(R.id.tv_time_filter);
        typeFilterText = findViewById(R.id.tv_type_filter);
        filterLayout = findViewById(R.id.ll_new_filter);
        toolbarTwoLayout = findViewById(R.id.rl_toolbar_two);
        toolbarTwoLayout.setOnClickListener(this);
        dataFrame = findViewById(R.id.frameLayout_data);
        dataFrame.setOnClickListener(this);

        // 筛选
        sourceFilterIcon = findViewById(R.id.iv_source_filter);
        rescanLayout = findViewById(R.id.ll_rescan);
        timeFilterIcon = findViewById(R.id.iv_time_filter);
        sizeFilterIcon = findViewById(R.id.iv_size_filter);
        typeFilterIcon = findViewById(R.id.iv_type_filter);
        sortFilterIcon = findViewById(R.id.iv_sort_filter);
        bottomShareIcon = findViewById(R.id.iv_bottom_share);
        shareText = findViewById(R.id.tv_share);
        // Share and delete start grey, the same look showFileType(0) gives when nothing is
        // selected.
        shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        deleteText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        bottomDeleteIcon = findViewById(R.id.iv_bottom_delete);
        filterText = findViewById(R.id.tv_filter);
        deleteLayout = findViewById(R.id.ll_delete);
        sourceFilterLayout = findViewById(R.id.ll_source_filter);
        timeFilterLayout = findViewById(R.id.ll_time_filter);
        sizeFilterLayout = findViewById(R.id.ll_size_filter);
        bottomLayout = findViewById(R.id.ll_bottom);

        titleText.setOnClickListener(this);
        titleTwoText.setOnClickListener(this);
        rescanLayout.setOnClickListener(this);
        sortFilterIcon.setOnClickListener(this);
        findViewById(R.id.ll_source_filter).setOnClickListener(this);
        findViewById(R.id.ll_time_filter).setOnClickListener(this);
        findViewById(R.id.ll_size_filter).setOnClickListener(this);
        findViewById(R.id.ll_type_filter).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.ll_delete).setOnClickListener(this);
        findViewById(R.id.iv_all_select).setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_unit)).setText("个");
        ((TextView) findViewById(R.id.tv_unit1)).setText("个");

        // The bar shows percentages, so its range is 0 to 100 and it matches the values the CHANGE
        // and END_SCAN branches set.
        scanProgressBar.setMax(100);

        recyclerView = findViewById(R.id.recycler_view);
        // A null or empty title leaves the layout's own text in both title views.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTwoText.setText(title);
        }
        ratingDialog = new PraiseDialog(this);
        // Rating 0 only shows a toast and keeps the dialog open. Ratings above 0 up to 4 switch to
        // the feedback dialog, and any other value opens the store prompt. promptDialog and
        // feedbackDialog are created further down, which works because the listener runs only
        // after a user rating.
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
                    promptDialog.show();
                }
            }

            @Override
            public void cancel() {

            }
        });
        promptDialog = new GoAppStoreDialog(this);
        promptDialog.setOnDialogClickListener(new GoAppStoreDialog.GoAppStoreListener() {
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
        feedbackDialog.setOnDialogClickListener((content, contact) -> onFeedbackSubmit(content, contact));
        recoverText.setText("立即" + actionName);
        recoverText2.setText("立即" + actionName);
        fileAdapter = new FileSelectAdapter();
        fileAdapter.setCallback(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // One package shows a 4-column grid. GridLayoutManager extends LinearLayoutManager, so the
        // cast in scrollByDrag still holds.
        if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        }
        recyclerView.setAdapter(fileAdapter);
        // The adapter starts on the same list instance as fileList. The first CHANGE state
        // replaces the field, not the list the adapter holds.
        fileAdapter.setNewData(fileList);
        fileAdapter.setFreeNum(freeNum);
        fileAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a row while any filter popup is open only closes the popups and does
                // not play anything.
                if (isAnyPopupShowing()) {
                    dismissFilterPopups();
                    return;
                }

                FileSelectBean bean = (FileSelectBean) adapter.getItem(position);
                if (bean == null) {
                    return;
                }

                // AMR 文件位于加密目录时不可播放
                List<String> encryptDirList = new ArrayList<>(Arrays.asList(AppPaths.ENCRYPTED_PATHS));
                boolean isDir = false;
                for (String path : encryptDirList) {
                    if (bean.getFile().getAbsolutePath().contains(path)) {
                        isDir = true;
                    }
                }
                // The extension is upper-cased, so amr and AMR both match. Only AMR files in those
                // paths are blocked; any other file, encrypted path or not, goes to playAudioFile.
                if (FileUtils.getFileExtension(bean.getFile().getAbsolutePath()).toUpperCase().equals("AMR") && isDir) {
                    ToastUtil.show("该音频已加密，不能播放");
                } else {
                    playAudioFile(bean.getFile());
                }
            }
        });
        findViewById(R.id.iv_navback_two).setOnClickListener(this);
        navBackIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rightTwoText.setOnClickListener(this);
        rescanText.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is expanded and negative while it collapses.
                // With a scroll range of 300, the bottom bar appears once the absolute offset
                // exceeds 290 and hides once it drops below 290; at exactly 290 nothing changes.
                // For one package the toolbar alpha follows offset divided by range, so -150 gives
                // 0.5.
                float a = Math.abs(verticalOffset * 1.0f);
                if (AppUtils.getAppPackageName().equals("cn.yunzhimi.topspeed.recovery")) {
                    toolbarLayout.setBackgroundColor(ColorUtils.changeAlpha(
                            getResources().getColor(R.color.bg_scan_navbar), a / appBarLayout.getTotalScrollRange()));
                }
                if (!toolbarCollapsed) {
                    if (a > (appBarLayout.getTotalScrollRange() - 10)) {
                        toolbarCollapsed = true;
                        topBottomLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (a < (appBarLayout.getTotalScrollRange() - 10)) {
                        toolbarCollapsed = false;
                        topBottomLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        // setOnClickListener on the next lines makes a view clickable again, so both recover
        // layouts still react to taps after these calls.
        recoverLayout2.setClickable(false);
        recoverLayout.setClickable(false);
        recoverLayout.setOnClickListener(this);
        recoverLayout2.setOnClickListener(this);
        findViewById(R.id.tv_filter).setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each list scroll moves the thumb so the custom scrollbar matches the list
                // position.
                syncScrollbar();
            }
        });
        scrollbarView.setOnTouchListener(this::onScrollbarTouch);
        hitLayout = findViewById(R.id.ll_hit);
        freeNumHitTv = findViewById(R.id.tv_free_num_hit);
        goVipTv = findViewById(R.id.tv_go_vip);
        goVipTv.setOnClickListener(this);
        findViewById(R.id.iv_hit_close).setOnClickListener(this);
        // The free-count hint appears only when GOH is off, freeNum is positive and ads are
        // enabled. One package swaps the trial wording for export wording; the count comes from
        // freeNum in both texts.
        if (SimplifyUtil.checkIsGoh() || freeNum <= 0 || !AdConfigUtil.isAdEnabled()) {
            hitLayout.setVisibility(View.GONE);
        } else {
            hitLayout.setVisibility(View.VISIBLE);
            freeNumHitTv.setText("可免费试用列表中的前" + freeNum + "个，");

            if (getPackageName().equals("cn.tortavan.phone.recovery")) {
                freeNumHitTv.setText("可免费导出列表中的前" + freeNum + "个，");
            }
        }
        // The looping scan animation starts here, before any scan state arrives.
        playScanAnimation();
        // Per-package replacements for the summary title prefix, the tip and the exit question.
        // They are read later by the summary dialog, the scan-result ad event and the exit dialog.
        switch (getPackageName()) {
            case "cn.yunxiaozhi.photo.recovery.restore.diskdigger":
                scanTipText = "文件太多不好找？试试筛选功能";
                exitTip = "退出后下次进入需重新扫描， 会产生新的排序，确认退出吗？";
                break;
            case "cn.yunzhimi.topspeed.recovery":
                scanTipText = "能为您扫描出来的，就代表能为您找回的文件，一切以扫描结果为准";
                break;
            case "com.zlj.picture.recover.restore.master":
                scanDoneText = "已成功扫描出";
                break;
            default:
                break;
        }
        if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
            scanTipText = "如果您的音频较多，可点击右上角【过滤】按钮查找.";
            // For one package the collapsing toolbar gets an empty click listener, which makes it
            // clickable so taps on it stop there.
            findViewById(R.id.collapsingtoolbarLayout).setOnClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View v) {

                }
            });
        }
        // Check mode hides the whole delete entry; the other bottom-bar actions stay.
        if (SimplifyUtil.checkMode()) {
            deleteLayout.setVisibility(View.GONE);
        } else {
            deleteLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void getBundleData() {
        // Without extras nothing changes and the field initializers stay in force. Missing keys
        // fall back to the defaults given here. Once actionName has switched to the recover
        // wording it is not switched back by a later intent with another type.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            scanPaths = (List<String>) bundle.getSerializable("key_for_paths");
            title = bundle.getString("key_title");
            recoverType = bundle.getInt("key_type", 0);
            fileType = bundle.getInt("key_file_type", 3);
            darkStatusBar = bundle.getBoolean("key_for_dark", false);
            showFrom = bundle.getBoolean("key_show_from", true);
            sourceType = bundle.getInt("key_source_type", 2);
            childFileType = bundle.getString("key_child_type", "clear_all");
            freeNum = bundle.getInt("key_free_num", 0);
            if (recoverType == 0) {
                actionName = "恢复";
            }
        }
    }

    // 初始化扫描器 viewmodel
    public final void initScanViewModel() {
        // The factory gets the application instance from AppContext, not this activity.
        viewModelProvider = ViewModelProviders.of(this,
                new FileScanViewModel.FileScanViewModelFactory(AppContext.getInstance()));
        scanViewModel = viewModelProvider.get(FileScanViewModel.class);
        // observeForever delivers states even while the activity is stopped. The observer is
        // removed only in observeAndStartScan, which both exit paths call.
        scanViewModel.getScanState().observeForever(scanObserver);
        scanViewModel.init();
        scanViewModel.setScanType("audio", childFileType);
        List<String> paths = new ArrayList<>();
        // When the configured format equals the all label, which is also audioType's default,
        // every suffix in FileSuffixes.AUDIO_SUFFIXES is scanned; otherwise only that single
        // format, lower-cased, is scanned.
        if (SimplifySetConfigUtil.getScanerVideoForamt().equals("全部")) {
            paths.addAll(ArrayUtils.asList(FileSuffixes.AUDIO_SUFFIXES));
        } else {
            paths.add(SimplifySetConfigUtil.getScanerVideoForamt().toLowerCase());
        }
        scanViewModel.setFormats(paths);

        // With storage permission the scan starts now. Without it only the presenter's
        // refreshFiles is called, and no scan is started here.
        if (FileOpenUtils.hasStoragePermission()) {
            showRefreshing();
        } else {
            mPresenter.refreshFiles();
        }
    }

    @Override
    public void showRefreshing() {
        // Both branches clear defaultQuery, so every query after a scan start passes false. A null
        // or empty list becomes a single entry, the external storage root. The paths go to the
        // presenter first, then the UI is reset, and the scan restarts from a cleared screen.
        if (ListUtils.isNullOrEmpty(scanPaths)) {
            defaultQuery = false;
            scanPaths = new ArrayList<>();
            scanPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        } else {
            defaultQuery = false;
        }
        mPresenter.shareFiles(scanPaths);

        resetScanUi();
        restartScanWithPaths();
    }

    /**
     * 重置扫描界面状态
     */
    public final void resetScanUi() {
        // Puts every filter field back to its initial value and nulls all five popups, so each is
        // rebuilt on its next open with the current option list. timeFilterAll and the tab text
        // colours are left as they are.
        progressText.setText("0");
        progressText2.setText("已扫描到0%");
        scanProgressBar.setProgress(0);
        sourceFilter = 0;
        minTime = 0L;
        maxTime = System.currentTimeMillis();
        minSize = 0L;
        maxSize = -1L;
        sortType = -1;
        audioType = "全部";
        sourceFilterPopup = null;
        sizeFilterPopup = null;
        typeFilterPopup = null;
        timeFilterPopup = null;
        sortFilterPopup = null;

        scanFinished = false;
        // The stop label appears after 200 ms; until then the right button keeps its previous
        // text.
        rightText.postDelayed(this::showStopScanText, 200L);
        scanStatusText.setText("正在扫描中");
        if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
            scanStatusText.setText("正在深度扫描音频...");
        }
        // Clearing the view model's data and selection here means results of the previous scan do
        // not carry their checked state into the new one.
        scanViewModel.clearData();
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        filterText.setVisibility(View.GONE);
        searchIcon.setVisibility(View.GONE);
        filterLayout.setVisibility(View.GONE);
        toolbarTwoLayout.setVisibility(View.GONE);
        toolbarLayout.setVisibility(View.VISIBLE);
        collapsingToolbar.setVisibility(View.VISIBLE);
        ViewAnimUtils.showView(collapsingToolbar);
        recoverText.setText("立即" + actionName);
        recoverText2.setText("立即" + actionName);
        selectNumText.setText("");
        selectNumText.setVisibility(View.GONE);
        selectNumText2.setVisibility(View.GONE);
        // showFileType(0) greys export, share and delete and tells the scan helper the selection
        // count is 0.
        showFileType(0);
        scanViewModel.unselectAll();

        if (fileAdapter != null) {
            // The adapter's own selection count is reset too, because the view model and the
            // adapter each keep a count.
            fileAdapter.setSelectNum(0);
        }

        if (scanResultDialog != null) {
            scanResultDialog.dismiss();
        }
        if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            bottomLayout.setVisibility(View.GONE);
        }

        // One package disables select-all while scanning; only END_SCAN and STOP restore the full
        // alpha and the clickability.
        if (getPackageName().equals("cn.tortavan.phone.recovery")) {
            rightTwoText.setAlpha(0.4f);
            rightTwoText.setClickable(false);
            findViewById(R.id.iv_all_select).setAlpha(0.4f);
            findViewById(R.id.iv_all_select).setClickable(false);
        }

        markReloadPending();
    }

    /**
     * 取消观察并停止扫描
     */
    public final void observeAndStartScan() {
        // The observer is removed before stopScan, so states emitted after this point no longer
        // reach ScanStateObserver on a screen that is about to finish.
        scanViewModel.getScanState().removeObserver(scanObserver);
        scanViewModel.stopScan();
    }

    /**
     * 标记需要重新加载
     */
    public final void markReloadPending() {
        needReload = true;
    }

    /**
     * 扫描状态观察者
     */
    public class ScanStateObserver implements Observer<ImageScan> {

        private void updateAdapter(List<FileSelectBean> fileSelectBeans) {
            // Runs from a 200 ms post in the CHANGE branch, so the adapter gets the list captured
            // when that state arrived.
            fileAdapter.updateData(fileSelectBeans);
        }

        @Override
        public void onChanged(ImageScan result) {
            // Dispatches on the scan state. ADD_DATA and CLICK are ignored, CHECK only redraws the
            // rows, and START_SCAN, CHANGE, END_SCAN and STOP drive the layout.
            if (result.getState() == ImageScan.ImageScanState.START_SCAN) {
                filterText.setVisibility(View.GONE);
                searchIcon.setVisibility(View.GONE);
                filterLayout.setVisibility(View.GONE);
                toolbarTwoLayout.setVisibility(View.GONE);
                toolbarLayout.setVisibility(View.VISIBLE);
                collapsingToolbar.setVisibility(View.VISIBLE);
                ViewAnimUtils.showView(collapsingToolbar);
                // START_SCAN clears the view model's data, then pushes the emptied list so the
                // adapter drops any old rows.
                scanViewModel.clearData();
                scanStatusText.setText("正在扫描中");
                if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
                    scanStatusText.setText("正在深度扫描音频...");
                }
                if (fileAdapter != null) {
                    fileAdapter.updateData(scanViewModel.getFileList());
                }
            } else if (result.getState() == ImageScan.ImageScanState.CHANGE) {
                List<FileSelectBean> fileScans = scanViewModel.getFileList();
                // The field follows the newest list so that search, opened from onClick, sees the
                // latest results.
                fileList = fileScans;
                // An empty list during scanning does not switch to the empty layout; only END_SCAN
                // and later list updates do that.
                if (!ListUtils.isNullOrEmpty(fileScans)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                if (fileAdapter != null) {
                    recyclerView.postDelayed(() -> updateAdapter(fileScans), 200L);

                    picNumText.setText("" + fileScans.size());
                    picNumText1.setText("" + fileScans.size());
                    // Percent is progress × 100 / totalCount, clamped to 1..99 so that only
                    // END_SCAN shows 100. Example: 37 of 200 gives 18; 1 of 500 gives 0, shown as
                    // 1; 210 of 200 gives 105, shown as 99. The int product overflows only when
                    // progress passes about 21 million.
                    int currentSize = result.getProgress();
                    if (totalCount != 0) {
                        int percent = currentSize * 100 / totalCount;
                        if (percent == 0) {
                            percent = 1;
                        }
                        if (percent >= 100) {
                            percent = 99;
                        }

                        progressText.setText(String.valueOf(percent));
                        progressText2.setText("已扫描到" + percent + "%");
                        scanProgressBar.setProgress(percent);
                    }
                }
            } else if (result.getState() == ImageScan.ImageScanState.ADD_DATA) {
                // 无需处理
            } else if (result.getState() == ImageScan.ImageScanState.END_SCAN) {
                // The view model is also told to stop. The result toolbar and filter bar replace
                // the scan toolbar, scanFinished becomes true, both select labels return to
                // select-all with allSelected false, and progress is forced to 100.
                scanViewModel.stopScan();
                filterText.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.VISIBLE);
                toolbarTwoLayout.setVisibility(View.VISIBLE);
                toolbarLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                if (getPackageName().equals("cn.tortavan.phone.recovery")) {
                    rightTwoText.setAlpha(1f);
                    rightTwoText.setClickable(true);
                    findViewById(R.id.iv_all_select).setAlpha(1f);
                    findViewById(R.id.iv_all_select).setClickable(true);
                }

                scanStatusText.setText("扫描完成");
                rightText.setText("全选");
                rightTwoText.setText("全选");
                scanFinished = true;
                allSelected = false;

                progressText.setText(String.valueOf(100));
                progressText2.setText("已扫描到100%");
                scanProgressBar.setProgress(100);

                // The count in the title comes from the adapter's data, the same source the
                // summary dialog reads.
                int num = fileAdapter.getData().size();
                if (!TextUtils.isEmpty(title)) {
                    titleTwoText.setText(title + "(" + num + ")");
                }
                // When the view model allows a result display, the collapsing header hides. If ads
                // apply, an ad event carrying the same summary title and tip is posted; otherwise
                // the local summary dialog opens.
                if (scanViewModel.shouldShowResult()) {
                    ViewAnimUtils.hideView(collapsingToolbar);
                    if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
                        RxBus.getDefault().post(new ShowScanResultAdEvent(15, scanDoneText + num + "个音频",
                                AudioRecoverListNewActivity.this, scanTipText));
                    } else {
                        showScanSummaryDialog();
                    }
                }
                stopScanAnimation();
                // No results show the empty layout and hide the free hint. With results, the hint
                // shows again only under the same three conditions bindViews uses.
                if (ListUtils.isNullOrEmpty(scanViewModel.getFileList())) {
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
            } else if (result.getState() == ImageScan.ImageScanState.CHECK) {
                if (fileAdapter != null) {
                    fileAdapter.notifyDataSetChanged();
                }
            } else if (result.getState() == ImageScan.ImageScanState.CLICK) {
                // 无需处理
            } else if (result.getState() == ImageScan.ImageScanState.STOP) {
                // Uses the same result layout as END_SCAN, but scanFinished, the status text,
                // progress and the select labels are not changed here. The stop path in onClick
                // sets those after its own delay.
                filterText.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.VISIBLE);
                toolbarTwoLayout.setVisibility(View.VISIBLE);
                toolbarLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                if (getPackageName().equals("cn.tortavan.phone.recovery")) {
                    rightTwoText.setAlpha(1f);
                    rightTwoText.setClickable(true);
                    findViewById(R.id.iv_all_select).setAlpha(1f);
                    findViewById(R.id.iv_all_select).setClickable(true);
                }

                int num = fileAdapter.getData().size();
                if (!TextUtils.isEmpty(title)) {
                    titleTwoText.setText(title + "(" + num + ")");
                }
                stopScanAnimation();
                if (scanViewModel.shouldShowResult()) {
                    ViewAnimUtils.hideView(collapsingToolbar);
                    if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
                        RxBus.getDefault().post(new ShowScanResultAdEvent(15, scanDoneText + num + "个音频",
                                AudioRecoverListNewActivity.this, scanTipText));
                    } else {
                        showScanSummaryDialog();
                    }
                }
            }
        }
    }

    private boolean onScrollbarTouch(View v, MotionEvent event) {
        // Dragging the thumb disables the list during the gesture and scrolls it in proportion.
        // The thumb moves by the same delta, clamped to between 0 and the list height minus the
        // thumb height. Returning true keeps the thumb receiving the rest of the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragStartY = event.getRawY();
                recyclerView.setEnabled(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                recyclerView.setEnabled(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float d = event.getRawY() - dragStartY;
                scrollByDrag(d);
                // dragStartY is updated after each move, so the next move scrolls only by the
                // newly added distance and not the total since ACTION_DOWN.
                dragStartY = event.getRawY();
                // Example with a list 1000 tall and a thumb 100 tall: a thumb at 880 moved by +40
                // would reach 1020, so it is pinned at 900; a thumb at 10 moved by -30 is pinned
                // at 0.
                if ((scrollbarView.getY() + d + scrollbarView.getMeasuredHeight() >= recyclerView.getHeight())) {
                    scrollbarView.setY(recyclerView.getHeight() - scrollbarView.getMeasuredHeight());
                } else if (scrollbarView.getY() + d <= 0) {
                    scrollbarView.setY(0);
                } else {
                    scrollbarView.setY(scrollbarView.getY() + d);
                }
                break;
        }
        return true;
    }

    public final void scrollByDrag(float dragValueY) {
        // Scrolling is skipped while the list is computing its layout, because scroll calls are
        // not allowed at that moment.
        if (recyclerView.isComputingLayout()) {
            return;
        }

        int offsetY;
        // 总高度-view显示高度 = 滚动总距离
        int allTop = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        // 实际移动距离和滑块移动距离比例 = 总距离 / 可移动高度
        float dragToScroll = allTop * 1F / (recyclerView.computeVerticalScrollExtent() - scrollbarView.getHeight());
        // Converts thumb pixels into content pixels by the ratio allTop / (extent − thumb height).
        // Example: range 5000, extent 1000 and thumb 100 give 4000 / 900 ≈ 4.44, so an 18 px drag
        // scrolls 80 px.
        offsetY = (int) (dragToScroll * dragValueY);

        try {
            // A jump of 40 rows or more uses scrollToPosition from the first visible row instead
            // of scrollBy. With item height 60, an offset of 2666 is 44 rows. If getItemHeight
            // returns 0, the division throws and the catch only prints it, so nothing scrolls.
            int lineCount = offsetY / fileAdapter.getItemHeight();
            if (Math.abs(lineCount) < 40) {
                recyclerView.scrollBy(0, offsetY);
            } else {
                int position;
                position = ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findFirstVisibleItemPosition();
                position += lineCount;
                recyclerView.scrollToPosition(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void syncScrollbar() {
        // 总高度-view显示高度 = 滚动总距离
        int allTop = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        // When the content is no taller than the list, allTop is 0 or less; the thumb stays at the
        // top, and the zero divisor below is never reached.
        if (allTop <= 0) {
            scrollbarView.setY(0);
            return;
        }
        // 当前滚动距离
        int vCT = recyclerView.computeVerticalScrollOffset();
        // 可移动高度 = view显示高度 - 滚动条view高度
        int other = (recyclerView.computeVerticalScrollExtent() - scrollbarView.getHeight());
        // 可移动高度/滚动总距离 * 当前滚动距离
        float cY = other * 1F / allTop * vCT;
        scrollbarView.setY(cY);
    }

    private void updateFileList(List<FileSelectBean> fileSelectBeans) {
        // Posted from showRenamedFiles so the adapter update runs after the current layout pass.
        fileAdapter.updateData(fileSelectBeans);
    }

    /**
     * 显示扫描结果弹窗
     */
    public final void showScanSummaryDialog() {
        // Built once and closable by tapping outside. The count comes from the adapter, and the
        // title view gets the same number.
        if (scanResultDialog == null) {
            scanResultDialog = new FilterDialog(this);
            scanResultDialog.setOutsideCancelable(true);
        }
        int fileNum = fileAdapter.getData().size();
        if (!TextUtils.isEmpty(title)) {
            titleTwoText.setText(title + "(" + fileNum + ")");
        }

        scanResultDialog.setTitle(scanDoneText + fileNum + "个音频");
        scanResultDialog.setContent(scanTipText);
        // One package puts the count line into the content and uses a fixed title instead of the
        // tip.
        if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            scanResultDialog.setTitle("扫描完成");
            scanResultDialog.setContent(scanDoneText + fileNum + "个音频");
        }
        scanResultDialog.setCancelVisible(false);
        scanResultDialog.show();
    }

    @Override
    public void showImages(List<ImageInfo> mDatas) {
        // Presenter callback used here only to flip allSelected and swap both labels between
        // select-all and select-none; the image list is ignored.
        allSelected = !allSelected;
        if (allSelected) {
            rightText.setText("全不选");
            rightTwoText.setText("全不选");
        } else {
            rightText.setText("全选");
            rightTwoText.setText("全选");
        }
    }

    @Override
    public void showPageIndex(int page) {
        // Stores the total that the CHANGE branch divides by when computing the scan percentage.
        totalCount = page;
    }

    public final void updateFreeHint() {
        // Reads freeNum from the current intent, not from the field, so a value cleared by
        // resetFreeNum comes back. GOH forces it to 0. Only the first freeNum rows are redrawn,
        // since only their free mark can change.
        freeNum = getIntent().getIntExtra("key_free_num", 0);
        if (SimplifyUtil.checkIsGoh()) {
            freeNum = 0;
        }
        fileAdapter.setFreeNum(freeNum);
        for (int i = 0; i < freeNum; i++) {
            fileAdapter.notifyItemChanged(i);
        }

        hitLayout.setVisibility(View.VISIBLE);
        // The hint is first made visible and then hidden again unless GOH is off, freeNum is
        // positive and ads are enabled.
        if (SimplifyUtil.checkIsGoh() || freeNum <= 0 || !AdConfigUtil.isAdEnabled()) {
            hitLayout.setVisibility(View.GONE);
        } else {
            hitLayout.setVisibility(View.VISIBLE);
            freeNumHitTv.setText("可免费试用列表中的前" + freeNum + "张，");

            if (getPackageName().equals("cn.tortavan.phone.recovery")) {
                freeNumHitTv.setText("可免费导出列表中的前" + freeNum + "个，");
            }
        }
    }

    public final void resetFreeNum() {
        // The old count is kept so exactly the rows that were free get redrawn after zeroing;
        // freeNum 5 refreshes rows 0 to 4.
        int a = freeNum;
        freeNum = 0;
        fileAdapter.setFreeNum(0);
        for (int i = 0; i < a; i++) {
            fileAdapter.notifyItemChanged(i);
        }
        hitLayout.setVisibility(View.GONE);
    }

    /**
     * 关闭所有筛选弹窗
     */
    public final void dismissFilterPopups() {
        // Each popup is null-checked because it is created on first open and resetScanUi nulls it
        // again.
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
     * 筛选 查询
     */
    public final void queryFiles() {
        // Every filter callback ends here. It always sends the view model's full scan list, not
        // the list on screen, with every current filter field, so each query starts from all
        // results.
        showLoading();
        mPresenter.applySourceFilter(scanViewModel.getFileList(),
                sortType, minTime, maxTime, minSize, maxSize, audioType, defaultQuery, fileType, sourceFilter);
    }

    public final void showTimeFilter() {
        // The popup is built once and reused until resetScanUi nulls it. A tap on the tab while it
        // is open closes it instead of reopening it.
        if (timeFilterPopup == null) {
            timeFilterPopup = new FilteTimeSelectPopNewWindow(
                    this, new FilteTimeSelectPopNewWindow.TimeFilterListener() {
                @Override
                public void onCustomRange(long l, long l1) {
                    // A custom range is taken as given; timeFilterAll is not changed here.
                    setFilterTextColor(timeFilterText, true);
                    minTime = l;
                    maxTime = l1;
                    queryFiles();
                }

                @Override
                public void onPresetSelected(int id) {
                    setFilterTextColor(timeFilterText, true);
                    // Presets count back from now: 604800000 ms is 7 × 86400000, one week;
                    // 2592000000 is 30 days and 31536000000 is 365 days. An unknown id leaves the
                    // bounds unchanged but still runs a query.
                    long now = System.currentTimeMillis();
                    switch (id) {
                        // 全部
                        case 2022001:
                            setFilterTextColor(timeFilterText, false);
                            minTime = 0L;
                            maxTime = now;
                            timeFilterAll = true;
                            break;
                        // 一周内
                        case 2022002:
                            minTime = now - 604800000L;
                            maxTime = now;
                            timeFilterAll = false;
                            break;
                        // 一个月内
                        case 2022003:
                            minTime = now - 2592000000L;
                            maxTime = now;
                            timeFilterAll = false;
                            break;
                        // 一年内
                        case 2022004:
                            minTime = now - 31536000000L;
                            maxTime = now;
                            timeFilterAll = false;
                            break;
                        default:
                            break;
                    }
                    queryFiles();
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

        // The popup is anchored to the filter bar, like the source, size and type popups.
        timeFilterPopup.setPopupGravity(80);
        if (timeFilterPopup.isShowing()) {
            timeFilterPopup.dismiss();
        } else {
            timeFilterPopup.setAlignBackground(true);
            timeFilterPopup.setOutSideTouchable(true);
            timeFilterPopup.showPopupWindow(filterLayout);
        }
    }

    public final void showSourceFilter() {
        if (sourceFilterPopup == null) {
            sourceFilterPopup = new FilteOnlyOneSelectDatepicker(this, sourceFilterList, new FilteOnlyOneSelectDatepicker.OnFilterSelectListener() {
                @Override
                public void onItemSelected(FilterSelectBean bean, int position) {
                    setFilterTextColor(sourceFilterText, true);
                    // Several filter ids map to the same code. The first three all mean no source
                    // filter and reset the tab colour. The resulting integer is passed unchanged
                    // to applySourceFilter.
                    switch (bean.getFilterId()) {
                        case 2021161:
                        case 2021171:
                        case 2021181:
                            setFilterTextColor(sourceFilterText, false);
                            sourceFilter = 0;
                            break;
                        case 2020172:
                        case 2021162:
                            sourceFilter = 1;
                            break;
                        case 2021163:
                            sourceFilter = 4;
                            break;
                        case 2021164:
                        case 2021173:
                        case 2021185:
                            sourceFilter = 2;
                            break;
                        case 2021182:
                            sourceFilter = 7;
                            break;
                        case 2021183:
                            sourceFilter = 6;
                            break;
                        case 2021184:
                            sourceFilter = 8;
                            break;
                        default:
                            break;
                    }
                    queryFiles();
                    // The analytics event records the source tab's current text with the audio
                    // prefix.
                    ZldMobclickAgent.onEvent(AudioRecoverListNewActivity.this, "Um_Event_Screen", "Um_Key_SourceSelect",
                            "音频_" + sourceFilterText.getText().toString());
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
            sourceFilterPopup.showPopupWindow(filterLayout);
        }
    }

    public final void showSizeFilter() {
        if (sizeFilterPopup == null) {
            sizeFilterPopup = new FilteOnlyOneSelectDatepicker(this, sizeFilterList, new FilteOnlyOneSelectDatepicker.OnFilterSelectListener() {
                @Override
                public void onItemSelected(FilterSelectBean bean, int position) {
                    setFilterTextColor(sizeFilterText, true);
                    // 10485760 is 10 × 1024 × 1024 bytes. A maxSize of -1 means no upper bound,
                    // the same value resetScanUi restores.
                    switch (bean.getFilterId()) {
                        // 全部
                        case 2021061:
                            setFilterTextColor(sizeFilterText, false);
                            minSize = 0L;
                            maxSize = -1L;
                            break;
                        // 10MB 以上
                        case 2021069:
                            minSize = 10485760L;
                            maxSize = -1L;
                            break;
                        // 3MB 以下
                        case 2021070:
                            minSize = 0L;
                            // 3 MB = 3 × 1024 × 1024 = 3145728 bytes. The same value is the lower
                            // bound of the 3 MB to 10 MB choice, so applySourceFilter decides which side
                            // a file of exactly this size falls on.
                            maxSize = 3145728L;
                            break;
                        // 3MB - 10MB
                        case 2021071:
                            minSize = 3145728L;
                            maxSize = 10485760L;
                            break;
                        default:
                            break;
                    }
                    queryFiles();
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
        sizeFilterPopup.setPopupGravity(80);
        if (sizeFilterPopup.isShowing()) {
            sizeFilterPopup.dismiss();
        } else {
            sizeFilterPopup.setAlignBackground(true);
            sizeFilterPopup.setOutSideTouchable(true);
            sizeFilterPopup.showPopupWindow(filterLayout);
        }
    }

    public final void showTypeFilter() {
        if (typeFilterPopup == null) {
            typeFilterPopup = new FilteOnlyOneSelectDatepicker(this, typeFilterList, new FilteOnlyOneSelectDatepicker.OnFilterSelectListener() {
                @Override
                public void onItemSelected(FilterSelectBean bean, int position) {
                    setFilterTextColor(typeFilterText, true);
                    // Ids map to lower-case extension names for applySourceFilter. The first id
                    // restores the all label, which showRenamedFiles needs to treat the type
                    // filter as unset; unknown ids keep the previous type.
                    switch (bean.getFilterId()) {
                        case 2025001:
                            setFilterTextColor(typeFilterText, false);
                            audioType = "全部";
                            break;
                        case 2025002:
                            audioType = "mp3";
                            break;
                        case 2025003:
                            audioType = "wav";
                            break;
                        case 2025004:
                            audioType = "m4a";
                            break;
                        case 2025005:
                            audioType = "aac";
                            break;
                        case 2025006:
                            audioType = "amr";
                            break;
                        default:
                            break;
                    }
                    queryFiles();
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
            typeFilterPopup.showPopupWindow(filterLayout);
        }
    }

    /**
     * 重新扫描确认
     */
    public final void showRescanConfirm() {
        if (rescanDialog == null) {
            // The dialog is built once, but its listener is replaced on each call.
            rescanDialog = new ConfirmDialog(mActivity, "您确认重新扫描吗？", "取消", "确认");
        }
        rescanDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                rescanDialog.dismiss();
                if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
                    RxBus.getDefault().post(new InitScanResultAdEvent(15, AudioRecoverListNewActivity.this));
                }
                // Tab colours and option lists are reset before resetScanUi nulls the popups, so
                // popups rebuilt later show the reset choices. playScanAnimation runs again inside
                // restartScanWithPaths.
                setFilterTextColor(sizeFilterText, false);
                setFilterTextColor(timeFilterText, false);
                setFilterTextColor(sourceFilterText, false);
                setFilterTextColor(typeFilterText, false);
                // 重置筛选按钮的状态
                ScanFilterUtils.initFilterData(fileType, sourceFilterList, timeFilterList,
                        sizeFilterList, typeFilterList, sortFilterList);
                resetScanUi();
                playScanAnimation();
                restartScanWithPaths();
            }

            @Override
            public void onCancel() {
                rescanDialog.dismiss();
            }
        });
        rescanDialog.show();
    }

    public final void showScanExitDialog() {
        // Restores full window opacity and closes any open popup before the dialog shows.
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

        if (backDialog == null) {
            backDialog = new ExitVipDialog(mActivity);
        }
        // In this dialog, confirm only dismisses; cancel is the exit path. When ads apply, it
        // posts an ad event whose index follows sourceType (1 gives 6, 3 gives 8, anything else
        // 7), then detaches the observer, stops scanning and finishes.
        backDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                backDialog.dismiss();
            }

            @Override
            public void onCancel() {
                backDialog.dismiss();
                if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                    if (sourceType == 1) {
                        RxBus.getDefault().post(new ShowAdEvent(6, "recover_audio"));
                    } else if (sourceType == 3) {
                        RxBus.getDefault().post(new ShowAdEvent(8, "recover_audio"));
                    } else {
                        RxBus.getDefault().post(new ShowAdEvent(7, "recover_audio"));
                    }
                }
                observeAndStartScan();
                finish();
            }
        });
        backDialog.show();
    }

    /**
     * 显示导出免费次数提示
     */
    public final void showFreeExportTip(String fileNumStr) {
        // Dialog and listener are built once with the recover_audio tag; later calls only change
        // the content. Open-VIP does nothing when no guide URL is configured.
        if (freeAdDialog == null) {
            freeAdDialog = new AdDialog2(this);
            freeAdDialog.setListener(new AdDialog2.AdDialogListener() {
                @Override
                public void onOpenVip() {
                    String url = AdConfigUtil.getGuideUrl(vipSource);
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse(url));
                    startActivity(intent);
                }

                @Override
                public void onWatchAd() {
                    // Only the two ad types stored under ad_free_reorecover_type show a loading
                    // dialog, which a Handler closes after 5000 ms.
                    String prop = (String) SPCommonUtil.get("ad_free_reorecover_type", "");

                    if ("video_full".equals(prop) || "video_incentive".equals(prop)) {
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
            }, "recover_audio");
        }
        freeAdDialog.setContent(fileNumStr);
        freeAdDialog.show();
    }

    @Override
    public void onItemClick(ImageInfo imageInfo, int i) {
    }

    @Override
    public boolean isSingleChoice() {
        // False allows several rows to be checked at once.
        return false;
    }

    @Override
    public AppCompatActivity getHostActivity() {
        return this;
    }

    @Override
    public void onItemChecked(ImageInfo imageInfo, int i) {
        // Ignores its arguments and asks the presenter to recount over every adapter row. Several
        // places call it with null and 0 just to trigger that recount.
        mPresenter.countSelectedFiles(fileAdapter.getData());
    }

    @Override
    public void showSuccess() {

    }

    @Override
    public void showFileType(int i) {
        // Renders the selection count i. Zero or less greys export, share and delete. Any positive
        // count enables export and delete, but share only when exactly one row is selected; two or
        // more keep it grey.
        selectedCount = i;
        if (scanController != null) {
            scanController.updateSelectNum(i, this);
        }
        if (i <= 0) {
            selectNumText.setText("");
            selectNumText.setVisibility(View.GONE);
            selectNumText2.setVisibility(View.GONE);
            recoverText.setTextColor(getResources().getColor(R.color.text_rec_n));
            recoverText2.setTextColor(getResources().getColor(R.color.text_rec_n));
            recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            recoverLayout2.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);

            bottomShareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
            shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            deleteText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            bottomDeleteIcon.setImageResource(R.mipmap.ic_filter_bottom_delete_unselect);

        } else {
            selectNumText.setVisibility(View.VISIBLE);
            selectNumText2.setVisibility(View.VISIBLE);
            recoverText.setTextColor(getResources().getColor(R.color.text_rec_s));
            recoverText2.setTextColor(getResources().getColor(R.color.text_rec_s));
            selectNumText.setText("(" + i + ")");
            selectNumText2.setText("(" + i + ")");
            recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            recoverLayout2.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            deleteText.setTextColor(getResources().getColor(R.color.text_gray_333333));

            // 仅选中一个文件时可分享
            if (i > 1) {
                bottomShareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
                shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            } else {
                bottomShareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_select);
                shareText.setTextColor(getResources().getColor(R.color.text_gray_333333));
            }
            bottomDeleteIcon.setImageResource(R.mipmap.ic_filter_bottom_delete_select);
        }
    }

    // 显示删除确认弹框
    public final void showDeleteConfirm(List<FileSelectBean> fileSelectBeans) {
        // The dialog is built once; the content and listener are refreshed on each call so that
        // confirm deletes the list passed in this call.
        String content = "确认删除这" + selectedCount + "个音频吗？";

        if (deleteDialog == null) {
            deleteDialog = new DeleteConfirmDialog(mActivity, content, "取消", "确认");
        }
        deleteDialog.setContent(content);
        deleteDialog.setOnDialogClickListener(new DeleteConfirmDialog.DeleteConfirmListener() {
            @Override
            public void onConfirm() {
                deleteDialog.dismiss();
                mPresenter.deleteSelectedFiles(fileSelectBeans);
            }

            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * Created lazily in showDeleteConfirm and reused afterwards.
     */
    public DeleteConfirmDialog deleteDialog;

    @Override
    public void hideLoading() {
        if (filterDialog != null) {
            filterDialog.dismiss();
        }
    }

    @Override
    public void showPermissionTip() {
        // Built once and not cancelable. hideLoading closes it.
        if (filterDialog == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_filter, null);
            filterDialog = new AlertDialog.Builder(this).setView(contentView).create();
            filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            filterDialog.setCancelable(false);
        }
        filterDialog.show();
    }

    /**
     * 删除成功
     */
    @Override
    public void showPreviewFiles(List<FileSelectBean> fileSelectBeans) {
        // Receives the deleted beans. Selection UI is cleared first, then each bean is removed
        // from the adapter one by one, and the title count, helper and empty state are updated.
        // The success event gets ratingDialog to show afterwards.
        String per = "成功删除" + fileSelectBeans.size() + "个音频";
        showFileType(0);
        for (FileSelectBean bean : fileSelectBeans) {
            fileAdapter.remove(bean);
        }

        if (!TextUtils.isEmpty(title)) {
            titleTwoText.setText(title + "(" + fileAdapter.getData().size() + ")");
        }
        if (scanController != null) {
            scanController.onDeleteSuccess();
        }
        EventStatisticsUtils.getInstance().showSuccess(mActivity, 4,
                per, "recover_success_delete_files", fileSelectBeans.size(), ratingDialog);
        if (ListUtils.isNullOrEmpty(fileAdapter.getData())) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    public final void stopScanAnimation() {
        // The finish animation always plays, even when the scan animation was not running.
        if (scanAnimView != null && scanAnimView.isAnimating()) {
            scanAnimView.cancelAnimation();
        }
        playFinishAnimation();
    }

    public final void playScanAnimation() {
        // The scan animation loops and replaces the finish view; any finish animation still
        // running is cancelled.
        scanAnimView.setVisibility(View.VISIBLE);
        finishAnimView.setVisibility(View.GONE);
        scanAnimView.setImageAssetsFolder("images");
        scanAnimView.setAnimation("scan_anim.json");
        scanAnimView.setCacheComposition(true);
        scanAnimView.loop(true);
        scanAnimView.playAnimation();
        if (finishAnimView != null && finishAnimView.isAnimating()) {
            finishAnimView.cancelAnimation();
        }
    }

    public final void playFinishAnimation() {
        // Plays once, because loop is not set here.
        scanAnimView.setVisibility(View.GONE);
        finishAnimView.setVisibility(View.VISIBLE);
        finishAnimView.setImageAssetsFolder("images");
        finishAnimView.setAnimation("scan_finsh_anim.json");
        finishAnimView.playAnimation();
    }

    @Override
    public void showExportResult(int i) {
        String recoveryDoneStr = "成功" + actionName + i + "个音频";
        if (rightText.getText().toString().equals("全不选")) {
            rightText.setText("全选");
        }
        if (rightTwoText.getText().toString().equals("全不选")) {
            rightTwoText.setText("全选");
        }
        allSelected = false;
        showFileType(0);

        for (int j = 0; j < fileAdapter.getData().size(); j++) {
            FileSelectBean bean = fileAdapter.getData().get(j);
            if (bean != null && bean.isSelected()) {
                bean.setSelected(false);
                fileAdapter.notifyItemChanged(j);
            }
        }
        if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
            ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_n);
        }
        if (scanController != null) {
            scanController.onRecoverSuccess();
        }
        if (SimplifyUtil.checkMode()) {
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }
        EventStatisticsUtils.getInstance().showSuccess(mActivity, 4,
                recoveryDoneStr, "recover_success_recover", i, ratingDialog);
    }

    @Override
    public void showExportedFiles(List<FileSelectBean> fileSelectBeans, int dataType) {
        // dataType follows the codes onClick passes to processSelection: 3 share, 2 delete,
        // anything else export. Share accepts exactly one file. Delete opens the VIP ad dialog at
        // location 16 only when GOH and check mode are off, delete ads are on and no free deletes
        // remain.
        if (dataType == 3) {
            // 分享
            if (ListUtils.isNullOrEmpty(fileSelectBeans)) {
                showToast("请先选择需要分享的音频");
                return;
            }
            if (fileSelectBeans.size() == 1) {
                RxBus.getDefault().post(new ShareFileEvent(this, fileSelectBeans.get(0).getFile().getPath()));
            } else {
                showToast("仅支持分享一个音频");
            }
        } else if (dataType == 2) {
            // 删除
            if (ListUtils.isNullOrEmpty(fileSelectBeans)) {
                showToast("请先选择需要删除的音频");
                return;
            }

            if (!SimplifyUtil.checkIsGoh()) {
                if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdDelete()
                        && SimplifyUtil.getNoTViPCanDeleteCount() <= 0) {
                    showExportAdDialog("（批量删除需会员权限）", 16);
                } else {
                    showDeleteConfirm(fileSelectBeans);
                }
            } else {
                showDeleteConfirm(fileSelectBeans);
            }
        } else {
            if (ListUtils.isNullOrEmpty(fileSelectBeans)) {
                showToast("请先选择要" + actionName + "的音频");
                return;
            }
            // Export shows the free-export tip when GOH and check mode are off, free-export ads
            // are on and the selection exceeds the free count one ad grants; any other case goes
            // to the confirm dialog.
            if (!SimplifyUtil.checkIsGoh()) {
                if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdFreeReorecover()
                        && fileSelectBeans.size() > SimplifyUtil.getOneWatchAdFreeExportNum()) {
                    showFreeExportTip("您当前最多可免费" + actionName + SimplifyUtil.getOneWatchAdFreeExportNum() + "个文件");
                } else {
                    showExportConfirm(fileSelectBeans);
                }
            } else {
                showExportConfirm(fileSelectBeans);
            }
        }

    }

    /**
     * 显示导出确认弹框
     */
    public final void showExportConfirm(final List<FileSelectBean> fileSelectBeans) {
        // Same reuse pattern as the delete dialog. Confirm exports the list from this call with
        // recoverType and the audio label.
        String content = "确认" + actionName + "选中音频吗？";
        if (exportDialog == null) {
            exportDialog = new ConfirmDialog(mActivity, content, "取消", "确认");
        }
        exportDialog.setContent(content);
        exportDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                exportDialog.dismiss();
                mPresenter.exportFiles(fileSelectBeans, recoverType, "音频");
            }

            @Override
            public void onCancel() {
                exportDialog.dismiss();
            }
        });
        exportDialog.show();
    }

    public final void highlightFilterTab(TextView tvSelected, ImageView ivSelected, LinearLayout llSelected) {
        // Used for one package only. It resets the source, size and time tabs to their normal look
        // and highlights the chosen one; the type tab is not touched.
        sourceFilterLayout.setBackgroundResource(R.color.translucent);
        sizeFilterLayout.setBackgroundResource(R.color.translucent);
        timeFilterLayout.setBackgroundResource(R.color.translucent);
        sourceFilterText.setTextColor(getColor(R.color.text_gray_222222));
        sizeFilterText.setTextColor(getColor(R.color.text_gray_222222));
        timeFilterText.setTextColor(getColor(R.color.text_gray_222222));

        sourceFilterIcon.setImageResource(R.mipmap.ic_new_filter_jt);
        timeFilterIcon.setImageResource(R.mipmap.ic_new_filter_jt);
        sizeFilterIcon.setImageResource(R.mipmap.ic_new_filter_jt);

        // 设置点击后的背景
        llSelected.setBackgroundResource(R.drawable.shape_filter_b);
        tvSelected.setTextColor(getColor(R.color.white));
        ivSelected.setImageResource(R.mipmap.ic_new_filter_jt_w);
    }

    /**
     * 设置筛选文字的选中/未选中颜色
     */
    public final void setFilterTextColor(TextView textView, boolean select) {
        // Does nothing for one package, which marks the active tab through highlightFilterTab
        // instead.
        if (!getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            if (select) {
                textView.setTextColor(getResources().getColor(R.color.text_piceker_select));
            } else {
                textView.setTextColor(getResources().getColor(R.color.text_piceker_unselect));
            }
        }
    }

    public static void setWindowAlpha(AppCompatActivity activity, boolean showAlpha) {
        // True dims the window to 0.7 with FLAG_DIM_BEHIND; false restores 1.0 and clears the
        // flag. A null activity is ignored. This class only calls it with false.
        if (activity != null) {
            if (showAlpha) {
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.alpha = 0.7F;
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(attributes);
            } else {
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.alpha = 1.0F;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(attributes);
            }
        }
    }

    /**
     * 设置当前的控件为排它状态
     */
    public void setExclusiveChecked(CheckBox checkBox, List<CheckBox> checkBoxList) {
        // Boxes are compared by identity. Every other box is unchecked and made tappable; the
        // given box keeps its checked state but becomes unclickable, so tapping it again cannot
        // uncheck it.
        for (CheckBox tem : checkBoxList) {
            if (tem == checkBox) {
                checkBox.setClickable(false);
                continue;
            }
            tem.setChecked(false);
            tem.setClickable(true);
        }
    }

    public final void showSortFilter() {
        if (sortFilterPopup == null) {
            // Sort ids map to sortType, and each choice runs a query right away.
            sortFilterPopup = new FilteSortSelectDatepicker(this, sortFilterList, new FilteSortSelectDatepicker.FilterSortListener() {
                @Override
                public void onSelect(FilterSelectBean bean, int position) {
                    // Sort ids map to sortType -1, the initial value, or to 0 through 3.
                    // applySourceFilter receives the value as is.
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
                    queryFiles();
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
        // Unlike the other popups, this one is anchored to the sort icon, uses another gravity and
        // gets a transparent background.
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
    public void showSelectedCount(int maxExportCount) {
        // maxExportCount is the free limit quoted in the tip.
        showFreeExportTip("您当前最多可免费" + actionName + maxExportCount + "个文件");
    }

    @Override
    public void onFileItemChanged(FileSelectBean fileSelectBean, int i) {
        // Recounts the same way as onItemChecked, using all adapter rows.
        mPresenter.countSelectedFiles(fileAdapter.getData());
    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void refreshUserInfo() {
        // After a user info refresh, GOH clears the free quota and hides its hint.
        if (SimplifyUtil.checkIsGoh()) {
            resetFreeNum();
        }
    }

    @Override
    public void onFeedbackSuccess() {
        showToast("非常感谢您的反馈，我们将努力改善！");
    }

    @Override
    public void showDeletedFiles(List<FileSelectBean> selectList) {
        showDeleteConfirm(selectList);
    }

    @Override
    public void showSelectedFiles(List<FileSelectBean> selectList) {
        showExportConfirm(selectList);
    }

    @Override
    public void showFileNameAndSize(String hint, int adLocation) {
        showExportAdDialog(hint, adLocation);
    }

    @Override
    public void showSharedFiles(List<FileSelectBean> fileSelectBeans) {
        // Share accepts exactly one file; anything else only shows a toast.
        if (fileSelectBeans.size() == 1) {
            RxBus.getDefault().post(new ShareFileEvent(this, fileSelectBeans.get(0).getFile().getPath()));
        } else {
            showToast("仅支持分享一个文件");
        }
    }

    public final void showAllSelectHint() {
        // Writes false to all_select_hit_audio, which onClick reads with a default of true, so
        // this hint appears only on the first select-all in that package.
        if (allSelectHintDialog == null) {
            allSelectHintDialog = new ConfirmDialog3(this);
        }
        allSelectHintDialog.setTitle("");
        allSelectHintDialog.setContent("当前数量较多，建议分批\n依次导出，效率更高！");
        allSelectHintDialog.setConfirmText("好的，我知道了");
        allSelectHintDialog.setConfirmListener(new ConfirmDialog3.ConfirmListener() {
            @Override
            public void onConfirm() {
                allSelectHintDialog.dismiss();
            }
        });
        allSelectHintDialog.show();
        SPCommonUtil.set("all_select_hit_audio", Boolean.FALSE);
    }

    @Override
    public void showRenamedFiles(List<FileSelectBean> fileSelectBeans) {
        // 未设置任何筛选条件时才显示免费数量提示
        if (sortType == -1 && timeFilterAll && minSize == 0L && maxSize == -1L && sourceFilter == 0 && audioType.equals("全部")) {
            updateFreeHint();
        } else {
            resetFreeNum();
        }
        // Empty results update the adapter at once; non-empty ones are posted so the update runs
        // after the current layout pass.
        if (ListUtils.isNullOrEmpty(fileSelectBeans)) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            fileAdapter.updateData(fileSelectBeans);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            try {
                recyclerView.post(() -> updateFileList(fileSelectBeans));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        allSelected = false;
        picNumText.setText("" + fileSelectBeans.size());
        picNumText1.setText("" + fileSelectBeans.size());
        if (!TextUtils.isEmpty(title)) {
            titleTwoText.setText(title + "(" + fileSelectBeans.size() + ")");
        }

        rightText.setText("全选");
        rightTwoText.setText("全选");
        // Clears the selection in the view model, then recounts through onItemChecked, so the
        // bottom bar goes back to the no-selection look.
        scanViewModel.unselectAll();
        onItemChecked(null, 0);
    }

    // 广告弹窗显示
    public final void showExportAdDialog(String fileNumStr, int which) {
        // Two dialogs are built once. ConfirmDialog2 shows the hint, and its cancel opens
        // AdDialog. AdDialog's listener is set again on each call, so it always carries the latest
        // ad location which.
        if (adDialog == null) {
            adDialog = new ConfirmDialog2(mActivity, vipSource);
        }
        if (adRewardDialog == null) {
            adRewardDialog = new AdDialog(mActivity);
        }
        adRewardDialog.setListener(new AdDialog.VipDialogListener() {
            private void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onOpenVip() {
                String url = AdConfigUtil.getGuideUrl(vipSource);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void onWatchAd() {
                String prop = (String) SPCommonUtil.get("ad_free_reorecover_type", "");

                if ("video_full".equals(prop) || "video_incentive".equals(prop)) {
                    showLoadingDialog();
                    new Handler().postDelayed(() -> dismissLoading(), 5000L);
                }
            }

            @Override
            public void onExperienceVip() {
                // A user who is not logged in gets a toast and the login URL, if one is
                // configured. Otherwise the click flag and time are recorded before the store
                // opens.
                if (!SimplifyUtil.checkLogin()) {
                    showToast(getString(R.string.toast_login_give_vip));
                    String url = AdConfigUtil.getLoginUrl();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse(url));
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
        }, which, "recover_audio");
        adDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                String url = AdConfigUtil.getGuideUrl(vipSource);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void cancel() {
                adRewardDialog.showDialog();
            }
        });
        adDialog.setContent(fileNumStr);
        adDialog.setGuideKey(vipSource);
        adDialog.show();
    }

    @Override
    public void showFiles(String filepath) {

    }

    @Override
    public void showFiles(List<FileSelectBean> fileSelectBeans) {
        // Applies the same free-export rule as the export branch of showExportedFiles; an empty
        // selection only shows a toast.
        if (ListUtils.isNullOrEmpty(fileSelectBeans)) {
            showToast("请先选择要" + actionName + "的音频");
            return;
        }
        if (fileSelectBeans != null && fileSelectBeans.size() > 0) {
            if (!SimplifyUtil.checkIsGoh()) {
                if (fileSelectBeans.size() > SimplifyUtil.getOneWatchAdFreeExportNum() && SimplifyUtil.isShowAdFreeReorecover() && !SimplifyUtil.checkMode()) {
                    showFreeExportTip("您当前最多可免费" + actionName + SimplifyUtil.getOneWatchAdFreeExportNum() + "个文件");
                } else {
                    showExportConfirm(fileSelectBeans);
                }
            } else {
                showExportConfirm(fileSelectBeans);
            }
        }
    }

    /**
     * 播放音频文件
     */
    public void playAudioFile(File audioFile) {
        // One player dialog is created and reused for every file; the third argument is passed
        // empty.
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayerDialog(this);
        }
        audioPlayer.play(audioFile.getName(), audioFile.getAbsolutePath(), "");
    }

    @Override
    public void onDestroy() {
        // The view model and helper are released before super.onDestroy runs.
        scanViewModel.release();
        if (scanController != null) {
            scanController.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open search, clearing its query; otherwise it goes to
        // handleBackPress. For the back key super.onKeyDown is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (scanController != null) {
                if (scanController.isSearchShowing()) {
                    scanController.clearSearch();
                    scanController.hideSearch();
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

    /**
     * 处理返回键逻辑
     */
    public final void handleBackPress() {
        // Five package names, the four listed plus the one checked inside, use showScanExitDialog.
        // Every other package closes the popups and shows a plain confirm dialog.
        if (!getPackageName().equals("cn.zhilianda.photo.scanner.pro")
                && !getPackageName().equals("cn.yunzhimi.topspeed.recovery")
                && !getPackageName().equals("cn.tortavan.phone.recovery")
                && !getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            if (getPackageName().equals("cn.yunxiaozhi.photo.recovery.restore.diskdigger")) {
                showScanExitDialog();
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
                exitDialog = new ConfirmDialog(mActivity, exitTip, "取消", "确认");
            }
            // The listener is set again on each call. Here confirm is the exit path: it posts the
            // same sourceType-based ad event, detaches the observer, stops scanning and finishes.
            exitDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    exitDialog.dismiss();
                    if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                        if (sourceType == 1) {
                            RxBus.getDefault().post(new ShowAdEvent(6, "recover_audio"));
                        } else if (sourceType == 3) {
                            RxBus.getDefault().post(new ShowAdEvent(8, "recover_audio"));
                        } else {
                            RxBus.getDefault().post(new ShowAdEvent(7, "recover_audio"));
                        }
                    }
                    observeAndStartScan();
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
        showScanExitDialog();
    }

    @Override
    public void onClick(View v) {
        // Quick repeat taps are dropped. While any popup is open, a tap elsewhere only closes the
        // popups; the filter tabs, the sort icon and tv_right_two pass through so they can toggle
        // or switch popups.
        if (isFastRepeatClick()) {
            return;
        }
        if (v.getId() != R.id.ll_time_filter &&
                v.getId() != R.id.ll_source_filter &&
                v.getId() != R.id.ll_type_filter &&
                v.getId() != R.id.iv_sort_filter &&
                v.getId() != R.id.ll_size_filter &&
                v.getId() != R.id.tv_right_two &&
                isAnyPopupShowing()) {
            dismissFilterPopups();
            return;
        }

        if (v.getId() == R.id.iv_navback || v.getId() == R.id.tv_title || v.getId() == R.id.iv_navback_two || v.getId() == R.id.tv_title_two) {
            handleBackPress();
        } else if (v.getId() == R.id.tv_right) {
            // 扫描中点击为停止扫描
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
                        dismissLoadingDialog();
                    }
                }, 1000L);
                return;
            }
            // Select-all is refused when the adapter has no rows.
            if (ListUtils.isNullOrEmpty(fileAdapter.getData())) {
                showToast("暂无数据");
                return;
            }

            // For one package only the select icon changes; for all others the second label
            // changes, while rightText keeps its text.
            allSelected = !allSelected;
            if (allSelected) {
                if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
                    ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_s);
                } else {
                    rightTwoText.setText("全不选");
                }

                scanViewModel.selectAll();
                onItemChecked(null, 0);
            } else {
                if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
                    ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_n);
                } else {
                    rightTwoText.setText("全选");
                }
                scanViewModel.unselectAll();
                onItemChecked(null, 0);
            }
        } else if (v.getId() == R.id.tv_right_two || v.getId() == R.id.iv_all_select) {
            if (ListUtils.isNullOrEmpty(fileAdapter.getData())) {
                showToast("暂无数据");
                return;
            }

            allSelected = !allSelected;
            if (allSelected) {
                if (getPackageName().equals("cn.zhilianda.photo.scanner.pro") ||
                        getPackageName().equals("cn.yunzhimi.topspeed.recovery") ||
                        getPackageName().equals("cn.tortavan.phone.recovery") ||
                        getPackageName().equals("com.zlj.picture.recover.restore.master")
                ) {
                    ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_s);
                } else {
                    rightTwoText.setText("全不选");
                }

                scanViewModel.selectAll();
                onItemChecked(null, 0);
                // One package shows the batch-export hint on select-all until the preference has
                // been set to false.
                if (getPackageName().equals("cn.tortavan.phone.recovery") && (Boolean) SPCommonUtil.get("all_select_hit_audio", Boolean.TRUE)) {
                    showAllSelectHint();
                }
            } else {
                if (getPackageName().equals("cn.zhilianda.photo.scanner.pro") ||
                        getPackageName().equals("cn.yunzhimi.topspeed.recovery") ||
                        getPackageName().equals("cn.tortavan.phone.recovery") ||
                        getPackageName().equals("com.zlj.picture.recover.restore.master")
                ) {
                    ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_n);
                } else {
                    rightTwoText.setText("全选");
                }
                scanViewModel.unselectAll();
                onItemChecked(null, 0);
            }
        } else if (v.getId() == R.id.tv_rescan || v.getId() == R.id.ll_rescan) {
            showRescanConfirm();
        } else if (v.getId() == R.id.ll_recover ||
                v.getId() == R.id.ll_recover2) {
            // processSelection receives code 1 for export, 2 for delete and 3 for share, along
            // with freeNum. vipSource is updated for the VIP links opened by later dialogs.
            mPresenter.processSelection(fileAdapter.getData(), 1, freeNum);
            vipSource = "引导弹框_音频频查找列表_导出";
            ZldMobclickAgent.onEvent(this, "Um_Event_ClickExport", "Um_Key_ClickPosition", "扫描页", "Um_Key_Type", "音频");
        } else if (v.getId() == R.id.ll_delete) {
            mPresenter.processSelection(fileAdapter.getData(), 2, freeNum);
            vipSource = "引导弹框_音频频查找列表_删除";
            ZldMobclickAgent.onEvent(this, "Um_Event_ClickDel", "Um_Key_ClickPosition", "扫描页", "Um_Key_Type", "音频");
        } else if (v.getId() == R.id.ll_share) {
            mPresenter.processSelection(fileAdapter.getData(), 3, freeNum);
            vipSource = "引导弹框_音频频查找列表_分享";
            ZldMobclickAgent.onEvent(this, "Um_Event_ClickShare", "Um_Key_ClickPosition", "扫描页", "Um_Key_Type", "音频");
        } else if (v.getId() == R.id.ll_source_filter) {
            // Filters refuse to open with no scan results, because queryFiles always works on the
            // view model's list.
            if (ListUtils.isNullOrEmpty(scanViewModel.getFileList())) {
                showToast("暂无数据");
                return;
            }
            if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
                highlightFilterTab(sourceFilterText, sourceFilterIcon, sourceFilterLayout);
            }
            showSourceFilter();
        } else if (v.getId() == R.id.ll_time_filter) {
            if (ListUtils.isNullOrEmpty(scanViewModel.getFileList())) {
                showToast("暂无数据");
                return;
            }
            if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
                highlightFilterTab(timeFilterText, timeFilterIcon, timeFilterLayout);
            }
            showTimeFilter();
        } else if (v.getId() == R.id.ll_size_filter) {
            if (ListUtils.isNullOrEmpty(scanViewModel.getFileList())) {
                showToast("暂无数据");
                return;
            }
            if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
                highlightFilterTab(sizeFilterText, sizeFilterIcon, sizeFilterLayout);
            }
            showSizeFilter();
        } else if (v.getId() == R.id.ll_type_filter) {
            if (ListUtils.isNullOrEmpty(scanViewModel.getFileList())) {
                showToast("暂无数据");
                return;
            }
            showTypeFilter();
        } else if (v.getId() == R.id.iv_sort_filter) {
            if (ListUtils.isNullOrEmpty(scanViewModel.getFileList())) {
                showToast("暂无数据");
                return;
            }
            showSortFilter();
        } else if (v.getId() == R.id.iv_search) {
            if (ListUtils.isNullOrEmpty(scanViewModel.getFileList())) {
                showToast("暂无数据");
                return;
            }
            if (scanController != null) {
                // Search starts from fileList, the list last copied in a CHANGE state.
                scanController.initSearch();
                scanController.showSearch(this, fileList);
            }
        } else if (v.getId() == R.id.tv_go_vip) {
            LoginJump.jump(this, vipSource);
        } else if (v.getId() == R.id.iv_hit_close) {
            // Hides the hint only until updateFreeHint or an END_SCAN with results sets its
            // visibility again.
            hitLayout.setVisibility(View.GONE);
        }

    }

    // 是否有筛选弹窗正在显示
    public final boolean isAnyPopupShowing() {
        // Checks all five popups; any one showing makes it true.
        boolean isShowing = false;
        if (timeFilterPopup != null && timeFilterPopup.isShowing()) {
            isShowing = true;
        }

        if (sourceFilterPopup != null && sourceFilterPopup.isShowing()) {
            isShowing = true;
        }

        if (sizeFilterPopup != null && sizeFilterPopup.isShowing()) {
            isShowing = true;
        }

        if (typeFilterPopup != null && typeFilterPopup.isShowing()) {
            isShowing = true;
        }
        if (sortFilterPopup != null && sortFilterPopup.isShowing()) {
            isShowing = true;
        }
        return isShowing;
    }

    public void restartScanWithPaths() {
        // Pushes the current scanPaths to the view model before starting, so a replaced list takes
        // effect on this scan.
        playScanAnimation();
        scanViewModel.setScanPaths(scanPaths);
        scanViewModel.startScan();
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
