package com.azhon.appupdate.utils;

import android.content.Context;

/**
 * Stand-in for AppUpdate's SharePreUtil (not served at a version with this class): strings kept
 * in the app's SharedPreferences.
 */
public class SharePreUtil {

    private static final String PREFS = "app_update";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
