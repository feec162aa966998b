package scanconfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.recover.scan.ScanPathCache;
import app.storage.AppPaths;
import cn.misatix.data.http.core.bean.other.ScanFilePathBean;

/**
 * The folders a scan walks, by file type ("img", "video", "audio", "doc", "zip") and source
 * ("scan_wx", "scan_qq", "scan_dd", "scan_system_app", "scan_other", "scan_all"). The backend's
 * scan-path configuration wins for WeChat and QQ pictures once it has been stored; otherwise these
 * folders under the storage root are used. Configured folders under "/storage/emulated/0" are
 * taken under this phone's storage root.
 */
public class ScanPathConfig {

    private static final String PHONE_ROOT = "/storage/emulated/0";

    public static List<String> getPaths(String type, String source) {
        if ("img".equals(type)) {
            List<String> configured = configuredImagePaths(source);
            if (configured != null && !configured.isEmpty()) {
                List<String> paths = new ArrayList<>();
                for (String path : configured) {
                    paths.add(path.startsWith(PHONE_ROOT) ? AppPaths.root() + path.substring(PHONE_ROOT.length()) : path);
                }
                return paths;
            }
        }
        List<String> paths = new ArrayList<>();
        for (String folder : defaultFolders(type, source)) {
            paths.add(folder.isEmpty() ? AppPaths.root() : AppPaths.root() + "/" + folder);
        }
        return paths;
    }

    private static List<String> configuredImagePaths(String source) {
        ScanFilePathBean bean;
        try {
            bean = ScanPathCache.getScanFilePathBean();
        } catch (RuntimeException e) {
            return null;
        }
        if (bean == null || bean.getImg() == null) {
            return null;
        }
        if ("scan_wx".equals(source)) {
            return bean.getImg().getScan_wx();
        } else if ("scan_qq".equals(source)) {
            return bean.getImg().getScan_qq();
        }
        return null;
    }

    /** Folders relative to the storage root; "" is the root itself. */
    private static List<String> defaultFolders(String type, String source) {
        switch (source) {
            case "scan_wx":
                return Arrays.asList("tencent/MicroMsg", "Android/data/com.tencent.mm/MicroMsg", "Pictures/WeiXin",
                        "Download/WeiXin");
            case "scan_qq":
                return Arrays.asList("tencent/QQ_Images", "Tencent/QQ_Images", "Tencent/QQfile_recv",
                        "Android/data/com.tencent.mobileqq/Tencent", "Pictures/QQ");
            case "scan_dd":
                return Arrays.asList("DingTalk", "Android/data/com.alibaba.android.rimet");
            case "scan_system_app":
                if ("audio".equals(type)) {
                    return Arrays.asList("Recordings", "Sounds", "MIUI/sound_recorder", "Music");
                }
                return Arrays.asList("DCIM", "Pictures", "Movies");
            case "scan_other":
                return Arrays.asList("Download", "Documents", "BaiduNetdisk", "Music", "Movies");
            case "scan_all":
            default:
                return Arrays.asList("");
        }
    }
}
