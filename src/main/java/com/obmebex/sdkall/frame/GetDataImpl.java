/*
 * Tells the game server that a payment finished by posting the channel's current order id to the
 * given URL. Success and failure are only logged.
 */
package com.obmebex.sdkall.frame;

import com.obmebex.sdkall.sdk.request.QianYouRequest;
import com.obmebex.sdkall.sdk.util.LogUtil;

import cn.shumaguo.net.HttpManager;
import cn.shumaguo.net.http.AjaxCallBack;
import cn.shumaguo.net.http.AjaxParams;

public class GetDataImpl {

	/**
	 * 支付完成后通知游戏服务器（异步）
	 * 
	 * @param syncGameUrl
	 *            游戏的通知地址
	 */
	public static void payFinish(String syncGameUrl) {
		AjaxParams params = new AjaxParams();
		// Reads the static QianYouRequest.orderId, so the channel must have set it before this
		// call.
		params.put("orderid", QianYouRequest.orderId);
		HttpManager.getInstance().post(syncGameUrl, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				LogUtil.log("payFinish-->>" + t);
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				LogUtil.log("payFinish failed-->>" + strMsg);
			}
		});
	}
}
