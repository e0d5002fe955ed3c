/*
 * Lazily creates one shared manager that opens the payment dialog for an order. It builds a signed
 * pay URL from ApiUrls.payCenterUrl and the MPayInfo through RequestSigner, then shows a new
 * PayDialog with that URL.
 */
package com.aldavio.sdk.gamesdk.module.pay;

import android.content.Context;

import com.aldavio.sdk.http.api.ApiUrls;
import com.aldavio.sdk.http.api.RequestSigner;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;

import java.io.IOException;

public class PayDialogManager {
    private static PayDialogManager instance;

    private static PayDialogManager createInstance() {
        // The null check is repeated under the class lock, so threads that race past the first
        // check still create only one instance.
        synchronized (PayDialogManager.class) {
            if (instance == null) {
                instance = new PayDialogManager();
            }
        }
        return instance;
    }

    public static PayDialogManager getInstance() {
        if (instance == null) {
            return createInstance();
        } else {
            return instance;
        }
    }

    /**
     * 打开支付webview窗口
     */
    public void showPayDialog(Context context, MPayInfo payInfo, SIMResultListener resultListener) {
        // A null context, or an IOException while building the URL, returns with no dialog shown
        // and no call on resultListener.
        if (context == null) return;
        try {
            String payUrl = RequestSigner.buildPayUrl(context, ApiUrls.payCenterUrl, payInfo);
            new PayDialog(context, payUrl, resultListener).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
