/*
 * Routes clicks on the phone binding view to its VerifyCodeHelper. Close dismisses the dialog and
 * saves the agreement state with BindStorage. The code button asks for a code for the typed phone,
 * and confirm binds the phone with the typed code.
 */
package com.aldavio.sdk.gamesdk.module.login.view;

import android.view.View;

import com.aldavio.sdk.gamesdk.storage.BindStorage;

class PhoneBindingClickListener implements View.OnClickListener {
    final PhoneBindingView view;

    PhoneBindingClickListener(PhoneBindingView phoneBindingView) {
        super();
        this.view = phoneBindingView;
    }

    @Override
    public void onClick(View clicked) {
        if(clicked == this.view.closeButton) {
            this.view.controller.dismissDialog();
            // Saves whatever the checkbox showed when the form was closed, false if it was never
            // ticked.
            BindStorage.setGameBindChecked(this.view.context,this.view.agreed);
        }
        if(clicked == this.view.getCodeButton) {
            this.view.controller.sendCode(this.view.phoneField, this.view.getCodeButton);
        }
        if(clicked == this.view.confirmButton) {
            this.view.controller.bindPhone(this.view.phoneField, this.view.codeField);
        }
    }
}
