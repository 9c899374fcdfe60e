/*
 * Measures and clears the app's internal and external cache directories. getTotalCacheSize walks
 * both trees, adds up file lengths and formats the total, while clearAllCache empties both trees
 * but keeps the top directories. The external cache is skipped when the platform returns none.
 */
package com.peldetix.doctors.lzy.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Desc : 缓存大小与清理
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * Recurses into directories; a missing path, or a directory whose listing fails, counts as
     * zero.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    // 删除目录下的所有内容（保留目录本身）
    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        // Subdirectories are emptied before f.delete(), since a directory can only be deleted once
        // it is empty; the delete result is not checked, so a file that can't be deleted just
        // stays.
        for (File f : files) {
            if (f.isDirectory()) {
                deleteContents(f);
            }
            f.delete();
        }
    }

    // 例如 0.0Byte、12.3KB、1.2MB
    private static String getFormatSize(double size) {
        String[] units = {"Byte", "KB", "MB", "GB"};
        int i = 0;
        // Divides by 1024 until the value is below 1024 or the unit is GB: 1536 gives 1.5KB and
        // 500 gives 500.0Byte. Locale.US keeps the dot as the decimal separator.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[i]);
    }
}
