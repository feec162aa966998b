package presenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import appmanager.AppManagerContract;
import base.BasePresenter;
import cn.misatix.data.http.core.bean.other.AppInfoBean;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import io.reactivex.Observable;

/**
 * Presenter of the app manager (AppManagerActivity imports it under this name; it has nothing to
 * do with the other AudioListContract classes). loadApps reads the installed apps from the
 * package manager: the ones the user installed (not system apps, not this app), each with its
 * label, icon, version and package file size, largest first.
 */
public class AudioListContract extends BasePresenter<AppManagerContract.AppManagerView> {

    public void loadApps() {
        Context context = view.getViewContext();
        addSubscribe(Observable.fromCallable(() -> installedApps(context))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<AppInfoBean>>(view) {
                    @Override
                    public void onNext(List<AppInfoBean> apps) {
                        view.showApps(apps);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showToast("读取应用列表失败");
                        }
                    }
                }));
    }

    static List<AppInfoBean> installedApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<AppInfoBean> apps = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            if (app == null || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || info.packageName.equals(context.getPackageName())) {
                continue;
            }
            AppInfoBean bean = new AppInfoBean();
            bean.setPackageName(info.packageName);
            bean.setName(String.valueOf(app.loadLabel(pm)));
            bean.setIcon(app.loadIcon(pm));
            bean.setVersionName(info.versionName == null ? "" : info.versionName);
            bean.setSize(app.sourceDir == null ? 0 : new File(app.sourceDir).length());
            apps.add(bean);
        }
        apps.sort((a, b) -> Long.compare(b.getSize(), a.getSize()));
        return apps;
    }
}
