/*
 * Stand-in for the com.quicksdk host framework (not the real one): the host's splash screen: a full-screen view
 * painted getBackgroundColor(), then onSplashStop() after a short delay.
 */
package com.quicksdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class QuickSdkSplashActivity extends Activity {

    /** How long the splash shows, in ms. */
    public static final long SPLASH_TIME = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View splash = new View(this);
        splash.setBackgroundColor(getBackgroundColor());
        setContentView(splash);
        new Handler(Looper.getMainLooper()).postDelayed(this::onSplashStop, SPLASH_TIME);
    }

    public abstract void onSplashStop();

    public abstract int getBackgroundColor();
}
