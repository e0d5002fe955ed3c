/*
 * Drives the channel SDK through its demo MainActivity, its login and payment dialogs, and the
 * LoginActivity launched by LoginActivityImpl.start, against GameServer and ChannelServer. setUp
 * starts GameServer and clears the three static places that keep a user before it builds the demo,
 * so each test begins logged out; tearDown turns paid charges off and destroys the demo. The
 * helpers views, byText, edits and texts find views by walking the view tree. Every tap idles the
 * main looper, and results from worker threads are awaited with waitFor. SDK callbacks and Handler
 * messages are collected in answers.
 */
package com.obmebex.sdkall.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.dialog.LoginDialog;
import com.obmebex.sdkall.sdk.entity.Session;
import com.obmebex.sdkall.sdk.http.HttpUtils;
import com.obmebex.sdkall.sdk.http.Signature;
import com.obmebex.sdkall.sdk.http.StreamUtils;
import com.obmebex.sdkall.sdk.http.UserManager;
import com.obmebex.sdkall.sdk.impl.LoginActivityImpl;
import com.obmebex.sdkall.sdk.ui.LoginLayout;
import com.obmebex.sdkall.sdk.ui.RegistLayout;
import com.obmebex.sdkall.sdk.util.SharedPreferencesUtils;
import com.obmebex.sdkall.sdk.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import stub.server.ChannelServer;
import stub.server.GameServer;

/** The channel SDK's jobs as its demo (sdk.MainActivity) and LoginActivityImpl.start drive them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class QianyouTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A CopyOnWriteArrayList, because callbacks may add to it from another thread while waitFor
     * reads it.
     */
    private final List<Object> answers = new CopyOnWriteArrayList<>();
    private ActivityController<MainActivity> demo;

    @Before
    public void setUp() {
        GameServer.start();
        // The user is kept in three static places, and any one left set would start this test
        // logged in.
        UserDeclare.setUser(null);
        UserManager.currentUser = null;
        XXwanAppService.mSession = null;
        demo = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        // Paid charges are a static switch on ChannelServer, so a test that sets it must not leave
        // it on for the next test.
        ChannelServer.setPaid(false);
        demo.pause().stop().destroy();
    }

    @Test
    public void oneTapRegisterFillsTheFormThenRegistersAndLogsIn() throws Exception {
        View login = openLogin();
        tap(byText(login, "一键注册"));
        // One-tap register talks to the server on a worker thread. Its generated name must then
        // appear in the form, while the local save waits for the register button.
        waitFor(() -> UserManager.currentUser != null);
        String name = UserManager.currentUser.getUsername();
        assertTrue(texts(login).contains(name));
        tap(byText(login, "用户服务协议"));
        Dialog agreement = ShadowDialog.getLatestDialog();
        // The agreement dialog is closed through the first ImageView found in its decor tree.
        tap(views(agreement.getWindow().getDecorView(), new ArrayList<>()).stream().filter(view -> view instanceof ImageView).findFirst().get());
        assertFalse(agreement.isShowing());
        tap(login.findViewById(RegistLayout.ID_REGIST));
        waitFor(() -> texts(demoView()).contains("注册成功"));
        // The demo prints the user after registration, so the generated name must reach it as
        // username=<name>.
        assertTrue(texts(demoView()).contains("username=" + name));
        assertEquals(name, UserDeclare.getUser(app).getUsername());
    }

    @Test
    public void registeredAccountLogsInAndTheDemoShowsTheUser() throws Exception {
        // The account is created on the server first, so only the typed login is under test.
        String[] account = account();
        typeLogin(account[0], account[1]);
        waitFor(() -> texts(demoView()).contains("登录成功"));
        assertTrue(texts(demoView()).contains("username=" + account[0]));
    }

    @Test
    public void wrongPasswordIsReportedAsAFailureWithTheServersRefusalAndNothingIsSaved() throws Exception {
        String name = account()[0];
        // The code and the object are joined into one string so that a single assert can check
        // both the -1 code and the User that the server refused.
        QYSDKManager.getInstance(demo.get()).showLoginView((code, obj) -> answers.add(code + " " + obj), 1);
        edits(dialogView()).get(0).setText(name);
        edits(dialogView()).get(1).setText("wrong_pass");
        tap(byText(dialogView(), "登录"));
        // Both the callback and the toast carry the server's message, and either one can arrive
        // first.
        waitFor(() -> !answers.isEmpty() && "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(answers.get(0).toString().startsWith("-1 User [code=0, message=密码错误"));
        // A refused login keeps the dialog open and saves no user.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(UserDeclare.getUser(app));
    }

    @Test
    public void emptyAccountGetsTheDialogsOwnCheck() {
        typeLogin("", "any_pass");
        // There is no waitFor here, because the dialog itself catches the empty account during the
        // tap's idle, so the toast is already there.
        assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backOnTheLoginDialogReportsMinus26() {
        QYSDKManager.getInstance(demo.get()).showLoginView((code, obj) -> answers.add(code), 1);
        Dialog login = ShadowDialog.getLatestDialog();
        // onKeyDown is sent straight to the dialog; back must report -26 exactly once and close
        // the dialog.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(List.of(-26), answers);
        assertFalse(login.isShowing());
    }

    @Test
    public void chargeConfirmIsUnpaidByDefault() throws Exception {
        // ChannelServer answers unpaid unless a test turns paid charges on, so confirming leads to
        // the failure text.
        tap(byText(demoView(), "充值"));
        tap(byText(dialogView(), "确认付款"));
        waitFor(() -> texts(demoView()).contains("支付失败或关闭支付界面"));
    }

    @Test
    public void chargeConfirmPaidReportsSuccessAndNotifiesTheGame() throws Exception {
        ChannelServer.setPaid(true);
        // System.nanoTime makes the notify path unique, so notifies left by earlier tests cannot
        // satisfy the contains check.
        String notify = "/channel/notify?orderid=S1201-" + System.nanoTime();
        QYSDKManager.getInstance(demo.get()).showPaymentView("S1201", "1100", "jone", "info", 6, 1,
                demo.get().payListener, 2, GameServer.url(notify));
        tap(byText(dialogView(), "确认付款"));
        waitFor(() -> texts(demoView()).contains("支付流程完成") && ChannelServer.notifies().contains(notify));
    }

    @Test
    public void chargeWithInvalidDataIsRefusedBeforeAnyPayment() throws Exception {
        ChannelServer.setPaid(true);
        // The role name, the third argument, is empty. The SDK must refuse with -36 and its toast
        // before any charge, even though paid charges are on.
        QYSDKManager.getInstance(demo.get()).showPaymentView("S1201", "1100", "", "info", 6, 1,
                (code, obj) -> answers.add(code), 2, "url");
        tap(byText(dialogView(), "确认付款"));
        waitFor(() -> !answers.isEmpty());
        // One more idle lets a toast posted after the callback appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(-36), answers);
        assertEquals("roleName不能为空值", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recycleEndsTheSavedLoginState() {
        // Setting this one preference is enough for isLogin to report true, and recycle must clear
        // what isLogin reads.
        SharedPreferencesUtils.setBoolean(app, "dq", "cmge_isLogin", true);
        assertTrue(XXwanAppService.isLogin(app));
        QYSDKManager.getInstance(demo.get()).recycle();
        assertFalse(XXwanAppService.isLogin(app));
    }

    @Test
    public void chargeCancelReportsMinus36() {
        QYSDKManager.getInstance(demo.get()).showPaymentView("S1201", "1100", "jone", "info", 6, 1,
                (code, obj) -> answers.add(code), 2, "url");
        tap(byText(dialogView(), "取消付款"));
        assertEquals(List.of(-36), answers);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginActivityRegistersAndItsDropDownPicksAnAccountAfterADelete() {
        LoginActivity activity = startLoginActivity();
        List<String> names = new ArrayList<>();
        // Each round taps quick register, registers the generated account and goes back to the
        // login page, which leaves three saved accounts.
        for (int i = 0; i < 3; i++) {
            tap(activity.findViewById(LoginLayout.ID_TOREGET));
            names.add(UserManager.currentUser.getUsername());
            tap(activity.findViewById(RegistLayout.ID_REGIST));
            assertEquals(names.get(i), UserDeclare.getUser(app).getUsername());
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        tap(activity.findViewById(LoginLayout.ID_ACCOUNTLIST));
        PopupWindow list = shadowOf(app).getLatestPopupWindow();
        assertTrue(list.isShowing());
        ListView rows = (ListView) list.getContentView();
        // The drop-down lists the newest account first.
        assertEquals(names.get(2), ((Session) rows.getAdapter().getItem(0)).userAccount);
        View firstRow = rows.getAdapter().getView(0, null, rows);
        // The first row's ImageView deletes that account. With rows [third, second, first] this
        // leaves [second, first], so item 1 picks names.get(0).
        tap(views(firstRow, new ArrayList<>()).stream().filter(view -> view instanceof ImageView).findFirst().get());
        rows.performItemClick(null, 1, 1);
        assertEquals(names.get(0), edits(activity.getWindow().getDecorView()).get(0).getText().toString());
    }

    @Test
    public void loginActivityQuickRegisterWithNoServerAnswerStaysOnTheLoginPage() {
        LoginActivity activity = startLoginActivity();
        // GameServer's MockWebServer is a static field reached by reflection, so that every
        // request can be answered with 500.
        MockWebServer server = ReflectionHelpers.getStaticField(GameServer.class, "server");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(500);
            }
        });
        try {
            tap(activity.findViewById(LoginLayout.ID_TOREGET));
        } finally {
            // The normal dispatcher goes back in finally, so a failing tap does not leave later
            // tests talking to a server that only answers 500.
            server.setDispatcher(new GameServer());
        }
        assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
        // No register button means the register page never replaced the login page.
        assertNull(activity.findViewById(RegistLayout.ID_REGIST));
    }

    @Test
    public void loginActivityLogsInWithTheTypedAccountAndAnswersOnBack() throws Exception {
        String[] account = account();
        LoginActivity activity = startLoginActivity();
        List<EditText> fields = edits(activity.getWindow().getDecorView());
        fields.get(0).setText(account[0]);
        fields.get(1).setText(account[1]);
        fields.get(1).requestFocus();
        // Masking with TYPE_MASK_CLASS drops variation flags such as password, so only the input
        // class, plain text, is compared.
        assertEquals(InputType.TYPE_CLASS_TEXT, fields.get(1).getInputType() & InputType.TYPE_MASK_CLASS);
        tap(activity.findViewById(LoginLayout.ID_STARTLOGIN));
        // There is no waitFor here, because the login has already finished when the tap's looper
        // idle returns.
        assertEquals(account[0], UserManager.currentUser.getUsername());
        assertFalse(UserManager.currentUser.getAccesstoken().isEmpty());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        // After a login, back posts a LoginCallbackInfo through the Handler with statusCode -2,
        // and it finishes the activity.
        assertEquals(-2, ((LoginCallbackInfo) answers.get(0)).statusCode);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void accountAndPasswordRules() {
        assertFalse(Utils.validUserName("abc12").first);
        assertFalse(Utils.validUserName("abc-123").first);
        assertTrue(Utils.validUserName("abc_123").first);
        assertFalse(Utils.validPassWord("123456789012345678901").first);
        assertTrue(Utils.validPassWord("123456").first);
        // The dialog is built with a null listener only to reach its check methods; it is never
        // shown.
        LoginDialog dialog = new LoginDialog(demo.get(), null, 1);
        assertFalse(dialog.checkRegisteAndAccount("123456"));
        assertEquals("帐号不能为纯数字", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.checkAccountAndPwd("abc_123", "12"));
        assertEquals("密码长度应为6-20位", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requestSignCoversEveryFieldAndTheServerRefusesATamperedOne() throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("b", 2);
        params.put("a", "1");
        // Signature.parse sorts the keys, joins key=value pairs with no separator and appends
        // qianyou_demo_key before taking the MD5, so {b=2, a=1} signs a=1b=2qianyou_demo_key.
        assertEquals(Signature.MD5("a=1b=2qianyou_demo_key"), Signature.parse(app, params));
        String[] account = account();
        params = UserManager.addCommon(app);
        params.put("username", account[0]);
        params.put("password", Signature.MD5(account[1]));
        params.put("sign", Signature.parse(app, params));
        // mobile is added after sign is computed, so the server sees a field that the signature
        // does not cover and must refuse the login.
        params.put("mobile", "ios");
        JSONObject answer = new JSONObject(StreamUtils.read(HttpUtils.postByHttpClient(app, "login",
                app.getString(com.ft.gamesdk.m.demo.kk.R.string.domain_host) + "/login", params)));
        assertEquals("签名错误", answer.getString("message"));
    }

    /** A new account on the server (one-tap register), as {name, password}. */
    private String[] account() throws Exception {
        // quickLogin registers a fresh account on the server and returns its reply, whose data
        // holds the name and password.
        JSONObject data = new UserManager(app).quickLogin().getJSONObject("data");
        return new String[] { data.getString("username"), data.getString("password") };
    }

    private View openLogin() {
        tap(byText(demoView(), "登录"));
        return dialogView();
    }

    private void typeLogin(String account, String password) {
        View login = openLogin();
        edits(login).get(0).setText(account);
        edits(login).get(1).setText(password);
        tap(byText(login, "登录"));
    }

    private LoginActivity startLoginActivity() {
        // The Handler posts to the main looper and stores each msg.obj in answers. start only
        // queues an intent, which is then used to build and set up the activity.
        LoginActivityImpl.start(app, new Handler(Looper.getMainLooper(), msg -> answers.add(msg.obj)), 1);
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private View demoView() {
        return demo.get().getWindow().getDecorView();
    }

    /**
     * Shared with QyTest, like the other static helpers below.
     */
    static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static void tap(View view) {
        view.performClick();
        // Idling runs whatever the click posted to the main looper before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: the SDK calls the server from worker threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms, about five seconds, before the final assert fails.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Walks depth-first, parent before children, so byText returns the first match in that order.
     */
    private static List<View> views(View view, List<View> found) {
        found.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    static View byText(View root, String text) {
        for (View view : views(root, new ArrayList<>())) {
            // Texts are trimmed, so padding around a label does not stop a match.
            if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
                return view;
            }
        }
        throw new AssertionError("no view " + text);
    }

    static List<EditText> edits(View root) {
        List<EditText> edits = new ArrayList<>();
        for (View view : views(root, new ArrayList<>())) {
            if (view instanceof EditText) {
                edits.add((EditText) view);
            }
        }
        return edits;
    }

    static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        for (View view : views(root, new ArrayList<>())) {
            // Each text ends with a newline, which lets callers match two adjacent lines, such as
            // a click followed by a close.
            sb.append(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        }
        return sb.toString();
    }
}
