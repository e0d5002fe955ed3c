package com.aldavio.sdk.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.aldavio.sdk.msdk.PermissonActivity;
import com.aldavio.sdk.msdk.utils.LayoutUtil;
import com.ft.gamesdk.m.demo.kk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.GameServer;

/** The demo starts as Android starts it: through the privacy gate, then its own init against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DemoStartTest {

    @Test
    public void demoStartsThroughItsGateAndInits() throws InterruptedException {
        GameServer.start();
        Activity gate = Robolectric.buildActivity(PermissonActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(LayoutUtil.getIdByName("confirm", "id", gate)).performClick();
        assertTrue(gate.isFinishing());

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String name = gate.getPackageManager().resolveActivity(next, 0).activityInfo.name;
        assertEquals(MainActivity.class.getName(), name);
        MainActivity demo = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView status = demo.findViewById(R.id.demo_toast);
        for (int i = 0; i < 500 && !demo.initDone; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("初始化成功", status.getText().toString());
    }
}
