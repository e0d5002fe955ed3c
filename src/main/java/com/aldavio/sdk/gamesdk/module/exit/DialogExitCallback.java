/*
 * Connects the exit dialog's confirmation to the listener passed to ExitManager.exit. It reports
 * success with an empty Bundle and then logs.
 */
package com.aldavio.sdk.gamesdk.module.exit;

import android.os.Bundle;

import com.aldavio.sdk.msdk.utils.LogUtil;

class DialogExitCallback implements ExitDialog.ExitCallback {
    ShowExitDialogTask task;

    DialogExitCallback(ShowExitDialogTask task) {
        this.task = task;
    }

    @Override
    public void onConfirmed() {
        task.listener.onSuccess(new Bundle());
        LogUtil.w("S层退出游戏成功");
    }
}
