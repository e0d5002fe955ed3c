/*
 * Closes the agreement view's dialog when its close button is clicked; clicks from any other view
 * are ignored.
 */
package com.aldavio.sdk.gamesdk.module.login.view;

import android.view.View;

class AgreementCloseListener implements View.OnClickListener {
    final AgreementView view;

    AgreementCloseListener(AgreementView agreementView) {
        super();
        this.view = agreementView;
    }

    @Override
    public void onClick(View clicked) {
        if(clicked == this.view.closeButton) {
            this.view.dialog.dismiss();
        }
    }
}
