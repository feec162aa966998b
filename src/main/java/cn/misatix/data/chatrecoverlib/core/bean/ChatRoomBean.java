package cn.misatix.data.chatrecoverlib.core.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A group chat: its own contact row, its members and the member names the group shows.
 */
public class ChatRoomBean implements Serializable {

    private ContactBean chatroom;
    private ArrayList<ContactBean> memberlist = new ArrayList<>();
    private String displayname;
    private boolean selected;

    public ContactBean getChatroom() {
        return chatroom;
    }

    public void setChatroom(ContactBean chatroom) {
        this.chatroom = chatroom;
    }

    public List<ContactBean> getMemberlist() {
        return memberlist;
    }

    public void setMemberlist(List<ContactBean> memberlist) {
        this.memberlist = new ArrayList<>(memberlist);
    }

    public String getDisplayname() {
        return displayname == null ? "" : displayname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "ChatRoomBean{chatroom=" + chatroom + ", members=" + memberlist.size() + "}";
    }
}
