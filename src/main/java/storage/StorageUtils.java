package storage;

/**
 * Path rules of the source filters.
 */
public class StorageUtils {

    /** A cache folder outside the apps' private data is leftovers, not received files. */
    public static boolean shouldExcludeCache(String path) {
        return !path.contains("/Android/data/");
    }

    /** WeChat folders other than the one where the user saves pictures (Pictures/WeiXin). */
    public static boolean shouldExcludeWechat(String path) {
        return !path.contains("/Pictures/WeiXin/");
    }
}
