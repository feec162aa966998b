package cn.misatix.data.chatrecoverlib.mvp.wechat.messagelist;

import cn.misatix.data.chatrecoverlib.core.bean.WxMessageBean;
import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;

import java.util.List;

import app.mvp.presenter.IPresenter;
import app.mvp.view.BaseView;

/**
 * The contract for the message list screen: the presenter loads and exports one conversation, the
 * view shows the messages and the export result.
 */
public interface MessageListContract {

    interface Presenter extends IPresenter<View2> {

        /**
         * This delivers the user, the images and the messages in one call.
         */
        void showUserMessages(WxUserBean wxUserBean, String shareImg, String coverImg, List<WxMessageBean> msgList, String sharedCoverImg);

        void showUserInfo(WxUserBean wxUserBean, String coverImg);
    }

    interface View2 extends BaseView {

        void onLoadFinished();

        void onLoadError(String dbPath);

        void showMessageList(List<WxMessageBean> msgList);
    }
}
