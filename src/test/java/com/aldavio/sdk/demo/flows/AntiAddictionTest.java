/*
 * Registers a minor through the real-name form while the server enforces fatigue with no play time
 * left. It checks the identify flag the server stored and the logout status shown. It then checks
 * that a later login gets a new token and is logged out the same way.
 */
package com.aldavio.sdk.demo.flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.TextView;

import org.junit.Test;

import stub.server.SimServer;

/** With the server's fatigue switch on and a minor's play time used up, the minor gets the tips and is logged out. */
public class AntiAddictionTest extends DemoGame {

    public AntiAddictionTest() {
        SimServer.fatigueSwitch = 1;
        SimServer.fatigueTime = 0;
    }

    @Test
    public void minorIsToldAndLoggedOutWhenTheServerSaysSo() throws Exception {
        register();
        waitFor(() -> view("sim_agree_Btn") != null);
        tap("sim_agree_Btn");
        type("sim_cert_name", "张小明");
        type("sim_cert_userId", "110101201201010011");
        tap("sim_cert_completeBtn");
        // The agree button reads 确定 only on the tips dialog, which tells it apart from the earlier
        // agreement dialog that uses the same id.
        waitFor(() -> view("sim_agree_Btn") != null && "确定".equals(((TextView) view("sim_agree_Btn")).getText().toString()));
        // Reads the identify field of the single account the server holds after registration.
        assertEquals("0", SimServer.accounts.values().iterator().next().getString("identify"));
        tap("sim_agree_Btn");
        assertEquals("重制游戏状态，回到登陆界面，调用切换账号接口", status());

        // The token is kept so the second login can be shown to issue a different one.
        String before = token();
        // Without moving the clock on, the SDK would ignore this second login tap.
        later();
        tap("loginBtn");
        waitFor(() -> view("sim_agree_Btn") != null && "确定".equals(((TextView) view("sim_agree_Btn")).getText().toString()));
        assertNotEquals(before, token());
        tap("sim_agree_Btn");
        assertEquals("重制游戏状态，回到登陆界面，调用切换账号接口", status());
    }
}
