package app.base;

import cn.misatix.data.http.core.http.DataManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.tbruyelle.rxpermissions2.RxPermissions;

import app.mvp.presenter.IPresenter;

import app.mvp.view.BaseView;

/**
 * Keeps a view reference only between attachView and detachView. Callbacks arriving after detach
 * see a null view.
 */
public class BasePresenter<T extends BaseView> implements IPresenter<T> {

    public T view;
    public CompositeDisposable compositeDisposable;
    public DataManager dataManager;
    public RxPermissions progressHelper;
    public String logTag = "打印--Presenter";

    public BasePresenter() {
        dataManager = DataManager.getInstance();

    }

    @Override
    public void attachView(T view) {
        this.view = view;
        // view must be non-null, since its context is read at once.
        progressHelper = new RxPermissions(view.getViewContext());
    }


    @Override
    public void addSubscribe(Disposable pDisposable) {
        addDisposable(pDisposable);
    }

    @Override
    public void detachView() {
        // Later async results must check view for null before using it.
        this.view = null;
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    public void addDisposable(Disposable disposable) {
        // The container is created lazily on the first subscription.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    /**
     * Same as addDisposable (the name some presenters use).
     */
    public void addSubscription(Disposable disposable) {
        addDisposable(disposable);
    }
}
