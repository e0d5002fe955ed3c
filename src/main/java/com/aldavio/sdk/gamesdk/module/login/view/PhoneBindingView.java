/*
 * Builds the phone binding form: phone and code fields, a get-code text button, confirm and close
 * buttons, and an agreement checkbox whose state is kept in agreed. One PhoneBindingClickListener
 * handles the clicks and calls the VerifyCodeHelper given to setController, so setController must
 * be called before the user can click. createView must run before bindListeners, which uses the
 * views it sets.
 */
package com.aldavio.sdk.gamesdk.module.login.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.aldavio.sdk.gamesdk.config.GameConfig;
import com.aldavio.sdk.gamesdk.module.common.view.base.BaseView;
import com.aldavio.sdk.gamesdk.module.login.dialog.VerifyCodeHelper;
import com.aldavio.sdk.msdk.utils.LayoutUtil;
import com.aldavio.sdk.msdk.utils.app.AppUtils;

public class PhoneBindingView extends BaseView {
    EditText phoneField;
    Button confirmButton;
    TextView getCodeButton;
    EditText codeField;
    Button closeButton;
    /**
     * Starts false and follows the checkbox; the close button saves it.
     */
    boolean agreed;
    private View rootView;
    private CheckBox agreeCheckBox;
    /**
     * Null until setController is called.
     */
    VerifyCodeHelper controller;

    public void setController(VerifyCodeHelper controller) {
        this.controller = controller;
    }

    public PhoneBindingView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        this.rootView = LayoutUtil.inflate(this.context, "sim_phone_binding");
        this.phoneField = (EditText) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_pb_userPhone", "id", this.context));
        this.codeField = (EditText) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_pb_verificationCode", "id", this.context));
        this.getCodeButton = (TextView) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_pb_getVerificationCode", "id", this.context));
        this.confirmButton = (Button) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_pb_btn", "id", this.context));
        this.closeButton = (Button) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_close_btn", "id", this.context));
        // The checkbox is looked up under the id "sim_bindphone_tips" and is only used for its
        // checked state.
        this.agreeCheckBox = (CheckBox) this.rootView.findViewById(LayoutUtil.getIdByName("sim_bindphone_tips", "id", this.context));
        AppUtils.setButtonColor(this.context, this.confirmButton);
        AppUtils.setTextViewColor(this.context, this.getCodeButton);
        // When the login mode is "2" the close button is hidden, so the form offers no close.
        // GameConfig.loginMode must not be null.
        if(GameConfig.loginMode.equals("2")) {
            this.closeButton.setVisibility(View.GONE);
        }

        // Attached in createView rather than bindListeners, so agreed follows the box from the
        // moment the view exists.
        this.agreeCheckBox.setOnCheckedChangeListener(new AgreeCheckListener(this));
        return this.rootView;
    }

    @Override
    public void bindListeners() {
        PhoneBindingClickListener listener = new PhoneBindingClickListener(this);
        this.closeButton.setOnClickListener(listener);
        this.phoneField.setOnClickListener(listener);
        this.codeField.setOnClickListener(listener);
        this.getCodeButton.setOnClickListener(listener);
        this.confirmButton.setOnClickListener(listener);
    }
}
