/*
 * Reads a whole input stream into a string by handing it to WebUtil.read.
 */
package com.obmebex.sdkall.sdk.http;

import java.io.InputStream;

public class StreamUtils {

	public static String read(InputStream is) throws Exception {
		return WebUtil.read(is);
	}
}
