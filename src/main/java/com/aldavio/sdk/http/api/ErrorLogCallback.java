/*
 * Handles the reply to an error-log upload started by SdkApiClient.reportError. It writes a
 * warning log only when the response code is 200, and ignores other codes and failures.
 */
package com.aldavio.sdk.http.api;

import com.aldavio.sdk.http.api.client.FTHttpClient;
import com.aldavio.sdk.msdk.utils.LogUtil;

class ErrorLogCallback implements FTHttpClient.HttpCallback {
    final SdkApiClient outer;
    final String action;

    ErrorLogCallback(SdkApiClient outer, String action) {
        this.outer = outer;
        this.action = action;
    }

    public void onFail(int code, String desc) {
    }

    public void onSuccess(HttpResponse response) {
        if (response.getCode() == 200) {
            LogUtil.w(this.action + "错误日志上报成功");
        }

    }
}
