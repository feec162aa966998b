/*
 * Lets the backup-file reading page take part in the BackUpView contract while writing only the
 * callbacks it needs: the user list, loading start and end, and the found files. Every other
 * BackUpView callback gets an empty default here. Order, goods, text, count, ad, permission, tip,
 * progress and config results sent by the presenter therefore change nothing on this page.
 * onBackUpCompleted keeps the empty default it already has in BackUpView.
 */
package cn.misatix.data.chatrecoverlib.mvp.backup;

import cn.misatix.data.chatrecoverlib.core.bean.BackUpFileBean;
import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;

import android.view.View;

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

/**
 * A narrower contract for the backup-file reading page: a BackUpView that shows no order, pay or
 * page configuration, so those callbacks do nothing here. Its presenter is BackUpPresenter.
 */
public interface ReadDbFileContract {

    //对于经常改变的view的抽取
    interface ReadDbFileView extends BackUpContract.BackUpView {
        /**
         * Redeclared without a body, so any ReadDbFileView implementer must still write these four
         * callbacks.
         */
        void showWxUserList(List<WxUserBean> wxUserBeans);

        void showLoading(String msg);

        void hideLoading();

        void showBackUpFiles(List<BackUpFileBean> backUpFileBeans);

        /**
         * This and each override below replace an abstract BackUpView callback with an empty body,
         * so implementers may ignore them.
         */
        @Override
        default void showRecoverPageConfig(RecoverPageConfigBean bean) {
        }

        @Override
        default void showRecoverProgress(int step) {
        }

        @Override
        default void showRecoverPageCheckConfig(RecoverPageCheckConfigBean bean) {
        }

        @Override
        default void onOrderMade(MakeOrderBean makeOrderBean, String payType) {
        }

        @Override
        default void showSimpleRecoverPageConfig(RecoverPageConfigBean bean) {
        }

        @Override
        default void showGoodList(GoodListBean goodListBean) {
        }

        @Override
        default void showNoOrderTip() {
        }

        @Override
        default void showTextConfig(TextConfigBean textConfigBean) {
        }

        @Override
        default void showRemainingCount(int allRamaingCount) {
        }

        @Override
        default void showOrderDetail(CallbackGetOrderDetailBean callbackGetOrderDetailBean) {
        }

        @Override
        default void onRecoverCompleted() {
        }

        @Override
        default void showBtnOfNeedCameraPermissionSuccess(View view) {
        }

        @Override
        default void showBtnOfNeedWritePermissionSuccess(View view) {
        }

        @Override
        default void showAds(List<GetAdBean> adBeans) {
        }

        @Override
        default void showRecoverTip() {
        }
    }

    //中介者，它是View 和 Model 交互的桥梁，它有可能同时持有View 和Model
    interface ReadDbFilePresenter extends IPresenter<ReadDbFileView> {
    }
}
