/*
 * Shows the chat groups of the user held by the host ChatGroupActivity, with keyword search, a
 * batch-selection mode and export of the selected groups as txt, doc or html through
 * ChatExportPresenter. loadData runs initView and then asks the presenter to load data, which
 * comes back through the ContactView callbacks: onChatGroupsLoaded keeps the full list,
 * onChatGroupsRefreshed shows search results, and onExportSuccess resets the screen. The editMode
 * and allSelected flags are shared by the click handlers, and updateEditMode turns editMode into
 * layout changes. Before export, exportChats decides which dialog or page opens.
 */
package app.wechat.contacts;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.ad.AdConfigUtil;
import app.dialog.ExportFormatPopup;
import app.dialog.LoginPcDialog;
import app.dialog.PcVipPayDialog;
import app.dialog.RecoverSuccessDialog;
import app.dialog2.ConfirmDialog2;
import cn.tortavan.phone.recovery.R;
import app.util.DateTimeUtils;
import app.util.FileOpenHelper;
import app.util.ToastUtil;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.chatrecoverlib.core.bean.ChatGroupBean;
import cn.misatix.data.chatrecoverlib.core.bean.ContactBean;
import cn.misatix.data.chatrecoverlib.mvp.wechat.grouplist.ChatGroupActivity;
import cn.misatix.data.chatrecoverlib.mvp.wechat.grouplist.ChatGroupAdapter;
import cn.misatix.data.chatrecoverlib.mvp.wechat.grouplist.ExportSucessActivity;
import cn.misatix.data.chatrecoverlib.mvp.wechat.messagelist.MessageListActivity;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xw.repo.XEditText;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupFragment extends BaseFragment<ChatExportPresenter> implements ContactContract.ContactView, View.OnClickListener {
    public ChatGroupAdapter groupAdapter;
    public TextView batchButton;
    public TextView editLeftView;
    public TextView selectedCountView;
    public TextView selectAllView;
    public LinearLayout editBarLayout;
    public LinearLayout exportContactLayout;
    public LinearLayout mainLayout;
    public LinearLayout topLayout;
    /**
     * When true, row taps toggle selection instead of opening messages, and the edit bar replaces
     * the top bar. Each write to it in this class is followed by updateEditMode.
     */
    public boolean editMode;
    public RecyclerView recyclerView;
    public PcVipPayDialog helperDialog;
    public LoginPcDialog loginDialog;
    public ChatGroupActivity chatGroupActivity;
    public TextView exportContactButton;
    public LinearLayout emptyContainer;
    public ExportFormatPopup exportTypeDialog;
    public ConfirmDialog2 guideDialog;
    public RecoverSuccessDialog noteDialog;
    /**
     * Holds the full list from the last non-empty onChatGroupsLoaded, and filterGroups restores it
     * when the query is empty. Search results never replace it.
     */
    public List<ChatGroupBean> chatGroupList = new ArrayList<>();
    public View rootView;
    public XEditText searchEdit;
    public TextView titleView;
    public boolean allSelected = false;

    public static ChatGroupFragment newInstance() {
        ChatGroupFragment fragment = new ChatGroupFragment();
        return fragment;
    }

    /**
     * The position comes from the adapter, so after a search it indexes the filtered rows. In edit
     * mode only the tapped row is redrawn and the count is recomputed. Otherwise
     * MessageListActivity opens with the group's name, the host's user and the group id.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ChatGroupBean chatGroup = (ChatGroupBean) adapter.getItem(position);
        if (editMode) {
            chatGroup.setSelected(!chatGroup.isSelected());
            adapter.notifyItemChanged(position);
            updateSelectedCount();
        } else {
            openActivity(MessageListActivity.class, MessageListActivity.createArguments(chatGroup.getGroupName(), chatGroupActivity.user, chatGroup.getGropid()));
        }
    }

    /**
     * The position is ignored because the count is rebuilt from the whole selection.
     */
    private void onSelectionChanged(int position) {
        updateSelectedCount();
    }

    /**
     * The path is the one captured by showNoteDialog when the dialog was last shown.
     */
    private void onNoteClick(String path, View view) {
        noteDialog.dismiss();
        FileOpenHelper.openFileLocation(getHostActivity(), path);
    }

    /**
     * Only the rows now in the adapter change, so after a search only the matching groups are
     * selected. The whole list is redrawn, but the count label is not updated here.
     */
    public void selectAll(boolean select) {
        this.allSelected = select;
        for (ChatGroupBean chatGroup : groupAdapter.getData()) {
            chatGroup.setSelected(allSelected);
        }
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Every visibility follows the one flag, so the edit bar and the top bar are never shown
     * together. The list's BELOW rule then moves to whichever bar is visible, because addRule
     * replaces the earlier anchor.
     */
    public final void updateEditMode() {
        editBarLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
        topLayout.setVisibility(editMode ? View.GONE : View.VISIBLE);
        chatGroupActivity.tabContainer.setVisibility(editMode ? View.GONE : View.VISIBLE);
        exportContactLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
        groupAdapter.setSelectMode(editMode);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        // For example, with editMode true the list is anchored below editBarLayout's id.
        params.addRule(RelativeLayout.BELOW, (editMode ? editBarLayout : topLayout).getId());
        mainLayout.setLayoutParams(params);
    }

    /**
     * With three selected groups the label reads the selected text with 3 between its two parts.
     * With none, it shows the prompt text.
     */
    public final void updateSelectedCount() {
        List<ChatGroupBean> selectedGroups = groupAdapter.getSelectedItems();
        if (selectedGroups.size() == 0) {
            selectedCountView.setText("请选择");
        } else {
            selectedCountView.setText("已选择" + selectedGroups.size() + "项");
        }
    }

    /**
     * The dialog is created once and reused, but its listener is set again on each call.
     */
    public final void showGuideDialog() {
        if (guideDialog == null) {
            guideDialog = new ConfirmDialog2(getHostActivity(), "引导弹窗_聊天记录_消息恢复");
        }
        guideDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                guideDialog.dismiss();
                String url = AdConfigUtil.getGuideUrl("引导弹窗_聊天记录_消息恢复");
                // An empty configured URL just closes the dialog without opening a browser.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                startActivityForIntent(intent);
            }

            @Override
            public void cancel() {
                guideDialog.dismiss();
            }
        });
        guideDialog.show();
    }

    /**
     * The callback is set again on every call so that it captures the current selection. Reusing
     * the old callback would export the groups chosen the previous time. Each button passes its
     * format string to exportChatHistory.
     */
    public final void showExportTypeDialog(final List<ChatGroupBean> groups) {
        if (exportTypeDialog == null) {
            exportTypeDialog = new ExportFormatPopup(getHostActivity());
        }
        exportTypeDialog.setCallback(new ExportFormatPopup.ExportFormatListener() {
            @Override
            public void onTxtClick() {
                presenter.exportChatHistory(chatGroupActivity.user, groups, "txt");
            }

            @Override
            public void onWordClick() {
                presenter.exportChatHistory(chatGroupActivity.user, groups, "doc");
            }

            @Override
            public void onHtmlClick() {
                presenter.exportChatHistory(chatGroupActivity.user, groups, "html");
            }
        });
        exportTypeDialog.show();
    }

    public final void showLoginDialog() {
        if (loginDialog == null) {
            loginDialog = new LoginPcDialog(getHostActivity());
        }
        loginDialog.show();
    }

    /**
     * The cancel listener is replaced on each call so that it opens the newest targetPath.
     */
    public final void showNoteDialog(String content, final String targetPath) {
        if (noteDialog == null) {
            noteDialog = new RecoverSuccessDialog(getHostActivity());
        }
        noteDialog.cancelView.setOnClickListener((view) -> {
                    onNoteClick(targetPath, view);
                }
        );
        noteDialog.setContent(content);
        noteDialog.setHit("您可以在文件管理器【手机存储/数据中心】目录中查看。");
        noteDialog.show();
    }

    public final void showHelperDialog() {//显示VIP付费的弹窗
        if (helperDialog == null) {
            // The cast throws ClassCastException if the host is not a BaseActivity.
            helperDialog = new PcVipPayDialog((BaseActivity) getHostActivity());
        }
        helperDialog.showDialog();
    }

    //加载fragment界面
    @Override
    public int getLayoutId() {
        return R.layout.fragment_address_book;
    }

    @Override
    public void loadData() {
        // initView must run first because it assigns chatGroupActivity, whose user the load call
        // reads.
        initView();
        presenter.loadUserInfo(getHostActivity(), chatGroupActivity.user);
    }

    @Override
    public void initView() {
        super.initView();
        rootView = getRootView();
        // The host must be a ChatGroupActivity, or this cast fails. Several methods read its user
        // and tabContainer.
        chatGroupActivity = (ChatGroupActivity) getHostActivity();
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyContainer = rootView.findViewById(R.id.ll_container_empty);//空白
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        groupAdapter = new ChatGroupAdapter();
        recyclerView.setAdapter(groupAdapter);//适配器
        batchButton = rootView.findViewById(R.id.tv_navigation_bar_right);
        titleView = rootView.findViewById(R.id.tv_navigation_bar_center);
        titleView.setText("聊天记录");//标题
        batchButton.setText("批量");
        batchButton.setVisibility(View.VISIBLE);
        batchButton.setOnClickListener(this);
        exportContactButton = rootView.findViewById(R.id.tv_export_contact);
        exportContactButton.setText("导出聊天消息");
        exportContactButton.setVisibility(View.VISIBLE);//导出聊天消息
        topLayout = rootView.findViewById(R.id.ll_top);
        editBarLayout = rootView.findViewById(R.id.ll_edit_bar);
        exportContactLayout = rootView.findViewById(R.id.ll_export_contact);
        mainLayout = rootView.findViewById(R.id.ll_main);
        // The surrounding layout takes the click, not exportContactButton, and onClick matches on
        // this layout's id.
        rootView.findViewById(R.id.ll_export_contact).setOnClickListener(this);
        rootView.findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);

        groupAdapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
        groupAdapter.setFooterView(DateTimeUtils.createFooterView(getHostActivity()));
        // Selection changes reported by the adapter refresh the count label.
        groupAdapter.setListener((position) -> {
            onSelectionChanged(position);
        });

        searchEdit = rootView.findViewById(R.id.et_search);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only clearing the box restores the full list and shows the tabs again. Typing
                // only hides the tabs, and a search runs only on the keyboard's search action.
                if (TextUtils.isEmpty(s)) {
                    filterGroups("");
                    chatGroupActivity.hideSoftInput(searchEdit);
                    chatGroupActivity.tabContainer.setVisibility(View.VISIBLE);
                } else {
                    chatGroupActivity.tabContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    filterGroups(searchEdit.getTrimmedString());//应用搜索
                }
                // Returning false lets the default editor action handling continue.
                return false;
            }
        });
        editLeftView = rootView.findViewById(R.id.tv_edit_left);
        selectedCountView = rootView.findViewById(R.id.tv_edit_center);
        selectAllView = rootView.findViewById(R.id.tv_edit_right);
        editLeftView.setOnClickListener(this);
        selectAllView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // An existing presenter is kept, and one is created only when none is set.
        if (presenter == null) presenter = new ChatExportPresenter();
    }

    @Override
    public void onExportSuccess(String result) {
        // The flags and labels are reset before updateEditMode so that the layout leaves edit
        // mode. The selections are then cleared, and the success screen receives the result
        // string.
        allSelected = false;
        selectAllView.setText("全选");
        batchButton.setText("批量");
        editMode = false;
        updateEditMode();
        selectAll(false);
        showToast("导出成功");
        openActivity(ExportSucessActivity.class, ExportSucessActivity.buildArguments(result));
    }

    /**
     * Contacts are not shown on this screen, so this callback does nothing.
     */
    @Override
    public void onContactsLoaded(List<ContactBean> contacts) {

    }

    @Override
    public void onChatGroupsLoaded(List<ChatGroupBean> dataList) {
        // An empty result only switches to the empty view, and chatGroupList and the adapter keep
        // their old data.
        if (dataList.size() > 0) {
            chatGroupList = dataList;
            emptyContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            groupAdapter.setNewInstance(dataList);
        } else {
            emptyContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onChatGroupsRefreshed(List<ChatGroupBean> dataList) {//根据关键字刷新聊天的组
        // Search results go to the adapter only, leaving chatGroupList intact for filterGroups to
        // restore. A null or empty result shows the empty view.
        if (!ListUtils.isNullOrEmpty(dataList)) {
            groupAdapter.setNewInstance(dataList);
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_navigation_bar_right) {
            //导航栏右边批量点击进入的界面
            editMode = true;
            updateEditMode();
        } else if (id == R.id.ll_export_contact) {
            //导出聊天记录使用的
            ZldMobclickAgent.onEvent(getHostActivity(), "Um_Event_ClickChatExport", "Um_Key_Type", "导出消息");
            exportChats();
        } else if (id == R.id.iv_navigation_bar_left) {
            getHostActivity().finish();
        } else if (id == R.id.tv_edit_left) {
            editMode = false;
            updateEditMode();
        } else if (id == R.id.tv_edit_right) {
            // The flag flips first, so the label shows the new state, for example flipping from
            // false selects all rows and shows the deselect-all text. The count is refreshed here
            // because selectAll does not do it.
            selectAll(!allSelected);
            if (allSelected) {
                selectAllView.setText("全不选");
            } else {
                selectAllView.setText("全选");
            }
            updateSelectedCount();
        }
    }

    /**
     * Nothing happens past the toast when no group is selected. The checks then run in order and
     * stop at the first failure, so a logged-out user never reaches the format dialog.
     */
    public final void exportChats() {
        List<ChatGroupBean> selectedGroups = groupAdapter.getSelectedItems();
        if (ListUtils.isNullOrEmpty(selectedGroups)) {
            ToastUtil.show("请选择要导出的微信聊天记录");
            return;
        }

        // For a host whose package name equals this fixed value, a login dialog appears when
        // checkLogin fails and the VIP pay dialog appears when checkIsGoh fails.
        if (getHostActivity().getPackageName().equals("com.datarec.wxrec.helper")) {
            if (!SimplifyUtil.checkLogin()) {
                showLoginDialog();
                return;
            }
            if (!SimplifyUtil.checkIsGoh()) {
                showHelperDialog();
                return;
            }
            showExportTypeDialog(selectedGroups);
            return;
        }
        // In other builds a failed login check opens the configured login URL instead, and does
        // nothing if that URL is empty.
        if (!SimplifyUtil.checkLogin()) {
            String url = AdConfigUtil.getLoginUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            startActivityForIntent(intent);
            return;
        }
        // With ads disabled, checkIsGoh is skipped and the format dialog opens at once. With ads
        // enabled, a failed check shows the guide dialog.
        if (!AdConfigUtil.isAdEnabled()) {
            showExportTypeDialog(selectedGroups);
            return;
        }
        if (!SimplifyUtil.checkIsGoh()) {
            showGuideDialog();
            return;
        }
        showExportTypeDialog(selectedGroups);
    }

    /**
     * An empty query restores the stored full list at once. Any other query goes to the presenter,
     * whose results arrive through onChatGroupsRefreshed.
     */
    public final void filterGroups(String query) {
        if (TextUtils.isEmpty(query)) {
            groupAdapter.setNewInstance(chatGroupList);
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            presenter.searchGroupsView(getHostActivity(), chatGroupActivity.user, query);
        }
    }


}
