/*
 * Checks the init path where the server selects GameSDK: a PrivacyPolicyDialog appears first, and
 * the game hears back only after the dialog's confirm button is clicked. sdk, activity, Answers,
 * await and waitFor come from FacadeTest. The test checks this order: first the dialog and the
 * chosen api with no answer yet, then ok, the stored consent and a dev_init line in
 * SimServer.logs.
 */
package com.aldavio.sdk.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.aldavio.sdk.gamesdk.module.common.dialog.PrivacyPolicyDialog;
import com.aldavio.sdk.msdk.api.BaseFTGameApi;
import com.aldavio.sdk.msdk.api.gamesdk.GameSDK;
import com.aldavio.sdk.msdk.model.init.SDKDataConfig;
import com.aldavio.sdk.msdk.utils.LayoutUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.server.SimServer;

/** The GameSDK route (server cdata flag "1"): init asks for the privacy consent, then answers the game. */
public class SdkRouteInitTest extends FacadeTest {

    @Test
    public void initOnTheSdkRouteAnswersAfterConsent() {
        Answers init = new Answers();
        sdk.initSDK(activity, "YOUR_APP_KEY", init);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrivacyPolicyDialog);
        assertTrue(BaseFTGameApi.sdkapi instanceof GameSDK);
        assertTrue(init.got.isEmpty());

        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(LayoutUtil.getIdByName("confirm", "id", activity)).performClick();
        assertEquals("ok", await(init));
        assertTrue(SDKDataConfig.getISAgree(activity));
        // The server writes dev_init lines to its log, so the wait polls until one appears instead
        // of reading the log once.
        waitFor(() -> SimServer.logs.stream().anyMatch(line -> line.startsWith("dev_init")));
    }
}
