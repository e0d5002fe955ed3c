/*
 * Connects the logout confirmation to the menu. Confirm posts message 0 to the dialog's
 * DismissHandler after 10 ms, and cancel just closes the confirm dialog.
 */
package com.aldavio.sdk.gamesdk.module.floating;

import com.aldavio.sdk.msdk.module.views.ConfirmDialog;

class LogoutListener implements ConfirmDialog.ConfirmListener {

    final FloatMenuDialog.WebJsBridge bridge;

    LogoutListener(FloatMenuDialog.WebJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onConfirm() {
        bridge.getDialog().handler.sendEmptyMessageDelayed(0, 10);
    }

    @Override
    public void onCancel() {
        bridge.getDialog().confirmDialog.dismiss();
    }
}
