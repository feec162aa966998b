package setting;

import android.content.Context;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;

import app.base.BasePresenter;
import app.common.RxBus;
import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.event.auth.LogoutEvent;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import io.reactivex.Observable;

/**
 * Settings: empties the app's cache folders and logs the user out.
 */
public class AppSetPresenter extends BasePresenter<AppSetContract.View> {

    /**
     * Deletes everything in the internal and external cache folders, then says how much was
     * freed.
     */
    public void clear() {
        Context context = view.getViewContext().getApplicationContext();
        view.showLoadingDialog();
        addDisposable(Observable.fromCallable(() -> {
                    long freed = 0;
                    for (File dir : new File[]{context.getCacheDir(), context.getExternalCacheDir()}) {
                        if (dir != null && dir.exists()) {
                            freed += FileUtils.getLength(dir);
                            FileUtils.deleteAllInDir(dir);
                        }
                    }
                    return freed;
                })
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(freed -> {
                    if (view == null) {
                        return;
                    }
                    view.dismissLoadingDialog();
                    view.showToast(freed > 0 ? "已清除缓存" + ConvertUtils.byte2FitMemorySize(freed) : "缓存已清除");
                }, error -> {
                    if (view != null) {
                        view.dismissLoadingDialog();
                        view.showToast("清除缓存失败");
                    }
                }));
    }

    /**
     * The backend forgets the token; the stored user is dropped whatever it answers, so logging
     * out works offline too.
     */
    public void logout() {
        view.showLoadingDialog();
        addDisposable(dataManager.logout()
                .compose(RxUtils.rxSchedulerHelper())
                .onErrorReturnItem(new BaseResponse<>())
                .subscribe(response -> {
                    SPUserUitl.clear();
                    RxBus.getDefault().post(new LogoutEvent());
                    if (view != null) {
                        view.dismissLoadingDialog();
                        view.showToast("已退出登录");
                        view.closePage();
                    }
                }));
    }
}
