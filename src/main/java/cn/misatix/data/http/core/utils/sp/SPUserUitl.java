package cn.misatix.data.http.core.utils.sp;

/**
 * The signed-in user: id, token, nickname and VIP state as the backend last reported them.
 */
public class SPUserUitl {

    public static final String FILE_NAME = "sp_user";

    public static Object get(String key, Object def) {
        return SpFile.get(FILE_NAME, key, def);
    }

    public static void set(String key, Object value) {
        SpFile.set(FILE_NAME, key, value);
    }

    /**
     * Stores the user detail the backend answered: id, nickname and VIP state.
     */
    public static void setData(cn.misatix.data.http.core.bean.auth.UserDetailBean detail) {
        set("user_id", detail.getUser_id() == null ? "" : detail.getUser_id());
        set("nickname", detail.getNickname() == null ? "" : detail.getNickname());
        set("is_all_lift_vip", detail.getIs_all_lift_vip());
        set("vip_end_time", detail.getVip_end_time());
    }
}
