/*
 * Wraps one shared Gson instance for JSON conversion. read2Object returns null instead of throwing
 * when the text cannot be parsed, so callers check for null.
 */
package com.obmebex.sdkall.request;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.obmebex.sdkall.sdk.util.LogUtil;

public class JsonUtil {

	private static final Gson gson = new Gson();

	/**
	 * json 转为 c 的对象（按字段名，嵌套的对象也一样）；不是 json 时为 null
	 */
	public static Object read2Object(String json, Class<?> c) {
		try {
			// Example: {"code":15} read as Response sets code to 15 and leaves message null.
			return gson.fromJson(json, c);
		} catch (JsonParseException e) {
			LogUtil.log("read2Object-->>" + e);
			return null;
		}
	}

	public static String toJson(Object o) {
		return gson.toJson(o);
	}
}
