/*
 * Defines the view and presenter contract for a screen that loads contacts and chat groups for a
 * chat account and exports them. The presenter loads user info and contacts, and the view receives
 * the results through its callbacks.
 */
package app.wechat.contacts;

import app.mvp.presenter.IPresenter;
import app.mvp.view.BaseView;

import android.content.Context;

import cn.misatix.data.chatrecoverlib.core.bean.ChatGroupBean;
import cn.misatix.data.chatrecoverlib.core.bean.ContactBean;
import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;

import java.util.List;

public interface ContactContract {
    interface ContactView extends BaseView {
        void onContactsLoaded(List<ContactBean> contacts);
        void onChatGroupsLoaded(List<ChatGroupBean> chatGroups);
        void onChatGroupsRefreshed(List<ChatGroupBean> chatGroups);

        /**
         * Called when an export finishes; the string is passed on by the implementer, which treats
         * it as the exported file name.
         */
        void onExportSuccess(String s);
    }

    interface ContactPresenterContract extends IPresenter<ContactView> {
        public void loadUserInfo(Context context, WxUserBean user);
        public void loadContacts(Context context, WxUserBean user);
    }
}
