package com.aldavio.sdk.msdk.api;

import com.aldavio.sdk.http.api.HttpResponse;
import com.aldavio.sdk.http.api.client.FTHttpClient;

/**
 * Retries device init on a failed request or a non-200 response.
 */
class DeviceInitCallback implements FTHttpClient.HttpCallback {

    final BaseFTGameApi api;

    DeviceInitCallback(BaseFTGameApi gameApi) {
        this.api = gameApi;
    }

    @Override
    public void onFail(int code, String msg) {
        // The counter is checked before it is incremented, so values 1 through 3 each allow
        // another try; starting at 1 that is up to three retries.
        if (this.api.devInitTime <= 3) {
            this.api.deviceInit();
            ++this.api.devInitTime;
        }
    }

    @Override
    public void onSuccess(HttpResponse response) {
        if (response.getCode() != 200 && this.api.devInitTime <= 3) {
            this.api.deviceInit();
            ++this.api.devInitTime;
        }
    }

}
