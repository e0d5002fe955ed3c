/*
 * Builds every SDK screen on a plain Robolectric activity so that a missing resource makes the
 * test fail. Style and drawable names are looked up by name first. Each dialog is then shown
 * through show(), which runs the main looper and asserts the dialog is showing. Dialogs with
 * several pages have each page switched in.
 */
package com.aldavio.sdk.gamesdk;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;

import com.aldavio.sdk.gamesdk.flow.SdkController;
import com.aldavio.sdk.gamesdk.module.certification.dialog.CerificationDialog;
import com.aldavio.sdk.gamesdk.module.common.dialog.PrivacyPolicyDialog;
import com.aldavio.sdk.gamesdk.module.common.dialog.RealNameDialog;
import com.aldavio.sdk.gamesdk.module.floating.FloatMenuDialog;
import com.aldavio.sdk.gamesdk.module.login.AutoLoginDialog;
import com.aldavio.sdk.gamesdk.module.login.LoginDialog;
import com.aldavio.sdk.gamesdk.module.login.adapter.AccountListAdapter;
import com.aldavio.sdk.gamesdk.module.pay.PayDialog;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.login.UserInfoBean;
import com.aldavio.sdk.msdk.utils.LayoutUtil;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Each SDK screen builds its view: a missing layout, id or style fails here. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Each test instance builds its own activity to host every dialog.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * A no-op listener, because this test only checks that screens build, not what they answer.
     */
    private final SIMResultListener listener = new SIMResultListener() {
        @Override
        public void onSuccess(Bundle bundle) {
        }

        @Override
        public void onFail(int code, String msg) {
        }
    };

    @Test
    public void eachScreenBuildsItsView() {
        // LayoutUtil.getIdByName returns 0 when no resource of that type and name exists, so a
        // nonzero id means each style is present.
        for (String style : new String[]{"sim_common_Mdialog", "sim_Mdialog", "sim_MyDialogStyle", "sim_main_menu_animstyle", "sim_sim_top_animstyle"}) {
            assertNotEquals(style, 0, LayoutUtil.getIdByName(style, "style", activity));
        }
        for (String drawable : new String[]{"sim_float_button_icon", "sim_open_eye_icon", "sim_close_eye_icon", "sim_bg_pop", "sim_selector_btn_pure_bg"}) {
            assertNotEquals(drawable, 0, LayoutUtil.getIdByName(drawable, "drawable", activity));
        }

        show(new PrivacyPolicyDialog(activity, listener));
        LoginDialog login = show(new LoginDialog(activity, listener));
        login.showAccountRegView();
        login.showPhoneRegView();
        login.showFindPasswordView();
        login.showBindPhoneView();
        show(new AutoLoginDialog(activity, listener));
        RealNameDialog realName = show(new RealNameDialog(activity));
        realName.showRealName();
        realName.showAntiAddiction();
        realName.showMinorTips();
        show(new CerificationDialog(activity, listener));
        show(new FloatMenuDialog(activity));
        show(new PayDialog(activity, "http://127.0.0.1/pay", listener));
        // Inflates one account-list row from a default UserInfoBean, so the row layout is built
        // even with empty fields.
        new AccountListAdapter(activity, Collections.singletonList(new UserInfoBean())).getView(0, null, null);

        // exit shows its dialog through the main looper, so the looper is idled before the latest
        // dialog is checked.
        SdkController.getInstance().exit(activity, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Shows the dialog, runs the paused main looper so posted layout work happens, then asserts it
     * shows; returns the dialog so pages can be switched on it.
     */
    private static <T extends Dialog> T show(T dialog) {
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
