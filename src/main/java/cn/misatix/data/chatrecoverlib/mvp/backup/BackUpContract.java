/*
 * Declares the two halves of the MVP contract for the backup-recovery screens. BackUpPresenter is
 * bound to a BackUpView through IPresenter and reports its results back through the view's
 * callbacks: page and text configuration, goods, orders, remaining counts, ads, progress, loading
 * state, found backup files and the user list read from a file. The view calls back into the
 * presenter. It calls openBackUpFile once a file is chosen and startRecover to begin. Within
 * BackUpView only onBackUpCompleted has a default body, so an implementer must write every other
 * callback or inherit empty defaults, as ReadDbFileView does.
 */
package cn.misatix.data.chatrecoverlib.mvp.backup;

import android.view.View;

import cn.misatix.data.chatrecoverlib.core.bean.BackUpFileBean;
import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;
import cn.misatix.data.http.core.bean.main.GetAdBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.bean.other.RecoverPageCheckConfigBean;
import cn.misatix.data.http.core.bean.other.RecoverPageConfigBean;
import cn.misatix.data.http.core.bean.other.TextConfigBean;

import java.util.List;

import app.mvp.presenter.IPresenter;
import app.mvp.view.BaseView;

public interface BackUpContract {

    //对于经常改变的view的抽取
    interface BackUpView extends BaseView {
        void showRecoverPageConfig(RecoverPageConfigBean bean);

        void showRecoverProgress(int step);

        void showRecoverPageCheckConfig(RecoverPageCheckConfigBean bean);

        void onOrderMade(MakeOrderBean makeOrderBean, String payType);

        void showSimpleRecoverPageConfig(RecoverPageConfigBean bean);

        void showGoodList(GoodListBean goodListBean);

        void showNoOrderTip();

        void showTextConfig(TextConfigBean textConfigBean);

        void showRemainingCount(int allRamaingCount);

        void showOrderDetail(CallbackGetOrderDetailBean callbackGetOrderDetailBean);

        void onRecoverCompleted();

        void showWxUserList(List<WxUserBean> wxUserBeans);

        void showBtnOfNeedCameraPermissionSuccess(View view);

        void showBtnOfNeedWritePermissionSuccess(View view);

        void showAds(List<GetAdBean> adBeans);

        void showLoading(String msg);

        void showRecoverTip();

        void hideLoading();

        /**
         * Receives the backup files found; ReadDbFileActivity treats an empty list as nothing
         * found, one file as opened straight away and several as a choice offered in BackUpDialog.
         */
        void showBackUpFiles(List<BackUpFileBean> backUpFileBeans);

        /**
         * The phone's backup has finished and is being read; screens that show nothing for it
         * keep this default.
         */
        default void onBackUpCompleted() {
        }
    }

    //中介者，它是View 和 Model 交互的桥梁，它有可能同时持有View 和Model
    interface BackUpPresenter extends IPresenter<BackUpView> {

        /**
         * ReadDbFileActivity calls this either with the only file found or with the entry the user
         * picked from the dialog.
         */
        void openBackUpFile(BackUpFileBean selectedFile);

        /**
         * ReadDbFileActivity's start button always passes false here.
         */
        void startRecover(boolean isPay);
    }
}
