/*
 * Routes clicks from a FindAccountView to its controller: the code button sends a code for the
 * phone field, the eye icon toggles password visibility, and submit passes phone, password and
 * code to findPassword. Each widget is read from the view when the click arrives.
 */
package com.aldavio.sdk.gamesdk.module.login.view;

import android.view.View;

class FindAccountClickListener implements View.OnClickListener {
    final FindAccountView holder;

    FindAccountClickListener(FindAccountView findAccountView) {
        this.holder = findAccountView;
    }

    @Override
    public void onClick(View v) {
        if (v == holder.getCodeButton) {
            holder.controller.sendCode(holder.phoneField, holder.getCodeButton);
        }

        if (v == holder.eyeIcon) {
            holder.controller.togglePasswordVisibility(holder.eyeIcon, holder.passwordField);
        }

        if (v == holder.submitButton) {
            holder.controller.findPassword(holder.phoneField, holder.passwordField, holder.codeField);
        }
    }
}
