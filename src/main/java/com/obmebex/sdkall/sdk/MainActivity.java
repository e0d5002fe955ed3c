/*
 * Demo screen for the SDK. Two buttons open the login and payment dialogs through QYSDKManager,
 * and their listeners post results to mHandler, which writes them into a text view. The activity's
 * resume, pause and destroy callbacks drive the manager's float-view calls and its final recycle.
 */
package com.obmebex.sdkall.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.entity.User;
import com.obmebex.sdkall.sdk.interfaces.OnLoginListener;
import com.obmebex.sdkall.sdk.interfaces.OnpayListener;
import com.obmebex.sdkall.sdk.util.LogUtil;
import com.obmebex.sdkall.sdk.util.Logger;

public class MainActivity extends Activity implements View.OnClickListener {
	private static final String CLASS_NAME = MainActivity.class.getSimpleName();

	private QYSDKManager mSDKManager;

	private TextView textView;

	/**
	 * Only code 0 is handled; other login codes are dropped without any output.
	 */
	OnLoginListener loginListener = new OnLoginListener() {

		@Override
		public void loginResult(int code, Object obj) {
			if (code == 0) {
				// A wrong object type or a null user throws inside the try, which only prints the
				// stack trace.
				try {
					User user = (User) obj;
					LogUtil.log(user.toString());
					mHandler.obtainMessage(1, user).sendToTarget();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

	};

	OnpayListener payListener = new OnpayListener() {
		public void payResult(int code, Object obj) {
			if (code == 0) {
				// Both branches post the same message, so success and failure look alike on
				// screen.
				mHandler.obtainMessage(2, obj).sendToTarget();
			} else {
				mHandler.obtainMessage(2, obj).sendToTarget();
			}

		}

	};

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch textView. What 1 carries a login User and what 2 a payment result, and each
	 * replaces the previous text.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			StringBuffer result = new StringBuffer();
			switch (msg.what) {
			case 1:
				if (msg.obj != null) {
					result = result.append(msg.obj.toString());
					textView.setText(result + "\n");
				}
				break;
			case 2:
				if (msg.obj != null) {
					result = result.append(msg.obj.toString());
					textView.setText(result);
				}
				break;

			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d(CLASS_NAME, "onCreate-------------");
		float density = getResources().getDisplayMetrics().density;
		mSDKManager = QYSDKManager.getInstance(this);
		LinearLayout linearLayout = new LinearLayout(this);
		LayoutParams llp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearLayout.setBackgroundColor(Color.BLACK);

		ScrollView scrollView = new ScrollView(this);
		linearLayout.addView(scrollView, llp);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		Button login = new Button(this);
		// Ids 1 and 2 are the values onClick switches on; changing one means changing the matching
		// case there too.
		login.setId(1);
		login.setOnClickListener(this);
		login.setText("登录");
		layout.addView(login);

		Button chager = new Button(this);
		chager.setId(2);
		chager.setOnClickListener(this);
		chager.setText("充值");
		layout.addView(chager);
		textView = new TextView(this);
		layout.addView(textView);

		setContentView(linearLayout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 1:
			mSDKManager.showLoginView(loginListener, 1);
			break;
		case 2:
			// Fixed demo values: server id, role id, role name, callback info, amount 6, type 1,
			// message code 2 and callback URL.
			mSDKManager.showPaymentView("S1201", "1100", "jone", "info", 6, 1,
					payListener, 2, "url");
			break;

		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.d(CLASS_NAME, "onResume-------------");

		mSDKManager.showFloatView(this, 0, 700);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.d(CLASS_NAME, "onPause-------------");

		mSDKManager.removeFloatView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.d(CLASS_NAME, "onDestroy-------------");

		mSDKManager.removeFloatView();
		// recycle clears the stored login flag, stops the service and drops the singleton, so the
		// next getInstance builds a new manager.
		mSDKManager.recycle();
	}

}
