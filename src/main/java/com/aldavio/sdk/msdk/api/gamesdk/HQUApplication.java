/*
 * Application subclass that adds nothing to the behaviour inherited from BRApplication.
 */
package com.aldavio.sdk.msdk.api.gamesdk;

import com.brsdk.android.BRApplication;

public class HQUApplication extends BRApplication {
    public HQUApplication() {
    }
}
