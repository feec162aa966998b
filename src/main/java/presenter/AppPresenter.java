package presenter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import app.base.BasePresenter;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.main.GetAdTimePeriodConfigBean;
import cn.misatix.data.http.core.bean.order.RecoveryOrderBean;
import cn.misatix.data.http.core.bean.other.ScanFilePathBean;
import cn.misatix.data.http.core.bean.other.ScanFreeUseNumBean;
import cn.misatix.data.http.core.bean.other.SoftUpdateBean;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.event.other.InitAppEvent;
import app.common.RxBus;
import com.blankj.utilcode.util.AppUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.List;

/**
 * Start-up: loads the app's settings, the free-use quota, the scan paths, the user, the version and
 * order state and the ad periods from the backend.
 */
public class AppPresenter extends BasePresenter<AppContract.View> {

    /**
     * Stores each setting the backend sends (page status, button text, page rows...) under its
     * own key, then lets the view refresh; offline, the view refreshes with what is stored.
     */
    public void getCommonList() {
        addDisposable(dataManager.commonList()
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<JsonObject>(view) {
                    @Override
                    public void onNext(JsonObject settings) {
                        for (Map.Entry<String, JsonElement> entry : settings.entrySet()) {
                            store(entry.getKey(), entry.getValue());
                        }
                        view.onRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.onRefresh();
                        }
                    }
                }));
    }

    /**
     * true/false as a boolean, whole numbers as int (long when too big), other values as text.
     */
    public static void store(String key, JsonElement value) {
        if (!value.isJsonPrimitive()) {
            SPCommonUtil.set(key, value.toString());
            return;
        }
        JsonPrimitive primitive = value.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            SPCommonUtil.set(key, primitive.getAsBoolean());
        } else if (primitive.isNumber() && primitive.getAsString().matches("-?\\d+")) {
            long number = primitive.getAsLong();
            if (number == (int) number) {
                SPCommonUtil.set(key, (int) number);
            } else {
                SPCommonUtil.set(key, number);
            }
        } else {
            SPCommonUtil.set(key, primitive.getAsString());
        }
    }

    /**
     * Consent given on the browse-only screen (OnlyLookActivity posts InitAppEvent): the welcome
     * screen underneath goes on as if the user had agreed there.
     */
    @Override
    public void attachView(AppContract.View view) {
        super.attachView(view);
        addDisposable(RxBus.getDefault().toObservable(InitAppEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (this.view != null) {
                        this.view.onInitFinished();
                    }
                }));
    }

    /**
     * App configuration 2 is the free-use quota, 3 the scan paths; each goes to its view callback.
     */
    public void loadConfig(int type) {
        if (type == 2) {
            addDisposable(dataManager.freeUseConfig()
                    .compose(RxUtils.handleResult())
                    .compose(RxUtils.rxSchedulerHelper())
                    .subscribeWith(new BaseObserver<ScanFreeUseNumBean>(null) {
                        @Override
                        public void onNext(ScanFreeUseNumBean bean) {
                            if (view != null) {
                                view.onFreeUseNumLoaded(bean);
                            }
                        }
                    }));
        } else if (type == 3) {
            addDisposable(dataManager.scanPathConfig()
                    .compose(RxUtils.handleResult())
                    .compose(RxUtils.rxSchedulerHelper())
                    .subscribeWith(new BaseObserver<ScanFilePathBean>(null) {
                        @Override
                        public void onNext(ScanFilePathBean bean) {
                            if (view != null) {
                                view.onScanFilePathLoaded(bean);
                            }
                        }
                    }));
        }
    }

    /**
     * A signed-in user's details (VIP state, uses left) are stored afresh and the screens told.
     */
    public void loadUserInfo() {
        if (!SimplifyUtil.checkLogin()) {
            return;
        }
        addDisposable(dataManager.userDetail()
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<UserDetailBean>(null) {
                    @Override
                    public void onNext(UserDetailBean user) {
                        SPUserUitl.setData(user);
                        RxBus.getDefault().post(new UpdataUserInfoEvent());
                    }
                }));
    }

    /**
     * Whether a newer version is out, stored under "update_status" as the main screen stores it
     * (2 to 5 when there is one, else -1): the my tab's red dot reads it.
     */
    public void loadVersionInfo() {
        addDisposable(dataManager.softUpdate(AppUtils.getAppVersionCode())
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<SoftUpdateBean>(null) {
                    @Override
                    public void onNext(SoftUpdateBean bean) {
                        int status = bean.getStatus();
                        SPCommonUtil.set("update_status", status >= 2 && status <= 5 ? status : -1);
                    }
                }));
    }

    /**
     * Whether the signed-in user has booked a recovery ("is_have_subscribe_order"): the my tab
     * shows its order link then.
     */
    public void loadOrderInfo() {
        if (!SimplifyUtil.checkLogin()) {
            return;
        }
        addDisposable(dataManager.getRecoveryOrderList(1, 1)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<RecoveryOrderBean>>(null) {
                    @Override
                    public void onNext(List<RecoveryOrderBean> orders) {
                        SPCommonUtil.set("is_have_subscribe_order", !orders.isEmpty());
                    }
                }));
    }

    /**
     * The ad periods, then the "ads closed" switch; then start-up is done (also when the periods
     * can't be had: no ad is ever shown).
     */
    public void loadAdConfig() {
        addDisposable(dataManager.adTimePeriodConfig()
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<GetAdTimePeriodConfigBean>>(null) {
                    @Override
                    public void onNext(List<GetAdTimePeriodConfigBean> periods) {
                        if (view == null) {
                            return;
                        }
                        view.onAdTimePeriodLoaded(periods);
                        view.onCloseAdChanged(SimplifyUtil.isCloseAd());
                        view.onStartupDataLoaded();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onStartupDataLoaded();
                        }
                    }
                }));
    }
}
