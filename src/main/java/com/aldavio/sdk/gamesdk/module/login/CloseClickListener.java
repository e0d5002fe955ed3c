package com.aldavio.sdk.gamesdk.module.login;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    private final LoginDialog2 dialog;

    public CloseClickListener(LoginDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        if (v == dialog.closeButton) {
            dialog.showLoginView();
        }
    }
}
