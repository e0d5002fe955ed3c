/*
 * Registers a new player by phone number and SMS code, then resets that player's password through
 * the forgot-password page. SMS codes are read from SimServer.smsCodes once the server has issued
 * them. Each login is checked by a new token appearing in the demo's status line. The reset phase
 * needs the account and the token left by the register phase.
 */
package com.aldavio.sdk.demo.flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.server.SimServer;

/** Phone register with an SMS code, then the password found again with a new code. */
public class PhoneFlowTest extends DemoGame {

    @Test
    public void playerRegistersByPhoneAndResetsThePassword() throws Exception {
        later();
        tap("loginBtn");
        // Polls until the login dialog is built, because opening it is not immediate.
        waitFor(() -> view("sim_login_reg_phoneRegister") != null);
        tap("sim_login_reg_phoneRegister");
        type("sim_login_phonereg_userPhone", "13900002222");
        tap("sim_login_phonereg_getVerificationCode");
        // The code only exists once the server has handled the request, so the test polls
        // SimServer.smsCodes before typing it.
        waitFor(() -> SimServer.smsCodes.containsKey("13900002222"));
        type("sim_login_phonereg_verificationCode", SimServer.smsCodes.get("13900002222"));
        type("sim_login_phonereg_pwd", "phone123");
        // The user-agreement box must be ticked before the register button is tapped.
        tap("sim_login_user_agree");
        tap("sim_login_phonereg_loginBtn");
        waitFor(() -> view("sim_ingame_bt") != null);
        tap("sim_ingame_bt");
        // The server keys phone-registered accounts by the phone number itself, so the account can
        // be found without a separate id.
        assertEquals("phone123", SimServer.accounts.get("13900002222").getString("pwd"));
        assertTrue(status().contains(token()));

        String before = token();
        later();
        tap("loginBtn");
        waitFor(() -> view("btn_changeAccount") != null);
        tap("btn_changeAccount");
        tap("sim_login_home_forgetPwd");
        // The find-password page shows the server's support QQ number, which is checked against
        // SimServer.kfQq.
        assertEquals("客服QQ：" + SimServer.kfQq, ((TextView) view("sim_login_gsqq")).getText().toString());
        type("sim_login_find_pwd_userPhone", "13900002222");
        tap("sim_login_find_pwd_getVerificationCode");
        // The same phone gets a fresh code; the test waits for the map entry again before reading
        // it.
        waitFor(() -> SimServer.smsCodes.containsKey("13900002222"));
        type("sim_login_find_pwd_verificationCode", SimServer.smsCodes.get("13900002222"));
        type("sim_login_find_pwd_pwd", "new12345");
        tap("sim_login_find_pwd_Btn");
        // A successful reset also logs the player in, so the test waits on a new token instead of
        // a page change.
        waitFor(() -> !token().equals(before));
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        assertEquals("new12345", SimServer.accounts.get("13900002222").getString("pwd"));
        assertTrue(status().contains(token()));
    }
}
