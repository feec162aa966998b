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

    /**
     * Folders whose voice files (.amr) are stored encrypted (WeChat voice2, QQ ptt) and cannot be
     * played.
     */
    public static final String[] ENCRYPTED_PATHS = {"/voice2/", "/ptt/"};
}
