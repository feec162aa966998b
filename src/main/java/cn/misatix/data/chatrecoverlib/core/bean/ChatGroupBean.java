package cn.misatix.data.chatrecoverlib.core.bean;

import java.io.Serializable;

/**
 * One conversation of an account: the other side (a person or a group chat), its shown name and
 * avatar, and its last message with that message's time.
 */
public class ChatGroupBean implements Serializable {

    /** The other side's user name (a group chat's ends in "@chatroom"). */
    private String gropid;
    private String groupName;
    private String headurl;
    private String content;
    private long time;
    private int talkerType;
    private boolean selected;

    public String getGropid() {
        return gropid;
    }

    public void setGropid(String gropid) {
        this.gropid = gropid;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The last message's time in milliseconds. */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /** The other side's contact flags, as ContactBean.getType(). */
    public int getTalkerType() {
        return talkerType;
    }

    public void setTalkerType(int talkerType) {
        this.talkerType = talkerType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "ChatGroupBean{gropid=" + gropid + ", groupName=" + groupName + ", time=" + time + "}";
    }
}
