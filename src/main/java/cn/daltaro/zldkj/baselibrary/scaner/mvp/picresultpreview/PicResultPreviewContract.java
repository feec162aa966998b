/*
 * Pairs the preview screen with its presenter. The view receives the saved file path and the name
 * of an activity that is being asked to finish.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picresultpreview;

import app.mvp.presenter.IPresenter;

import app.mvp.view.BaseView;

public interface PicResultPreviewContract {
    interface View2 extends BaseView {
        void onSaveSuccess(String path);

        void onActivityFinish(String aty);
    }

    interface Presenter extends IPresenter<View2> {

    }
}
