/*
 * Handles a tap on the floating button. It reports a click event, then posts message 0 (edge snap)
 * at 100 ms and message 2 (open menu) at 200 ms to the controller's handler.
 */
package com.aldavio.sdk.gamesdk.module.floating;

import android.view.View;

import com.aldavio.sdk.msdk.model.SDKConstant;
import com.aldavio.sdk.service.HttpManager;

class FloatClickListener implements View.OnClickListener {

    final FloatButtonController controller;

    FloatClickListener(FloatButtonController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // Ignores clicks from any view other than the controller's current button.
        if (view == controller.floatView) {
            HttpManager.getInstance().report(SDKConstant.EVENT_CLICK_FLOAT);
            controller.handler.sendEmptyMessageDelayed(0, 100);
            controller.handler.sendEmptyMessageDelayed(2, 200);
        }
    }
}
