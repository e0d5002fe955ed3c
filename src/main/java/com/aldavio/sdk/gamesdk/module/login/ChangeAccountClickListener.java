/*
 * Switch-account click: cancels the pending auto-login countdown, then shows the full login dialog
 * and dismisses the auto-login one.
 */
package com.aldavio.sdk.gamesdk.module.login;

import android.view.View;

class ChangeAccountClickListener implements View.OnClickListener{
    private final AutoLoginDialog dialog;

    public ChangeAccountClickListener(AutoLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        if(dialog.countDownTimer != null){
            dialog.countDownTimer.cancel();
        }

        dialog.loginDialog.show();
        dialog.dismiss();
    }
}
