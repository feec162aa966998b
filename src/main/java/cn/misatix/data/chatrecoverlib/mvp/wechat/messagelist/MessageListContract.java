package cn.misatix.data.chatrecoverlib.mvp.wechat.messagelist;

import cn.misatix.data.chatrecoverlib.core.bean.WxMessageBean;
import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;

import java.util.List;

import mvppresenter.BasePresenter;
import app.mvp.view.BaseView;

/**
 * The contract for the message list screen. Here View2 extends BasePresenter and Presenter extends
 * BaseView.
 */
public interface MessageListContract {

    interface View2 extends BasePresenter<Presenter> {

        /**
         * This delivers the user, the images and the messages in one call.
         */
        void showUserMessages(WxUserBean wxUserBean, String shareImg, String coverImg, List<WxMessageBean> msgList, String sharedCoverImg);

        void showUserInfo(WxUserBean wxUserBean, String coverImg);
    }

    interface Presenter extends BaseView {

        void onLoadFinished();

        void onLoadError(String dbPath);

        void showMessageList(List<WxMessageBean> msgList);
    }
}
