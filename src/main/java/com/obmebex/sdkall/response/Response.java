/*
 * Base reply holding a code and a message. Gson fills it through the no-argument constructor, and
 * JsonCallBack uses the two-argument constructor for local failures.
 */
package com.obmebex.sdkall.response;

/**
 * 服务器的回复：code 为 15 表示成功
 */
public class Response {
	private int code;
	private String message;

	public Response() {
	}

	public Response(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
