package com.aldavio.sdk.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;

/** changeAccountBtn reopens the login; cancelling or logging in there answers the demo's ChangeAccountListener. */
public class SwitchAccountTest extends DemoFlowTest {

    @Test
    public void switchingAccountReopensTheLoginAndAnswersTheDemo() {
        String account = register();
        tap("sim_ingame_bt");

        press("changeAccountBtn");
        assertEquals(account, text("sim_login_home_username"));
        View login = view("sim_login_home_username").getRootView();
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("切换账号失败 ： 取消登陆", status());

        String before = token();
        press("changeAccountBtn");
        tap("sim_login_home_loginBtn");
        waitFor(() -> !token().equals(before));
        assertTrue(status(), status().startsWith("主动切换账号成功") && status().contains(token()));
    }
}
