/*
 * Handles the reply to each periodic login-token check: on HTTP 200 it marks the certification
 * status flag and reads the boolean enter_game from the body, and when it is false it shows the
 * real-name dialog and stops polling.
 */
package com.aldavio.sdk.gamesdk.module.certification;

import com.aldavio.sdk.gamesdk.config.GameConfig;
import com.aldavio.sdk.http.api.HttpResponse;
import com.aldavio.sdk.http.api.client.FTHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

class CertStatusCallback implements FTHttpClient.HttpCallback {
    final CertificationManager owner;

    CertStatusCallback(CertificationManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFail(int code, String message) {
    }

    @Override
    public void onSuccess(HttpResponse response) {
        if (response.getCode() == 200) {
            JSONObject object = null;
            try {
                // Set before parsing, so the flag is "1" even when the body is not valid JSON.
                GameConfig.certStatusFlag="1";
                object = new JSONObject(response.getData());
                 boolean isEnter= object.getBoolean("enter_game");
                if(!isEnter){
                    owner.showCertDialog(owner.context);
                    // Cancelling the timer here means no more queries after the dialog appears;
                    // failed or unparsable replies leave the timer running for the next 30 s tick.
                    owner.stopTimer();

                }
            } catch (JSONException e) {
               e.printStackTrace();
            }
        }

    }
}
