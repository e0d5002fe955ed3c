package com.aldavio.sdk.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import stub.server.SimServer;

/** Login on the SDK's own screens: register, the account login page, binding a phone, then auto login. */
public class LoginFlowTest extends DemoFlowTest {

    @Test
    public void playerRegistersLogsInBindsAPhoneAndIsLoggedInAutomatically() throws Exception {
        String account = register();
        tap("sim_ingame_bt");
        String pwd = SimServer.accounts.get(account).getString("pwd");
        assertTrue(status(), status().startsWith("登陆成功") && status().contains(token()));

        press("loginBtn");
        tap("btn_changeAccount");
        assertEquals(account, text("sim_login_home_username"));
        type("sim_login_home_pwd", "wrong");
        tap("sim_login_home_loginBtn");
        waitFor(() -> status().equals("登陆失败 ： 账号或密码错误"));
        type("sim_login_home_pwd", "");
        tap("sim_login_home_loginBtn");
        assertEquals("请输入您的密码", toast());
        type("sim_login_home_username", "");
        tap("sim_login_home_loginBtn");
        assertEquals("请输入您的账号", toast());
        type("sim_login_home_username", account);
        type("sim_login_home_pwd", pwd);
        tap("sim_login_home_loginBtn");
        type("sim_login_pb_userPhone", "13800001111");
        tap("sim_login_pb_getVerificationCode");
        waitFor(() -> SimServer.smsCodes.containsKey("13800001111"));
        type("sim_login_pb_verificationCode", SimServer.smsCodes.get("13800001111"));
        tap("sim_login_pb_btn");
        waitFor(() -> "绑定成功".equals(toast()));
        assertEquals("13800001111", SimServer.accounts.get(account).getJSONObject("bind_info").getString("mobile"));

        String before = token();
        press("loginBtn");
        assertEquals(account, text("text_account"));
        waitFor(() -> !token().equals(before));
        assertTrue(status().contains(token()));
        assertNull(view("sim_login_pb_userPhone"));
    }
}
