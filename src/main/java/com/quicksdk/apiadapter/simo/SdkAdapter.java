/*
 * Adapts the SIM SDK to QuickSDK's channel interface for initialization and exit. init reads the
 * app key from AppConfig, starts the SDK with an InitListener, and registers the switch-account
 * and back-to-login listeners; exit hands an ExitListener to the SDK. Those listeners call back
 * into the failed and successed methods, which log and then notify QuickSDK's init or exit
 * notifier when one is set. A throw from the SDK call itself is reported to ExCollector and routed
 * to the Throwable overload. The switchingAccount flag is shared with UserAdapter, which reads it
 * to choose between login and changeAccount.
 */
package com.quicksdk.apiadapter.simo;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;
import com.aldavio.sdk.msdk.SIMGameSDK;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {
	private static String logTag = ActivityAdapter.logTag;
	private boolean showExitDialog = true;
	protected boolean switchingAccount = false;

	public static SdkAdapter getInstance() {
		return SdkAdapterHolder.instance;
	}

	/**
	 * Writes the stack trace into an in-memory writer so the whole trace appears as one error
	 * entry between begin and end markers.
	 */
	public static void printThrowableInfo(Throwable t) {
		Log.e(logTag, "====printThrowableInfo begin====");
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		Log.e(logTag, sw.toString());
		Log.e(logTag, "====printThrowableInfo end====");
	}

	@Override
	public void checkUpdate(Activity activity) {
		
	}

	/*
	 * 退出游戏
	 */
	@Override
	public void exit(Activity activity) {

		Log.d(logTag, "exit");

		try {

			SIMGameSDK.getInstance().exit(activity, new ExitListener(this));

		} catch (Exception e) {

			ExCollector.reportError(e, ExNode.EXIT);

			exitFailed(e);
		}
	}

	public void exitFailed(String msg) {

		Log.e(logTag, "exit failed :" + msg);

		// A null message is passed on as an empty string, and the second argument is always empty.
		if (QuickSDK.getInstance().getExitNotifier() != null) {

			QuickSDK.getInstance().getExitNotifier()
					.onFailed((msg == null ? "" : msg), "");
		}
	}

	public void exitFailed(Throwable cause) {

		Log.e(logTag, "exit failed");
		printThrowableInfo(cause);
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			// Unlike the String overload, a null exception message is passed through unchanged.
			QuickSDK.getInstance().getExitNotifier()
					.onFailed((cause.getMessage()), "");
		}

	}

	public void exitSuccessed() {
		Log.d(logTag, "exit successed");
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onSuccess();
		}
	}

	@Override
	public String getChannelSdkVersion() {
		return "3.0.0";
	}

	@Override
	public String getSdkSubVersion() {
		return "6";
	}

	/*
	 * 初始化SDK
	 */
	@Override
	public void init(Activity activity) {

		Log.d(logTag, "init");

		try {
			String appKey = AppConfig.getInstance().getConfigValue("appkey");
			SIMGameSDK.getInstance().initSDK(activity, appKey,
					new InitListener(this));
			SIMGameSDK.getInstance().setSwitchAccountListener(
					new SwitchAccountListener(this, activity));
			SIMGameSDK.getInstance().setBackToLoginListener(
					new BackToLoginListener(this));
		} catch (Exception t) {
			ExCollector.reportError(t, ExNode.INIT);
			initFailed(t);
		}
	}

	public void initFailed(String msg) {

		Log.e(logTag, "init failed:" + msg);

		if (QuickSDK.getInstance().getInitNotifier() != null) {

			QuickSDK.getInstance().getInitNotifier()
					.onFailed((msg == null ? "" : msg), "");
		}
	}

	public void initFailed(Throwable cause) {

		Log.e(logTag, "init failed");
		printThrowableInfo(cause);
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier()
					.onFailed((cause.getMessage()), "");
		}
	}

	public void initSuccessed() {
		Log.d(logTag, "init successed");
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier().onSuccess();
		}
	}

	/*
	 * 是否需要QuickSDK再调用exit方法之前弹出退出确认框
	 */
	@Override
	public boolean isShowExitDialog() {

		// Always true, since the field is only assigned where it is declared.
		return showExitDialog;
	}

}
