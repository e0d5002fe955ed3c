/*
 * Shows, drags, docks and hides the floating button over the current Activity, and swaps it for
 * the menu dialog when tapped. One shared instance keeps the button and its menu. showFloat binds
 * both to the given context and adds the button only if the user is logged in, the config allows
 * it and the menu is closed. Touch events update the base class's position fields, while delayed
 * messages to FloatAnimHandler dock the button (0), pull it back (1) or open the menu (2).
 * showMenu removes the button while the menu is open, and closing the menu calls showFloat again.
 */
package com.aldavio.sdk.gamesdk.module.floating;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.aldavio.sdk.gamesdk.config.GameConfig;

public class FloatButtonController extends FloatButtonBase {

    public static FloatButtonController instance;
    public static byte[] lock = new byte[0];

    /**
     * Lazily creates the single controller; locking on lock makes concurrent first calls build one
     * instance.
     */
    public static FloatButtonController getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new FloatButtonController();
                }
            }
        }

        return instance;
    }

    private FloatMenuDialog menuDialog;
    /**
     * True from addView until hideFloat. It stops a second addView of the same view and tells
     * FloatAnimHandler whether updateViewLayout is allowed.
     */
    public Boolean isAdded = false;

    public void showFloat(Context context) {
        this.context = context;
        // 菜单跟着当前的 Activity，换了 Activity（重建或新开）就重新创建
        if (menuDialog == null || menuDialog.context != context) {
            menuDialog = new FloatMenuDialog(context);
        }

        // A config value of "0" turns the button off entirely; the value must be non-null.
        if(!GameConfig.isShowFloatView.equals("0")){

            // The button is not added while the menu is up, since showMenu removes it for that
            // time.
            if (!menuDialog.isShowing()) {
                if (!isAdded) {
                    addFloatView(context);
                }
            }
        }

    }

    public void hideFloat() {
        if(!GameConfig.isShowFloatView.equals("0")){
            if (isAdded) {
                // The flag is cleared before removal, and removeFloatView swallows exceptions, so
                // a failed removal still leaves it marked removed.
                isAdded = false;
                removeFloatView();
            }
        }

    }

    /**
     * 添加
     */
    private void addFloatView(Context context) {
        // When logged out nothing is added and isAdded stays false, so a later showFloat tries
        // again.
        if (this.context != null && GameConfig.isLogin) {
            // Order matters: updateScreenSize fills the static windowManager and the height that
            // initParams uses for its default y, and addView below needs that windowManager.
            updateScreenSize();
            // 初始化 layoutParams
            initParams();
            // 初始化 floatView
            createFloatView();

            floatView.setOnTouchListener(new FloatTouchListener());

            floatView.setOnClickListener(clickListener);

            windowManager.addView(floatView, layoutParams);
            isAdded = true;

            // Schedules the edge snap and partial hide once the view is in place.
            handler.sendEmptyMessageDelayed(0, 100);
        }
    }

    /**
     * 删除
     */
    public void removeFloatView() {

        try {
            // removeView throws for a view that is not attached; the catch keeps that from
            // reaching callers.
            if (context != null && windowManager != null && floatView != null) {
                if (showAnimator != null) {
                    showAnimator.cancel();
                }

                if (showAnimator != null) {
                    showAnimator.cancel();
                }

                windowManager.removeView(floatView);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    AnimatorSet showAnimator;
    AnimatorSet hideAnimator;
    ObjectAnimator edgeAnimator = null;
    ObjectAnimator returnAnimator = null;

    class FloatTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // A press cancels a pending hide and records where the finger is in the view and
                // on screen. Message 1 then pulls the button back to full view.
                case MotionEvent.ACTION_DOWN:
                    if (showAnimator != null) {
                        showAnimator.cancel();
                    }

                    if (showAnimator != null) {
                        showAnimator.cancel();
                    }
                    // 更新记录位置数据
                    offsetX = event.getX();
                    offsetY = event.getY();
                    downX = event.getRawX();
                    // The status bar height is subtracted so y is measured in the space
                    // savePosition writes into layoutParams.y.
                    downY = event.getRawY() - getStatusBarHeight();
                    posX = event.getRawX();
                    posY = event.getRawY() - getStatusBarHeight();
                    handler.sendEmptyMessageDelayed(1, 100);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Each move event reposts the pull-back and saves the position, so preferences
                    // are written throughout a drag.
                    handler.sendEmptyMessageDelayed(1, 100);
                    posX = event.getRawX();
                    posY = event.getRawY() - getStatusBarHeight();
                    savePosition();
                    break;

                case MotionEvent.ACTION_UP:
                    updateScreenSize();
                    // isClick compares the down point with the last DOWN or MOVE position, not
                    // this UP event's own coordinates.
                    if (isClick(v)) {
                        floatView.performClick();
                    } else {
                        handler.sendEmptyMessageDelayed(0, 100);

                        if (isOnRightSide()) {
                            // On the right the button is pushed past the edge. For example,
                            // screenWidth 1080 and a 120 px view give posX 1200, and savePosition
                            // stores x = 1200 − offsetX in the window and 1200 in preferences.
                            posX = screenWidth + floatView.getWidth();
                        } else {
                            posX = 0;
                        }

                        savePosition();

                    }
                    break;

            }
            // Every touch is consumed, so clicks reach the click listener only through the
            // performClick above.
            return true;
        }
    }

    /**
     * Field initialisers run before any method, so both listener and handler exist by the time
     * addFloatView uses them.
     */
    View.OnClickListener clickListener = new FloatClickListener(this);

    Handler handler = new FloatAnimHandler(this);

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    protected void showMenu() {

        if (context != null) {

            // The menu is shown first, then the button is removed so it does not float over the
            // menu.
            menuDialog.show();

            hideFloat();

        }
    }

}
