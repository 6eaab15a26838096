/*
 * Stand-in for the umeng share/analytics SDK, which can't be had (not served by any reachable repository).
 * Keeps the app id and secret registered for each platform; ShareAction refuses a platform that
 * has none.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<SHARE_MEDIA, String[]> sKeys = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String appId, String appSecret) {
        sKeys.put(SHARE_MEDIA.WEIXIN, new String[]{appId, appSecret});
    }

    public static void setQQZone(String appId, String appKey) {
        sKeys.put(SHARE_MEDIA.QQ, new String[]{appId, appKey});
    }

    static boolean isConfigured(SHARE_MEDIA media) {
        String[] keys = sKeys.get(media);
        return keys != null && keys[0] != null && keys[0].length() > 0;
    }
}
