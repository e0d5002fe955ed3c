/*
 * Callbacks an ad flow uses to report a reward, an error, a close or a click, each with the ad
 * slot id.
 */
package com.obmebex.sdkall.ad.callback;

/**
 * 广告的回调，参数为广告位ID
 */
public interface AdCallBack {

	void onReward(String adId);

	void onError(String adId);

	void onClose(String adId);

	void onClick(String adId);
}
