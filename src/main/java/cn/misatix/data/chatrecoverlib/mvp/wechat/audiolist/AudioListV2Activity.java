/*
 * Screen listing recovered WeChat voice clips, grouped either by time (exportType 0) or by user
 * (exportType 1), with select-all, time filtering, and per-item play, rename, user view and share,
 * plus bulk merge-export. It drives AudioListPresenter2 and receives results through the View2
 * callbacks, which fill groupAdapter. audioList holds the flat clips that every regroup, filter
 * and rename starts from, while exportType and selectAll are passed back to the presenter so new
 * groups keep the current mode and selection. initEventAndData writes to navCenterTitle, which
 * initViews assigns, so initToolbar must run first. Exports pass a gate (ad switch, login, free
 * items, checkIsGoh, free quota) before the presenter merges or shares.
 */
package cn.misatix.data.chatrecoverlib.mvp.wechat.audiolist;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.AdDialog;
import app.dialog2.AdDialog2;
import app.dialog2.ConfirmDialog2;

import app.common.RxBus;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.tortavan.phone.recovery.R;
import cn.misatix.data.chatrecoverlib.core.bean.AudioGroupBean;
import cn.misatix.data.http.core.event.ShareFileEvent;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.blankj.utilcode.util.FileUtils;
import com.umeng.analytics.MobclickAgent;

import app.ad.AdConfigUtil;

import app.dialog.AudioPlayerDialog;
import app.dialog.NameInputDialog;
import app.dialog.TimeFilterDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listener.AudioItemListener;
import model.AudioItem;
import scanner.AudioScanner;
import util.AppLinkUtil;
import app.utils.StatusBarUtil;
import app.util.ToastUtil;

public class AudioListV2Activity extends BaseActivity<AudioListPresenter2> implements AudioListContract2.View2, View.OnClickListener {
    /**
     * Extras key read by getBundleData; createTitleArgs builds a bundle that uses it.
     */
    public static final String TITLE_KEY = "key_for_title";
    public RelativeLayout navBar;
    public ImageView navLeftIcon;
    public TextView navLeftClose;
    public TextView navCenter;
    public TextView navCenterTitle;
    public TextView navRight;
    public LinearLayout typeTimeLayout;
    public TextView typeTimeText;
    public ImageView typeTimeIcon;
    public LinearLayout typeUserLayout;
    public TextView typeUserText;
    public ImageView typeUserIcon;
    public ImageView timeFilterIcon;
    public RecyclerView audioRecycler;
    public TextView exportButton;

    public AudioGroupAdapter groupAdapter;
    public ConfirmDialog2 rewardDialog;
    public AdDialog adDialog;
    public AdDialog2 zipDialog;
    public AudioPlayerDialog fileSender;
    public NameInputDialog mergeDialog;

    /**
     * Last groups received for each mode; showGroupList stores them according to exportType at
     * arrival.
     */
    public List<AudioGroupBean> timeGroups;
    public List<AudioGroupBean> userGroups;

    public TimeFilterDialog timeFilterDialog;
    public List<String> paths = new ArrayList<>();

    /**
     * Flat list used as input for every grouping, filter and rename call to the presenter.
     */
    public List<AudioItem> audioList = new ArrayList<>();


    /**
     * 0 groups by time and 1 by user; the tab clicks in onClick set it.
     */
    public int exportType = 0;
    public String title = "微信语音导出";
    /**
     * Toggled by the right nav button and passed to the presenter so regrouped items start in the
     * same selection state.
     */
    public boolean selectAll = false;

    public static Bundle createTitleArgs(String text) {
        final Bundle args = new Bundle();
        args.putString(AudioListV2Activity.TITLE_KEY, text);
        return args;
    }


    /**
     * The list argument is not used. Only when audioList is empty does it load
     * AudioScanner.getAllAudio, and it groups that list only if no user-mode groups have arrived
     * yet.
     */
    @Override
    public void showFolderList(List<AudioItem> list) {
        if (ListUtils.isNullOrEmpty(audioList)) {
            audioList = AudioScanner.getAllAudio();
            if (ListUtils.isNullOrEmpty(userGroups)) {
                mPresenter.showGroupedAudio(audioList, exportType, selectAll);
            }
        }
    }

    /**
     * Treats the string as a file path and opens that file in the player dialog.
     */
    @Override
    public void showToastMessage(String path) {
        sendFile(new File(path));
    }

    /**
     * When checkIsGoh is true it unlocks the first item of the first group and redraws row 0. It
     * needs at least one group holding one item, or get(0) throws IndexOutOfBoundsException.
     */
    @Override
    public void showEmptyState() {
        if (SimplifyUtil.checkIsGoh()) {
            AudioItem item = groupAdapter.getData().get(0).getData().get(0);
            item.setLocked(false);
            groupAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void showErrorMessage(String path) {
        startActivity(AudioPreviewActivity.class, AudioPreviewActivity.newArguments(path));
    }

    /**
     * An empty or null result asks the presenter to load with flag true. Otherwise it loads with
     * false and also groups the list under the current mode.
     */
    @Override
    public void showAudioList(List<AudioItem> list) {
        audioList = list;
        if (ListUtils.isNullOrEmpty(audioList)) {
            mPresenter.loadWeChatAudio(true);
        } else {
            mPresenter.loadWeChatAudio(false);
            mPresenter.showGroupedAudio(audioList, exportType, selectAll);
        }
    }

    @Override
    public void showAudioGroups(List<AudioGroupBean> groups) {
        groupAdapter.setNewInstance(groups);
        // Jumps to the top so a regrouped list never opens partway down.
        audioRecycler.scrollToPosition(0);
    }

    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If extras exist but lack the key, getString returns null and the default title is
            // replaced by null.
            title = bundle.getString(TITLE_KEY);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_list_v2;
    }

    @Override
    public void initEventAndData() {
        navCenterTitle.setText(title);
        mPresenter.loadAudioList();
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setTransparent(this);
        changStatusDark(true);
        // The title must be read here so it is in place when initEventAndData sets it on the nav
        // bar.
        getBundleData();
        initViews();
    }

    @Override
    public void inject() {
        // Keeps an existing presenter, so repeated inject calls do not replace it.
        if (mPresenter == null) {
            mPresenter = new AudioListPresenter2();
        }
    }

    public final void updateExportButton() {
        // The button shows the active style when at least one item anywhere is checked, and the
        // grey style otherwise.
        List<AudioItem> selected = groupAdapter.getSelectedItems();
        if (selected.size() > 0) {
            exportButton.setBackgroundResource(R.drawable.shape_btn_backup_r25);
            exportButton.setTextColor(Color.parseColor("#ffffff"));
        } else {
            exportButton.setBackgroundResource(R.drawable.shape_bg_auio_list_top);
            exportButton.setTextColor(Color.parseColor("#808080"));
        }
    }

    public void showFreeExportLimit(int num) {
        // For num = 3 the dialog says at most 3 files can be exported free.
        showZipDialog("您当前最多可免费导出" + num + "个文件");
    }

    /**
     * The gate is checked in order. With the ad switch off it exports. Without login it opens the
     * login URL, or does nothing if that URL is empty. If every selected item is free, or
     * checkIsGoh is true, it exports. Otherwise, for example with a quota of 5 and 8 selected
     * items: when isShowAdFreeReorecover is on and the quota is above 0, the quota dialog appears;
     * in every other case the ad dialog appears.
     */
    public final void exportSelected() {
        List<AudioItem> selected = groupAdapter.getSelectedItems();

        if (!AdConfigUtil.isAdEnabled()) {
            //广告开关关闭
            doExport();
            return;
        }
        if (!SimplifyUtil.checkLogin()) {
            String textResult = AdConfigUtil.getLoginUrl();
            if (TextUtils.isEmpty(textResult)) return;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(textResult)));
            return;
        }
        boolean isFree = true;
        // Null entries do not clear isFree, so they count as free items.
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i) != null && !selected.get(i).isFree()) {
                isFree = false;
            }
        }
        if (isFree) {
            doExport();
            return;
        }
        if (SimplifyUtil.checkIsGoh()) {
            doExport();
        } else {
            int oneWatchFreeExportNum = SimplifyUtil.getOneWatchAdFreeExportNum();
            // With a quota of 0, any non-empty selection fails this test.
            if (selected.size() <= oneWatchFreeExportNum) {
                doExport();
            } else {
                if (SimplifyUtil.isShowAdFreeReorecover()) {
                    if (oneWatchFreeExportNum > 0) {
                        showFreeExportLimit(oneWatchFreeExportNum);
                    } else {
                        showAdDialog();
                    }
                } else {
                    showAdDialog();
                }
            }
        }
    }

    /**
     * Same gate as exportSelected for a single item, but with no quota step: a non-free item
     * without checkIsGoh goes straight to the ad dialog.
     */
    public final void exportSingle(AudioItem item) {
        if (!AdConfigUtil.isAdEnabled()) {
            //广告开关关闭
            shareItem(item);
        } else {
            if (!SimplifyUtil.checkLogin()) {
                String textResult = AdConfigUtil.getLoginUrl();
                if (TextUtils.isEmpty(textResult)) return;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(textResult)));
            } else {
                if (item.isFree()) {
                    shareItem(item);
                } else {
                    if (SimplifyUtil.checkIsGoh()) {
                        shareItem(item);
                    } else {
                        showAdDialog();
                    }
                }
            }
        }
    }

    public final void initViews() {
        navBar = findViewById(R.id.rl_navigation_bar);
        navLeftIcon = findViewById(R.id.iv_navigation_bar_left);
        navLeftClose = findViewById(R.id.tv_navigation_bar_left_close);
        navCenter = findViewById(R.id.tv_navigation_bar_center);
        navCenterTitle = findViewById(R.id.tv_navigation_bar_center1);
        navRight = findViewById(R.id.tv_navigation_bar_right);

        typeTimeLayout = findViewById(R.id.ll_type_time);
        typeTimeText = findViewById(R.id.tv_type_time);
        typeTimeIcon = findViewById(R.id.iv_type_time);

        typeUserLayout = findViewById(R.id.ll_type_user);
        typeUserText = findViewById(R.id.tv_type_name);
        typeUserIcon = findViewById(R.id.iv_type_name);

        timeFilterIcon = findViewById(R.id.iv_time_filter);
        audioRecycler = findViewById(R.id.rv_audio);
        exportButton = findViewById(R.id.tv_export);

        navLeftIcon.setOnClickListener(this);
        navRight.setOnClickListener(this);
        navCenter.setOnClickListener(this);
        typeTimeLayout.setOnClickListener(this);
        typeUserLayout.setOnClickListener(this);
        timeFilterIcon.setOnClickListener(this);
        exportButton.setOnClickListener(this);

        audioRecycler.setLayoutManager(new LinearLayoutManager(this));
        groupAdapter = new AudioGroupAdapter();
        audioRecycler.setAdapter(groupAdapter);
        // Shown whenever the adapter's data is empty, including before the first groups arrive.
        groupAdapter.setEmptyView(R.layout.layout_audio_empty);

        // Set before any groups arrive, so every nested item adapter created in convert receives
        // this listener.
        groupAdapter.setListener(new AudioItemListener() {
            @Override
            public void onPlayClick(AudioItem item) {
                // Plays the converted file if it exists on disk; otherwise the presenter is asked
                // to convert the clip first.
                if (FileUtils.isFileExists(item.getConvertedPath())) {
                    sendFile(new File(item.getConvertedPath()));
                } else {
                    mPresenter.convertAudioFormat(item);
                }
            }

            @Override
            public void onExportClick(AudioItem item) {
                exportSingle(item);
            }

            @Override
            public void onRenameClick(AudioItem item) {
                showMergeDialog(item);
            }

            @Override
            public void onUserClick(AudioItem item) {
                // An empty display name falls back to the user name for the title, while the user
                // name itself is always passed as the key.
                String username = TextUtils.isEmpty(item.getDisplayName()) ? item.getUserName() : item.getDisplayName();
                startActivity(PersonalAudioListActivity.class, PersonalAudioListActivity.newArguments(username, item.getUserName()));
            }

            @Override
            public void onCheckedChanged(AudioItem item, boolean isChecked) {
                // Runs on every item check change, including the callbacks fired one by one when a
                // whole group is toggled.
                updateExportButton();
            }
        });
    }

    public final void doExport() {
        // Re-reads the selection, because the gate may have been passed through dialogs after the
        // original click.
        List<AudioItem> selected = groupAdapter.getSelectedItems();
        if (ListUtils.isNullOrEmpty(selected)) {
            ToastUtil.show("请选择要导出的微信聊天语音");
            return;
        }
        mPresenter.mergeAudio(selected);
    }

    /**
     * Applies the current selectAll value to every group and item, then redraws everything and
     * refreshes the export button.
     */
    public final void toggleSelectAll() {
        for (AudioGroupBean group : groupAdapter.getData()) {
            group.setSelected(selectAll);
            for (AudioItem item : group.getData()) {
                item.setSelected(selectAll);
            }
        }
        groupAdapter.notifyDataSetChanged();
        updateExportButton();
    }

    @Override
    public void finishFeedback() {

    }

    @Override
    public void showSearchResults(List<AudioItem> list) {

    }


    @Override
    public void onClick(View v) {
        // Drops clicks that arrive too soon after the previous one, so dialogs and exports are not
        // started twice.
        if (isFastRepeatClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            finish();
        } else if (id == R.id.tv_navigation_bar_right) {
            // The label shows the action the next tap will perform.
            selectAll = !selectAll;
            if (selectAll) {
                navRight.setText("全不选");
            } else {
                navRight.setText("全选");
            }
            toggleSelectAll();
        } else if (id == R.id.ll_type_time) {
            // Regroups by time from the same flat list, highlights this tab at 17dp and greys the
            // user tab at 15dp.
            exportType = 0;
            mPresenter.showGroupedAudio(audioList, 0, selectAll);
            typeTimeText.setTextColor(Color.parseColor("#30BF72"));
            typeTimeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            typeTimeIcon.setVisibility(View.VISIBLE);
            typeUserText.setTextColor(Color.parseColor("#808080"));
            typeUserText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            typeUserIcon.setVisibility(View.INVISIBLE);
        } else if (id == R.id.ll_type_user) {
            // Mirror of the time tab: regroups by user and swaps the highlight.
            exportType = 1;
            mPresenter.showGroupedAudio(audioList, 1, selectAll);
            typeUserText.setTextColor(Color.parseColor("#30BF72"));
            typeUserText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            typeUserIcon.setVisibility(View.VISIBLE);
            typeTimeText.setTextColor(Color.parseColor("#808080"));
            typeTimeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            typeTimeIcon.setVisibility(View.INVISIBLE);
        } else if (id == R.id.iv_time_filter) {
            showTimeFilter();
        } else if (id == R.id.tv_export) {
            // An empty selection is rejected before the gate, so it never opens login or ad
            // dialogs; the analytics event is logged only after the gate runs.
            if (ListUtils.isNullOrEmpty(groupAdapter.getSelectedItems())) {
                showToast("请选择要合并导出的语音");
                return;
            }
            exportSelected();
            MobclickAgent.onEvent(this, "Um_Event_Btn_wxAudio");
        }
    }

    public final void shareItem(AudioItem item) {
        // If a converted file is present, a share event is posted on RxBus with that path;
        // otherwise the presenter prepares the share.
        if (FileUtils.isFileExists(item.getConvertedPath())) {
            RxBus.getDefault().post(new ShareFileEvent(this, item.getConvertedPath()));
        } else {
            mPresenter.shareAudio(item);
        }
    }

    /**
     * 广告展示
     */
    public final void showAdDialog() {
        // Both dialogs are created lazily and reused, but their listeners are replaced on every
        // call.
        if (rewardDialog == null) {
            rewardDialog = new ConfirmDialog2(mActivity, "引导弹窗_聊天记录_语音导出");
        }

        if (adDialog == null) {
            adDialog = new AdDialog(mActivity);
        }
        adDialog.setListener(new AdDialog.VipDialogListener() {
            @Override
            public void onOpenVip() {
                String userProtocol = AdConfigUtil.getGuideUrl("引导弹窗_聊天记录_语音导出");
                if (TextUtils.isEmpty(userProtocol)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(userProtocol));
                startActivity(intent);
            }

            @Override
            public void onWatchAd() {
                // Only the two video ad types show a loading dialog, which is dismissed after 5000
                // ms.
                String type = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                if ("video_full".equals(type) || "video_incentive".equals(type)) {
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
                // Without login it shows a toast and opens the login URL; with login it records
                // the click and its time, then opens the app store.
                if (!SimplifyUtil.checkLogin()) {
                    showToast(getString(R.string.toast_login_give_vip));
                    String textResult = AdConfigUtil.getLoginUrl();
                    if (TextUtils.isEmpty(textResult)) return;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(textResult));
                    startActivity(intent);
                } else {
                    setClickExperienceVip(true);
                    setClickExperienceVipTime(System.currentTimeMillis());
                    AppLinkUtil.openAppStore(AudioListV2Activity.this.mActivity);
                }
            }

            @Override
            public void cancel() {
            }
        }, 5, "recover_audio");

        // The reward dialog is shown first; cancelling it opens the ad dialog.
        rewardDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                String userProtocol = AdConfigUtil.getGuideUrl("引导弹窗_聊天记录_语音导出");
                if (TextUtils.isEmpty(userProtocol)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(userProtocol));
                startActivity(intent);
            }

            @Override
            public void cancel() {
                adDialog.showDialog();
            }
        });
        rewardDialog.show();

    }

    /**
     * The title parameter shadows the title field and is used only as the dialog's content text.
     */
    public final void showZipDialog(String title) {
        if (zipDialog == null) {
            zipDialog = new AdDialog2(this);
        }
        zipDialog.setListener(new AdDialog2.AdDialogListener() {
            @Override
            public void onOpenVip() {
                String userProtocol = AdConfigUtil.getGuideUrl("引导弹窗_聊天记录_语音导出");
                if (TextUtils.isEmpty(userProtocol)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(userProtocol));
                startActivity(intent);
            }

            @Override
            public void onWatchAd() {
                String type = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                if ("video_full".equals(type) || "video_incentive".equals(type)) {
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
        }, "RECOVER_zip");
        zipDialog.setContent(title);
        zipDialog.show();
    }

    public final void showMergeDialog(AudioItem item) {
        if (mergeDialog == null) {
            mergeDialog = new NameInputDialog(this);
        }
        mergeDialog.setListener(new NameInputDialog.OnNameSubmitListener() {
            @Override
            public void onSubmit(String content) {
                // In user mode the groups are rebuilt after the rename; in time mode the existing
                // rows are only redrawn.
                mPresenter.renameAudioInGroup(audioList, item, content, exportType);
                if (exportType == 1) {
                    mPresenter.showGroupedAudio(audioList, exportType, selectAll);
                } else {
                    groupAdapter.notifyDataSetChanged();
                }
            }
        });
        mergeDialog.show();
    }

    @Override
    public void showGroupList(List<AudioGroupBean> groups) {
        // Stores the groups under whichever mode is current when they arrive, then shows them.
        if (exportType == 0) {
            timeGroups = groups;
            groupAdapter.setNewInstance(groups);
        } else {
            userGroups = groups;
            groupAdapter.setNewInstance(groups);
        }
    }

    @Override
    public void showFilterResult(List<AudioItem> list) {

    }

    @Override
    public void showDuplicateAudios(List<AudioItem> list) {

    }

    @Override
    public void showExportResult(Integer num) {

    }

    public void sendFile(File file) {
        if (fileSender == null) {
            fileSender = new AudioPlayerDialog(this);
        }
        // The dialog is created once and reused; it plays the file under its name and absolute
        // path, with an empty third argument.
        fileSender.play(file.getName(), file.getAbsolutePath(), "");
    }

    public final void showTimeFilter() {
        if (timeFilterDialog == null) {
            timeFilterDialog = new TimeFilterDialog(this);
        }
        timeFilterDialog.setListener(new TimeFilterDialog.OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(long start, long end) {
                // The chosen start and end values are passed on with the current mode and
                // selection state, so the filtered groups keep both.
                mPresenter.groupByTime(audioList, start, end, exportType, selectAll);
            }
        });
        timeFilterDialog.show();
    }


}
