/*
 * Main-thread runnable that forwards a payment to sdkapi with the caller's listener unchanged;
 * pay() posts it only after the quick-click filter and the sdkapi check.
 */
package com.aldavio.sdk.msdk.api;

import android.content.Context;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;

class PayTask implements Runnable {
    final BaseFTGameApi api;
    final Context context;
    final MPayInfo info;
    final SIMResultListener listener;

    PayTask(BaseFTGameApi base,Context context,MPayInfo info,SIMResultListener listener){
        this.api = base;
        this.context = context;
        this.info = info;
        this.listener = listener;
    }
    @Override
    public void run() {
        BaseFTGameApi.sdkapi.pay(context,info,listener);
    }
}
