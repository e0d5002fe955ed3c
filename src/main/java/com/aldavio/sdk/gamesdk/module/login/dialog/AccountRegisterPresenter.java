/*
 * Drives the account registration screen of LoginDialog. register checks account, password and the
 * agreement checkbox in that order, toasts the first failure, then calls the API with an
 * AccountRegisterCallback. fillNewAccount asks the API to create an account and hands the fields
 * and eye icon to AccountFillCallback. saveAccountImage is static and called by
 * AccountRegisterCallback after success. It renders the new credentials into an off-screen view
 * and passes that view's bitmap to ApkUtils.saveScreenshot.
 */
package com.aldavio.sdk.gamesdk.module.login.dialog;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldavio.sdk.gamesdk.config.GameConfig;
import com.aldavio.sdk.gamesdk.module.login.LoginDialog;
import com.aldavio.sdk.http.api.SdkApiClient;
import com.aldavio.sdk.msdk.utils.ApkUtils;
import com.aldavio.sdk.msdk.utils.LayoutUtil;
import com.aldavio.sdk.msdk.utils.ToastUtils;

public class AccountRegisterPresenter {
    Context context;
    LoginDialog dialog;
    private SdkApiClient api;
    /**
     * True means the next toggle shows the password as plain text. The flag flips after every
     * toggle.
     */
    boolean passwordVisible = true;

    public AccountRegisterPresenter(Context context, LoginDialog loginDialog,SdkApiClient apiClient) {
        this.context = context;
        this.dialog = loginDialog;
        this.api = apiClient;
    }

    public void register(EditText etAccount, EditText editText, boolean check) {

        String account = etAccount.getText().toString();
        String pwd = editText.getText().toString();
        if (account.equals("") || "" == account) {
            ToastUtils.showToast(context,"请输入您的账号");

        } else {
            if (pwd.equals("") || "" == pwd) {
                ToastUtils.showToast(context,"请输入您的密码");
            } else {
                // Account and password are checked first, so the agreement toast appears only when
                // both fields are filled.
                if (!check) {
                    ToastUtils.showToast(context,"请阅读用户协议后勾选同意");
                } else {
                    // The callback constructor takes the password before the account, the reverse
                    // of the API call's order.
                    api.registerAccount(account, pwd, new AccountRegisterCallback(this, pwd, account));
                }
            }
        }
    }

    public void showLoginView() {
        dialog.showLoginView();
    }

    public void showPhoneRegView() {
        dialog.showPhoneRegView();
    }

    public void togglePasswordVisibility(ImageView imagView, EditText editText) {
        if (passwordVisible) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imagView.setImageResource(LayoutUtil.getIdByName("sim_open_eye_icon", "drawable", context));
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imagView.setImageResource(LayoutUtil.getIdByName("sim_close_eye_icon", "drawable", context));
        }
        passwordVisible = !passwordVisible;
    }


    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. Example: at density 1.5, 10.5 dp
     * gives 15.75 + 0.5 = 16.25, which casts to 16.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    static void saveAccountImage(Context context, String account, String password) {
        View view = View.inflate(context, LayoutUtil.getIdByName("sim_save_pwd_img", "layout", context), null);
        TextView accountText = (TextView) view.findViewById(LayoutUtil.getIdByName("accountTv", "id", context));
        TextView passwordText = (TextView) view.findViewById(LayoutUtil.getIdByName("pwdTv", "id", context));
        ImageView ivLogo = (ImageView) view.findViewById(LayoutUtil.getIdByName("sim_logo", "id", context));
        // The logo is hidden when GameConfig.hideLogo is "1". Any other value keeps it visible.
        if (GameConfig.hideLogo == "1" || "1".equals(GameConfig.hideLogo)) {
            ivLogo.setVisibility(View.GONE);
        }
        accountText.setText("游戏账号:" + account);
        passwordText.setText("游戏密码:" + password);
        // The view is never attached to a window, so it must be measured and laid out by hand
        // before its drawing cache can be built.
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The fixed 390 by 320 dp bounds, converted with dpToPx, set the bitmap size no matter
        // what the measure pass produced.
        view.layout(0, 0, dpToPx(context, 390.0f), dpToPx(context, 320.0f));
        view.buildDrawingCache();
        ApkUtils.saveScreenshot(context, view.getDrawingCache());
    }

    public void fillNewAccount(final EditText etAccount, final EditText editText, final ImageView imageView) {

        // Nothing is filled here. AccountFillCallback receives both fields and the eye icon when
        // the server replies.
        api.createAccount(new AccountFillCallback(this, etAccount, editText, imageView));
    }
}
