/*
 * Checks the plug-in's failure answers. The first test sets Connect.refusal before logging in and
 * expects a failed login carrying "登录失败:" and that refusal text. The second calls pay with no
 * order, then with an order that holds only a cp order ID and no role, expecting a failed pay each
 * time and, for the second, a NullPointerException report in ExCollector.
 */
package com.quicksdk.apiadapter.simo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.net.Connect;

import org.junit.Test;

/** The error paths the plug-in checks: a channel login the host refuses, and calls that cannot be made. */
public class ErrorPathsTest extends HostTest {

    @Test
    public void aLoginTheHostRefusesFails() {
        factory.adtSdk().init(activity);
        assertEquals("InitNotifier.onSuccess null", await());
        // Set after init and before login, so only the login sees the refusal.
        Connect.refusal = "msg";
        later();
        factory.adtUser().login(activity);
        later();
        assertTrue(await().startsWith("LoginNotifier.onFailed [登录失败:msg"));
    }

    @Test
    public void aPayThatThrowsIsReportedAndFails() {
        factory.adtPay().pay(activity, "sdk1", "", null, null);
        // With no order there is no cp order ID, so the first argument is empty.
        assertEquals("PayNotifier.onFailed [, 没有订单信息, ]", await());

        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp1");
        factory.adtPay().pay(activity, "sdk1", "", order, null);
        assertTrue(await().startsWith("PayNotifier.onFailed [cp1, "));
        // The exception thrown inside pay is caught, reported under a "PAY: " prefix and turned
        // into onFailed rather than escaping the call.
        assertTrue(ExCollector.reports.get(0).startsWith("PAY: java.lang.NullPointerException"));
    }
}
