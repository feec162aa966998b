/*
 * Loads a user's contacts and chat groups and exports them to files for the contact screen. Each
 * public method shows a dialog and wraps a static worker in Observable.create. It runs that
 * through RxUtils.rxSchedulerHelper, subscribes a BaseObserver and registers it with addSubscribe
 * so the base presenter holds the subscription. Each worker emits one result and completes. An
 * exception it throws is passed by RxJava to the observer's onError, which dismisses the dialog
 * and shows a toast. Export success and failure are also reported as analytics events through
 * ZldMobclickAgent.
 */
package app.wechat.contacts;

import android.content.Context;

import app.base.BasePresenter;
import app.device.ChatExportWriter;
import app.device.ImmersiveHelper;
import app.device.SevenZipCommandBuilder;

import cn.misatix.data.chatrecoverlib.core.bean.ChatGroupBean;
import cn.misatix.data.chatrecoverlib.core.bean.ContactBean;
import cn.misatix.data.chatrecoverlib.core.bean.WxMessageBean;
import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;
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

import constant.PathConfig;

public class ChatExportPresenter extends BasePresenter<ContactContract.ContactView> implements ContactContract.ContactPresenterContract {

    /**
     * Works with queryContacts: the contact list reaches onContactsLoaded only after the loading
     * dialog is closed, and any failure ends in the parse-failure toast instead.
     */
    @Override
    public void loadContacts(Context context, WxUserBean userBean) {
        view.showLoadingDialog();
        Observable<List<ContactBean>> observable = Observable.create(
                emitter -> queryContacts(context, userBean, emitter)
        );
        // subscribeWith returns the observer it was given, which is also a Disposable, so the same
        // object can be handed to addSubscribe below.
        BaseObserver<List<ContactBean>> disposable = observable.compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<List<ContactBean>>(view) {
            @Override
            public void onNext(List<ContactBean> contactBeans) {
                view.dismissLoadingDialog();
                view.onContactsLoaded(contactBeans);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                t.printStackTrace();
                view.dismissLoadingDialog();
                view.showToast("解析数据失败");
            }
        });
        addSubscribe(disposable);
    }

    /**
     * Runs inside Observable.create. It emits the whole list from ImmersiveHelper.getContactList
     * once and then completes. A thrown exception is delivered to the subscriber's onError.
     */
    public static void queryContacts(Context context, WxUserBean userBean, ObservableEmitter<List<ContactBean>> emitter) throws Exception {
        List<ContactBean> groupList = ImmersiveHelper.getContactList(context, userBean);
        emitter.onNext(groupList);
        emitter.onComplete();
    }

    /**
     * Same flow as loadContacts, but the result is the chat-group list from queryGroups, delivered
     * to onChatGroupsLoaded.
     */
    @Override
    public void loadUserInfo(Context context, WxUserBean userBean) {
        view.showLoadingDialog();
        Observable<List<ChatGroupBean>> observable = Observable.create(
                emitter -> queryGroups(context, userBean, emitter)
        );
        BaseObserver<List<ChatGroupBean>> disposable = observable.compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<List<ChatGroupBean>>(view) {
            @Override
            public void onNext(List<ChatGroupBean> chatGroupBeans) {
                view.dismissLoadingDialog();
                view.onChatGroupsLoaded(chatGroupBeans);

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                t.printStackTrace();
                view.dismissLoadingDialog();
                view.showToast("解析数据失败");
            }
        });
        addSubscribe(disposable);
    }

    /**
     * Emits the single group list from ImmersiveHelper.getChatGroupList and completes; exceptions
     * become onError.
     */
    public static void queryGroups(Context context, WxUserBean userBean, ObservableEmitter<List<ChatGroupBean>> emitter) throws Exception {
        List<ChatGroupBean> groupList = ImmersiveHelper.getChatGroupList(context, userBean);
        emitter.onNext(groupList);
        emitter.onComplete();
    }

    /**
     * type picks the output: "html", or any other string passed on to ChatExportWriter as a
     * format. The observer receives the zip path produced by zipChatGroups.
     */
    public void exportChatHistory(WxUserBean userBean, List<ChatGroupBean> chatGroupBeans, String type) {
        view.showLoadingCustomMsgDialog("正在导出数据，请稍后");
        Observable<String> observable = Observable.create(
                emitter -> zipChatGroups(chatGroupBeans, userBean, type, emitter)
        );
        BaseObserver<String> disposable = observable.compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<String>(view) {
            @Override
            public void onNext(String chatGroupBeans) {
                view.dismissLoadingCustomDialog();
                view.onExportSuccess(chatGroupBeans);
                // The success event carries only the chat-message export label; the failure event
                // below also sends device info and the throwable's message.
                ZldMobclickAgent.onEvent(view.getViewContext(), "Um_Event_ClickChatExportSucceeded", "导出消息");

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                t.printStackTrace();
                view.dismissLoadingCustomDialog();
                view.showToast("导出数据失败");
                ZldMobclickAgent.onEvent(view.getViewContext(), "Um_Event_ClickChatExportFailed", "Um_Key_Type", "导出消息",
                        "Um_Key_EquipmentInfo", ZldMobclickAgent.getDeviceInfo(), "Um_Key_FailureReason", t.getMessage());

            }
        });
        addSubscribe(disposable);
    }

    /**
     * Same flow as exportChatHistory, but for contacts. exportFriends emits the path of one
     * written file rather than a zip, and the analytics events use the friend-export label.
     */
    public void exportFriendHistory(WxUserBean userBean, List<ContactBean> chatGroupBeans, String type) {
        view.showLoadingCustomMsgDialog("正在导出数据，请稍后");
        Observable<String> observable = Observable.create(
                emitter -> exportFriends(type, userBean, chatGroupBeans, emitter)
        );
        BaseObserver<String> disposable = observable.compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<String>(view) {
            @Override
            public void onNext(String chatGroupBeans) {
                view.dismissLoadingCustomDialog();
                view.onExportSuccess(chatGroupBeans);
                ZldMobclickAgent.onEvent(view.getViewContext(), "Um_Event_ClickChatExportSucceeded", "导出好友");

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                t.printStackTrace();
                view.dismissLoadingCustomDialog();
                view.showToast("导出数据失败");
                ZldMobclickAgent.onEvent(view.getViewContext(), "Um_Event_ClickChatExportFailed", "Um_Key_Type", "导出好友",
                        "Um_Key_EquipmentInfo", ZldMobclickAgent.getDeviceInfo(), "Um_Key_FailureReason", t.getMessage());

            }
        });
        addSubscribe(disposable);
    }

    /**
     * "html" goes to exportHtml and every other type string goes to exportWithFormat unchanged. A
     * null type throws NullPointerException inside create, which reaches onError.
     */
    public static void exportFriends(String type, WxUserBean userBean, List<ContactBean> chatGroupBeans, ObservableEmitter<String> emitter) throws Exception {
        String file = null;
        if (type.equals("html")) {
            file = ChatExportWriter.exportHtml(userBean, chatGroupBeans);
        } else {
            file = ChatExportWriter.exportWithFormat(userBean, type, chatGroupBeans);
        }
        emitter.onNext(file);
        emitter.onComplete();

    }

    /**
     * Both branches clear PathConfig.exportDir, write the chosen groups' messages through
     * ChatExportWriter, then zip the directory holding the written file with 7-Zip. Exit code 0
     * emits the zip path; any other code emits a ServerException. An empty list falls into the
     * else branch, where get(0) throws and the subscriber gets onError.
     */
    public static void zipChatGroups(List<ChatGroupBean> chatGroupBeans, WxUserBean userBean, String type, ObservableEmitter<String> emitter) throws Exception {
        String file = "";
        if (chatGroupBeans.size() > 1) {
            // The timestamp is taken before any group is written, so in this branch the zip name
            // marks the start of the export.
            long currentTimeMillis = System.currentTimeMillis();

            // Wiping exportDir first also removes zips from earlier exports, since the new zip is
            // written into the same directory.
            FileUtils.delete(PathConfig.exportDir);
            // file is overwritten on each pass, so after the loop it holds only the last group's
            // output path; the zip source is that file's parent directory.
            for (ChatGroupBean chatGroupBean : chatGroupBeans) {
                List<WxMessageBean> messageBeans = ImmersiveHelper.getMessageList(userBean, chatGroupBean.getGropid());

                if (type.equals("html")) {
                    file = ChatExportWriter.buildGroupHtml(userBean, chatGroupBean.getGroupName(), chatGroupBean.getHeadurl(), messageBeans);
                } else {
                    file = ChatExportWriter.buildGroupFile(userBean, chatGroupBean.getGroupName(), type, messageBeans);
                }
            }

            File f = new File(file);
            String parent = f.getParent();

            // Plain concatenation puts the zip inside exportDir only when that path ends in a
            // separator. For example, user name "Tom" and timestamp 12345 give exportDir, then the
            // fixed prefix, then "Tom_12345.zip".
            String dest = PathConfig.exportDir + "聊天记录_" + userBean.getName() + "_" + currentTimeMillis + ".zip";
            //将导出文件所在目录压缩为zip
            int i = P7ZipApi.executeCommand(SevenZipCommandBuilder.buildCommand(parent, dest, "zip"));
            // The source directory is deleted whatever the exit code, so after a failed
            // compression the written files are gone as well.
            FileUtils.delete(parent);
            if (i == 0) {
                emitter.onNext(dest);
                emitter.onComplete();
            } else {
                emitter.onError(new ServerException("导出数据失败"));
            }
        } else {
            // Single-group path, taken when size is 1 (or 0, which throws here).
            ChatGroupBean chatGroupBean = chatGroupBeans.get(0);
            List<WxMessageBean> messageBeans = ImmersiveHelper.getMessageList(userBean, chatGroupBean.getGropid());
            String outDir = PathConfig.exportDir;
            // exportDir is cleared before writing here too, so only this export's output remains
            // in it.
            FileUtils.delete(outDir);
            if (type.equals("html")) {
                file = ChatExportWriter.buildGroupHtml(userBean, chatGroupBean.getGroupName(), chatGroupBean.getHeadurl(), messageBeans);
            } else {
                file = ChatExportWriter.buildGroupFile(userBean, chatGroupBean.getGroupName(), type, messageBeans);
            }
            File f = new File(file);
            String parent = f.getParent();

            // Here the timestamp is read after the file is written, unlike the multi-group branch.
            String dest = outDir + "聊天记录_" + userBean.getName() + "_" + System.currentTimeMillis() + ".zip";
            // Exit code 0 means success. This branch leaves the written directory in place after
            // zipping.
            int i = P7ZipApi.executeCommand(SevenZipCommandBuilder.buildCommand(parent, dest, "zip"));
            if (i == 0) {
                emitter.onNext(dest);
                emitter.onComplete();
            } else {
                emitter.onError(new ServerException("导出数据失败"));
            }
        }

    }

    /**
     * Only text reaches the worker. Results go to onChatGroupsRefreshed, and any failure shows the
     * no-results toast.
     */
    public void searchGroupsView(Context context, WxUserBean userBean, String text) {
        view.showLoadingDialog();
        Observable<List<ChatGroupBean>> observable = Observable.create(
                emitter -> searchGroupsByKeyword(text, emitter)
        );
        BaseObserver<List<ChatGroupBean>> disposable = observable.compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<List<ChatGroupBean>>(view) {
            @Override
            public void onNext(List<ChatGroupBean> chatGroupBeans) {
                view.dismissLoadingDialog();
                view.onChatGroupsRefreshed(chatGroupBeans);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                t.printStackTrace();
                view.dismissLoadingDialog();
                view.showToast("未搜索到相关数据");
            }
        });
        addSubscribe(disposable);
    }

    /**
     * Emits the keyword search result from ImmersiveHelper.searchChatGroupList once and completes.
     */
    public static void searchGroupsByKeyword(String keyword, ObservableEmitter<List<ChatGroupBean>> emitter) throws Exception {
        List<ChatGroupBean> groupList = ImmersiveHelper.searchChatGroupList(keyword);
        emitter.onNext(groupList);
        emitter.onComplete();
    }


}
