/*
 * Parses a list of Wx user beans and preloads one chosen user through ImmersiveHelper. A loading
 * message shows while either job runs, and the outcome goes to WxUserListContract.View2. Both jobs
 * are wrapped in Observable.create, composed with RxUtils.rxSchedulerHelper and kept through
 * addDisposable. A failure hides the loading message and shows a toast.
 */
package cn.misatix.data.chatrecoverlib.mvp.wechat.userlist;

import app.base.BasePresenter;

import app.device.ImmersiveHelper;

import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;
import cn.misatix.data.http.core.utils.RxUtils;

import cn.misatix.data.http.core.utils.BaseObserver;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class UserListPresenter extends BasePresenter<WxUserListContract.View2> implements WxUserListContract.Presenter {


    @Override
    public void parseUsers(List<WxUserBean> userList) {
        view.showLoading("请耐心等待，\n正在解析微信数据...");
        Observable<List<WxUserBean>> observable = Observable.<List<WxUserBean>>create(emitter -> parseUserListTask(userList,emitter)).compose(RxUtils.rxSchedulerHelper());
        addDisposable(observable.subscribeWith(new BaseObserver<List<WxUserBean>>(view) {
            @Override
            public void onNext(List<WxUserBean> value) {
                view.dismissLoading();
                // value is the same list instance that parseUsers received, after
                // ImmersiveHelper.parseUserList has worked on it.
                view.showUserList(value);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                view.dismissLoading();
                view.showToast("解析数据失败");
            }
        }));
    }

    /**
     * This method is not declared in the contract; the activity reaches it through its
     * UserListPresenter type. The chat screen opens only after preloading finishes without an
     * error.
     */
    public void openChatForUser(WxUserBean userBean) {
        view.showLoading("请耐心等待，\n正在解析微信数据...");
        Observable<Integer> observable = Observable.<Integer>create(emitter -> preloadUserTask(userBean,emitter)).compose(RxUtils.rxSchedulerHelper());
        addDisposable(observable.subscribeWith(new BaseObserver<Integer>(view) {
            @Override
            public void onNext(Integer value) {
                view.dismissLoading();
                view.openChatGroup(userBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                view.dismissLoading();
                view.showToast("解析数据失败");
            }
        }));
    }

    public static void preloadUserTask(WxUserBean userBean, ObservableEmitter<Integer> emitter) throws Exception{
        ImmersiveHelper.preloadUser(userBean);
        // The value 1 carries no meaning; onNext only signals that preloadUser returned without
        // throwing.
        emitter.onNext(1);
        emitter.onComplete();
    }

    public static void parseUserListTask(List<WxUserBean> userList, ObservableEmitter<List<WxUserBean>> emitter) throws Exception{
        ImmersiveHelper.parseUserList(userList);
        // The list given in is emitted back, so any changes parseUserList made to it in place are
        // what the view shows.
        emitter.onNext(userList);
        emitter.onComplete();
    }
}
