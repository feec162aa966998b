package app.mvp.presenter;

import io.reactivex.disposables.Disposable;

/**
 * A presenter is bound to its view between attachView and detachView.
 */
public interface IPresenter<T> {

    void attachView(T view);

    void detachView();

    void addSubscribe(Disposable disposable);
}
