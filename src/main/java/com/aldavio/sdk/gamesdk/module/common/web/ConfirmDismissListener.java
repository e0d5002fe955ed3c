/*
 * Runs when a confirm or prompt dialog is cancelled instead of answered and cancels its JsResult,
 * so the waiting page call returns as declined instead of staying blocked.
 */
package com.aldavio.sdk.gamesdk.module.common.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmDismissListener implements DialogInterface.OnCancelListener {

    final PayChromeClient chromeClient;

    final JsResult result;

    ConfirmDismissListener(PayChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        result.cancel();
    }

}
