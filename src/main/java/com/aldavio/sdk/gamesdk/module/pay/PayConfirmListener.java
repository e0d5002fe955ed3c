/*
 * Positive button of the exit prompt: it posts result code 2, which closes the payment page and
 * reports a cancellation.
 */
package com.aldavio.sdk.gamesdk.module.pay;

import android.content.DialogInterface;

class PayConfirmListener implements DialogInterface.OnClickListener {

    final PayDialog payDialog;

    PayConfirmListener(PayDialog payDialog) {
        this.payDialog = payDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        payDialog.sendPayResult(2);
    }
}
