/*
 * Encodes bytes to one line of standard Base64 text and decodes such text back. It uses the
 * Android Base64 class with the NO_WRAP flag.
 */
package com.aldavio.sdk.msdk.utils;

import android.util.Base64;

/**
 * 标准 Base64，不换行；解码时末尾的 "=" 可以省略
 */
public class Base64Codec {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String data) {
		return Base64.decode(data, Base64.NO_WRAP);
	}
}
