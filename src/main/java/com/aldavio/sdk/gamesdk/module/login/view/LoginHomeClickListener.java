/*
 * Dispatches clicks on the login home screen by comparing the clicked view by reference with each
 * widget LoginHomeView holds, then calling the matching presenter method. Three widgets switch to
 * the find-password, phone registration or account registration screens, and the others log in,
 * open the saved-account popup or toggle password visibility.
 */
package com.aldavio.sdk.gamesdk.module.login.view;

import android.view.View;

class LoginHomeClickListener implements View.OnClickListener {
    final LoginHomeView holder;

    LoginHomeClickListener(LoginHomeView loginHomeView) {
        this.holder = loginHomeView;
    }

    @Override
    public void onClick(View v) {
        if (v == holder.forgetPwdLayout) {
            holder.presenter.showFindPasswordView();
        }
        if (v == holder.phoneRegLayout) {
            holder.presenter.showPhoneRegView();
        }
        if (v == holder.fastRegisterLayout) {
            holder.presenter.showAccountRegView();
        }
        if (v == holder.loginButton) {
            holder.presenter.login(holder.usernameInput, holder.passwordInput);
        }
        if (v == holder.arrowLayout) {
            holder.presenter.toggleAccountPopup(holder.usernameInput, holder.passwordInput, holder.unameLayout);
        }
        if (v == holder.eyeIcon) {
            holder.presenter.togglePasswordVisibility(holder.eyeIcon, holder.passwordInput);
        }
    }
}
