/*
 * Drives the plug-in through a whole session in one test: init, channel login, three role reports,
 * a pay the channel cancels, extend function 105, a logout from the channel's own screen and a
 * fresh login, a host-side logout, and exit. Each step reads back the notifier answer that
 * HostTest records through await(), or checks SimServer's logs, roles and orders for the server's
 * side. The steps share the factory's state and the server's maps, so their order matters:
 * getUserInfo needs the login before it, and the pay uses that user's UID and the role.
 */
package com.quicksdk.apiadapter.simo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brsdk.android.core.BRSdkApi;
import com.quicksdk.Extend;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;

import org.json.JSONObject;
import org.junit.Test;

import stub.server.SimServer;

/** Each job of the plug-in in turn, as the host calls it through AdapterFactory, on the channel route. */
public class AdapterJobsTest extends HostTest {

    @Test
    public void eachJobAnswersItsNotifier() throws Exception {
        factory.adtSdk().init(activity);
        // A notifier method without arguments gets a null args array, and Arrays.toString(null)
        // gives "null", so this is onSuccess called with no arguments.
        assertEquals("InitNotifier.onSuccess null", await());

        later();
        factory.adtUser().login(activity);
        later();
        assertTrue(await().startsWith("LoginNotifier.onSuccess"));
        UserInfo user = factory.adtUser().getUserInfo(activity);
        // The server keys accounts as "ch" plus the channel UID, "ch20001" here, and the plug-in
        // must hand the game that account's uid and uname rather than the channel's UID.
        JSONObject account = SimServer.accounts.get("ch" + BRSdkApi.UID);
        assertEquals(account.getString("uid"), user.getUID());
        assertEquals(account.getString("uname"), user.getUserName());
        assertEquals("20", user.getAge());
        assertEquals("1", user.getRealName());

        GameRoleInfo role = role();
        // each report waits for the last: the server could take concurrent ones in any order
        factory.adtUser().setGameRoleInfo(activity, role, true);
        // The flag true makes a create report; false on the next call makes an enter.
        waitFor(() -> SimServer.logs.contains("role_info create 100008"));
        factory.adtUser().setGameRoleInfo(activity, role, false);
        waitFor(() -> SimServer.logs.contains("role_info enter 100008"));
        role.setGameRoleLevel("2");
        factory.adtUser().setGameRoleInfo(activity, role, false);
        // The same role sent again with its level raised from 1 to 2 must turn into an up_level
        // report, and the server keeps the new level.
        waitFor(() -> SimServer.logs.contains("role_info up_level 100008"));
        assertEquals("2", SimServer.roles.get("100008").optString("roleLevel"));

        later();
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp1");
        order.setGoodsID("1");
        order.setGoodsName("钻石");
        order.setCount(1);
        order.setAmount(6);
        factory.adtPay().pay(activity, "sdk1", user.getUID(), order, role);
        // setPaid(true) is never called, so the channel answers cancel; the failure carries the cp
        // order ID, the cancel message and an empty third argument.
        assertEquals("PayNotifier.onFailed [cp1, 取消支付, ]", await());
        // The order reaches the server even though the channel then cancels the pay.
        assertEquals(1, SimServer.orders.size());

        JSONObject[] called = new JSONObject[1];
        assertTrue(factory.adtExtend().isFunctionSupported(105));
        // The asserts just below read called[0] at once, so the callback must have run before this
        // call returns.
        factory.adtExtend().callFunctionWithParamsCallBack(activity, 105, args -> called[0] = (JSONObject) args[0]);
        assertEquals(20, called[0].getInt("age"));
        assertTrue(called[0].getBoolean("realName"));
        // Expects the first recorded plugin call to carry code 10086 and a UserInfo whose age is
        // "18", not the "20" the login gave.
        Object[] plugin = Extend.getInstance().pluginCalls.get(0);
        assertEquals(10086, plugin[0]);
        assertEquals("18", ((UserInfo) plugin[1]).getAge());

        // A logout begun on the channel's screen must still reach the game's LogoutNotifier.
        BRSdkApi.getInstance().logoutFromScreen();
        assertEquals("LogoutNotifier.onSuccess null", await());
        later();
        factory.adtUser().login(activity);
        later();
        assertTrue(await().startsWith("LoginNotifier.onSuccess"));
        assertEquals(account.getString("uid"), factory.adtUser().getUserInfo(activity).getUID());

        factory.adtUser().logout(activity);
        assertEquals("LogoutNotifier.onSuccess null", await());
        // After a host logout, getUserInfo gives null.
        assertNull(factory.adtUser().getUserInfo(activity));

        factory.adtSdk().exit(activity);
        assertEquals("ExitNotifier.onSuccess null", await());
    }

    /**
     * The one role, 100008, used for all three reports; its create time is a Unix-seconds string.
     */
    private static GameRoleInfo role() {
        GameRoleInfo role = new GameRoleInfo();
        role.setGameRoleID("100008");
        role.setGameRoleName("大妈");
        role.setGameRoleLevel("1");
        role.setServerID("001");
        role.setServerName("开天辟地");
        role.setRoleCreateTime("1700000000");
        return role;
    }
}
