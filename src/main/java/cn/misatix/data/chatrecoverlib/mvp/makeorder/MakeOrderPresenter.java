/*
 * Places a recovery order through dataManager and reports the outcome to a
 * MakeOrderContract.View2. The view's loading dialog opens before the request and is closed on a
 * result or on error, and a result then goes to showMakeOrder.
 */
package cn.misatix.data.chatrecoverlib.mvp.makeorder;

import base.RxPresenter;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.BaseObserver;

public class MakeOrderPresenter extends RxPresenter<MakeOrderContract.View2>  implements MakeOrderContract.Presenter {


    public void makeOrderOfRecovery(String identy, String recoveryType
            , String recoveryBanner, String recoveryBanneReal
            , String recoveryIdentify, String recoveryOther, String recoveryPartner) {
        view.showLoadingDialog();
        // Only the seven caller arguments vary; the leading "3" and the trailing "", "" and "0"
        // are the same on every call. The subscription, built with the shared RxUtils transformers
        // and a view-bound BaseObserver, is handed to addDisposable.
        addDisposable(dataManager.makeOrderOfRecovery("3",identy,recoveryType,recoveryBanner,recoveryBanneReal,recoveryIdentify,recoveryOther,recoveryPartner,"","","0")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                        .subscribeWith(new BaseObserver<MakeOrderBean>(view) {
                            @Override
                            public void onNext(MakeOrderBean bean) {
                                view.dismissLoadingDialog();
                                view.showMakeOrder(bean);
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                view.dismissLoadingDialog();
                            }
                        }));
    }


}
