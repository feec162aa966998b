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

    /** The video formats scans look for, comma-separated. */
    public static String getScanerVideoForamt() {
        return (String) SPCommonUtil.get("scaner_video_format", "mp4,3gp,mov,avi,mkv,wmv,flv");
    }
}
