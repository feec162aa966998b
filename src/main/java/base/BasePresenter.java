package base;

import cn.misatix.data.http.core.http.DataManager;

import app.mvp.view.BaseView;

/**
 * Presenter base of the screens that name it BasePresenter: RxPresenter's data source, permission
 * helper and subscriptions, plus the data source under its other name and a log tag. Also used as
 * the do-nothing presenter of simple screens.
 */
public class BasePresenter<T extends BaseView> extends RxPresenter<T> {

    public DataManager apiService = dataManager;
    public String logTag = "打印--Presenter";
}
