/*
 * Reads device identity and system details from Android system services and Build, and opens a URL
 * in a browser. getPhoneId prefers ANDROID_ID and falls back to the Wi-Fi MAC address. The other
 * lookups are independent single calls.
 */
package com.obmebex.sdkall.sdk.http;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 手机硬件信息
 * 
 */
public class DeviceUtils {

	/** 获取phpone唯一标识*/
	public static String getPhoneId(Context context){
		String phoneId=Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
		if(phoneId==null){
			phoneId=getMacByWifi(context);
		}
		Log.e("---------phoneId-----------",phoneId);
		return phoneId;
	}
	
	/**
	 * Returns null when the Wi-Fi service or its connection info is unavailable.
	 */
	static String getMacByWifi(Context context) {

		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifi != null) {
			WifiInfo info = wifi.getConnectionInfo();
			if (info != null)
				return info.getMacAddress();
		}
		return null;
	}

	/** 获取手机型号 */
	public static String getPhoneType() {
		return Build.MODEL;
	}

	/** 获取系统版本号 */
	public static String getSystemNum() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 获取当前网络运营商代码，取不到时返回"-1"
	 */
	public static String getSIMOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// getNetworkOperator gives the numeric code of the registered network; an empty result
		// means none and is mapped to "-1".
		String operator = tm.getNetworkOperator();
		if (operator == null || "".equals(operator)) {
			operator = "-1";
		}

		return operator;
	}

	public static void openUrlByBrowser(Context context, String url) {
		Uri content_url = Uri.parse(url);

		Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		// BROWSABLE plus the text/html type limit resolution to apps that open web pages;
		// startActivity throws ActivityNotFoundException when none does.
		browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
		browserIntent.setDataAndType(content_url, "text/html");
		context.startActivity(browserIntent);
	}

	/**
	 * 获取ip地址
	 * 
	 * @return
	 */
	public String getLocalIpAddress() {
		// Returns the first non-loopback address in interface enumeration order, which may be
		// IPv6, or null when none exists or enumeration fails.
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			Log.e("WifiPreference IpAddress", e.toString());
		}
		return null;
	}
}
