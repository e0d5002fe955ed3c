/*
 * Opens the login UI. showLoginDialog picks LoginDialog or AutoLoginDialog from the saved
 * credentials and GameConfig. showLoginDialogWithExit always opens LoginDialog and wraps the
 * listener so that a cancelled login brings the floating button back. Both hide the floating
 * button first.
 */
package com.aldavio.sdk.gamesdk.module.login;

import android.content.Context;

import com.aldavio.sdk.gamesdk.config.GameConfig;
import com.aldavio.sdk.gamesdk.module.floating.FloatButtonController;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.login.LoginDataConfig;
import com.aldavio.sdk.msdk.utils.ZipString;

public class LoginManager {

    private static LoginManager instance;

    /**
     * Lazily created singleton; the lock guards only creation, and getInstance skips it once the
     * instance exists.
     */
    private static LoginManager createInstance() {
        synchronized (LoginManager.class) {
            if (instance == null) {
                instance = new LoginManager();
            }
        }
        return instance;
    }

    public static LoginManager getInstance() {
        return instance==null?createInstance():instance;
    }

    public void showLoginDialog(Context context, SIMResultListener resultListener) {

        // Runs before the null check, so the button is hidden even when a null context ends the
        // call with nothing shown.
        FloatButtonController.getInstance().hideFloat();
        
        if (context == null) {
            return;
        }

        String account = LoginDataConfig.getAccountUname(context);
        String password = LoginDataConfig.getAccountPwd(context);
        password = ZipString.zipString2Json(password);

        // Auto-login is offered only when both the stored name and the converted password are
        // non-empty and isShowAutoLoginView is "1"; otherwise the full dialog opens.
        if (account.equals("") || "".equals(password)) {
            new LoginDialog(context, resultListener).show();
        } else {
            if (GameConfig.isShowAutoLoginView.equals("1")) {
                new AutoLoginDialog(context, resultListener).show();
            } else {
                new LoginDialog(context, resultListener).show();
            }
        }
    }

    public void showLoginDialogWithExit(Context context, SIMResultListener resultListener) {
        FloatButtonController.getInstance().hideFloat();

        new LoginDialog(context, new ResultListenerWrapper(this, resultListener, context)).show();
    }

}
