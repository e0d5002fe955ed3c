package com.aldavio.sdk.demo.flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldavio.sdk.gamesdk.module.floating.FloatMenuDialog;
import com.aldavio.sdk.msdk.model.login.LoginDataConfig;
import com.aldavio.sdk.msdk.utils.ZipString;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.server.SimServer;

/**
 * The floating button after login opens the menu; its tabs load the server's user, gift, service and more pages; the
 * page's changePassword keeps the new password and its changeAccountBtn logs out to the demo's BackToLoginListener.
 */
public class FloatMenuFlowTest extends DemoGame {

    @Test
    public void floatMenuOpensItsPagesAndLogsOut() throws InterruptedException {
        login();
        View button = windows().get(0);
        assertTrue(button instanceof ImageView);
        button.performClick();
        waitFor(() -> view("sim_float_account_bt") != null);
        assertPage("/sim/user_center?");
        String[][] tabs = {{"sim_float_gift_bt", "/sim/gifts_center?"}, {"sim_float_service_bt", "/sim/service_center?"},
                {"sim_float_more_bt", "/sim/exit?"}, {"sim_float_account_bt", "/sim/user_center?"}};
        for (String[] tab : tabs) {
            tap(tab[0]);
            assertPage(tab[1]);
        }

        FloatMenuDialog.WebJsBridge page = (FloatMenuDialog.WebJsBridge) shadowOf(webView()).getJavascriptInterface("androidUtils");
        // the service page's 联系客服 without QQ installed: the number is copied, nothing is started
        tap("sim_float_service_bt");
        page.openQQ(SimServer.kfQq);
        assertEquals("已复制QQ号码到剪贴板", ShadowToast.getTextOfLatestToast());
        tap("sim_float_account_bt");
        page.changePassword("newpass1");
        assertEquals("newpass1", ZipString.zipString2Json(LoginDataConfig.getAccountPwd(demo)));

        page.changeAccountBtn();
        assertEquals("是否注销当前账号", ((TextView) view("message")).getText().toString());
        tap("confirm");
        waitFor(() -> status().startsWith("重制游戏状态"));
        assertNull(view("sim_float_account_bt"));
        assertFalse(windows().get(0) instanceof ImageView);
    }

    private void assertPage(String path) {
        assertTrue(shadowOf(webView()).getLastLoadedUrl().startsWith(server + path));
    }
}
