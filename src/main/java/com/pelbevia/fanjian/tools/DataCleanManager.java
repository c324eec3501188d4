/*
 * getTotalCacheSize and clearAllCache cover the internal cache directory, and the external one
 * only while external storage reports MEDIA_MOUNTED. Both walk the tree through the recursive
 * helpers getFolderSize and deleteDir.
 */
package com.pelbevia.fanjian.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 计算和清除应用的缓存（内部缓存目录和外部缓存目录）
 */
public class DataCleanManager {

    /**
     * The size of both cache directories in megabytes with two decimals, for example "0.25M".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        // The byte count is divided by 1048576 and rounded half up to two places. For example,
        // 262144 bytes gives 0.25 and 5000 bytes gives 0.00.
        return new BigDecimal(size).divide(new BigDecimal(1024 * 1024), 2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "M";
    }

    /**
     * Deletes everything inside both cache directories; the directories themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static void deleteDir(File dir) {
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // The contents go first because File.delete removes a directory only when it is empty.
            deleteDir(file);
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        File[] files = file == null ? null : file.listFiles();
        if (files == null) {
            // A plain file counts its own length, and a null directory counts 0.
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File child : files) {
            size += getFolderSize(child);
        }
        return size;
    }
}
