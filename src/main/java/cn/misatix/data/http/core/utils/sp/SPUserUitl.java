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
}
