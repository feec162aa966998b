package cn.misatix.data.http.core.bean.other;

/**
 * Answer of the photo standard check: the specification, and the texts of the try/VIP dialog.
 */
public class CheckStandardBean {

    // Only stored back as JSON, so its shape is left to the backend.
    private Object specification;
    private String try_hint;
    private String vip_hint;
    private String try_btn;
    private String openvip_btn;

    public Object getSpecification() {
        return specification;
    }

    public String getTry_hint() {
        return try_hint;
    }

    public String getVip_hint() {
        return vip_hint;
    }

    public String getTry_btn() {
        return try_btn;
    }

    public String getOpenvip_btn() {
        return openvip_btn;
    }
}
