/*
 * Measures and empties the app's internal and external cache directories. Sizes are summed
 * recursively over every file, then formatted in K, M or G. Clearing deletes everything inside
 * both directories but keeps the directories themselves.
 */
package com.dorrivik.shengxianshangcheng.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存大小与清理
 */
public class MemoryUtils {
    private MemoryUtils() {}

    //缓存大小，如"0.00K"
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // The external cache dir is null when external storage is unavailable; getFolderSize then
        // adds 0.
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    //清除缓存
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) return;
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            // Children go first because File.delete fails on a non-empty directory.
            if (file.isDirectory()) deleteDir(file);
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * Never below K: 500 bytes gives "0.49K", and 1,572,864 bytes is 1536 KB, so it gives "1.50M".
     */
    private static String getFormatSize(double size) {
        double kb = size / 1024;
        // Locale.US keeps "." as the decimal separator whatever the device language.
        if (kb < 1024) return String.format(Locale.US, "%.2fK", kb);
        double mb = kb / 1024;
        if (mb < 1024) return String.format(Locale.US, "%.2fM", mb);
        return String.format(Locale.US, "%.2fG", mb / 1024);
    }
}
