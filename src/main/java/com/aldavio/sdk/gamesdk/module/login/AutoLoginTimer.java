/*
 * Countdown for AutoLoginDialog: ticks do nothing, and on finishing it hides the switch button,
 * dismisses the dialog and starts the automatic login.
 */
package com.aldavio.sdk.gamesdk.module.login;

import android.os.CountDownTimer;
import android.view.View;

class AutoLoginTimer extends CountDownTimer{
    private final AutoLoginDialog dialog;

    public AutoLoginTimer(AutoLoginDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        dialog.changeAccountButton.setVisibility(View.GONE);
        dialog.dismiss();
        dialog.autoLogin();
    }
}
