package app.ad;

import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

/**
 * Switches from the backend's configuration.
 */
public class AdConfigUtil {

    /**
     * Pay mode: recovered data and exports stay behind VIP, the free quota or a watched ad. On
     * until the configuration says otherwise.
     */
    public static boolean isAdEnabled() {
        return (boolean) SPCommonUtil.get("is_ad_enabled", true);
    }
}
