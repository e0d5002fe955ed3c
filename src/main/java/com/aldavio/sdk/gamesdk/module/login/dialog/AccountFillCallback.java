/*
 * Fills the account register form from a server reply. On success it takes the "uinfo" string from
 * the response data and decrypts it with ApkUtils, using the presenter's context. It then reads
 * the account name and password from the decrypted JSON into the two fields. It also shows the
 * password as plain text, switches the eye icon to its open drawable and clears the presenter's
 * passwordVisible flag.
 */
package com.aldavio.sdk.gamesdk.module.login.dialog;

import android.text.method.HideReturnsTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.aldavio.sdk.http.api.HttpResponse;
import com.aldavio.sdk.http.api.client.FTHttpClient;
import com.aldavio.sdk.msdk.utils.ApkUtils;
import com.aldavio.sdk.msdk.utils.LayoutUtil;
import com.aldavio.sdk.msdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class AccountFillCallback implements FTHttpClient.HttpCallback {
    final AccountRegisterPresenter owner;
    final EditText accountField;
    final EditText passwordField;
    final ImageView eyeIcon;

    AccountFillCallback(AccountRegisterPresenter owner, EditText accountField, EditText passwordField, ImageView eyeIcon) {
        super();
        this.owner = owner;
        this.accountField = accountField;
        this.passwordField = passwordField;
        this.eyeIcon = eyeIcon;
    }

    /**
     * A failed request is ignored, and the fields keep whatever they held.
     */
    @Override
    public void onFail(int code, String msg) {
    }

    @Override
    public void onSuccess(HttpResponse response) {
        String result = response.getData();
        try {
            // The data must be a JSON object with a "uinfo" string; if the key is missing,
            // JSONException skips everything below and no field is touched.
            result = new JSONObject(result).getString("uinfo");
            result = new ApkUtils(this.owner.context).decrypt(result);
            LogUtil.w("getAccount uinfo ===> decrypted");
            JSONObject userInfo = new JSONObject(result);
            // result is reused here to hold the account name, taken from "vname".
            result = userInfo.getString("vname");
            String password = userInfo.getString("pwd");
            this.accountField.setText(result);
            this.passwordField.setText(password);
            // Moves the cursor past the last character of the filled account name.
            this.accountField.setSelection(this.accountField.getText().toString().length());
            this.passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            this.eyeIcon.setImageResource(LayoutUtil.getIdByName("sim_open_eye_icon", "drawable", this.owner.context));
            // Written after the fields are shown as plain text, so the presenter's flag matches
            // the revealed state.
            this.owner.passwordVisible = false;
        }
        catch(JSONException e) {
            // A parse error in the reply or in the decrypted text is printed and swallowed; both
            // happen before any setText, so the form stays unchanged.
            e.printStackTrace();
        }
    }
}
