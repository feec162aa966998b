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

    // Private, so that a presenter's anonymous subclass sees the presenter's own typed view field
    // under the name view, not this one.
    private final BaseView errorView;

    public BaseObserver(BaseView view) {
        this.errorView = view;
    }

    @Override
    public void onError(Throwable e) {
        if (errorView == null) {
            return;
        }
        errorView.dismissLoadingDialog();
        if (e instanceof ServerException) {
            errorView.showToast(e.getMessage());
        } else {
            errorView.showToast(errorView.getViewContext().getString(R.string.toast_network));
        }
    }

    @Override
    public void onComplete() {
    }
}
