/*
 * Key listener for the JavaScript alert dialog that returns true for every key, so all key events,
 * Back included, are consumed and never dismiss the dialog.
 */
package com.aldavio.sdk.gamesdk.module.common.web;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AlertKeyListener implements DialogInterface.OnKeyListener {
    final PayChromeClient chromeClient;

    AlertKeyListener(PayChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
