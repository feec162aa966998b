package helper;

import com.google.gson.Gson;

import app.recover.scan.ScanPathCache;
import cn.misatix.data.http.core.bean.other.ScanFilePathBean;

/**
 * Stores the backend's scan-path configuration where scanconfig.ScanPathConfig reads it: the
 * wildcard entries (a "*" folder under the WeChat or QQ data folder) as child paths apart, the
 * rest as the WeChat and QQ picture folders.
 */
public class FileScanHelper {

    public static void handle(ScanFilePathBean bean) {
        if (bean == null || bean.getImg() == null || bean.getImg().getScan_wx() == null
                || bean.getImg().getScan_qq() == null) {
            return;
        }
        ScanPathCache.cacheChildPaths(bean);
        ScanPathCache.putPref(ScanPathCache.DATA_KEY, new Gson().toJson(bean));
    }
}
