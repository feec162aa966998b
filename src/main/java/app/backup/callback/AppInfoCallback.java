package app.backup.callback;

import cn.misatix.data.http.core.bean.other.AppInfoBean;

/**
 * What the app list tells its screen when an app's check box changes.
 */
public interface AppInfoCallback {

    void onAppInfo(AppInfoBean appInfo, int selectCount);
}
