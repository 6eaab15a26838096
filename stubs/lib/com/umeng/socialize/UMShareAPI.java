/*
 * Stand-in for the umeng share/analytics SDK, which can't be had (not served by any reachable repository).
 * The SDK entry object: one per process.
 */
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {
    private static final UMShareAPI sInstance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return sInstance;
    }
}
