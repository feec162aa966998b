package cn.misatix.data.http.core.utils.sp;

/**
 * Settings and server configuration that outlive a login.
 */
public class SPCommonUtil {

    public static final String FILE_NAME = "sp_common";

    public static Object get(String key, Object def) {
        return SpFile.get(FILE_NAME, key, def);
    }

    public static void set(String key, Object value) {
        SpFile.set(FILE_NAME, key, value);
    }
}
