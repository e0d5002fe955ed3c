/*
 * Maps clicks on the account registration screen to presenter calls by comparing the clicked view
 * by reference with RegisterView's widgets; register sends the account, password and current
 * agreed flag, and the agreement text shows the view's notice dialog instead.
 */
package com.aldavio.sdk.gamesdk.module.login.view;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final RegisterView holder;

    RegisterClickListener(RegisterView registerView) {
        this.holder = registerView;
    }

    @Override
    public void onClick(View v) {
        if (v == holder.eyeIcon) {
            holder.presenter.togglePasswordVisibility(holder.eyeIcon, holder.pwdInput);
        }
        if (v == holder.registerButton) {
            holder.presenter.register(holder.accountInput, holder.pwdInput, holder.agreed);
        }
        if (v == holder.phoneRegLayout) {
            holder.presenter.showPhoneRegView();
        }
        if (v == holder.loginLayout) {
            holder.presenter.showLoginView();
        }
        if (v == holder.agreementText) {
            holder.dialog.show();
        }
    }
}
