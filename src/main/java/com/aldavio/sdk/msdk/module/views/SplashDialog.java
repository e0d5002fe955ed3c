/*
 * A splash dialog that fills itself with a portrait or landscape background drawable, chosen by
 * the current orientation, and closes after a delay. onCreate posts a delayed message to
 * SplashHandler. The handler dismisses the dialog and then calls the SplashFinishListener if one
 * is set.
 */
package com.aldavio.sdk.msdk.module.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.aldavio.sdk.msdk.utils.ApkUtils;
import com.aldavio.sdk.msdk.utils.LayoutUtil;

public class SplashDialog extends Dialog {

    private Context context;
    /**
     * The default 3 is always overwritten by the constructor argument.
     */
    private int delaySeconds = 3;
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread
     * creating the dialog.
     */
    Handler handler = new SplashHandler(this);

    SplashFinishListener listener;

    public interface SplashFinishListener {
        void onFinish();
    }

    public SplashDialog(Context context, int delaySeconds) {
        super(context, LayoutUtil.getIdByName("sim_Mdialog", "style", context.getPackageName(), context));
        this.context = context;
        this.delaySeconds = delaySeconds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);
        if (ApkUtils.isPortrait(context)) {
            layout.setBackgroundResource(LayoutUtil.getIdByName("sim_splash_port", "drawable", context.getPackageName(), context));
        } else {
            layout.setBackgroundResource(LayoutUtil.getIdByName("sim_splash_land", "drawable", context.getPackageName(), context));
        }
        // The delay is in milliseconds, so delaySeconds 3 fires after 3000 ms. The listener is
        // read only when the message arrives, so it may be set up to then.
        handler.sendEmptyMessageDelayed(0, delaySeconds * 1000);
    }

    public void setListener(SplashFinishListener listener) {
        this.listener = listener;
    }
}
