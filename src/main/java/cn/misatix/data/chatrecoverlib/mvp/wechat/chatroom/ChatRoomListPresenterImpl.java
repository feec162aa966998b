/*
 * Loads a user's chat rooms and exports the chosen rooms' member lists as one zip. Each task runs
 * as an RxJava Observable whose subscription is handed to addDisposable. Each call first shows a
 * loading dialog, and both outcomes close it. On success the dialog closes before the result goes
 * to the view. On error it closes after BaseObserver's own handling, and a failure toast follows.
 * Export writes one file per room through ChatExportWriter, gathers them into a timestamped
 * folder, zips that folder with a 7-Zip command and emits the zip's path.
 */
package cn.misatix.data.chatrecoverlib.mvp.wechat.chatroom;

import android.content.Context;

import base.RxPresenter;

import cn.misatix.data.chatrecoverlib.core.bean.ChatRoomBean;
import cn.misatix.data.chatrecoverlib.core.bean.ContactBean;
import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;
import cn.misatix.data.http.core.http.exception.ServerException;
import cn.misatix.data.http.core.utils.RxUtils;

import com.blankj.utilcode.util.FileUtils;
import com.hzy.libp7zip.P7ZipApi;

import constant.PathConfig;

import java.io.File;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import cn.misatix.data.http.core.utils.BaseObserver;

import app.device.ChatExportWriter;
import app.device.ImmersiveHelper;
import app.device.SevenZipCommandBuilder;

public class ChatRoomListPresenterImpl extends RxPresenter<ChatRoomListContract.ChatRoomListView>
        implements ChatRoomListContract.ChatRoomListPresenter {

    @Override
    public void loadChatRooms(Context context,WxUserBean user) {
        view.showLoadingDialog();
        // The query runs inside create at subscription time, on whatever schedulers
        // RxUtils.rxSchedulerHelper applies; an exception thrown there reaches onError below.
        addDisposable(Observable.<List<ChatRoomBean>>create(emitter -> {
                            queryChatRooms(context,user, emitter);
                        })
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<ChatRoomBean>>(view) {
                    @Override
                    public void onNext(List<ChatRoomBean> o) {
                        view.dismissLoadingDialog();
                        view.onChatRoomsLoaded(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // BaseObserver's handling runs first; the dialog is then dismissed so a
                        // failed load does not leave it showing.
                        super.onError(e);
                        e.printStackTrace();
                        view.dismissLoadingDialog();
                        view.showToast("解析数据失败");
                    }
                }));
    }

    private static void queryChatRooms(Context context,WxUserBean user, ObservableEmitter<List<ChatRoomBean>> emitter) throws Exception {
        // Emits the whole list at once and then completes, so onNext in loadChatRooms fires a
        // single time per call.
        List<ChatRoomBean> groupList = ImmersiveHelper.getChatRooms(context, user);
        emitter.onNext(groupList);
        emitter.onComplete();
    }

    @Override
    public void exportChatRooms(WxUserBean user, List<ChatRoomBean> groups, String type) {
        // Uses the custom-message dialog, so success and error both close it with
        // dismissLoadingCustomDialog rather than dismissLoadingDialog.
        view.showLoadingCustomMsgDialog("正在导出数据，请稍后");
        addDisposable(Observable.<String>create(emitter -> {
                            exportChatRoomsToFile(user, groups, type, emitter);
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



    /**
     * Builds a folder named from the user's name and a millisecond timestamp, zips it into a
     * same-named .zip beside it, then deletes the folder before the exit code is checked.
     * For example, name u1 at time 1234 gives folder 群聊成员_u1_1234 and zip 群聊成员_u1_1234.zip. Only
     * exit code 0 emits the zip path; any other code becomes an error.
     */
    private static void exportChatRoomsToFile(WxUserBean user, List<ChatRoomBean> groups, String type,
                                              ObservableEmitter<String> emitter) throws Exception {
        // Read once so the folder and zip names share one timestamp; the zip path below rebuilds
        // the same prefix from it.
        long time = System.currentTimeMillis();
        //创建一个总的文件夹
        File file = new File(PathConfig.exportDir + "群聊成员_" + user.getName() + "_" + time);
        // An entry already at this path is deleted before the folder is created.
        if (file.exists()) {
            file.delete();
        }
        FileUtils.createOrExistsDir(file);
        //遍历要导出的群组
        for (ChatRoomBean group : groups) {
            List<ContactBean> members = group.getMemberlist();
            // Only "html" goes to exportHtml; every other type string is passed unchanged to
            // exportWithFormat.
            if (type.equals("html")) {
                moveInto(ChatExportWriter.exportHtml(group.getChatroom().getShowname(), members), file);
            } else {
                moveInto(ChatExportWriter.exportWithFormat(group.getChatroom().getShowname(), type, members), file);
            }
        }

        String zipPath = PathConfig.exportDir + "群聊成员_" + user.getName() + "_" + time + ".zip";
        String zipCommand = SevenZipCommandBuilder.buildCommand(
                file.getPath(), zipPath, "zip");

        // executeCommand returns the command's exit code as an int; that code is kept for the
        // check after cleanup.
        int code = P7ZipApi.executeCommand(zipCommand);

        // Because this runs on both outcomes, a failed zip leaves none of the moved room files
        // loose in the export directory.
        FileUtils.delete(file);
        if (code == 0) {
            emitter.onNext(zipPath);
            emitter.onComplete();
        } else {
            // The error goes to exportChatRooms' onError, which shows the failure toast after
            // BaseObserver runs.
            emitter.onError(new ServerException("导出数据失败"));
        }
    }

    /**
     * Moves a room's exported member list into the folder that is zipped.
     */
    private static void moveInto(String path, File dir) {
        // Keeps the file name the writer chose, so each room's file enters the folder, and later
        // the zip, under that name.
        File exported = new File(path);
        FileUtils.move(exported, new File(dir, exported.getName()));
    }
}
