/*
 * Main-thread runnable that hands an account change to sdkapi, wrapping the caller's listener in
 * ChangeAccountResultListener so results come back through this task.
 */
package com.aldavio.sdk.msdk.api;

import android.content.Context;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;

class ChangeAccountTask implements Runnable {
    final BaseFTGameApi api;
    final Context context;
    final SIMResultListener listener;

    ChangeAccountTask(BaseFTGameApi base,Context context,SIMResultListener listener){
        this.api = base;
        this.context = context;
        this.listener = listener;
    }
    @Override
    public void run() {
        // Reads the static sdkapi when it runs; changeAccount posts this task only after seeing it
        // non-null.
        BaseFTGameApi.sdkapi.changeAccount(context, new ChangeAccountResultListener(this));

    }
}
