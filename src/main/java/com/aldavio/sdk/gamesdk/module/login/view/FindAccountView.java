/*
 * Builds the find-password form: phone, code and new password fields, a get-code button, an eye
 * icon and a submit button. All of them are looked up by resource name in the inflated layout. One
 * FindAccountClickListener handles clicks from the code button, the eye icon and the submit
 * button. The presenter from setController is kept in a package-private field for it to use.
 * createView must run before bindListeners.
 */
package com.aldavio.sdk.gamesdk.module.login.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldavio.sdk.gamesdk.config.GameConfig;
import com.aldavio.sdk.gamesdk.module.common.view.base.BaseView;
import com.aldavio.sdk.gamesdk.module.login.dialog.FindPasswordPresenter;
import com.aldavio.sdk.msdk.utils.LayoutUtil;
import com.aldavio.sdk.msdk.utils.app.AppUtils;

public class FindAccountView extends BaseView {
    private TextView serviceQqText;
    TextView getCodeButton;
    Button submitButton;
    EditText codeField;
    EditText passwordField;
    ImageView eyeIcon;
    EditText phoneField;
    private View rootView;
    /**
     * The constructor doesn't set it; it stays null until setController is called.
     */
    FindPasswordPresenter controller;

    /**
     * Should be called before the user can click, since the click listener reaches the presenter
     * through this field.
     */
    public void setController(FindPasswordPresenter controller) {
        this.controller = controller;
    }

    public FindAccountView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        this.rootView = LayoutUtil.inflate(this.context, "sim_login_find_account");
        this.phoneField = (EditText) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_find_pwd_userPhone", "id", this.context));
        this.getCodeButton = (TextView) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_find_pwd_getVerificationCode", "id", this.context));
        this.codeField = (EditText) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_find_pwd_verificationCode", "id", this.context));
        this.passwordField = (EditText) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_find_pwd_pwd", "id", this.context));
        this.eyeIcon = (ImageView) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_find_pwd_eye", "id", this.context));
        this.submitButton = (Button) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_find_pwd_Btn", "id", this.context));
        this.serviceQqText = (TextView) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_gsqq", "id", this.context));
        AppUtils.setButtonColor(this.context, this.submitButton);
        // Colours the get-code text and the submit button through AppUtils.
        AppUtils.setTextViewColor(this.context, this.getCodeButton);
        // The contact line is filled only when the configured service contact isn't empty;
        // otherwise the layout's own text stays. GameConfig.serviceQq must not be null, or equals
        // throws.
        if(!GameConfig.serviceQq.equals("")) {
            if(GameConfig.serviceQq != "") {
                this.serviceQqText.setText("客服QQ：" + GameConfig.serviceQq);
            }
        }

        return this.rootView;
    }

    @Override
    public void bindListeners() {
        // A single listener is shared by the three clickable views and tells them apart by the
        // view it receives.
        FindAccountClickListener listener = new FindAccountClickListener(this);
        this.getCodeButton.setOnClickListener(listener);
        this.eyeIcon.setOnClickListener(listener);
        this.submitButton.setOnClickListener(listener);
    }
}
