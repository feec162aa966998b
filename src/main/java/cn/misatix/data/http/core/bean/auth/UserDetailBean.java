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
}
