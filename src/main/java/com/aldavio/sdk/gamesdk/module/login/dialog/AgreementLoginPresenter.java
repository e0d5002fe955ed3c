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

public class AgreementLoginPresenter {
    Context context;
    LoginDialog dialog;
    private SdkApiClient api;
    boolean passwordVisible = true;

    public AgreementLoginPresenter(Context context, LoginDialog loginDialog,SdkApiClient apiClient) {
        this.context = context;
        this.dialog = loginDialog;
        this.api = apiClient;
    }

    public void login(EditText etAccount, EditText editText, boolean check) {

        String account = etAccount.getText().toString();
        String pwd = editText.getText().toString();
        if (account.equals("") || "" == account) {
            ToastUtils.showToast(context,"请输入您的账号");

        } else {
            if (pwd.equals("") || "" == pwd) {
                ToastUtils.showToast(context,"请输入您的密码");
            } else {
                if (!check) {
                    ToastUtils.showToast(context,"请阅读用户协议后勾选同意");
                } else {
                    api.registerAccount(account, pwd, new AgreementLoginCallback(this, pwd, account));
                }
            }
        }
    }

    public void dismissDialog() {
        dialog.showLoginView();
    }

    public void showDialog() {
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


    public static int dpToPx(Context context2, float f) {
        return (int) ((context2.getResources().getDisplayMetrics().density * f) + 0.5f);
    }

    static void saveAccountImage(Context context2, String str, String str2) {
        View inflate = View.inflate(context2, LayoutUtil.getIdByName("sim_save_pwd_img", "layout", context2), null);
        TextView textView = (TextView) inflate.findViewById(LayoutUtil.getIdByName("accountTv", "id", context2));
        TextView textView2 = (TextView) inflate.findViewById(LayoutUtil.getIdByName("pwdTv", "id", context2));
        ImageView ivLogo = (ImageView) inflate.findViewById(LayoutUtil.getIdByName("sim_logo", "id", context2));
        if (GameConfig.hideLogo == "1" || "1".equals(GameConfig.hideLogo)) {
            ivLogo.setVisibility(View.GONE);
        }
        textView.setText("游戏账号:" + str);
        textView2.setText("游戏密码:" + str2);
        inflate.setDrawingCacheEnabled(true);
        inflate.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        inflate.layout(0, 0, dpToPx(context2, 390.0f), dpToPx(context2, 320.0f));
        inflate.buildDrawingCache();
        ApkUtils.saveScreenshot(context2, inflate.getDrawingCache());
    }

    public void loadAgreement(final EditText etAccount, final EditText editText, final ImageView imageView) {

        api.createAccount(new AccountFillCallback(this, etAccount, editText, imageView));
    }
}
