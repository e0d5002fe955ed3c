/*
 * Shows a full-screen, transparent payment dialog built around a ChargeWebView, and holds the
 * role, server, amount and callback data passed to the constructor in mChargeData. When the user
 * confirms, a worker thread checks that data with CheckUtils, submits it through BillingManager,
 * parses the reply and reports the outcome to the OnpayListener, while the dialog closes at once
 * on the UI thread. The constructor takes its result Handler from the static callBackHandler slot
 * and then clears it, so each handler value reaches at most one dialog. payfinsh is the other way
 * to end a payment: it reports a PaymentCallbackInfo through that handler instead of the listener.
 */
package com.obmebex.sdkall.sdk.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.obmebex.sdkall.frame.GetDataImpl;
import com.obmebex.sdkall.sdk.PaymentCallbackInfo;
import com.obmebex.sdkall.sdk.common.executor.AsyncTaskExecInterface;
import com.obmebex.sdkall.sdk.common.executor.AsyncTaskExecManager;
import com.obmebex.sdkall.sdk.dialog.AutoLoginDialog;
import com.obmebex.sdkall.sdk.entity.BillingResult;
import com.obmebex.sdkall.sdk.entity.ChargeData;
import com.obmebex.sdkall.sdk.entity.ChargeResult;
import com.obmebex.sdkall.sdk.entity.OnPayChargeResultListener;
import com.obmebex.sdkall.sdk.entity.PayChannelList;
import com.obmebex.sdkall.sdk.entity.PayResult;
import com.obmebex.sdkall.sdk.http.BillingManager;
import com.obmebex.sdkall.sdk.interfaces.OnpayListener;
import com.obmebex.sdkall.sdk.ui.ChargePaymentListLayout;
import com.obmebex.sdkall.sdk.ui.ChargeWebView;
import com.obmebex.sdkall.sdk.util.CheckUtils;
import com.obmebex.sdkall.sdk.util.LogUtil;

/**
 * 支付对话框
 */
public class ChargeDialog extends Dialog implements View.OnClickListener {

	private static final String CLASS_NAME = ChargeDialog.class.getSimpleName();
	/**
	 * 当前所在的activity
	 */
	private final Context mCtx;
	/**
	 * 用于回调activity的函数的handler
	 */
	private final Handler mCallBackHandler;

	/**
	 * 临时储存mCallBackHandler对象，用于给mCallBackHanlder赋值
	 */
	private static Handler callBackHandler = null;
	/**
	 * 回调函数标识符
	 */
	private int mCallBackWhat = 0;

	private final ChargeWebView webViewPage;

	private final BillingManager billingManager = new BillingManager();

	/**
	 * 支付接口
	 */
	private final OnpayListener payListener;

	private final AsyncTaskExecInterface mAsyncTaskExecInterface;
	private AutoLoginDialog autoDialog;

	public PayChannelList[] payChannelLists;

	private PaymentCallbackInfo mPaymentCallbackInfo = null;

	// //////////////////////////////////////////////////////////////
	// ////////////////////// 输入数据////////////////////////////
	// //////////////////////////////////////////////////////////////
	public ChargeData mChargeData;

	public int mPayType;

	private String tip;

	private ChargePaymentListLayout paylistLayout;

	PayResult payResult;

	/**
	 * 充值对话框，保存角色、区服、金额、回调信息等充值数据
	 */
	public ChargeDialog(Context ctx, String serverId, String roleId,
			String roleName, String callBackInfo, int money, int payType,
			OnpayListener payListener, int callBackWhat, String callBackURL) {
		// The platform Theme makes the dialog fill the window. setOwnerActivity casts ctx, so ctx
		// must be an Activity or construction throws ClassCastException.
		super(ctx, android.R.style.Theme);
		this.setOwnerActivity((Activity) ctx);

		// Android only accepts requestFeature before content is set, so this must stay ahead of
		// setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.mCtx = ctx;
		webViewPage = new ChargeWebView(mCtx);
		webViewPage.setmButtoClickListener(this);

		this.setContentView(webViewPage, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		// The static slot is read once and reset to null, so a later dialog cannot pick up the
		// same handler.
		this.mCallBackHandler = ChargeDialog.callBackHandler;
		ChargeDialog.callBackHandler = null;
		this.mCallBackWhat = callBackWhat;

		this.mPayType = payType;
		this.payListener = payListener;

		mPaymentCallbackInfo = new PaymentCallbackInfo();
		// //////////////////////////////////////////////////////////////
		// ////////////////////// 输入数据////////////////////////////
		// //////////////////////////////////////////////////////////////
		this.mChargeData = new ChargeData();
		this.mChargeData.roleId = roleId;
		this.mChargeData.roleName = roleName;
		this.mChargeData.serverId = serverId;
		this.mChargeData.money = money;
		this.mChargeData.callBackInfo = callBackInfo;
		this.mChargeData.syncGameUrl = callBackURL;

		// Executor used by startTask to run AsyncTasks for this dialog.
		mAsyncTaskExecInterface = new AsyncTaskExecManager().build();
	}

	private <T> void startTask(AsyncTask<T, ?, ?> task, T... params) {
		mAsyncTaskExecInterface.execute(task, params);
	}

	/**
	 * Cancels the loading dialog only when it exists and is visible, so calling it with nothing
	 * shown does nothing.
	 */
	public void hideDialog(){
		if(autoDialog!=null && autoDialog.isShowing()){
			autoDialog.cancel();
		}
	}

	/**
	 * Creates the loading dialog on first use and reuses the same instance afterwards.
	 */
	private void showDialog() {
		if(autoDialog==null)
			autoDialog = new AutoLoginDialog(mCtx);
		autoDialog.show();
	}

	/**
	 * Back is swallowed, so the dialog closes only through its confirm, cancel or exit buttons, or
	 * through payfinsh.
	 */
	@Override
	public void onBackPressed() {
		return;
	}

	/**
	 * Called with the order lookup result. It hides the loading dialog and progress bar first in
	 * every case. A null result ends the payment through payfinsh with statusCode 0. Otherwise it
	 * builds payResult from the returned orderId and the charge's paymentId, then binds confirm,
	 * cancel and exit to this dialog's onClick.
	 */
	OnPayChargeResultListener onPaychargeResultListener = new OnPayChargeResultListener() {
		@Override
		public void onGetChargeResult(ChargeResult chargeResult) {
			hideDialog();
			webViewPage.mBar.setVisibility(View.GONE);
			Log.e("hyz--chargeDialog", "获取订单信息返回的结果:" + chargeResult);
			if (chargeResult == null) {
				payfinsh(false, "获取订单信息失败");
			} else {
				payResult = new PayResult();
				payResult.orderId = chargeResult.orderId;
				payResult.paymentId = mChargeData.paymentId;

				payResult.orderStatus = 1;
				payResult.orderDescr = "这是我的测试支付by张三";
				payResult.isSandBox = 1;

				webViewPage.confirmBtn.setOnClickListener(ChargeDialog.this);
				webViewPage.cancelBtn.setOnClickListener(ChargeDialog.this);
				webViewPage.mExit.setOnClickListener(ChargeDialog.this);

			}

		}
	};

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case ChargeWebView.ID_CONFIRM:// 确认支付

			// Validation and billing run off the UI thread. Toasts and GetDataImpl.payFinish are
			// posted back with runOnUiThread, but payListener is called directly from this worker
			// thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					final String checkMsg = CheckUtils.check(
							mChargeData.money,
							mChargeData.callBackInfo,
							mChargeData.serverId,
							mChargeData.roleName,
							mChargeData.roleId);
					// A non-null message means the charge data failed validation. The message is
					// shown, the listener gets the failure code, and nothing is sent to billing.
					if (checkMsg != null) {
						((Activity) mCtx).runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(mCtx, checkMsg,
										Toast.LENGTH_LONG).show();
							}
						});
						// 充值数据不合法：不下单，回调失败
						payListener.payResult(-36, "支付失败或关闭支付界面");
						return;
					}
					String payResult = billingManager.payModle(mCtx,
							1,
							mChargeData.money,
							mChargeData.callBackInfo,
							mChargeData.serverId,
							mChargeData.roleName,
							mChargeData.roleId);
					LogUtil.log("payResult--->>>" + payResult);
					BillingResult result = billingManager
							.parseResult(payResult);
					LogUtil.log("result.toString()-->>" + result.toString());
					// Success is judged only by whether the parsed BillingResult has non-null
					// content. On success the game sync URL is passed to GetDataImpl.payFinish
					// before the listener hears code 0.
					if (result.getContent() != null) {
						((Activity) mCtx).runOnUiThread(new Runnable() {
							public void run() {
								GetDataImpl.payFinish(mChargeData.syncGameUrl);//同步网络
							}
						});
						payListener.payResult(0,
								"支付流程完成");
						
					} else {
						payListener.payResult(-36,
								"支付失败或关闭支付界面");
					}

				}
			}).start();

			// Runs right after the thread starts, so the dialog is already gone when the listener
			// is called.
			this.cancel();
			break;

		case ChargeWebView.ID_CANCEL:// 取消支付
			payListener.payResult(-36, "支付失败或关闭支付界面");
			this.cancel();
			break;
		// Exit asks for confirmation through cancelPay instead of closing at once.
		case 123:// 退出
			cancelPay();
			break;
		default:
			break;
		}
	}

	/**
	 * Sends msgString with mCallBackWhat as the message code, and does nothing when no handler was
	 * captured.
	 */
	private void sendCallbackInfo(String msgString) {
		if (mCallBackHandler != null) {
			Message msg = Message.obtain();
			msg.obj = msgString;
			msg.what = mCallBackWhat;

			mCallBackHandler.sendMessage(msg);
		}
	}

	/**
	 * The positive button closes the whole charge dialog; the negative button only closes the
	 * alert and leaves the payment open.
	 */
	private void cancelPay() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
		builder.setTitle("温馨提示");
		builder.setMessage("亲，你想干什么？？");
		builder.setPositiveButton("取消充值", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ChargeDialog.this.cancel();
			}
		}).setNegativeButton("再想想", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).create().show();
	}

	/**
	 * 结束支付，通过handler回调支付结果并关闭对话框
	 * 
	 * @param ispayfinsh
	 * @param msgStr
	 */

	public void payfinsh(boolean ispayfinsh, String msgStr) {
		// Reuses the single mPaymentCallbackInfo. The amount is copied as text, so money 600
		// becomes "600", and statusCode is 1 for a finished payment and 0 otherwise.
		hideDialog();
		mPaymentCallbackInfo.desc = msgStr;
		mPaymentCallbackInfo.money = String.valueOf(mChargeData.money);
		if (ispayfinsh) {
			mPaymentCallbackInfo.statusCode = 1;
		} else {
			mPaymentCallbackInfo.statusCode = 0;
		}
		if (mCallBackHandler != null) {
			// obtainMessage ties the message to mCallBackHandler, so sendToTarget delivers it
			// there with what set to mCallBackWhat.
			Message msg = mCallBackHandler.obtainMessage(mCallBackWhat);
			msg.obj = mPaymentCallbackInfo;
			msg.sendToTarget();
		}
		this.cancel();
	}
}
