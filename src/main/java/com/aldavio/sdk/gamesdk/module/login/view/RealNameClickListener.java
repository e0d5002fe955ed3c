/*
 * Handles the real-name form's clicks. Submit runs RealNameView.submitVerification. Close clears
 * GameConfig.bindingRequired, reports a logout through SdkDelegate.logoutListener with an empty
 * Bundle, hides the floating button and closes the dialog.
 */
package com.aldavio.sdk.gamesdk.module.login.view;

import android.os.Bundle;
import android.view.View;

import com.aldavio.sdk.gamesdk.config.GameConfig;
import com.aldavio.sdk.gamesdk.flow.SdkDelegate;
import com.aldavio.sdk.gamesdk.module.floating.FloatButtonController;

class RealNameClickListener implements View.OnClickListener {
    final RealNameView view;

    RealNameClickListener(RealNameView realNameView) {
        super();
        this.view = realNameView;
    }

    @Override
    public void onClick(View clicked) {
        if(clicked == this.view.submitButton) {
            this.view.submitVerification();
        }

        // Closing the form without verifying logs the player out, unlike dismissing the dialog
        // alone.
        if(clicked == this.view.closeButton) {
            GameConfig.bindingRequired = false;
            SdkDelegate.logoutListener.onSuccess(new Bundle());
            FloatButtonController.getInstance().hideFloat();
            this.view.dialog.dismiss();
        }
    }
}
