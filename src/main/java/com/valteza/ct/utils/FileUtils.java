/*
 * Measures single files and whole directory trees, formats byte counts as B/KB/MB/GB text, and
 * deletes trees depth-first.
 */
package com.valteza.ct.utils;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    /**
     * 文件或目录（含子目录）的大小，以 B/KB/MB/GB 表示
     */
    public static String getFileSizeWithFormat(File file) {
        return formatFileSize(getFileSize(file));
    }

    /**
     * 文件或目录（含子目录）的字节数，不存在时为 0
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the directory can't be read, and such a directory then
        // counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * Each unit starts at 1024 of the unit below and shows two decimals, with Locale.US for a dot
     * separator: 1023 gives "1023B" and 1536 gives "1.50KB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }

    /**
     * 删除文件，目录连同其内容一起删除
     */
    public static void deleteFile(File file) {
        // Children are deleted before their directory because File.delete fails on a directory
        // that isn't empty.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }
}
