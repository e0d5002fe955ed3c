/*
 * Handles the exit dialog's negative button by cancelling the dialog; the task's listener is never
 * called from here.
 */
package com.aldavio.sdk.msdk.api;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final ExitDialogTask task;

    CancelClickListener(ExitDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
