/*
 * Singleton that starts the exit flow. It ignores a null Context; otherwise it posts a
 * ShowExitDialogTask to the activity's UI thread, and that task builds the notice and shows the
 * exit dialog. The static exitNotice is how the task hands the notice to ExitDialog.
 */
package com.aldavio.sdk.gamesdk.module.exit;

import android.app.Activity;
import android.content.Context;

import com.aldavio.sdk.gamesdk.model.ExitNotice;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.utils.LogUtil;

public class ExitManager {

    public static ExitNotice exitNotice;

    private static ExitManager instance;

    private static ExitManager createInstance() {
        synchronized (ExitManager.class) {
            if (instance == null) {
                instance = new ExitManager();
            }
        }
        return instance;
    }

    public static ExitManager getInstance() {
        if (instance == null) {
            instance = createInstance();
        }
        return instance;
    }

    public void exit(Context context, final SIMResultListener listener) {
        if (context == null) {
            return;
        } else {
            LogUtil.w("S层开始退出游戏");
        }

        // The Context must be an Activity; any other kind makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) context;
        activity.runOnUiThread(new ShowExitDialogTask(this, context, listener));

    }
}
