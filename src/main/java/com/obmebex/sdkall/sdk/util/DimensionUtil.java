/*
 * Converts sizes to pixels with the display's density, rounding to the nearest pixel.
 */
package com.obmebex.sdkall.sdk.util;

import android.content.Context;

/**
 * dp、sp 与像素的换算
 */
public class DimensionUtil {

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds positive values; e.g. 10 dp at density 1.5 gives
		// 15 + 0.5 = 15.5, which truncates to 15.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int sp2px(Context context, float spValue) {
		// scaledDensity also follows the user's font size setting.
		return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	/**
	 * 设计稿上的高度（dp）换算为屏幕像素
	 */
	public static int compatibleToHeight(Context context, int height) {
		return dip2px(context, height);
	}
}
