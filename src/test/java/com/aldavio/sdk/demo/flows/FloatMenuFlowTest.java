package com.aldavio.sdk.demo.flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldavio.sdk.gamesdk.module.floating.FloatMenuDialog;
import com.aldavio.sdk.msdk.model.init.SDKDataConfig;
import com.aldavio.sdk.msdk.model.login.LoginDataConfig;
import com.aldavio.sdk.msdk.utils.ZipString;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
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
        // After login the floating button is the topmost window.
        View button = windows().get(0);
        assertTrue(button instanceof ImageView);
        button.performClick();
        waitFor(() -> view("sim_float_account_bt") != null);
        // The menu opens on the user page first.
        assertPage("/sim/user_center?");
        String[][] tabs = {{"sim_float_gift_bt", "/sim/gifts_center?"}, {"sim_float_service_bt", "/sim/service_center?"},
                {"sim_float_more_bt", "/sim/exit?"}, {"sim_float_account_bt", "/sim/user_center?"}};
        for (String[] tab : tabs) {
            tap(tab[0]);
            assertPage(tab[1]);
        }

        // Taken from the web view's registered "androidUtils" interface, the same object the page
        // calls.
        FloatMenuDialog.WebJsBridge page = (FloatMenuDialog.WebJsBridge) shadowOf(webView()).getJavascriptInterface("androidUtils");
        WebView web = webView();

        // the page's file input: the image the player picks reaches the page through the demo's onActivityResult
        List<Uri[]> picked = new ArrayList<>();
        // true means the client takes the chooser and answers the callback later.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, picked::add, null));
        ShadowActivity.IntentForResult chooser = shadowOf(demo).getNextStartedActivityForResult();
        Uri image = Uri.parse("content://media/external/images/media/1");
        shadowOf(demo).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, picked.get(0)[0]);

        // the device's identifiers go to the SDK's own pages, not to a page a link there leads to
        assertEquals(SDKDataConfig.getDeviceMac(demo), page.getMacAddress());
        // Non-empty here, so the later empty answer shows that leaving the pages changed it.
        assertFalse(page.getMacAddress().isEmpty());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://help.example/faq");
        assertEquals("", page.getMacAddress());
        // the service page's 联系客服 without QQ installed: the number is copied, nothing is started
        tap("sim_float_service_bt");
        page.openQQ(SimServer.kfQq);
        assertEquals("已复制QQ号码到剪贴板", ShadowToast.getTextOfLatestToast());
        tap("sim_float_account_bt");
        page.changePassword("newpass1");
        // The stored password is read back through ZipString.zipString2Json to compare it as text.
        assertEquals("newpass1", ZipString.zipString2Json(LoginDataConfig.getAccountPwd(demo)));

        page.changeAccountBtn();
        assertEquals("是否注销当前账号", ((TextView) view("message")).getText().toString());
        // Confirming logs out; the demo's listener then sets the status.
        tap("confirm");
        waitFor(() -> status().startsWith("重制游戏状态"));
        // The menu and the floating button are both gone after logout.
        assertNull(view("sim_float_account_bt"));
        assertFalse(windows().get(0) instanceof ImageView);
    }

    private void assertPage(String path) {
        // Only the prefix is compared; the query after ? is not checked.
        assertTrue(shadowOf(webView()).getLastLoadedUrl().startsWith(server + path));
    }
}
