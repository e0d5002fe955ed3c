/*
 * Stand-in for android.support.v4.app.ActivityCompat of the Android support library (not served by Maven Central):
 * hands on to the framework's Activity.requestPermissions.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
