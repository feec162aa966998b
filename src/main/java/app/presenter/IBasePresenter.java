package app.presenter;

import app.mvp.presenter.IPresenter;
import app.mvp.view.BaseView;

/**
 * The presenter side of a contract, in the contracts that name it IBasePresenter; the same role
 * as IPresenter.
 */
public interface IBasePresenter<V extends BaseView> extends IPresenter<V> {
}
