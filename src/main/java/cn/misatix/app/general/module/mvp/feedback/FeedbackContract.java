package cn.misatix.app.general.module.mvp.feedback;

import java.util.List;

import app.mvp.view.BaseView;
import cn.misatix.data.http.core.bean.my.UserFeedbackListBean;

/**
 * The feedback screen and its presenter.
 */
public interface FeedbackContract {

    interface FeedbackView extends BaseView {

        /**
         * A feedback was accepted: the list is loaded again and the form emptied.
         */
        void reloadFeedBack();

        void showFeedBackList(List<UserFeedbackListBean> data);
    }
}
