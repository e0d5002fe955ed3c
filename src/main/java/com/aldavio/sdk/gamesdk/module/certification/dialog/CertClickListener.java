/*
 * Click handler shared by the certification dialog's fields, submit button and close icon; only
 * the submit button triggers an action.
 */
package com.aldavio.sdk.gamesdk.module.certification.dialog;

import android.view.View;

class CertClickListener implements View.OnClickListener {
    final CerificationDialog dialog;

    CertClickListener(CerificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Reference comparison, so only the button found in initCertifyView matches.
        if (v == dialog.btn) {
            String userName = dialog.userName.getText().toString();
            String userId = dialog.userId.getText().toString();
            dialog.toCert(userName, userId);
        }

        if (v == dialog.close) {
        }
    }
}
