package shared.core.data.base.lib.presenter;

import app.mvp.presenter.IPresenter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter for screens without their own logic: it only holds the view and the subscriptions.
 */
public class SimplePresenter<T> implements IPresenter<T> {

    public T view;
    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        compositeDisposable.clear();
    }

    @Override
    public void addSubscribe(Disposable disposable) {
        compositeDisposable.add(disposable);
    }
}
