package com.obmebex.sdkall.constants;

public class Constants {
	/** SDK 版本号 */
	public static String SDKVERSION = "2.6.0";
}
