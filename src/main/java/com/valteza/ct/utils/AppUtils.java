/*
 * Static helpers for app-level Android tasks: reading and comparing version names, building the
 * intent for this app's system settings page, telling large screens apart and sizing dialog-styled
 * activities. The methods share no state. None calls another except compareVersion, which uses
 * versionPart for each dot-separated part, and limitActivityDialogSize, which asks DisplayUtil for
 * the screen size.
 */
package com.valteza.ct.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.provider.Settings;

public class AppUtils {

    /**
     * 当前应用的版本名，取不到时返回空串
     */
    public static String getApkVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 按数字逐段比较版本名，如 1.9 < 1.10
     */
    public static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // A missing part counts as 0, so "1.0" and "1" compare equal.
            long x = i < pa.length ? versionPart(pa[i]) : 0;
            long y = i < pb.length ? versionPart(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static long versionPart(String part) {
        // Only the leading digits are kept after trimming: "2-beta" gives 2, and "rc1" or an empty
        // part gives 0.
        String digits = part.trim().replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /**
     * 打开本应用系统设置详情页（用于授予权限）的 Intent
     */
    public static Intent getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets the intent be started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static boolean isPad(Context context) {
        // Large and extra-large size classes both count.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 把对话框样式的 Activity 限制在屏幕中间的一块区域内
     */
    public static void limitActivityDialogSize(Activity activity) {
        Point size = DisplayUtil.getScreenMetrics(activity);
        if (size.x > size.y) {
            // The math is integer with the multiply first: a 1920 by 1080 landscape screen gives a
            // 1152 by 918 window.
            activity.getWindow().setLayout(size.x * 3 / 5, size.y * 17 / 20);
        } else {
            activity.getWindow().setLayout(size.x * 9 / 10, size.y * 7 / 10);
        }
    }
}
