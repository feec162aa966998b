/*
 * Runs a contact export off the UI path and reports the result to the attached view, and refreshes
 * that view when login or payment-success events arrive on the RxBus. attachView wires up both
 * event streams, so nothing is handled before a view is attached. export shows a loading dialog,
 * wraps the blocking writer call from emitExport in an Observable, and then dismisses the dialog
 * on both success and failure before reporting. Each subscription is registered through
 * addSubscribe from the base presenter.
 */
package cn.misatix.data.chatrecoverlib.mvp.wechat.grouplist;

import app.base.BasePresenter;
import app.common.RxBus;
import app.device.ChatExportWriter;
import cn.misatix.data.http.core.utils.BaseObserver;

import cn.misatix.data.chatrecoverlib.core.bean.ContactBean;
import cn.misatix.data.http.core.event.PaySuccessEvent;
import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ExportPresenter extends BasePresenter<ExportContract.ExportContractView> implements ExportContract.ExportContractPresenter {

    @Override
    public void attachView(ExportContract.ExportContractView view) {
        // The base class sets view first; both event handlers and export dereference it, so
        // subscribing must come after.
        super.attachView(view);
        subscribeEvents();
    }

    public final void subscribeEvents() {
        // Events are moved onto the main thread because the handlers call view.refresh, which
        // updates widgets.
        addSubscribe(RxBus.getDefault().toObservable(LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginEvent -> onLoginEvent(loginEvent)));

        addSubscribe(RxBus.getDefault().toObservable(PaySuccessEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onPaySuccessEvent(event)));
    }

    /**
     * 登录后刷新界面
     */
    private void onLoginEvent(LoginEvent event) throws Exception {
        view.refresh();
    }

    /**
     * 支付成功更新数据
     */
    private void onPaySuccessEvent(PaySuccessEvent event) throws Exception {
        view.refresh();
    }

    @Override
    public void export(String fileName, List<ContactBean> data, String type) {
        view.showLoadingCustomMsgDialog("正在导出数据，请稍后");
        // Any exception thrown inside the create lambda, including one from the writer, is routed
        // by RxJava to onError below instead of crashing the caller.
        addSubscribe(Observable.create((ObservableEmitter<String> emitter) -> {
                    emitExport(type, fileName, data, emitter);
                }).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(view) {
                    @Override
                    public void onNext(String path) {
                        view.dismissLoadingCustomDialog();
                        view.onExportSuccess(path);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base observer's handling, the loading dialog is still open, so
                        // it is closed here; the analytics event records the exception message as
                        // the failure reason.
                        super.onError(e);
                        e.printStackTrace();
                        view.dismissLoadingCustomDialog();
                        view.showToast("导出数据失败");
                        ZldMobclickAgent.onEvent(view.getViewContext(), "Um_Event_ClickChatExportFailed", "Um_Key_Type", "导出好友", "Um_Key_EquipmentInfo", ZldMobclickAgent.getDeviceInfo(), "Um_Key_FailureReason", e.getMessage());
                    }
                }));
    }

    /**
     * Only the exact, case-sensitive string "html" takes the HTML writer; every other value, such
     * as "doc" or "txt", is passed through as the format. Emits exactly one path and then
     * completes. A null type throws NullPointerException, which reaches onError.
     */
    public static void emitExport(String type, String fileName, List<ContactBean> data, ObservableEmitter<String> emitter) throws Exception {
        String path;
        if (type.equals("html")){
            path = ChatExportWriter.exportHtml(fileName, data);
        }else {
            path = ChatExportWriter.exportWithFormat(fileName, type, data);
        }
        emitter.onNext(path);
        emitter.onComplete();
    }
}
