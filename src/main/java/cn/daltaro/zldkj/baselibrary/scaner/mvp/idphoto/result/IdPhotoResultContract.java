/*
 * Pairs the callbacks that the ID photo result screen implements with the requests its presenter
 * takes. The screen calls presenter methods, and the outcomes, such as prices, uploads, orders and
 * payment returns, come back through the view methods.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.result;

import app.mvp.presenter.IPresenter;
import app.mvp.view.BaseView;

import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.idphoto.IdcBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;

import java.util.List;

//证件照结果页Acitivity 契约类
public interface IdPhotoResultContract {

    //契约方法
    interface IdPhotoResultViewContract extends BaseView {

        void onLoadingFinished();

        // 加载用户数据
        void onUserDetailLoaded(UserDetailBean list);


        void onPhotoUploaded(String msg);

        /**
         * The second argument is the pay type as a string, "1" or "2", which the screen uses to
         * choose the payment path.
         */
        void onOrderMade(MakeOrderBean orderId,String payType);

        void onIdcListLoaded(List<IdcBean> orderId);

        // 保存图片完成，刷新事件
        void onPhotoSaved(String msg);

        void onGoToFinalStep();

        /**
         * 主动关闭页面
         */
        void onPageClosed(String msg);

        void onSinglePriceLoaded(GoodListBean data);

        void savePhoto();

        void onPayReturn(int code);



     void onOrderDetailLoaded(CallbackGetOrderDetailBean data);


    void requestOrderDetail();


    void onPhotoUrlLoaded(String url);
        /**
         * 所有证件照的价格
         */
        void onAllIdcPriceLoaded(GoodListBean data);

    }

    //契约方法
    interface IdPhotoResultPresenterContract extends IPresenter<IdPhotoResultViewContract> {

        void loadPhotoInfo();

        void loadPriceList();

        void loadIdcPrices(List<IdcBean> data);

        void userDetail();

        /**
         * The screen passes a goods id as categoryId, the pay type as a string, the size's code
         * id, and the photo list serialized to JSON as photoIds.
         */
        void makeOrderOfIdPhoto(String categoryId, String payType, String codeId, String photoIds);

        void checkPayResult();

        void callbackGetOrderDetail(String orderSn);

    }


}
