/*
 * Stand-in for android.support.v4.content.ContextCompat of the Android support library (not served by Maven Central):
 * hands on to the framework's Context.checkSelfPermission.
 */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
