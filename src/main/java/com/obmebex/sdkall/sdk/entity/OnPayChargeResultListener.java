/*
 * Callback that receives a ChargeResult holding an order id.
 */
package com.obmebex.sdkall.sdk.entity;

public interface OnPayChargeResultListener {
	void onGetChargeResult(ChargeResult chargeResult);
}
