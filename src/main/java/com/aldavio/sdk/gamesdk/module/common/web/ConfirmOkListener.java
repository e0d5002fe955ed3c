/*
 * Positive-button handler for the JavaScript confirm dialog; confirming the held JsResult makes
 * the page's confirm() return true and unblocks the page script.
 */
package com.aldavio.sdk.gamesdk.module.common.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmOkListener implements DialogInterface.OnClickListener {

    final PayChromeClient chromeClient;

    final JsResult result;

    ConfirmOkListener(PayChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
