/*
 * Drives the member screen by starting requests through dataManager, running each through RxUtils'
 * scheduler and result transformers, and reporting the outcome to the view. Each subscription,
 * including the bus listeners, is handed to addDisposable. Most calls show a loading dialog first
 * and close it in both onNext and onError, so success and failure each end with the dialog closed.
 * Every method reads the view field, so the view must be attached first; attachView also
 * subscribes to payment, user-info and login events on RxBus.
 */
package member;

import app.base.BasePresenter;
import app.common.RxBus;
import cn.misatix.data.http.core.utils.BaseObserver;

import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.bean.other.BussinessConfigBean;
import cn.misatix.data.http.core.event.WXPayEvent;
import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

import member.contract.MemberContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MemberPresenter extends BasePresenter<MemberContract.View2> implements MemberContract.Presenter {

    @Override
    public void userDetail() {
      // Unlike the other requests here, this one shows no loading dialog and builds its observer
      // with null instead of the view; the result is stored with SPUserUitl before the view sees
      // it.
      addDisposable(dataManager.userDetail()
        .compose(RxUtils.rxSchedulerHelper())
        .compose(RxUtils.handleResult())
        .subscribeWith(new BaseObserver<UserDetailBean>(null) {
          @Override
          public void onNext(UserDetailBean userDetailBean) {
            SPUserUitl.setData(userDetailBean);
            view.showUserDetail(userDetailBean);
          }
        }));
    }

    @Override
    public void loadGoodsList() {
        // The dialog opened here is closed in both onNext and onError.
        view.showLoadingDialog();
        addDisposable(dataManager.goodsList("1")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<GoodListBean>(view) {
                    @Override
                    public void onNext(GoodListBean goodListBean) {
                        view.dismissLoadingDialog();
                        view.showGoodsList(goodListBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissLoadingDialog();
                    }
                }));
    }

    @Override
    public void callbackGetOrderDetail(String orderNo) {
        // No dialog is opened here; both handlers close the non-cancelable dialog that
        // startCountdown shows.
        addDisposable(dataManager.callbackGetOrderDetail1(orderNo)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<CallbackGetOrderDetailBean>(view) {
                    @Override
                    public void onNext(CallbackGetOrderDetailBean userDetailBean) {
                        view.dismissLoadingDialogOfNoCancelable();
                        // Only a pay_status of 2 passes the details to the view; any other value,
                        // such as 1, only shows a failure toast.
                        if (userDetailBean.getPay_status() == 2) {
                            view.showOrderDetail(userDetailBean);
                        } else {
                            view.showToast("支付失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissLoadingDialogOfNoCancelable();
                    }
                }));
    }

    @Override
    public void startCountdown() {
        view.showLoadingDialogOfNoCancelable();
        // Observable.timer emits a single 0L after six seconds and completes, so updateCountdown
        // runs once per call, not every second; observeOn moves that call to the Android main
        // thread.
        addDisposable(Observable.timer(6, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(aLong -> onCountdownTick(aLong), throwable -> onCountdownError(throwable)));
    }

    /**
     * The emitted value, always 0, is ignored.
     */
    private void onCountdownTick(Long aLong) throws Exception {
        view.updateCountdown();
    }

    /**
     * On a normal tick this class leaves the dialog open, and callbackGetOrderDetail's handlers
     * close it; this handler closes it only when the timer fails.
     */
    private void onCountdownError(Throwable throwable) throws Exception {
        view.dismissLoadingDialogOfNoCancelable();
    }

    private void onPayEvent(WXPayEvent wxPayEvent) throws Exception {
        view.showPayResult(wxPayEvent.getBackResult());
    }

    @Override
    public void attachView(MemberContract.View2 mvpView) {
        // super.attachView runs before the bus subscriptions, so the view is attached before any
        // event handler can run. Each call adds another set of three subscriptions.
        super.attachView(mvpView);
        registerRxEvents();
    }

    private void onUserInfoUpdated(UpdataUserInfoEvent updataUserInfoEvent) throws Exception {
        view.refreshUserInfo();
    }

    /**
     * A login has the same effect as a user-info update: the view refreshes its user info.
     */
    private void onLoginRefresh(LoginEvent updataUserInfoEvent) throws Exception {
        view.refreshUserInfo();
    }
    public void feedBackAdd(String relation, String content) {
        view.showLoadingDialog();
        // The data call takes content before relation, the reverse of this method's parameters.
        // Without handleResult, onNext gets the whole BaseResponse, so status 1 is checked here
        // and any other status shows the failure toast.
        addDisposable(dataManager.feedBackAdd(content, relation)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse>(view) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        view.dismissLoadingDialog();
                        if (baseResponse.getStatus() == 1) {
                            view.showFeedBackSuccess();
                        } else {
                            view.showToast("预约失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other handlers here, this one does not call super.onError; it
                        // shows the failure toast itself.
                        view.showToast("预约失败");
                        view.dismissLoadingDialog();
                    }
                }));
    }

    public void loadChatRecordConfig(){
        // Asks for the config under the key "chat_record_middle_page" and passes on only that
        // field; no loading dialog is shown.
        addDisposable(dataManager.businessConfigList("chat_record_middle_page")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<BussinessConfigBean>(view) {
                    @Override
                    public void onNext(BussinessConfigBean data) {
                        view.showChatRecordConfig(data.getChat_record_middle_page());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        t.printStackTrace();
                    }
                }));
    }

    public void submitCoderOrder(String phone_num,String qq_num,String content) {
        view.showLoadingDialog();
        // The user id comes from SimplifyUtil; the phone, second number and content are passed
        // through unchanged.
        addDisposable(dataManager.orderCoder(SimplifyUtil.getUserId(), phone_num,qq_num,content)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<String>>(view) {
                    @Override
                    public void onNext(List<String> result) {
                        view.dismissLoadingDialog();
                        view.showCoderResult();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        view.dismissLoadingDialog();
                    }
                }));
    }

    @Override
    public void makeOrderOfVip(String goodsId,String payType) {
        view.showLoadingDialog();
        // payType is captured by the observer and passed to showVipOrder together with the created
        // order.
        addDisposable(dataManager.makeOrderOfCoder(goodsId,payType)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<MakeOrderBean>(view) {
                    @Override
                    public void onNext(MakeOrderBean makeOrderBean) {
                        view.dismissLoadingDialog();
                        view.showVipOrder(makeOrderBean,payType);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        view.dismissLoadingDialog();
                    }
                }));
    }

    /**
     * A WXPayEvent passes its back result to showPayResult, while user-info and login events both
     * lead to refreshUserInfo; observeOn puts each handler on the main thread because each one
     * calls the view.
     */
    private void registerRxEvents() {
        addDisposable(RxBus.getDefault().toObservable(WXPayEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wxPayEvent -> this.onPayEvent(wxPayEvent)));
        addDisposable(RxBus.getDefault().toObservable(UpdataUserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updataUserInfoEvent -> this.onUserInfoUpdated(updataUserInfoEvent)));
        addDisposable(RxBus.getDefault().toObservable(LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginEvent -> this.onLoginRefresh(loginEvent)));
    }
}
