/*
 * Runs the order-detail screen's four requests through dataManager: the order itself, a comment
 * submission, a keyed text config and the page config. Each Rx chain is registered with
 * addDisposable, and its result is pushed into the view through the contract callbacks. The order
 * and comment requests open the loading dialog first and close it on both success and error. The
 * page config has a local fallback: a bundled asset is used in check mode, after a failed request,
 * or when the remote JSON cannot be parsed.
 */
package cn.misatix.data.chatrecoverlib.mvp.order;

import base.RxPresenter;

import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.main.CommonListBean;
import cn.misatix.data.http.core.bean.order.RecoveryOrderBean;
import cn.misatix.data.http.core.bean.other.RecoverPageConfigBean;
import cn.misatix.data.http.core.bean.other.TextConfigBean;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import com.blankj.utilcode.util.ResourceUtils;
import com.google.gson.Gson;

import cn.misatix.data.http.core.utils.BaseObserver;

public class OrderDetailPresenter extends RxPresenter<OrderDetailContract.IOrderDetailView> implements OrderDetailContract.IOrderDetailPresenter {
    public void loadPageConfig() {
        // In check mode the network is skipped and the bundled asset alone supplies the config.
        if (SimplifyUtil.checkMode()){
            loadLocalPageConfig();
            return;
        }
        addDisposable(dataManager.getBusinessConfig().compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<CommonListBean>(view) {
                    @Override
                    public void onNext(CommonListBean data) {
                        // config_value holds the page config as a JSON string, so it is parsed a
                        // second time here into RecoverPageConfigBean.
                        try {
                            String config_value = data.getConfig_value();
                            Gson gson=new Gson();
                            RecoverPageConfigBean bean=gson.fromJson(config_value,RecoverPageConfigBean.class);
                            view.showPageConfig(bean);
                        }catch (Exception e){
                            e.printStackTrace();
                            // Parse or view errors are sent into this observer's own onError, so a
                            // malformed remote config still ends in the local fallback.
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Runs after the base error handling, so any remote failure, whether
                        // network or parsing, still gives the view a config from the asset.
                        loadLocalPageConfig();
                    }
                }));
    }

    /** 从 assets 中的 recover_config.json 读取页面配置 */
    public final void loadLocalPageConfig(){
        // Any read or parse failure is swallowed, and the view then simply receives no page config
        // from this path.
        try {
            String localConfig= ResourceUtils.readAssets2String("recover_config.json");
            Gson gson=new Gson();
            RecoverPageConfigBean bean=gson.fromJson(localConfig,RecoverPageConfigBean.class);
            view.showPageConfig(bean);
        }catch (Exception e){}
    }

    public void loadOrderDetail(int id){
        // The dialog opened here must be closed on both outcomes; onNext and onError each dismiss
        // it.
        view.showLoadingDialog();
        addDisposable(dataManager.getRecoveryOrderDetail(id).compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<RecoveryOrderBean>(view) {
                    @Override
                    public void onNext(RecoveryOrderBean data) {
                        // The dialog is dismissed before the view binds the order, so the screen
                        // is interactive once the fields appear.
                        view.dismissLoadingDialog();
                        view.showOrder(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        // The base observer's handling runs first, then the dialog is closed; the
                        // view keeps whatever order it had before.
                        view.dismissLoadingDialog();
                    }
                }));
    }

    public void submitComment(int id, String grade ,String content){
        view.showLoadingDialog();
        // Grade and content are sent as one string, for example "5" and "good" become "5;good".
        // Unlike the other requests this chain has no handleResult step, so onNext receives the
        // whole BaseResponse: status 1 counts as success, any other shows the server message.
        addDisposable(dataManager.commentRecoveryOrder(id, grade + ";" + content).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse>(view) {
                    @Override
                    public void onNext(BaseResponse data) {
                        view.dismissLoadingDialog();
                        if (data.getStatus() == 1) {
                            view.onCommentSuccess();
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        view.dismissLoadingDialog();
                    }
                }));
    }

    /**
     * config_key picks which server text entry to fetch; the activity chooses it from the order's
     * recover type and free or paid status. No loading dialog is used.
     */
    public void loadTextConfig(String config_key){
        addDisposable(dataManager.textConfigList(config_key).compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<TextConfigBean>(view) {
                    @Override
                    public void onNext(TextConfigBean data) {

                        view.showExplain(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the error is only logged, so the explanation list keeps its
                        // current contents.
                        e.printStackTrace();
                    }
                }));
    }


}
