// Stand-in for Umeng Share (com.umeng.umsdk:share-core), which Maven Central does not serve: only the members this app calls.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

/**
 * The app keys of each platform; a platform nobody configured has none.
 */
public class PlatformConfig {

    private static final Map<SHARE_MEDIA, APPIDPlatform> PLATFORMS = new EnumMap<>(SHARE_MEDIA.class);

    public interface Platform {
        String getAppid();
    }

    public static class APPIDPlatform implements Platform {
        public String appId;
        public String appkey;

        @Override
        public String getAppid() {
            return appId;
        }
    }

    public static synchronized Platform getPlatform(SHARE_MEDIA media) {
        APPIDPlatform platform = PLATFORMS.get(media);
        if (platform == null) {
            platform = new APPIDPlatform();
            PLATFORMS.put(media, platform);
        }
        return platform;
    }

    public static void setWeixin(String appId, String appSecret) {
        set(SHARE_MEDIA.WEIXIN, appId, appSecret);
        set(SHARE_MEDIA.WEIXIN_CIRCLE, appId, appSecret);
    }

    public static void setQQZone(String appId, String appKey) {
        set(SHARE_MEDIA.QQ, appId, appKey);
        set(SHARE_MEDIA.QZONE, appId, appKey);
    }

    /**
     * The FileProvider authority WeChat reads shared files through; kept, nothing else to do here.
     */
    public static String wxFileProvider;
    public static String qqFileProvider;

    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }

    public static void setQQFileProvider(String authority) {
        qqFileProvider = authority;
    }

    private static synchronized void set(SHARE_MEDIA media, String appId, String appKey) {
        APPIDPlatform platform = (APPIDPlatform) getPlatform(media);
        platform.appId = appId;
        platform.appkey = appKey;
    }
}
