/*
 * Acts on the token check that RealNameSubmitCallback starts when a real-name submission reports
 * an age under 18. On a 200 code it reads the boolean "enter_game" from the data. True starts
 * CertificationManager with the real-name view's context. False opens a new RealNameDialog that
 * can't be cancelled and switches it to its minor tips page.
 */
package com.aldavio.sdk.gamesdk.module.login.view;

import com.aldavio.sdk.gamesdk.module.certification.CertificationManager;
import com.aldavio.sdk.gamesdk.module.common.dialog.RealNameDialog;
import com.aldavio.sdk.http.api.HttpResponse;
import com.aldavio.sdk.http.api.client.FTHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

class AdultCheckCallback implements FTHttpClient.HttpCallback {
    final RealNameSubmitCallback owner;

    AdultCheckCallback(RealNameSubmitCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onFail(int code, String msg) {
    }

    @Override
    public void onSuccess(HttpResponse response) {
        // Any other code, and a failed request, do nothing.
        if(response.getCode() == 200) {
            try {
                // A missing or non-boolean "enter_game" throws JSONException, which is printed,
                // and nothing else happens.
                if(new JSONObject(response.getData()).getBoolean("enter_game") == true) {
                    // owner.owner is the RealNameView whose submission started this check.
                    CertificationManager.getInstance().init(this.owner.owner.context);
                }
                else {
                    RealNameDialog dialog = new RealNameDialog(this.owner.owner.context);
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.showMinorTips();
                }
            }
            catch(JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
