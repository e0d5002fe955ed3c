/*
 * Application subclass that runs QYApplication's setup, then initialises RequestInctence with this
 * application and logs the creation.
 */
package com.obmebex.sdkall.sdk.entry;

import android.util.Log;

import com.obmebex.sdkall.sdk.activity.QYApplication;
import com.obmebex.sdkall.sdk.activity.RequestInctence;

public class MyApplication extends QYApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        RequestInctence.getInstance().initApp(this);
        Log.e("MyApplication", "=========>>onCreate()");
    }
}
