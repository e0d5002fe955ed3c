/*
 * Forwards the host activity's lifecycle events to the SIMGameSDK singleton and logs each one
 * under a channel-specific tag. onApplicationInit must run first, because it stores the
 * application context that getResId needs and builds the tag that the other adapters copy.
 * onDestroy clears that context again, so resource lookups only work between those two calls.
 */
package com.quicksdk.apiadapter.simo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;
import com.aldavio.sdk.msdk.SIMGameSDK;

public class ActivityAdapter implements IActivityAdapter {

	private static Context appContext;

	/**
	 * Holder class delays creating the singleton until getInstance first touches it, and class
	 * initialization makes sure it is created only once.
	 */
	private static class AdapterHolder {
		static ActivityAdapter INSTANCE = new ActivityAdapter();
	}

	public static ActivityAdapter getInstance() {
		return AdapterHolder.INSTANCE;
	}

	/**
	 * Looks up a resource id by name and type in the app's own package. It throws while appContext
	 * is null, which is before onApplicationInit and after onDestroy.
	 */
	public static int getResId(String name, String defType) {
		return appContext.getResources().getIdentifier(name, defType,
				appContext.getPackageName());
	}

	/**
	 * Stays empty until onApplicationInit runs, so any adapter that copies it earlier logs with an
	 * empty tag.
	 */
	public static String logTag = "";

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		Log.i(logTag, "onActivityResult");
		SIMGameSDK.getInstance().onActivityResult(requestCode,resultCode,data);
	}

	@Override
	public void onApplicationInit(Context appContext) {
		// 保存应用上下文，并按渠道名生成日志标签
		ActivityAdapter.appContext = appContext;
		logTag = "channel."
				+ AppConfig.getInstance().getConfigValue(
						"quicksdk_channel_name");
		Log.i(logTag, "onApplicationInit");
	}

	@Override
	public void onCreate(Activity activity) {
		// Only logs; nothing is forwarded to the SDK on create.
		Log.i(logTag, "onCreate");
	}

	@Override
	public void onDestroy(Activity activity) {
		Log.i(logTag, "onDestroy");
		ActivityAdapter.appContext = null;
		SIMGameSDK.getInstance().onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.i(logTag, "onNewIntent");
		SIMGameSDK.getInstance().onNewIntent(intent);
	}

	@Override
	public void onPause(Activity activity) {
		Log.i(logTag, "onPause");
		SIMGameSDK.getInstance().onPause();
	}

	@Override
	public void onRestart(Activity activity) {
		Log.i(logTag, "onRestart");
		SIMGameSDK.getInstance().onRestart();
	}

	@Override
	public void onResume(Activity activity) {
		Log.i(logTag, "onResume");
		SIMGameSDK.getInstance().onResume();
	}

	@Override
	public void onStart(Activity activity) {
		Log.i(logTag, "onStart");
		SIMGameSDK.getInstance().onStart();
	}

	@Override
	public void onStop(Activity activity) {
		Log.i(logTag, "onStop");
		SIMGameSDK.getInstance().onStop();
	}

}
