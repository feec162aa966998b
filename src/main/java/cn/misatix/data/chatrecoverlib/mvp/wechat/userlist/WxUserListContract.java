/*
 * Declares the callbacks the user list screen offers its presenter, plus the presenter's one entry
 * point, parseUsers. parseUsers starts parsing the given accounts, and its results come back
 * through showUserList.
 */
package cn.misatix.data.chatrecoverlib.mvp.wechat.userlist;

import app.mvp.presenter.IPresenter;

import app.mvp.view.BaseView;

import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;

import java.util.List;

public interface WxUserListContract {

    interface View2 extends BaseView{
        void showLoading(String msg);

        void dismissLoading();

        void openChatGroup(WxUserBean userBean);

        void showUserList(List<WxUserBean> userList);
    }

    interface Presenter extends IPresenter<WxUserListContract.View2> {

        void parseUsers(List<WxUserBean> userList);
    }
}
