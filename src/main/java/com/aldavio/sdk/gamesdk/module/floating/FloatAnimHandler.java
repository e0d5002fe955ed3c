/*
 * Runs the floating button's animations and menu opening from delayed messages that the controller
 * posts. Message 0 snaps the button to its nearer screen edge and, three seconds later, slides two
 * thirds of it past that edge. Message 1 quickly slides it back to full view, and message 2 opens
 * the menu. Each message reads and replaces animator fields on the controller, so a later message
 * can cancel an earlier set.
 */
package com.aldavio.sdk.gamesdk.module.floating;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;

class FloatAnimHandler extends Handler {

    final FloatButtonController controller;

    FloatAnimHandler(FloatButtonController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Messages arrive 100 ms or more after being posted, so the controller's view,
                // window and params are checked before use.
                if (controller.context != null && controller.floatView != null &&
                        controller.windowManager != null && controller.layoutParams != null) {

                    // The offset uses integer maths before conversion to float: a view 100 px wide
                    // gives 100 * 2 / 3 = 66 px of slide, not 66.67.
                    if (controller.isOnRightSide()) {
                        controller.edgeAnimator = ObjectAnimator.ofFloat(controller.floatView, "translationX", new float[]{0F, controller.floatView.getMeasuredWidth() * 2 / 3});
                        controller.layoutParams.x = controller.screenWidth;
                    } else {
                        controller.edgeAnimator = ObjectAnimator.ofFloat(controller.floatView, "translationX", new float[]{0F, 0 - controller.floatView.getMeasuredWidth() * 2 / 3});
                        controller.layoutParams.x = 0;
                    }

                    // updateViewLayout is only called while the view is attached; WindowManager
                    // throws for a view it does not hold.
                    if (controller.isAdded) {
                        controller.windowManager.updateViewLayout(controller.floatView, controller.layoutParams);
                    }

                    // A running set is cancelled first so two edge slides never run at once on the
                    // same view.
                    if (controller.showAnimator != null && controller.showAnimator.isStarted()) {
                        controller.showAnimator.cancel();
                    }

                    controller.showAnimator = new AnimatorSet();
                    controller.showAnimator.setTarget(controller.floatView);
                    controller.showAnimator.playTogether(controller.edgeAnimator);
                    controller.showAnimator.setDuration(200);
                    // The 3000 ms delay keeps the button fully visible for three seconds; an
                    // ACTION_DOWN in the controller cancels this set before it starts.
                    controller.showAnimator.setStartDelay(3000);
                    controller.showAnimator.start();
                }
                break;
            case 1:
                if (controller.context != null && controller.floatView != null &&
                        controller.windowManager != null && controller.layoutParams != null) {

                    // Starting from the current translationX lets a half-finished tuck slide back
                    // from wherever it stopped.
                    controller.returnAnimator = ObjectAnimator.ofFloat(controller.floatView, "translationX", new float[]{controller.floatView.getTranslationX(), 0F});

                    controller.hideAnimator = new AnimatorSet();
                    controller.hideAnimator.setTarget(controller.floatView);
                    controller.hideAnimator.playTogether(controller.returnAnimator);
                    // With 10 ms duration and 1 ms delay the return is practically immediate, so
                    // the button is fully visible as soon as a touch begins.
                    controller.hideAnimator.setDuration(10);
                    controller.hideAnimator.setStartDelay(1);

                    controller.hideAnimator.start();
                }
                break;

            case 2:
                // The click listener posts this 200 ms after message 0, so the edge snap is queued
                // before the menu opens.
                controller.showMenu();
                break;
        }
    }
}
