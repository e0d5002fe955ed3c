package com.aldavio.sdk.demo.flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.aldavio.sdk.msdk.SIMGameSDK;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Exit: the demo's 退出 shows the server's exit picture and link; 继续游戏 closes the dialog, 退出游戏 answers the exit
 * listener. The demo's ExitListener ends the process (System.exit), which a test JVM cannot outlive, so for 退出游戏 a
 * listener of the test's own takes the game's place in the same SDK call.
 */
public class ExitFlowTest extends DemoGame {

    @Test
    public void exitDialogShowsTheServersPictureAndLink() throws InterruptedException {
        tap("showExit");
        // Waits for a BitmapDrawable, that is, until the picture has loaded into the view.
        waitFor(() -> view("sim_img_exit_res") != null
                && ((ImageView) view("sim_img_exit_res")).getDrawable() instanceof BitmapDrawable);
        assertEquals(320, ((BitmapDrawable) ((ImageView) view("sim_img_exit_res")).getDrawable()).getBitmap().getWidth());
        tap("sim_img_exit_res");
        // Tapping the picture opens the server's exit link in another activity.
        assertEquals(server + "/sim/exit", shadowOf(demo).getNextStartedActivity().getDataString());
        tap("sim_btn_enter_bbs");
        // The exit button gone shows the dialog closed.
        assertNull(view("sim_btn_exit_game"));

        List<String> got = new ArrayList<>();
        SIMGameSDK.getInstance().exit(demo, new SIMResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                got.add("exit");
            }

            @Override
            public void onFail(int code, String msg) {
                got.add(code + " " + msg);
            }
        });
        waitFor(() -> view("sim_btn_exit_game") != null);
        tap("sim_btn_exit_game");
        // Exactly one success and no failure reached the listener.
        assertEquals(List.of("exit"), got);
        // The dialog closes after answering.
        assertNull(view("sim_btn_exit_game"));
    }
}
