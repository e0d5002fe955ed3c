/*
 * Handles each aggregation server reply. When the status equals 15, it parses the JSON into the
 * response class given by Api. Otherwise it builds a code-1 Response from the error message. It
 * then dispatches on the return code to QYManager's init, login-check or order handler. For the
 * init reply it also stores the heartbeat interval in a static field.
 */
package com.obmebex.sdkall.request;

import com.obmebex.sdkall.QYManager;
import com.obmebex.sdkall.ad.callback.AdJsonCallBack;
import com.obmebex.sdkall.entity.ChargeResult;
import com.obmebex.sdkall.response.Response;
import com.obmebex.sdkall.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聚合服务器请求的回调，type 为请求返回码：1 初始化，2 验证登录，3 下单，4 角色信息，7 心跳；
 * 取出 json 部分与广告请求相同（AdJsonCallBack），按 type 处理的结果不同
 */
public class JsonCallBack<T> extends AdJsonCallBack<T> {

	/**
	 * 与服务器成功的 code 相同
	 */
	private final int SUCCESS = 15;
	/**
	 * Code given to a locally built Response when the request failed or the reply could not be
	 * parsed.
	 */
	private final int ERROR = 1;
	private Class<?> c;
	private int type;

	/** 心跳间隔（秒），来自初始化的回复 */
	public static String heartbeat;

	public JsonCallBack(Class<?> c, int type) {
		this.c = c;
		this.type = type;
	}

	/*** 获取到网络数据返回 **/
	@Override
	public void doForResult(int status, String json, String msg) {
		LogUtil.log("-------doForResult--json:" + json + " type:" + type);
		// A body that Gson cannot read makes read2Object return null, and that is treated like a
		// failed request.
		Response response = status == SUCCESS ? (Response) JsonUtil.read2Object(json, c) : null;
		if (response == null) {
			// 请求失败，或回复不是 json
			response = new Response(ERROR, msg != null ? msg : json);
		}
		try {
			// data is read again from the raw json only on success. A missing data key gives null
			// rather than an exception.
			JSONObject data = response.getCode() == SUCCESS ? new JSONObject(json).optJSONObject("data") : null;
			switch (type) {
			case 1:
				if (data != null) {
					heartbeat = data.getString("heartbeat");
				}
				QYManager.getInstace().initResult(response);
				break;
			case 2:
				QYManager.getInstace().checkTokenResult(type, response);
				break;
			case 3:
				// A null ChargeResult, whether from failure, missing data or unreadable data, is
				// treated by QYManager.payResult as a failed order.
				QYManager.getInstace().payResult(response,
						data == null ? null : (ChargeResult) JsonUtil.read2Object(data.toString(), ChargeResult.class));
				break;
			default:
				LogUtil.log("type:" + type + " code:" + response.getCode() + " message:" + response.getMessage());
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
