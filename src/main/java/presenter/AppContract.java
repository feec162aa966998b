package presenter;

import java.util.List;

import app.mvp.view.BaseView;
import cn.misatix.data.http.core.bean.main.GetAdTimePeriodConfigBean;
import cn.misatix.data.http.core.bean.other.ScanFilePathBean;
import cn.misatix.data.http.core.bean.other.ScanFreeUseNumBean;

/**
 * The start-up screens (welcome, browse-only preview) and AppPresenter.
 */
public interface AppContract {

    interface View extends BaseView {

        void onInitFinished();

        void onLoginChecked();

        /**
         * The app's settings (AppPresenter.getCommonList) are stored.
         */
        void onRefresh();

        void onEnterMain();

        void onFreeUseNumLoaded(ScanFreeUseNumBean bean);

        void onStartupDataLoaded();

        void onScanFilePathLoaded(ScanFilePathBean bean);

        void onAdTimePeriodLoaded(List<GetAdTimePeriodConfigBean> beans);

        void onCloseAdChanged(boolean hideAd);

        void onDataEmpty();
    }
}
