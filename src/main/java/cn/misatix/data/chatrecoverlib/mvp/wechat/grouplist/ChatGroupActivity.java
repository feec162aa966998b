/*
 * Hosts two fragments, a chat-group list and a contact list, in one container and switches between
 * them with two tab views. initToolbar reads the user bean from the intent extras, wires both
 * tabs, creates both fragments and shows the group list first with its tab selected.
 * currentFragment records which fragment is visible so that the next switch can hide it. A tab
 * click clears the tab selection, marks the tapped tab and its children as selected, then switches
 * to the matching fragment.
 */
package cn.misatix.data.chatrecoverlib.mvp.wechat.grouplist;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.base.BaseFragment;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;

import app.wechat.contacts.ChatExportPresenter;
import app.wechat.contacts.ChatGroupFragment;
import app.wechat.contacts.ContactFragment;

import cn.tortavan.phone.recovery.R;

public class ChatGroupActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extras key under which buildArguments stores the WxUserBean and getBundleData reads it back.
     */
    public static final String KEY_FOR_DATA = "key_for_data";

    public WxUserBean user;
    public BaseFragment currentFragment;
    /**
     * Both fragments are created once in initViews and reused on every switch, so each keeps its
     * state while hidden.
     */
    public ChatGroupFragment chatGroupFragment;
    public ContactFragment contactFragment;
    public LinearLayout tabContainer;

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new ChatExportPresenter();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_group;
    }

    @Override
    public void initToolbar() {
        getBundleData();
        initViews();
        changStatusDark(true);
    }

    @Override
    public void initEventAndData() {

    }

    public static Bundle buildArguments(WxUserBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_FOR_DATA, bean);
        return bundle;
    }

    /**
     * Shows the given fragment and hides the current one, adding the fragment first if needed.
     */
    public final void switchFragment(BaseFragment fragment) {

        // When the fragment is added, it is shown only if it is hidden. Otherwise no transaction
        // runs. currentFragment is still updated below in every case.
        if (fragment.isAdded()) {
            if (fragment.isHidden()) {
                getSupportFragmentManager().beginTransaction()
                        .show(fragment)
                        .hide(currentFragment)
                        .commit();
            }
        } else {
            // A fragment that is not added but is already in the manager's list is left alone, yet
            // it still becomes currentFragment.
            if (!getSupportFragmentManager().getFragments().contains(fragment)) {
                // The first call has no current fragment to hide, so it only adds.
                if (currentFragment == null) {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.fl_container, fragment)
                            .commit();
                } else {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.fl_container, fragment)
                            .hide(currentFragment)
                            .commit();
                }
            }
        }
        // Runs on every path, so a later switch hides this fragment even when no transaction ran
        // here.
        currentFragment = fragment;
    }

    public final void initViews() {
        LinearLayout tabMsg = findViewById(R.id.ll_tab_msg);
        tabMsg.setOnClickListener(this);
        findViewById(R.id.ll_tab_address_book).setOnClickListener(this);

        tabContainer = findViewById(R.id.ll_container_tab);

        chatGroupFragment = ChatGroupFragment.newInstance();
        contactFragment = ContactFragment.newInstance();

        switchFragment(chatGroupFragment);
        selectTab(tabMsg);
    }

    public final void clearTabSelection() {
        // Resets only the direct children of the tab container; selectTab also marks the tapped
        // tab's own children.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            tabContainer.getChildAt(i).setSelected(false);
        }
    }

    public final void selectTab(LinearLayout l) {
        l.setSelected(true);
        for (int i = 0; i < l.getChildCount(); i++) {
            l.getChildAt(i).setSelected(true);
        }
    }

    public final void getBundleData() {
        // Expects the extras written by buildArguments; the cast assumes a WxUserBean is stored
        // under KEY_FOR_DATA.
        user = (WxUserBean) getIntent().getExtras().getSerializable(KEY_FOR_DATA);
    }

    @Override
    public void onClick(View v) {
        // A click that isFastRepeatClick reports as a repeat is dropped before any tab or fragment
        // change.
        if (isFastRepeatClick()) {
            return;
        }
        if (v.getId() == R.id.ll_tab_msg) {
            clearTabSelection();
            selectTab((LinearLayout) v);
            switchFragment(chatGroupFragment);
        } else if (v.getId() == R.id.ll_tab_address_book) {
            clearTabSelection();
            selectTab((LinearLayout) v);
            switchFragment(contactFragment);
        }
    }
}
