package com.obmebex.sdkall.sdk.activity;

import android.app.Application;

/**
 * SDK 的 Application，游戏的 Application 继承它
 */
public class QYApplication extends Application {
}
