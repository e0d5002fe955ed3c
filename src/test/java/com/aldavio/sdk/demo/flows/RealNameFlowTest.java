/*
 * Opens the real-name dialog from the demo after login, then submits three name and id pairs. The
 * first two are refused on the device with a toast. The third is accepted by the server, which
 * returns the pair to the demo's status line and stores the name on the account.
 */
package com.aldavio.sdk.demo.flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.server.SimServer;

/** Real-name: the demo's 实名认证 opens the certification dialog; the code refuses a short name or id, the server takes a valid pair. */
public class RealNameFlowTest extends DemoGame {

    @Test
    public void certificationRefusesShortInputAndReturnsAValidPair() throws InterruptedException {
        login();
        tap("fixNameDataBtn");
        // A one-character name is refused before the 18-character id is even looked at.
        submit("张", "110101199001011234");
        assertEquals("姓名最少2个字", ShadowToast.getTextOfLatestToast());
        // A 10-character id with a valid name is refused locally, so no request reaches the
        // server.
        submit("张三", "1101011990");
        assertEquals("身份证号错误", ShadowToast.getTextOfLatestToast());

        submit("张三", "110101199001011234");
        waitFor(() -> status().startsWith("name = "));
        // The demo's status line shows the name and id that came back with the success answer.
        assertEquals("name = 张三, id = 110101199001011234", status());
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        // The certification dialog closes on success, so its button is no longer found.
        assertNull(view("sim_cert_completeBtn"));
        String vname = SimServer.accounts.keySet().iterator().next();
        assertEquals("张三", SimServer.accounts.get(vname).optString("real_name"));
    }

    /**
     * Sets both fields of the open certification dialog and submits them, leaving the result to
     * the toast or the status line.
     */
    private static void submit(String name, String id) {
        ((TextView) view("sim_cert_name")).setText(name);
        ((TextView) view("sim_cert_userId")).setText(id);
        tap("sim_cert_completeBtn");
    }
}
