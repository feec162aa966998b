package adconfig;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import app.base.BasePresenter;
import app.common.RxBus;
import app.util.ToastUtil;
import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.event.auth.LogoutEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import presenter.AppPresenter;

/**
 * Deletes the signed-in account on the backend; then the user is forgotten here (LogoutEvent),
 * the app's settings are loaded again and the view is told.
 */
public class AdConfigPresenterImpl extends BasePresenter<AdConfigContract.AdConfigView>
        implements AdConfigContract.Presenter {

    @Override
    public void deleteAccount() {
        view.showLoadingDialog();
        addDisposable(dataManager.delUser()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(view) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        ToastUtil.show(response.getMsg());
                        if (response.getStatus() != 1) {
                            view.dismissLoadingDialog();
                            return;
                        }
                        SPUserUitl.clear();
                        RxBus.getDefault().post(new LogoutEvent());
                        loadCommonList();
                    }
                }));
    }

    /**
     * The settings as a guest sees them; offline the stored ones stay.
     */
    public void loadCommonList() {
        addDisposable(dataManager.commonList()
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<JsonObject>(null) {
                    @Override
                    public void onNext(JsonObject settings) {
                        for (Map.Entry<String, JsonElement> entry : settings.entrySet()) {
                            AppPresenter.store(entry.getKey(), entry.getValue());
                        }
                        done();
                    }

                    @Override
                    public void onError(Throwable e) {
                        done();
                    }
                }));
    }

    private void done() {
        if (view != null) {
            view.dismissLoadingDialog();
            view.onCommonListLoaded();
        }
    }
}
