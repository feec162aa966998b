/*
 * Pairs a view that receives a MakeOrderBean result through showMakeOrder with a presenter type
 * that adds nothing to IPresenter.
 */
package cn.misatix.data.chatrecoverlib.mvp.makeorder;

import app.mvp.view.BaseView;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import app.mvp.presenter.IPresenter;

public class MakeOrderContract {

    public interface View2 extends BaseView {
        void showMakeOrder(MakeOrderBean data);
    }


    public interface Presenter extends IPresenter<View2> {

    }
}
