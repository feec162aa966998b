package cn.misatix.data.http.core.bean.other;

/**
 * The backend's answer to the version check: status 1 up to date; 2 a newer version (no prompt);
 * 3 a newer version to suggest; 4 an update the user must take; 5 an update the prompt cannot
 * dismiss.
 */
public class SoftUpdateBean {

    private int status;
    private String remark;

    public int getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }
}
