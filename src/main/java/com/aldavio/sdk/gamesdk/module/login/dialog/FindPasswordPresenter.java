/*
 * Drives the reset-password screen. sendCode checks the phone number and requests an SMS code.
 * findPassword checks phone, new password and code before calling the reset API with a
 * FindPasswordCallback. When the SMS request succeeds, FindPasswordSmsCallback calls
 * startCountdown, which replaces any running timer with a CodeCountdownTimer. That timer disables
 * the send button, shows the seconds left, and re-enables the button at the end.
 */
package com.aldavio.sdk.gamesdk.module.login.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldavio.sdk.gamesdk.module.login.LoginDialog;
import com.aldavio.sdk.http.api.SdkApiClient;
import com.aldavio.sdk.msdk.utils.LayoutUtil;
import com.aldavio.sdk.msdk.utils.ToastUtils;
import com.aldavio.sdk.msdk.utils.app.AppUtils;

public class FindPasswordPresenter {
    Context context;
    LoginDialog dialog;
    private SdkApiClient api;
    private boolean passwordVisible = true;
    /**
     * Holds at most one countdown, because startCountdown cancels the previous timer before
     * replacing it.
     */
    private CountDownTimer countDownTimer;

    public FindPasswordPresenter(Context context, LoginDialog loginDialog,SdkApiClient apiClient) {
        this.context = context;
        this.dialog = loginDialog;
        this.api = apiClient;
    }

    public void findPassword(EditText phoneView, EditText pwdView, EditText codeView) {
        String phone = phoneView.getText().toString();
        String pwd = pwdView.getText().toString();
        String code = codeView.getText().toString();
        // Checks run in this order: phone present, phone format, password, code. Only the first
        // failure is toasted.
        if(phone.equals("")||""==phone){
            ToastUtils.showToast(context,"请输入您的手机号码");
        }else {
            if (!AppUtils.isMobileNO(phone)) {
                ToastUtils.showToast(context,"请输入正确的手机号码");
            }else {
                if (pwd.equals("")||""==pwd){
                    ToastUtils.showToast(context,"请输入密码");
                }else {
                    if (code.equals("")||""==code){
                        ToastUtils.showToast(context,"请输入短信验证码");
                    }else {
                        // The API takes phone, code, then password. The password is also kept for
                        // the callback's user bean.
                        api.findPassword(phone, code, pwd, new FindPasswordCallback(this,pwd));
                    }
                }

            }
        }
    }

    /**
     * 发送验证码
     */
    public void sendCode(EditText phoneView, TextView btn) {
        String phone = phoneView.getText().toString();
        if(phone.equals("")||""==phone){
            ToastUtils.showToast(context,"请输入您的手机号码");
        }else {
            if (!AppUtils.isMobileNO(phone)) {
                ToastUtils.showToast(context,"请输入正确的手机号码");
            } else {
                // Sends purpose "3" with the SMS request, while VerifyCodeHelper sends "2" for
                // binding.
                api.requestMobileVcode(phone, "3", new FindPasswordSmsCallback(this, btn));
            }
        }
    }

    /**
     * 密码可视不可视
     *
     * @param imagView
     * @param editText
     */
    public void togglePasswordVisibility(ImageView imagView, EditText editText) {
        if (passwordVisible) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imagView.setImageResource(LayoutUtil.getIdByName("sim_open_eye_icon","drawable",context));
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imagView.setImageResource(LayoutUtil.getIdByName("sim_close_eye_icon","drawable",context));
        }
        passwordVisible = !passwordVisible;
    }

    /**
     * Runs a countdown on one button. The button is disabled from construction until onFinish
     * restores its label and enables it again.
     */
    class CodeCountdownTimer extends CountDownTimer {

        TextView button;

        public CodeCountdownTimer(long millisInFuture, long countDownInterval, TextView button) {
            super(millisInFuture, countDownInterval);
            this.button = button;
            button.setEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // Shows whole seconds left, truncated. Example: 59,400 ms remaining displays as
                // 59s.
                button.setText(millisUntilFinished / 1000 + "s");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            button.setText("获取验证码");
            button.setEnabled(true);
        }
    }

    /**
     * Seconds are converted to milliseconds with one tick per second. Example: 60 gives a 60,000
     * ms timer ticking every 1,000 ms.
     */
    void startCountdown(long seconds, TextView button) {
        try {
            if (countDownTimer != null) {
                // Cancelling first stops an older timer from later relabeling or re-enabling the
                // button.
                countDownTimer.cancel();
                countDownTimer = null;
            }
            countDownTimer = new CodeCountdownTimer(seconds * 1000, 1000, button);
            countDownTimer.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
