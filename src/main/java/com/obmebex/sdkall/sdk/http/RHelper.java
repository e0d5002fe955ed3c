/*
 * Looks up a string resource id by name in the app's own package; getIdentifier returns 0 when no
 * such string exists.
 */
package com.obmebex.sdkall.sdk.http;

import android.content.Context;

/**
 * 按名字查找应用的资源 id
 */
public class RHelper {

	public static int getStringResIDByName(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
