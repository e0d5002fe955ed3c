/*
 * Reads streams, loads bundled property files, reads device details and builds query strings. Both
 * stream readers copy in 1024-byte chunks until end of stream and then close the input.
 * getProperties reloads its asset on each call. getPropertiesbyAssets merges into the instance's
 * prop field, so repeated loads accumulate keys.
 */
package com.obmebex.sdkall.sdk.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class WebUtil {

	/**
	 * Shared by getPropertiesbyAssets; each later load overwrites keys already present.
	 */
	Properties prop = new Properties();// 协议配置文件
	
	//输入流转换字符串
	public static String read(final InputStream is) throws Exception {
		// Decodes with the platform default charset. Returns null for null input, and also on any
		// exception, which is printed rather than rethrown.
		String str = null;
		try {
			if (is != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				for (;;) {
					int i = is.read(buffer);
					if (i == -1) {
						break;
					}
					baos.write(buffer, 0, i);
				}
				is.close();
				baos.close();
				str = baos.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	//输入流转换byte[]
	public static byte[] readToByte(final InputStream is) throws Exception {
		// Unlike read, lets I/O exceptions reach the caller; null input gives null.
		byte[] bs = null;
		if (is != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (;;) {
				int i = is.read(buffer);
				if (i == -1) {
					break;
				}
				baos.write(buffer, 0, i);
			}
			is.close();
			baos.close();

			bs = baos.toByteArray();
		}
		return bs;
	}

	//获取当前properties
	public Properties getProperties(Context context) throws Exception {
		// A missing or unreadable asset leaves the Properties empty, so every lookup returns null.
		Properties properties = new Properties();
		try {
			InputStream in = context.getAssets().open("game_sdk_conf.properties");
			// 加载输入流
			properties.load(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return properties;
	}
	
	public Properties getPropertiesbyAssets(Context context,String path) throws Exception {
		if (prop == null) {
			prop = new Properties();
		}
		InputStream in = context.getResources().getAssets().open(path);
		prop.load(in);
		in.close();
		return prop;
	}
	
	public static String getPhoneId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm == null ? null : tm.getDeviceId();
	}

	public static String getMacByWifi(Context context) {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifi == null)
			return null;
		else {
			WifiInfo info = wifi.getConnectionInfo();
			return info.getMacAddress();
		}
	}

	public static long getAPISystemTime(Context context) {
		// Returns the "lag" long kept in the private "cof" preferences, or 0 when it was never
		// stored.
		SharedPreferences COF = context.getSharedPreferences("cof", Context.MODE_PRIVATE);
		long lag = COF.getLong("lag", 0);
		return lag;
	}

	public static String getPhoneType() {
		return Build.MODEL;
	}

	public static String getSystemNum() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Appends each entry as &key=value to baseUrl with no "?" added and no encoding, so the base
	 * must already carry one parameter: "h?a=1" with {b="2"} gives "h?a=1&b=2". A non-String value
	 * throws ClassCastException.
	 */
	public String connectUrl(String baseUrl, HashMap<String, Object> params) {
		String url = baseUrl;
		if (params != null) {
			Set<Map.Entry<String, Object>> set = params.entrySet();
			Iterator<Map.Entry<String, Object>> iterator = set.iterator();
			StringBuffer sb = new StringBuffer(baseUrl);
			while (iterator.hasNext()) {
				Map.Entry<String, Object> entry = iterator.next();
				sb.append("&");
				String key = entry.getKey();
				sb.append(key + "=");
				String value = (String) entry.getValue();
				sb.append(value);
			}
			url = sb.toString();
		}
		return url;
	}
}
