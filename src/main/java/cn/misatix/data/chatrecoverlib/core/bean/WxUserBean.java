package cn.misatix.data.chatrecoverlib.core.bean;

import java.io.Serializable;

/**
 * One WeChat account found in an unpacked backup: its name, phone and WeChat id as its database
 * records them, the account folder and the path of its message database.
 */
public class WxUserBean implements Serializable {

    private String name;
    private String phone;
    private String wxid;
    public String head_url;
    /** The account folder (MicroMsg/&lt;account&gt;); pictures are under its image2 folder. */
    private String accountDir;
    /** The account's message database (accountDir/EnMicroMsg.db). */
    private String dbPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWxid() {
        return wxid;
    }

    public void setWxid(String wxid) {
        this.wxid = wxid;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getAccountDir() {
        return accountDir;
    }

    public void setAccountDir(String accountDir) {
        this.accountDir = accountDir;
    }

    public String getDbPath() {
        return dbPath;
    }

    public void setDbPath(String dbPath) {
        this.dbPath = dbPath;
    }

    @Override
    public String toString() {
        return "WxUserBean{name=" + name + ", wxid=" + wxid + ", dbPath=" + dbPath + "}";
    }
}
