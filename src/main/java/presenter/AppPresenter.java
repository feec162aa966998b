package presenter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import app.base.BasePresenter;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

/**
 * Start-up: loads the app's settings from the backend.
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
}
