/*
 * Singleton that keeps the init parameters and one API client and passes named events on to that
 * client. report does nothing until init has supplied both, and sends only when the params' usesdk
 * value is 100. getInstance creates the instance with double-checked locking on a shared
 * byte-array lock.
 */
package com.aldavio.sdk.service;

import android.content.Context;

import com.aldavio.sdk.http.api.SdkApiClient;
import com.aldavio.sdk.msdk.model.init.InitParams;

public class HttpManager {
    public static HttpManager instance;
    public static byte[] lock = new byte[0];
    private InitParams initParams;
    private SdkApiClient client;

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, InitParams params) {
        initParams = params;
        // A later init replaces the params but keeps the first client, built with the first
        // context.
        if (client == null) {
            client = new SdkApiClient(context);
        }
    }

    public void report(String eventName) {
        if (client == null || initParams == null) {
            return;
        }
        if (initParams.getUsesdk() == 100) {
            client.reportEvent(eventName);
        }
    }


}
