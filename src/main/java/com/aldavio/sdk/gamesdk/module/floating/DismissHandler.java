/*
 * Carries out a confirmed logout. Message 0 is posted by the confirm dialog's listener. It closes
 * the confirm dialog and the menu, marks the user as logged out, then tells the game's logout
 * listener so the game can return to its login screen.
 */
package com.aldavio.sdk.gamesdk.module.floating;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.aldavio.sdk.gamesdk.config.GameConfig;
import com.aldavio.sdk.gamesdk.flow.SdkDelegate;

class DismissHandler extends Handler {

    final FloatMenuDialog dialog;

    DismissHandler(FloatMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                dialog.confirmDialog.dismiss();
                // The menu can already be closed by the time this delayed message runs, so it is
                // only dismissed if still showing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                //注销后标记为未登录，并通知游戏返回登录
                GameConfig.isLogin = false;
                // changeAccountBtn opens the confirm dialog only when this static listener was
                // non-null.
                SdkDelegate.logoutListener.onSuccess(new Bundle());

                break;
        }
    }
}
