/*
 * Builds the phone-number registration screen: createView inflates the layout by name, looks up
 * each widget, attaches PhoneAgreeListener to the agreement checkbox and tints the register button
 * and code text, while bindListeners sends clicks from seven widgets to one
 * PhoneRegisterClickListener. The checkbox state lives in agreed, and the notice dialog comes from
 * the constructor so the agreement link can show it. setPresenter must run before the user clicks
 * the code, eye, register or navigation widgets.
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
import com.aldavio.sdk.gamesdk.module.login.dialog.PhoneCodeController;
import com.aldavio.sdk.msdk.module.views.NoticeDialog;
import com.aldavio.sdk.msdk.utils.LayoutUtil;
import com.aldavio.sdk.msdk.utils.app.AppUtils;

public class PhoneRegisterView extends BaseView {

    private View rootView;
    /**
     * Null until setPresenter; every click branch except the agreement text uses it.
     */
    PhoneCodeController presenter;
    EditText phoneInput;
    TextView getCodeText;
    EditText codeInput;
    EditText pwdInput;
    ImageView eyeIcon;
    Button registerButton;
    LinearLayout regAccountLayout;
    LinearLayout loginLayout;
    TextView agreementText;
    private CheckBox agreeCheckBox;
    NoticeDialog dialog;
    /**
     * Starts false and changes only through PhoneAgreeListener, so registering without touching
     * the checkbox passes false.
     */
    boolean agreed = false;

    public PhoneRegisterView(Context context, NoticeDialog noticeDialog) {
        super(context);
        // Kept for the agreement text click, which shows it.
        this.dialog = noticeDialog;
    }

    public void setPresenter(PhoneCodeController phoneCodeController) {
        this.presenter = phoneCodeController;
    }

    @Override
    public View createView() {
        this.rootView = LayoutUtil.inflate(this.context, "sim_login_reg_by_phone");
        this.phoneInput = (EditText) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_phonereg_userPhone", "id", this.context));
        this.getCodeText = (TextView) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_phonereg_getVerificationCode", "id", this.context));
        this.codeInput = (EditText) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_phonereg_verificationCode", "id", this.context));
        this.pwdInput = (EditText) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_phonereg_pwd", "id", this.context));
        this.eyeIcon = (ImageView) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_phonereg_eye", "id", this.context));
        this.registerButton = (Button) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_phonereg_loginBtn", "id", this.context));
        this.regAccountLayout = (LinearLayout) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_home_regaccount", "id", this.context));
        this.loginLayout = (LinearLayout) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_home", "id", this.context));
        this.agreeCheckBox = (CheckBox) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_user_agree", "id", this.context));
        this.agreementText = (TextView) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_user_agreement", "id", this.context));
        // Attached here rather than in bindListeners, so agreed tracks the box even if
        // bindListeners is never called.
        this.agreeCheckBox.setOnCheckedChangeListener(new PhoneAgreeListener(this));
        AppUtils.setButtonColor(this.context, this.registerButton);
        AppUtils.setTextViewColor(this.context, this.getCodeText);
        // When the configured flag is the string "1", the agreement link text is replaced; any
        // other value, including null, keeps the layout's text.
        if (GameConfig.agreementFlag == "1" || "1".equals(GameConfig.agreementFlag)) {
            this.agreementText.setText("同意用户协议");
        }
        return this.rootView;
    }

    @Override
    public void bindListeners() {
        PhoneRegisterClickListener phoneRegisterClickListener = new PhoneRegisterClickListener(this);
        this.getCodeText.setOnClickListener(phoneRegisterClickListener);
        this.eyeIcon.setOnClickListener(phoneRegisterClickListener);
        this.registerButton.setOnClickListener(phoneRegisterClickListener);
        this.loginLayout.setOnClickListener(phoneRegisterClickListener);
        this.regAccountLayout.setOnClickListener(phoneRegisterClickListener);
        this.agreeCheckBox.setOnClickListener(phoneRegisterClickListener);
        this.agreementText.setOnClickListener(phoneRegisterClickListener);
    }
}
