/*
 * Keeps the raw response text and extracts its data object once, in the constructor. Text that is
 * not JSON, or JSON without a data key, leaves content null, and toString still shows the raw
 * text.
 */
package com.obmebex.sdkall.sdk.entity;

import org.json.JSONObject;

/**
 * 充值接口的返回，data 不为空表示支付成功
 */
public class BillingResult {
	private final String response;
	private JSONObject content;

	public BillingResult(String response) {
		this.response = response;
		try {
			content = new JSONObject(response).optJSONObject("data");
		} catch (Exception e) {
			content = null;
		}
	}

	public JSONObject getContent() {
		return content;
	}

	@Override
	public String toString() {
		return "BillingResult [" + response + "]";
	}
}
