/*
 * Shows the contact list of the chat account held by the hosting ChatGroupActivity and lets the
 * user search it, open a friend's details or a group-chat list, and batch-select contacts for
 * export. Contacts arrive through onContactsLoaded and are kept in data as the master list.
 * filterContacts and the adapter show either that list or a filtered copy of it. Edit mode swaps
 * the top bar for an edit bar and turns on adapter selection. Export goes through exportSelected,
 * which checks login and account state before offering a format popup that calls the presenter.
 */
package app.wechat.contacts;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.dialog.ExportFormatPopup;
import app.dialog.LoginPcDialog;
import app.dialog.PcVipPayDialog;
import app.dialog.RecoverSuccessDialog;
import app.dialog2.ConfirmDialog2;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.chatrecoverlib.core.bean.ChatGroupBean;
import cn.misatix.data.chatrecoverlib.core.bean.ContactBean;
import cn.misatix.data.chatrecoverlib.mvp.wechat.chatroom.ChatRoomListActivity;
import cn.misatix.data.chatrecoverlib.mvp.wechat.grouplist.ChatGroupActivity;
import cn.misatix.data.chatrecoverlib.mvp.wechat.grouplist.ContactAdapter;
import cn.misatix.data.chatrecoverlib.mvp.wechat.grouplist.ExportSucessActivity;
import cn.misatix.data.chatrecoverlib.mvp.wechat.grouplist.WxFriendDetailActivity;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xw.repo.XEditText;

import app.util.ToastUtil;
import app.util.DateTimeUtils;
import app.ad.AdConfigUtil;
import cn.tortavan.phone.recovery.R;

import java.util.ArrayList;
import java.util.List;

public class ContactFragment extends BaseFragment<ChatExportPresenter> implements ContactContract.ContactView, View.OnClickListener {

    public ChatGroupActivity groupActivity;
    public RecyclerView recyclerView;
    public LinearLayout emptyContainer;
    public LinearLayout chatRoomContainer;
    public ContactAdapter contactAdapter;
    public XEditText searchEdit;
    public TextView exportContactText;
    public View rootView;
    public LoginPcDialog tipDialog;
    public RecoverSuccessDialog fileTipDialog;

    public PcVipPayDialog activityDialog;
    /**
     * Master list from the last onContactsLoaded; filtering always starts from this, so it must
     * hold the full unfiltered contacts.
     */
    public List<ContactBean> data = new ArrayList<>();

    private void clearFilter() {
        filterContacts("");
    }

    public static ContactFragment newInstance() {
        return new ContactFragment();
    }

    private void onItemCheckChanged(int position) {
        updateSelectedCount();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ContactBean chatGroupData = (ContactBean) adapter.getItem(position);
        // 点击处理
        openActivity(WxFriendDetailActivity.class, WxFriendDetailActivity.buildArguments(chatGroupData));

    }

    /**
     * Returning false lets the keyboard's default handling continue after the search is applied.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            filterContacts(searchEdit.getTrimmedString());
            //收起键盘
            groupActivity.hideSoftInput(searchEdit);

        }
        return false;
    }

    // 过滤数据
    public final void filterContacts(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            // The adapter gets the master list itself here, not a copy. Selection flags live on
            // the ContactBean objects, so a selection made while filtered is still there after the
            // filter is cleared.
            contactAdapter.setNewInstance(data);
            if (data.size() > 0) {
                emptyContainer.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                emptyContainer.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            List<ContactBean> filteredList = new ArrayList<>();
            for (ContactBean session : data) {
                if (session.getNickname().contains(keyword) || session.getConRemark().contains(keyword)) {
                    filteredList.add(session);
                }
            }
            contactAdapter.setNewInstance(filteredList);
            if (filteredList.size() > 0) {
                emptyContainer.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                emptyContainer.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Tracks the last select-all toggle, not the live selection; the user may tick or untick rows
     * afterwards.
     */
    public boolean allSelected = false;

    /**
     * Acts on the adapter's current data. While a search filter is active, only the visible
     * matches are changed, and hidden contacts keep their flags.
     */
    public void setAllSelected(boolean isSelected) {
        //设置全选
        allSelected = isSelected;
        for (ContactBean group : contactAdapter.getData()) {
            group.setSelected(allSelected);
        }
        contactAdapter.notifyDataSetChanged();

    }

    public LinearLayout topContainer;
    public LinearLayout editBar;
    public LinearLayout exportContainer;
    public LinearLayout mainContainer;

    public TextView editLeftText;
    public TextView editCenterText;
    public TextView editRightText;
    public TextView titleText;
    public TextView batchText;

    /**
     * Every visibility switch keys off editMode, so editMode must be set before calling. The
     * activity's tab bar is also hidden in edit mode.
     */
    public final void updateEditMode() {

        //设置编辑模式
        editBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        topContainer.setVisibility(editMode ? View.GONE : View.VISIBLE);

        groupActivity.tabContainer.setVisibility(editMode ? View.GONE : View.VISIBLE);
        exportContainer.setVisibility(editMode ? View.VISIBLE : View.GONE);
        contactAdapter.setSelectMode(editMode);
        // mainContainer is re-anchored below whichever bar is visible. The params must be set back
        // for the new BELOW rule to take effect.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainContainer.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, editMode ? editBar.getId() : topContainer.getId());
        mainContainer.setLayoutParams(params);

    }

    /**
     * Counts from the adapter's selected items. With three selected, the centre text reads
     * "已选择3项"; with none, it reads "请选择".
     */
    public final void updateSelectedCount() {
        List<ContactBean> list = contactAdapter.getSelectedItems();
        if (list.size() == 0) {
            editCenterText.setText("请选择");
        } else {
            editCenterText.setText("已选择" + list.size() + "项");
        }


    }

    public boolean editMode;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_address_book;
    }

    @Override
    public void loadData() {
        // Relies on groupActivity having been assigned in initView; before that it is null.
        presenter.loadContacts(getActivity(), groupActivity.user);
    }


    @Override
    public void initView() {
        rootView = getView();
        // The fragment assumes its host is a ChatGroupActivity. The cast fails for any other
        // activity.
        groupActivity = (ChatGroupActivity) getActivity();
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyContainer = rootView.findViewById(R.id.ll_container_empty);
        chatRoomContainer = rootView.findViewById(R.id.ll_chatroom);
        exportContactText = rootView.findViewById(R.id.tv_export_contact);
        exportContactText.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.ll_export_contact).setOnClickListener(this);
        titleText = rootView.findViewById(R.id.tv_navigation_bar_center);
        titleText.setText("通讯录");
        batchText = rootView.findViewById(R.id.tv_navigation_bar_right);
        batchText.setText("批量");
        batchText.setVisibility(View.VISIBLE);
        batchText.setOnClickListener(this);
        rootView.findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);


        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 初始化适配器
        contactAdapter = new ContactAdapter();
        // Each tick or untick in selection mode refreshes the count in the edit bar.
        contactAdapter.setListener(this::onItemCheckChanged);
        recyclerView.setAdapter(contactAdapter);

        // The group-chat entry is a list header, so it scrolls with the contacts; its click goes
        // to onClick under the ll_chatroom id.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header, null, false);
        headerView.findViewById(R.id.ll_chatroom).setOnClickListener(this);
        contactAdapter.addHeaderView(headerView);

        // 设置点击事件
        contactAdapter.setOnItemClickListener(this::onItemClick);
        contactAdapter.setFooterView(DateTimeUtils.createFooterView(getActivity()));

        // 搜索功能
        searchEdit = rootView.findViewById(R.id.et_search);
        // Filtering runs only on the keyboard search action, or on clear and when the text becomes
        // empty; typing alone does not filter.
        searchEdit.setOnEditorActionListener(this::onSearchAction);
        searchEdit.setOnClearListener(this::clearFilter);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Emptying the box restores the full list, closes the keyboard and brings the tabs
                // back. Any non-empty text hides the tabs.
                if (TextUtils.isEmpty(s)) {
                    filterContacts("");
                    groupActivity.hideSoftInput(searchEdit);
                    groupActivity.tabContainer.setVisibility(View.VISIBLE);
                } else {
                    groupActivity.tabContainer.setVisibility(View.GONE);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        topContainer = rootView.findViewById(R.id.ll_top);
        editBar = rootView.findViewById(R.id.ll_edit_bar);
        // Same view that got the export click listener above; here it is kept so edit mode can
        // show and hide it.
        exportContainer = rootView.findViewById(R.id.ll_export_contact);
        mainContainer = rootView.findViewById(R.id.ll_main);
        editLeftText = rootView.findViewById(R.id.tv_edit_left);
        editCenterText = rootView.findViewById(R.id.tv_edit_center);
        editRightText = rootView.findViewById(R.id.tv_edit_right);
        editLeftText.setOnClickListener(this);
        editRightText.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // Only creates a presenter if none has been supplied yet.
        if (presenter == null) {
            presenter = new ChatExportPresenter();
        }

    }

    @Override
    public void onExportSuccess(String fileName) {
        showToast("导出成功");
        allSelected = false;
        batchText.setText("批量");
        editMode = false;
        updateEditMode();
        setAllSelected(false);
        editRightText.setText("全选");
        updateSelectedCount();
        openActivity(ExportSucessActivity.class, ExportSucessActivity.buildArguments(fileName));

    }

    /**
     * Single click handler for the whole screen, dispatching on view id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_navigation_bar_right) {
            //批量点击
            editMode = true;
            updateEditMode();

        } else if (v.getId() == R.id.ll_export_contact) {
            ZldMobclickAgent.onEvent(getActivity(), "Um_Event_ClickChatExport", "Um_Key_Type", "导出好友");
            exportSelected();
        } else if (v.getId() == R.id.iv_navigation_bar_left) {
            //返回处理
            getActivity().finish();
        } else if (v.getId() == R.id.ll_chatroom) {
            //进入群聊页面
            openActivity(ChatRoomListActivity.class, ChatRoomListActivity.buildArguments(groupActivity.user));

        } else if (v.getId() == R.id.tv_edit_left) {
            editMode = false;
            updateEditMode();
        } else if (v.getId() == R.id.tv_edit_right) {
            // Flips the select-all state, then relabels the button to the opposite action: after
            // selecting all it offers "全不选".
            setAllSelected(!allSelected);
            if (allSelected) {
                editRightText.setText("全不选");
            } else {
                editRightText.setText("全选");
            }
            updateSelectedCount();

        }


    }

    @Override
    public void onContactsLoaded(List<ContactBean> contacts) {
        // Replaces the master list. Any search text left in the box is not reapplied, so the full
        // list is shown.
        this.data = contacts;
        if (contacts.size() > 0) {
            emptyContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        contactAdapter.setNewInstance(contacts);
    }

    @Override
    public void onChatGroupsLoaded(List<ChatGroupBean> chatGroups) {

    }

    @Override
    public void onChatGroupsRefreshed(List<ChatGroupBean> chatGroups) {

    }


    /**
     * Every path ends in a return. Nothing selected shows a toast. When the host package name
     * matches the fixed value, a user who is not logged in gets the login tip dialog, and a user
     * failing checkIsGoh gets the pay dialog; otherwise the format popup opens.
     */
    public final void exportSelected() {
        List<ContactBean> sessionList = contactAdapter.getSelectedItems();
        if (ListUtils.isNullOrEmpty(sessionList)) {
            ToastUtil.show("请选择要导出的微信好友");
            return;
        }
        if (getActivity().getPackageName().equals("com.datarec.wxrec.helper")) {
            if (!SimplifyUtil.checkLogin()) {
                showTipDialog();
                return;
            } else if (!SimplifyUtil.checkIsGoh()) {
                showActivityDialog();
                return;
            } else {
                exportContacts(sessionList);
                return;
            }
        } else {
            // For any other package, a user who is not logged in is sent to the configured login
            // URL in a browser, and nothing happens when no URL is configured.
            if (!SimplifyUtil.checkLogin()) {
                String jumpUrl = AdConfigUtil.getLoginUrl();
                if (TextUtils.isEmpty(jumpUrl)) {
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl));
                    startActivity(intent);
                }
                return;
            } else {
                // For a logged-in user with ads disabled, export needs no further check. With ads
                // enabled, checkIsGoh must also pass, or the guide dialog is shown instead.
                if (!AdConfigUtil.isAdEnabled()) {
                    exportContacts(sessionList);
                    return;
                } else {
                    //检验用户
                    if (!SimplifyUtil.checkIsGoh()) {
                        //转向引导页面
                        showExportGuide();
                        return;
                    } else {
                        //进入导出页面
                        exportContacts(sessionList);
                        return;
                    }
                }
            }
        }


    }

    public ConfirmDialog2 confirmDialog;

    /**
     * The dialog is created once and reused, and its listener is replaced on every call. Confirm
     * dismisses it and opens the guide URL looked up with the same key the dialog was built with,
     * if one is configured.
     */
    public final void showExportGuide() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog2(getActivity(), "引导弹窗_聊天记录_好友恢复");
        }
        confirmDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
                String jumpUrl = AdConfigUtil.getGuideUrl("引导弹窗_聊天记录_好友恢复");
                if (TextUtils.isEmpty(jumpUrl)) {

                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl));
                    startActivity(intent);
                }
            }

            @Override
            public void cancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();


    }


    public ExportFormatPopup exportChoiceDialog;

    /**
     * The popup is reused, but its callback is set again each time, so the chosen format always
     * exports the list passed in this call. The three choices map to "txt", "doc" and "html".
     */
    public final void exportContacts(List<ContactBean> sessionList) {
        //弹窗选择导出格式
        if (exportChoiceDialog == null) {
            exportChoiceDialog = new ExportFormatPopup(getActivity());
        }
        exportChoiceDialog.setCallback(new ExportFormatPopup.ExportFormatListener() {
            @Override
            public void onTxtClick() {
                presenter.exportFriendHistory(groupActivity.user, sessionList, "txt");
            }

            @Override
            public void onWordClick() {
                presenter.exportFriendHistory(groupActivity.user, sessionList, "doc");
            }

            @Override
            public void onHtmlClick() {
                presenter.exportFriendHistory(groupActivity.user, sessionList, "html");
            }
        });
        // 显示弹窗
        exportChoiceDialog.show();
    }

    /**
     * Created lazily on first use and reused on later calls.
     */
    public final void showTipDialog() {
        if (tipDialog == null) {
            tipDialog = new LoginPcDialog(getActivity());
        }
        tipDialog.show();
    }

    /**
     * Shows the given path as the dialog content, with a fixed hint about where to find the file;
     * the dialog instance is reused.
     */
    public final void showFileTip(String path) {
        if (fileTipDialog == null) {
            fileTipDialog = new RecoverSuccessDialog(getActivity());
        }
        fileTipDialog.setContent(path);
        fileTipDialog.setHit("您可以在文件管理器【手机存储/数据中心】目录中查看。");
        fileTipDialog.show();
    }

    public final void showActivityDialog() {
        if (activityDialog == null) {
            // The pay dialog needs a BaseActivity, so the host activity must be one.
            activityDialog = new PcVipPayDialog((BaseActivity) getActivity());
        }
        activityDialog.showDialog();
    }
}
