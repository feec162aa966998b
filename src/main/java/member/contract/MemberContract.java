package member.contract;

import app.mvp.view.BaseView;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;

/**
 * The member (engineer booking) screen and MemberPresenter.
 */
public interface MemberContract {

    interface View2 extends BaseView {

        void showUserDetail(UserDetailBean userDetailBean);

        void showGoodsList(GoodListBean goodListBean);

        /**
         * The backend reports the order paid.
         */
        void showOrderDetail(CallbackGetOrderDetailBean orderDetail);

        /**
         * The wait after a payment is over: check the order.
         */
        void updateCountdown();

        /**
         * WeChat Pay's answer: 0 paid, -1 failed.
         */
        void showPayResult(int backResult);

        void refreshUserInfo();

        void showFeedBackSuccess();

        void showChatRecordConfig(String config);

        void showCoderResult();

        /**
         * An order was made for payType.
         */
        void showVipOrder(MakeOrderBean makeOrderBean, String payType);
    }

    interface Presenter {

        void userDetail();

        void loadGoodsList();

        void callbackGetOrderDetail(String orderNo);

        void startCountdown();

        void makeOrderOfVip(String goodsId, String payType);
    }
}
