/*
 * Loads the data a recovery page needs (a check configuration, the engineer list, whole or
 * filtered, and text configuration) and pushes each result to RecoverPageContract.View2. Every
 * request composes the same two RxUtils transformers, subscribes with a BaseObserver bound to the
 * view, and is handed to addDisposable. The two engineer loads show the loading dialog first and
 * close it on a result or an error; the config loads show no dialog. The methods share no state
 * and can be called in any order.
 */
package cn.misatix.data.chatrecoverlib.mvp.makeorder;

import base.RxPresenter;
import cn.misatix.data.http.core.bean.main.CommonListBean;
import cn.misatix.data.http.core.bean.order.EngineerBean;
import cn.misatix.data.http.core.bean.other.RecoverPageCheckConfigBean;
import cn.misatix.data.http.core.bean.other.TextConfigBean;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.BaseObserver;

import com.google.gson.Gson;

import java.util.List;

public class RecoverPagePresenter extends RxPresenter<RecoverPageContract.View2> implements RecoverPageContract.Presenter {

    public void loadCheckConfig() {
        addDisposable(dataManager.getBusinessConfig1()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<CommonListBean>(view) {
                    @Override
                    public void onNext(CommonListBean bean) {
                        // config_value holds a JSON string that Gson parses into
                        // RecoverPageCheckConfigBean. Any exception, such as malformed JSON, is
                        // printed and swallowed, so the view then receives no call at all. A null
                        // or empty config_value makes Gson return null, which is passed on to
                        // showCheckConfig as is.
                        try {
                            String configValue = bean.getConfig_value();
                            RecoverPageCheckConfigBean checkBean = new Gson().fromJson(configValue,RecoverPageCheckConfigBean.class);
                            view.showCheckConfig(checkBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                }));
    }

    public void loadEngineers() {
        view.showLoadingDialog();
        addDisposable(dataManager.getEngineerList()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<EngineerBean>>(view) {
                    @Override
                    public void onNext(List<EngineerBean> bean) {
                        view.dismissLoadingDialog();
                        view.showEngineers(bean);
                    }
                    @Override
                    public void onError(Throwable t) {
                        // super.onError runs first, then the trace is printed and the dialog
                        // closed, so the dialog closes on failure as well as on success.
                        super.onError(t);
                        t.printStackTrace();
                        view.dismissLoadingDialog();
                    }
                }));

    }

    public void loadEngineersFiltered(int type, String value) {
        view.showLoadingDialog();
        // Same flow as loadEngineers; type and value go unchanged to the two-argument
        // getEngineerList overload.
        addDisposable(dataManager.getEngineerList(type,value)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<EngineerBean>>(view) {
                    @Override
                    public void onNext(List<EngineerBean> bean) {
                        view.dismissLoadingDialog();
                        view.showEngineers(bean);
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        t.printStackTrace();
                        view.dismissLoadingDialog();
                    }
                }));
    }

    public void loadTextConfig(String configIds) {
        // configIds is passed through unchanged. No loading dialog is shown, and on error the view
        // gets nothing beyond what BaseObserver's own onError does.
        addDisposable(dataManager.textConfigList(configIds)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                        .subscribeWith(new BaseObserver<TextConfigBean>(view) {
                            @Override
                            public void onNext(TextConfigBean bean) {
                                view.showTextConfig(bean);
                            }
                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                t.printStackTrace();
                            }
                        }));
    }

}
