/*
 * Defines the MVP contract for the comparison screen: Presenter lists the requests the activity
 * sends (standard check, submit, user state, VIP unlock), and View2 lists the callbacks the
 * activity implements to open pickers, show dialogs, copy text or close.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.piccommoncreate;

import cn.misatix.data.http.core.bean.other.CheckStandardBean;

import app.mvp.presenter.IPresenter;
import app.mvp.view.BaseView;

public interface PicCommonCreateContract {

    interface Presenter extends IPresenter<View2> {
        /**
         * type is the feature's checkType as a string, as sent by onStartClick.
         */
        void checkStandard(String type);

        void startSubmit();

        void loadUserState();

        void onVipUnlocked();
    }

    interface View2 extends BaseView {

        void onRetry();

        void onFinishRequested(String clsName);

        void onCountsChanged();

        void copyText(String payId);

        void onCheckStandardFree(CheckStandardBean checkStandardBean);

        void onCheckStandardPaid(CheckStandardBean checkStandardBean);

        void onStartClick();

        void onReset();
    }
}
