/*
 * Declares the view callbacks for an order screen, covering order creation results, the goods
 * list, text configuration, a count, order detail and plain messages, plus a presenter interface
 * that adds nothing to IPresenter. Only queryOrderDetail takes no argument.
 */
package cn.misatix.data.chatrecoverlib.mvp.makeorder;

import app.mvp.view.BaseView;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.bean.other.TextConfigBean;
import app.mvp.presenter.IPresenter;

public interface OrderContract {
        interface View2 extends BaseView {
            void showMakeOrder(MakeOrderBean data);

            void showGoodList(GoodListBean data);

            void showOrderCreated(MakeOrderBean data,String tag);

            void showTextConfig(TextConfigBean data);

            void showCount(int count);

            void showOrderDetail(CallbackGetOrderDetailBean orderDetailBean);

            void queryOrderDetail();

            void showMessage(String mess);
        }


        interface Presenter extends IPresenter<View2> {
        }

}
