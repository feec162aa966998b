/*
 * Shows one contact's voice messages and lets the user play, rename, time-filter and export them,
 * singly or merged. The presenter loads the list from the name passed in the intent extras. Its
 * results come back through showSearchResults, which keeps the list in audioItems and hands it to
 * the adapter. Selection state lives on the items inside the adapter and drives the export button
 * and export calls. Before any export, the code checks the ad config, login, membership and the
 * free quota, and may show the login, guide or ad dialogs instead. initEventAndData relies on
 * initToolbar having run first, because only that path sets name, title and navCenterTitle.
 */
package cn.misatix.data.chatrecoverlib.mvp.wechat.audiolist;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.AudioPlayerDialog;
import app.dialog.NameInputDialog;
import app.dialog.TimeFilterDialog;

import app.dialog2.AdDialog;
import app.dialog2.AdDialog2;
import app.dialog2.ConfirmDialog2;

import app.common.RxBus;
import app.ad.AdConfigUtil;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.chatrecoverlib.core.bean.AudioGroupBean;
import cn.misatix.data.chatrecoverlib.core.event.UpdateShowNameEvent;
import cn.misatix.data.http.core.event.ShareFileEvent;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.blankj.utilcode.util.FileUtils;
import com.umeng.analytics.MobclickAgent;

import util.AppLinkUtil;
import app.utils.StatusBarUtil;
import app.util.ToastUtil;

import listener.AudioItemListener;

import cn.tortavan.phone.recovery.R;

import model.AudioItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PersonalAudioListActivity
    extends BaseActivity<AudioListPresenter2>
    implements AudioListContract2.View2, View.OnClickListener {
    /**
     * Both keys are read back by getBundleData and written together by newArguments.
     */
    public static final String KEY_FOR_NAME = "key_for_name";
    public static final String KEY_FOR_TITLE = "key_for_title";
    public RelativeLayout navigationBar;
    public ImageView navLeftIcon;
    public TextView navRightText;
    public TextView navCenterTitle;
    public ImageView timeFilterIcon;
    public TextView closeButton;
    public RecyclerView audioList;
    public TextView exportButton;
    public AudioV2Adapter adapter;
    /**
     * Holds the last list from showSearchResults. Rename and time filtering work from it, and a
     * filter result is not stored here, so each filter runs over the full list. It starts empty,
     * so the title-click guard sees size 0 until results arrive.
     */
    public List<AudioItem> audioItems = new ArrayList<>();
    public boolean pendingFlag = false;
    /**
     * Flipped by the right navigation text before toggleSelectAll copies it onto every row.
     */
    public boolean selectAllFlag = false;
    public String name, title;
    public ConfirmDialog2 confirmDialog;
    public AdDialog adDialog;
    public AdDialog2 adDialog2;
    public NameInputDialog nameInputDialog;
    public TimeFilterDialog timeFilterDialog;
    public AudioPlayerDialog audioPlayerDialog;

    /**
     * Packs title and name under the keys getBundleData reads, for use as intent extras.
     */
    public static Bundle newArguments(String title, String name) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY_FOR_TITLE, title);
        arguments.putString(KEY_FOR_NAME, name);
        return arguments;
    }

    /**
     * With no extras, name and title stay null, and initEventAndData then passes a null name to
     * the presenter and sets a null title.
     */
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null)
            return;
         name = bundle.getString(KEY_FOR_NAME);
         title = bundle.getString(KEY_FOR_TITLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pensonal_audio_list;
    }

    @Override
    public void initEventAndData() {

        // The loaded list is expected back through showSearchResults, the callback that fills both
        // the adapter and audioItems.
        mPresenter.loadAudioByPath(name);
        navCenterTitle.setText(title);
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setTranslucent(this);
        changStatusDark(true);
        // Extras are read before the views are bound. The adapter and every view field exist only
        // after initNavigationBar, so it must run before any other method here.
        getBundleData();
        initNavigationBar();
    }

    /**
     * Creates a presenter only when none is set yet, so one assigned earlier is kept.
     */
    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new AudioListPresenter2();
        }
    }

    /**
     * Opens AudioPreviewActivity with the message text as its argument, rather than showing the
     * text in place.
     */
    @Override
    public void showErrorMessage(String msg) {
        startActivity(
                AudioPreviewActivity.class,
                AudioPreviewActivity.newArguments(msg)
        );

    }

    /**
     * Called after each checkbox change and after select-all. One or more selected items gives the
     * filled style with white text, and zero gives the grey style.
     */
    public final void updateExportButton() {
        if (adapter.getSelectedItems().size() > 0) {
            exportButton.setBackgroundResource(R.drawable.shape_btn_backup_r25);
            exportButton.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            exportButton.setBackgroundResource(R.drawable.shape_bg_auio_list_top);
            exportButton.setTextColor(Color.parseColor("#808080"));
        }
    }

    /**
     * The tip is the free export quota; for example, 3 yields a message naming 3 files.
     */
    public void showFreeLimitTip(int tip) {
        // 设置提示
        showAdFreeDialog("您当前最多可免费导出" + tip + "个文件");


    }

    // Exports directly when allowed, otherwise asks for login or shows the free-limit / guide dialogs
    public final void checkExportAccess() {
        // With ads disabled, export runs at once. Otherwise a logged-out user is only sent to the
        // login URL, or nothing happens if it is empty, and a member exports directly.
        List<AudioItem> audioBeans = adapter.getSelectedItems();
        if (!AdConfigUtil.isAdEnabled()) {
            exportAudios();
            return;
        }
        if (!SimplifyUtil.checkLogin()) {
            String code = AdConfigUtil.getLoginUrl();
            if (TextUtils.isEmpty(code)) {
                return;
            }
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(code)));
        } else {
            if(SimplifyUtil.checkIsGoh()){
                exportAudios();
                return;
            }
            // Example with a quota of 3 and no membership: selecting 2 exports. Selecting 5 shows
            // the free-limit dialog when that feature is on and the quota is above 0, and the
            // guide dialog otherwise.
            int tip = SimplifyUtil.getOneWatchAdFreeExportNum();
            if(audioBeans.size() <= tip){
                exportAudios();
                return;
            }else {
                if (SimplifyUtil.isShowAdFreeReorecover()) {
                    if (tip > 0) {
                        showFreeLimitTip(tip);
                    } else {
                        showExportGuide();
                    }
                } else {
                    showExportGuide();
                }
            }
        }
    }
    /**
     * Uses the same gating as checkExportAccess, but with no quota. A logged-in user shares when
     * the item is free or they are a member; otherwise the guide dialog appears.
     */
    public final void checkSingleExport(AudioItem item) {
        if (!AdConfigUtil.isAdEnabled()) {
            shareSingle(item);
            return;
        }
        if (!SimplifyUtil.checkLogin()) {
            String code = AdConfigUtil.getLoginUrl();
            if (TextUtils.isEmpty(code)) {
                return;
            }
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(code)));
            return;
        }
        // A free item skips the membership check, but only after the login check has passed.
        if(item.isFree()){
            shareSingle(item);
            return;
        }

        if(SimplifyUtil.checkIsGoh()){
            shareSingle(item);
            return;
        }
        showExportGuide();
    }
    /**
     * Binds the views and routes back, select-all, title, filter and export clicks to onClick. The
     * adapter starts outside edit mode and shows an empty-state layout when it has no rows.
     */
    public final void initNavigationBar() {
        navigationBar =  findViewById(R.id.rl_navigation_bar);
        navLeftIcon =  findViewById(R.id.iv_navigation_bar_left);
        closeButton =  findViewById(R.id.tv_navigation_bar_left_close);
        navCenterTitle =  findViewById(R.id.tv_navigation_bar_center);
        timeFilterIcon =  findViewById(R.id.iv_time_filter);
        navRightText =  findViewById(R.id.tv_navigation_bar_right);

        navLeftIcon.setOnClickListener(this);
        navRightText.setOnClickListener(this);
        navCenterTitle.setOnClickListener(this);
        timeFilterIcon.setOnClickListener(this);

        audioList =  findViewById(R.id.rv_audio);
        exportButton =  findViewById(R.id.tv_export);
        exportButton.setOnClickListener(this);

        audioList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AudioV2Adapter();
        audioList.setAdapter(adapter);
        adapter.setEmptyView(R.layout.layout_audio_empty);
        adapter.setEditMode(false);
        adapter.setListener(
                new AudioItemListener() {
                    public void onItemLongPress(AudioItem item) {
                    }

                    @Override
                    public void onPlayClick(AudioItem item) {
                        // Plays the converted file if it already exists on disk; otherwise it asks
                        // the presenter to convert the item first.
                        if(FileUtils.isFileExists(item.getConvertedPath())){
                            showAudioPlayer(new File(  item.getConvertedPath()));
                        }else{
                            mPresenter.convertAudioFormat(item);
                        }
                    }

                    @Override
                    public void onCheckedChanged(AudioItem item, boolean selected) {
                        updateExportButton();
                    }

                    @Override
                    public void onExportClick(AudioItem item) {
                        checkSingleExport(item);
                    }

                    @Override
                    public void onRenameClick(AudioItem item) {
                        showRenameDialog(item);
                    }
                }
        );
    }

    @Override
    public void showFolderList(List<AudioItem> audios) {

    }

    @Override
    public void showDuplicateAudios(List<AudioItem> audios) {

    }

    @Override
    public void showAudioList(List<AudioItem> audios) {

    }

    @Override
    public void showEmptyState() {

    }

    /**
     * The same list object goes to the adapter and to audioItems, so selection flags set through
     * the adapter are visible on the items that rename and filtering use.
     */
    @Override
    public void showSearchResults(List<AudioItem> audios) {
        this.audioItems = audios;
        adapter.setNewInstance(audioItems);
    }

    @Override
    public void showGroupList(List<AudioGroupBean> groups) {

    }

    @Override
    public void showAudioGroups(List<AudioGroupBean> folders) {

    }

    /**
     * Replaces only what the adapter shows and scrolls back to the top; audioItems keeps the full
     * list.
     */
    @Override
    public void showFilterResult(List<AudioItem> duplicates) {
        adapter.setNewInstance(duplicates);
        audioList.scrollToPosition(0);
    }

    /**
     * Treats the message as a file path and opens the audio player on it.
     */
    @Override
    public void showToastMessage(String msg) {
        showAudioPlayer(new File(msg));
    }

    @Override
    public void showExportResult(Integer result) {

    }

    @Override
    public void finishFeedback() {

    }

    /**
     * Guards against an empty selection, then hands every selected item to the presenter to merge.
     */
    public final void exportAudios() {
        List<AudioItem> selectedAudios = adapter.getSelectedItems();
        if (ListUtils.isNullOrEmpty(selectedAudios)) {
            ToastUtil.show("请选择要导出的微信聊天语音");
            return;
        }
        mPresenter.mergeAudio(selectedAudios);
    }



    /**
     * Applies selectAllFlag to every row the adapter currently holds, which after a time filter is
     * only the filtered rows, then redraws all rows and the export button.
     */
    public final void toggleSelectAll() {
        List<AudioItem> audioItems1 = adapter.getData();
        for (AudioItem item : audioItems1) {
            item.setSelected(selectAllFlag);
        }
        adapter.notifyDataSetChanged();
        updateExportButton();
    }



    @Override
    public void onClick(View v) {
        // Drops repeated taps that arrive too quickly.
        if (isFastRepeatClick()) return;
        int id = v.getId();
        if (id ==  R.id.iv_navigation_bar_left ) {
            finish();
        } else if (id ==  R.id.tv_navigation_bar_right ) {
            // The flag is flipped first, and the label then names the next action: 全不选 while
            // everything is selected, 全选 otherwise.
            selectAllFlag = !selectAllFlag;
            if(selectAllFlag){
                navRightText.setText("全不选");
            }else{
                navRightText.setText("全选");
            }
            toggleSelectAll();
        }else if (id ==  R.id.tv_navigation_bar_center ) {
            // A title tap renames through the first item; the size check covers an empty list.
            if(audioItems.size()>0){
                showRenameDialog(audioItems.get(0));
            }

        } else if (id ==  R.id.iv_time_filter ) {
            showTimeFilter();
        }  else if (id ==  R.id.tv_export ) {
            // An empty selection is reported here, so the access check and the analytics event run
            // only when something is selected.
            if (ListUtils.isNullOrEmpty(adapter.getSelectedItems())) {
                showToast("请选择要合并导出的语音");
                return;
            }
            checkExportAccess();
            MobclickAgent.onEvent(PersonalAudioListActivity.this, "Um_Event_Btn_wxAudio");

        }
    }
    /**
     * If the converted file exists, a ShareFileEvent is posted on RxBus with its path; otherwise
     * the presenter shares the item.
     */
    public final void shareSingle(AudioItem bean) {
        if (FileUtils.isFileExists(bean.getConvertedPath())) {
            RxBus.getDefault().post(new ShareFileEvent(PersonalAudioListActivity.this, bean.getConvertedPath()));
        } else {
            mPresenter.shareAudio(bean);
        }
    }
    /**
     * Both dialogs are created once and reused, but their listeners are set again on each call.
     * The ad dialog's show is called before the confirm dialog is shown, and cancelling the
     * confirm dialog calls adDialog.showDialog.
     */
    public final void showExportGuide() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog2(mActivity, "引导弹窗_聊天记录_语音导出");
        }
        if(adDialog == null){
            adDialog = new AdDialog(mActivity);
        }

        adDialog.show(new AdDialog.VipDialogListener() {
            @Override
            public void onExperienceVip() {
                // A logged-out user gets a toast and the login URL. A logged-in user has the click
                // and its time recorded, then the app store opens.
                if (! SimplifyUtil.checkLogin()) {
                    showToast(getString(R.string.toast_login_give_vip));
                    String code = AdConfigUtil.getLoginUrl();
                    if (TextUtils.isEmpty(code)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(code));
                    startActivity(intent);
                } else {
                    setClickExperienceVip(true);
                    setClickExperienceVipTime(System.currentTimeMillis());
                    AppLinkUtil.openAppStore(mActivity);
                }
            }

            @Override
            public void onWatchAd() {
                // The loading dialog appears only for the two video ad types from shared
                // preferences, and the Handler hides it after 5000 ms.
                String type = (String)SPCommonUtil.get("ad_free_reorecover_type", "");
                if("video_full".equals(type) || "video_incentive".equals(type)){
                    showLoadingDialog();
                    // hide the loading dialog again after 5 seconds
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
            public void onOpenVip() {
                // An empty guide URL does nothing; otherwise the URL opens in a VIEW intent.
                String code = AdConfigUtil.getGuideUrl("引导弹窗_聊天记录_语音导出");
                if (TextUtils.isEmpty(code)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(code));
                startActivity(intent);
            }
        },5,"recover_audio");
        confirmDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Uses the same guide URL as the ad dialog's open-VIP action; an empty URL does
                // nothing.
                String code = AdConfigUtil.getGuideUrl("引导弹窗_聊天记录_语音导出");
                if (TextUtils.isEmpty(code)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(code));
                startActivity(intent);
            }

            @Override
            public void cancel() {
                adDialog.showDialog();
            }
        });
        confirmDialog.show();
    }

    /**
     * The argument is the message text. The listener is attached only when the dialog is first
     * created, while the content is set again on every call.
     */
    public final void showAdFreeDialog(String scanPicPath) {
        if(adDialog2 == null){
            adDialog2 = new AdDialog2(this);
            adDialog2.setListener(new AdDialog2.AdDialogListener() {

                @Override
                public void onWatchAd() {
                    // As in showExportGuide, only the two video ad types show a loading dialog,
                    // and it is dismissed after 5000 ms.
                    String type = (String)SPCommonUtil.get("ad_free_reorecover_type", "");
                    if("video_full".equals(type) || "video_incentive".equals(type)){
                        showLoadingDialog();
                        // hide the loading dialog again after 5 seconds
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
                public void onOpenVip() {
                    String code = AdConfigUtil.getGuideUrl("引导弹窗_聊天记录_语音导出");
                    if (TextUtils.isEmpty(code)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(code));
                    startActivity(intent);
                }
            },"RECOVER_zip");

        }
        adDialog2.setContent(scanPicPath);
        adDialog2.show();
    }

    /**
     * The listener is replaced on each call so that it captures the current item.
     */
    public final void showRenameDialog(AudioItem item) {
        if(nameInputDialog == null)
            nameInputDialog = new NameInputDialog(this);
        nameInputDialog.setListener(new NameInputDialog.OnNameSubmitListener() {
            @Override
            public void onSubmit(String name) {
                // The presenter gets the full audioItems list along with the chosen item. The rows
                // and the title then refresh, and UpdateShowNameEvent is posted on RxBus.
                mPresenter.renameAudioInGroup(audioItems,item,name,1);
                adapter.notifyDataSetChanged();
                navCenterTitle.setText(name);
                RxBus.getDefault().post(new UpdateShowNameEvent());
            }
        });
        nameInputDialog.show();
    }

    /**
     * Created lazily and reused; plays the file with its name as the title and its absolute path
     * as the source.
     */
    public void showAudioPlayer(File file) {
        if(audioPlayerDialog == null)
            audioPlayerDialog = new AudioPlayerDialog(this);
        audioPlayerDialog.play(file.getName(),file.getAbsolutePath(),"");
    }
    /**
     * The listener is reset on each call. The chosen range filters audioItems through the
     * presenter, and the result arrives in showFilterResult.
     */
    public final void showTimeFilter() {
        if(timeFilterDialog == null)
            timeFilterDialog = new TimeFilterDialog(this);
        timeFilterDialog.setListener(new TimeFilterDialog.OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(long startTime, long endTime) {
                mPresenter.filterByTime(audioItems, startTime, endTime);

            }
        });
        timeFilterDialog.show();
    }
}
