/*
 * Builds request signatures. parse sorts the parameter names, concatenates key=value pairs,
 * appends the com_game_key meta-data and hashes the text with MD5.
 */
package com.obmebex.sdkall.sdk.http;

import android.content.Context;

import com.obmebex.sdkall.sdk.util.Utils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 请求签名
 */
public class Signature {

	/**
	 * 参数按名字排序后拼接为 key=value（无分隔符），末尾加上游戏密钥（meta-data com_game_key），取 MD5
	 */
	public static String parse(Context context, HashMap<String, Object> params) {
		List<String> keys = new ArrayList<String>(params.keySet());
		// Sorting makes the signature independent of HashMap order; e.g. {b=2, a=1} with key K
		// hashes "a=1b=2K".
		Collections.sort(keys);
		StringBuffer sb = new StringBuffer();
		for (String key : keys) {
			sb.append(key).append("=").append(params.get(key));
		}
		// When the meta-data is absent, getMeTaData returns "null", and that text is hashed.
		sb.append(Utils.getMeTaData(context, "com_game_key"));
		return MD5(sb.toString());
	}

	/**
	 * 32位小写 MD5
	 */
	public static String MD5(String str) {
		try {
			StringBuffer sb = new StringBuffer();
			for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"))) {
				// Masking to 0..255 and padding to two digits keep leading zeros, so the 16 digest
				// bytes always give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
