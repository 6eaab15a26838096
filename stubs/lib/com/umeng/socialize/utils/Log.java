/*
 * Stand-in for the umeng share/analytics SDK, which can't be had (not served by any reachable repository).
 * The SDK's log switch.
 */
package com.umeng.socialize.utils;

public class Log {
    public static boolean LOG = true;
}
