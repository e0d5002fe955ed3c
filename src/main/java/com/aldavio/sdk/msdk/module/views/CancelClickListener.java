/*
 * Sends a cancel-button click to the owning ConfirmDialog's listener.onCancel, or does nothing
 * when no listener is set.
 */
package com.aldavio.sdk.msdk.module.views;

import android.view.View;

class CancelClickListener implements View.OnClickListener{
    final ConfirmDialog dialog;

    CancelClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null)
            dialog.listener.onCancel();
    }
}
