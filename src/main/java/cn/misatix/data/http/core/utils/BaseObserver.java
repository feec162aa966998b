package cn.misatix.data.http.core.utils;

import app.mvp.view.BaseView;
import cn.misatix.data.http.core.http.exception.ServerException;
import cn.tortavan.phone.recovery.R;
import io.reactivex.observers.DisposableObserver;

/**
 * Observer for backend requests. A failure closes the view's loading dialog and shows the reason:
 * the backend's message, or the network hint when the request never got an answer.
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {

    private final BaseView view;

    public BaseObserver(BaseView view) {
        this.view = view;
    }

    @Override
    public void onError(Throwable e) {
        if (view == null) {
            return;
        }
        view.dismissLoadingDialog();
        if (e instanceof ServerException) {
            view.showToast(e.getMessage());
        } else {
            view.showToast(view.getViewContext().getString(R.string.toast_network));
        }
    }

    @Override
    public void onComplete() {
    }
}
