/*
 * Runs the SDK login screen for LoginActivity, which forwards its lifecycle, key and touch calls
 * here. start stores a result Handler and context in static fields and launches the activity;
 * onCreate moves the handler into an instance field and pushes LoginLayout onto a view stack.
 * pushView2Stack and popViewFromStack swap the activity content, and popping the last view sends
 * loginCallbackInfo to the caller and finishes the activity. onClick covers password login, quick
 * registration (fetch a generated account, show it in RegistLayout, then save it on confirm), the
 * saved-account dropdown, and exit. The caller receives a Message whose what is the request code
 * given to start.
 */
package com.obmebex.sdkall.sdk.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.obmebex.sdkall.sdk.LoginActivity;
import com.obmebex.sdkall.sdk.LoginCallbackInfo;
import com.obmebex.sdkall.sdk.UserDeclare;
import com.obmebex.sdkall.sdk.adapter.PopupWinAdapter;
import com.obmebex.sdkall.sdk.common.executor.AsyncTaskExecInterface;
import com.obmebex.sdkall.sdk.dialog.AutoLoginDialog;
import com.obmebex.sdkall.sdk.entity.BindCheckPojo;
import com.obmebex.sdkall.sdk.entity.Session;
import com.obmebex.sdkall.sdk.entity.User;
import com.obmebex.sdkall.sdk.http.Print;
import com.obmebex.sdkall.sdk.http.UserManager;
import com.obmebex.sdkall.sdk.interfaces.IActivity;
import com.obmebex.sdkall.sdk.ui.LoginLayout;
import com.obmebex.sdkall.sdk.ui.RegistLayout;
import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;
import com.obmebex.sdkall.sdk.util.LogUtil;
import com.obmebex.sdkall.sdk.util.Logger;
import com.obmebex.sdkall.sdk.util.MyApplication;
import com.obmebex.sdkall.sdk.util.NetworkImpl;
import com.obmebex.sdkall.sdk.util.OtherManager;
import com.obmebex.sdkall.sdk.util.SharedPreferencesUtils;
import com.obmebex.sdkall.sdk.util.TSession;
import com.obmebex.sdkall.sdk.util.Utils;

import java.util.List;
import java.util.Stack;

import org.json.JSONObject;

public class LoginActivityImpl implements IActivity,View.OnClickListener {

	private static final String CLASS_NAME = LoginActivityImpl.class.getSimpleName();
	public Activity mActivity;
	/**
	 * Passes the Handler from start to onCreate, which clears it after reading. A second start
	 * before onCreate runs replaces the first handler.
	 */
	private static Handler mCallback;
	/**
	 * 用于回调activity的函数的handler
	 */
	private Handler mHandlerCallBack;
	/**
	 * 回调函数标识符
	 */
	private int mWhatCallback;
	/**
	 * ui元素非界面view的id，退出对话框中要用
	 */
	public static final int ID_LOGIN_EXIT = 10001;
	/**
	 * 登录界面的根布局
	 */
	public LoginLayout loginLayout;
	/**
	 * 注册界面的根布局
	 */
	public RegistLayout registLayout;
	/**
	 * 用于回调开发者的服务
	 */
	private LoginCallbackInfo loginCallbackInfo;
	/**
	 * 记录用户输入的帐号和密码，方便修改密码时比较
	 */
	public String mUserAccount, mPassword;
	/**
	 * onCreate pushes loginLayout first, so it stays at the bottom. Popping when only one view
	 * remains ends the activity instead of removing it.
	 */
	private final Stack<View> mViewStack = new Stack<View>();
	private View mCurrentView;

	public AutoLoginDialog autoDialog;

	private AutoCountdown autoCountdown;

	/**
	 * Set by start and used when the login and register handlers build UserManager. It stays null
	 * if the activity is opened without start.
	 */
	public static Context mContext;

	private AsyncTaskExecInterface mAsyncTaskExecInterface;
	/**
	 * 绑定帐号用来获取帐号是否绑定过
	 */
	public BindCheckPojo bindCheckPojo;

	public PopupWindow pWindow;

	private PopupWinAdapter adapter;

	private boolean showWindon = true;

	private JSONObject rgeJson;


	public LoginActivityImpl(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * The request code travels in the "what" extra and comes back as Message.what.
	 * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context launch the screen.
	 */
	public static void start(Context context, Handler callback,int requestCode) {

		mCallback = callback;

		mContext = context;

		Intent intent = new Intent();

		intent.putExtra("what", requestCode);

		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, LoginActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().addActivity(mActivity);
		// Falls back to 0 when the intent has no "what" extra.
		mWhatCallback = mActivity.getIntent().getIntExtra("what", 0);

		mHandlerCallBack = mCallback;
		mCallback = null;

		loginCallbackInfo = new LoginCallbackInfo();
		// The caller receives -2 if the screen closes before onPostLogin changes it.
		loginCallbackInfo.statusCode = -2;
		loginLayout = new LoginLayout(mActivity);
		loginLayout.setmButtoClickListener(this);
		Utils.inputPswShowDelete(loginLayout.delPassword, loginLayout.editPwd);
		
		this.pushView2Stack(loginLayout);
	}

	@Override
	public void pushView2Stack(View view) {
		if (mViewStack.size() > 0) {
			mViewStack.peek().clearFocus();
		}
		this.mViewStack.push(view);
		mCurrentView = view;
		mActivity.setContentView(view);
		view.requestFocus();
	}

	@Override
	public void popViewFromStack() {
		
		InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive() && mActivity.getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		
		if (mViewStack.size() > 1) {
			View view = mViewStack.pop();
			view.clearFocus();
			view = mViewStack.peek();
			mCurrentView = view;
			mActivity.setContentView(view);
			view.requestFocus();
		} else {
			this.sendCallbackInfo();
			mActivity.finish();
		}
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is consumed and moves one view back. Other keys return false so default handling
		// still runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			popViewFromStack();
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {

		// Any touch down hides the soft keyboard. The method returns true whatever the action.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			InputMethodManager imm = (InputMethodManager) mActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive() && mActivity.getCurrentFocus() != null) {
				Logger.d("loginActivityImpl", "onTouchEvent---------");
				imm.hideSoftInputFromWindow(mActivity.getCurrentFocus()
						.getWindowToken(), 0);

			}
		}
		return true;
	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	public void onWindowFocusChanged() {
		while (!showWindon) {
			showWindon = true;
		}
	}
	
	@Override
	public void onClick(View v) {
		UserManager um;
		User user;
		switch (v.getId()) {

		case LoginLayout.ID_STARTLOGIN:// 登陆

			LogUtil.log("------- ID_STARTLOGIN ------");

			String userAccount = loginLayout.getUserAccount();
			String password = loginLayout.getPassword();
			// When a check fails, a toast has already been shown and no request is made. The
			// parsed user, even a null one, is stored in the static UserManager.currentUser.
			if (checkAccountAndPwd(userAccount, password)) {
				UserManager userManager = new UserManager(mContext, new Handler());
				JSONObject userJson = userManager.login(userAccount, password);
				Print.out("userJson---->>" + userJson);
				User currentUser = userManager.parseJSON(userJson);
				UserManager.currentUser = currentUser;
				Print.out("User---->>" + currentUser);
			}

			break;

		// Only checks for an entered account and a connection, showing a toast for whichever is
		// missing.
		case LoginLayout.ID_FORGETPASSWOR:
			if (TextUtils.isEmpty(loginLayout.getUserAccount())) {
				Toast.makeText(mContext, "请输入帐号", Toast.LENGTH_SHORT).show();
				break;
			}
			if (!NetworkImpl.isNetworkConnected(mActivity)) {
				Utils.toastInfo(mActivity, "网络连接失败，请检查网络设置");
			}
			break;

		case LoginLayout.ID_TOREGET:
			LogUtil.log("------- ID_TOREGET ------");
			loginLayout.clearFocus();
			registLayout = new RegistLayout(mActivity);
			registLayout.setMbtnListener(this);
			um = new UserManager(mActivity, new Handler());
			// The quickLogin reply is kept in rgeJson because ID_REGIST parses it again. A null
			// user shows a network message and the login view stays on screen.
			rgeJson = um.quickLogin();
			Print.out("rgeJson---->>>>" + rgeJson);
			user = um.parseJSON(rgeJson);
			if (user == null) {
				Utils.toastInfo(mActivity, "网络连接失败，请检查网络设置");
				break;
			}
			UserManager.currentUser = user;
			Print.out("User---->>" + user.toString());
			// Shows the generated username and password in the registration form before it is
			// pushed.
			registLayout.editAccount.setText(user.getUsername());
			registLayout.editPwd.setText(user.getPassword());
			this.pushView2Stack(registLayout);
			break;
		// 点击注册按钮
		case RegistLayout.ID_REGIST:
			LogUtil.log("------- ID_REGIST ------");
			// Registration requires the agreement flag stored under "service"/"isReadService" in
			// SharedPreferences and a network connection.
			boolean isCheck = SharedPreferencesUtils.getBoolean(mActivity, "service", "isReadService");
			if (!isCheck) {
				Toast.makeText(mActivity, "请勾选服务协议", Toast.LENGTH_SHORT).show();
				break;
			}
			if (!NetworkImpl.isNetworkConnected(mActivity)) {
				Utils.toastInfo(mActivity, "网络连接失败，请检查网络设置");
				break;
			}

			//获取输入信息.
			this.registLayout.getUserAccount();
			this.registLayout.getPassword();
			um = new UserManager(mContext, new Handler());
			// The account saved comes from rgeJson, which is filled only by ID_TOREGET. It is then
			// stored as XML data, remembered as the current name with auto login on, and saved
			// through UserDeclare.
			user = um.parseJSON(rgeJson);
			UserManager.currentUser = user;
			um.saveDataToXML(rgeJson,user.getUsername());
			OtherManager.rememberCurrentUserName(mContext, user.getUsername());
			OtherManager.setAuto(mContext,true);
			UserDeclare.setUser(user);
			UserDeclare.saveUserToSP(mContext, rgeJson);
			LogUtil.log("------- ID_REGIST ------end ");
			break;
		case LoginLayout.ID_ACCOUNTLIST:
			showPopupwindow();
			break;
		// Both exit ids move one view back, which ends the activity when login is the only view.
		case RegistLayout.ID_EXIT:// 取消登录询问
		case ID_LOGIN_EXIT:
			this.popViewFromStack();
			break;
		

		default:
			break;
		}

	}

	public void showPopupwindow(){
		ListView listView = new ListView(mActivity);
		List<Session> accounts = getallaccount();
		// Nothing is shown when there are no stored sessions.
		if(accounts!=null){
			adapter = new PopupWinAdapter(accounts, this,loginLayout);
			listView.setAdapter(adapter);
			listView.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);

			//分割线
			listView.setDivider(BitmapCache.getInstance().getDrawable(mActivity, "login_listview_divide.jpg"));

			listView.setOnItemClickListener(new Selectaccount(accounts));

			// The width is the account row minus the user icon and the dropdown arrow, e.g. 600 -
			// 80 - 60 = 460 px. The last argument makes the popup focusable, so it receives key
			// events.
			pWindow = new PopupWindow(listView, loginLayout.layoutAccount.getWidth()-loginLayout.image_user.getWidth()-loginLayout.idownView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// 设置popupWindow外部可点击
			pWindow.setOutsideTouchable(true);
			// A background drawable is set together with outside touch, so a touch outside the
			// popup dismisses it.
			pWindow.setBackgroundDrawable(new BitmapDrawable());
			//这里用显示的布局为参照物
			pWindow.showAsDropDown(loginLayout.layoutAccount, loginLayout.image_user.getWidth()+ DimensionUtil.dip2px(mActivity, 15), -2);
			// Any key on the list, including back, closes the popup and is consumed.
			listView.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					dismissPopupWin();
					return true;
				}
			});
		}
	}

	/*
	 * 隐藏popupWindow
	 */
	public void dismissPopupWin(){
		// Does nothing when no popup exists or it is already hidden.
		if(pWindow!=null&&pWindow.isShowing()){
			pWindow.setFocusable(false);
			pWindow.dismiss();
		}
		showWindon = true;
	}
	/*
	 * 查询所有的已登陆的账号
	 */
	public List<Session> getallaccount(){

		// Returns the stored sessions that fill the account dropdown.
		return TSession.getInstance(mActivity).getListAllSessions();
	}

	
	/**
	 * 验证用户名...
	 * 
	 * @param userName
	 * @param password
	 * @return
	 */
	public boolean checkAccountAndPwd(String userName, String password) {
		if (null == userName || userName.length() == 0) {
			this.toast("请输入帐号");
			return false;
		}
		if (null == password || password.length() == 0) {
			this.toast("请输入密码");
			return false;
		}
		Pair<Boolean, String> resultPW = Utils.validPassWord(password);
		if (!resultPW.first) {
			this.toast(resultPW.second);
			return false;
		}
		if (!NetworkImpl.isNetworkConnected(mActivity)) {
			this.toast("网络连接失败，请检查网络设置");
			return false;
		}

		return true;
	}

	/**
	 * 验证注册帐号
	 * 
	 * @param userName
	 * @return
	 */
	public boolean checkRegisteAndAccount(String userName) {

		Pair<Boolean, String> resultUser = Utils.validUserName(userName);
		if (!resultUser.first) {
			this.toast(resultUser.second);
			return false;
		}

		// Rejects accounts made only of digits once spaces are trimmed: "12345" fails, while
		// "a123" passes.
		if (userName.trim().matches("^[0-9]+$")) {
			this.toast("帐号不能为纯数字");
			return false;
		}

		return true;
	}

	/**
	 * 验证密码
	 * 
	 * @return
	 */
	public boolean checkPassword(String password) {
		Utils.validPassWord(password);
		Pair<Boolean, String> resultPW = Utils.validPassWord(password);
		if (!resultPW.first) {
			this.toast(resultPW.second);
			return false;
		}

		return true;
	}

	private void toast(String msg) {
		Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
	}

	public void hideDialog() {
		if (autoDialog != null && autoDialog.isShowing()) {
			autoDialog.cancel();
		}
	}

	/**
	 * Only shows an existing dialog and never creates one, so it does nothing while autoDialog is
	 * null.
	 */
	private void showDialog() {
		if (autoDialog != null)
			autoDialog.show();
	}

	/**
	 * 获取用户数据并保存之后
	 */
	public void onPostLogin(boolean isLogin) {
		loginCallbackInfo.statusCode = -1;
	}


	/**
	 * Waits millisInFuture and then runs task on mAsyncTaskExecInterface. Ticks are ignored.
	 */
	class AutoCountdown extends CountDownTimer {

		private final AsyncTask<Void, ?, ?> task;
		private final AutoLoginDialog dialog;

		public AutoCountdown(long millisInFuture, long countDownInterval,
								AsyncTask<Void, ?, ?> task, AutoLoginDialog dialog) {
			super(millisInFuture, countDownInterval);
			this.task = task;
			this.dialog = dialog;
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
			mAsyncTaskExecInterface.execute(task);
		}

	}

	/**
	 * Whatever activity returns, its result ends the login screen: the callback is sent and the
	 * activity finishes. resultCode is only logged.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.d(CLASS_NAME, "resultCode------------->" + resultCode);
		this.sendCallbackInfo();
		mActivity.finish();
	}

	/**
	 * 返回Activity处理结果
	 */
	private void sendCallbackInfo() {
		// Sends nothing when there is no handler or no callback info. what carries the request
		// code read in onCreate.
		if (loginCallbackInfo != null && mHandlerCallBack != null) {

			Message msg = Message.obtain();
			msg.obj = loginCallbackInfo;
			msg.what = mWhatCallback;
			Logger.d(CLASS_NAME, "lbi---->" + loginCallbackInfo.toString());
			mHandlerCallBack.sendMessage(msg);
		}
	}

	@Override
	public Activity getActivity() {
		return this.mActivity;
	}

	/***
	 * ListView适配器监听
	 * 
	 */
	class Selectaccount implements AdapterView.OnItemClickListener {

		List<Session> list;

		public Selectaccount(List<Session> list) {
			this.list = list;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 获取绑定用户
			Session session = list.get(position);
			loginLayout.setEditAccount(session.userAccount);// 填写帐号
			loginLayout.setEditPwd(session.password);// 填写密码
			dismissPopupWin();
		}
	}

}
