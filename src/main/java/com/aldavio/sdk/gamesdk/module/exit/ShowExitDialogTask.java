/*
 * Runs on the UI thread for one exit request. It rebuilds ExitManager.exitNotice from the current
 * GameConfig exit image and link, then shows a cancelable ExitDialog whose confirmation reports to
 * this task's listener.
 */
package com.aldavio.sdk.gamesdk.module.exit;

import android.content.Context;

import com.aldavio.sdk.gamesdk.config.GameConfig;
import com.aldavio.sdk.gamesdk.model.ExitNotice;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;

class ShowExitDialogTask implements Runnable {
    Context context;
    SIMResultListener listener;
    ExitManager owner;

    ShowExitDialogTask(ExitManager owner, Context context, SIMResultListener listener) {
        this.owner = owner;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        // This must be set before the dialog is created, because ExitDialog.onCreate reads it
        // during show.
        ExitManager.exitNotice = new ExitNotice();
        ExitManager.exitNotice.setImageUrl(GameConfig.exitImageUrl);
        ExitManager.exitNotice.setLinkUrl(GameConfig.exitLinkUrl);
        ExitDialog dialog = new ExitDialog(context, new DialogExitCallback(this));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }
}
