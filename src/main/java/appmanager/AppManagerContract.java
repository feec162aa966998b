package appmanager;

import java.util.List;

import app.mvp.view.BaseView;
import cn.misatix.data.http.core.bean.other.AppInfoBean;

/**
 * The app manager screen and its presenter (presenter.AudioListContract, the name its screen
 * imports).
 */
public interface AppManagerContract {

    interface AppManagerView extends BaseView {

        /** The installed apps, largest first. */
        void showApps(List<AppInfoBean> appList);
    }
}
