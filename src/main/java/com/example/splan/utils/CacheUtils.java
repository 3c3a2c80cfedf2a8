/*
 * Measures and empties both cache folders by walking their trees recursively. The folders
 * themselves are kept; only their contents are removed.
 */
package com.example.splan.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's caches (internal and external cache folders, pictures included)
 * for the settings page.
 */
public class CacheUtils {

    /**
     * The size of both cache folders, for example "0K", "512.5KB" or "12.34MB".
     */
    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null, which folderSize counts as 0.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        // Each child is emptied before its own delete, because a directory is deleted only when it
        // is empty.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }

    private static String formatSize(long bytes) {
        // Example: 1,572,864 bytes is 1536.00 KB, divided again to 1.50 MB and printed as 1.5MB.
        // GB is the largest unit, so larger sizes stay in GB.
        if (bytes < 1024) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB"};
        BigDecimal value = new BigDecimal(bytes).divide(new BigDecimal(1024), 2, RoundingMode.HALF_UP);
        int unit = 0;
        while (value.compareTo(new BigDecimal(1024)) >= 0 && unit < units.length - 1) {
            value = value.divide(new BigDecimal(1024), 2, RoundingMode.HALF_UP);
            unit++;
        }
        return value.stripTrailingZeros().toPlainString() + units[unit];
    }
}
