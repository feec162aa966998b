/*
 * Defines the order-list contract: the view shows, removes and resets order rows and reports a
 * successful comment, while the presenter adds nothing beyond IPresenter.
 */
package wxorder;

import app.mvp.presenter.IPresenter;
import app.mvp.view.BaseView;

import cn.misatix.data.http.core.bean.order.RecoveryOrderBean;

import java.util.List;

public interface WxOrderContract {

  interface View2 extends BaseView {
    void showOrderList(List<RecoveryOrderBean> list);

    void removeOrderItem(int position);

    void notifyOrderItem(int position);

    void onCommentSuccess();
  }

  interface Presenter extends IPresenter<View2> {

  }
}
