/*
 * Loads, deletes and comments on recovery orders for the WxOrderContract view, and reloads page 1
 * whenever an order-list update or a login event arrives on RxBus. Each request shows the loading
 * dialog and closes it in both onNext and onError. The fragment supplies positions and ids, and
 * this class reports back through removeOrderItem, notifyOrderItem, showOrderList and
 * onCommentSuccess.
 */
package wxorder;

import app.base.BasePresenter;
import app.common.RxBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import cn.misatix.data.http.core.utils.BaseObserver;

import cn.misatix.data.chatrecoverlib.core.event.UpdateOrderListEvent;
import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.order.RecoveryOrderBean;
import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.utils.RxUtils;

import java.util.List;

public class WxOrderPresenter extends BasePresenter<WxOrderContract.View2> implements WxOrderContract.Presenter {

  /**
   * Both event handlers ignore the event and request page 1; the fragment's own pageIndex still
   * decides whether the rows replace or extend the list.
   */
  private void onOrderUpdateEvent(UpdateOrderListEvent updataUserInfoEvent) throws Exception {
    loadOrders(1);
  }

  private void onLoginEvent(LoginEvent updataUserInfoEvent) throws Exception {
    loadOrders(1);
  }

  @Override
  public void attachView(WxOrderContract.View2 mvpView) {
    super.attachView(mvpView);
    // Registering after super.attachView means the view is attached before any event can trigger
    // loadOrders; each call adds another pair of subscriptions.
    registerEvents();
  }

  public void deleteOrder(int id, int position) {
    view.showLoadingDialog();
    // The id is sent as text, so 42 becomes "42". Without handleResult, onNext gets the whole
    // response: the server message is always shown, then status 1 removes the row and any other
    // status only resets it.
    addDisposable(
      dataManager.delRecoveryOrder(""+id)
        .compose(RxUtils.rxSchedulerHelper())
        .subscribeWith(new BaseObserver<BaseResponse>(view) {
          @Override
          public void onNext(BaseResponse response) {
            view.dismissLoadingDialog();
            view.showToast(response.getMsg());
            if (response.getStatus() == 1) {
              view.removeOrderItem(position);
            } else {
              view.notifyOrderItem(position);
            }
          }

          @Override
          public void onError(Throwable t) {
            super.onError(t);
            t.printStackTrace();
            view.dismissLoadingDialog();
          }
        }));
  }

  public void loadOrders(int pageIndex) {
    view.showLoadingDialog();
    // Called by the fragment and by both bus handlers; each call adds a separate subscription
    // through addDisposable.
    addDisposable(
      dataManager.getRecoveryOrderList(pageIndex,100)
        .compose(RxUtils.rxSchedulerHelper())
        .compose(RxUtils.handleResult())
        .subscribeWith(new BaseObserver<List<RecoveryOrderBean>>(view) {
          @Override
          public void onNext(List<RecoveryOrderBean> infoBean) {
            view.dismissLoadingDialog();
            view.showOrderList(infoBean);
          }

          @Override
          public void onError(Throwable t) {
            super.onError(t);
            t.printStackTrace();
            view.dismissLoadingDialog();
          }
        }));
  }


  public void commentOrder(int id, String score, String comment) {
    view.showLoadingDialog();
    // Score and remark travel as one string, so 5 and "good" become "5;good". Status 1 counts as
    // success; any other status shows the server message.
    addDisposable(
      dataManager.commentRecoveryOrder(id, score + ";" + comment)
        .compose(RxUtils.rxSchedulerHelper())
        .subscribeWith(new BaseObserver<BaseResponse>(view) {
          @Override
          public void onNext(BaseResponse response) {
            view.dismissLoadingDialog();
            if (response.getStatus() == 1) {
              view.onCommentSuccess();
            } else {
              view.showToast(response.getMsg());
            }
          }

          @Override
          public void onError(Throwable t) {
            super.onError(t);
            t.printStackTrace();
            view.dismissLoadingDialog();
          }
        }));
  }

  private void registerEvents() {
    // Both subscriptions observe on the main thread because their handlers start a load that shows
    // a dialog on the view.
    addDisposable(RxBus.getDefault().toObservable(UpdateOrderListEvent.class)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(updataUserInfoEvent -> this.onOrderUpdateEvent(updataUserInfoEvent)));

    addDisposable(RxBus.getDefault().toObservable(LoginEvent.class)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(loginEvent -> this.onLoginEvent(loginEvent)));
  }
}
