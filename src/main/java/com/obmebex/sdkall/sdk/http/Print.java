/*
 * Routes all logging through a static flag that is off until setIsAcceptPrint(true) is called.
 */
package com.obmebex.sdkall.sdk.http;

import android.util.Log;

public class Print {

	private static boolean isAcceptPint = false;

	public static void setIsAcceptPrint(boolean isAcceptPint) {
		Print.isAcceptPint = isAcceptPint;
	}

	public static void out(String content) {
		if (isAcceptPint) {
			Log.e("YYYYY", content);
		}
	}

	public static void log(int debugLevel, String tag, String msg) {
		if (isAcceptPint) {
			// Levels 1 to 5 map to verbose, debug, info, warn and error; any other level logs as a
			// warning.
			switch (debugLevel) {
			case 1:
				Log.v(tag, msg);
				break;
			case 2:
				Log.d(tag, msg);
				break;
			case 3:
				Log.i(tag, msg);
				break;
			case 4:
				Log.w(tag, msg);
				break;
			case 5:
				Log.e(tag, msg);
				break;
			default:
				Log.w(tag, msg);
				break;
			}
		}
	}
}
