/*
 * Formats the current time with a caller-given SimpleDateFormat pattern, building a new formatter
 * on each call.
 */
package com.valteza.ct.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    /**
     * 按 pattern（SimpleDateFormat 格式）格式化当前时间
     */
    public static String getCurrentDateTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
