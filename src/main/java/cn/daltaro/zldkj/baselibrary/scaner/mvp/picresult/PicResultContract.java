/*
 * Declares the view and presenter types for the result screen; neither adds methods to its base
 * interface.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picresult;

import app.mvp.presenter.IPresenter;

import app.mvp.view.BaseView;

public interface PicResultContract {
    interface View2 extends BaseView {
    }

    interface Presenter extends IPresenter<View2> {

    }
}
