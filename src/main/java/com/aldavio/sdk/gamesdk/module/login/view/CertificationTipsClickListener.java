/*
 * Routes clicks from the certification tips view. The agree button asks the RealNameDialog to show
 * its real-name page, and the in-game button layout closes the dialog.
 */
package com.aldavio.sdk.gamesdk.module.login.view;

import android.view.View;

class CertificationTipsClickListener implements View.OnClickListener {
    final CertificationTipsView view;

    CertificationTipsClickListener(CertificationTipsView certificationTipsView) {
        view = certificationTipsView;
    }

    @Override
    public void onClick(View v) {
        if (v == view.agreeButton) {
            view.dialog.showRealName();
        }
        if (v == view.gameButtonLayout) {
            view.dialog.dismiss();
        }
    }
}
