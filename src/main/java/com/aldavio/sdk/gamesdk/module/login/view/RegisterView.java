/*
 * Builds the account registration screen: createView inflates the layout by name, finds the
 * widgets, tints the register button, sets the agreement label and attaches RegisterAgreeListener,
 * and bindListeners routes six widgets to one RegisterClickListener. Unlike the other screens,
 * setPresenter also asks the presenter to fill the account and password fields, so it depends on
 * createView having run first.
 */
package com.aldavio.sdk.gamesdk.module.login.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldavio.sdk.gamesdk.config.GameConfig;
import com.aldavio.sdk.gamesdk.module.common.view.base.BaseView;
import com.aldavio.sdk.gamesdk.module.login.dialog.AccountRegisterPresenter;
import com.aldavio.sdk.msdk.module.views.NoticeDialog;
import com.aldavio.sdk.msdk.utils.LayoutUtil;
import com.aldavio.sdk.msdk.utils.app.AppUtils;

public class RegisterView extends BaseView {

    private View rootView;
    AccountRegisterPresenter presenter;
    EditText accountInput;
    EditText pwdInput;
    ImageView eyeIcon;
    Button registerButton;
    LinearLayout phoneRegLayout;
    LinearLayout loginLayout;
    TextView agreementText;
    private CheckBox agreeCheckBox;
    NoticeDialog dialog;
    /**
     * Starts false; only RegisterAgreeListener changes it, from the checkbox.
     */
    boolean agreed = false;

    public RegisterView(Context context, NoticeDialog noticeDialog) {
        super(context);
        this.dialog = noticeDialog;
    }

    public void setPresenter(AccountRegisterPresenter accountRegisterPresenter) {
        this.presenter = accountRegisterPresenter;
        // Passes the widget fields as they stand; if this runs before createView they are still
        // null, so the order matters.
        accountRegisterPresenter.fillNewAccount(this.accountInput, this.pwdInput, this.eyeIcon);
    }

    @Override
    public View createView() {
        this.rootView = LayoutUtil.inflate(this.context, "sim_login_reg");
        this.accountInput = (EditText) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_reg_accountCod", "id", this.context));
        this.pwdInput = (EditText) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_reg_pwd", "id", this.context));
        this.eyeIcon = (ImageView) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_reg_eye", "id", this.context));
        this.registerButton = (Button) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_reg_registerBtn", "id", this.context));
        this.phoneRegLayout = (LinearLayout) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_reg_phoneRegister", "id", this.context));
        this.loginLayout = (LinearLayout) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_home", "id", this.context));
        this.agreeCheckBox = (CheckBox) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_user_agree", "id", this.context));
        this.agreementText = (TextView) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_user_agreement", "id", this.context));
        // Places the cursor after any text the layout already holds; the presenter fills the
        // account later, in setPresenter.
        this.accountInput.setSelection(this.accountInput.getText().toString().length());
        AppUtils.setButtonColor(this.context, this.registerButton);
        // Replaces the label only when the configured flag is "1"; null or other values keep the
        // layout text.
        if (GameConfig.agreementFlag == "1" || "1".equals(GameConfig.agreementFlag)) {
            this.agreementText.setText("同意用户协议");
        }
        // Registered in createView, so agreed follows the box even before bindListeners runs.
        this.agreeCheckBox.setOnCheckedChangeListener(new RegisterAgreeListener(this));
        return this.rootView;
    }

    @Override
    public void bindListeners() {
        // Clicks from all six widgets share this instance, which reads the view's fields at click
        // time.
        RegisterClickListener registerClickListener = new RegisterClickListener(this);
        this.eyeIcon.setOnClickListener(registerClickListener);
        this.registerButton.setOnClickListener(registerClickListener);
        this.phoneRegLayout.setOnClickListener(registerClickListener);
        this.loginLayout.setOnClickListener(registerClickListener);
        this.agreeCheckBox.setOnClickListener(registerClickListener);
        this.agreementText.setOnClickListener(registerClickListener);
    }
}
