/*
 * Wraps android.util.Log under tag sim_sdk. e, i, d and w print only while isShowLog is true,
 * which is false by default. noDebug and eventLog always print at warning level, eventLog under
 * its own tag.
 */
package com.aldavio.sdk.msdk.utils;

import android.util.Log;

public class LogUtil {
	public static boolean isShowLog = false;
	private static String FT_TAG = "sim_sdk";

	public static void e(String msg) {
		if (isShowLog) {
			Log.e(FT_TAG, msg);
		}
	}

	public static void i(String msg) {
		if (isShowLog) {
			Log.i(FT_TAG, msg);
		}

	}

	public static void d(String msg) {
		if (isShowLog) {
			Log.d(FT_TAG, msg);
		}
	}

	public static void w(String msg) {
		if (isShowLog) {
			Log.w(FT_TAG, msg);
		}
	}
	
	public static void noDebug(String msg){
		 Log.w(FT_TAG, msg);
	}
	
	public static void eventLog(String msg){
		 Log.w("eventLog", msg);
	}
}
