/*
 * Handles the reply to the token check that the login handlers send for users with identify "0"
 * and age under 18. On a 200 reply it reads enter_game: false opens a non-cancellable real-name
 * dialog showing the anti-addiction and minor notices, while true initializes CertificationManager
 * with the saved context. Other codes and onFail do nothing.
 */
package com.aldavio.sdk.msdk.module.login;

import android.content.Context;

import com.aldavio.sdk.gamesdk.module.certification.CertificationManager;
import com.aldavio.sdk.gamesdk.module.common.dialog.RealNameDialog;
import com.aldavio.sdk.http.api.HttpResponse;
import com.aldavio.sdk.http.api.client.FTHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

final class CertCheckCallback implements FTHttpClient.HttpCallback {
    final Context context;

    CertCheckCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(HttpResponse httpResponse) {
        if (httpResponse.getCode() == 200) {
            try {
                JSONObject obj = new JSONObject(httpResponse.getData());
                // A missing or non-boolean enter_game throws JSONException, which only prints a
                // stack trace, so no dialog is shown and nothing is initialized.
                boolean enterGame = obj.getBoolean("enter_game");
                if (!enterGame) {
                    RealNameDialog realNameDialog = new RealNameDialog(context);
                    realNameDialog.setCancelable(false);
                    realNameDialog.show();
                    realNameDialog.showAntiAddiction();
                    realNameDialog.showMinorTips();
                } else {
                    CertificationManager.getInstance().init(context);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFail(int error_code, String error_msg) {
    }
}
