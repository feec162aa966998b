/*
 * Presenter for the result screen, with no behaviour beyond its base class.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picresult;

import app.base.BasePresenter;

public class PicResultPresenter extends
        BasePresenter<PicResultContract.View2> {
}
