package cn.misatix.data.http.core.utils.sp;

/**
 * Per-user usage counters.
 */
public class SPUserAccountNumUtil {

    public static final String FILE_NAME = "sp_user_account_num";

    public static Object get(String key, Object def) {
        return SpFile.get(FILE_NAME, key, def);
    }

    public static void set(String key, Object value) {
        SpFile.set(FILE_NAME, key, value);
    }
}
