/*
 * Shows the chat rooms of the user passed in as a list that can be searched, and exports a chosen
 * subset of them. The user arrives as a Serializable extra under DATA_KEY, and the presenter loads
 * that user's rooms and hands them back through onChatRoomsLoaded. The full list stays in
 * chatRooms, and filterChatRooms gives the adapter either that list or a filtered copy. The batch
 * button switches to edit mode, where rows show checkboxes and each check change refreshes the
 * selection count. An export passes login and checkIsGoh gates, then a format popup sends the
 * selection to the presenter, and onExportSuccess clears the selection and opens the result
 * screen.
 */
package cn.misatix.data.chatrecoverlib.mvp.wechat.chatroom;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ExportFormatPopup;
import app.dialog.LoginPcDialog;
import app.dialog.PcVipPayDialog;
import app.dialog2.ConfirmDialog2;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.chatrecoverlib.core.bean.ChatRoomBean;
import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;
import cn.misatix.data.chatrecoverlib.mvp.wechat.grouplist.ExportSucessActivity;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xw.repo.XEditText;

import app.util.DateTimeUtils;
import app.util.ToastUtil;

import app.ad.AdConfigUtil;

import cn.tortavan.phone.recovery.R;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomListActivity extends BaseActivity<ChatRoomListPresenterImpl> implements ChatRoomListContract.ChatRoomListView, View.OnClickListener {
    public RecyclerView recyclerView;
    public ChatRoomListAdapter adapter;
    public LinearLayout emptyContainer;
    /**
     * Extra key shared by buildArguments and getBundleData, so the user only arrives if both use
     * it.
     */
    public static final String DATA_KEY = "key_for_data";

    public WxUserBean user;
    /**
     * Holds the full, unfiltered list from the last load. It starts empty so that filtering before
     * any load finds no rooms instead of null.
     */
    public List<ChatRoomBean> chatRooms = new ArrayList<>();
    public TextView titleView;
    public TextView batchButton;
    /**
     * True while checkboxes and the edit bar are shown. Only onClick changes it, and
     * refreshEditMode applies it to the views.
     */
    public boolean editMode;
    public LinearLayout topBar;
    public LinearLayout editBar;
    public LinearLayout exportContactBar;
    public TextView exportContactView;
    public ExportFormatPopup exportDialog;
    public PcVipPayDialog gohDialog;
    /**
     * Tracks only setAllSelected calls. Ticking rows by hand does not update it.
     */
    public boolean allSelected = false;
    public TextView editLeftView;
    public TextView editCenterView;
    public TextView editRightView;
    public XEditText searchEdit;
    public LoginPcDialog loginDialog;
    public ConfirmDialog2 guideDialog;

    /**
     * 界面传参存储入口
     *
     * @return 启动界面所需的参数
     */
    public static Bundle buildArguments(WxUserBean user) {
        // Pairs with getBundleData, and the result is meant to be this activity's launch extras.
        Bundle args = new Bundle();
        args.putSerializable(DATA_KEY, user);
        return args;
    }

    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            user = (WxUserBean) bundle.getSerializable(DATA_KEY);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_room_list;
    }

    @Override
    public void initToolbar() {
        // Reads the user before views are built. initEventAndData needs both the user and the
        // adapter created here, so this must run first.
        getBundleData();
        changStatusDark(true);
        initViews();
    }

    @Override
    public void inject() {
        // The presenter is created once, so a repeated inject keeps the existing instance.
        if (null == mPresenter) {
            mPresenter = new ChatRoomListPresenterImpl();
        }
    }

    @Override
    public void initEventAndData() {
        mPresenter.loadChatRooms(this, user);
    }

    @Override
    public void onChatRoomsLoaded(List<ChatRoomBean> chatRooms) {
        // A null result becomes an empty list, so later size checks and filtering never meet null.
        this.chatRooms = chatRooms != null ? chatRooms : new ArrayList<>();
        boolean chatRoomsEmpty = ListUtils.isNullOrEmpty(this.chatRooms);
        // For an empty result the adapter is not given the new list; only the visibility switches
        // to the empty view.
        if (chatRoomsEmpty) {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            adapter.setNewInstance(this.chatRooms);
        }
    }

    @Override
    public void onExportSuccess(String path) {
        // Clears the selection of every row in the adapter and resets the batch and toggle labels,
        // so the count shows the prompt text again.
        allSelected = false;
        batchButton.setText("批量");
        setAllSelected(false);
        editRightView.setText("全选");
        updateSelectionCount();
        showToast("导出成功");
        startActivity(ExportSucessActivity.class, ExportSucessActivity.buildArguments(path));
    }

    public final void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        emptyContainer = findViewById(R.id.ll_container_empty);
        exportContactView = findViewById(R.id.tv_export_contact);
        // ll_export_contact is both clicked here and held below as exportContactBar, whose
        // visibility refreshEditMode controls.
        exportContactView.setVisibility(View.VISIBLE);
        findViewById(R.id.ll_export_contact).setOnClickListener(this);
        titleView = findViewById(R.id.tv_navigation_bar_center);
        titleView.setText("群聊");
        batchButton = findViewById(R.id.tv_navigation_bar_right);
        batchButton.setText("批量");
        batchButton.setVisibility(View.VISIBLE);
        batchButton.setOnClickListener(this);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatRoomListAdapter();
        recyclerView.setAdapter(adapter);
        // A row click opens that room's member list, while checkbox changes arrive through the
        // separate check listener below.
        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));
        // 使用自定义底部布局
        adapter.setFooterView(DateTimeUtils.createFooterView(this));
        adapter.setCheckListener(position -> onItemCheckChanged(position));

        searchEdit = findViewById(R.id.et_search);
        searchEdit.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
        searchEdit.setOnClearListener(() -> onSearchClear());

        // 搜索框清空时恢复完整列表
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 不需要处理
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 如果搜索框为空，显示全部群聊
                if (TextUtils.isEmpty(s)) {
                    // Emptying the box by any means, including backspacing, restores the full
                    // list. Text that is not empty filters only on the search action.
                    filterChatRooms("");
                    hideSoftInput(searchEdit);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        topBar = findViewById(R.id.ll_top);
        editBar = findViewById(R.id.ll_edit_bar);
        exportContactBar = findViewById(R.id.ll_export_contact);
        editLeftView = findViewById(R.id.tv_edit_left);
        editCenterView = findViewById(R.id.tv_edit_center);
        editRightView = findViewById(R.id.tv_edit_right);
        editLeftView.setOnClickListener(this);
        editRightView.setOnClickListener(this);
    }

    private void onSearchClear() {
        filterChatRooms("");
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The text is trimmed, so surrounding spaces do not affect matching.
            filterChatRooms(searchEdit.getTrimmedString());
            hideSoftInput(searchEdit);
        }
        // Returns false, so the editor action is not consumed and default handling still runs.
        return false;
    }
    /**
     * item选中状态改变
     *
     * @param position 条目位置
     */
    private void onItemCheckChanged(int position) {
        // position is unused, and the count is recomputed from all selected beans each time.
        updateSelectionCount();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_navigation_bar_right) {
            editMode = true;
            refreshEditMode();

        } else if (i == R.id.ll_export_contact) {
            // 导出群聊
            exportSelected();

        } else if (i == R.id.iv_navigation_bar_left) {
            finish();

        } else if (i == R.id.ll_chatroom) {
            startActivity(ChatRoomListActivity.class);
        } else if (i == R.id.tv_edit_left) {
            editMode = false;
            refreshEditMode();

        } else if (i == R.id.tv_edit_right) {
            // Flips between selecting and clearing every row currently in the adapter. The label
            // then names the next action, so after selecting all it reads "全不选".
            setAllSelected(!allSelected);
            if (allSelected) {
                editRightView.setText("全不选");
            } else {
                editRightView.setText("全选");
            }
            updateSelectionCount();

        }
    }

    /**
     * 过滤聊天室
     *
     * @param keyword 搜索关键词
     */
    public final void filterChatRooms(String keyword) {
        // An empty or null keyword shows the full list. Otherwise a new list keeps rooms whose
        // show name or display name contains the keyword, case sensitive: keyword "ab" keeps
        // "xaby" but not "XAB". Selection flags live on the beans, so they survive filtering.
        if (TextUtils.isEmpty(keyword)) {
            adapter.setNewInstance(chatRooms);
            // 根据是否有数据来决定显示空布局还是列表
            if (chatRooms.size() > 0) {
                emptyContainer.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                emptyContainer.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            List<ChatRoomBean> filteredRooms = new ArrayList<>();
            for (ChatRoomBean bean : chatRooms) {
                if (bean.getChatroom().getShowname().contains(keyword)
                    || bean.getDisplayname().contains(keyword)
                ) {
                    filteredRooms.add(bean);
                }
            }
            adapter.setNewInstance(filteredRooms);
            // 根据过滤后的结果决定显示空布局还是列表
            if (filteredRooms.size() > 0) {
                emptyContainer.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                emptyContainer.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem reads the adapter's current data, so during a search position refers to the
        // filtered list.
        ChatRoomBean chatRoomBean = (ChatRoomBean) adapter.getItem(position);
        startActivity(ChatRoomMemberListActivity.class, ChatRoomMemberListActivity.buildArgsWithData(chatRoomBean.getChatroom().getShowname(),user, chatRoomBean.getMemberlist()));
    }

    public void setAllSelected(boolean isAll) {
        allSelected = isAll;
        // Only rooms in the adapter's current data change, so with a filter active the hidden
        // rooms keep their old selection.
        for (ChatRoomBean bean : adapter.getData()) {
            bean.setSelected(allSelected);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 刷新编辑模式
     */
    public final void refreshEditMode() {
        // The edit bar and export bar appear together while the top bar hides, and leaving edit
        // mode reverses all three.
        editBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        topBar.setVisibility(editMode ? View.GONE : View.VISIBLE);
        exportContactBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // 切换列表的勾选模式
        adapter.setCheckMode(editMode);
    }
    /**
     * 更新选中会话的数量
     */
    public final void updateSelectionCount() {
        // Two ticked rooms give "已选择2项", and none gives the prompt.
        List<ChatRoomBean> selection = adapter.getSelectedBeans();
        if (selection.size() == 0) {
            editCenterView.setText("请选择");
        } else {
            editCenterView.setText("已选择" + selection.size() + "项");
        }
    }
    /**
     * 导出选中的群聊
     */
    public final void exportSelected() {
        List<ChatRoomBean> selectedRooms = adapter.getSelectedBeans();

        // Nothing selected stops here with a toast, before any login check.
        if (ListUtils.isNullOrEmpty(selectedRooms)) {
            ToastUtil.show("请选择要导出的微信好友");
            return;
        }

        // 根据不同包名处理不同的导出逻辑
        if (getPackageName().equals("com.datarec.wxrec.helper")) {
            // com.datarec.wxrec.helper 包名的处理逻辑
            if (!SimplifyUtil.checkLogin()) {
                showLoginDialog();
                return;
            }
            if (!SimplifyUtil.checkIsGoh()) {
                showGohDialog();
                return;
            }
            showExportDialog(selectedRooms);
        } else {
            if (!SimplifyUtil.checkLogin()) {
                // Elsewhere a missing login opens the configured login URL through ACTION_VIEW, or
                // does nothing when no URL is configured.
                String adUrl = AdConfigUtil.getLoginUrl();
                if (TextUtils.isEmpty(adUrl)) {
                    return;
                }
                Uri uri = Uri.parse(adUrl);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                return;
            }
            // With ads disabled, the checkIsGoh check is skipped. For example, logged in with ads
            // enabled and checkIsGoh false leads to the guide dialog and no export.
            if (!AdConfigUtil.isAdEnabled()) {
                showExportDialog(selectedRooms);
                return;
            }
            if (!SimplifyUtil.checkIsGoh()) {
                showGuideDialog();
                return;
            }
            showExportDialog(selectedRooms);
        }

    }

    /**
     * 显示导出对话框（选择导出格式）
     */
    public final void showExportDialog(List<ChatRoomBean> selectedRooms) {
        // The popup is created once and reused.
        if (exportDialog == null) {
            exportDialog = new ExportFormatPopup(this);
        }

        // The callback is replaced on every show, so each button exports the rooms captured by
        // this call with the format string "txt", "doc" or "html".
        exportDialog.setCallback(new ExportFormatPopup.ExportFormatListener() {
            @Override
            public void onTxtClick() {
                // TXT格式输出
                mPresenter.exportChatRooms(user, selectedRooms,"txt");

            }

            @Override
            public void onWordClick() {
                // Word格式输出
                mPresenter.exportChatRooms(user, selectedRooms,"doc");

            }

            @Override
            public void onHtmlClick() {
                // HTML格式输出
                mPresenter.exportChatRooms(user, selectedRooms,"html");

            }
        });
        exportDialog.show();
    }
    /**
     * 显示登录对话框
     */
    public final void showLoginDialog() {
        // Created lazily on first use and reused afterwards.
        if (loginDialog == null) {
            loginDialog = new LoginPcDialog(this);
        }
        loginDialog.show();
    }

    /**
     * 显示GOH对话框
     */
    public final void showGohDialog() {
        // Created lazily and reused; it opens through showDialog rather than show.
        if (gohDialog == null) {
            gohDialog = new PcVipPayDialog(this);
        }
        gohDialog.showDialog();
    }

    /**
     * 显示引导对话框
     */
    public final void showGuideDialog() {
        if (guideDialog == null) {
            guideDialog = new ConfirmDialog2(this, "引导弹窗_聊天记录_好友恢复");
        }
        // Content and listener are reset before every show on the reused dialog.
        guideDialog.setContent("");
        guideDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Dismisses first, then looks up the URL with the same tag given to the
                // constructor. An empty URL only closes the dialog.
                guideDialog.dismiss();
                String gohUrl = AdConfigUtil.getGuideUrl("引导弹窗_聊天记录_好友恢复");
                if (TextUtils.isEmpty(gohUrl)) {
                    return;
                }
                Uri uri = Uri.parse(gohUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                ChatRoomListActivity.this.startActivity(intent);
            }

            @Override
            public void cancel() {
                guideDialog.dismiss();
            }
        });
        guideDialog.show();
    }


}
