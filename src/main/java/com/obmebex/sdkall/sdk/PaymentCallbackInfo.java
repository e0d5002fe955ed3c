/*
 * Plain holder for a payment result: a description, the amount as text and a status code.
 */
package com.obmebex.sdkall.sdk;

/**
 * 支付结果，回调给游戏
 */
public class PaymentCallbackInfo {
	public String desc;
	public String money;
	public int statusCode;
}
