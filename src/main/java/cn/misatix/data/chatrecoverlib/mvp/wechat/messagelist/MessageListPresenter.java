/*
 * Loads one user's chat messages and exports them. Each job runs inside Observable.create and
 * reports to MessageListContract.View2. showUserInfo runs queryMessages and hands the list to the
 * view. showUserMessages runs buildExportFile, passes the produced path to the view, and logs an
 * analytics event on success and on failure. Every subscription is kept through addDisposable,
 * including the RxBus listeners that attachView registers. Both static workers emit one value and
 * then complete, or they fail through onError.
 */
package cn.misatix.data.chatrecoverlib.mvp.wechat.messagelist;

import app.base.BasePresenter;

import app.common.RxBus;

import constant.PathConfig;

import app.device.ChatExportWriter;
import app.device.ImmersiveHelper;
import app.device.SevenZipCommandBuilder;

import cn.misatix.data.chatrecoverlib.core.bean.WxMessageBean;
import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;
import cn.misatix.data.http.core.event.PaySuccessEvent;
import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.http.exception.ServerException;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;

import com.blankj.utilcode.util.FileUtils;
import com.hzy.libp7zip.P7ZipApi;

import cn.misatix.data.http.core.utils.BaseObserver;

import java.io.File;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MessageListPresenter extends BasePresenter<MessageListContract.View2> implements MessageListContract.Presenter {

    @Override
    public void showUserInfo(WxUserBean userBean,String dbPath) {
        view.showLoadingDialog();
        // queryMessages runs only when subscribeWith below subscribes. An exception it throws
        // inside create reaches onError here, which hides the dialog and shows a toast.
        Observable<List<WxMessageBean>> observable = Observable.<List<WxMessageBean>>create(emitter -> queryMessages(userBean,dbPath,emitter)).compose(RxUtils.rxSchedulerHelper());
        addDisposable(observable.subscribeWith(new BaseObserver<List<WxMessageBean>>(view) {
            @Override
            public void onNext(List<WxMessageBean> value) {
                view.dismissLoadingDialog();
                view.showMessageList(value);
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs first, so BaseObserver's own error handling happens before
                // the dialog is dismissed.
                super.onError(e);
                e.printStackTrace();
                view.dismissLoadingDialog();
                view.showToast("解析数据失败");
            }
        }));
    }

    @Override
    public void showUserMessages(WxUserBean userBean,String userName,String userId,List<WxMessageBean> messageBeanList, String type) {
        view.showLoadingCustomMsgDialog("正在导出数据，请稍后");
        // The type argument selects the branch in buildExportFile. Only the exact string "html"
        // produces a zip; every other value goes through ChatExportWriter.buildGroupFile.
        Observable<String> observable = Observable.<String>create(emitter -> buildExportFile(type,userBean,userName,userId, messageBeanList, emitter)).compose(RxUtils.rxSchedulerHelper());
        addDisposable(observable.subscribeWith(new BaseObserver<String>(view) {
            @Override
            public void onNext(String value) {
                view.dismissLoadingCustomDialog();
                view.onLoadError(value);
                ZldMobclickAgent.onEvent(view.getViewContext(),"Um_Event_ClickChatExportSucceeded","导出消息");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                view.dismissLoadingCustomDialog();
                view.showToast("导出数据失败");
                // The failure event records the device info and the exception message as the
                // failure reason; e.getMessage() may be null.
                ZldMobclickAgent.onEvent(view.getViewContext(),"Um_Event_ClickChatExportFailed", "Um_Key_Type","导出消息", "Um_Key_EquipmentInfo", ZldMobclickAgent.getDeviceInfo(), "Um_Key_FailureReason", e.getMessage());
            }
        }));
    }


    /**
     * Deletes PathConfig.exportDir first, so each export removes the results of the previous one.
     * For "html", the directory holding the generated page is handed to SevenZipCommandBuilder and
     * the command runs through P7ZipApi. A non-zero return becomes a ServerException. A null type
     * throws at equals, and that exception reaches the subscriber's onError.
     */
    public static void buildExportFile(String type,WxUserBean userBean,String userName,String dbPath,List<WxMessageBean> messageBeanList,ObservableEmitter<String> emitter) throws Exception{
        String exportFilePath = PathConfig.exportDir;
        FileUtils.delete(exportFilePath);
        if (type.equals("html")){
            String filePath = ChatExportWriter.buildGroupHtml(userBean,userName,dbPath,messageBeanList);
            File file = new File(filePath);
            String filePathDir = file.getParent();
            // The file name is appended straight onto exportDir, so that string needs its trailing
            // separator. For user name Tom and a clock value of 123, the zip is exportDir +
            // "聊天记录_Tom_123.zip".
            String zipFilePath = exportFilePath+"聊天记录_"+userBean.getName()+"_"+System.currentTimeMillis()+".zip";
            String command = SevenZipCommandBuilder.buildCommand(filePathDir,zipFilePath,"zip");
            int ret = P7ZipApi.executeCommand(command);
            if (ret == 0){
                emitter.onNext(zipFilePath);
                emitter.onComplete();
            }else{
                emitter.onError(new ServerException("导出数据失败"));
            }
        }else{
            // The path returned by buildGroupFile is emitted as it is, with no zipping and no
            // result check.
            String filePath = ChatExportWriter.buildGroupFile(userBean,userName,type,messageBeanList);
            emitter.onNext(filePath);
            emitter.onComplete();
        }

    }

    /**
     * Emits the whole result of ImmersiveHelper.getMessageList in one onNext, so the view gets
     * every message at once. An empty list still reaches showMessageList.
     */
    public static void queryMessages(WxUserBean userBean,String dbPath, ObservableEmitter<List<WxMessageBean>> emitter) throws Exception{
        List<WxMessageBean> result = ImmersiveHelper.getMessageList(userBean,dbPath);
        emitter.onNext(result);
        emitter.onComplete();
    }

    /**
     * 通过Rxbus注册登录消息
     */
    private void onLoginEvent(LoginEvent event) throws Exception {
        view.onLoadFinished();
    }

    /**
     * 通过Rxbus注册支付成功消息
     */
    private void onPaySuccessEvent(PaySuccessEvent e) throws Exception {
        view.onLoadFinished();
    }

    /**
     * Both listeners deliver on the Android main thread and end in view.onLoadFinished. Each call
     * adds another pair of subscriptions, so a second call, or a second attachView, makes each
     * event reach onLoadFinished twice unless the earlier disposables were cleared.
     */
    public final void subscribeEvents(){
        addDisposable(RxBus.getDefault()
                .toObservable(LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e-> {
                    onLoginEvent(e);
                }));

        addDisposable(RxBus.getDefault()
                .toObservable(PaySuccessEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e-> {
                    onPaySuccessEvent(e);
                }));
    }

    @Override
    public void attachView(MessageListContract.View2 view) {
        super.attachView(view);
        //注册事件监听
        subscribeEvents();
    }
}
