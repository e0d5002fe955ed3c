/*
 * Timer task where each run asks its owner to send one certification status query.
 */
package com.aldavio.sdk.gamesdk.module.certification;

import java.util.TimerTask;

class PlayTimeTask extends TimerTask {
    private int remainingSeconds;
    final CertificationManager owner;

    PlayTimeTask(CertificationManager owner) {
        this.owner = owner;
        // One hour is 3,600 s; with elapsed at 600 this stores 3,000.
        remainingSeconds = Constants.ONE_HOUR_SECONDS-owner.elapsed;
    }

    @Override
    public void run() {
        owner.queryCertStatus();
    }
}
