/*
 * Holds static channel settings: two reassignable product strings plus fixed SDK version and
 * platform identifiers.
 */
package com.obmebex.sdkall.sdk.request;

public class QuickConstants
{
	// 渠道产品码
	public static String productCode = "YOUR_PRODUCT_CODE";

	// 服务器与服务器交互的密钥
	public static String productKey = "YOUR_PRODUCT_KEY";
	// sdk的版本号
	public static final String sdk_version = "2.7.2";
	// 渠道平台标识
	public static final String sdk_platform = "500005";
}
