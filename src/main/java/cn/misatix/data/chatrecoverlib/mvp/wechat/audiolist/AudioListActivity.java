/*
 * Lists audio items loaded by the presenter and lets the user filter, select, rename and export
 * them, with export gated by login, membership and free-count checks. initToolbar reads the title
 * and binds every view. initEventAndData then asks the presenter to load, and the result comes
 * back through showAudioList. Drawer checkboxes set the sort, date and size fields, and
 * applyFilter sends the full list with those fields to the presenter, which answers through
 * showFilterResult. Export runs checkExportAccess, then exportAudios, then the presenter, and ends
 * in showExportResult. audioList holds everything loaded, while the adapter holds only the current
 * filtered view.
 */
package cn.misatix.data.chatrecoverlib.mvp.wechat.audiolist;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.dialog.RecoverSuccessDialog;

import cn.misatix.app.general.module.mvp.feedback.FeedbackDialog;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.chatrecoverlib.core.bean.AudioBean;
import cn.misatix.data.http.core.utils.DateUtil;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.blankj.utilcode.util.ScreenUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.dialog2.AdDialog;
import app.dialog2.AdDialog2;
import app.dialog2.ConfirmDialog2;
import app.dialog2.GoAppStoreDialog;
import app.dialog2.PraiseDialog;

import util.AppLinkUtil;
import util.DateTimeUtils;
import app.util.ToastUtil;

import app.ad.AdConfigUtil;

import cn.tortavan.phone.recovery.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One onClick and one onCheckedChanged serve every control here, each dispatching on the view id,
 * while the View2 methods receive the presenter's results.
 */
public class AudioListActivity extends BaseActivity<AudioListPresenter> implements AudioListContract.View2, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Builds the extras that getBundleData reads back, with the title stored under KEY_FOR_TITLE.
     */
    public static Bundle buildArguments(String title) {
        Bundle args = new Bundle();
        args.putString(KEY_FOR_TITLE, title);
        return args;
    }

    public static final String KEY_FOR_TITLE = "key_for_title";



    // UI components
    public ImageView navLeftIcon;
    public TextView navLeftCloseText;
    public TextView navCenterText;
    public TextView navRightText;
    public TextView navRightAllText;
    public RelativeLayout navBarLayout;
    public EditText nameEdit;
    public TextView changeNameText;
    public LinearLayout nameInputLayout;
    public RecyclerView audioRecycler;
    public TextView recoverText;
    public LinearLayout emptyLayout;

    // Data
    public List<AudioBean> audioList = new ArrayList<>();
    public AudioAdapter audioAdapter;
    /**
     * Set by any child click on a row. renameAudio reads it, so a rename needs a row to have been
     * touched first.
     */
    public AudioBean selectedAudio;

    // Filter UI components
    public DrawerLayout drawerLayout;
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
    public CheckBox size10mCheck;
    public CheckBox sizeOver10mCheck;
    public TextView startTimeText;
    public TextView endTimeText;
    public LinearLayout timeLayout;
    public LinearLayout settingLayout;


    // Filter state
    public List<CheckBox> sortCheckBoxes = new ArrayList<>();
    public List<CheckBox> timeCheckBoxes = new ArrayList<>();
    public List<CheckBox> sizeCheckBoxes = new ArrayList<>();
    /**
     * Date window in epoch milliseconds sent to the presenter. endTime starts at construction time
     * and is refreshed when the drawer opens with the all-time box checked.
     */
    public long startTime = 0;
    public long endTime = System.currentTimeMillis();
    public CheckBox size3mCheck;
    public CheckBox sizeAllCheck;
    /**
     * Size bounds in bytes; a sizeMin of 0 sets no lower bound.
     */
    public long sizeMin = 0;
    public long sizeMax = -1; // -1 means unlimited
    public boolean isDescending = true;
    public int sortType = -1; // -1: ck_sort, 0: ck_l2s, 1: ck_s2l, 2: ck_time_l2s, 3: ck_time_s2l
    public boolean isAllSelected = false;
    /**
     * Default heading, replaced by the extra in getBundleData.
     */
    public String title = "微信语音导出";

    @Override
    public void finishFeedback() {

    }

    @Override
    public void inject() {
        // Creates the presenter only once, so a repeated call keeps the existing instance.
        if (mPresenter == null) {
            mPresenter = new AudioListPresenter();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_list;
    }

    @Override
    public void initToolbar() {
        changStatusDark(true);
        // The title is read before the views are bound, but it is only put on screen later in
        // initEventAndData.
        getBundleData();
        initViews();
    }

    public final void getBundleData() {
        Bundle args = getIntent().getExtras();
        // Bundle.getString returns null for a missing key, so extras that lack KEY_FOR_TITLE set
        // title to null.
        if (args != null) {
            title = args.getString(KEY_FOR_TITLE);
        }
    }

    @Override
    public void initEventAndData() {
        // Relies on initViews having assigned navCenterText. The presenter's load answers through
        // showAudioList.
        navCenterText.setText(title);
        mPresenter.loadAudioFiles();
    }

    public final void initViews() {
        // Navigation Bar
        navLeftIcon = findViewById(R.id.iv_navigation_bar_left);
        navLeftCloseText = findViewById(R.id.tv_navigation_bar_left_close);
        navCenterText = findViewById(R.id.tv_navigation_bar_center);
        navRightText = findViewById(R.id.tv_navigation_bar_right);
        navRightAllText = findViewById(R.id.tv_navigation_bar_right1);
        // The right text opens the filter drawer; the second right text, navRightAllText, toggles
        // select-all.
        navRightText.setVisibility(View.VISIBLE);
        navRightText.setText("筛选");
        navBarLayout = findViewById(R.id.rl_navigation_bar);

        // Audio Info
        nameEdit = findViewById(R.id.et_name);
        changeNameText = findViewById(R.id.tv_chang_name);
        nameInputLayout = findViewById(R.id.ll_input_name);

        // Audio List
        emptyLayout = findViewById(R.id.ll_container_empty);
        audioRecycler = findViewById(R.id.rv_audio);
        recoverText = findViewById(R.id.tv_recover);

        audioRecycler.setLayoutManager(new LinearLayoutManager(this));
        audioAdapter = new AudioAdapter();
        audioRecycler.setAdapter(audioAdapter);

        // Setup Listeners
        navLeftIcon.setOnClickListener(this);
        navRightText.setOnClickListener(this);
        navRightAllText.setOnClickListener(this);
        recoverText.setOnClickListener(this);
        changeNameText.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_time_sure).setOnClickListener(this);

        // Tapping a row opens the preview screen with the absolute path of that row's file.
        audioAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                AudioBean item = (AudioBean) adapter.getItem(position);
                startActivity(AudioPreviewActivity.class,AudioPreviewActivity.newArguments(item.getFile().getAbsolutePath()));

            }
        });

        audioAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Every child click records the row, but only the rename child opens the name
                // input. The input's confirm button shares the id tv_chang_name and is handled in
                // onClick.
                selectedAudio = (AudioBean) adapter.getItem(position);
                if (view.getId() == R.id.tv_chang_name) {
                    nameInputLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Drawer Layout
        drawerLayout = findViewById(R.id.drawerlayout);

        // Filter Dialog Components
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
        size3mCheck = findViewById(R.id.ck_size_3m);
        size10mCheck = findViewById(R.id.ck_size_10m);
        sizeOver10mCheck = findViewById(R.id.ck_size_over_10m);
        timeLayout = findViewById(R.id.ll_time);
        settingLayout = findViewById(R.id.ll_setting);

        // Group order does not matter to checkExclusive; membership alone decides which boxes get
        // cleared.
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
        sizeCheckBoxes.add(size3mCheck);
        sizeCheckBoxes.add(size10mCheck);
        sizeCheckBoxes.add(sizeOver10mCheck);

        // Set listeners for filter checkboxes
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
        size3mCheck.setOnCheckedChangeListener(this);
        size10mCheck.setOnCheckedChangeListener(this);
        sizeOver10mCheck.setOnCheckedChangeListener(this);

        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);

        int width = ScreenUtils.getScreenWidth();
        ViewGroup.LayoutParams layoutParams = settingLayout.getLayoutParams();
        // The drawer panel takes four fifths of the value returned by ScreenUtils.getScreenWidth(); for 1080 that
        // gives 864. A height of -1 is MATCH_PARENT.
        layoutParams.width = width * 4 / 5;
        layoutParams.height = -1;
        settingLayout.setLayoutParams(layoutParams);

        settingLayout.setOnClickListener(this);

        praiseDialog = new PraiseDialog(this);
        // A rating of 0 shows a toast and leaves the dialog open. Above 0 and up to 4 goes to
        // feedback, and anything above 4 goes to the store dialog; for example, 3.5 opens feedback
        // and 5 opens the store prompt.
        praiseDialog.setOnDialogClickListener(new PraiseDialog.PraiseListener() {
            @Override
            public void onSubmit(float rating) {
                if (rating == 0) {
                    showToast("您的鼓励是对我们最大的支持");
                    return;
                } else if (rating <= 4 && rating > 0) {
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

        feedbackDialog = new FeedbackDialog(this);
        feedbackDialog.setTitle("意见反馈");
        // Passes both fields to submitFeedback, which decides whether the dialog closes.
        feedbackDialog.setOnDialogClickListener((content, number) -> {
            submitFeedback(content, number);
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
    }

    private void submitFeedback(String content, String number) {
        // Empty content keeps the dialog open for retyping. Otherwise the dialog closes and the
        // presenter receives the number first, then the content.
        if (TextUtils.isEmpty(content)) {
            showToast("反馈内容不能为空");
            return;
        }
        feedbackDialog.dismiss();
        mPresenter.feedBackAdd(number, content);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Read once so that both ends of a preset window come from the same instant.
        long currentTime = System.currentTimeMillis();
        // Only checks act. The unchecks that checkExclusive causes arrive here with false and do
        // nothing, which stops the group updates from calling back into each other.
        if (isChecked) {
            int id = buttonView.getId();
            if (id == R.id.ck_sort) {
                checkExclusive(sortCheck, sortCheckBoxes);
                sortType = -1;
            } else if (id == R.id.ck_l2s) {
                checkExclusive(sortL2sCheck, sortCheckBoxes);
                sortType = 0;
            } else if (id == R.id.ck_s2l) {
                checkExclusive(sortS2lCheck, sortCheckBoxes);
                sortType = 1;
            } else if (id == R.id.ck_time_l2s) {
                checkExclusive(timeL2sCheck, sortCheckBoxes);
                sortType = 2;
            } else if (id == R.id.ck_time_s2l) {
                checkExclusive(timeS2lCheck, sortCheckBoxes);
                sortType = 3;
            } else if (id == R.id.ck_time_all) {
                checkExclusive(timeAllCheck, timeCheckBoxes);
                timeLayout.setVisibility(View.GONE);
                startTime = 0;
                endTime = currentTime;
            } else if (id == R.id.ck_time_7) {
                checkExclusive(time7Check, timeCheckBoxes);
                timeLayout.setVisibility(View.GONE);
                // Int arithmetic fits here: 604,800,000 is below the int maximum. The 30-day
                // values use 30L because 2,592,000,000 would overflow an int.
                startTime = currentTime - 7 * 24 * 60 * 60 * 1000; // 7 days in ms
                endTime = currentTime;
            } else if (id == R.id.ck_time_30) {
                checkExclusive(time30Check, timeCheckBoxes);
                timeLayout.setVisibility(View.GONE);
                startTime = currentTime - 30L * 24 * 60 * 60 * 1000; // 30 days in ms
                // The 30-day preset spans from 30 days ago to 7 days ago, so it does not overlap
                // the 7-day preset. With now = T, the window is T - 2,592,000,000 to T -
                // 604,800,000.
                endTime = currentTime - 7 * 24 * 60 * 60 * 1000;
            } else if (id == R.id.ck_time_over_30) {
                timeLayout.setVisibility(View.GONE);
                checkExclusive(timeOver30Check, timeCheckBoxes);
                startTime = 0;
                // Everything from the epoch up to 30 days before now.
                endTime = currentTime - 30L * 24 * 60 * 60 * 1000;
            } else if (id == R.id.ck_time_diy) {
                checkExclusive(timeDiyCheck, timeCheckBoxes);
                timeLayout.setVisibility(View.VISIBLE);
                // Custom range clears the picker labels and resets the window to 0..now. If the
                // user confirms without picking, the filter therefore uses the whole past.
                startTimeText.setText("");
                endTimeText.setText("");
                startTime = 0;
                endTime = System.currentTimeMillis();
                return; // Don't apply the filter here, wait for tv_time_sure
            } else if (id == R.id.ck_size_all) {
                checkExclusive(sizeAllCheck, sizeCheckBoxes);
                sizeMin = 0;
                sizeMax = -1; // Unlimited size
            } else if (id == R.id.ck_size_3m) {
                checkExclusive(size3mCheck, sizeCheckBoxes);
                sizeMin = 0;
                // 3 × 1024 × 1024 = 3,145,728 bytes.
                sizeMax = 3 * 1024 * 1024; // 3MB in bytes
            } else if (id == R.id.ck_size_10m) {
                checkExclusive(size10mCheck, sizeCheckBoxes);
                // This option covers the band from 3,145,728 to 10,485,760 bytes, sitting between
                // the 3 MB and over-10 MB options.
                sizeMin = 3 * 1024 * 1024; // 3MB in bytes
                sizeMax = 10 * 1024 * 1024; // 10MB in bytes
            } else if (id == R.id.ck_size_over_10m) {
                checkExclusive(sizeOver10mCheck, sizeCheckBoxes);
                sizeMin = 10 * 1024 * 1024; // 10MB in bytes
                sizeMax = -1; // Unlimited size
            }
            // Apply filters immediately after selecting a non-DIY option
            applyFilter();
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            finish();
        } else if (id == R.id.tv_chang_name) {
            // The check runs on the trimmed text, so a name of only spaces is rejected like an
            // empty one.
            if(TextUtils.isEmpty(nameEdit.getText().toString().trim())){
                com.blankj.utilcode.util.ToastUtils.showShort("请输入名字");
                return;
            }
            renameAudio(nameEdit.getText().toString().trim());
        } else if (id == R.id.tv_recover) {
            // Export needs rows in the adapter, which is the filtered view, rather than in the
            // full list.
            if(ListUtils.isNullOrEmpty(audioAdapter.getData())){
                showToast("暂无数据");
                return;
            }
            checkExportAccess();
        } else if (id == R.id.tv_navigation_bar_right) {
            // Open filter menu
            if(ListUtils.isNullOrEmpty(audioList)){
                showToast("暂无数据");
                return;
            }
            if(timeAllCheck.isChecked()){
                endTime = System.currentTimeMillis();
            }
            drawerLayout.openDrawer(GravityCompat.END);
        } else if (id == R.id.tv_starttime) {
            // The pickers only update the labels and the time fields; filtering waits for
            // tv_time_sure.
            new TimePickerBuilder(this, this::onStartTimeSelected).build().show();
        } else if (id == R.id.tv_endtime) {
            new TimePickerBuilder(this, this::onEndTimeSelected).build().show();
        } else if (id == R.id.iv_close) {
            // Close the drawer
            drawerLayout.closeDrawers();
        } else if (id == R.id.tv_time_sure) {
            applyFilter();
        }else if (id == R.id.tv_navigation_bar_right1) {
            if(ListUtils.isNullOrEmpty(audioAdapter.getData())){
                showToast("暂无数据");
                return;
            }
            // The label shows what the next tap will do: after selecting all, it reads 全不选.
            isAllSelected = !isAllSelected;
            if (isAllSelected) {
                navRightAllText.setText("全不选");
                setAllItemsSelected(isAllSelected);
            } else {
                navRightAllText.setText("全选");
                setAllItemsSelected(isAllSelected);
            }

        }
    }

    /**
     * Read before the gating chain and compared with the free export allowance near the end.
     */
    public final void checkExportAccess() {
        List<AudioBean> selectedItems = audioAdapter.getSelectedItems();
        // With ads disabled, export runs without any login or membership check.
        if(!AdConfigUtil.isAdEnabled() ){
            exportAudios();
            return;
        }
        // A user who is not logged in is sent to the login URL through an ACTION_VIEW intent. An
        // empty URL means nothing happens.
        if (!SimplifyUtil.checkLogin()) {
            String remoteUrl = AdConfigUtil.getLoginUrl();
            if(TextUtils.isEmpty(remoteUrl)){
                return;
            }
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(remoteUrl));
            startActivity(web);
            return;
        }
        // 已登录用户判断会员
        if (SimplifyUtil.checkIsGoh()) {
            exportAudios();
            return;
        }
        // 免费用户 判断模式
        boolean b = SimplifyUtil.checkMode();
        int recoverFreeNum = SimplifyAccountNumUtil.getRecoverFreeNum();
        if(b){
            if(recoverFreeNum>0){
                exportAudios();
            } else{
                showAdOrVipDialog();
            }
            return;
        }

        // Otherwise the selection is compared with a per-export allowance. For example, with an
        // allowance of 3, two selected items export; five show the tip "最多可免费导出3个文件" when
        // isShowAdFreeReorecover is true, and the ad-or-VIP dialog otherwise.
        int i = SimplifyUtil.getOneWatchAdFreeExportNum();
        if(selectedItems.size()<=i){
            exportAudios();
            return;
        }
        if(SimplifyUtil.isShowAdFreeReorecover()){
            if(i>0){
                showFreeExportTip(i);
            }else {
                showAdOrVipDialog();
            }
        }else {
            showAdOrVipDialog();
        }
    }


    private void onStartTimeSelected(Date date, View view) {
        startTimeText.setText(DateUtil.switchFomatTime3(date.getTime()));
        // The start is snapped to the day's start by DateTimeUtils.startOfDay. onEndTimeSelected
        // compares against this stored value.
        startTime = DateTimeUtils.startOfDay(date);
    }

    private void onEndTimeSelected(Date date, View view) {
        // Validate that end time is after start time
        if (date.getTime() < startTime) {
            showToast("请选择正确的最晚时间");
            return;
        }
        endTimeText.setText(DateUtil.switchFomatTime3(date.getTime()));
        endTime = DateTimeUtils.endOfDay(date);
    }

    public final void applyFilter() {
        // Close the drawer
        drawerLayout.closeDrawers();

        // Show loading indicator
        showLoading();
        StringBuilder sb = new StringBuilder();
        sb.append("sizemin:").append(sizeMin);
        sb.append("sizemax:").append(sizeMax);
        // Apply all filter criteria
        mPresenter.filterAudios(audioList, sortType, startTime, endTime, sizeMin, sizeMax, isDescending);
    }

    // Helper method to ensure only one checkbox is selected based on exclusive groups
    public void checkExclusive(CheckBox checkBox, List<CheckBox> group) {
        // The chosen box becomes unclickable, so a group never ends with nothing checked.
        // CompoundButton notifies only on real state changes, so unchecking a box that is already
        // off fires no callback.
        for (CheckBox cb : group) {
            if (cb == checkBox) {
                checkBox.setClickable(false); // The checked one can't be unchecked by tapping it again
            } else {
                cb.setChecked(false);
                cb.setClickable(true); // Make unchecked ones clickable again
            }
        }
    }

    // Presenter callbacks
    @Override
    public void showAudioList(List<AudioBean> audios) {
        // Stores the result as the full list that later filters work from. An empty result only
        // swaps in the empty layout.
        audioList = audios;
        if (ListUtils.isNullOrEmpty(audios)) {
            audioRecycler.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            audioRecycler.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            audioAdapter.setNewInstance(audioList);
        }
    }

    @Override
    public void showFilterResult(List<AudioBean> audios) {
        // Both branches replace the adapter data, so a filter with no matches leaves the adapter
        // empty and a later export tap shows 暂无数据.
        if (ListUtils.isNullOrEmpty(audios)) {
            audioRecycler.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            audioAdapter.setNewData(audios); // Update adapter data even if empty
            audioAdapter.notifyDataSetChanged();
        } else {
            audioRecycler.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            audioAdapter.setNewData(audios); // Update adapter data
            audioAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showExportResult(Integer msg) {
        // The presenter supplies the count of exported items for the message.
        String s = "成功导出" + msg + "个语音";
        // The select-all toggle and the row selections are reset after every export, and only rows
        // that were selected are refreshed.
        if (navRightAllText.getText().toString().equals("全不选")) {
            navRightAllText.setText("全选");
        }
        isAllSelected = false;
        for (int i = 0; i < audioAdapter.getData().size(); i++) {
            AudioBean item = audioAdapter.getData().get(i);
            if (item != null) {
                if (item.isSelected()) {
                    item.setSelected(false);
                    audioAdapter.notifyItemChanged(i);
                }
            }
        }

        // In check mode a free use is recorded, matching the check-mode branch of
        // checkExportAccess.
        if (SimplifyUtil.checkMode()) {
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }
        showExportSuccessDialog(s, "音频文件导出成功,您也可在文件管理器【手机存储/Music/数据中心/语音导出】目录中查看。");
    }


    /**
     * 重命名列表中选中的音频
     */
    public final void renameAudio(String newName) {
        // Needs selectedAudio to be set by a row's child click. Rows whose id matches get the new
        // name written into their id, and each such row is redrawn.
        String id = selectedAudio.getId();
        for (AudioBean audioBean : audioAdapter.getData()) {
            if (audioBean.getId() == id) {
                audioBean.setId(newName);
                int i = audioAdapter.getData().indexOf(audioBean);
                audioAdapter.notifyItemChanged(i);
            }
        }
        // The input is hidden after the rename.
        nameInputLayout.setVisibility(View.GONE);
    }

    public final void exportAudios() {
        // Reads the same adapter selection that checkExportAccess counted. An empty selection
        // stops here with a toast.
        List<AudioBean> selectedItems = audioAdapter.getSelectedItems();
        if (ListUtils.isNullOrEmpty(selectedItems)) {
            ToastUtil.show("请选择要导出的微信聊天语音");
            return;
        }
        // Only the adapter's selected items are exported; showExportResult reports the count.
        mPresenter.exportSelectedAudios(this, selectedItems);
    }

    public final void showAdOrVipDialog() {
        // Both dialogs are created once, but their listeners are attached again on each call.
        // recoverDialog shows first, and cancelling it opens vipDialog.
        if (recoverDialog == null) {
            recoverDialog = new ConfirmDialog2(mActivity, "引导弹窗_聊天记录_语音导出");
        }
        if (vipDialog == null) {
            vipDialog = new AdDialog(mActivity);
        }

        vipDialog.setListener(new AdDialog.VipDialogListener() {
            @Override
            public void onOpenVip() {
                String remoteUrl = AdConfigUtil.getGuideUrl("引导弹窗_聊天记录_语音导出");
                if (TextUtils.isEmpty(remoteUrl)) {
                    return;
                }
                Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(remoteUrl));
                startActivity(web);
            }

            @Override
            public void onWatchAd() {
                // Reacts only when the stored ad type is video_full or video_incentive: a loading
                // dialog shows and is dismissed after 5000 ms. Any other type does nothing here.
                String adType = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                if("video_full".equals(adType) || "video_incentive".equals(adType)){
                    showLoadingDialog();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                        }
                    },5000L);
                }
            }

            @Override
            public void onExperienceVip() {
                // The VIP trial needs a login. Without one, the user gets a toast and the login
                // URL. With one, the click flag and its time are stored before the app store
                // opens.
                if(!SimplifyUtil.checkLogin()){
                    showToast(getString(R.string.toast_login_give_vip));
                    String remoteUrl = AdConfigUtil.getLoginUrl();
                    if(TextUtils.isEmpty(remoteUrl)){
                        return;
                    }
                    Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(remoteUrl));
                    startActivity(web);
                    return;
                }
                setClickExperienceVip(true);
                setClickExperienceVipTime(System.currentTimeMillis());
                AppLinkUtil.openAppStore(mActivity);
            }

            @Override
            public void cancel() {

            }
        }, 5, "recover_audio");
        recoverDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                String remoteUrl = AdConfigUtil.getGuideUrl("引导弹窗_聊天记录_语音导出");
                if(TextUtils.isEmpty(remoteUrl)){
                    return;
                }
                Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(remoteUrl));
                startActivity(web);
            }

            @Override
            public void cancel() {
                // Cancelling the guide dialog leads on to the ad-or-VIP dialog.
                vipDialog.showDialog();
            }
        });
        recoverDialog.show();
    }
    public ConfirmDialog2 recoverDialog;
    public AdDialog vipDialog;
    public FeedbackDialog feedbackDialog;
    public GoAppStoreDialog goAppStoreDialog;
    public PraiseDialog praiseDialog;
    public RecoverSuccessDialog recoverSuccessDialog;


    public final void showBackUpDialog(String tip) {
        // Created with its listener only once; later calls change only the content text.
        if (backUpDialog == null) {
            backUpDialog = new AdDialog2(this);
            backUpDialog.setListener(new AdDialog2.AdDialogListener() {
                @Override
                public void onOpenVip() {
                    String remoteUrl = AdConfigUtil.getGuideUrl("引导弹窗_聊天记录_语音导出");
                    if (TextUtils.isEmpty(remoteUrl)) {
                        return;
                    }
                    Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(remoteUrl));
                    startActivity(web);
                }

                @Override
                public void onWatchAd() {
                    String adType = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                    if("video_full".equals(adType) || "video_incentive".equals(adType)){
                        showLoadingDialog();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                            }
                        },5000L);
                    }
                }

                @Override
                public void cancel() {

                }
            }, "RECOVER_zip");
        }
        backUpDialog.setContent(tip);
        backUpDialog.show();
    }
    public AdDialog2 backUpDialog;

    public void showFreeExportTip(int number) {
        // Builds the allowance text passed to the backup dialog, for example "您当前最多可免费导出3个文件" when
        // number is 3.
        String tip = "您当前最多可免费导出" + String.valueOf(number) + "个文件";
        showBackUpDialog(tip);

    }

    public final void showExportSuccessDialog(String recoverNumTip, String msgTip) {
        // Created lazily and reused. recoverNumTip becomes the headline, and the content is set to
        // a fixed text.
        if (recoverSuccessDialog == null) {
            recoverSuccessDialog = new RecoverSuccessDialog(this);
        }
        recoverSuccessDialog.setHit(recoverNumTip);
        recoverSuccessDialog.setContent("音频文件导出成功,您也可在文件管理器【手机存储/Music/数据中心/语音导出】目录中查看。");
        recoverSuccessDialog.show();
    }

    public final void setAllItemsSelected(boolean selected) {
        // Marks every row currently in the adapter and refreshes each row by its index.
        for (AudioBean item : audioAdapter.getData()) {
            item.setSelected(selected);
            audioAdapter.notifyItemChanged(audioAdapter.getData().indexOf(item));
        }
    }

}
