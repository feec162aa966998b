package cn.misatix.data.http.core.bean.auth;

/**
 * The signed-in user as the backend knows them, with the VIP state kept in SPUserUitl.
 */
public class UserDetailBean {

    private String user_id;
    private String nickname;
    // 1 for a lifetime member.
    private int is_all_lift_vip;
    // End of membership, in seconds.
    private long vip_end_time;

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public int getIs_all_lift_vip() {
        return is_all_lift_vip;
    }

    public long getVip_end_time() {
        return vip_end_time;
    }

    // Address of the avatar.
    private String head;

    public String getHead() {
        return head;
    }

    // 1 for an SVIP member.
    private int is_svip;

    /**
     * Uses left per feature, e.g. "type_month_pic_idphoto" (this month's ID photos); a feature the
     * backend does not name has none.
     */
    private java.util.Map<String, Integer> use_nums;

    public int getIs_svip() {
        return is_svip;
    }

    public java.util.Map<String, Integer> getUse_nums() {
        return use_nums == null ? java.util.Collections.emptyMap() : use_nums;
    }
}
