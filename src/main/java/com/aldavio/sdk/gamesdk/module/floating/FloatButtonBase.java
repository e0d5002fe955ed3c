/*
 * Holds the floating button's window state and the geometry shared with the controller: screen
 * size, current and saved position, and touch coordinates. initParams builds a top-left-anchored
 * window attached to the Activity and restores the last position from that Activity's preferences.
 * savePosition turns a raw touch point into window coordinates and persists it. isClick and
 * isOnRightSide interpret the touch fields. The context must be an Activity, and updateScreenSize
 * must run before initParams so the default y uses the real height.
 */
package com.aldavio.sdk.gamesdk.module.floating;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.aldavio.sdk.gamesdk.config.GameConfig;
import com.aldavio.sdk.msdk.utils.LayoutUtil;

import java.lang.reflect.Field;

public class FloatButtonBase {

    protected Context context;
    /**
     * Static and filled lazily by getWindowManager, so one window service reference is shared by
     * all instances. It stays null until updateScreenSize or getWindowManager runs.
     */
    protected static WindowManager windowManager;
    protected SharedPreferences prefs;
    //屏幕宽度
    protected int screenWidth = 0;
    protected int screenHeight = 0;
    //屏幕状态栏高度
    protected int statusBarHeight;
    /**
     * Last touch point in screen pixels, with y measured below the status bar. The controller
     * updates it on down and move events.
     */
    protected float posX;
    protected float posY;
    /**
     * Touch point inside the view at ACTION_DOWN. It is subtracted so the view's corner keeps the
     * same distance from the finger while dragging.
     */
    protected float offsetX;
    protected float offsetY;
    /**
     * Where the press started, in the same coordinates as posX/posY; isClick compares against it.
     */
    protected float downX;
    protected float downY;


    protected void initParams() {
        // 初始化 layoutParams
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_TOAST,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.RGBA_8888);
        // The type passed to the constructor is replaced. Using the decor view's token ties the
        // button window to the Activity's window, and the token is null until that decor view is
        // attached.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        layoutParams.token = ((Activity) context).getWindow().getDecorView().getWindowToken();
        // 以左上角为坐标原点
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // getPreferences uses a file per Activity, so each Activity remembers its own button
        // position.
        prefs = ((Activity) context).getPreferences(Activity.MODE_PRIVATE);

        posX = prefs.getFloat("x", 0);
        // With no saved value, y defaults to half the screen height, e.g. 1920 / 2 = 960. It is 0
        // if updateScreenSize has not run.
        posY = prefs.getFloat("y", screenHeight / 2);

        layoutParams.x = (int) posX;
        layoutParams.y = (int) posY;

    }

    protected ImageView floatView;

    protected WindowManager.LayoutParams layoutParams;

    /**
     * Builds a fresh ImageView on each add, looking the icon up by resource name in the current
     * context.
     */
    protected void createFloatView() {
        floatView = new ImageView(context);

        if (GameConfig.floatIconStyle == "1" || "1".equals(GameConfig.floatIconStyle)) {
            floatView.setImageResource(LayoutUtil.getIdByName("sim_float_button_icon", "drawable", context));
        } else {
            floatView.setImageResource(LayoutUtil.getIdByName("sim_float_button_icon", "drawable", context));
        }
    }


    /**
     * 保存移动坐标，转换坐标系（view的TouchEvent 与 WindowManager.LayoutParams），
     * 该方法用于停止拖动后，调整位置数据与刷新显示位置
     */
    protected void savePosition() {
        if (windowManager != null && floatView != null && layoutParams != null) {
            // Example: finger at raw (500, 800), touched 20 px in and 30 px down, gives x = 480
            // and y = 770.
            layoutParams.x = (int) (posX - offsetX);
            layoutParams.y = (int) (posY - offsetY);
            windowManager.updateViewLayout(floatView, layoutParams);
            SharedPreferences.Editor editor = prefs.edit();

            // On the left side x is stored as 0, so a restored button sits at the left edge. On
            // the right side the raw x is kept.
            if (isOnRightSide()) {
                editor.putFloat("x", (int) posX);
            } else {
                editor.putFloat("x", 0);
            }

            editor.putFloat("y", (int) posY);
            // commit writes synchronously, and the controller calls this on every move event.
            editor.commit();
        }
    }

    /**
     * 是否在屏幕右侧
     *
     * @return true 在右侧;false 在左侧
     */
    protected boolean isOnRightSide() {
        // Uses integer half-width: with screenWidth 1080 the split is 540, so posX 541 counts as
        // right. While screenWidth is 0 any positive posX counts as right.
        if (posX > screenWidth / 2) {
            return true;
        } else {
            return false;
        }
    }

    protected void updateScreenSize() {
        // Fills both sizes from the default display; they stay 0 until the first call. It also
        // fills the static windowManager that addView later needs.
        screenWidth = getWindowManager(context).getDefaultDisplay().getWidth();
        screenHeight = getWindowManager(context).getDefaultDisplay().getHeight();
    }

    protected static WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        return windowManager;
    }

    /**
     * Reads the status bar height through the internal dimen resource by reflection and caches it.
     * If the lookup fails the value stays 0, so touch y is not adjusted and the lookup is retried
     * on the next call.
     */
    protected int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            try {
                Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                Object dimen = dimenClass.newInstance();
                Field field = dimenClass.getField("status_bar_height");
                int resId = field.getInt(dimen);
                statusBarHeight = context.getResources().getDimensionPixelSize(resId);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return statusBarHeight;
    }

    protected boolean isClick(View v) {
        // 移动距离很小时视为点击
        if (Math.abs(Math.abs(downX) - Math.abs(posX)) < 12 && Math.abs(Math.abs(downY) - Math.abs(posY)) < 12) {
            return true;
        }

        return false;
    }
}
