/*
 * Stand-in for the umeng share/analytics SDK, which can't be had (not served by any reachable repository).
 * Analytics: only the secret used to sign reports is set by the app; nothing is reported.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private static String sSecret;

    public static void setSecret(Context context, String secret) {
        sSecret = secret;
    }
}
