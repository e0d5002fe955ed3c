package com.aldavio.sdk.msdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.GameServer;

/**
 * What the facade tests share: the stand-in server, an activity in the game's place, listeners that keep their
 * answers, and waits on the paused main looper. SIMGameSDK keeps its init in statics, so each class that needs a
 * fresh init is its own class (a fresh JVM), and a route's jobs run in sequence in one test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.aldavio.sdk")
public abstract class FacadeTest {

    /**
     * Field initialisers run for each test instance.
     */
    protected final String server = GameServer.start();
    protected final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * A singleton: its init state lives in statics and outlasts one test.
     */
    protected final SIMGameSDK sdk = SIMGameSDK.getInstance();

    /** A game's listener: keeps each answer as "ok" or "code msg", and the last bundle. */
    protected static class Answers implements SIMResultListener {
        final List<String> got = new ArrayList<>();
        Bundle bundle;

        @Override
        public void onSuccess(Bundle bundle) {
            this.bundle = bundle;
            got.add("ok");
        }

        @Override
        public void onFail(int code, String msg) {
            got.add(code + " " + msg);
        }
    }

    /** Runs the main looper until the listener has answered (the server answers on its own threads); returns the answer. */
    protected String await(Answers answers) {
        waitFor(() -> !answers.got.isEmpty());
        // Removes the answer so the next await waits for a fresh one.
        return answers.got.remove(0);
    }

    protected void waitFor(BooleanSupplier done) {
        // Up to 500 × 20 ms = 10 s, idling the paused main looper each round so posted answers
        // run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition never became true.
        assertTrue(done.getAsBoolean());
    }

    /** Moves the clock on by a second: past the 200 ms login delay and the 500 ms debounce of login, switch and pay. */
    protected void later() {
        // idleFor runs every task due within that second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
