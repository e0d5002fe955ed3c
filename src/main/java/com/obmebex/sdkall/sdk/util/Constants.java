/*
 * Holds a fixed customer service phone number for display.
 */
package com.obmebex.sdkall.sdk.util;

public class Constants {

	public static class Customer_Constants {
		/** 客服电话 */
		public static final String CUSTOMER_PHONE = "010-55501234";
	}
}
