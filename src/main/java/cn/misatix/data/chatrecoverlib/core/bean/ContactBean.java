package cn.misatix.data.chatrecoverlib.core.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A row of the account's contact table: a friend, a former friend, a group chat or a group
 * member. The shown name is the remark, else the nickname, else the user name.
 */
public class ContactBean implements Serializable {

    private String username;
    private String alias;
    private String conRemark;
    private String nickname;
    private String headurl;
    private String phone;
    private int type;
    private boolean selected;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getConRemark() {
        return conRemark == null ? "" : conRemark;
    }

    public void setConRemark(String conRemark) {
        this.conRemark = conRemark;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getShowname() {
        if (!TextUtils.isEmpty(conRemark)) {
            return conRemark;
        }
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        return username == null ? "" : username;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /** The contact flags of the contact table (bit 1: a friend now). */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "ContactBean{username=" + username + ", showname=" + getShowname() + ", type=" + type + "}";
    }
}
