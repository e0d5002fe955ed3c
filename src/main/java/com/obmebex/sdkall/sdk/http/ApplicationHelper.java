/*
 * Looks up this package's ApplicationInfo with its manifest meta-data once and keeps it in static
 * fields, then reads two app keys from that meta-data. Each getter fills its cache on the first
 * call and returns the cached value after that, so a different Context passed later has no effect
 * once a value is set.
 */
package com.obmebex.sdkall.sdk.http;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ApplicationHelper {

	private static ApplicationInfo appInfo;
	private static Bundle metaInfo;

	private static String qqAppid;

	private static String weiboAppKey;

	public static ApplicationInfo getAppInfo(Context mContext) {
		if (appInfo == null) {
			try {
				appInfo = mContext.getPackageManager()
						.getApplicationInfo(mContext.getPackageName(),
								PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {

				e.printStackTrace();
			}
		}
		return appInfo;

	}

	public static Bundle getMetaData(Context mContext) {

		if (metaInfo == null) {
			metaInfo = getAppInfo(mContext).metaData;
		}
		return metaInfo;
	}

	/*
	 * qq
	 */
	public static String getQQAppId(Context mContext) {
		if (qqAppid == null) {
			// Appending "" turns the stored object into text; an absent key yields the string
			// "null", which is non-null and so is cached like a real value.
			qqAppid = getMetaData(mContext).get("com_2y9y_qq_appId") + "";
		}
		return qqAppid;

	}

	/*
	 * weibo
	 */
	public static String getWeiboKey(Context mContext) {
		if (weiboAppKey == null) {
			weiboAppKey = getMetaData(mContext).get("com_2y9y_weibo_appKey")
					+ "";
		}
		return weiboAppKey;
	}

}
