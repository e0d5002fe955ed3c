/*
 * Handles the reply to a real-name submission and shows the server's message for every reply that
 * reaches onSuccess. On a 200 code it closes the dialog, marks GameConfig as verified and sets
 * login mode "1". If the data gives an age under 18, it starts a token check that
 * AdultCheckCallback handles.
 */
package com.aldavio.sdk.gamesdk.module.login.view;

import com.aldavio.sdk.gamesdk.config.GameConfig;
import com.aldavio.sdk.http.api.HttpResponse;
import com.aldavio.sdk.http.api.client.FTHttpClient;
import com.aldavio.sdk.msdk.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RealNameSubmitCallback implements FTHttpClient.HttpCallback {
    final RealNameView owner;

    RealNameSubmitCallback(RealNameView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onFail(int code, String msg) {
    }

    @Override
    public void onSuccess(HttpResponse response) {
        ToastUtils.showToast(this.owner.context, response.getMessage());
        if(response.getCode() == 200) {
            this.owner.dialog.dismiss();
            // The verified flag and login mode are set before the age is read, so they stay set
            // even if the age can't be parsed.
            GameConfig.verified = true;
            GameConfig.loginMode = "1";
            try {
                // A missing or non-numeric "age" throws JSONException, which is printed. An age of
                // 18 or more ends the flow here with no token check.
                if(new JSONObject(response.getData()).getInt("age") < 18) {
                    this.owner.httpClient.checkLoginToken(new AdultCheckCallback(this));
                }
            }
            catch(JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
