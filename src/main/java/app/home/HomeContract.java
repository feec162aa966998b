/*
 * Defines the two sides of the home screen. Presenter takes clicks, a picture URL to check and the
 * ad load. View2 gets results back as ads, check results, operation records and refresh calls.
 * IBasePresenter's type parameter ties each Presenter to a View2.
 */
package app.home;

import android.view.View;

import app.presenter.IBasePresenter;

import app.mvp.view.BaseView;

import cn.misatix.data.http.core.bean.main.GetAdBean;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.bean.other.UserOperationRecordBean;

import java.util.List;

public interface HomeContract {
    interface Presenter extends IBasePresenter<HomeContract.View2> {
        void onCameraClick(View v);

        void onStorageClick(View v);

        void checkStandard(String pic_url);

        void loadAds();
    }

    interface View2 extends BaseView {
        void showAds(List<GetAdBean> list);

        void showStandardResult(CheckStandardBean record);

        void refreshUserInfo();

        /**
         * The clicked View is passed through so the screen knows which control started the
         * request.
         */
        void showCameraPreview(View v);

        void openPicker(View v);

        void showOperationRecords(List<UserOperationRecordBean> records);

        void refreshAd();

        void showStandardInfo(CheckStandardBean bean);

        void refreshPage();
    }
}
