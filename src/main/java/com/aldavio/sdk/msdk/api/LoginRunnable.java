/*
 * Second main-thread step of login: calls sdkapi.login with a LoginResultListener that wraps this
 * runnable.
 */
package com.aldavio.sdk.msdk.api;

class LoginRunnable implements Runnable {
    final LoginTask loginTask;

    LoginRunnable(LoginTask loginTask){
        this.loginTask = loginTask;
    }
    @Override
    public void run() {
        BaseFTGameApi.sdkapi.login(loginTask.context, new LoginResultListener(this));
    }
}
