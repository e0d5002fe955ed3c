/*
 * Builds the certification tips page for a RealNameDialog. It has an agree button coloured through
 * AppUtils and a button layout that closes the dialog, and one CertificationTipsClickListener
 * handles both. The dialog passed in must be a RealNameDialog, or the constructor's cast throws
 * ClassCastException.
 */
package com.aldavio.sdk.gamesdk.module.login.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aldavio.sdk.gamesdk.module.common.view.base.BaseView;
import com.aldavio.sdk.gamesdk.module.common.dialog.RealNameDialog;
import com.aldavio.sdk.msdk.utils.LayoutUtil;
import com.aldavio.sdk.msdk.utils.app.AppUtils;

public class CertificationTipsView extends BaseView {
    Button agreeButton;
    LinearLayout gameButtonLayout;
    private View rootView;
    RealNameDialog dialog;

    public CertificationTipsView(Context context, Dialog dialog) {
        super(context);
        this.dialog = (RealNameDialog) dialog;
    }

    @Override
    public View createView() {
        this.rootView = LayoutUtil.inflate(this.context, "sim_certification_tips");
        this.agreeButton = (Button) this.rootView.findViewById(LayoutUtil.getIdByName("sim_agree_Btn", "id", this.context));
        this.gameButtonLayout = (LinearLayout) this.rootView.findViewById(LayoutUtil.getIdByName("sim_ingame_bt", "id", this.context));
        AppUtils.setButtonColor(this.context, this.agreeButton);
        return this.rootView;
    }

    /**
     * Must follow createView, which sets both views that get the listener.
     */
    @Override
    public void bindListeners() {
        CertificationTipsClickListener listener = new CertificationTipsClickListener(this);
        this.agreeButton.setOnClickListener(listener);
        this.gameButtonLayout.setOnClickListener(listener);
    }

    /**
     * Takes a View visibility constant such as View.GONE. Call it only after createView has set
     * the layout.
     */
    public void setGameButtonVisibility(int visibility) {
        this.gameButtonLayout.setVisibility(visibility);
    }
}
