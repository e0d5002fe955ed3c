/*
 * Drives the QY demo, sdk.entry.MainActivity, through QYManager, QianYouRequest and the ad classes
 * against GameServer, QyServer and ChannelServer. setUp clears the singletons and HeartManager's
 * static state by reflection and empties QyServer.logs. It then builds the demo and presses init,
 * waiting for the init success text, so every test starts initialised. press takes demo view ids:
 * 11 init, 12 login, 13 logout, 14 pay, 15 exit, 16 role info, 17 switch user, 18 banner, 19
 * video, 20 interstitial. Most checks read the demo's text or the lines QyServer logs for
 * heartbeats, roles and ad events.
 */
package com.obmebex.sdkall.sdk;

import static com.obmebex.sdkall.sdk.QianyouTest.byText;
import static com.obmebex.sdkall.sdk.QianyouTest.dialogView;
import static com.obmebex.sdkall.sdk.QianyouTest.edits;
import static com.obmebex.sdkall.sdk.QianyouTest.tap;
import static com.obmebex.sdkall.sdk.QianyouTest.texts;
import static com.obmebex.sdkall.sdk.QianyouTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.obmebex.sdkall.QYManager;
import com.obmebex.sdkall.ad.QYGame;
import com.obmebex.sdkall.ad.request.AdvApi;
import com.obmebex.sdkall.ad.sdk.AdvQYRequest;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.frame.HeartManager;
import com.obmebex.sdkall.request.Api;
import com.obmebex.sdkall.request.JsonCallBack;
import com.obmebex.sdkall.sdk.activity.SplashActivity;
import com.obmebex.sdkall.sdk.dialog.LoginDialog;
import com.obmebex.sdkall.sdk.entity.User;
import com.obmebex.sdkall.sdk.entry.MainActivity;
import com.obmebex.sdkall.sdk.entry.MyApplication;
import com.obmebex.sdkall.sdk.http.UserManager;
import com.obmebex.sdkall.sdk.interfaces.OnLoginListener;
import com.obmebex.sdkall.sdk.request.QianYouRequest;
import com.quicksdk.QuickSdkSplashActivity;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.server.ChannelServer;
import stub.server.GameServer;
import stub.server.QyServer;

/** The QY demo's jobs (sdk.entry.MainActivity through QYManager), against the stand-in servers; each test starts initialised. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class QyTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> demo;

    @Before
    public void setUp() throws Exception {
        GameServer.start();
        // Each of these singletons keeps its object in a static field named instance, so clearing
        // them makes the init below build fresh ones for this test's demo.
        for (Class<?> c : new Class<?>[] { QYManager.class, QianYouRequest.class, QYSDKManager.class }) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        // The heartbeat state is static as well and would otherwise carry state over from the
        // previous test.
        ReflectionHelpers.setStaticField(HeartManager.class, "heartManager", null);
        HeartManager.user_name = null;
        QyServer.logs.clear();
        demo = Robolectric.buildActivity(MainActivity.class).setup();
        press(11);
        // Tests rely on the init having finished, and the success text in the demo is the signal
        // for that.
        waitFor(() -> demoText().contains("初始化成功"));
    }

    @After
    public void tearDown() {
        // Paid charges are a static switch on ChannelServer and must be off for the next test.
        ChannelServer.setPaid(false);
    }

    @Test
    public void splashHandsOnToTheDemo() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the looper by SPLASH_TIME runs the splash's delayed start of the next
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(QuickSdkSplashActivity.SPLASH_TIME));
        Intent next = shadowOf(app).getNextStartedActivity();
        // The started intent is resolved through the package manager, and the activity it resolves
        // to must be the demo's MainActivity.
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void initTakesTheHeartbeatPeriodFromTheServer() {
        // JsonCallBack keeps the period as a string, so the server's number is compared as text.
        assertEquals(String.valueOf(QyServer.heartbeat), JsonCallBack.heartbeat);
    }

    @Test
    public void loginChecksTheTokenAndStartsTheHeartbeatWhichLogoutStops() throws Exception {
        JSONObject account = new UserManager(app).quickLogin().getJSONObject("data");
        press(12);
        edits(dialogView()).get(0).setText(account.getString("username"));
        edits(dialogView()).get(1).setText(account.getString("password"));
        tap(byText(dialogView(), "登录"));
        // QyServer logs heartbeats as heartbeat <name> login or logout, and the login line shows
        // that the token check passed.
        waitFor(() -> QyServer.logs.contains("heartbeat " + account.optString("username") + " login"));
        assertTrue(demoText().contains("CallbackInfo [userId=" + account.getString("userid")));
        press(13);
        waitFor(() -> QyServer.logs.contains("heartbeat " + account.optString("username") + " logout"));
        assertTrue(demoText().contains("注销成功"));
    }

    @Test
    public void tokenChecksTheServerRefusesAreReportedAsLoginFailuresAndLeaveNoSpinner() throws Exception {
        User user = new User();
        user.setUserid(new UserManager(app).quickLogin().getJSONObject("data").getString("userid"));
        user.setSign("forged");
        // The login listener is read by reflection so that a user with a forged sign can be fed to
        // the token check directly.
        OnLoginListener listener = ReflectionHelpers.getField(QianYouRequest.getInstance(app), "loginListener");
        listener.loginResult(0, user);
        listener.loginResult(0, user); // a second check before the first is answered
        // split with limit -1 keeps trailing empty parts, so the text appearing exactly twice
        // gives three parts.
        waitFor(() -> demoText().split("登录验证失败", -1).length == 3);
        // A refused check must send no heartbeat or other logged request, and it must leave no
        // dialog showing.
        assertTrue(QyServer.logs.isEmpty());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void loginWithNoHeartbeatPeriodLogsInAndSendsTheLoginHeartbeat() throws Exception {
        // heartbeat is static on QyServer, so finally puts back 10 for the other tests.
        QyServer.heartbeat = 0;
        try {
            // Init runs again so that JsonCallBack picks up the period 0.
            press(11);
            waitFor(() -> "0".equals(JsonCallBack.heartbeat));
            User user = new UserManager(app).parseJSON(new UserManager(app).quickLogin());
            ReflectionHelpers.<OnLoginListener>getField(QianYouRequest.getInstance(app), "loginListener").loginResult(0, user);
            waitFor(() -> QyServer.logs.contains("heartbeat " + user.getUsername() + " login"));
            assertTrue(demoText().contains("CallbackInfo [userId=" + user.getUserid()));
        } finally {
            QyServer.heartbeat = 10;
        }
    }

    @Test
    public void serverThatCannotBeReachedIsReportedForTheTokenCheckAndTheAd() throws Exception {
        String server = Api.SERVER_URL, ads = AdvApi.SERVER_URL;
        Api.SERVER_URL = "http://127.0.0.1:1/qy/api?";
        AdvApi.SERVER_URL = "http://127.0.0.1:1/qy/iaa?";
        try {
            ReflectionHelpers.<OnLoginListener>getField(QianYouRequest.getInstance(app), "loginListener").loginResult(0, new User());
            waitFor(() -> demoText().contains("Failed to connect"));
            press(19);
            waitFor(() -> demoText().contains("广告错误 =YOUR_VIDEO_AD_ID"));
        } finally {
            // Both URLs are static and must be restored even if a wait fails.
            Api.SERVER_URL = server;
            AdvApi.SERVER_URL = ads;
        }
    }

    @Test
    public void roleInfoIsReportedForEachInfoType() throws Exception {
        press(16);
        // One press reports three info types, and their requests may be logged in any order, so
        // the lines are sorted before comparing.
        waitFor(() -> QyServer.logs.size() == 3);
        assertEquals(List.of("role 0 10088 天行者", "role 1 10088 天行者", "role 2 10088 天行者"), QyServer.logs.stream().sorted().toList());
    }

    @Test
    public void payCreatesTheOrderAndTheChargeDialogAnswersUnpaidByDefault() throws Exception {
        String order = pay();
        waitFor(() -> demoText().contains("支付失败或者退出支付页面"));
        // The order exists on the server but stays unpaid.
        assertEquals("unpaid", QyServer.orders.get(order).getString("status"));
    }

    @Test
    public void paidChargeReportsSuccessAndFinishesTheOrder() throws Exception {
        ChannelServer.setPaid(true);
        String order = pay();
        // With paid charges on, the demo shows the completion text and the order's status becomes
        // finished.
        waitFor(() -> demoText().contains("支付流程完成") && "finished".equals(QyServer.orders.get(order).optString("status")));
    }

    @Test
    public void orderTheServerRefusesIsReportedAsAPayFailure() throws Exception {
        // The server refuses a pay info with only a cp order id set, so no charge dialog is ever
        // shown.
        QYPayInfo payInfo = new QYPayInfo();
        payInfo.setCpOrderId("cp1");
        QYManager.getInstace().pay(payInfo);
        waitFor(() -> demoText().contains("支付失败或者退出支付页面"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void switchUserLogsOutAndOpensTheLogin() {
        press(17);
        assertTrue(demoText().contains("注销成功"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
    }

    @Test
    public void exitEndsTheProcess() {
        press(15);
        // ShadowProcess records the killed pid instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void bannerIsShownClickedAndClosed() throws Exception {
        press(18);
        // Ad events are logged as ad <slot> <event> null. The banner waits for event 1 after
        // showing and for 4 after the close, with 2 logged for the click.
        waitFor(() -> QyServer.logs.contains("ad ad1-YOUR_BANNER_AD_ID 1 null"));
        // The banner's image and close views are static fields of AdvQYRequest, read by
        // reflection.
        tap(ReflectionHelpers.<View>getStaticField(AdvQYRequest.class, "Banner_iv"));
        tap(ReflectionHelpers.<View>getStaticField(AdvQYRequest.class, "Banner_iv_close"));
        waitFor(() -> QyServer.logs.contains("ad ad1-YOUR_BANNER_AD_ID 4 null"));
        assertTrue(QyServer.logs.contains("ad ad1-YOUR_BANNER_AD_ID 2 null"));
        assertTrue(demoText().contains("广告点击 =YOUR_BANNER_AD_ID\n广告关闭 =YOUR_BANNER_AD_ID"));
    }

    @Test
    public void videoRewardsAndClosesAfterFiveSeconds() throws Exception {
        press(19);
        waitFor(() -> QyServer.logs.contains("ad ad2-YOUR_VIDEO_AD_ID 3 null"));
        // The video closes itself five seconds after showing, and idleFor runs that delayed close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> QyServer.logs.contains("ad ad2-YOUR_VIDEO_AD_ID 4 null"));
        assertTrue(demoText().contains("广告展示成功 =YOUR_VIDEO_AD_ID\n广告关闭 =YOUR_VIDEO_AD_ID"));
    }

    @Test
    public void interstitialIsShownClickedAndClosed() throws Exception {
        press(20);
        waitFor(() -> QyServer.logs.contains("ad ad4-YOUR_INTERSTITIAL_AD_ID 3 null"));
        tap(ReflectionHelpers.<View>getStaticField(AdvQYRequest.class, "Interstitial_iv"));
        tap(ReflectionHelpers.<View>getStaticField(AdvQYRequest.class, "Interstitial_iv_close"));
        waitFor(() -> QyServer.logs.contains("ad ad4-YOUR_INTERSTITIAL_AD_ID 4 null"));
        assertTrue(QyServer.logs.contains("ad ad4-YOUR_INTERSTITIAL_AD_ID 2 null"));
        assertTrue(demoText().contains("广告点击 =YOUR_INTERSTITIAL_AD_ID\n广告关闭 =YOUR_INTERSTITIAL_AD_ID"));
    }

    @Test
    public void twoVideosInARowAreBothClosedAfterTheirFiveSeconds() throws Exception {
        press(19);
        // Counting matching lines tells the first video's show event apart from the second's.
        waitFor(() -> logCount("ad ad2-YOUR_VIDEO_AD_ID 3 null") == 1);
        // The next video replaces the static iv, so the first video's view is held here to check
        // that it was removed as well.
        View first = ReflectionHelpers.getStaticField(AdvQYRequest.class, "iv");
        press(19);
        waitFor(() -> logCount("ad ad2-YOUR_VIDEO_AD_ID 3 null") == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> logCount("ad ad2-YOUR_VIDEO_AD_ID 4 null") == 2);
        assertNull(first.getParent());
        assertNull(ReflectionHelpers.<View>getStaticField(AdvQYRequest.class, "iv").getParent());
    }

    @Test
    public void twoInterstitialsEachHaveTheirCloseAtTheRightThatClosesThatOne() throws Exception {
        press(20);
        waitFor(() -> logCount("ad ad4-YOUR_INTERSTITIAL_AD_ID 3 null") == 1);
        View first = ReflectionHelpers.getStaticField(AdvQYRequest.class, "Interstitial_iv");
        View firstClose = ReflectionHelpers.getStaticField(AdvQYRequest.class, "Interstitial_iv_close");
        press(20);
        waitFor(() -> logCount("ad ad4-YOUR_INTERSTITIAL_AD_ID 3 null") == 2);
        // The first close button's right edge must equal its parent's width, so the button sits at
        // the right.
        assertEquals(((View) firstClose.getParent()).getWidth(), firstClose.getRight());
        // Closing the first interstitial removes only its own view; the second stays attached.
        tap(firstClose);
        assertNull(first.getParent());
        assertTrue(ReflectionHelpers.<View>getStaticField(AdvQYRequest.class, "Interstitial_iv").isAttachedToWindow());
    }

    @Test
    public void adReplyThatIsNotSuccessShowsTheServersMessage() throws Exception {
        // Type 3 gets a reply that is not a success, and its message is shown as a toast; no ad
        // event is logged.
        QYGame.getInstace().Show_Ad(demo.get(), "3", "1", "复活", "SLOT", null);
        waitFor(() -> "没有该类型的广告".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(QyServer.logs.stream().anyMatch(line -> line.startsWith("ad ")));
    }

    /** Reports the role (pay needs it), then pays as the demo does and confirms in the charge dialog; returns the order number. */
    private String pay() throws Exception {
        press(16);
        press(14);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        tap(byText(dialogView(), "确认付款"));
        // The order is already in QyServer.orders once the charge dialog is up, so with one order
        // this gives QY100001.
        return "QY" + (100000 + QyServer.orders.size());
    }

    private long logCount(String line) {
        return QyServer.logs.stream().filter(line::equals).count();
    }

    private void press(int id) {
        tap(demo.get().findViewById(id));
    }

    private String demoText() {
        return texts(demo.get().getWindow().getDecorView());
    }
}
