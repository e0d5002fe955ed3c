/*
 * Base class for a channel's request object. QYManager gets an instance through RequestInctence
 * and sets its OnThirdSdkListener. It then calls the abstract methods for init, login, logout,
 * exit and pay, and forwards the activity lifecycle events. The base class sends two server
 * requests itself. One is checkTokenByServer, whose reply JsonCallBack passes through
 * QYManager.checkTokenResult back to loadData or loadEmptyData. The other is sdkRoleInfo. The
 * constructor's context must be an Activity, because both requests cast it.
 */
package com.obmebex.sdkall.frame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.shumaguo.net.http.AjaxParams;

import com.obmebex.sdkall.entity.Args;
import com.obmebex.sdkall.entity.ChargeResult;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.listener.OnThirdSdkListener;
import com.obmebex.sdkall.request.Api;
import com.obmebex.sdkall.request.JsonUtil;
import com.obmebex.sdkall.response.Response;
import com.obmebex.sdkall.sdk.dialog.LoadingDialog;

/**
 * 渠道请求类的父类：QYManager 把游戏的调用交给它的子类，它与聚合服务器通信（验证登录、上报角色）
 */
public abstract class AllMainRequest {

	/**
	 * Cast to Activity in checkTokenByServer and sdkRoleInfo, so any other Context type throws a
	 * ClassCastException there.
	 */
	private final Context mCtx;
	// QYManager 给的渠道结果回调
	private OnThirdSdkListener targetsdkListener;

	public AllMainRequest(Context ctx) {
		mCtx = ctx;
	}

	public OnThirdSdkListener getTargetsdkListener() {
		return targetsdkListener;
	}

	public void setTargetsdkListener(OnThirdSdkListener listener) {
		targetsdkListener = listener;
	}

	/**
	 * 到服务器验证登录（可在子线程调用），验证时显示 loading；回复交给 loadData，失败或为空时交给 loadEmptyData
	 */
	protected void checkTokenByServer(Args args) {
		final Activity activity = (Activity) mCtx;
		// The dialog must be created on the UI thread, so it is posted there while the request
		// goes out from the calling thread. hideDialog closes it.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LoadingDialog.showLoadingDialog(activity);
			}
		});
		AjaxParams params = new AjaxParams();
		// args.args is the channel's login result JSON. Return code 2 routes the reply to
		// QYManager.checkTokenResult.
		params.put("args", args.args);
		Api.create().checkToken(activity, params, 2);
	}

	/** 关闭验证登录时的 loading */
	public void hideDialog() {
		LoadingDialog.cancleLoadingDialog();
	}

	/** 上报角色信息 */
	public void sdkRoleInfo(RoleInfos roleInfo) {
		AjaxParams params = new AjaxParams();
		// Return code 4 has no case in JsonCallBack, so the reply is only logged and nothing
		// reaches the game.
		params.put("roleInfo", JsonUtil.toJson(roleInfo));
		Api.create().setRoleInfo((Activity) mCtx, params, 4);
	}

	public abstract String getSDKVersionName();

	public abstract String getTargetPlatgormId();

	public abstract void doThridInit(OnThirdSdkListener listener);

	public abstract void doThirdLogin(OnThirdSdkListener listener);

	public abstract void doThridLogout(OnThirdSdkListener listener);

	public abstract void doThridExit(OnThirdSdkListener listener);

	/** true 为渠道接管退出框，false 为游戏（cp）接管退出框 */
	public abstract boolean isexitbyExitView();

	public abstract void doThirdPay(QYPayInfo payInfo, ChargeResult result, OnThirdSdkListener listenner);

	/**
	 * Called by QYManager.checkTokenResult when the login check returned user data. what is the
	 * return code, 2.
	 */
	public abstract void loadData(int what, Response response);

	/**
	 * Called for a failed check or one without data. response holds the server's code and message,
	 * or code 1 with the error text when the request failed.
	 */
	public abstract void loadEmptyData(int what, Response response);

	public abstract void showFlaot(Activity currentAct);

	public abstract void hideFlaot(Activity currentAct);

	public abstract void sdkSwitchUser();

	public abstract void sdkDestroy();

	public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	public abstract void onNewIntent(Activity activity, Intent intent);

	public abstract void onReStart(Activity activity);

	public abstract void onStart(Activity activity);

	public abstract void onResume(Activity activity);

	public abstract void onPause(Activity activity);

	public abstract void onStop(Activity activity);

	public abstract void setcurrentmCtx(Activity activity);
}
