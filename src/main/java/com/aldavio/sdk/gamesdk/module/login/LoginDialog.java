/*
 * Main login dialog that swaps one of five pages (account login, account registration, phone
 * registration, password recovery, phone binding) into a single content frame. Its views are built
 * in onCreate, so the first show runs initViews and initPages, and the show methods rely on fields
 * set there. Each page gets a presenter or controller holding this dialog and one shared
 * SdkApiClient, and pages switch by calling the show methods. The first page depends on saved
 * accounts, and backing out reports CANCEL_LOGIN unless the binding page has been shown.
 */
package com.aldavio.sdk.gamesdk.module.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldavio.sdk.gamesdk.config.GameConfig;
import com.aldavio.sdk.gamesdk.module.login.dialog.AccountLoginPresenter;
import com.aldavio.sdk.gamesdk.module.login.dialog.AccountRegisterPresenter;
import com.aldavio.sdk.gamesdk.module.login.dialog.PhoneCodeController;
import com.aldavio.sdk.gamesdk.module.login.dialog.FindPasswordPresenter;
import com.aldavio.sdk.gamesdk.module.login.dialog.VerifyCodeHelper;
import com.aldavio.sdk.gamesdk.module.login.view.FindAccountView;
import com.aldavio.sdk.gamesdk.module.login.view.LoginHomeView;
import com.aldavio.sdk.gamesdk.module.login.view.PhoneBindingView;
import com.aldavio.sdk.gamesdk.module.login.view.PhoneRegisterView;
import com.aldavio.sdk.gamesdk.module.login.view.RegisterView;
import com.aldavio.sdk.http.api.ApiUrls;
import com.aldavio.sdk.http.api.SdkApiClient;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.IError;
import com.aldavio.sdk.msdk.model.SDKConstant;
import com.aldavio.sdk.msdk.model.login.LoginDataConfig;
import com.aldavio.sdk.msdk.model.login.UserInfoBean;
import com.aldavio.sdk.msdk.module.views.NoticeDialog;
import com.aldavio.sdk.msdk.utils.AccountStore;
import com.aldavio.sdk.msdk.utils.LayoutUtil;
import com.aldavio.sdk.msdk.utils.LogUtil;
import com.aldavio.sdk.service.HttpManager;

import java.util.List;

public class LoginDialog extends Dialog {

    private RelativeLayout backgroundLayout;
    private FrameLayout contentLayout;
    private ImageView logoImage;
    private TextView versionText, titleText, lineText;
    /**
     * Package-level so CloseClickListener can compare the clicked view against it.
     */
    ImageView closeButton;

    private Context context;
    private SIMResultListener resultListener;

    private SdkApiClient httpClient;
    private List<UserInfoBean> accountList;
    private NoticeDialog agreementDialog;
    private LoginHomeView accountLoginPage;
    private RegisterView accountRegisterPage;
    private PhoneRegisterView phoneRegisterPage;
    private FindAccountView findPasswordPage;
    private PhoneBindingView bindPhonePage;

    /**
     * Set once the binding page is shown; onBackPressed then skips the cancel callback.
     */
    private boolean bindPhoneShown = false;

    public LoginDialog(Context context, SIMResultListener resultListener) {
        super(context);
        this.context = context;
        this.resultListener = resultListener;
        httpClient = new SdkApiClient(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // Theme, layout and view ids are resolved by name through LayoutUtil instead of generated
        // resource constants.
        getContext().setTheme(LayoutUtil.getIdByName("sim_common_Mdialog", "style", context));

        setContentView(LayoutUtil.getIdByName("sim_login_dialog", "layout", context));
        contentLayout = (FrameLayout)findViewById(LayoutUtil.getIdByName("content", "id", context));
        backgroundLayout = (RelativeLayout)findViewById(LayoutUtil.getIdByName("dialog_bg", "id", context));
        versionText = (TextView)findViewById(LayoutUtil.getIdByName("sdkVersion", "id", context));
        titleText = (TextView)findViewById(LayoutUtil.getIdByName("sim_login_title", "id", context));
        logoImage = (ImageView)findViewById(LayoutUtil.getIdByName("sim_login_home_logo", "id", context));
        closeButton = (ImageView)findViewById(LayoutUtil.getIdByName("sim_login_close", "id", context));
        lineText = (TextView)findViewById(LayoutUtil.getIdByName("sim_line", "id", context));
        // Hidden by default; only the password recovery page makes it visible.
        closeButton.setVisibility(View.GONE);

        versionText.setText("v2.0.0");
        backgroundLayout.getBackground().setAlpha(150);

        //判断类型，决定是否显示logo标
        if(GameConfig.hideLogo == "1" ||("1").equals(GameConfig.hideLogo)){
            logoImage.setVisibility(View.GONE);
            versionText.setVisibility(View.GONE);
        }
        //协议界面
        if (agreementDialog == null) {
            agreementDialog = new NoticeDialog(context, false);
            agreementDialog.setUrl(ApiUrls.userAgreementUrl);
        }

        CloseClickListener clickListener = new CloseClickListener(this);
        closeButton.setOnClickListener(clickListener);

        initPages();
    }

    private void initPages() {

        accountLoginPage = new LoginHomeView(context);
        accountLoginPage.setPresenter(new AccountLoginPresenter(context, this, httpClient));

        accountRegisterPage = new RegisterView(context, agreementDialog);
        accountRegisterPage.setPresenter(new AccountRegisterPresenter(context, this, httpClient));

        phoneRegisterPage = new PhoneRegisterView(context, agreementDialog);
        phoneRegisterPage.setPresenter(new PhoneCodeController(context, this, httpClient));

        findPasswordPage = new FindAccountView(context);
        findPasswordPage.setController(new FindPasswordPresenter(context, this, httpClient));

        bindPhonePage = new PhoneBindingView(context);
        bindPhonePage.setController(new VerifyCodeHelper(context, this, httpClient));

        // Picks the first page: login when the saved account list has entries or a current account
        // name is stored, otherwise account registration. A null list with stored name "abc" shows
        // login; an empty list with an empty name shows registration.
        String account = LoginDataConfig.getAccountUname(context);
        accountList = new AccountStore(context).loadAccounts(context);
        if (accountList != null) {
            LogUtil.w("L accountList != NULL");
            if (accountList.size() > 0 || !"".equals(account)) {
                showLoginView();
            } else {
                showAccountRegView();
            }
        } else {
            LogUtil.w("L accountList == NULL");
            if ("".equals(account)) {
                showAccountRegView();
            } else {
                showLoginView();
            }
        }
    }

    public void setContent(View contentView) {
        // Clears the frame first so only one page view is attached at a time.
        contentLayout.removeAllViews();
        contentLayout.addView(contentView);
    }

    /**
     * The login and both registration show methods each report a view event through HttpManager;
     * the password recovery and binding pages report none.
     */
    public void showLoginView() {
        setContent(accountLoginPage.getView());
        titleText.setText("用户登陆");
        closeButton.setVisibility(View.GONE);
        //埋点
        HttpManager.getInstance().report(SDKConstant.EVENT_SHOW_LOGINVIEW);
    }

    public void showAccountRegView() {
        setContent(accountRegisterPage.getView());
        titleText.setText("账号注册");
        closeButton.setVisibility(View.GONE);
        //埋点
        HttpManager.getInstance().report(SDKConstant.EVENT_SHOW_USERREGVIEW);
    }

    public void showPhoneRegView() {
        setContent(phoneRegisterPage.getView());
        titleText.setText("手机注册");
        closeButton.setVisibility(View.GONE);
        //埋点
        HttpManager.getInstance().report(SDKConstant.EVENT_SHOW_PHONEREGVIEW);
    }

    public void showFindPasswordView() {
        setContent(findPasswordPage.getView());
        titleText.setText("找回密码");
        closeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Called by AutoLoginCallback right after show, so the views built in onCreate already exist.
     */
    public void showBindPhoneView() {
        setContent(bindPhonePage.getView());
        titleText.setText("绑定手机");
        closeButton.setVisibility(View.GONE);
        bindPhoneShown = true;
    }

    public SIMResultListener getResultListener() {
        return resultListener;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Base handling runs first; the listener hears CANCEL_LOGIN only if the binding page was
        // never shown, so backing out of binding is not reported as a cancelled login.
        super.onBackPressed();

        if(!bindPhoneShown){
            resultListener.onFail(IError.CANCEL_LOGIN, "取消登陆");
            bindPhoneShown = false;
        }
    }
}
