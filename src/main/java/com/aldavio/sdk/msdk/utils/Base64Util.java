/*
 * Wraps Base64Codec so that a null input returns null instead of reaching the Android encoder or
 * decoder.
 */
package com.aldavio.sdk.msdk.utils;

/**
 * ZipString 使用的 Base64，null 原样返回
 */
public class Base64Util {

	public static String encode(byte[] data) {
		return data == null ? null : Base64Codec.encode(data);
	}

	public static byte[] decode(String data) {
		return data == null ? null : Base64Codec.decode(data);
	}
}
