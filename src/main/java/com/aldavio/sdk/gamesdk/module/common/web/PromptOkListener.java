/*
 * Positive-button handler for the JavaScript prompt dialog: it reads the EditText at click time
 * and confirms with that text, so the page's prompt() returns whatever was typed, an empty string
 * included.
 */
package com.aldavio.sdk.gamesdk.module.common.web;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class PromptOkListener implements DialogInterface.OnClickListener {
    final PayChromeClient chromeClient;

    final JsPromptResult result;

    final EditText input;

    PromptOkListener(PayChromeClient chromeClient, JsPromptResult result, EditText input) {
        this.chromeClient = chromeClient;
        this.result = result;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm(input.getText().toString());
    }
}
