/*
 * Returns the login dialog to its login page when its close button is clicked; clicks from other
 * views are ignored.
 */
package com.aldavio.sdk.gamesdk.module.login;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    private final LoginDialog dialog;

    public CloseClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        if (v == dialog.closeButton) {
            dialog.showLoginView();
        }
    }
}
