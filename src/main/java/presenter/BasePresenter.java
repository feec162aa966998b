package presenter;

import app.mvp.presenter.IPresenter;
import app.mvp.view.BaseView;

/**
 * The presenter side of a contract (what the screen's presenter must offer), in the contracts
 * that name it BasePresenter; the same role as IPresenter.
 */
public interface BasePresenter<V extends BaseView> extends IPresenter<V> {
}
