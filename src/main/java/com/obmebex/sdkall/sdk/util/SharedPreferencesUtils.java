/*
 * Reads and writes single boolean and string values in private preference files; missing keys read
 * as false or as the empty string.
 */
package com.obmebex.sdkall.sdk.util;

import android.content.Context;

/**
 * 读写 SharedPreferences：参数依次为文件名、键
 */
public class SharedPreferencesUtils {

	public static boolean getBoolean(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	public static void setBoolean(Context context, String file, String key, boolean value) {
		// commit writes synchronously and blocks the caller until the file is saved, so a read
		// made right after sees the new value.
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	public static String getString(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void setString(Context context, String file, String key, String value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
