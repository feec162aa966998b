package app.storage;

import android.os.Environment;

/**
 * Where the app writes and the folder names by which the scans tell sources apart. The *_PATHS
 * lists are path fragments matched with contains() against absolute paths.
 */
public class AppPaths {

    /** The storage root the scans walk ("/storage/emulated/0" on a phone), without a slash. */
    public static String root() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The output folder recovered files are copied into, with its trailing slash. */
    public static String outputDir = root() + "/ZxhRecovery/";

    public static final String[] WECHAT_PATHS = {"/tencent/MicroMsg/", "/com.tencent.mm/", "/Pictures/WeiXin/"};
    public static final String[] QQ_PATHS = {"/tencent/QQ_Images/", "/Tencent/QQ_Images/", "/Tencent/QQfile_recv/",
            "/com.tencent.mobileqq/", "/Pictures/QQ/"};
    public static final String[] DINGTALK_PATHS = {"/DingTalk/", "/com.alibaba.android.rimet/"};
    public static final String[] DOWNLOADER_PATHS = {"/Download/", "/download/"};
    public static final String[] PICTURE_PATHS = {"/DCIM/", "/Pictures/"};
    public static final String[] DEFAULT_SOURCE_PATHS = {"/DCIM/", "/Pictures/Screenshots/", "/Screenshots/"};
    public static final String[] EXTRA_PATHS = {"/.thumbnails/", "/Android/data/"};
    public static final String[] BAIDU_NETDISK_PATHS = {"/BaiduNetdisk/", "/com.baidu.netdisk/"};

    // Scan roots (full paths) of the per-app cleaning screens.
    /** WeChat's folders. */
    public static final String[] scanRoots = {root() + "/tencent/MicroMsg", root() + "/Android/data/com.tencent.mm",
            root() + "/Pictures/WeiXin"};
    public static final String[] QQ_DIRS = {root() + "/tencent/MobileQQ", root() + "/tencent/QQ_Images",
            root() + "/tencent/QQ_Favorite", root() + "/tencent/QQfile_recv", root() + "/Android/data/com.tencent.mobileqq"};
    public static final String[] TIM_DIRS = {root() + "/tencent/Tim", root() + "/tencent/TIM_Favorite",
            root() + "/tencent/TIMfile_recv", root() + "/Android/data/com.tencent.tim"};
    /** WeCom (企业微信). */
    public static final String[] WEWORK_DIRS = {root() + "/tencent/WeixinWork", root() + "/Android/data/com.tencent.wework"};
    public static final String[] DINGTALK_DIRS = {root() + "/DingTalk", root() + "/Android/data/com.alibaba.android.rimet"};

    /** The cache folders the cache clean empties (the folders stay). */
    public static final String[] CACHE_PATHS = {root() + "/DCIM/.thumbnails", root() + "/Android/data/com.tencent.mm/cache",
            root() + "/Android/data/com.tencent.mobileqq/cache", root() + "/Android/data/com.alibaba.android.rimet/cache",
            root() + "/tencent/MicroMsg/xlog"};

    /**
     * Folders whose voice files (.amr) are stored encrypted (WeChat voice2, QQ ptt) and cannot be
     * played.
     */
    public static final String[] ENCRYPTED_PATHS = {"/voice2/", "/ptt/"};
}
