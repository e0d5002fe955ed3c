package com.obmebex.sdkall.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.obmebex.sdkall.sdk.impl.LoginActivityImpl;
import com.obmebex.sdkall.sdk.util.Logger;
import com.obmebex.sdkall.sdk.util.LogUtil;

public class LoginActivity extends Activity {

	private LoginActivityImpl loginActivityImlp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.log("LoginActivity --- onCreate");
		loginActivityImlp = new LoginActivityImpl(LoginActivity.this);
		loginActivityImlp.onCreate(savedInstanceState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		loginActivityImlp.onWindowFocusChanged();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (loginActivityImlp.onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.d("LoginActivity", "onPause------------->");
		loginActivityImlp.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.d("LoginActivity", "onDestroy------------->");
		loginActivityImlp.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		return loginActivityImlp.onTouchEvent(event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		loginActivityImlp.onActivityResult(requestCode, resultCode, data);
	}
}
