package orderpay;

import java.util.List;

import app.mvp.view.BaseView;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.bean.other.PurchaseHistoryBean;

/**
 * A screen that sells a service package (the engineer recovery packages) and OrderPayPresenter.
 */
public interface OrderPayContract {

    interface OrderPayView extends BaseView {

        void onMakeOrderSuccess(MakeOrderBean makeOrderBean, String payType);

        void onGoodsLoaded(GoodListBean goodsListBean);

        /**
         * A payment app reported back: 0 paid (check the order), anything else not.
         */
        void onPopupAction(int key);

        void onStatusChanged(String newStatus);

        /**
         * Check the order last made with the backend.
         */
        void queryOrderStatus();

        void onUserDetail(UserDetailBean userDetailBean);

        void onPurchaseHistory(List<PurchaseHistoryBean> historyList);

        /**
         * The backend's answer about the order.
         */
        void onOrderDetail(CallbackGetOrderDetailBean orderDetailBean);

        void onDataEmpty();

        void onGoodsSearched(GoodListBean goodListBean);
    }
}
