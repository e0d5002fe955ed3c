/*
 * Connects a third-party SDK manager's login and payment views to the AllMainRequest framework and
 * reports each outcome through getTargetsdkListener. Login runs from doThirdLogin through the
 * manager's login view into loginListener, then checkToken sends the user fields to the server,
 * and the reply comes back in loadData or loadEmptyData. Payment reads the roles stored by
 * sdkRoleInfo, so sdkRoleInfo must be called with a non-null role before doThirdPay. The static
 * orderId carries the order from doThirdPay to payListener.
 */
package com.obmebex.sdkall.sdk.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.obmebex.sdkall.constants.Constants;
import com.obmebex.sdkall.entity.Args;
import com.obmebex.sdkall.entity.CallbackInfo;
import com.obmebex.sdkall.entity.ChargeResult;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.entity.UserInfos;
import com.obmebex.sdkall.frame.AllMainRequest;
import com.obmebex.sdkall.listener.OnThirdSdkListener;
import com.obmebex.sdkall.response.ActionsResponse;
import com.obmebex.sdkall.response.LoginResponse;
import com.obmebex.sdkall.response.Response;
import com.obmebex.sdkall.sdk.QYSDKManager;
import com.obmebex.sdkall.sdk.entity.User;
import com.obmebex.sdkall.sdk.interfaces.OnLoginListener;
import com.obmebex.sdkall.sdk.interfaces.OnpayListener;
import com.obmebex.sdkall.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 千游sdk2.6.0
 * 
 */
public class QianYouRequest extends AllMainRequest {
	// 单例模式
	private static QianYouRequest instance;
	public static final String TAG = QianYouRequest.class.getSimpleName();
	// SDK操作类
	private final QYSDKManager mSDKManager;
	/**
	 * Static and overwritten by each doThirdPay, so payListener always reports whichever order was
	 * started last.
	 */
	public static String orderId;
	/**
	 * Stays null until sdkRoleInfo receives a non-null role, and doThirdPay dereferences it
	 * without a check.
	 */
	private RoleInfos roles;

	// 初始化SDK操作类
	private QianYouRequest(Context mCtx) {
		super(mCtx);
		Constants.getInstance().setDebug(true);
		Constants.getInstance().setLogFalg(true);
		// The cast throws ClassCastException unless the first context passed to getInstance is an
		// Activity.
		mSDKManager = QYSDKManager.getInstance((Activity) mCtx);
	}

	/**
	 * 获取本类单例模式
	 * 
	 * @param mCtx
	 * @return
	 */
	public static QianYouRequest getInstance(Context mCtx) {
		LogUtil.log("------- QuanYouRequest getInstance -------");
		// Later calls ignore their context, so the manager stays bound to the Activity from the
		// first call; the null check is not synchronized.
		if (instance == null) {
			instance = new QianYouRequest(mCtx);
		}
		return instance;
	}

	@Override
	public String getSDKVersionName() {
		// 获取第三方SDK版本
		return "2.6.0";
	}

	@Override
	public String getTargetPlatgormId() {
		// 获取目标平台id
		return "000000";
	}

	@Override
	public void doThridInit(OnThirdSdkListener listener) {
		// 初始化SDK
		LogUtil.log("------- QuanYouRequest init --------");
		// Reports success at once without calling the SDK manager.
		listener.onInitSucces();
	}

	@Override
	public void doThirdLogin(OnThirdSdkListener listener) {
		// 第三方登录接口
		LogUtil.log("--------- QuanYouRequest login --------");
		// The listener argument is not used; the result arrives later through loginListener and
		// the server reply.
		logins();
	}

	/**
	 * 登录
	 */
	private void logins() {
		mSDKManager.showLoginView(loginListener, 1);
	}

	// 登陆回调
	OnLoginListener loginListener = new OnLoginListener() {
		// Only result 0 counts as success; the loginUser argument is cast to User and kept in the user
		// field for loadData.
		public void loginResult(int result, Object loginUser) {// 登陆回调
			// 0----登陆成功
			if (result == 0) {
				user = (User) loginUser;
				LogUtil.log("mHandler user--->>" + user.toString());
				// The login fields are packed into JSON and sent to the server; the outcome
				// arrives through loadData or loadEmptyData.
				checkToken(user.getUserid(), user.getOpenuid(), user.getNickname(), user.getSex(), user.getLogintime(), user.getSign());
			} else {
				// The SDK's own non-zero result code is forwarded as the failure code.
				getTargetsdkListener().onLoginFail("登录失败", result);
			}
		}
	};

	/**
	 * 
	 * 验证登录结果
	 * 
	 * @param userid
	 *            用户id
	 * @param openuid
	 *            用户身份凭证
	 * @param nickname
	 *            玩家昵称
	 * @param sex
	 *            用户性别
	 * @param logintime
	 *            登录时间
	 * @param Sign
	 *            签名
	 */
	final void checkToken(String userid, String openuid, String nickname, String sex, String logintime, String Sign) {
		Args args = new Args();
		// The six fields travel to the server as a single JSON string inside Args.
		args.args = getJsonStr(userid, openuid, nickname, sex, logintime, Sign);
		checkTokenByServer(args);
	}

	/**
	 * 根据参数得到jsonStr对象
	 * 
	 * @return
	 */
	private String getJsonStr(String userid, String openuid, String nickname, String sex, String logintime, String Sign) {
		String json = "";
		JSONObject jsonObject = new JSONObject();
		try {
			// org.json drops a key whose value is null, so a missing user field is omitted rather
			// than sent as null; keys are sent exactly as written, including the capitalised Sign.
			jsonObject.put("userid", userid);
			jsonObject.put("openuid", openuid);
			jsonObject.put("nickname", nickname);
			jsonObject.put("sex", sex);
			jsonObject.put("logintime", logintime);
			jsonObject.put("Sign", Sign);
			json = jsonObject.toString();
		} catch (JSONException e) {
			// If building fails, the empty string from the first line is returned and still sent
			// to the server.
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void loadEmptyData(int what, Response response) {
		hideDialog();
		LogUtil.log("loadEmptyData response code:" + response.getCode() + " | msg:" + response.getMessage() + " | what:" + what);
		// Any empty reply counts as a login failure and carries the response's own message and
		// code.
		getTargetsdkListener().onLoginFail(response.getMessage(), response.getCode());
	}

	@Override
	public void loadData(int what, Response response) {
		hideDialog();
		LogUtil.log("----------- TargetRequest callback -----------");
		LogUtil.log("response code:" + response.getCode() + " | msg:" + response.getMessage() + " | what:" + what);
		CallbackInfo callbackInfo = new CallbackInfo();
		// The cast and the reads of data and args run before the code check, so every reply
		// reaching here must be a LoginResponse with non-null data and args.
		LoginResponse loginResponse = (LoginResponse) response;
		ActionsResponse ar = loginResponse.getData();
		UserInfos infos = ar.getArgs();
		LogUtil.log("infos-->>" + infos.toString());
		// Only code 15 is reported as success.
		if (response.getCode() == 15) {
			// Both ids come from the user stored by loginListener, not from the server's infos.
			callbackInfo.userId = user.getUserid();
			callbackInfo.platformUserId = user.getUserid();
			LogUtil.log("check token back--->>>" + callbackInfo.userId + " | " + callbackInfo.platformUserId);
			getTargetsdkListener().onLoginSuccess(callbackInfo);
		} else {
			getTargetsdkListener().onLoginFail(response.getMessage(), response.getCode());
		}

	}

	@Override
	public void doThridLogout(OnThirdSdkListener listener) {
		// 第三方注销
		getTargetsdkListener().onLogoutSuccess();
	}

	@Override
	public void showFlaot(Activity currentAct) {
		// 显示悬浮框

	}

	@Override
	public void hideFlaot(Activity currentAct) {
		// 隐藏悬浮框
	}

	@Override
	public void doThirdPay(QYPayInfo payInfo, ChargeResult result,
			OnThirdSdkListener listenner) {
		// 第三方支付
		orderId = result.orderId;
		LogUtil.log("serverID:" + roles.getServerId() + " roleId:" + roles.getRoleId() + " roleName:" + roles.getRoleName() + " callBackStr:" + payInfo.getCallBackStr() + " money:" + payInfo.getMoney() + " PayType:" + payInfo.getPayType() + " notifyUrl:" + result.notifyUrl);
		mSDKManager.showPaymentView(roles.getServerId(), roles.getRoleId(), roles.getRoleName(), payInfo.getCallBackStr(), payInfo.getMoney(), payInfo.getPayType(), payListener, 2, result.notifyUrl);
	}

	// 支付的
	OnpayListener payListener = new OnpayListener() {
		public void payResult(int result, Object payMsg) {// 返回支付结果
			// 0-------支付成功
			// 其它-------支付失败
			LogUtil.log("payresult-->>" + payMsg.toString());
			if (result == 0) {
				getTargetsdkListener().onPaySuccess(orderId);
			} else {
				// Every non-zero result is reported with the same fixed message and code -36, and
				// the SDK's own code is dropped.
				getTargetsdkListener().onPayFail("支付失败", -36);
			}
		}
	};

	@Override
	public void doThridExit(OnThirdSdkListener listener) {
		// 第三方退出框
		listener.onExitSuccess();
	}

	@Override
	public boolean isexitbyExitView() {
		// 判断是否千游接管退出框 true 为千游接管退出框 false为cp接管退出框
		return false;
	}

	@Override
	public void sdkRoleInfo(RoleInfos roleInfo) {
		super.sdkRoleInfo(roleInfo);
		// A null roleInfo leaves the previously stored roles unchanged.
		if (roleInfo != null) {
			roles = roleInfo;
			Log.e("roleinfo=====>>", roles.toString());
			// 判断当前角色信息类型
			switch (roleInfo.getInfoType()) {
			case 0:
				roleInfo.getServerId();// 获取当前角色所在服务器的ID
				break;
			case 1:
				roleInfo.getServerId();// 获取当前角色所在服务器的ID
				break;
			case 2:
				roleInfo.getServerId();
				break;
			default:
				// Info types other than 0, 1 and 2 are only logged.
				LogUtil.log("The InfoType is null");
				break;
			}
		}
	}

	@Override
	public void sdkSwitchUser() {
		// 第三方切换账号
		getTargetsdkListener().onLogoutSuccess();
		logins();
	}

	@Override
	public void sdkDestroy() {
		// 第三方程序结束回收

	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {

	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {

	}

	@Override
	public void onReStart(Activity activity) {

	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onResume(Activity activity) {

	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {

	}

	@Override
	public void setcurrentmCtx(Activity activity) {
		// 设置当前activity
	}

	/**
	 * Set only by a successful loginListener callback, and read by loadData for code 15, so it
	 * must be set before a successful server reply arrives.
	 */
	User user;
	StringBuffer result = new StringBuffer();
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			}

		};
	};

}
