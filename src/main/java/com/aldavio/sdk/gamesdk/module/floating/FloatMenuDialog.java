/*
 * Full-screen dialog that hosts the web-based user menu for one Activity. onCreate inflates the
 * layout and sizes the panel to the screen, then builds one WebView with page-load callbacks, a
 * JavaScript bridge and a download listener. It then loads the user-center page. The four tab
 * buttons reuse that WebView for their own signed URLs, and a tab whose URL is empty is hidden.
 * The bridge lets pages save a changed password or start logout, which runs through ConfirmDialog,
 * LogoutListener and DismissHandler. Closing by back key or backdrop tap puts the floating button
 * back.
 */
package com.aldavio.sdk.gamesdk.module.floating;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldavio.sdk.gamesdk.flow.SdkDelegate;
import com.aldavio.sdk.gamesdk.module.common.web.PageLoadListener;
import com.aldavio.sdk.gamesdk.module.common.web.PayChromeClient;
import com.aldavio.sdk.gamesdk.module.common.web.PayJsBridge;
import com.aldavio.sdk.gamesdk.module.common.web.PayWebViewClient;
import com.aldavio.sdk.gamesdk.module.common.web.WebViewBase;
import com.aldavio.sdk.http.api.ApiUrls;
import com.aldavio.sdk.http.api.RequestSigner;
import com.aldavio.sdk.http.api.SdkApiClient;
import com.aldavio.sdk.msdk.model.login.LoginDataConfig;
import com.aldavio.sdk.msdk.model.login.UserInfoBean;
import com.aldavio.sdk.msdk.model.request.Requester;
import com.aldavio.sdk.msdk.module.views.ConfirmDialog;
import com.aldavio.sdk.msdk.utils.AccountStore;
import com.aldavio.sdk.msdk.utils.ApkUtils;
import com.aldavio.sdk.msdk.utils.LayoutUtil;
import com.aldavio.sdk.msdk.utils.ToastUtils;
import com.aldavio.sdk.msdk.utils.ZipString;

import java.io.IOException;

public class FloatMenuDialog extends Dialog {

    /**
     * The Activity that opened the menu. FloatButtonController compares it by reference to decide
     * whether to build a new dialog, and WebJsBridge casts it to Activity.
     */
    Context context;
    //  悬浮窗的容器
    private FrameLayout contentContainer;
    private RelativeLayout contentLayout;
    RelativeLayout overlayLayout;
    // 悬浮按钮上的四个按钮
    LinearLayout accountButton;
    LinearLayout giftButton;
    LinearLayout serviceButton;
    LinearLayout moreButton;
    // 悬浮菜单的四个按钮图片
    private ImageView accountIcon;
    private ImageView giftIcon;
    private ImageView serviceIcon;
    private ImageView moreIcon;
    // 悬浮菜单四个切换标签
    private TextView accountText;
    private TextView giftText;
    private TextView serviceText;
    private TextView moreText;

    private LinearLayout progressLayout;
    /**
     * Created anew by each changeAccountBtn call. LogoutListener and DismissHandler read it, so
     * they run only after one has been shown.
     */
    ConfirmDialog confirmDialog;

    private SdkApiClient httpClient;

    LinearLayout webContainer;
    WebViewBase webView;
    private PayChromeClient chromeClient = null;
    private PayWebViewClient webViewClient = null;
    /**
     * Static and separate from FloatButtonBase's field; it is filled by the first getWindowManager
     * call here.
     */
    private static WindowManager windowManager;

    /**
     * Set by any tab click and never cleared in this class. Once true, onPageStarted shows the
     * progress layout and showProgress leaves it non-clickable.
     */
    boolean isTabLoading = false;

    Requester downloadRequester;
    View.OnClickListener clickListener = new MenuClickListener(this);

    public class WebJsBridge extends PayJsBridge {

        public WebJsBridge(Context context) {
            // Reads webView when built, so onCreate must assign webView before creating the
            // bridge, as it does.
            super((Activity) context, FloatMenuDialog.this.webView);
        }

        // 供外部监听器取得所属的菜单对话框
        FloatMenuDialog getDialog() {
            return FloatMenuDialog.this;
        }

        @JavascriptInterface
        public void changePassword(String newPass) {
            // Builds a record of the current account names with the new password. It stores the
            // compressed password in the login config and saves the record to the account store.
            if (FloatMenuDialog.this.context != null) {
                // 先取得现在账号的数据对象
                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.setVname(LoginDataConfig.getAccountUname(FloatMenuDialog.this.context));
                userInfoBean.setUname(LoginDataConfig.getLoginUname(FloatMenuDialog.this.context));
                userInfoBean.setPwd(newPass);
                LoginDataConfig.setAccountPwd(FloatMenuDialog.this.context, ZipString.json2ZipString(userInfoBean.getPwd()));
                new AccountStore(FloatMenuDialog.this.context).saveAccount(FloatMenuDialog.this.context, userInfoBean);
            }
        }

        @JavascriptInterface
        public void changeAccountBtn() {
            // Without a logout listener the game could not be sent back to login, so only a toast
            // is shown.
            if (SdkDelegate.logoutListener == null) {
                ToastUtils.showToast(FloatMenuDialog.this.context, "请设置backToGameLoginListener监听");
            } else {
                if (FloatMenuDialog.this.context != null) {

                    int style = LayoutUtil.getIdByName("sim_Mdialog", "style",
                            FloatMenuDialog.this.context.getPackageName(), FloatMenuDialog.this.context);

                    confirmDialog = new ConfirmDialog(FloatMenuDialog.this.context, style, "是否注销当前账号");
                    confirmDialog.setConfirmText("确定");
                    confirmDialog.setCancelText("取消");
                    // The listener keeps the bridge so it can reach this dialog's handler and
                    // confirmDialog later.
                    confirmDialog.setListener(new LogoutListener(this));
                    confirmDialog.show();
                }
            }
        }
    }

    /**
     * Shared by both the chrome client and the web view client, so all load events reach
     * WebLoadCallback.
     */
    private PageLoadListener webCallback = new WebLoadCallback(this);

    Handler handler = new DismissHandler(this);

    /**
     * Only stores the context and builds the API client; views are created in onCreate when the
     * dialog is first shown.
     */
    public FloatMenuDialog(Context context) {
        super(context);

        this.context = context;
        // 实例化网络请求对象
        httpClient = new SdkApiClient(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The theme is applied before setContentView so the inflated views pick up the menu style.
        getContext().setTheme(LayoutUtil.getIdByName("sim_Mdialog", "style", this.context));

        setContentView(LayoutUtil.getIdByName("sim_float_main_layout", "layout", context));

        contentLayout = (RelativeLayout) findViewById(LayoutUtil.getIdByName("sim_fw_ml_content_rl", "id",
                context));

        accountButton = (LinearLayout) findViewById(LayoutUtil.getIdByName("sim_float_account_bt", "id", context));
        giftButton = (LinearLayout) findViewById(LayoutUtil.getIdByName("sim_float_gift_bt", "id", context));
        serviceButton = (LinearLayout) findViewById(LayoutUtil.getIdByName("sim_float_service_bt", "id", context));
        moreButton = (LinearLayout) findViewById(LayoutUtil.getIdByName("sim_float_more_bt", "id", context));
        accountButton.setOnClickListener(clickListener);
        giftButton.setOnClickListener(clickListener);
        serviceButton.setOnClickListener(clickListener);
        moreButton.setOnClickListener(clickListener);

        accountIcon = (ImageView) findViewById(LayoutUtil.getIdByName("sim_float_account_img", "id", context));
        giftIcon = (ImageView) findViewById(LayoutUtil.getIdByName("sim_float_gift_img", "id", context));
        serviceIcon = (ImageView) findViewById(LayoutUtil.getIdByName("sim_float_service_img", "id", context));
        moreIcon = (ImageView) findViewById(LayoutUtil.getIdByName("sim_float_more_img", "id", context));

        accountText = (TextView) findViewById(LayoutUtil.getIdByName("sim_float_account_txt", "id", context));
        giftText = (TextView) findViewById(LayoutUtil.getIdByName("sim_float_gift_txt", "id", context));
        serviceText = (TextView) findViewById(LayoutUtil.getIdByName("sim_float_service_txt", "id", context));
        moreText = (TextView) findViewById(LayoutUtil.getIdByName("sim_float_more_txt", "id", context));

        progressLayout = (LinearLayout) findViewById(LayoutUtil.getIdByName("sim_float_main_progress", "id", context));

        //设置透明度
        contentLayout.getBackground().setAlpha(250);
        progressLayout.getBackground().setAlpha(250);

        getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        getWindow().setWindowAnimations(LayoutUtil.getIdByName("sim_main_menu_animstyle", "style",
                context));
        setCanceledOnTouchOutside(true);

        // 获取屏幕宽度
        int width = getWindowManager(context).getDefaultDisplay().getWidth();
        if (ApkUtils.isPortrait(context)) {
            contentLayout.getLayoutParams().width = (int) (width * 0.7);
        } else {
            contentLayout.getLayoutParams().width = (int) (width * 0.42);
        }

        // Runs before setDownloadListener below, because DownloadLinkListener uses the requester
        // it creates.
        initRequest();

        contentContainer = (FrameLayout) findViewById(LayoutUtil.getIdByName("fw_content", "id", context));

        overlayLayout = (RelativeLayout) findViewById(LayoutUtil.getIdByName("sim_fw_over_layout", "id",
                context));
        // Tapping the backdrop around the panel reaches MenuClickListener, which closes the menu
        // and restores the button.
        overlayLayout.setOnClickListener(clickListener);

        // 初始化 Web 页面
        webContainer = new LinearLayout(context);
        LinearLayout.LayoutParams webparams = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webContainer.setLayoutParams(webparams);

        webView = new WebViewBase(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        chromeClient = new PayChromeClient(context, webCallback);
        webViewClient = new PayWebViewClient(context, webCallback);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        webView.addJavascriptInterface(new WebJsBridge(context), "androidUtils");
        //把原 userAgent 重新修改一下，添加 androidWebView 标识。
        String userAgent = webView.getSettings().getUserAgentString();
        // Every "Android" in the user agent becomes "androidWebView", e.g. "Linux; Android 10"
        // becomes "Linux; androidWebView 10", which pages can detect.
        webView.getSettings().setUserAgentString(userAgent.replace("Android", "androidWebView"));

        webView.setDownloadListener(new DownloadLinkListener(this));

        try {
            // If signing the URL throws, the exception is printed and no page is loaded.
            webView.loadUrl(RequestSigner.buildUserInfoUrl(context, ApiUrls.userCenterUrl));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        webContainer.addView(webView);

        // Needs contentContainer, which is looked up above; showView skips the swap while it is
        // null.
        showView(webContainer);

        // Marks the account tab selected to match the user-center page just loaded.
        setTabSelection(true, false, false, false);


        if (ApiUrls.userCenterUrl == "" || ApiUrls.userCenterUrl.equals("")) {
            accountButton.setVisibility(View.GONE);
        }
        if (ApiUrls.giftsCenterUrl == "" || ApiUrls.giftsCenterUrl.equals("")) {
            giftButton.setVisibility(View.GONE);
        }
        if (ApiUrls.serviceCenterUrl == "" || ApiUrls.serviceCenterUrl.equals("")) {
            serviceButton.setVisibility(View.GONE);
        }
        if (ApiUrls.moreInfoUrl == "" || ApiUrls.moreInfoUrl.equals("")) {
            moreButton.setVisibility(View.GONE);
        }

    }

    /**
     * The layout blocks taps beneath it only when no tab click has set isTabLoading.
     */
    public void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);

        if (!isTabLoading) {
            progressLayout.setClickable(true);
        }
    }

    /**
     * Also clears clickability so taps reach the content again.
     */
    public void hideProgress() {
        progressLayout.setVisibility(View.GONE);
        progressLayout.setClickable(false);
    }

    /**
     * Replaces whatever the container held, so it shows one view at a time.
     */
    public void showView(View view) {
        if (contentContainer != null && context != null) {
            contentContainer.removeAllViews();
            contentContainer.addView(view);
        }
    }

    protected static WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        return windowManager;
    }

    /**
     * Gives the requester this dialog's context and a callback before any download URL can arrive.
     */
    private void initRequest() {
        downloadRequester = new Requester();
        downloadRequester.init(context);

        downloadRequester.setCallback(new DataCallback(this));
    }

    // 重写返回键，当返回键按下时，执行关闭当前 Web 页面操作。
    @Override
    public void onBackPressed() {

        // super closes the dialog first; then the floating button is shown again for the same
        // Activity.
        super.onBackPressed();

        FloatButtonController.getInstance().showFloat(context);
    }

    /**
     * 选择选项卡
     */
    final void setTabSelection(boolean account, boolean gift, boolean service, boolean more) {
        accountIcon.setSelected(account);
        accountText.setSelected(account);
        accountButton.setSelected(account);

        giftIcon.setSelected(gift);
        giftText.setSelected(gift);
        giftButton.setSelected(gift);

        serviceIcon.setSelected(service);
        serviceText.setSelected(service);
        serviceButton.setSelected(service);

        moreIcon.setSelected(more);
        moreText.setSelected(more);
        moreButton.setSelected(more);
    }
}
