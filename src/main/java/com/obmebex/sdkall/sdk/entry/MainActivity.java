/*
 * Builds a screen of buttons that drive the QYManager and QYGame singletons, and prints each
 * callback into a scrolling text log. A tap goes to onClick, which blocks every action except
 * initialisation until mListener.onInit reports code 0 and sets isInited. After that, the other
 * buttons call login, logout, pay, role reporting, account switching, exit or ad display. Results
 * come back later through mListener and callback, which append lines to tvResult. Each Activity
 * lifecycle event, activity result and permission result is forwarded to QYManager after the
 * superclass call.
 */
package com.obmebex.sdkall.sdk.entry;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obmebex.sdkall.QYManager;
import com.obmebex.sdkall.ad.QYGame;
import com.obmebex.sdkall.ad.callback.AdCallBack;
import com.obmebex.sdkall.entity.CallbackInfo;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.entity.SdkInitInfo;
import com.obmebex.sdkall.listener.SDKListener;
import com.obmebex.sdkall.sdk.util.LogUtil;

/**
 * 
 * @desc SDK调用示例
 *
 */
public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Vertical column that holds every button and tvResult; it sits inside the ScrollView so the
	 * log can grow past the screen height.
	 */
	private LinearLayout container = null;

	/**
	 * Result log that both listeners append to; it is created in onCreate, before any button can
	 * start an SDK call that reports back here.
	 */
	TextView tvResult;

	/**
	 * Gate read by onClick; only onInit with code 0 sets it, and nothing in this class resets it.
	 */
	boolean isInited = false;
	
	/**
	 * Receives ad events from QYGame.Show_Ad; each handler appends one line carrying the ad id it
	 * was given.
	 */
	AdCallBack callback = new AdCallBack() {
		
		@Override
		public void onReward(String ADID) {
			tvResult.append("\n广告展示成功 =" + ADID);
		}
		
		@Override
		public void onError(String ADID) {
			tvResult.append("\n广告错误 =" + ADID);
		}
		
		@Override
		public void onClose(String ADID) {
			tvResult.append("\n广告关闭 =" + ADID);
		}
		
		@Override
		public void onClick(String ADID) {
			tvResult.append("\n广告点击 =" + ADID);
		}
	};
	/**
	 * Receives the results of the QYManager calls made in onClick; every handler treats code 0 as
	 * success.
	 */
	SDKListener mListener = new SDKListener() {

		@Override
		public void onPay(int code) {
			if (code == 0) {
				tvResult.append("\n支付流程完成");
			} else {
				tvResult.append("\n支付失败或者退出支付页面");
			}
		}

		@Override
		public void onLogout(int code) {
			// Non-zero logout codes are ignored and print nothing.
			if (code == 0) {
				tvResult.append("\n注销成功");
			}
		}

		@Override
		public void onLogin(Object callbackInfo, int code) {
			// On success the payload is cast to CallbackInfo; on failure it is only printed
			// through toString, so no cast happens on that path.
			if (code == 0) {
				CallbackInfo call = (CallbackInfo) callbackInfo;
				LogUtil.log("callbackInfo==>>" + call.toString());
				tvResult.append("\n" + call.toString());
			} else {
				tvResult.append("\n" + callbackInfo.toString());
			}
		}
		@Override
		public void onExit(int code) {
			LogUtil.log("exitcode:" + code);
			// On code 0 the SDK is released and the app kills its own process; any other code
			// leaves the app running and is only logged.
			if (code == 0) {
				QYManager.getInstace().sdkDestroy();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
		@Override
		public void onInit(int code) {
			// This is the only place isInited becomes true, which unlocks every button but the
			// init one.
			if (code == 0) {
				isInited = true;
				tvResult.append("\n初始化成功");
			} else {
				tvResult.append("\n初始化失败");
			}
		}

	};
	/**
	 * Single payment object reused by getPayInfo; each pay tap overwrites its fields and passes
	 * the same instance again.
	 */
	QYPayInfo paymentInfo = new QYPayInfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// FF fills both directions for the scroll view and the column; WF fills the width but
		// wraps the height, for each button.
		LinearLayout.LayoutParams layoutParamsFF = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		LinearLayout.LayoutParams layoutParamsWF = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		ScrollView scrollView = new ScrollView(this);
		scrollView.setLayoutParams(layoutParamsFF);

		container = new LinearLayout(this);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setLayoutParams(layoutParamsFF);

		scrollView.addView(container);

		Button launchButton = new Button(this);
		launchButton.setLayoutParams(layoutParamsWF);
		launchButton.setText("初始化");
		// These ids are the keys onClick switches on, so each must stay unique and match a case
		// there.
		launchButton.setId(11);
		launchButton.setOnClickListener(this);
		container.addView(launchButton);

		Button loginButton = new Button(this);
		loginButton.setLayoutParams(layoutParamsWF);
		loginButton.setText("登 录");
		loginButton.setId(12);
		loginButton.setOnClickListener(this);
		container.addView(loginButton);

		Button submitRoleInfoButton = new Button(this);
		submitRoleInfoButton.setLayoutParams(layoutParamsWF);
		submitRoleInfoButton.setText("角色信息");
		submitRoleInfoButton.setId(16);
		submitRoleInfoButton.setOnClickListener(this);
		container.addView(submitRoleInfoButton);

		Button submitPayButton = new Button(this);
		submitPayButton.setLayoutParams(layoutParamsWF);
		submitPayButton.setText("pay");
		submitPayButton.setId(14);
		submitPayButton.setOnClickListener(this);
		container.addView(submitPayButton);

		Button logoutButton = new Button(this);
		logoutButton.setLayoutParams(layoutParamsWF);
		logoutButton.setText("注 销");
		logoutButton.setId(13);
		logoutButton.setOnClickListener(this);
		container.addView(logoutButton);
		
		Button switchUser = new Button(this);
		switchUser.setLayoutParams(layoutParamsWF);
		switchUser.setText("切换账号");
		switchUser.setId(17);
		switchUser.setOnClickListener(this);
		container.addView(switchUser);

		Button exitButton = new Button(this);
		exitButton.setLayoutParams(layoutParamsWF);
		exitButton.setText("退 出");
		exitButton.setId(15);
		exitButton.setOnClickListener(this);
		container.addView(exitButton);

		Button adBanner = new Button(this);
		adBanner.setLayoutParams(layoutParamsWF);
		adBanner.setText("banner广告");
		adBanner.setId(18);
		adBanner.setOnClickListener(this);
		container.addView(adBanner);

		Button adVideo = new Button(this);
		adVideo.setLayoutParams(layoutParamsWF);
		adVideo.setText("视频广告");
		adVideo.setId(19);
		adVideo.setOnClickListener(this);
		container.addView(adVideo);

		Button adInterstitial = new Button(this);
		adInterstitial.setLayoutParams(layoutParamsWF);
		adInterstitial.setText("插屏广告");
		adInterstitial.setId(20);
		adInterstitial.setOnClickListener(this);
		container.addView(adInterstitial);

		tvResult = new TextView(this);
		tvResult.setTextColor(Color.BLACK);
		tvResult.setText("");
		container.addView(tvResult);

		setContentView(scrollView);
	}

	@Override
	public void onClick(View v) {
		// Every button except id 11 is refused with a toast while isInited is false; for example,
		// tapping pay (id 14) before init only shows the toast and returns.
		if(!(v.getId() == 11) && !isInited) {
			Toast.makeText(getApplicationContext(), "请先初始化", Toast.LENGTH_LONG).show();
			return;
		}
		switch (v.getId()) {
		case 11: { // 初始化
			SdkInitInfo info = new SdkInitInfo();
			// The activity itself is passed as the SDK context, and the init result arrives in
			// mListener.onInit.
			info.setmCtx(this);
			QYManager.getInstace().init(info, mListener);
		}
			break;
		case 12: // 登录
			QYManager.getInstace().login();
			break;
		case 13:// 注销
			QYManager.getInstace().logout();
			break;
		case 14:// 支付
			QYManager.getInstace().pay(getPayInfo());
			break;
		case 15:// 退出
			QYManager.getInstace().sdkExit();
			break;
		case 16:// 角色信息
			// Three reports are sent in a row with infoType 0, 1 and 2, all built from the same
			// role data.
			QYManager.getInstace().sdkRoleInfo(getCreateRoleInfo());
			QYManager.getInstace().sdkRoleInfo(getEnterGameRoleInfo());
			QYManager.getInstace().sdkRoleInfo(getLevelUpRoleInfo());
			break;
		case 17:// 切换账号
			QYManager.getInstace().sdkSwitchUser();
			break;
		case 18:
			// Any ad already shown is closed before a new banner is requested.
			QYGame.getInstace().AdClose();
			QYGame.getInstace().Show_Ad(this, "1", "1", "复活", "YOUR_BANNER_AD_ID", callback);
			break;
		case 19:
			QYGame.getInstace().Show_Ad(this, "2", "1", "复活", "YOUR_VIDEO_AD_ID", callback);
			break;
		case 20:
			QYGame.getInstace().Show_Ad(this, "4", "2", "复活", "YOUR_INTERSTITIAL_AD_ID", callback);
			break;
		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {
		QYManager.getInstace().sdkExit();
	}

	private RoleInfos getCreateRoleInfo() {
		// The three role builders differ only in infoType; each call creates a fresh RoleInfos.
		RoleInfos roleInfos = new RoleInfos();
		roleInfos.setInfoType(0);
		roleInfos.setRoleId("10088");
		roleInfos.setRoleLevel("88");
		roleInfos.setServerId("1002");
		roleInfos.setRoleName("天行者");
		roleInfos.setServerName("紫荆之巅");
		// Seconds since the epoch as a string, e.g. 1234567890123 ms becomes "1234567890" after
		// integer division.
		roleInfos.setCreateRoleTime(System.currentTimeMillis() / 1000 + "");
		roleInfos.setBalance("0");
		roleInfos.setPartyName("无帮派");
		roleInfos.setRoleUpLevelTime(System.currentTimeMillis() / 1000 + "");
		return roleInfos;
	}

	private RoleInfos getEnterGameRoleInfo() {
		RoleInfos roleInfos = new RoleInfos();
		roleInfos.setInfoType(1);
		roleInfos.setRoleId("10088");
		roleInfos.setRoleLevel("88");
		roleInfos.setServerId("1002");
		roleInfos.setRoleName("天行者");
		roleInfos.setServerName("紫荆之巅");
		roleInfos.setCreateRoleTime(System.currentTimeMillis() / 1000 + "");
		roleInfos.setBalance("0");
		roleInfos.setPartyName("无帮派");
		roleInfos.setRoleUpLevelTime(System.currentTimeMillis() / 1000 + "");
		return roleInfos;
	}

	private RoleInfos getLevelUpRoleInfo() {
		RoleInfos roleInfos = new RoleInfos();
		roleInfos.setInfoType(2);
		roleInfos.setRoleId("10088");
		roleInfos.setRoleLevel("88");
		roleInfos.setServerId("1002");
		roleInfos.setRoleName("天行者");
		roleInfos.setServerName("紫荆之巅");
		roleInfos.setCreateRoleTime(System.currentTimeMillis() / 1000 + "");
		roleInfos.setBalance("0");
		roleInfos.setPartyName("无帮派");
		roleInfos.setRoleUpLevelTime(System.currentTimeMillis() / 1000 + "");
		return roleInfos;
	}

	private QYPayInfo getPayInfo() {
		// The order id is the current time in milliseconds, so two taps within the same
		// millisecond would produce the same id.
		paymentInfo.setCpOrderId(String.valueOf(System.currentTimeMillis()));
		paymentInfo.setRoleId("10088");
		paymentInfo.setRoleName("天行者");
		paymentInfo.setCallBackStr("透传字段");
		paymentInfo.setProductId("商品对应的productId");
		// Money and rate are passed as plain integers with no unit conversion here.
		paymentInfo.setMoney(1);
		paymentInfo.setNoticeUrl("http://www.baidu.com");
		paymentInfo.setPayType(1);
		paymentInfo.setMoreCharge(0);
		paymentInfo.setProductName("黄金右脚");
		paymentInfo.setRate(10);
		paymentInfo.setGameGold("元宝");
		paymentInfo.setExStr("ext");
		return paymentInfo;
	}

	/**
	 * Each lifecycle override calls super first and then forwards the same event to QYManager with
	 * this activity.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		QYManager.getInstace().onResume(this);
	};

	@Override
	protected void onPause() {
		super.onPause();
		QYManager.getInstace().onPause(this);
	};

	@Override
	protected void onRestart() {
		super.onRestart();
		QYManager.getInstace().onReStart(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		QYManager.getInstace().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		QYManager.getInstace().onNewIntent(this, intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		QYManager.getInstace().onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		QYManager.getInstace().onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the SDK whenever the activity is destroyed, whether or not onExit ran.
		QYManager.getInstace().sdkDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Permission results are forwarded without the activity reference, unlike the other
		// forwarded events.
		QYManager.getInstace().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

}
