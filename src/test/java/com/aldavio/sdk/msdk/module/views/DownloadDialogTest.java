package com.aldavio.sdk.msdk.module.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.aldavio.sdk.msdk.module.DialogHelper;
import com.aldavio.sdk.msdk.utils.LayoutUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadDialogTest {

    @Test
    public void downloadStartsPausesAndFinishesWithInstallOffer() throws Exception {
        byte[] apk = new byte[64 * 1024];
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(apk)).throttleBody(4096, 50, TimeUnit.MILLISECONDS));
        server.enqueue(new MockResponse().setBody(new Buffer().write(apk)));
        server.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        DialogHelper.showConfirmDialog(activity, false, "发现新版本", server.url("/apk/game.apk").toString(), "1.0.1");
        shadowOf(Looper.getMainLooper()).idle();
        final DownloadDialog dialog = (DownloadDialog) ShadowDialog.getLatestDialog();

        dialog.actionButton.performClick();
        assertEquals("暂停下载", dialog.actionButton.getText().toString());
        waitFor(() -> !dialog.progressText.getText().toString().equals("0%"));
        dialog.actionButton.performClick();
        assertEquals("开始下载", dialog.actionButton.getText().toString());
        waitFor(() -> false);
        assertFalse(dialog.completed);

        dialog.actionButton.performClick();
        waitFor(() -> dialog.completed);
        server.shutdown();
        assertTrue(dialog.completed);
        assertEquals(apk.length, new File(activity.getFilesDir(), "1.0.1_game.apk").length());
        ConfirmDialog install = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(install.isShowing());
        TextView message = install.findViewById(LayoutUtil.getIdByName("message", "id", activity));
        assertEquals("更新已完成,是否安装？", message.getText().toString());
    }

    /** Runs the main looper until the condition holds, for one second at most. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int wait = 0; !condition.getAsBoolean() && wait < 100; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
