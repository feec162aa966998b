package cn.misatix.data.http.core.utils;

import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

/**
 * Scan settings from the backend's configuration.
 */
public class SimplifySetConfigUtil {

    /** Whether scans also walk the camera folders (DCIM); off unless configured. */
    public static boolean isScanerVideoGalley() {
        return (boolean) SPCommonUtil.get("is_scaner_video_galley", false);
    }

    /**
     * The format the video, audio, document and archive lists scan for: "全部" (every suffix of the
     * list's kind, the default) or one suffix such as "mp4".
     */
    public static String getScanerVideoForamt() {
        return (String) SPCommonUtil.get("scaner_video_format", "全部");
    }
}
