/*
 * Runnable that shows a non-cancelable yes/no exit prompt on the api's context. The positive
 * button goes to ConfirmClickListener and the negative to CancelClickListener, and both share this
 * task's api and listener.
 */
package com.aldavio.sdk.msdk.api;

import android.app.AlertDialog;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;

class ExitDialogTask implements Runnable {

    final BaseFTGameApi api;
    final SIMResultListener listener;

    ExitDialogTask(BaseFTGameApi gameApi, SIMResultListener listener) {
        api = gameApi;
        this.listener = listener;
    }

    @Override
    public void run() {
        (new AlertDialog.Builder(api.context)).setMessage("您确定退出游戏吗？").setCancelable(false).setPositiveButton("确定", new ConfirmClickListener(this)).setNegativeButton("取消", new CancelClickListener(this)).show();
    }

}
