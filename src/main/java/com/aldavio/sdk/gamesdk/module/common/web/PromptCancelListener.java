/*
 * Neutral-button handler for the JavaScript prompt dialog; cancelling the held JsPromptResult
 * makes the page's prompt() return null and unblocks the waiting page script.
 */
package com.aldavio.sdk.gamesdk.module.common.web;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class PromptCancelListener implements DialogInterface.OnClickListener {

    final PayChromeClient chromeClient;

    final JsPromptResult result;

    PromptCancelListener(PayChromeClient chromeClient, JsPromptResult result) {
        this.chromeClient =chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
