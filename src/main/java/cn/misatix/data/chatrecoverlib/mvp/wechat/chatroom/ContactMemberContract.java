/*
 * Pairs a member-list view, which receives loaded contacts and the path of a finished export, with
 * a presenter whose only declared operation exports selected contacts in a given format type.
 */
package cn.misatix.data.chatrecoverlib.mvp.wechat.chatroom;

import cn.misatix.data.chatrecoverlib.core.bean.ContactBean;
import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;

import java.util.List;

import app.mvp.presenter.IPresenter;

import app.mvp.view.BaseView;

public interface ContactMemberContract {
    interface ContactMemberView extends BaseView {
        void onContactsLoaded(List<ContactBean> contacts);

        void onExportSuccess(String path);

    }

    interface ContactMemberPresenter extends IPresenter<ContactMemberView> {
        void exportMembers(WxUserBean user, String name, List<ContactBean> selectedItems, String type);
    }
}
