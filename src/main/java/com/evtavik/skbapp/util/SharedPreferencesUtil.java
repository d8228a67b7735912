package com.evtavik.skbapp.util;

import android.content.Context;

/**
 * One value under a key in a named preferences file; "" when never written.
 */
public class SharedPreferencesUtil {
    public static String getString(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
