/*
 * Null-tolerant string helpers: null becomes empty, and the emptiness check does not trim.
 */
package com.obmebex.sdkall.sdk.util;

public class StrUtil {

	public static String getCleanString(String str) {
		return str == null ? "" : str.trim();
	}

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
