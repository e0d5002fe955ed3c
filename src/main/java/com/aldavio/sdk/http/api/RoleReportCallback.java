/*
 * Logs the outcome of a role-info upload started by SdkApiClient.reportRoleInfoQuiet. It writes
 * the action and the submitted map under the "roleInfo" tag, marked as a success for code 200 and
 * as a failure for any other code. A transport failure that reaches onFail writes nothing.
 */
package com.aldavio.sdk.http.api;

import android.util.Log;

import com.aldavio.sdk.http.api.client.FTHttpClient;
import com.aldavio.sdk.msdk.utils.LogUtil;

import java.util.HashMap;

class RoleReportCallback implements FTHttpClient.HttpCallback {
    final SdkApiClient outer;
    final String action;
    final HashMap params;

    RoleReportCallback(SdkApiClient outer, String action, HashMap params) {
        this.outer = outer;
        this.action = action;
        this.params = params;
    }

    public void onFail(int code, String desc) {
    }

    public void onSuccess(HttpResponse response) {
        if (response.getCode() == 200) {
            LogUtil.w(this.action + "上报成功");
            Log.w("roleInfo", this.action + "上报成功, info: " + this.params.toString());
        } else {
            Log.w("roleInfo", this.action + "上报失败, info: " + this.params.toString());
        }

    }
}
