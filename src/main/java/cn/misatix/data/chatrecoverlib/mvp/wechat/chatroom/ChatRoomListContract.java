/*
 * Declares the view and presenter contract for the chat room list: the presenter loads rooms for a
 * user and exports chosen rooms in a given format, and the view receives the loaded rooms or the
 * export's path.
 */
package cn.misatix.data.chatrecoverlib.mvp.wechat.chatroom;

import android.content.Context;

import cn.misatix.data.chatrecoverlib.core.bean.ChatRoomBean;
import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;

import java.util.List;

import app.mvp.presenter.IPresenter;

import app.mvp.view.BaseView;

public interface ChatRoomListContract {
    interface ChatRoomListView extends BaseView {
        void onChatRoomsLoaded(List<ChatRoomBean> chatRooms);
        void onExportSuccess(String path);

    }

    interface ChatRoomListPresenter extends IPresenter<ChatRoomListView> {
        void loadChatRooms(Context context,WxUserBean user);
        void exportChatRooms(WxUserBean user, List<ChatRoomBean> groups, String type);
    }
}
