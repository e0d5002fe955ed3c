package com.aldavio.sdk.demo.flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.aldavio.sdk.gamesdk.module.pay.PayDialog;
import com.aldavio.sdk.http.api.ApiUrls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.SimServer;

/** Pay: the demo's 支付 opens the server's pay page for a new order; the page's answers and back reach the demo. */
public class PayFlowTest extends DemoGame {

    @Test
    public void payPageAnswersReachTheDemo() throws InterruptedException {
        login();
        PayDialog.PayBridge page = openPayPage();
        // The order number is read back from the loaded pay page's query, so the test can look up
        // the order as the server stored it.
        String order = Uri.parse(shadowOf(webView()).getLastLoadedUrl()).getQueryParameter("m_order_no");
        assertEquals("天国的鸡派", SimServer.orders.get(order).optString("product_name"));
        assertEquals("一块过期的鸡派", SimServer.orders.get(order).optString("product_desc"));
        SimServer.paid.add(order);
        page.paySuccess();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付成功", status());
        // A final answer closes the pay dialog, so no web view is left.
        assertNull(webView());

        // Both payFail and payClose must reach the demo as 支付失败.
        for (boolean fail : new boolean[]{true, false}) {
            page = openPayPage();
            if (fail) {
                page.payFail();
            } else {
                page.payClose();
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("支付失败", status());
        }

        openPayPage();
        back();
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要退出支付吗？", shadowOf(leave).getMessage().toString());
        // Confirming the leave prompt counts as a failed pay and closes the page.
        leave.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付失败", status());
        assertNull(webView());

        // the page answers while the leave prompt shows: leaving then adds no second answer
        page = openPayPage();
        back();
        leave = ShadowAlertDialog.getLatestAlertDialog();
        page.paySuccess();
        shadowOf(Looper.getMainLooper()).idle();
        // paySuccess has already answered, so confirming the prompt now must not turn 支付成功 into
        // 支付失败.
        leave.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付成功", status());

        // the page's alert, confirm and prompt each show the SDK's own dialog only, and get one answer
        page = openPayPage();
        WebView web = webView();
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        List<Boolean> answers = new ArrayList<>();
        // All three results go to one list. A second answer for any dialog would show up as an
        // extra entry.
        JsResult.ResultReceiver receiver = result -> answers.add(result.getResult());
        // Each handler returns true, so the WebView shows no dialog of its own.
        assertTrue(chrome.onJsAlert(web, server, "下单成功", new JsResult(receiver)));
        assertTrue(chrome.onJsConfirm(web, server, "确认支付？", new JsResult(receiver)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(chrome.onJsPrompt(web, server, "备注", "", new JsPromptResult(receiver)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true, true, true), answers);

        // a tel: link on a device without a dialer tells the player instead of crashing
        shadowOf(demo.getApplication()).checkActivities(true);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000");
        shadowOf(demo.getApplication()).checkActivities(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有找到可用的应用", ShadowToast.getTextOfLatestToast());
        page.payClose();
        shadowOf(Looper.getMainLooper()).idle();

        // the order or the pay check cannot reach the server: the demo hears of it
        String orderUrl = ApiUrls.orderCenterUrl;
        // The order URL goes to a path the server does not serve. It is restored before the second
        // case, so there only the pay check fails.
        ApiUrls.orderCenterUrl = server + "/down";
        payUnreached();
        ApiUrls.orderCenterUrl = orderUrl;
        ApiUrls.fatiguePayUrl = server + "/down";
        payUnreached();
    }

    /** Taps 支付 while the server is out of reach; the demo hears 支付失败 and no pay page opens. */
    private void payUnreached() throws InterruptedException {
        // later() moves past the demo's debounce so that the tap is not dropped.
        later();
        // Clears the status so the wait sees this tap's answer and not the previous one.
        status.setText("");
        tap("payBtn");
        waitFor(() -> status().equals("支付失败"));
        assertNull(webView());
    }

    /** Taps 支付 (past the demo's debounce) and waits for the pay page; returns the bridge the page calls. */
    private PayDialog.PayBridge openPayPage() throws InterruptedException {
        later();
        status.setText("");
        tap("payBtn");
        waitFor(() -> webView() != null);
        WebView web = webView();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server + "/sim/pay_center?"));
        return (PayDialog.PayBridge) shadowOf(web).getJavascriptInterface("payUtils");
    }
}
