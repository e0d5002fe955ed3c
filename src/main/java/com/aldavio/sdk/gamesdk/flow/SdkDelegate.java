/*
 * Thin adapter that forwards each SDK flow to the matching module manager singleton: the login
 * dialogs, the payment dialog and exit. The result and logout listeners it receives are kept in
 * static fields. Every SdkDelegate instance therefore shares them, and other code can read them
 * without holding a reference to a delegate.
 */
package com.aldavio.sdk.gamesdk.flow;

import android.content.Context;

import com.aldavio.sdk.gamesdk.module.exit.ExitManager;
import com.aldavio.sdk.gamesdk.module.login.LoginManager;
import com.aldavio.sdk.gamesdk.module.pay.PayDialogManager;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;

public class SdkDelegate {
    /**
     * Static, so it can be set through any instance, and each later setResultListener call
     * replaces it.
     */
    public static SIMResultListener resultListener;
    public static SIMResultListener logoutListener;


    public void startInit(final Context context, final SIMResultListener listener) {
        LoginManager.getInstance().showLoginDialog(context, listener);
    }

    public void startLogin(final Context context, final SIMResultListener listener) {
        LoginManager.getInstance().showLoginDialogWithExit(context, listener);
    }


    public void startPay(final Context context, final MPayInfo payInfo, final SIMResultListener listener) {
        PayDialogManager.getInstance().showPayDialog(context, payInfo, listener);
    }


    public void startExit(final Context context, final SIMResultListener listener) {
        ExitManager.getInstance().exit(context, listener);
    }


    public void setResultListener(SIMResultListener listener) {
        this.resultListener = listener;
    }

    public void setLogoutListener(SIMResultListener listener) {
        this.logoutListener = listener;
    }
}
