package com.aldavio.sdk.demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.aldavio.sdk.msdk.model.login.LoginDataConfig;
import com.aldavio.sdk.msdk.utils.LayoutUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.server.GameServer;

/**
 * What the demo's flow tests share: the demo inited against the stand-in server (privacy consent given), and taps and
 * typing on the shown views by id name, top window first, as a player does them; waits run the paused main looper and
 * move the clock on, so the SDK's delays and countdowns pass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.aldavio.sdk")
public abstract class DemoFlowTest {

    protected MainActivity demo;

    @Before
    public void startDemo() {
        GameServer.start();
        demo = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap("confirm");
        waitFor(() -> demo.initDone);
    }

    /** Taps the view once it shows (the server's answers arrive on their own threads). */
    protected void tap(String id) {
        waitFor(() -> view(id) != null);
        view(id).performClick();
        idle(Duration.ZERO);
    }

    protected void type(String id, String text) {
        waitFor(() -> view(id) != null);
        ((TextView) view(id)).setText(text);
    }

    protected String text(String id) {
        waitFor(() -> view(id) != null);
        return ((TextView) view(id)).getText().toString();
    }

    protected String status() {
        return demo.statusText.getText().toString();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected String token() {
        return LoginDataConfig.getLoginToken(demo);
    }

    /** Taps a demo button past the debounce of the last login, switch or pay. */
    protected void press(String button) {
        idle(Duration.ofSeconds(1));
        tap(button);
    }

    /** Registers the account that the server proposes on the first run's register page; returns its name. */
    protected String register() {
        press("loginBtn");
        waitFor(() -> !text("sim_login_reg_accountCod").isEmpty());
        String account = text("sim_login_reg_accountCod");
        tap("sim_login_user_agree");
        tap("sim_login_reg_registerBtn");
        return account;
    }

    protected void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            idle(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    protected void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** The shown view with this id name, top window first (a dialog shows one page at a time), or null. */
    protected View view(String id) {
        List<View> windows = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        Collections.reverse(windows);
        for (View window : windows) {
            View found = window.findViewById(LayoutUtil.getIdByName(id, "id", demo));
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }
}
