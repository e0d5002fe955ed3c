/*
 * Handles the privacy dialog's two buttons. Confirm dismisses it and reports success with an empty
 * Bundle. Cancel only shows a toast, and because the dialog is not cancelable, it stays until the
 * user confirms.
 */
package com.aldavio.sdk.gamesdk.module.common.dialog;

import android.os.Bundle;
import android.view.View;

import com.aldavio.sdk.msdk.utils.ToastUtils;

class ConfirmClickListener implements View.OnClickListener {
    final PrivacyPolicyDialog dialog;

    ConfirmClickListener(PrivacyPolicyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v == dialog.confirmButton) {
            dialog.dismiss();
            dialog.listener.onSuccess(new Bundle());
        }
        if (v == dialog.cancelButton) {
            ToastUtils.showToast(dialog.context, "您需要同意用户隐私政策才能使用本产品");
        }
    }
}
