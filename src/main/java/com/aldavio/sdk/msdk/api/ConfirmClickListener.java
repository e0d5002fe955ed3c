/*
 * Handles the exit dialog's positive button by clearing the stored login token and then reporting
 * success to the task's listener.
 */
package com.aldavio.sdk.msdk.api;

import android.content.DialogInterface;
import android.os.Bundle;

import com.aldavio.sdk.msdk.model.login.LoginDataConfig;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final ExitDialogTask task;

    ConfirmClickListener(ExitDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The token is cleared first, so the listener runs after the stored token is already
        // empty.
        LoginDataConfig.setLoginToken(this.task.api.context, "");
        this.task.listener.onSuccess(new Bundle());
    }

}
