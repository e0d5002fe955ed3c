package com.aldavio.sdk.demo.flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.aldavio.sdk.gamesdk.module.pay.PayDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.server.SimServer;

/** Pay: the demo's 支付 opens the server's pay page for a new order; the page's answers and back reach the demo. */
public class PayFlowTest extends DemoGame {

    @Test
    public void payPageAnswersReachTheDemo() throws InterruptedException {
        login();
        PayDialog.PayBridge page = openPayPage();
        String order = Uri.parse(shadowOf(webView()).getLastLoadedUrl()).getQueryParameter("m_order_no");
        assertEquals("天国的鸡派", SimServer.orders.get(order).optString("product_name"));
        assertEquals("一块过期的鸡派", SimServer.orders.get(order).optString("product_desc"));
        SimServer.paid.add(order);
        page.paySuccess();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付成功", status());
        assertNull(webView());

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
        leave.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付失败", status());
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
