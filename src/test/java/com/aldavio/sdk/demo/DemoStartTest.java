package com.aldavio.sdk.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aldavio.sdk.demo.flows.DemoGame;

import org.junit.Test;

/** The demo starts as Android starts it: through the privacy gate, then its own init against the stand-in server. */
public class DemoStartTest extends DemoGame {

    @Test
    public void demoStartsThroughItsGateAndInits() {
        // Confirm closes the gate.
        assertTrue(gate.isFinishing());
        // Resolved through the package manager, so the gate's intent must reach MainActivity as
        // declared.
        String name = gate.getPackageManager().resolveActivity(next, 0).activityInfo.name;
        assertEquals(MainActivity.class.getName(), name);
        assertEquals("初始化成功", status());
    }
}
