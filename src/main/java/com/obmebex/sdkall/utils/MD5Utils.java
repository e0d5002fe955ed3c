/*
 * Forwards to Signature, so callers in this package get the lowercase hex MD5 and the sorted,
 * key-salted request signature.
 */
package com.obmebex.sdkall.utils;

import android.content.Context;

import com.obmebex.sdkall.sdk.http.Signature;

import java.util.HashMap;

public class MD5Utils {

	public static String stringToMD5(String str) {
		return Signature.MD5(str);
	}

	/**
	 * 请求签名，同 Signature.parse
	 */
	public static String getSortParams(Context context, HashMap<String, Object> params) {
		return Signature.parse(context, params);
	}
}
