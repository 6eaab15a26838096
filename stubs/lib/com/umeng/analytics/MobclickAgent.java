/*
 * Stand-in for the umeng share/analytics SDK, which can't be had (not served by any reachable repository).
 * Analytics: the app only sets the secret used to sign reports; nothing is reported, so it is not kept.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void setSecret(Context context, String secret) {
    }
}
