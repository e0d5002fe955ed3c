/*
 * Handles the result of the automatic login request sent by AutoLoginDialog, reading that dialog's
 * package-level fields. A missing response, context or listener, or a non-200 code, shows the full
 * login dialog so the user can log in by hand. A 200 response goes to LoginResultHandler, and
 * GameConfig then decides whether the login dialog reappears on its phone-binding page.
 */
package com.aldavio.sdk.gamesdk.module.login;

import com.aldavio.sdk.gamesdk.config.GameConfig;
import com.aldavio.sdk.gamesdk.storage.BindStorage;
import com.aldavio.sdk.http.api.HttpResponse;
import com.aldavio.sdk.http.api.client.FTHttpClient;
import com.aldavio.sdk.msdk.module.login.LoginResultHandler;

class AutoLoginCallback implements FTHttpClient.HttpCallback{
    private final AutoLoginDialog dialog;

    public AutoLoginCallback(AutoLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFail(int code, String msg) {

        // Returns early when the login dialog is already visible, so repeated failures never call
        // show on it twice.
        if (dialog.context == null || dialog.loginDialog == null || dialog.loginDialog.isShowing()) {
            return;
        }
        dialog.loginDialog.show();
    }

    @Override
    public void onSuccess(HttpResponse resp) {
        if(resp != null && dialog.context != null && dialog.resultListener != null){
            if (resp.getCode() == 200) {
                LoginResultHandler.handleLogin(dialog.context, resp, null, dialog.resultListener);
                boolean showBindPhone = false;

                // Binding is considered only when no phone is bound and the login dialog is not
                // already on screen.
                if (!GameConfig.isMobileBound&& dialog.loginDialog!= null && !dialog.loginDialog.isShowing() && dialog.context != null) {
                    // Mode "0" never prompts, "1" prompts until BindStorage records the check, and
                    // "2" always prompts and makes the dialog uncancelable; any other value leaves
                    // showBindPhone false.
                    if ( !GameConfig.bindPhoneMode.equals("0")) {
                        if (GameConfig.bindPhoneMode.equals("1")) {
                            if(!BindStorage.isGameBindChecked(dialog.context)){
                                showBindPhone = true;
                            }
                        } else if (GameConfig.bindPhoneMode.equals("2")) {
                            showBindPhone = true;
                            dialog.loginDialog.setCancelable(false);
                        }
                    }else{
                        showBindPhone = false;
                    }
                }
                if (showBindPhone) {
                    dialog.loginDialog.show();
                    dialog.loginDialog.showBindPhoneView();
                }

            } else {
                dialog.loginDialog.show();
            }
        }else{
            dialog.loginDialog.show();
        }
    }
}
