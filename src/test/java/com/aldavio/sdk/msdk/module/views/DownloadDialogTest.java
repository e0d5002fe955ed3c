/*
 * Checks the update dialog shown at init. One action button starts, pauses and resumes the
 * download, and completion writes the package file and shows an install ConfirmDialog. The test
 * reads the dialog's actionButton, progressText and completed fields directly.
 */
package com.aldavio.sdk.msdk.module.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.aldavio.sdk.demo.flows.DemoGame;
import com.aldavio.sdk.msdk.utils.LayoutUtil;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.server.SimServer;

/** The update that the server offers at init: its dialog downloads the package, pauses, resumes and offers to install. */
public class DownloadDialogTest extends DemoGame {

    /**
     * SimServer.update is set in the constructor so that it already holds when DemoGame's setup
     * runs the init, which must leave this dialog as the latest one.
     */
    public DownloadDialogTest() {
        SimServer.update = "1";
    }

    @Test
    public void updateOfferedAtInitDownloadsPausesAndFinishesWithInstallOffer() throws Exception {
        final DownloadDialog dialog = (DownloadDialog) ShadowDialog.getLatestDialog();

        dialog.actionButton.performClick();
        assertEquals("暂停下载", dialog.actionButton.getText().toString());
        waitFor(() -> !dialog.progressText.getText().toString().equals("0%"));
        dialog.actionButton.performClick();
        assertEquals("开始下载", dialog.actionButton.getText().toString());
        // A second of real time plus a looper idle would let a running download finish, so
        // completed staying false shows that the pause held.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.completed);

        dialog.actionButton.performClick();
        waitFor(() -> dialog.completed);
        // 64 * 1024 is 65536 bytes, the full size the saved file must reach.
        assertEquals(64 * 1024, new File(demo.getFilesDir(), SimServer.apkVer + "_game.apk").length());
        ConfirmDialog install = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(install.isShowing());
        TextView message = install.findViewById(LayoutUtil.getIdByName("message", "id", demo));
        assertEquals("更新已完成,是否安装？", message.getText().toString());
    }
}
