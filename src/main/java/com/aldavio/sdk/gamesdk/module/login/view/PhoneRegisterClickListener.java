/*
 * Turns clicks on the phone registration screen into presenter calls, matching the clicked view by
 * reference against PhoneRegisterView's widgets. Register reads the view's agreed flag at click
 * time, so it reflects the latest checkbox change; the agreement text opens the view's notice
 * dialog instead of calling the presenter.
 */
package com.aldavio.sdk.gamesdk.module.login.view;

import android.view.View;

class PhoneRegisterClickListener implements View.OnClickListener {
    final PhoneRegisterView holder;

    PhoneRegisterClickListener(PhoneRegisterView phoneRegisterView) {
        this.holder = phoneRegisterView;
    }

    @Override
    public void onClick(View v) {
        if (v == holder.getCodeText) {
            holder.presenter.sendVerificationCode(holder.phoneInput, holder.getCodeText);
        }
        if (v == holder.eyeIcon) {
            holder.presenter.togglePasswordVisibility(holder.eyeIcon, holder.pwdInput);
        }
        if (v == holder.registerButton) {
            holder.presenter.register(holder.phoneInput, holder.pwdInput, holder.codeInput, holder.agreed);
        }
        if (v == holder.regAccountLayout) {
            holder.presenter.showAccountRegView();
        }
        if (v == holder.loginLayout) {
            holder.presenter.showLoginView();
        }
        if (v == holder.agreementText) {
            holder.dialog.show();
        }
    }
}
