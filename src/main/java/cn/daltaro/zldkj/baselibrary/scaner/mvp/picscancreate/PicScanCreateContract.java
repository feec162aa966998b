/*
 * Ties the photo-scan screen to its presenter as one view interface and one presenter interface.
 * The presenter reports permission results, standard-check outcomes, forwarded bus events and
 * fetched comment text back through the view callbacks, and the activity calls the presenter's
 * four actions.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picscancreate;

import cn.misatix.data.http.core.bean.other.CheckStandardBean;

import app.mvp.presenter.IPresenter;
import app.mvp.view.BaseView;

public interface PicScanCreateContract {

    interface PicScanCreateContractView extends BaseView {

        /**
         * 页面进入
         */
        void onPageEnter();
        /**
         * 储存权限已准备好
         */
        void onStoragePermissionGranted();

        /**
         * 监听Activity结束
         *
         * @param actyStr 要结束的Activity名
         */
        void onActyFinished(String actyStr);

        /**
         * 用户信息更新
         */
        void onUserInfoUpdated();

        /**
         * Receives fetched comment text. An empty string means the fetch failed, and the activity
         * then only clears the loading dialog.
         */
        void copyToClipboard(String text);
        /**
         * 规格检查要求VIP
         *
         */
        void onStandardRequireVip(CheckStandardBean bean);

        /**
         * 规格检查无需Vip
         *
         */
        void onStandardPassed(CheckStandardBean bean);


        /**
         * Called once camera permission is held, either already or after the user grants it.
         */
        void onCameraAllowed();
    }

    interface PicScanCreateContractPresenter extends IPresenter<PicScanCreateContractView> {

        void onSubmitClick();

        /**
         * The activity passes its scan type as a string. The reply is routed to onStandardPassed
         * or onStandardRequireVip.
         */
        void checkStandard(String printId);

        void onCameraRequest();

        void fetchRandomComment();
    }

}
