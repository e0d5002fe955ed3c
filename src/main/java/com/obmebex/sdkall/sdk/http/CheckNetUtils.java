/*
 * Reports whether the device has a connected network by passing the context straight to
 * NetworkImpl.
 */
package com.obmebex.sdkall.sdk.http;

import android.content.Context;

import com.obmebex.sdkall.sdk.util.NetworkImpl;

public class CheckNetUtils {

	public static boolean isNetworkConnected(Context context) {
		return NetworkImpl.isNetworkConnected(context);
	}
}
