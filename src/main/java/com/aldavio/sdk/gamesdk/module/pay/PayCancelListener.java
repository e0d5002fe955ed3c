/*
 * Negative button of the exit prompt: it only closes the prompt, so the payment page stays open
 * and nothing is reported.
 */
package com.aldavio.sdk.gamesdk.module.pay;

import android.content.DialogInterface;

class PayCancelListener implements DialogInterface.OnClickListener {

    final PayDialog payDialog;

    PayCancelListener(PayDialog payDialog) {
        this.payDialog = payDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();

    }
}
