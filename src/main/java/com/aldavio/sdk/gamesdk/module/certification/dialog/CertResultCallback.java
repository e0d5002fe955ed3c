/*
 * Receives the identity-verification reply for one submission and keeps the name and ID number
 * that were sent. Every success reply's message is toasted. Only code 200 dismisses the dialog and
 * reports the pair to its listener in a Bundle under the keys name and idNum. A failure leaves the
 * dialog open with no message.
 */
package com.aldavio.sdk.gamesdk.module.certification.dialog;

import android.os.Bundle;

import com.aldavio.sdk.http.api.HttpResponse;
import com.aldavio.sdk.http.api.client.FTHttpClient;
import com.aldavio.sdk.msdk.utils.ToastUtils;

class CertResultCallback implements FTHttpClient.HttpCallback {
    final CerificationDialog dialog;
    final String userName;
    final String idNum;

    CertResultCallback(CerificationDialog dialog, String name, String idNum) {
        this.dialog = dialog;
        userName = name;
        this.idNum = idNum;
    }

    @Override
    public void onFail(int code, String message) {

    }

    @Override
    public void onSuccess(HttpResponse response) {
        ToastUtils.showToast(dialog.mContext, response.getMessage());
        if (response.getCode() == 200) {
            dialog.dismiss();

            Bundle bundle = new Bundle();
            bundle.putString("name", userName);
            bundle.putString("idNum", idNum);
            dialog.listener.onSuccess(bundle);

        }
    }
}
