/*
 * Uses the demo's switch-account button twice after a login. The first time the reopened login is
 * cancelled with back, and the demo's change-account listener reports the cancel. The second time
 * the player goes to fast register, returns to the home page and logs in again, and the listener
 * reports success with the new token.
 */
package com.aldavio.sdk.demo.flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** changeAccountBtn reopens the login; cancelling or logging in there answers the demo's ChangeAccountListener. */
public class SwitchAccountTest extends DemoGame {

    @Test
    public void switchingAccountReopensTheLoginAndAnswersTheDemo() throws InterruptedException {
        login();
        later();
        tap("changeAccountBtn");
        waitFor(() -> view("sim_login_home_loginBtn") != null);
        // Back on the reopened login cancels the switch, and the demo's listener reports it as a
        // failed switch.
        back();
        assertEquals("切换账号失败 ： 取消登陆", status());

        String before = token();
        later();
        tap("changeAccountBtn");
        waitFor(() -> view("sim_login_home_loginBtn") != null);
        // Checks that fast register shows its page and that tapping sim_login_home returns to the
        // login home before logging in.
        tap("sim_login_home_fastRegister");
        assertNotNull(view("sim_login_reg_registerBtn"));
        tap("sim_login_home");
        tap("sim_login_home_loginBtn");
        waitFor(() -> !token().equals(before));
        assertTrue(status(), status().startsWith("主动切换账号成功") && status().contains(token()));
    }
}
