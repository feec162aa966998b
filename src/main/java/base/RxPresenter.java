package base;

import com.tbruyelle.rxpermissions2.RxPermissions;

import app.mvp.presenter.IPresenter;
import app.mvp.view.BaseView;
import cn.misatix.data.http.core.http.DataManager;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter base with the data source, the permission helper of the attached screen, and the
 * subscriptions that detachView disposes.
 */
public class RxPresenter<T extends BaseView> implements IPresenter<T> {

    public T view;
    public DataManager dataManager = DataManager.getInstance();
    public RxPermissions rxPermissions;
    public CompositeDisposable compositeDisposable;

    @Override
    public void attachView(T view) {
        this.view = view;
        rxPermissions = new RxPermissions(view.getViewContext());
    }

    @Override
    public void detachView() {
        this.view = null;
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    @Override
    public void addSubscribe(Disposable disposable) {
        addDisposable(disposable);
    }

    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }
}
