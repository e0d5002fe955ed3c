/*
 * Shows a splash screen on a white background; when the splash ends it starts the activity that
 * answers the fixed intent action and then finishes itself, so Back cannot return here.
 */
package com.obmebex.sdkall.sdk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.obmebex.sdkall.sdk.util.LogUtil;
import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSplashStop() {
		LogUtil.log("---- onSplashStop ----");
		Intent intent = new Intent();
		intent.setAction("com.quickgame.qckr");
		startActivity(intent);
		finish();
	}

	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}
}
