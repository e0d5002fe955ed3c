/*
 * Dialog for the real-name and anti-addiction flows. It reuses the shared login dialog frame and
 * swaps one page at a time into its content frame. onCreate builds four page views once and passes
 * this dialog to each. Each show method sets the title and replaces whatever the frame holds. They
 * must be called after the dialog has been shown, because titleText and the page views are created
 * in onCreate.
 */
package com.aldavio.sdk.gamesdk.module.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldavio.sdk.gamesdk.config.GameConfig;
import com.aldavio.sdk.gamesdk.module.login.view.AgreementView;
import com.aldavio.sdk.gamesdk.module.login.view.CertificationTipsView;
import com.aldavio.sdk.gamesdk.module.login.view.MinorTipsView;
import com.aldavio.sdk.gamesdk.module.login.view.RealNameView;
import com.aldavio.sdk.msdk.utils.LayoutUtil;

public class RealNameDialog extends Dialog {

    private FrameLayout content;
    private TextView versionText;
    private TextView titleText;
    private ImageView logoView;
    private ImageView closeButton;
    private TextView lineView;
    private Context context;
    private RealNameView realNameView;
    private CertificationTipsView antiAddictionView;
    private MinorTipsView minorTipsView;
    private AgreementView agreementView;
    private RelativeLayout rootLayout;


    public RealNameDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        getContext().setTheme(LayoutUtil.getIdByName("sim_common_Mdialog", "style", context));
        setContentView(LayoutUtil.getIdByName("sim_login_dialog", "layout", context));

        content = (FrameLayout) this.findViewById(LayoutUtil.getIdByName("content", "id", context));
        rootLayout = (RelativeLayout) this.findViewById(LayoutUtil.getIdByName("dialog_bg", "id", context));
        versionText = (TextView) this.findViewById(LayoutUtil.getIdByName("sdkVersion", "id", context));
        titleText = (TextView) this.findViewById(LayoutUtil.getIdByName("sim_login_title", "id", context));
        logoView = (ImageView) this.findViewById(LayoutUtil.getIdByName("sim_login_home_logo", "id", context));
        closeButton = (ImageView) this.findViewById(LayoutUtil.getIdByName("sim_login_close", "id", context));
        lineView = (TextView) this.findViewById(LayoutUtil.getIdByName("sim_line", "id", context));
        titleText.setText("实名认证");
        closeButton.setVisibility(View.GONE);
        rootLayout.getBackground().setAlpha(150);
        // A hideLogoFlag of "1" hides the logo, version text and divider line.
        if (GameConfig.hideLogoFlag == "1" || "1".equals(GameConfig.hideLogoFlag)) {
            logoView.setVisibility(View.GONE);
            versionText.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);

        }

        // The version text is hidden whatever the flag says.
        versionText.setVisibility(View.GONE);
        createViews();
    }

    private void createViews() {
        realNameView = new RealNameView(context, this);
        antiAddictionView = new CertificationTipsView(context, this);
        minorTipsView = new MinorTipsView(context, this);
        agreementView = new AgreementView(context, this);
    }

    /**
     * Does nothing while content or context is null; otherwise the given view becomes the frame's
     * only child.
     */
    public void showView(View view) {
        if (content != null && context != null) {
            content.removeAllViews();
            content.addView(view);
        }
    }


    public void showRealName() {
        titleText.setText("实名认证");
        showView(realNameView.getView());
    }

    public void showAntiAddiction() {
        titleText.setText("防沉迷提醒");
        // Hides the game button on the anti-addiction page before showing it;
        // showAntiAddictionContent shows the same page without touching that button.
        antiAddictionView.setGameButtonVisibility(View.GONE);
        showView(antiAddictionView.getView());
    }

    public void showAntiAddictionContent() {
        titleText.setText("防沉迷提醒");
        showView(antiAddictionView.getView());
    }

    public void showMinorTips() {
        titleText.setText("防沉迷提醒");
        showView(minorTipsView.getView());
    }


}
