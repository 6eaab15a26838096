/*
 * Stand-in for the umeng share/analytics SDK, which can't be had (not served by any reachable repository).
 * Start-up and the log switch: nothing is reported, so nothing is kept.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
