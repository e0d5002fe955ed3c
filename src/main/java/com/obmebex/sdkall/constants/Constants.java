/*
 * Holds the SDK version string and a lazily created singleton. Its setters switch the static
 * Logger debug flag and the Print output flag.
 */
package com.obmebex.sdkall.constants;

import com.obmebex.sdkall.sdk.http.Print;
import com.obmebex.sdkall.sdk.util.Logger;

public class Constants {
	/** SDK 版本号 */
	public static String SDKVERSION = "2.6.0";

	private static Constants instance;

	public static Constants getInstance() {
		if (instance == null) {
			instance = new Constants();
		}
		return instance;
	}

	/** 调试日志（Logger） */
	public void setDebug(boolean debug) {
		// Logger.DEBUG is static, so this setting applies to the whole process, not just to this
		// instance.
		Logger.DEBUG = debug;
	}

	/** 日志输出（Print） */
	public void setLogFalg(boolean logFlag) {
		Print.setIsAcceptPrint(logFlag);
	}
}
