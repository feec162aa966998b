/*
 * Shows one chat room's members in a searchable list and lets the user select and export them.
 * Members arrive in one of two ways. Either the launch extras carry a serialized list, sorted by
 * the pinyin of each display name, or only a room id is given and
 * ContactMemberPresenterImpl.loadMembers fetches them. The batch button switches to edit mode,
 * which shows the selection bar and the export row. Selection state lives on each ContactBean, and
 * the adapter reports which ones are selected. Export passes login and membership checks that
 * differ by package name, then a format popup calls the presenter; success resets the selection
 * and opens the result screen.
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

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.chatrecoverlib.core.bean.ContactBean;
import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;
import cn.misatix.data.chatrecoverlib.mvp.wechat.grouplist.ContactAdapter;
import cn.misatix.data.chatrecoverlib.mvp.wechat.grouplist.ExportSucessActivity;
import cn.misatix.data.chatrecoverlib.mvp.wechat.grouplist.WxFriendDetailActivity;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xw.repo.XEditText;

import app.util.DateTimeUtils;
import app.util.ToastUtil;

import app.ad.AdConfigUtil;

import app.dialog.ExportFormatPopup;
import app.dialog.LoginPcDialog;
import app.dialog.PcVipPayDialog;

import cn.tortavan.phone.recovery.R;

import util.PinyinUtil;

import app.dialog2.ConfirmDialog2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatRoomMemberListActivity extends BaseActivity<ContactMemberPresenterImpl>
        implements ContactMemberContract.ContactMemberView, View.OnClickListener {

    /**
     * Extra keys read by getBundleData; the two builders below fill them, one with a room id to
     * query and one with a member list already loaded.
     */
    public static final String EXTRA_DATA = "key_for_data";
    public static final String EXTRA_NAME = "key_for_name";
    public static final String EXTRA_USER = "key_for_user";
    public static final String EXTRA_ID = "key_for_id";

    public TextView exportContactText;
    public TextView titleText;
    public TextView selectAllText;
    public RecyclerView recyclerView;

    public ExportFormatPopup exportDialog;
    public ConfirmDialog2 guideDialog;

    public LinearLayout emptyContainer;
    public XEditText searchEdit;

    public WxUserBean user;

    /**
     * Full member list that searches filter from; search results are set on the adapter without
     * replacing this field.
     */
    public List<ContactBean> contacts = new ArrayList<>();
    public String roomName;
    public ContactAdapter adapter;

    /**
     * Whether the last select-all toggle chose all; it decides the right edit button's next action
     * and label.
     */
    public boolean allSelected = false;
    public LinearLayout topBar;
    public LinearLayout editBar;
    public LinearLayout exportBar;
    public TextView editLeftText;
    public TextView editCenterText;
    public TextView editRightText;
    public boolean editMode;
    public String roomId;

    public static Bundle buildArgsWithId(String roomName, WxUserBean user, String roomId) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(EXTRA_USER, user);
        arguments.putString(EXTRA_NAME, roomName);
        arguments.putString(EXTRA_ID, roomId);
        return arguments;
    }

    public static Bundle buildArgsWithData(String roomName, WxUserBean user, List<ContactBean> data) {
        Bundle arguments = new Bundle();
        // The cast throws ClassCastException if the list is not Serializable at runtime; an
        // ArrayList qualifies.
        arguments.putSerializable(EXTRA_DATA, (Serializable) data);
        arguments.putSerializable(EXTRA_USER, user);
        arguments.putString(EXTRA_NAME, roomName);
        return arguments;
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new ContactMemberPresenterImpl();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_room_memeber_list;
    }

    @Override
    public void initEventAndData() {
        // Depends on contacts and roomId from getBundleData and on the adapter from initViews, so
        // initToolbar must have run first. With no members but a room id, it queries them. With
        // members, it shows them. With neither, the list stays empty.
        if (ListUtils.isNullOrEmpty(contacts) && !TextUtils.isEmpty(roomId)) {
            mPresenter.loadMembers(user, roomId);
        } else if (!ListUtils.isNullOrEmpty(contacts)) {
            adapter.setNewInstance(contacts);
        }
    }

    @Override
    public void initToolbar() {
        changStatusDark(true);
        // Bundle data is read before the views are built because initViews puts roomName into the
        // title.
        getBundleData();
        initViews();
    }

    public final void getBundleData() {
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            contacts = (List<ContactBean>) extras.getSerializable(EXTRA_DATA);
            if (null != contacts) {
                // Sorts in place by the pinyin of each display name, so a list passed in the
                // extras appears alphabetically; members loaded by room id keep the order the
                // presenter returns.
                Collections.sort(contacts, (o1, o2) -> PinyinUtil.getPinyin(o1.getShowname()).compareTo(PinyinUtil.getPinyin(o2.getShowname())));
            }
            roomName = extras.getString(EXTRA_NAME);
            user = (WxUserBean) extras.getSerializable(EXTRA_USER);
            // An absent id reads as empty, which makes initEventAndData skip the member query.
            roomId = extras.getString(EXTRA_ID, "");
        }
    }

    public final void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        emptyContainer = findViewById(R.id.ll_container_empty);
        exportContactText = findViewById(R.id.tv_export_contact);
        exportContactText.setVisibility(View.VISIBLE);
        // The export row is both the export click target and exportBar, so once updateEditMode
        // runs it is shown only in edit mode.
        findViewById(R.id.ll_export_contact).setOnClickListener(this);
        titleText = findViewById(R.id.tv_navigation_bar_center);
        titleText.setText(roomName);

        selectAllText = findViewById(R.id.tv_navigation_bar_right);
        selectAllText.setText("批量");
        selectAllText.setVisibility(View.VISIBLE);
        selectAllText.setOnClickListener(this);

        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);

        // 初始化RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContactAdapter();
        recyclerView.setAdapter(adapter);

        // 设置点击事件
        adapter.setOnItemClickListener(
                this::openMemberDetail
        );

        //自定义footerView
        adapter.setFooterView(DateTimeUtils.createFooterView(this));

        adapter.setListener(this::onSelectionChanged);

        searchEdit = findViewById(R.id.et_search);
        // Filtering happens only on the keyboard's search action or when the field is cleared or
        // emptied, not on each keystroke.
        searchEdit.setOnEditorActionListener(this::onSearchAction);
        searchEdit.setOnClearListener(this::onSearchCleared);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field by typing restores the full list and also hides the keyboard.
                if (TextUtils.isEmpty(s)) {
                    filterContacts("");
                    hideSoftInput(searchEdit);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        topBar = findViewById(R.id.ll_top);
        editBar = findViewById(R.id.ll_edit_bar);
        exportBar = findViewById(R.id.ll_export_contact);

        editLeftText = findViewById(R.id.tv_edit_left);
        editCenterText = findViewById(R.id.tv_edit_center);
        editRightText = findViewById(R.id.tv_edit_right);
        editLeftText.setOnClickListener(this);
        editRightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Batch on the right of the title bar enters edit mode; the left edit button leaves it
        // again.
        if (v.getId() == R.id.tv_navigation_bar_right) {
            editMode = true;
            updateEditMode();
        } else if (v.getId() == R.id.ll_export_contact) {
            exportSelectedContacts();
        } else if (v.getId() == R.id.iv_navigation_bar_left) {
            finish();
        } else if (v.getId() == R.id.ll_chatroom) {
            startActivity(ChatRoomListActivity.class);
        } else if (v.getId() == R.id.tv_edit_left) {
            editMode = false;
            updateEditMode();
        } else if (v.getId() == R.id.tv_edit_right) {
            // Toggles select-all over what the adapter currently shows, then relabels the button
            // with the opposite action: from false it selects all and offers 全不选.
            setAllSelected(!allSelected);
            if (allSelected) {
                editRightText.setText("全不选");
            } else {
                editRightText.setText("全选");
            }
            updateSelectedCount();
        }
    }

    public final void filterContacts(String keyword) {
        // A null list, as after a room-id launch or a null load result, is replaced with an empty
        // one so the loop and size checks work.
        if (contacts == null) {
            contacts = new ArrayList<>();
        }
        if (TextUtils.isEmpty(keyword)) {
            // 如果关键字为空，显示所有联系人
            adapter.setNewInstance(contacts);
            // An empty full list shows the placeholder instead of the RecyclerView; the filtered
            // branch below applies the same rule to its results.
            if (contacts.size() > 0) {
                emptyContainer.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                emptyContainer.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            return;
        }

        // Matches by case-sensitive substring against display name or remark; for keyword 李, a
        // member shown as 李明 or with remark 小李 is kept.
        List<ContactBean> filteredContacts = new ArrayList<>();
        for (ContactBean contact : contacts) {
            // 同时搜索姓名和备注
            if (contact.getShowname().contains(keyword)
                    || contact.getConRemark().contains(keyword)) {
                filteredContacts.add(contact);
            }
        }

        // 更新适配器数据
        adapter.setNewInstance(filteredContacts);

        if (filteredContacts.size() > 0) {
            emptyContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onContactsLoaded(List<ContactBean> contacts) {
        // Stored even when null or empty so later searches use it, but the adapter is only updated
        // when there are members.
        this.contacts = contacts;
        if (!ListUtils.isNullOrEmpty(contacts)) {
            adapter.setNewInstance(contacts);
        }
    }

    @Override
    public void onExportSuccess(String path) {
        // Clears the selection and resets the select-all label before opening the result screen
        // with the export's path.
        allSelected = false;
        editRightText.setText("全选");
        setAllSelected(false);
        updateSelectedCount();
        showToast("导出成功");
        startActivity(ExportSucessActivity.class, ExportSucessActivity.buildArguments(path));
    }

    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
        // Only the adapter's current items are changed, which after a search is the filtered list;
        // members hidden by the search keep their state.
        List<ContactBean> data = adapter.getData();
        for (ContactBean datum : data) {
            datum.setSelected(this.allSelected);
        }
        adapter.notifyDataSetChanged();
    }

    public final void updateEditMode() {
        // Edit mode swaps the title bar for the edit bar, shows the export row and passes the mode
        // to the adapter.
        editBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        topBar.setVisibility(editMode ? View.GONE : View.VISIBLE);
        exportBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        adapter.setSelectMode(editMode);
    }

    public final void updateSelectedCount() {
        List<ContactBean> selectedItems = adapter.getSelectedItems();
        // For example, three selected members read 已选择3项; none reads 请选择.
        if (selectedItems.size() == 0) {
            editCenterText.setText("请选择");
        } else {
            editCenterText.setText("已选择" + (selectedItems.size()) + "项");
        }
    }

    public final void exportSelectedContacts() {
        List<ContactBean> selectedItems = adapter.getSelectedItems();
        // Returns early with a toast when nothing is selected, so no login check or dialog runs.
        if (ListUtils.isNullOrEmpty(selectedItems)) {
            ToastUtil.show("请选择要导出的微信好友");
            return;
        }
        // The gating depends on the app's package name. For the one named here, login and then
        // checkIsGoh must both pass, and each failing step opens its own dialog. Otherwise, a
        // logged-out user gets the login URL opened with ACTION_VIEW, or nothing if no URL is set.
        // A logged-in user gets the formats directly when ads are disabled. When ads are enabled,
        // checkIsGoh picks between the guide dialog and the formats.
        if (getPackageName().equals("com.datarec.wxrec.helper")) {
            if (!SimplifyUtil.checkLogin()) {
                showLoginDialog();
                return;
            }
            if (!SimplifyUtil.checkIsGoh()) {
                showGohDialog();
                return;
            }
            showExportFormats(selectedItems);
        } else {
            if (!SimplifyUtil.checkLogin()) {
                String url = AdConfigUtil.getLoginUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else {
                if (!AdConfigUtil.isAdEnabled()) {
                    showExportFormats(selectedItems);
                    return;
                }
                if (!SimplifyUtil.checkIsGoh()) {
                    showGuideDialog();
                } else {
                    showExportFormats(selectedItems);
                }
            }
        }
    }

    public LoginPcDialog loginDialog;

    public final void showLoginDialog() {
        if (loginDialog == null) {
            loginDialog = new LoginPcDialog(this);
        }
        loginDialog.show();
    }

    public PcVipPayDialog gohDialog;

    public final void showGohDialog() {
        if (gohDialog == null) {
            gohDialog = new PcVipPayDialog(this);
        }
        gohDialog.showDialog();
    }

    public final void showGuideDialog() {
        if (guideDialog == null) {
            guideDialog = new ConfirmDialog2(this, "引导弹窗_聊天记录_好友恢复");
        }
        guideDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                guideDialog.dismiss();
                String url = AdConfigUtil.getGuideUrl("引导弹窗_聊天记录_好友恢复");
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void cancel() {
                guideDialog.dismiss();
            }
        });
        guideDialog.show();
    }

    public final void showExportFormats(List<ContactBean> selectedItems) {
        if (exportDialog == null) {
            exportDialog = new ExportFormatPopup(this);
        }
        // The callback is replaced on every call because it captures this call's selectedItems;
        // keeping the first one would export an earlier selection.
        exportDialog.setCallback(new ExportFormatPopup.ExportFormatListener() {
            @Override
            public void onTxtClick() {
                mPresenter.exportMembers(user, roomName, selectedItems, "txt");
            }

            @Override
            public void onWordClick() {
                mPresenter.exportMembers(user, roomName, selectedItems, "doc");
            }

            @Override
            public void onHtmlClick() {
                mPresenter.exportMembers(user, roomName, selectedItems, "html");
            }
        });
        exportDialog.show();
    }

    private void openMemberDetail(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The clicked item comes from the adapter's current data, so after a search the position
        // refers to the filtered list.
        startActivity(WxFriendDetailActivity.class, WxFriendDetailActivity.buildArguments((ContactBean) adapter.getItem(position)));
    }

    private void onSelectionChanged(int count) {
        // The label is recomputed from the adapter's selected items rather than from count.
        updateSelectedCount();
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = searchEdit.getTrimmedString();
            filterContacts(keyword);
            hideSoftInput(searchEdit);
        }
        // Returning false leaves the event unconsumed, so the editor's default action handling
        // still runs.
        return false;
    }

    private void onSearchCleared() {
        filterContacts("");
    }
}
