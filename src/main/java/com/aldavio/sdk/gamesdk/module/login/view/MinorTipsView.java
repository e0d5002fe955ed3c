/*
 * Builds the page shown to minors inside a RealNameDialog: a single agree button, coloured through
 * AppUtils, whose click MinorTipsClickListener handles. The dialog passed in must be a
 * RealNameDialog, or the cast in the constructor throws ClassCastException.
 */
package com.aldavio.sdk.gamesdk.module.login.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.aldavio.sdk.gamesdk.module.common.view.base.BaseView;
import com.aldavio.sdk.gamesdk.module.common.dialog.RealNameDialog;
import com.aldavio.sdk.msdk.utils.LayoutUtil;
import com.aldavio.sdk.msdk.utils.app.AppUtils;

public class MinorTipsView extends BaseView {
    Button agreeButton;
    private View rootView;
    RealNameDialog dialog;

    public MinorTipsView(Context context, Dialog dialog) {
        super(context);
        this.dialog = (RealNameDialog) dialog;
    }

    @Override
    public View createView() {
        this.rootView = LayoutUtil.inflate(this.context, "sim_certification_minor_tips");
        this.agreeButton = (Button) this.rootView.findViewById(LayoutUtil.getIdByName("sim_agree_Btn", "id", this.context));
        AppUtils.setButtonColor(this.context, this.agreeButton);
        return this.rootView;
    }

    /**
     * Must follow createView, which sets agreeButton.
     */
    @Override
    public void bindListeners() {
        this.agreeButton.setOnClickListener(new MinorTipsClickListener(this));
    }
}
