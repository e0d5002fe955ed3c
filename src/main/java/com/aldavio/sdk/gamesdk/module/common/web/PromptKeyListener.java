/*
 * Key listener for the JavaScript prompt dialog that returns true for every key, so Back and all
 * other keys are consumed and cannot dismiss it.
 */
package com.aldavio.sdk.gamesdk.module.common.web;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PromptKeyListener implements DialogInterface.OnKeyListener {
    final PayChromeClient chromeClient;

    PromptKeyListener(PayChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
