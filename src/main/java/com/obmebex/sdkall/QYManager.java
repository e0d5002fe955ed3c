/*
 * Entry point the game calls. init stores the Activity, the game's SDKListener and the channel
 * request object. Init and order requests go to the aggregation server through Api, and
 * JsonCallBack returns the replies through initResult, checkTokenResult and payResult. Channel
 * results come back through one OnThirdSdkListener, which starts or stops the heartbeat and passes
 * each result to a main-looper Handler, so the game's listener runs on the main thread. init must
 * run first: login, logout, payResult, sdkRoleInfo and sdkSwitchUser use mRequest directly, while
 * sdkExit, sdkDestroy and the lifecycle methods skip the call when mRequest is null.
 */
package com.obmebex.sdkall;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.shumaguo.net.http.AjaxParams;

import com.obmebex.sdkall.entity.CallbackInfo;
import com.obmebex.sdkall.entity.ChargeResult;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.entity.SdkInitInfo;
import com.obmebex.sdkall.entity.UserInfos;
import com.obmebex.sdkall.frame.AllMainRequest;
import com.obmebex.sdkall.frame.HeartManager;
import com.obmebex.sdkall.listener.OnThirdSdkListener;
import com.obmebex.sdkall.listener.SDKListener;
import com.obmebex.sdkall.request.Api;
import com.obmebex.sdkall.request.JsonUtil;
import com.obmebex.sdkall.response.LoginResponse;
import com.obmebex.sdkall.response.Response;
import com.obmebex.sdkall.sdk.activity.RequestInctence;

/**
 * 游戏调用的 SDK 入口：把调用交给渠道的请求类（AllMainRequest），与聚合服务器通信，
 * 结果在主线程交给游戏的 SDKListener。
 */
public class QYManager {

	/**
	 * Message codes for the Handler. Each code picks the SDKListener method that receives the
	 * result.
	 */
	private static final int INIT = 1;
	private static final int LOGIN = 2;
	private static final int LOGOUT = 3;
	private static final int PAY = 4;
	private static final int EXIT = 5;

	/**
	 * Created on the first getInstace call and then reused for the rest of the process.
	 */
	private static QYManager instance;

	private Activity mActivity;
	private SDKListener mListener;
	// 渠道的请求类，初始化前为 null
	private AllMainRequest mRequest;
	/**
	 * Kept from pay until the server's order reply arrives, because payResult passes it on to the
	 * channel.
	 */
	private QYPayInfo mPayInfo;
	// 服务器验证登录后的用户信息，用于心跳
	private UserInfos mUserInfos;

	public static QYManager getInstace() {
		if (instance == null) {
			instance = new QYManager();
		}
		return instance;
	}

	// SDKListener 的回调都在主线程
	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// arg1 carries the result code, which is 0 on success. obj carries the CallbackInfo or
			// the failure text. mListener must already be set by init when any message arrives.
			switch (msg.what) {
			case INIT:
				mListener.onInit(msg.arg1);
				break;
			case LOGIN:
				mListener.onLogin(msg.obj, msg.arg1);
				break;
			case LOGOUT:
				mListener.onLogout(msg.arg1);
				break;
			case PAY:
				mListener.onPay(msg.arg1);
				break;
			case EXIT:
				mListener.onExit(msg.arg1);
				break;
			}
		}
	};

	/**
	 * Packs a result into a Handler message. arg2 is always 0.
	 */
	private void send(int what, int code, Object obj) {
		mHandler.obtainMessage(what, code, 0, obj).sendToTarget();
	}

	// 渠道的结果：登录成功后开始心跳，注销和退出时停止
	private final OnThirdSdkListener thirdListener = new OnThirdSdkListener() {
		@Override
		public void onInitSucces() {
			send(INIT, 0, null);
		}

		@Override
		public void onLoginSuccess(CallbackInfo callbackInfo) {
			// username and accesstoken come from mUserInfos, which checkTokenResult saves. A
			// channel login success therefore has to follow a server login check that returned
			// user data.
			HeartManager.getHeartManager(mActivity).startHeartbeat(mUserInfos.username, mUserInfos.accesstoken);
			send(LOGIN, 0, callbackInfo);
		}

		@Override
		public void onLoginFail(String msg, int code) {
			// On a failed login the message goes in obj, so the game's onLogin receives a String
			// instead of a CallbackInfo.
			send(LOGIN, code, msg);
		}

		@Override
		public void onLogoutSuccess() {
			HeartManager.getHeartManager(mActivity).stopHeartbeat(mActivity);
			send(LOGOUT, 0, null);
		}

		@Override
		public void onPaySuccess(String orderId) {
			// The order id goes in obj, but the PAY case passes only arg1 to onPay, so the game
			// sees just the code.
			send(PAY, 0, orderId);
		}

		@Override
		public void onPayFail(String msg, int code) {
			send(PAY, code, msg);
		}

		@Override
		public void onExitSuccess() {
			HeartManager.getHeartManager(mActivity).stopHeartbeat(mActivity);
			send(EXIT, 0, null);
		}
	};

	/**
	 * 初始化：先到服务器初始化（得到心跳间隔），成功后再初始化渠道
	 */
	public void init(SdkInitInfo info, SDKListener listener) {
		// This Activity becomes the context for the channel, for every later server request and
		// for the heartbeat.
		mActivity = info.getmCtx();
		mListener = listener;
		mRequest = RequestInctence.getInstance().getRequest(mActivity);
		mRequest.setTargetsdkListener(thirdListener);
		// No parameters are sent. Return code 1 makes JsonCallBack store the heartbeat interval
		// and then call initResult.
		Api.create().init(mActivity, null, 1);
	}

	/** 服务器初始化的回复 */
	public void initResult(Response response) {
		// 15 is the server's success code, and only then is the channel itself initialised. Any
		// other code reaches the game unchanged through onInit. For example, a request that never
		// got a reply arrives as code 1.
		if (response.getCode() == 15) {
			mRequest.doThridInit(thirdListener);
		} else {
			send(INIT, response.getCode(), response.getMessage());
		}
	}

	/** 服务器验证登录的回复，交给渠道的请求类 */
	public void checkTokenResult(int what, Response response) {
		// A LoginResponse with data saves the returned user info before the reply goes to the
		// channel. A failed request arrives as a plain Response with code 1, so it takes the empty
		// branch.
		if (response instanceof LoginResponse && ((LoginResponse) response).getData() != null) {
			mUserInfos = ((LoginResponse) response).getData().getArgs();
			mRequest.loadData(what, response);
		} else {
			mRequest.loadEmptyData(what, response);
		}
	}

	public void login() {
		mRequest.doThirdLogin(thirdListener);
	}

	public void logout() {
		mRequest.doThridLogout(thirdListener);
	}

	/**
	 * 支付：先到服务器下单，成功后由渠道支付
	 */
	public void pay(QYPayInfo payInfo) {
		// Only the latest payInfo is kept. If pay is called twice before the first order reply,
		// both replies would use the second payInfo.
		mPayInfo = payInfo;
		AjaxParams params = new AjaxParams();
		// The whole QYPayInfo is sent as one Gson JSON string under payInfo. Return code 3 routes
		// the reply to payResult.
		params.put("payInfo", JsonUtil.toJson(payInfo));
		Api.create().order(mActivity, params, 3);
	}

	/** 服务器下单的回复 */
	public void payResult(Response response, ChargeResult result) {
		// result is null when the reply's code was not 15, when the reply had no data object, or
		// when its data could not be read. In those cases the game gets onPay with the server's
		// code.
		if (result != null) {
			mRequest.doThirdPay(mPayInfo, result, thirdListener);
		} else {
			thirdListener.onPayFail(response.getMessage(), response.getCode());
		}
	}

	/**
	 * 退出：isexitbyExitView 为 true 时由渠道的退出框询问，为 false 时游戏自己询问；都经渠道的退出结束
	 */
	public void sdkExit() {
		// Exit before init is ignored, so the game gets no onExit callback in that case.
		if (mRequest != null) {
			mRequest.doThridExit(thirdListener);
		}
	}

	public void sdkRoleInfo(RoleInfos roleInfo) {
		// Sends the role info through AllMainRequest.sdkRoleInfo, unless the channel subclass
		// overrides that method.
		mRequest.sdkRoleInfo(roleInfo);
	}

	public void sdkSwitchUser() {
		mRequest.sdkSwitchUser();
	}

	public void sdkDestroy() {
		if (mRequest != null) {
			mRequest.sdkDestroy();
		}
	}

	// 以下生命周期在初始化前不转给渠道

	public void onResume(Activity activity) {
		if (mRequest != null) {
			mRequest.onResume(activity);
		}
	}

	public void onPause(Activity activity) {
		if (mRequest != null) {
			mRequest.onPause(activity);
		}
	}

	public void onReStart(Activity activity) {
		if (mRequest != null) {
			mRequest.onReStart(activity);
		}
	}

	public void onStart(Activity activity) {
		if (mRequest != null) {
			mRequest.onStart(activity);
		}
	}

	public void onStop(Activity activity) {
		if (mRequest != null) {
			mRequest.onStop(activity);
		}
	}

	public void onNewIntent(Activity activity, Intent intent) {
		if (mRequest != null) {
			mRequest.onNewIntent(activity, intent);
		}
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (mRequest != null) {
			mRequest.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (mRequest != null) {
			mRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
