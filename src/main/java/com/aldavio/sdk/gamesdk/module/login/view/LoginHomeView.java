/*
 * Builds the account login screen: createView inflates a layout looked up by name, finds each
 * widget by resource name, tints the login button and pre-fills the credentials, and bindListeners
 * then points six widgets at one shared LoginHomeClickListener. The widget and presenter fields
 * are package-visible so that listener can read them on each click. setPresenter must be called
 * before any click, since every click branch calls the presenter.
 */
package com.aldavio.sdk.gamesdk.module.login.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aldavio.sdk.gamesdk.module.common.view.base.BaseView;
import com.aldavio.sdk.gamesdk.module.login.dialog.AccountLoginPresenter;
import com.aldavio.sdk.msdk.model.login.LoginDataConfig;
import com.aldavio.sdk.msdk.model.login.UserInfoBean;
import com.aldavio.sdk.msdk.utils.AccountStore;
import com.aldavio.sdk.msdk.utils.LayoutUtil;
import com.aldavio.sdk.msdk.utils.ZipString;
import com.aldavio.sdk.msdk.utils.app.AppUtils;

import java.util.List;

public class LoginHomeView extends BaseView {

    private View rootView;
    /**
     * Null until setPresenter is called.
     */
    AccountLoginPresenter presenter;
    EditText usernameInput;
    EditText passwordInput;
    LinearLayout forgetPwdLayout;
    Button loginButton;
    LinearLayout phoneRegLayout;
    LinearLayout fastRegisterLayout;
    RelativeLayout arrowLayout;
    LinearLayout unameLayout;
    ImageView eyeIcon;
    /**
     * Loaded from AccountStore only when the saved account is incomplete; stays null otherwise.
     */
    private List<UserInfoBean> accountHistory;

    public void setPresenter(AccountLoginPresenter accountLoginPresenter) {
        this.presenter = accountLoginPresenter;
    }

    public LoginHomeView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // The layout and IDs are resolved by name through LayoutUtil rather than R constants, so
        // the names here must match the resources packaged with the app.
        this.rootView = LayoutUtil.inflate(this.context, "sim_login_home_view");
        this.usernameInput = (EditText) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_home_username", "id", this.context));
        this.passwordInput = (EditText) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_home_pwd", "id", this.context));
        this.forgetPwdLayout = (LinearLayout) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_home_forgetPwd", "id", this.context));
        this.loginButton = (Button) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_home_loginBtn", "id", this.context));
        this.phoneRegLayout = (LinearLayout) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_home_phoneReg", "id", this.context));
        this.fastRegisterLayout = (LinearLayout) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_home_fastRegister", "id", this.context));
        this.arrowLayout = (RelativeLayout) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_home_arrowR1", "id", this.context));
        this.unameLayout = (LinearLayout) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_uname_layout", "id", this.context));
        this.eyeIcon = (ImageView) this.rootView.findViewById(LayoutUtil.getIdByName("sim_login_pwd_eye", "id", this.context));
        AppUtils.setButtonColor(this.context, this.loginButton);
        // Runs after the inputs are found, since it writes into them.
        fillSavedAccount();
        return this.rootView;
    }

    @Override
    public void bindListeners() {
        // One listener instance serves all six widgets and tells them apart by reference.
        LoginHomeClickListener loginHomeClickListener = new LoginHomeClickListener(this);
        this.forgetPwdLayout.setOnClickListener(loginHomeClickListener);
        this.phoneRegLayout.setOnClickListener(loginHomeClickListener);
        this.fastRegisterLayout.setOnClickListener(loginHomeClickListener);
        this.loginButton.setOnClickListener(loginHomeClickListener);
        this.arrowLayout.setOnClickListener(loginHomeClickListener);
        this.eyeIcon.setOnClickListener(loginHomeClickListener);
    }

    // Prefers the saved account; otherwise falls back to the last entry of the stored history.
    private void fillSavedAccount() {
        String uname = LoginDataConfig.getAccountUname(this.context);
        // The stored password goes through ZipString.zipString2Json before it is checked or shown.
        String pwd = ZipString.zipString2Json(LoginDataConfig.getAccountPwd(this.context));
        // Both parts must be non-empty: a saved name "abc" with an empty password still falls back
        // to the history.
        if (uname.equals("") || pwd.equals("")) {
            this.accountHistory = new AccountStore(this.context).loadAccounts(this.context);
            // With no history, or an empty one, both inputs keep whatever text the layout gave
            // them.
            if (this.accountHistory != null && this.accountHistory.size() > 0) {
                this.usernameInput.setText(this.accountHistory.get(this.accountHistory.size() - 1).getVname());
                this.passwordInput.setText(this.accountHistory.get(this.accountHistory.size() - 1).getPwd());
            }
        } else {
            this.usernameInput.setText(uname);
            this.passwordInput.setText(pwd);
        }
        // Moves the cursor to the end of the username, whichever branch filled it; with empty text
        // this is position 0.
        this.usernameInput.setSelection(this.usernameInput.getText().toString().length());
    }
}
