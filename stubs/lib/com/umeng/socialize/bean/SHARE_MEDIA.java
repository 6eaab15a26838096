/*
 * Stand-in for the umeng share/analytics SDK, which can't be had (not served by any reachable repository).
 * The share platforms the app offers.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    QQ
}
