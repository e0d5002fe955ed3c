/*
 * Drives the demo game through one player's login life on the simulated server. It registers,
 * reads that account and its password back from SimServer, and proves each login by finding the
 * current token in the demo's status line. Later steps reuse state from earlier ones: the same
 * account, its password and the phone bound in the middle step.
 */
package com.aldavio.sdk.demo.flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.server.SimServer;

/** Login: register, the account login page with its refusals, the bind-phone page after login, then auto login. */
public class LoginFlowTest extends DemoGame {

    @Test
    public void playerRegistersLogsInBindsAPhoneAndIsLoggedInAutomatically() throws Exception {
        login();
        // The server's first account key is taken as the one login() just registered, so this
        // relies on the server holding that single account.
        String account = SimServer.accounts.keySet().iterator().next();
        String pwd = SimServer.accounts.get(account).getString("pwd");
        assertTrue(status().contains(token()));
        // The heartbeat is sent on its own schedule after login, so the test polls the server log
        // for it rather than checking once.
        waitFor(() -> SimServer.logs.contains("heart_beat " + account));

        later();
        tap("loginBtn");
        waitFor(() -> view("btn_changeAccount") != null);
        tap("btn_changeAccount");
        assertEquals(account, ((TextView) view("sim_login_home_username")).getText().toString());
        type("sim_login_home_pwd", "wrong");
        tap("sim_login_home_loginBtn");
        // A wrong password passes the local checks and goes to the server, whose refusal reaches
        // the demo's status line.
        waitFor(() -> status().equals("登陆失败 ： 账号或密码错误"));
        // The empty fields are refused locally with a toast and no request, so the toast can be
        // read at once without waiting.
        type("sim_login_home_pwd", "");
        tap("sim_login_home_loginBtn");
        assertEquals("请输入您的密码", ShadowToast.getTextOfLatestToast());
        // The password is still empty here, yet the toast names the account, so the empty account
        // is checked before the password.
        type("sim_login_home_username", "");
        tap("sim_login_home_loginBtn");
        assertEquals("请输入您的账号", ShadowToast.getTextOfLatestToast());
        type("sim_login_home_username", account);
        type("sim_login_home_pwd", pwd);
        tap("sim_login_home_loginBtn");
        // After a good account login the bind-phone page opens, and the test fills it straight
        // away.
        type("sim_login_pb_userPhone", "13800001111");
        tap("sim_login_pb_getVerificationCode");
        waitFor(() -> SimServer.smsCodes.containsKey("13800001111"));
        type("sim_login_pb_verificationCode", SimServer.smsCodes.get("13800001111"));
        tap("sim_login_pb_btn");
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800001111", SimServer.accounts.get(account).getJSONObject("bind_info").getString("mobile"));

        String before = token();
        later();
        tap("loginBtn");
        waitFor(() -> view("text_account") != null);
        assertEquals(account, ((TextView) view("text_account")).getText().toString());
        waitFor(() -> !token().equals(before));
        assertTrue(status().contains(token()));
        // The phone is now bound, so the auto login must not open the bind-phone page again.
        assertNull(view("sim_login_pb_userPhone"));

        // a verified player whose user info has no age still logs in
        SimServer.accounts.get(account).put("identify", "0").remove("age");
        String verified = token();
        later();
        tap("loginBtn");
        waitFor(() -> !token().equals(verified));
        assertTrue(status().contains(token()));
    }
}
