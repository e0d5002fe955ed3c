/*
 * Handles the exit button. It dismisses the dialog, clears GameConfig.gameRunning and then runs
 * the dialog's callback, so the flag is already false when the exit listener is notified.
 */
package com.aldavio.sdk.gamesdk.module.exit;

import android.view.View;

import com.aldavio.sdk.gamesdk.config.GameConfig;

class ExitConfirmClickListener implements View.OnClickListener {
    ExitDialog owner;

    ExitConfirmClickListener(ExitDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
        GameConfig.gameRunning = false;
        owner.callback.onConfirmed();
    }
}
