package com.quicksdk.apiadapter.simo;

import com.aldavio.sdk.msdk.FacadeTest;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.server.SimServer;

/**
 * The host's part, as the tests play it, on the channel route (the server's cdata flag not "1"): the plug-in loaded
 * through its AdapterFactory after onApplicationInit, with ChannelApplication, and the game's notifiers, which keep
 * each answer as "Notifier.method [args]".
 */
@Config(application = ChannelApplication.class)
public abstract class HostTest extends FacadeTest {

    /**
     * Answers are kept in arrival order; await takes the oldest first.
     */
    protected final List<String> answers = new CopyOnWriteArrayList<>();
    protected final IAdapterFactory factory = new AdapterFactory();

    protected HostTest() {
        // Any value but "1" selects the channel route; it is set before the plug-in starts.
        SimServer.cdata = "0";
        factory.adtActivity().onApplicationInit(RuntimeEnvironment.getApplication());
        // The notifiers are set before onCreate so that any answer from onCreate is recorded too.
        QuickSDK.getInstance().setInitNotifier(notifier(InitNotifier.class)).setLoginNotifier(notifier(LoginNotifier.class))
                .setLogoutNotifier(notifier(LogoutNotifier.class)).setPayNotifier(notifier(PayNotifier.class))
                .setExitNotifier(notifier(ExitNotifier.class)).setSwitchAccountNotifier(notifier(SwitchAccountNotifier.class));
        factory.adtActivity().onCreate(activity);
    }

    private <T> T notifier(Class<T> type) {
        // Returning null suits void methods only; a notifier method with a primitive return type
        // would throw NullPointerException.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // A method without arguments gets args null, so InitNotifier.onSuccess() is kept as
            // "InitNotifier.onSuccess null".
            answers.add(type.getSimpleName() + "." + method.getName() + " " + Arrays.toString(args));
            return null;
        }));
    }

    /** Runs the main looper until a notifier has answered; returns the answer. */
    protected String await() {
        waitFor(() -> !answers.isEmpty());
        // Each answer is consumed once, so a test asserts its answers in the order they came.
        return answers.remove(0);
    }
}
