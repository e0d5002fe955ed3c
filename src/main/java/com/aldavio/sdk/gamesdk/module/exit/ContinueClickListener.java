/*
 * Handles the keep-playing button of the exit dialog. It only dismisses the dialog and logs,
 * leaving GameConfig and the exit callback untouched.
 */
package com.aldavio.sdk.gamesdk.module.exit;

import android.view.View;

import com.aldavio.sdk.msdk.utils.LogUtil;

class ContinueClickListener implements View.OnClickListener {
    ExitDialog owner;

    ContinueClickListener(ExitDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
        LogUtil.w("继续游戏");
        owner.dismiss();
    }
}
