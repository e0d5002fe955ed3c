/*
 * Shows the saved account name for three seconds, then logs that account in automatically, with a
 * button to switch to the full LoginDialog instead. The constructor builds the view and starts
 * AutoLoginTimer at once. When the timer finishes it dismisses this dialog and calls autoLogin,
 * whose response goes to AutoLoginCallback. ChangeAccountClickListener and onBackPressed cancel
 * the timer first, so the automatic login does not fire after the user has chosen otherwise.
 */
package com.aldavio.sdk.gamesdk.module.login;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldavio.sdk.http.api.SdkApiClient;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.IError;
import com.aldavio.sdk.msdk.model.login.LoginDataConfig;
import com.aldavio.sdk.msdk.utils.ApkUtils;
import com.aldavio.sdk.msdk.utils.LayoutUtil;
import com.aldavio.sdk.msdk.utils.ZipString;
import com.aldavio.sdk.msdk.utils.app.AppUtils;

public class AutoLoginDialog extends Dialog {
    private static WindowManager windowManager;

    LoginDialog loginDialog;
    Button changeAccountButton;

    Context context;

    SIMResultListener resultListener;

    private LinearLayout autoLayout;
    private TextView accountText;
    private SdkApiClient loginClient;

    /**
     * Counts 3000 ms in 1000 ms steps and acts only in onFinish, so the login starts about three
     * seconds after construction.
     */
    final CountDownTimer countDownTimer = new AutoLoginTimer(this, 3000, 1000);

    public AutoLoginDialog(Context context, SIMResultListener listener){
        super(context);
        this.context = context;
        this.resultListener = listener;
        loginClient = new SdkApiClient(this.context);
        // Created up front but not shown; the switch button, a failed login or the bind-phone
        // check show it later.
        loginDialog = new LoginDialog(this.context, resultListener);
        initView();
    }

    private void initView(){
        getContext().setTheme(LayoutUtil.getIdByName("sim_Mdialog", "style", context));
        setContentView(LayoutUtil.getIdByName("sim_auto_login_view", "layout", context));
        getWindow().setWindowAnimations(LayoutUtil.getIdByName("sim_sim_top_animstyle", "style", context));//添加动画效果
        accountText = (TextView)findViewById(LayoutUtil.getIdByName("text_account", "id", context));
        changeAccountButton = (Button)findViewById(LayoutUtil.getIdByName("btn_changeAccount", "id", context));
        autoLayout = (LinearLayout)findViewById(LayoutUtil.getIdByName("sim_auto_layout", "id", context));
        autoLayout.getBackground().setAlpha(150);
        AppUtils.setButtonColor(context,changeAccountButton);
        accountText.setText(LoginDataConfig.getAccountUname(context));
        countDownTimer.start();
        // On a 1080-pixel-wide screen the panel gets 918 pixels in portrait (0.85) or 540 in
        // landscape (0.5).
        int screenWidth=getWindowManager(context).getDefaultDisplay().getWidth();
        if (ApkUtils.isPortrait(context)) {
            autoLayout.getLayoutParams().width=(int) (screenWidth*0.85);
        }else{
            autoLayout.getLayoutParams().width=(int) (screenWidth*0.5);
        }

        changeAccountButton.setOnClickListener(new ChangeAccountClickListener(this));

    }

    final void autoLogin(){
        String account = LoginDataConfig.getAccountUname(context);
        String password = LoginDataConfig.getAccountPwd(context);
        // The stored password passes through ZipString before sending; the final true argument
        // goes unchanged to postUserLogin.
        password = ZipString.zipString2Json(password);
        loginClient.postUserLogin(account, password, new AutoLoginCallback(this), true);
    }

    @Override
    public void onBackPressed() {
        // 在这里处理返回键事件
        if(countDownTimer != null){
            // Stops the pending countdown so no automatic login runs after backing out; the
            // listener then receives CANCEL_LOGIN.
            countDownTimer.cancel();
        }

        resultListener.onFail(IError.CANCEL_LOGIN, "取消登陆");
        super.onBackPressed();
    }

    /**
     * Caches the application-level WindowManager in a static field, so only the first caller's
     * context is used to fetch it.
     */
    protected static WindowManager getWindowManager(Context context){
        if (windowManager == null) {
            windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

}
