package com.aldavio.sdk.demo.flows;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;

import com.aldavio.sdk.demo.MainActivity;
import com.aldavio.sdk.msdk.PermissonActivity;
import com.aldavio.sdk.msdk.model.login.LoginDataConfig;
import com.aldavio.sdk.msdk.utils.LayoutUtil;
import com.ft.gamesdk.m.demo.kk.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import launcher.Launcher;
import stub.server.GameServer;

/**
 * What the demo's tests share: the demo started as ./launch sim starts it (through its privacy gate, then its
 * init against the stand-in server), taps and waits on the windows shown, top first, and a login through the
 * demo's own screens. The SDK keeps its state in statics, so each flow is its own class (a fresh JVM).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.aldavio.sdk")
public abstract class DemoGame {

    protected final String server = GameServer.start();
    protected Activity gate;
    /** What the gate starts, as it starts it (building the demo sets the class on a copy). */
    protected Intent next;
    protected MainActivity demo;
    protected TextView status;

    @Before
    public void startDemo() throws InterruptedException {
        Launcher.goOnline();
        gate = Robolectric.buildActivity(PermissonActivity.class).setup().get();
        tap("confirm");
        next = shadowOf(gate.getApplication()).getNextStartedActivity();
        // Copied so next keeps the intent exactly as the gate started it.
        demo = Robolectric.buildActivity(MainActivity.class, new Intent(next)).setup().get();
        status = demo.findViewById(R.id.demo_toast);
        // Init answers asynchronously; waitFor drives the looper until the status reports success.
        waitFor(() -> status().equals("初始化成功"));
    }

    /** Registers the account the server proposes on the login dialog. */
    protected void register() throws InterruptedException {
        later();
        tap("loginBtn");
        // Waits for the proposed account to be filled in, not just for the field to show.
        waitFor(() -> view("sim_login_reg_accountCod") != null && ((TextView) view("sim_login_reg_accountCod")).length() > 0);
        tap("sim_login_user_agree");
        tap("sim_login_reg_registerBtn");
    }

    /** Registers, then enters the game past the real-name tips. */
    protected void login() throws InterruptedException {
        register();
        // Both the success status and the enter-game button must appear before tapping it.
        waitFor(() -> status().startsWith("登陆成功") && view("sim_ingame_bt") != null);
        tap("sim_ingame_bt");
    }

    protected String status() {
        return status.getText().toString();
    }

    protected String token() {
        return LoginDataConfig.getLoginToken(demo);
    }

    /** Types into the field of the given id name once it shows. */
    protected static void type(String name, String text) throws InterruptedException {
        waitFor(() -> view(name) != null);
        ((TextView) view(name)).setText(text);
    }

    /** Window root views, top first. */
    protected static List<View> windows() {
        List<View> views = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        // Hidden windows are dropped, so taps go only to windows on screen.
        views.removeIf(v -> !v.isShown());
        // getWindowViews lists windows in the order added; reversing puts the newest, topmost,
        // first.
        Collections.reverse(views);
        return views;
    }

    /** The shown view of the given id name in the topmost window that has one, or null. */
    protected static View view(String name) {
        int id = LayoutUtil.getIdByName(name, "id", RuntimeEnvironment.getApplication());
        for (View root : windows()) {
            View view = root.findViewById(id);
            // A match inside a hidden parent is skipped and lower windows are searched.
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** The web view of the top window, or null. */
    protected static WebView webView() {
        // Breadth-first over the top window only; copied so appending children does not write
        // through the subList. With no shown window subList(0, 1) throws.
        List<View> views = new ArrayList<>(windows().subList(0, 1));
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof WebView) {
                return (WebView) views.get(i);
            }
            if (views.get(i) instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) views.get(i)).getChildCount(); c++) {
                    views.add(((ViewGroup) views.get(i)).getChildAt(c));
                }
            }
        }
        return null;
    }

    /** Moves the clock on by a second: past the SDK's 500 ms debounce of login, switch and pay. */
    protected static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected static void tap(String name) {
        // Throws NullPointerException if the view is not shown, so callers wait for it first.
        view(name).performClick();
        // idle runs posted work without moving the clock, so delayed tasks stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void back() {
        // A full press, down then up, to the top window.
        windows().get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        windows().get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper and the clock, 20 ms a step as the launcher's wait does, until done (at most 10 s). */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Thread.sleep gives server and SDK threads real time to answer while idleFor moves the
        // looper clock.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Rechecked after the loop, so a timeout fails here rather than in a later step.
        assertTrue(done.getAsBoolean());
    }
}
