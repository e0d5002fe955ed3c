/*
 * Declares the lifecycle, input and view-stack calls a screen host implements, so screens can push
 * a view over the current one, pop back to the previous one, and reach the hosting Activity.
 */
package com.obmebex.sdkall.sdk.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * 以 view 栈实现界面的 Activity
 */
public interface IActivity {
	void onCreate(Bundle savedInstanceState);

	void pushView2Stack(View view);

	void popViewFromStack();

	void onDestroy();

	boolean onKeyDown(int keyCode, KeyEvent event);

	boolean onTouchEvent(MotionEvent event);

	void onNewIntent(Intent intent);

	void onPause();

	void onResume();

	/**
	 * Gives screens the Activity behind the implementation, for Android calls that need one.
	 */
	Activity getActivity();
}
