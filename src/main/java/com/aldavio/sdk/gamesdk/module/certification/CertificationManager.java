package com.aldavio.sdk.gamesdk.module.certification;

import android.content.Context;

import com.aldavio.sdk.gamesdk.config.GameConfig;
import com.aldavio.sdk.gamesdk.module.common.dialog.RealNameDialog;
import com.aldavio.sdk.http.api.SdkApiClient;
import com.aldavio.sdk.msdk.utils.LogUtil;

import java.util.Timer;

public class CertificationManager {
    private Timer timer;
    private SdkApiClient httpManager;
    private boolean timing = false;

    private static CertificationManager sManager;
    private RealNameDialog realNameDialog;

    Context context;
    int elapsed;

    /**
     * The null check is repeated inside the lock, so two threads racing past the unsynchronized
     * check in getInstance still end up sharing one instance.
     */
    private static CertificationManager createInstance() {
        synchronized (CertificationManager.class) {
            if (sManager == null) {
                sManager = new CertificationManager();
            }
        }
        return sManager;
    }

    public static CertificationManager getInstance() {
        return sManager == null ? createInstance() : sManager;
    }

    /**
     * The context is kept for later HTTP clients and dialogs; polling only starts when
     * fatigueSwitch is exactly 1.
     */
    public void init(Context context) {
        this.context = context;
        if(GameConfig.fatigueSwitch==1){
            startTimer(context);
        }
    }


    /**
     * 延迟后定时查询实名认证状态
     */

    private void startTimer(Context context) {
        // The timing guard stops a second init from scheduling a second timer. The Timer runs as a
        // daemon, so it never keeps the process alive.
        if (!timing) {
            timing = true;
            timer = new Timer(true);
            // The first run comes after fatigueTime minutes, then repeats every 30 s.
            // For example, a delay of 2 gives a first query at 120,000 ms.
            timer.schedule(new PlayTimeTask(this), 60 * 1000 * GameConfig.fatigueTime, 30 * 1000);
        }
    }

    /**
     * A cancelled Timer cannot be rescheduled. That is why startTimer builds a new one once timing
     * is reset.
     */
    public void stopTimer() {
        if (timer != null) {
            LogUtil.w("[Certification] CertificationAction stopToCalculateGameTime");
            timer.cancel();
            timing = false;
        }
    }

    /**
     * The dialog is created once and reused. It cannot be cancelled, and the minor-tips view
     * shown last replaces the anti-addiction view in the same content frame.
     */
    final void showCertDialog(Context context) {
        if (realNameDialog == null) {
            realNameDialog = new RealNameDialog(context);
        }
        realNameDialog.setCancelable(false);
        realNameDialog.show();
        realNameDialog.showAntiAddiction();
        realNameDialog.showMinorTips();


    }

    /**
     * Runs on the timer thread; the client is created lazily on the first poll.
     */
    final void queryCertStatus() {
        if (httpManager == null) {
            httpManager = new SdkApiClient(context);
        }
        httpManager.checkLoginToken(new CertStatusCallback(this));
    }
}
