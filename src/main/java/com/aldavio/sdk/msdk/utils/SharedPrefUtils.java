/*
 * Reads and writes single typed values in a named SharedPreferences file, opened in private mode
 * on each call. Each put opens an editor and calls commit without checking its boolean result.
 * Each get returns the given default when the key is absent.
 */
package com.aldavio.sdk.msdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtils {
    /**
     * commit writes synchronously, blocking the calling thread until the value is saved.
     */
    public static void putStringData(String name, Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getStringData(String name, Context context, String key, String default_value) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // If the key holds a value of another type, SharedPreferences getters throw
        // ClassCastException rather than return the default; the same holds for the other getters
        // here.
        return preferences.getString(key, default_value);
    }

    public static void putBooleanData(String name,Context context, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBooleanData(String name,Context context, String key, boolean defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defaultValue);
    }

    public static void putIntData(String name, Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getIntData(String name,Context context, String key, int default_value) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return preferences.getInt(key, default_value);
    }

    public static long getLongData(String name,Context context, String key, long defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return preferences.getLong(key, defaultValue);
    }

    public static void putLongData(String name, Context context, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }
}
