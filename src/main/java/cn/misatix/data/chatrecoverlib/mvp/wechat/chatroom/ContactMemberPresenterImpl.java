/*
 * Loads a room's members for a user and exports selected members, each as an RxJava Observable
 * added through addDisposable, with a loading dialog shown while it runs. Loading is reached
 * through the concrete class, since the contract declares only exportMembers. A failed load closes
 * the dialog without a toast, while a failed export also shows one. Export hands the members to
 * ChatExportWriter and emits the path it returns.
 */
package cn.misatix.data.chatrecoverlib.mvp.wechat.chatroom;

import base.RxPresenter;

import cn.misatix.data.chatrecoverlib.core.bean.ContactBean;
import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;
import cn.misatix.data.http.core.utils.RxUtils;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import cn.misatix.data.http.core.utils.BaseObserver;

import app.device.ChatExportWriter;
import app.device.ImmersiveHelper;

public class ContactMemberPresenterImpl extends RxPresenter<ContactMemberContract.ContactMemberView>
        implements ContactMemberContract.ContactMemberPresenter {

    public void loadMembers(WxUserBean user, String roomId) {
        view.showLoadingDialog();
        // Runs queryMembers at subscription, on the schedulers from RxUtils.rxSchedulerHelper; a
        // thrown exception reaches onError.
        addDisposable(Observable.<List<ContactBean>>create(emitter -> {
                            queryMembers(roomId,user, emitter);
                        })
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<ContactBean>>(view) {
                    @Override
                    public void onNext(List<ContactBean> o) {
                        view.dismissLoadingDialog();
                        view.onContactsLoaded(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        view.dismissLoadingDialog();
                    }
                }));
    }

    private void queryMembers(String roomId,WxUserBean user, ObservableEmitter<List<ContactBean>> emitter) throws Exception {

        // The context comes from the attached view rather than from a parameter.
        List<ContactBean> contacts = ImmersiveHelper.getMembers(view.getViewContext(), user, roomId);
        emitter.onNext(contacts);
        emitter.onComplete();
    }

    @Override
    public void exportMembers(WxUserBean user, String name, List<ContactBean> selectedItems, String type) {
        view.showLoadingCustomMsgDialog("正在导出数据，请稍后");
        addDisposable(Observable.<String>create(emitter -> {
                            exportMembersToFile(type,user, selectedItems, emitter);
                        })
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(view) {
                    @Override
                    public void onNext(String o) {
                        view.dismissLoadingCustomDialog();
                        view.onExportSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        view.dismissLoadingCustomDialog();
                        view.showToast("导出数据失败");
                    }
                }));
    }

    private static void exportMembersToFile(String type,WxUserBean user, List<ContactBean> selectedItems, ObservableEmitter<String> emitter) throws Exception {
        String exportDir;
        // Only "html" selects exportHtml; every other type, such as "txt" or "doc" from the format
        // popup, goes to exportWithFormat unchanged.
        if (type.equals("html")) {
            exportDir = ChatExportWriter.exportHtml(user, selectedItems);
        } else {
            exportDir = ChatExportWriter.exportWithFormat(user, type, selectedItems);
        }
        // The writer's returned path is emitted as the export result and ends up in the view's
        // onExportSuccess.
        emitter.onNext(exportDir);
        emitter.onComplete();
    }
}
