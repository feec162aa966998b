/*
 * Declares the order-detail screen's MVP pair: the view receives an order, explanation text, page
 * config and a comment-success notice, while the presenter interface adds nothing beyond
 * IPresenter bound to that view.
 */
package cn.misatix.data.chatrecoverlib.mvp.order;

import app.mvp.presenter.IPresenter;

import app.mvp.view.BaseView;

import cn.misatix.data.http.core.bean.order.RecoveryOrderBean;
import cn.misatix.data.http.core.bean.other.RecoverPageConfigBean;
import cn.misatix.data.http.core.bean.other.TextConfigBean;

public class OrderDetailContract {
    public interface IOrderDetailView extends BaseView {
        void showOrder(RecoveryOrderBean order);
        void showExplain(TextConfigBean bean);
        void showPageConfig(RecoverPageConfigBean config);
        void onCommentSuccess();
    }

    public interface IOrderDetailPresenter extends IPresenter<IOrderDetailView> {

    }

}
