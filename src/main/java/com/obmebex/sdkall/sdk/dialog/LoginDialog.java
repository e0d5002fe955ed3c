/*
 * Builds a login dialog entirely in code, pre-fills it from the current session or the last saved
 * user, and lets the player either sign in or register a server-generated account. Login and
 * registration network calls run on plain background threads. Their results go into the static
 * `user` and `callbackUser`, and `mHandler` carries UI work such as toasts, filling fields and
 * hiding back to the thread that built the dialog. Both paths finish in `onPostLogin`, which
 * publishes a new `XXwanAppService.mSession`, stores the password, reports to the
 * `OnLoginListener` and closes the dialog. Registration needs the one-click button first, because
 * `rgeJson` and `registLayout` are only set there.
 */
package com.obmebex.sdkall.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obmebex.sdkall.constants.Constants;
import com.obmebex.sdkall.sdk.LoginCallbackInfo;
import com.obmebex.sdkall.sdk.UserDeclare;
import com.obmebex.sdkall.sdk.XXwanAppService;
import com.obmebex.sdkall.sdk.common.executor.AsyncTaskExecInterface;
import com.obmebex.sdkall.sdk.common.executor.AsyncTaskExecManager;
import com.obmebex.sdkall.sdk.entity.Session;
import com.obmebex.sdkall.sdk.entity.User;
import com.obmebex.sdkall.sdk.http.Print;
import com.obmebex.sdkall.sdk.http.UserManager;
import com.obmebex.sdkall.sdk.interfaces.OnLoginListener;
import com.obmebex.sdkall.sdk.ui.RegistLayout;
import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;
import com.obmebex.sdkall.sdk.util.LogUtil;
import com.obmebex.sdkall.sdk.util.Logger;
import com.obmebex.sdkall.sdk.util.NetworkImpl;
import com.obmebex.sdkall.sdk.util.OtherManager;
import com.obmebex.sdkall.sdk.util.SharedPreferencesUtils;
import com.obmebex.sdkall.sdk.util.Utils;

import org.json.JSONObject;

public class LoginDialog extends Dialog implements View.OnClickListener {

	/**
	 * Log tag passed to `Logger.d` in this class.
	 */
	private static final String CLASS_NAME = LoginDialog.class.getSimpleName();

	public Context mContext;

	/** 登录回调接口 */
	private final OnLoginListener loginListener;

	/**
	 * Result sent to the listener: `onPostLogin` sets `statusCode` to 0 on success and -1
	 * otherwise, and fills the other fields from `user`.
	 */
	private final LoginCallbackInfo lbi;

	/**
	 * Stored as `what` on the message built in `sendCallbackInfo`.
	 */
	private final int mWhatCallback;

	/**
	 * Executor built once in the constructor and used by `startTask` to run its `AsyncTask`.
	 */
	private final AsyncTaskExecInterface mAsyncTaskExecInterface;

	/**
	 * Loading dialog, replaced on each `startTask` call; `showDialog` and `hideDialog` do nothing
	 * while it is null.
	 */
	private AutoLoginDialog autoDialog;

	private EditText editAccount;

	private EditText editPwd;

	/**
	 * Static, so it is shared by every `LoginDialog`; set by the one-click register button and
	 * read by handler case 1 and the `ID_REGIST` branch of `onClick`.
	 */
	private static RegistLayout registLayout;

	UserManager um;

	/**
	 * Raw quick-registration response saved by the register thread; `ID_REGIST` parses and saves
	 * it again instead of calling the server a second time.
	 */
	JSONObject rgeJson;

	/**
	 * Credentials currently in use, overwritten by pre-fill, by the login button and by
	 * `ID_REGIST`.
	 */
	private String mUserAccount;

	private String mPassword;

	/**
	 * The no-argument `Handler` binds to the looper of the thread that creates the dialog, so
	 * background threads post here for UI work: what 1 copies `user` into the register fields, 2
	 * hides the dialog, and 3 shows `msg.obj` as a toast.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.i("tag", "------------> msg.what = " + msg.what);
			switch (msg.what) {
			case 1:
				registLayout.editAccount.setText(user.getUsername());
				registLayout.editPwd.setText(user.getPassword());
				break;
			case 2:
				hide();
				break;
			case 3:
				toast((String) msg.obj);
				break;

			}
		}
	};

	/**
	 * Last user parsed from a login or quick-register response, written from background threads
	 * and shared by all instances.
	 */
	static User user;

	public LoginDialog(Context context, OnLoginListener backListener,
			int callbackId) {
		super(context);
		// Window features must be requested before any content is added, so this has to come
		// before `InitUI`, which calls `addContentView`.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		mContext = context;
		mAsyncTaskExecInterface = new AsyncTaskExecManager().build();
		lbi = new LoginCallbackInfo();
		// Starts as an empty `User` so that pressing back before any login still passes a non-null
		// user to `loginResult`.
		callbackUser = new User();
		loginListener = backListener;
		InitUI(context);
		mWhatCallback = callbackId;
		setCanceledOnTouchOutside(false);

		// Session values are applied first and the saved user second, so when both exist the saved
		// user's account and the stored password shown in the fields win.
		if (XXwanAppService.mSession != null) {
			mUserAccount = XXwanAppService.mSession.userAccount;
			mPassword = XXwanAppService.mSession.password;
			editAccount.setText(mUserAccount);
			editPwd.setText(mPassword);
		}
		if (UserDeclare.getUser(context) != null) {
			User user = UserDeclare.getUser(context);
			mUserAccount = user.getUsername();
			// Reads the same preference that `onPostLogin` writes with `setString(mContext,
			// "mpwd", "pwd", ...)`.
			mPassword = SharedPreferencesUtils.getString(mContext,
					"mpwd", "pwd");
			LogUtil.log("mPassword---->>>> loaded");
			editAccount.setText(mUserAccount);
			editPwd.setText(mPassword);

		}
	}

	private void InitUI(Context context) {
		// Converts 30dp and 10dp to pixels for the vertical and horizontal padding; `paddleft` is
		// reused later as the register button's top margin.
		int paddtop = DimensionUtil.dip2px(getContext(), 30);
		int paddleft = DimensionUtil.dip2px(getContext(), 10);
		LinearLayout content = new LinearLayout(getContext());
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(paddleft, paddtop, paddleft, paddtop);
		content.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(
				0xffffffff, 0xffffffff, 0x07, 0));

		TextView title = new TextView(mContext);
		title.setText("手游SDK");
		title.setBackgroundColor(Color.TRANSPARENT);
		title.setTextSize(22f);
		title.setTextColor(0xff333333);
		LinearLayout.LayoutParams ls = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ls.gravity = Gravity.CENTER;
		content.addView(title, ls);

		View line = new View(getContext());
		line.setBackgroundColor(0xff333333);
		// Divider 320dp wide and one pixel tall.
		content.addView(line, new LinearLayout.LayoutParams(DimensionUtil
				.dip2px(getContext(), 320), 1));

		LinearLayout userIdview = new LinearLayout(getContext());
		int userIdviewpadding = DimensionUtil.dip2px(getContext(), 10);
		userIdview.setPadding(userIdviewpadding, userIdviewpadding,
				userIdviewpadding, userIdviewpadding);
		userIdview.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams userId_ed_lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView userId_tx = new TextView(getContext());
		userId_tx.setText("帐号:");
		userId_tx.setTextColor(0xff333333);
		userId_tx.setTextSize(18f);
		userIdview.addView(userId_tx, userId_ed_lp);

		// Fixed 300px width with weight 1, so the field grows into whatever width is left beside
		// the label.
		LinearLayout.LayoutParams userId_ed_lp1 = new LinearLayout.LayoutParams(
				300, LinearLayout.LayoutParams.WRAP_CONTENT);
		userId_ed_lp1.weight = 1;
		userId_ed_lp1.leftMargin = DimensionUtil.dip2px(getContext(), 10);
		editAccount = new EditText(mContext);
		editAccount.setTextColor(Color.parseColor("#000000"));
		editAccount.setSingleLine();
		editAccount.setEnabled(true);
		userIdview.addView(editAccount, userId_ed_lp1);

		content.addView(userIdview, ls);

		LinearLayout passwordview = new LinearLayout(getContext());
		passwordview.setPadding(userIdviewpadding, userIdviewpadding,
				userIdviewpadding, userIdviewpadding);
		passwordview.setGravity(Gravity.CENTER);
		passwordview.setOrientation(LinearLayout.HORIZONTAL);

		TextView password_tx = new TextView(getContext());
		password_tx.setText("密码:");
		password_tx.setTextColor(0xff333333);
		password_tx.setTextSize(18f);

		LinearLayout.LayoutParams userId_ed_lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		passwordview.addView(password_tx, userId_ed_lp2);

		LinearLayout.LayoutParams userId_ed_lp3 = new LinearLayout.LayoutParams(
				300, LinearLayout.LayoutParams.WRAP_CONTENT);
		userId_ed_lp3.weight = 1;
		userId_ed_lp3.leftMargin = DimensionUtil.dip2px(getContext(), 10);
		editPwd = new EditText(mContext);
		editPwd.setSingleLine();
		editPwd.setEnabled(true);
		passwordview.addView(editPwd, userId_ed_lp3);

		content.addView(passwordview, ls);

		LinearLayout.LayoutParams ls1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		Button login = new Button(getContext());
		login.setText("登录");
		login.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(
				0xff7ed0ff, 0xff9fd6ff, 0x07, 0));
		content.addView(login, ls1);
		// Input is read and checked on the UI thread, then the request runs on a new thread
		// because Android forbids network calls on the main thread.
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mUserAccount = editAccount.getText().toString();
				mPassword = editPwd.getText().toString();

				if (!checkAccountAndPwd(mUserAccount, mPassword)) {
					return;
				}
				Print.out("------登录请求----");
				new Thread(new Runnable() {
					@Override
					public void run() {

						UserManager manager = new UserManager(mContext); // 服务器验证

						JSONObject userJson = manager.login(mUserAccount,
								mPassword);

						Print.out("userJson---->>" + userJson);
						// Sets both the shared static `user` and `UserManager.currentUser` to the
						// parsed result.
						user = UserManager.currentUser = manager
								.parseJSON(userJson);
						callbackUser = user;
						// A null `user` means the response could not be parsed. The toast goes
						// through `mHandler` because a `Toast` can't be shown from this worker
						// thread.
						if (user == null || user.getCode() != 5) { // 登录失败（5 为成功）：提示，不保存，回调失败
							mHandler.obtainMessage(3, user == null ? "网络连接失败，请检查网络设置" : user.getMessage()).sendToTarget();
							onPostLogin(false);
							return;
						}
						Print.out("User---->>" + user.toString());

						// 保存
						manager.saveDataToXML(userJson, user.getUsername()); // 保存当前用户与登录回应信息到本地XML

						OtherManager.rememberCurrentUserName(mContext,
								user.getUsername()); // 保存当前用户为最后编辑帐号（仅用于手动登录界面）
						OtherManager.setAuto(mContext, true); // 保存自动登录标志位

						// 把用户ID设置成全局
						UserDeclare.setUser(user);
						// 保存用户信息
						UserDeclare.saveUserToSP(mContext, userJson);

						LogUtil.log("------- ID_REGIST ------end ");
						onPostLogin(true);
					}
				}).start();
			}
		});

		Button registerButton = new Button(getContext());
		ls1.topMargin = paddleft;
		registerButton.setText("一键注册");
		registerButton.setBackgroundDrawable(BitmapCache
				.getStateListDrawableColor(0xfffff272, 0xfffff996, 0x07, 0));
		content.addView(registerButton, ls1);
		// Switches the dialog to the registration form at once while a background request asks the
		// server for a generated account; this dialog receives the form's button clicks in
		// `onClick`.
		registerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				registLayout = new RegistLayout(mContext);
				registLayout.setMbtnListener(LoginDialog.this);

				// 调用接口一键生成账号
				new Thread(new Runnable() {
					@Override
					public void run() {

						um = new UserManager(mContext);
						rgeJson = um.quickLogin();
						Print.out("rgeJson---->>>>" + rgeJson);
						user = UserManager.currentUser = um.parseJSON(rgeJson);
						callbackUser = user;
						if (user != null) {
							Print.out("User---->>" + user.toString());
							// Fields are filled on the handler's thread; if parsing fails, the
							// form stays empty.
							mHandler.sendEmptyMessage(1);
						}

					}
				}).start();

				setContentView(registLayout);
			}
		});
		TextView tv_sdkversion = new TextView(getContext());
		tv_sdkversion.setText("版本号：" + Constants.SDKVERSION);
		tv_sdkversion.setTextColor(0xffff0000);
		tv_sdkversion.setGravity(Gravity.CENTER);
		// The 40 here is raw pixels, not converted from dp like the other spacing.
		tv_sdkversion.setPadding(0, 40, 0, 0);
		LinearLayout.LayoutParams ls2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		content.addView(tv_sdkversion, ls2);

		// Adds the content without replacing it, so the title feature requested in the constructor
		// still applies.
		addContentView(content, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

	}

	/**
	 * Handles clicks on `RegistLayout` buttons by id. `mContext` is cast to `Activity` here, so
	 * the dialog must be built with an Activity context.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case RegistLayout.ID_USERSERVICE:

			// Type 1 makes the agreement dialog create a `WebView`, which `setLoadUrl` needs.
			UserAgreementDialog agreementDialog = new UserAgreementDialog(
					(Activity) mContext, 1);
			agreementDialog.setCanceledOnTouchOutside(true);
			agreementDialog.setTitle("用户协议");
			agreementDialog.setLoadUrl("http://sdk.example/protocol.html");
			agreementDialog.show();
			break;

		case RegistLayout.ID_REGIST:
			// Registration is blocked until the stored agreement flag is true.
			boolean isCheck = SharedPreferencesUtils.getBoolean(mContext,
					"service", "isReadService");
			if (!isCheck) {

				toast("请勾选服务协议");
				return;
			}

			if (!NetworkImpl.isNetworkConnected(mContext)) {

				Utils.toastInfo(mContext, "网络连接失败，请检查网络设置");

				return;
			}

			mUserAccount = registLayout.getUserAccount();
			mPassword = registLayout.getPassword();

			// `checkAccountAndPwd` runs first; because of `||`, the account-name rules are only
			// checked, and their toast only shown, when the first check passes.
			if (!checkAccountAndPwd(mUserAccount, mPassword)
					|| !checkRegisteAndAccount(mUserAccount)) {

				return;
			}

			new Thread(new Runnable() {
				@Override
				public void run() {

					um = new UserManager(mContext);
					// Re-parses `rgeJson` from the quick-register request, so this step needs that
					// request to have finished.
					user = UserManager.currentUser = um.parseJSON(rgeJson);
					um.saveDataToXML(rgeJson, user.getUsername()); // 保存当前用户与登录回应信息到本地XML

					OtherManager.rememberCurrentUserName(mContext,
							user.getUsername()); // 保存当前用户为最后编辑帐号（仅用于手动登录界面）
					OtherManager.setAuto(mContext, true); // 保存自动登录标志位

					// 把用户ID设置成全局
					UserDeclare.setUser(user);
					// 保存用户信息
					UserDeclare.saveUserToSP(mContext, rgeJson);
					LogUtil.log("------- ID_REGIST ------end ");
					onPostLogin(true);
				}
			}).start();

			break;
		}
	}

	/**
	 * Must be called on a thread with a looper; background code uses handler case 3 instead.
	 */
	private void toast(String mes) {
		Toast.makeText(mContext, mes, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 检查帐号密码是否有效
	 */
	public boolean checkAccountAndPwd(String useraccount, String pwd) {
		// Checks stop at the first failure, in this order: empty account, empty password,
		// `Utils.validPassWord`, then network; each failure shows its own toast. Example: account
		// "abc" and password "" gives the "请输入密码" toast and returns false.
		boolean IsEffective = true;
		if (useraccount == null || useraccount.length() == 0) {
			IsEffective = false;
			toast("请输入帐号");
		} else if (pwd == null || pwd.length() == 0) {
			IsEffective = false;
			toast("请输入密码");
		} else {
			Pair<Boolean, String> resultPW = Utils.validPassWord(pwd);
			if (!resultPW.first) {
				IsEffective = false;
				this.toast(resultPW.second);
			} else if (!NetworkImpl.isNetworkConnected(mContext)) {
				IsEffective = false;
				this.toast("网络连接失败，请检查网络设置");
			}
		}
		return IsEffective;
	}

	/**
	 * 注册账号是否有效
	 */
	public boolean checkRegisteAndAccount(String useraccount) {
		// Account "123456": if `validUserName` accepts it, the trimmed text matches the all-digits
		// regex, so it shows "帐号不能为纯数字" and returns false.
		Pair<Boolean, String> resultUser = Utils.validUserName(useraccount);
		boolean IsEffective = true;
		if (resultUser.first) {
			// 判断是否是纯数字，如果是 禁止使用
			String regex = "^[0-9]+$";
			if (useraccount.trim().matches(regex)) {
				IsEffective = false;
				this.toast("帐号不能为纯数字");
			}
		} else {
			IsEffective = false;
			this.toast(resultUser.second);
		}

		return IsEffective;

	}

	/**
	 * Starts the task before showing the loading dialog. Cancelling that dialog, for example
	 * through `hideDialog`, cancels the task with interruption unless it is already cancelled.
	 */
	private <T> void startTask(final AsyncTask<T, ?, ?> task, String type,
			T... params) {
		autoDialog = new AutoLoginDialog(mContext);
		mAsyncTaskExecInterface.execute(task, params);
		autoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (!task.isCancelled()) {
					task.cancel(true);
				}
			}
		});
		showDialog();
	}

	// 登录结束后保存会话并调用loginResult回调
	public void onPostLogin(boolean isSuccess) {

		if (isSuccess && loginListener != null) {
			lbi.userName = user.getUsername();
			lbi.timestamp = user.getLogintime();
			lbi.statusCode = 0;
			lbi.sign = user.getSign();
			lbi.tokenId = user.getAccesstoken();
			lbi.productId = 22;
			lbi.sessionId = user.getAccesstoken();
			lbi.gmUid = user.getUserid();

			// 保存XXwanAppService.mSession

			XXwanAppService.mSession = new Session();
			XXwanAppService.mSession.userAccount = user.getUsername();
			XXwanAppService.mSession.loginTime = user.getLogintime();
			XXwanAppService.mSession.sign = user.getSign();
			XXwanAppService.mSession.tokenId = user.getAccesstoken();
			XXwanAppService.mSession.productId = 22;
			XXwanAppService.mSession.gmUid = user.getUserid();
			XXwanAppService.mSession.password = user.getPassword();

			// 保存密码
			SharedPreferencesUtils.setString(mContext, "mpwd",
					"pwd", user.getPassword());

			Logger.d(CLASS_NAME, "callbackUser---->" + callbackUser.toString());
		} else {
			lbi.statusCode = -1;
		}

		if (callbackUser != null) {
			loginListener.loginResult(lbi.statusCode, callbackUser);
		}
		if (isSuccess) {
			((Activity) mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 登录成功，关闭界面
					dismiss();
				}
			});
			mHandler.sendEmptyMessage(2);
		}

	}

	private User callbackUser;

	private void sendCallbackInfo() {
		if (lbi == null || loginListener == null) {
			return;
		}

		// Builds a message carrying `callbackUser` under `mWhatCallback`.
		Message message = Message.obtain();
		message.obj = callbackUser;
		message.what = mWhatCallback;

		Logger.d(CLASS_NAME, "lbi---->" + callbackUser.toString());
	}

	// 关闭登录时loading dialog
	public void hideDialog() {
		// `cancel` runs the cancel listener set in `startTask`, which also cancels the running
		// task.
		if (autoDialog != null) {
			if (autoDialog.isShowing()) {
				autoDialog.cancel();
			}
		}
	}

	// 显示登录时loading dialog
	private void showDialog() {
		if (autoDialog != null) {
			autoDialog.show();
		}
	}

	// 点击back
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reports status -26 with `callbackUser`, closes the dialog and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 取消返回登录界面
			loginListener.loginResult(-26, callbackUser);
			dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


}
