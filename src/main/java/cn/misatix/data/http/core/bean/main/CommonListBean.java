package cn.misatix.data.http.core.bean.main;

/**
 * One business setting; config_value holds JSON that the caller parses.
 */
public class CommonListBean {

    private String config_value;

    public String getConfig_value() {
        return config_value;
    }
}
