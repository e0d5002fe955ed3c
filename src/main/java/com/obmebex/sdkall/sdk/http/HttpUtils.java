/*
 * Sends a form-encoded POST and hands back the response body stream, which the caller reads and
 * closes. It blocks the calling thread on connect, write and response.
 */
package com.obmebex.sdkall.sdk.http;

import android.content.Context;

import com.obmebex.sdkall.sdk.util.LogUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpUtils {

	/**
	 * 同步 POST 表单，返回响应内容的输入流
	 * 
	 * @param action
	 *            接口名，用于日志
	 */
	public static InputStream postByHttpClient(Context context, String action, String url,
			HashMap<String, Object> params) throws Exception {
		StringBuffer body = new StringBuffer();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			// Puts "&" between pairs but not before the first, and URL-encodes keys and values as
			// UTF-8, so {a=1, b=x y} gives a=1&b=x+y in HashMap iteration order, which is
			// unsorted; a null value is sent as the text "null".
			body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
					.append("=").append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// The connect and read steps each fail with an exception after 15 s.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		// getResponseCode sends the request and waits for the status; for statuses of 400 and up,
		// getInputStream throws, so errors reach the caller as exceptions.
		LogUtil.log(action + " ---> " + conn.getResponseCode());
		return conn.getInputStream();
	}
}
