/*
 * Declares the MVP contract for the recovery check screen. CheckView receives check completion,
 * each added answer, and the loaded text and check configurations. The presenter interface is
 * typed on BackUpContract.BackUpView.
 */
package cn.misatix.data.chatrecoverlib.mvp.checkrecover;

import cn.misatix.data.chatrecoverlib.mvp.backup.BackUpContract;
import cn.misatix.data.http.core.bean.other.RecoverPageCheckConfigBean;
import cn.misatix.data.http.core.bean.other.TextConfigBean;

import app.mvp.presenter.IPresenter;
import app.mvp.view.BaseView;

public interface CheckRecoverContract {
    /**
     * view
     */
    interface CheckView extends BaseView {
        void onCheckFinished();
        void onAnswerAdded(String answer);
        void onTextConfigLoaded(TextConfigBean config);
        void onCheckConfigLoaded(RecoverPageCheckConfigBean config);
    }

    interface RecoverPresenterView extends IPresenter<BackUpContract.BackUpView> {

    }
}
