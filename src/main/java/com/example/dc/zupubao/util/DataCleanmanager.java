/*
 * Measures and empties the internal cache folder and, when the device has one, the external cache
 * folder. Both operations walk the folders recursively, and format turns the byte total into a
 * short text.
 */
package com.example.dc.zupubao.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The size of the app's cache folders (internal and external) and their clearing.
 */
public class DataCleanmanager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += size(dir);
        }
        return format(size);
    }

    public static void clearAllCache(Context context) {
        for (File dir : cacheDirs(context)) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
    }

    private static File[] cacheDirs(Context context) {
        File external = context.getExternalCacheDir();
        // getExternalCacheDir gives null when external storage is unavailable, and then only the
        // internal folder counts.
        return external == null ? new File[]{context.getCacheDir()} : new File[]{context.getCacheDir(), external};
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        // listFiles is null for a plain file, whose length is its size; a folder's size is the sum
        // of its contents.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        // Children go first because File.delete removes only an empty folder; the cache folders
        // themselves are kept.
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** The size as 0K, 12.50KB, 3.20MB or 1.05GB. */
    static String format(long bytes) {
        if (bytes < 1024) {
            return bytes == 0 ? "0K" : bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        // Example: 1536 bytes give 1.5, printed 1.50KB; 5242880 bytes give 5120, divided once more
        // to 5.00MB; GB is the last unit, however large the size.
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", size, units[unit]);
    }
}
