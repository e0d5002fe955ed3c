/*
 * Drives the phone-binding screen of LoginDialog. sendCode checks the number and requests an SMS
 * code with purpose "2". bindPhone checks the number and the code before calling the bind API with
 * a BindPhoneCallback. When the SMS request succeeds, SmsSendCallback calls startCountdown, which
 * keeps a single SmsCountdownTimer that disables the send button, shows the seconds left, and
 * re-enables the button at the end.
 */
package com.aldavio.sdk.gamesdk.module.login.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import com.aldavio.sdk.gamesdk.module.login.LoginDialog;
import com.aldavio.sdk.http.api.SdkApiClient;
import com.aldavio.sdk.msdk.utils.ToastUtils;
import com.aldavio.sdk.msdk.utils.app.AppUtils;

public class VerifyCodeHelper {
    Context context;
    LoginDialog dialog;
    private SdkApiClient api;
    private CountDownTimer countDownTimer;

    public VerifyCodeHelper(Context context, LoginDialog loginDialog,SdkApiClient apiClient) {
        this.context = context;
        this.dialog = loginDialog;
        this.api = apiClient;
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public void sendCode(EditText phoneView, TextView btn) {
        String phone = phoneView.getText().toString();
        // A blank number and a number rejected by AppUtils.isMobileNO each stop with their own
        // toast.
        if(phone.equals("")||""==phone){
            ToastUtils.showToast(context,"请输入您的手机号码");
        }else {
            if (!AppUtils.isMobileNO(phone)) {
                ToastUtils.showToast(context,"请输入正确的手机号码");
            } else {
                api.requestMobileVcode(phone, "2", new SmsSendCallback(this, btn));
            }
        }
    }

    public void bindPhone(EditText phoneView, EditText codeView) {
        String phone = phoneView.getText().toString();
        String code = codeView.getText().toString();
        // The phone is checked before the code, so an empty code is reported only for a valid
        // number.
        if(phone.equals("")||""==phone){
            ToastUtils.showToast(context,"请输入您的手机号码");
        }else {
            if (!AppUtils.isMobileNO(phone)) {
                ToastUtils.showToast(context,"请输入正确的手机号码");
            }else {
                if (code.equals("")||""==code){
                    ToastUtils.showToast(context,"请输入短信验证码");
                }else {
                    api.bindMobile(phone, code, new BindPhoneCallback(this), true);
                }
            }
        }
    }
    /**
     * Disables the button as soon as it is built. onFinish restores the label and re-enables it.
     */
    class SmsCountdownTimer extends CountDownTimer {
        TextView button;

        public SmsCountdownTimer(long millisInFuture, long countDownInterval, TextView button) {
            super(millisInFuture, countDownInterval);
            this.button = button;
            button.setEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // Uses truncating division. Example: 30,999 ms left shows as 30s.
                button.setText((millisUntilFinished / 1000L) + "s");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            button.setText("获取验证码");
            button.setEnabled(true);
        }
    }

    void startCountdown(long expire, TextView button) {
        try {
            // Cancelling before replacing the field leaves only one timer able to change the
            // button.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            countDownTimer = new SmsCountdownTimer(expire * 1000, 1000l, button);
            countDownTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
