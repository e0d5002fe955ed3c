/*
 * When the minor tips agree button is clicked, clears GameConfig.bindingRequired and reports a
 * logout through SdkDelegate.logoutListener with an empty Bundle. It then closes the dialog and
 * hides the floating button.
 */
package com.aldavio.sdk.gamesdk.module.login.view;

import android.os.Bundle;
import android.view.View;

import com.aldavio.sdk.gamesdk.config.GameConfig;
import com.aldavio.sdk.gamesdk.flow.SdkDelegate;
import com.aldavio.sdk.gamesdk.module.floating.FloatButtonController;

class MinorTipsClickListener implements View.OnClickListener {
    final MinorTipsView view;

    MinorTipsClickListener(MinorTipsView minorTipsView) {
        super();
        this.view = minorTipsView;
    }

    @Override
    public void onClick(View clicked) {
        if(clicked == this.view.agreeButton) {
            GameConfig.bindingRequired = false;
            // logoutListener must be set before this click, or the call throws
            // NullPointerException.
            SdkDelegate.logoutListener.onSuccess(new Bundle());
            this.view.dialog.dismiss();
            FloatButtonController.getInstance().hideFloat();
        }
    }
}
