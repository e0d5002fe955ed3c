/*
 * Interprets the server's pre-payment check for the single payment held in payInfo. A 200 response
 * is parsed as JSON. If enter_pay is "true", payment goes ahead through the controller's delegate.
 * Otherwise the server's notice is shown as a toast, and a non-cancelable real-name dialog also
 * opens when identify is 2 or 3. Network failures and non-200 codes are passed on to the listener.
 */
package com.aldavio.sdk.gamesdk.flow;

import android.content.Context;

import com.aldavio.sdk.gamesdk.module.common.dialog.RealNameDialog;
import com.aldavio.sdk.http.api.HttpResponse;
import com.aldavio.sdk.http.api.client.FTHttpClient;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;
import com.aldavio.sdk.msdk.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PayCheckCallback implements FTHttpClient.HttpCallback {
    Context context;
    MPayInfo payInfo;
    SIMResultListener listener;
    SdkController owner;

    PayCheckCallback(SdkController owner, Context context, MPayInfo payInfo, SIMResultListener listener) {
        this.owner = owner;
        this.context = context;
        this.payInfo = payInfo;
        this.listener = listener;
    }

    @Override
    public void onFail(int code, String message) {
        // A transport-level failure goes straight to the caller's listener, so no payment dialog
        // opens.
        listener.onFail(code, message);
    }

    @Override
    public void onSuccess(HttpResponse httpResponse) {

        // Any code other than 200 fails the listener with the server's code and message.
        if (httpResponse.getCode() == 200) {
            try {
                // All three fields are read before any branch runs. A response missing any of them
                // jumps to the catch before either branch is reached.
                JSONObject object = new JSONObject(httpResponse.getData());
                String identify = object.getString("identify");
                String entry = object.getString("enter_pay");
                String noticeMsg = object.getString("notice_msg");
                // 是否允许执行支付代码
                if (entry.equals("true")) {
                    // The comparison is exact, so only the literal string "true" lets payment
                    // proceed. The same listener later receives the payment result.
                    owner.delegate.startPay(context, payInfo, listener);
                } else {
                    ToastUtils.showToast(context, noticeMsg);
                    // 强制实名认证
                    if (!identify.equals("0")) {
                        if (identify.equals("2") || identify.equals("3")) {
                            RealNameDialog realNameDialog = new RealNameDialog(context);
                            realNameDialog.setCancelable(false);
                            realNameDialog.show();
                            realNameDialog.showAntiAddictionContent();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            listener.onFail(httpResponse.getCode(), httpResponse.getMessage());
        }
    }

}
