/*
 * Base class for objects that read and write their fields through the protected JSONObject field
 * json. Subclasses implement parseJson, buildJson and getShortName and use the put and get helpers
 * below. The put helpers skip empty keys. The get helpers return a default when the field, key or
 * value is missing or unreadable. The json field must be assigned before any put helper runs,
 * because the put helpers do not check it for null.
 */
package com.obmebex.sdkall.sdk.interfaces;

import android.text.TextUtils;

import com.obmebex.sdkall.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonParseInterface {

	/**
	 * Shared by every helper: isNullKey checks it for null before a read, but the put overloads
	 * write to it directly.
	 */
	protected JSONObject json;
	
	public abstract void parseJson(JSONObject json);

	public abstract JSONObject buildJson();

	public abstract String getShortName();
	
	/**
	 * A null or empty key is skipped silently, while a JSONException from org.json still reaches
	 * the caller in the numeric overloads.
	 */
	protected void put(String key, int value) throws JSONException {
		if (TextUtils.isEmpty(key))
			return;
		json.put(key, value);
	}

	protected void put(String key, float value) throws JSONException {
		if (TextUtils.isEmpty(key))
			return;
		json.put(key, value);
	}

	/**
	 * org.json rejects NaN and infinite doubles with a JSONException, which this overload passes
	 * on to the caller.
	 */
	protected void put(String key, double value) throws JSONException {
		if (TextUtils.isEmpty(key))
			return;
		json.put(key, value);
	}

	protected void put(String key, long value) throws JSONException {
		if (TextUtils.isEmpty(key))
			return;
		json.put(key, value);
	}

	/**
	 * Unlike the numeric overloads, a null or empty value is skipped as well, so the key is left
	 * absent, and any JSONException is caught here instead of reaching the caller.
	 */
	protected void put(String key, String value) throws JSONException {
		try {
			if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
				return;
			json.put(key, value);
		} catch (JSONException e) {
			if (Logger.DEBUG)
				e.printStackTrace();
		}
	}

	protected int getInt(String key, int defaultVal) {
		int result = defaultVal;
		try {
			if (isNullKey(key))
				return result;
			// org.json coerces numeric strings and doubles, so "12" gives 12 and 3.7 gives 3; a
			// non-numeric value throws, and defaultVal is returned.
			result = json.getInt(key);
		} catch (JSONException e) {
			if (Logger.DEBUG)
				e.printStackTrace();
		}
		return result;
	}

	protected boolean getBoolean(String key, boolean defaultVal) {
		boolean result = defaultVal;
		try {
			if (isNullKey(key))
				return result;
			result = json.getBoolean(key);
		} catch (JSONException e) {
			if (Logger.DEBUG)
				e.printStackTrace();
		}
		return result;
	}

	protected double getDouble(String key, double defaultVal) {
		double result = defaultVal;
		try {
			if (isNullKey(key))
				return result;
			result = json.getDouble(key);
		} catch (JSONException e) {
			if (Logger.DEBUG)
				e.printStackTrace();
		}
		return result;
	}

	protected long getLong(String key, long defaultVal) {
		long result = defaultVal;
		try {
			if (isNullKey(key))
				return result;
			result = json.getLong(key);
		} catch (JSONException e) {
			if (Logger.DEBUG)
				e.printStackTrace();
		}
		return result;
	}

	/**
	 * The fallback is always "" because there is no default parameter; json.getString turns
	 * non-string values into text, so 5 is returned as "5".
	 */
	protected String getString(String key) {
		String result = "";
		try {
			if (isNullKey(key))
				return result;
			result = json.getString(key);
		} catch (JSONException e) {
			if (Logger.DEBUG)
				e.printStackTrace();
		}
		return result;
	}

	/**
	 * json.isNull is true both for a missing key and for JSON null, so each case, plus a null json
	 * or an empty key, sends the getters to their default.
	 */
	boolean isNullKey(String key) {
		return json == null || TextUtils.isEmpty(key) || json.isNull(key);
	}
}
