/*
 * Handles the reply to a run-log event sent by SdkApiClient.reportEvent. On response code 200 it
 * writes an event log with the action and GameConfig.initTime. Any other code, and any failure,
 * produces nothing.
 */
package com.aldavio.sdk.http.api;

import com.aldavio.sdk.gamesdk.config.GameConfig;
import com.aldavio.sdk.http.api.client.FTHttpClient;
import com.aldavio.sdk.msdk.utils.LogUtil;

class EventReportCallback implements FTHttpClient.HttpCallback {
    final SdkApiClient outer;
    final String action;

    EventReportCallback(SdkApiClient outer, String action) {
        this.outer = outer;
        this.action = action;
    }

    public void onFail(int code, String desc) {
    }

    public void onSuccess(HttpResponse response) {
        if (response.getCode() == 200) {
            LogUtil.eventLog("action：" + this.action + ",上报成功,initTime = " + GameConfig.initTime);
        }

    }
}
