package com.aldavio.sdk.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** An empty app key stops init before any request: only a toast says so. */
public class EmptyAppKeyTest extends FacadeTest {

    @Test
    public void initWithAnEmptyAppKeyOnlyToasts() {
        Answers init = new Answers();
        sdk.initSDK(activity, "", init);
        // The toast is posted, so the looper must run before it can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("appkey为空", ShadowToast.getTextOfLatestToast());
        // The listener is never called, not even with a failure.
        assertTrue(init.got.isEmpty());
    }
}
