package cn.misatix.data.http.core.bean.other;

/**
 * The user's progress on the recovery page.
 */
public class RecoverStatusBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
