package buyvip;

import java.util.List;

import app.mvp.view.BaseView;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.bean.other.PurchaseHistoryBean;

/**
 * The VIP purchase screen and its presenter.
 */
public interface BuyVipContract {

    interface View extends BaseView {

        /**
         * The stored user (VIP state) changed: show it again.
         */
        void onVipStatusChanged();

        void onUserDetailLoaded(UserDetailBean userDetailBean);

        /**
         * The VIP packages and privileges.
         */
        void onGoodsLoaded(GoodListBean goodListBean);

        /**
         * The leave-page promotion's package.
         */
        void onGoodsPriceLoaded(GoodListBean goodListBean);

        /**
         * An order was made; type is the pay type it was made for.
         */
        void onMakeOrderSuccess(MakeOrderBean makeOrderBean, String type);

        void onPurchaseHistoryLoaded(List<PurchaseHistoryBean> purchaseHistoryBean);

        /**
         * The backend says the order is paid.
         */
        void onOrderDetail(CallbackGetOrderDetailBean callbackGetOrderDetailBean);

        /**
         * Check the order last made with the backend.
         */
        void queryOrderStatus();

        void onCopyToClipboard(String wechatNo);

        /**
         * WeChat Pay's answer: 0 paid, -1 failed.
         */
        void onBackResult(int resultCode);
    }
}
