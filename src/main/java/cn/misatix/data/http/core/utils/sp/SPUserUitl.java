package cn.misatix.data.http.core.utils.sp;

import cn.misatix.data.http.core.bean.auth.UserDetailBean;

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
     * Stores the user as the backend reported them; SimplifyUtil reads VIP from vip_end_time
     * (seconds) and is_all_lift_vip.
     */
    public static void setData(UserDetailBean user) {
        set("user_id", user.getUser_id() == null ? "" : user.getUser_id());
        set("nickname", user.getNickname() == null ? "" : user.getNickname());
        set("head", user.getHead() == null ? "" : user.getHead());
        set("vip_end_time", user.getVip_end_time());
        set("is_all_lift_vip", user.getIs_all_lift_vip());
        set("is_svip", user.getIs_svip());
        // The uses left per feature are the per-user counters the screens read.
        for (java.util.Map.Entry<String, Integer> num : user.getUse_nums().entrySet()) {
            SPUserAccountNumUtil.set(num.getKey(), num.getValue());
        }
    }

    /**
     * Forgets the signed-in user (log out, account deleted).
     */
    public static void clear() {
        SpFile.clear(FILE_NAME);
    }
}
