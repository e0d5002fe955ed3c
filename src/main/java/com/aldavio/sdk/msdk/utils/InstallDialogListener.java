/*
 * Handles the buttons of the install dialog built by ApkUtils.showInstallDialog. Confirm calls
 * installApk with the stored file. Cancel dismisses the dialog, or for a forced update keeps it
 * open and shows a toast explaining that updating is required.
 */
package com.aldavio.sdk.msdk.utils;

import android.content.Context;

import com.aldavio.sdk.msdk.module.views.ConfirmDialog;

import java.io.File;

final class InstallDialogListener implements ConfirmDialog.ConfirmListener {
    final Context context;
    final File apkFile;
    final boolean forceUpdate;
    final ConfirmDialog dialog;

    InstallDialogListener(Context context, File apkFile, boolean forceUpdate, ConfirmDialog dialog) {
        this.context = context;
        this.apkFile = apkFile;
        this.forceUpdate = forceUpdate;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        ApkUtils.installApk(this.context, this.apkFile);
    }

    @Override
    public void onCancel() {
        if (forceUpdate) {
            String message = "此次更新为强制更新。\n为了给您更好的游戏体验，更新后才能进入游戏。";
            ToastUtils.showToast(context, message);
        } else {
            dialog.dismiss();
        }
    }
}
