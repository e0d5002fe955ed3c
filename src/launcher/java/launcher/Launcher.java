/*
 * The start: runs one program of this project under Robolectric, the Android host here. It starts the stand-in
 * server (which points the settings at itself), builds the program's first activity with its application class,
 * then reads typed commands from standard input, one a line, until end of input:
 *   tap <view id name or visible text>   type <view id name> <text>   back   wait <ms>   screen   shot <file.png>
 *   (an id set in code is named by its number; `type #n <text>` types into the n-th text field, top window first;
 *   tap on a list row clicks that item; `tap <x>,<y>` taps the view at that point, as `screen` shows a clickable
 *   view that has neither id nor text)
 *   js <interface>.<method> [args]       (calls the JavaScript interface of the top window's WebView)
 *   set <setting> <value>                (a public setting of the SIM server stand-in, as its operator sets it)
 *   (`screen` also prints what the SIM server stand-in recorded since the last `screen`)
 * Usage (README): ./launch sim | quick | qy | qianyou | qianyouLogin
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import com.obmebex.sdkall.sdk.entry.MyApplication;
import com.obmebex.sdkall.sdk.impl.LoginActivityImpl;
import com.quicksdk.apiadapter.simo.ChannelApplication;

import stub.server.GameServer;
import stub.server.SimServer;

/**
 * Runs as a JUnit class so that Robolectric's runner sets up the Android environment for each test
 * method. NATIVE graphics mode makes drawing into a Bitmap for `shot` produce real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(Launcher.class, args[0]));
        for (Failure failure : result.getFailures()) {
            System.out.println("! " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The SIM demo game behind its privacy gate. */
    @Test
    public void sim() throws Exception {
        run("com.aldavio.sdk.msdk.PermissonActivity");
    }

    /** The channel plug-in under the host's example, on the channel SDK's route (the server's cdata flag not "1"). */
    @Test
    @Config(application = ChannelApplication.class)
    public void quick() throws Exception {
        // Set before run(), so the value is in place before the server starts and before the first
        // activity is built.
        SimServer.cdata = "0";
        run("com.quicksdk.example.ExampleActivity");
    }

    /** The QY demo: its splash, then the facade's demo (sdk.entry.MainActivity), with the program's application. */
    @Test
    @Config(application = MyApplication.class)
    public void qy() throws Exception {
        run("com.obmebex.sdkall.sdk.activity.SplashActivity");
    }

    /** The channel SDK's demo (login and charge dialogs). */
    @Test
    public void qianyou() throws Exception {
        run("com.obmebex.sdkall.sdk.MainActivity");
    }

    /** The channel SDK's login activity, started as LoginActivityImpl.start starts it; its answer is printed. */
    @Test
    public void qianyouLogin() throws Exception {
        // The handler is bound to the main looper, so answers print only while the looper is idled
        // by a command, `wait` or the settle after it. run(null) starts no activity itself; settle
        // takes whatever start queued from the started-activity list.
        LoginActivityImpl.start(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                System.out.println("answer " + msg.what + ": " + msg.obj);
            }
        }, 1);
        run(null);
    }

    /** Online as a phone on Wi-Fi is: the active network has its type name. The demo's tests start so too. */
    public static void goOnline() {
        // The type name is set by reflection, so getTypeName() on the active network returns
        // "WIFI".
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
    }

    /**
     * Controllers of live activities, oldest first; the last one is the activity on top.
     */
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /**
     * Counts of toasts and server log entries already printed, so that each `screen` prints only
     * new ones.
     */
    private int toastsSeen;
    private int serverLogsSeen;

    private void run(String firstActivity) throws Exception {
        // The server starts first, then the network, then the activity, so the activity's start-up
        // sees both.
        GameServer.start();
        goOnline();
        if (firstActivity != null) {
            start(new Intent().setClassName(RuntimeEnvironment.getApplication(), firstActivity));
        }
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Blank lines and lines starting with "#" are skipped. Any other line is echoed after "> "
        // and split at its first space; e.g. "type user  bob" gives "type" and "user  bob". An
        // exception is printed, and reading goes on.
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                command(line.split(" ", 2)[0], line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "");
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            settle();
            // Checked after settle, so a kill asked for during the command ends the session before
            // more input is read.
            if (ShadowProcess.wasKilled(android.os.Process.myPid())) {
                System.out.println("process killed");
                return;
            }
        }
    }

    private void command(String name, String arg) throws Exception {
        switch (name) {
            case "tap": {
                // "x,y" (negatives allowed) picks the deepest view at that point, and only in the
                // top window. Any other argument is looked up by id name or text across all
                // windows.
                View view = arg.matches("-?\\d+,-?\\d+") ? at(arg.split(","), windows().get(0)) : find(arg, false);
                // Climbs to the nearest clickable ancestor but stops at a direct child of a list,
                // so that a row is clicked as an item. When no ancestor is clickable, the window
                // root gets the click.
                while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
                    view = (View) view.getParent();
                }
                // performItemClick calls the list's item listener with the row's position and id.
                if (view.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                    break;
                }
                view.performClick();
                break;
            }
            case "type": {
                String[] parts = arg.split(" ", 2);
                // `#n` is 1-based over shown EditTexts, top window first; #0 or n past the count
                // throws. An id that names a non-EditText throws ClassCastException. With no text
                // given, the field is cleared.
                View field = parts[0].startsWith("#")
                        ? shown(EditText.class).get(Integer.parseInt(parts[0].substring(1)) - 1)
                        : find(parts[0], true);
                ((EditText) field).setText(parts.length > 1 ? parts[1] : "");
                break;
            }
            case "back": {
                // the key goes to the top window that takes keys (not the SIM SDK's floating button)
                View root = windows().stream().filter(v -> (((WindowManager.LayoutParams) v.getLayoutParams()).flags
                        & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0).findFirst().get();
                // Both down and up are sent, because Activity and Dialog act on back only at the
                // up event. get() throws when every shown window is not focusable.
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            }
            case "wait":
                // Real time and looper time move on together in 20 ms steps, with activities
                // pumped at each step. "wait 50" runs three steps, 60 ms in all; 0 or a negative
                // value does nothing.
                for (long left = Long.parseLong(arg); left > 0; left -= 20) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    pumpActivities();
                }
                break;
            case "screen":
                screen();
                break;
            case "shot": {
                View root = windows().get(0);
                // A zero-size root still gets a 1x1 bitmap, because createBitmap rejects a zero
                // width or height.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(arg)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("saved " + arg);
                break;
            }
            case "js":
                js(arg);
                break;
            case "set": {
                String[] parts = arg.split(" ", 2);
                // Only public fields of SimServer can be set. int fields get the value parsed, and
                // every other field gets the raw string. A missing value throws
                // ArrayIndexOutOfBoundsException.
                Field field = SimServer.class.getField(parts[0]);
                field.set(null, field.getType() == int.class ? (Object) Integer.parseInt(parts[1]) : parts[1]);
                break;
            }
            default:
                System.out.println("? commands: tap, type, back, wait, screen, shot, js, set");
        }
    }

    /** Window root views, top first. */
    private List<View> windows() {
        // Windows are listed in the order they were added, so reversing puts the last added,
        // topmost, first. Hidden windows are dropped.
        List<View> views = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        views.removeIf(v -> !v.isShown());
        java.util.Collections.reverse(views);
        return views;
    }

    /** The first shown view, top window first, whose id name (or, unless byIdOnly, text) is the given one. */
    private View find(String key, boolean byIdOnly) {
        for (View root : windows()) {
            View found = find(root, key, byIdOnly);
            if (found != null) {
                return found;
            }
        }
        throw new IllegalArgumentException("no view " + key);
    }

    /**
     * Children are searched last first, so of overlapping siblings the one drawn on top wins. A
     * hidden view hides its whole subtree.
     */
    private View find(View view, String key, boolean byIdOnly) {
        if (!view.isShown()) {
            return null;
        }
        if (key.equals(idName(view)) || (!byIdOnly && view instanceof TextView && key.equals(((TextView) view).getText().toString().trim()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), key, byIdOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(View view) {
        // Ids with a zero top byte are not resource ids (set in code or generated), so they are
        // named by their number. E.g. 5 gives "5", while 0x7f0a0012 is looked up. A non-positive
        // id or a failed lookup gives null.
        if (view.getId() > 0 && view.getId() >>> 24 == 0) {
            return String.valueOf(view.getId());
        }
        try {
            return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The topmost shown view under the point {x, y} of the screen. */
    private static View at(String[] point, View view) {
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child.isShown() && bounds(child).contains(Integer.parseInt(point[0]), Integer.parseInt(point[1]))) {
                    return at(point, child);
                }
            }
        }
        return view;
    }

    /** The view's bounds on the screen. */
    private static Rect bounds(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        return new Rect(xy[0], xy[1], xy[0] + view.getWidth(), xy[1] + view.getHeight());
    }

    /** The shown views of the given type, top window first, each window's in order (`type #n` types into the n-th field). */
    private <T extends View> List<T> shown(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (View root : windows()) {
            for (View view : shown(root, new ArrayList<>())) {
                if (type.isInstance(view)) {
                    found.add(type.cast(view));
                }
            }
        }
        return found;
    }

    /** Adds the view, when it is shown, and its shown descendants, in order; returns the list. */
    private static List<View> shown(View view, List<View> found) {
        if (view.isShown()) {
            found.add(view);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /**
     * Each window is headed by its context's class name. Toasts and server logs not yet printed
     * follow the windows.
     */
    private void screen() {
        for (View root : windows()) {
            System.out.println("--- " + root.getContext().getClass().getSimpleName());
            shown(root, new ArrayList<>()).forEach(this::print);
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsSeen)), "text"));
        }
        for (; serverLogsSeen < SimServer.logs.size(); serverLogsSeen++) {
            System.out.println("server: " + SimServer.logs.get(serverLogsSeen));
        }
    }

    /**
     * Prints views that have text, or that are clickable and have an id. A clickable view with
     * neither gets its center as "x,y", ready for `tap x,y`. A WebView shows its last loaded URL
     * in place of text.
     */
    private void print(View view) {
        String id = idName(view);
        String text = view instanceof TextView ? ((TextView) view).getText().toString().trim() : null;
        if (view instanceof WebView) {
            text = "web " + shadowOf((WebView) view).getLastLoadedUrl();
        }
        if (id == null && view.isClickable() && (text == null || text.isEmpty())) {
            id = bounds(view).centerX() + "," + bounds(view).centerY();
        }
        if ((text != null && !text.isEmpty()) || (id != null && view.isClickable())) {
            System.out.println((id != null ? "[" + id + "] " : "") + (text != null ? text : ""));
        }
    }

    private void js(String arg) throws Exception {
        // Arguments are split on single spaces, so none may contain a space. The first public
        // method matching the name and argument count wins. int parameters are parsed, and every
        // other parameter gets the string. Only the first shown WebView, top window first, is
        // used.
        String[] parts = arg.split(" ");
        String[] target = parts[0].split("\\.", 2);
        List<String> args = Arrays.asList(parts).subList(1, parts.length);
        Object bridge = shadowOf(shown(WebView.class).get(0)).getJavascriptInterface(target[0]);
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(target[1]) && method.getParameterCount() == args.size()) {
                Object[] values = new Object[args.size()];
                for (int i = 0; i < values.length; i++) {
                    Class<?> type = method.getParameterTypes()[i];
                    values[i] = type == int.class ? (Object) Integer.parseInt(args.get(i)) : args.get(i);
                }
                System.out.println("= " + method.invoke(bridge, values));
                return;
            }
        }
        throw new IllegalArgumentException("no method " + arg);
    }

    /** Runs what is due on the main looper and starts or ends the activities that the program asked for. */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        pumpActivities();
    }

    private void pumpActivities() {
        // Repeats until a pass neither starts nor finishes an activity, since either can queue
        // another. The copy lets finished controllers be removed while looping.
        for (boolean changed = true; changed; ) {
            changed = false;
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                start(next);
                changed = true;
            }
            for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
                if (controller.get().isFinishing()) {
                    boolean top = controller == activities.get(activities.size() - 1);
                    activities.remove(controller);
                    controller.pause().stop().destroy();
                    // Only when the finished activity was on top is the one below restarted and
                    // resumed.
                    if (top && !activities.isEmpty()) {
                        activities.get(activities.size() - 1).restart().resume();
                    }
                    changed = true;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("! no activity for " + intent);
                return;
            }
            name = info.activityInfo.name;
        }
        try {
            if (!activities.isEmpty()) {
                activities.get(activities.size() - 1).pause().stop();
            }
            activities.add(Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup());
            System.out.println("started " + name);
        } catch (ClassNotFoundException e) {
            System.out.println("! " + e);
        }
    }
}
