/*
 * Builds the real-name verification form with name and ID number fields, a submit button and a
 * close button. It owns the SdkApiClient that submitVerification uses. RealNameClickListener calls
 * submitVerification on submit. RealNameSubmitCallback reads the dialog and client fields when the
 * reply arrives. createView must run before bindListeners and any submit, since it sets the fields
 * they use.
 */
package com.aldavio.sdk.gamesdk.module.login.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.aldavio.sdk.gamesdk.config.GameConfig;
import com.aldavio.sdk.gamesdk.module.common.view.base.BaseView;
import com.aldavio.sdk.http.api.SdkApiClient;
import com.aldavio.sdk.msdk.utils.LayoutUtil;
import com.aldavio.sdk.msdk.utils.ToastUtils;
import com.aldavio.sdk.msdk.utils.app.AppUtils;

public class RealNameView extends BaseView {
    Button closeButton;
    private View rootView;
    Button submitButton;
    Dialog dialog;
    SdkApiClient httpClient;
    private EditText nameField;
    private EditText idField;

    public RealNameView(Context context, Dialog dialog) {
        super(context);
        this.dialog = dialog;
        // Each view makes its own client; RealNameSubmitCallback also uses it for the follow-up
        // token check.
        this.httpClient = new SdkApiClient(context);
    }

    @Override
    public View createView() {
        this.rootView = LayoutUtil.inflate(this.context, "sim_certification_view");
        this.nameField = (EditText) this.rootView.findViewById(LayoutUtil.getIdByName("sim_cert_name", "id", this.context));
        this.idField = (EditText) this.rootView.findViewById(LayoutUtil.getIdByName("sim_cert_userId", "id", this.context));
        this.submitButton = (Button) this.rootView.findViewById(LayoutUtil.getIdByName("sim_cert_completeBtn", "id", this.context));
        this.closeButton = (Button) this.rootView.findViewById(LayoutUtil.getIdByName("sim_close_btn", "id", this.context));
        AppUtils.setButtonColor(this.context, this.submitButton);
        // When showCertView is "2" the close button is hidden, so the form itself offers no way
        // out but submitting.
        if(GameConfig.showCertView == "2" || GameConfig.showCertView.equals("2")) {
            this.closeButton.setVisibility(View.GONE);
        }

        return this.rootView;
    }

    @Override
    public void bindListeners() {
        RealNameClickListener listener = new RealNameClickListener(this);
        this.nameField.setOnClickListener(listener);
        this.idField.setOnClickListener(listener);
        this.submitButton.setOnClickListener(listener);
        this.closeButton.setOnClickListener(listener);
    }

    /**
     * Checks run in order and stop at the first failure, which shows a toast: empty name, empty ID
     * number, name shorter than 2 characters, ID number shorter than 15 characters. Lengths count
     * UTF-16 chars, so a 14-character ID is rejected while a 15- or 18-character one is sent to
     * the server.
     */
    final void submitVerification() {
        String name = this.nameField.getText().toString();
        String idNumber = this.idField.getText().toString();
        if(name.equals("") || name == "") {
            ToastUtils.showToast(this.context, "请输入您的名字");
            return;
        }

        // An empty ID number skips the nested checks and falls through to the prompt at the end.
        // That is why the name-length check only runs once an ID has been typed.
        if(!idNumber.equals("")) {
            if(idNumber != "") {
                if(name.length() < 2) {
                    ToastUtils.showToast(this.context, "姓名最少2个字");
                    return;
                }

                if(idNumber.length() < 15) {
                    ToastUtils.showToast(this.context, "身份证号错误");
                    return;
                }

                // Returns right after sending, so the ID prompt below isn't shown for a submitted
                // form.
                this.httpClient.verifyIdentity(idNumber, name, new RealNameSubmitCallback(this), true);
                return;
            }
        }

        // Reached only when the ID number is empty.
        ToastUtils.showToast(this.context, "请输入您的身份证号");
    }
}
