/*
 * Drives the phone registration form inside a LoginDialog. Before calling
 * SdkApiClient.registerByMobile it checks the phone, password and SMS code fields, and before
 * requestMobileVcode it checks the phone. Replies come back through SmsLoginCallback and
 * SendCodeCallback, which read the package-private context and dialog fields. SendCodeCallback
 * calls startCountdown to lock the code button for a set time. The controller also switches
 * password masking with its own flag and passes view changes on to the dialog.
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

public class PhoneCodeController {
    /**
     * Holds at most one running timer, because startCountdown cancels the old one before it makes
     * a new one.
     */
    private CountDownTimer countDownTimer;
    private SdkApiClient httpClient;
    LoginDialog dialog;
    /**
     * True means the next togglePasswordVisibility call reveals the password; false means it masks
     * it.
     */
    private boolean passwordVisible = true;
    Context context;

    /**
     * Shows whole seconds left on the code button and turns the button back on when the time runs
     * out.
     */
    class CodeCountdownTimer extends CountDownTimer {
        TextView button;

        public CodeCountdownTimer(long millisInFuture, long countDownInterval, TextView button) {
            super(millisInFuture, countDownInterval);
            this.button = button;
            // The button is disabled as soon as the timer is built, before start, so a disabled
            // button can't take a second tap during the countdown.
            button.setEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // Integer division cuts off the fraction: with 59,500 ms left the button shows
                // "59s".
                this.button.setText((millisUntilFinished / 1000) + "s");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            this.button.setText("获取验证码");
            this.button.setEnabled(true);
        }
    }

    public PhoneCodeController(Context context, LoginDialog dialog, SdkApiClient apiClient) {
        this.context = context;
        this.dialog = dialog;
        this.httpClient = apiClient;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows a toast: empty phone,
     * bad phone format, empty password, empty code, then the agreement flag. The request is sent
     * only when all five pass.
     */
    public void register(EditText phoneInput, EditText passwordInput, EditText codeInput, boolean agree) {
        String phone = phoneInput.getText().toString();
        String password = passwordInput.getText().toString();
        String code = codeInput.getText().toString();
        if (phone.equals("") || "" == phone) {
            ToastUtils.showToast(this.context, "请输入您的手机号码");
        } else if (!AppUtils.isMobileNO(phone)) {
            ToastUtils.showToast(this.context, "请输入正确的手机号码");
        } else if (password.equals("") || "" == password) {
            ToastUtils.showToast(this.context, "请输入密码");
        } else if (code.equals("") || "" == code) {
            ToastUtils.showToast(this.context, "请输入短信验证码");
        } else if (!agree) {
            ToastUtils.showToast(this.context, "请阅读用户协议后勾选同意");
        } else {
            // The typed password goes to the callback, which stores it in the UserInfoBean given
            // to the login handler.
            this.httpClient.registerByMobile(phone, code, password, new SmsLoginCallback(this, password));
        }
    }

    public void sendVerificationCode(EditText phoneInput, TextView codeButton) {
        String phone = phoneInput.getText().toString();
        if (phone.equals("") || "" == phone) {
            ToastUtils.showToast(this.context, "请输入您的手机号码");
        } else if (!AppUtils.isMobileNO(phone)) {
            ToastUtils.showToast(this.context, "请输入正确的手机号码");
        } else {
            // The callback gets the code button so that a successful send can start the countdown
            // on it.
            this.httpClient.requestMobileVcode(phone, "1", new SendCodeCallback(this, codeButton));
        }
    }

    public void showAccountRegView() {
        this.dialog.showAccountRegView();
    }

    public void showLoginView() {
        this.dialog.showLoginView();
    }

    /**
     * Picks plain or masked text from the flag and then flips the flag, so calls made one after
     * another alternate.
     */
    public void togglePasswordVisibility(ImageView eyeButton, EditText passwordField) {
        if (this.passwordVisible) {
            passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eyeButton.setImageResource(LayoutUtil.getIdByName("sim_open_eye_icon", "drawable", this.context));
        } else {
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            eyeButton.setImageResource(LayoutUtil.getIdByName("sim_close_eye_icon", "drawable", this.context));
        }
        this.passwordVisible = !this.passwordVisible;
        // Moves the cursor to the end of the text after the transformation change.
        passwordField.setSelection(passwordField.getText().toString().length());
    }

    /**
     * seconds is turned into milliseconds with a one-second tick: 60 gives a 60,000 ms timer. Any
     * exception while building or starting the timer is printed and swallowed.
     */
    void startCountdown(long seconds, TextView button) {
        try {
            if (this.countDownTimer != null) {
                // Cancelling first stops an older timer from writing its count or its finish text
                // onto the button once a new one starts.
                this.countDownTimer.cancel();
                this.countDownTimer = null;
            }
            this.countDownTimer = new CodeCountdownTimer(seconds * 1000, 1000, button);
            this.countDownTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
