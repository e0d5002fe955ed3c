/*
 * Stand-in for the com.brsdk.android channel SDK (not the real one): its application class, a plain Application.
 */
package com.brsdk.android;

import android.app.Application;

public class BRApplication extends Application {
}
