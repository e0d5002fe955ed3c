package com.aldavio.sdk.gamesdk.module.login.view;

import android.view.View;

/**
 * Routes login-screen clicks to the presenter by reference comparison with the view's fields.
 */
class LoginHomeClickListener implements View.OnClickListener {
    final LoginHomeView holder;

    LoginHomeClickListener(LoginHomeView loginHomeView) {
        this.holder = loginHomeView;
    }

    @Override
    public void onClick(View v) {
        // The presenter's method names differ from the links, but each opens the page its link
        // names: hideDialog the find-password page, showDialog phone register, dismissDialog
        // account register.
        if (v == holder.forgetPwdLayout) {
            holder.presenter.hideDialog();
        }
        if (v == holder.phoneRegLayout) {
            holder.presenter.showDialog();
        }
        if (v == holder.fastRegisterLayout) {
            holder.presenter.dismissDialog();
        }
        if (v == holder.loginButton) {
            holder.presenter.login(holder.usernameInput, holder.passwordInput);
        }
        if (v == holder.arrowLayout) {
            // Passes the username layout so the account popup can anchor below it.
            holder.presenter.toggleAccountPopup(holder.usernameInput, holder.passwordInput, holder.unameLayout);
        }
        if (v == holder.eyeIcon) {
            holder.presenter.togglePasswordVisibility(holder.eyeIcon, holder.passwordInput);
        }
    }
}
