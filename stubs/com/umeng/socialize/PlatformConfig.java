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
}
