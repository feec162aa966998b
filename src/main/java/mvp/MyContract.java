package mvp;

import android.view.View;

import app.mvp.view.BaseView;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.other.SoftUpdateBean;

/**
 * The my tab (MyZxhFragment) and MyPresenter.
 */
public interface MyContract {

    interface ScanView extends BaseView {

        /** The stored user changed: name, id, avatar and VIP card. */
        void updateUserInfo();

        /** Storage may be written: go on with the tapped row. */
        void showBtnOfNeedWritePermissionSuccess(View view);

        void refreshUpdateRedDot();

        void onNoticeIdChanged(String id);

        void onGoodListLoaded(GoodListBean bean);

        /** The version check's answer, after a tap on the version row. */
        void onSoftUpdateResult(SoftUpdateBean bean);

        void showFeedbackUnreadCount(int count);

        void showLoggedInState();

        void showLoggedOutState();

        /** Lays the whole tab out again for the current login and configuration. */
        void refreshView();

        void stopRefreshIfNeeded();

        void showEmptyView();

        void showErrorView();
    }
}
