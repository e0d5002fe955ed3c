/*
 * Removes every control character, such as a newline or a tab, from a string with a regular
 * expression.
 */
package com.obmebex.sdkall.request;

public class TextUtil {

	/**
	 * 处理特殊符号：去掉 json 中的控制字符
	 */
	public static String string2Json(String s) {
		return s.replaceAll("\\p{Cntrl}", "");
	}
}
