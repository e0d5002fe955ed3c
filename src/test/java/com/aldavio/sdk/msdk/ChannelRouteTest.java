/*
 * Runs the channel route, chosen by the server's cdata value, through every job a game calls on
 * SIMGameSDK, in one sequence. Each call answers the same Answers listener, and await takes its
 * answers one at a time. later() moves the clock past the SDK's delays and debounces between
 * calls. The channel SDK's behaviour is steered through BRSdkApi flags, and its effects are
 * checked in SimServer's logs, accounts, orders and roles.
 */
package com.aldavio.sdk.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aldavio.sdk.http.api.ApiUrls;
import com.aldavio.sdk.msdk.model.login.LoginDataConfig;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;
import com.brsdk.android.core.BRSdkApi;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stub.server.GameServer;
import stub.server.SimServer;

/** The HiQuYou route (server cdata flag not "1"): each job as a game calls it, through the channel SDK and the server. */
public class ChannelRouteTest extends FacadeTest {

    @Test
    public void channelRouteRunsEachJob() {
        // Any cdata other than "1" sends init to the channel route.
        SimServer.cdata = "0";
        Answers init = new Answers(), backToLogin = new Answers(), answers = new Answers();
        sdk.initSDK(activity, "YOUR_APP_KEY", init);
        sdk.setBackToLoginListener(backToLogin);
        assertEquals("ok", await(init));
        // Init also reports to the server's dev_init, which runs apart from the init answer, so
        // the test polls the log for it.
        waitFor(() -> SimServer.logs.stream().anyMatch(line -> line.startsWith("dev_init")));

        later();
        // Pay before login is refused with a toast only, and the listener gets no answer.
        sdk.pay(activity, payInfo(), answers);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请登录之后再发起支付", ShadowToast.getTextOfLatestToast());
        assertTrue(answers.got.isEmpty());

        // the player closes the channel's login window: the game hears of it
        BRSdkApi.getInstance().setLoginCancelled(true);
        later();
        sdk.login(activity, answers);
        later();
        assertEquals("205 取消登陆", await(answers));
        BRSdkApi.getInstance().setLoginCancelled(false);

        later();
        sdk.login(activity, answers);
        later();
        assertEquals("ok", await(answers));
        String token = answers.bundle.getString("login_token");
        assertEquals(token, LoginDataConfig.getLoginToken(activity));
        assertEquals("1000001", answers.bundle.getString("appid"));
        assertEquals("1", answers.bundle.getString("cchid"));
        // Channel login creates a server account keyed by "ch" plus the channel uid.
        assertTrue(SimServer.accounts.containsKey("ch" + BRSdkApi.UID));

        later();
        sdk.changeAccount(activity, answers);
        later();
        assertEquals("ok", await(answers));
        assertNotEquals(token, answers.bundle.getString("login_token"));
        // user info without a password logs in; a reply without user info fails: the game hears each
        SimServer.accounts.get("ch" + BRSdkApi.UID).remove("pwd");
        later();
        sdk.changeAccount(activity, answers);
        later();
        assertEquals("ok", await(answers));
        String url = ApiUrls.channelLoginUrl;
        // dev_init's reply carries no user info, so pointing channel login at it makes login fail
        // with 203 登录异常; the URL is then restored.
        ApiUrls.channelLoginUrl = GameServer.url("/sim/dev_init");
        later();
        sdk.changeAccount(activity, answers);
        later();
        assertEquals("203 登录异常", await(answers));
        ApiUrls.channelLoginUrl = url;

        later();
        sdk.pay(activity, payInfo(), answers);
        // The channel SDK cancels pay unless setPaid(true) has been called, so this first pay
        // answers 205.
        assertEquals("205 取消支付", await(answers));
        // The amount 6.5 reaches the channel as productPrice=650, that is, in hundredths.
        assertTrue(ShadowLog.getLogsForTag("BRSdk").get(0).msg.contains("productDesc=一块过期的鸡派, productCount=1, productPrice=650"));
        later();
        BRSdkApi.getInstance().setPaid(true);
        sdk.pay(activity, payInfo(), answers);
        assertEquals("ok", await(answers));
        // Two orders exist: one for the cancelled pay and one for the paid pay. The pay refused
        // before login placed none.
        assertEquals(2, SimServer.orders.size());

        // each report waits for the last: the server could take concurrent ones in any order
        sdk.createRoleInfo(role("1"));
        waitFor(() -> SimServer.logs.contains("role_info create 100008"));
        // Each report starts only after the server has logged the one before.
        sdk.enterGameInfo(role("1"));
        waitFor(() -> SimServer.logs.contains("role_info enter 100008"));
        sdk.upgradeRoleInfo(role("2"));
        waitFor(() -> SimServer.logs.contains("role_info up_level 100008"));
        assertEquals("2", SimServer.roles.get("100008").optString("roleLevel"));

        // A logout from the channel's own screen answers the back-to-login listener, not the job
        // listener.
        BRSdkApi.getInstance().logoutFromScreen();
        assertEquals("ok", await(backToLogin));

        sdk.exit(activity, answers);
        assertEquals("ok", await(answers));
        // Exit clears the saved login token to an empty string.
        assertEquals("", LoginDataConfig.getLoginToken(activity));
    }

    /**
     * Builds an order of 6.5 for role 100008; the nanoTime suffix gives each call its own game
     * order id.
     */
    private static MPayInfo payInfo() {
        MPayInfo payInfo = new MPayInfo();
        payInfo.setDmoney(6.5f);
        payInfo.setDoid("oid" + System.nanoTime());
        payInfo.setDrid("100008");
        payInfo.setDrname("大妈");
        payInfo.setDsid("001");
        payInfo.setDsname("开天辟地");
        payInfo.setProductId("1");
        payInfo.setProductName("钻石");
        payInfo.setProductDesc("一块过期的鸡派");
        payInfo.setProductNum(1);
        payInfo.setAccess_token("");
        return payInfo;
    }

    /**
     * Builds the role map that the report methods take; only the level changes between calls.
     */
    private static HashMap<String, String> role(String level) {
        HashMap<String, String> role = new HashMap<>();
        role.put("roleId", "100008");
        role.put("roleName", "大妈");
        role.put("roleLevel", level);
        role.put("serverId", "001");
        role.put("serverName", "开天辟地");
        return role;
    }
}
