/*
 * Stand-in for the com.brsdk.android channel SDK (not the real one): it shows no screens and answers every call
 * through the listener, posted on the main looper as the SDK does, never from inside the call. Pay answers unpaid
 * (cancel) unless a test's own setPaid(true) says otherwise; login answers cancel after a test's setLoginCancelled(true);
 * logoutFromScreen() is the player logging out on the channel's own screen.
 */
package com.brsdk.android.core;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brsdk.android.bean.BRSdkPay;
import com.brsdk.android.bean.BRSdkRole;
import com.brsdk.android.bean.BRSdkState;
import com.brsdk.android.bean.BRSdkState.Code;
import com.brsdk.android.bean.BRSdkUser;
import com.brsdk.android.event.BREventListener;

import java.util.UUID;

public class BRSdkApi {

    private static final BRSdkApi INSTANCE = new BRSdkApi();

    /** The channel player of this device. */
    public static final String UID = "20001";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BREventListener listener;
    private boolean paid;
    private boolean loginCancelled;

    public static BRSdkApi getInstance() {
        return INSTANCE;
    }

    public void setEventListener(BREventListener listener) {
        this.listener = listener;
    }

    /** Test hook: whether the next pays go through (true) or are cancelled (false, the default). */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** Test hook: whether the player closes the next login windows (true) or logs in (false, the default). */
    public void setLoginCancelled(boolean loginCancelled) {
        this.loginCancelled = loginCancelled;
    }

    /** Test hook: the player logs out on the channel's own screen. */
    public void logoutFromScreen() {
        onLogout();
    }

    public void showProtocol() {
        handler.post(() -> listener.onProtocolEnd(new BRSdkState(Code.success)));
    }

    public void onInit() {
        handler.post(() -> listener.onInitFinished(new BRSdkState(Code.success)));
    }

    public void onLogin() {
        BRSdkUser user = loginCancelled ? null : new BRSdkUser(UID, UUID.randomUUID().toString());
        handler.post(() -> listener.onLoginFinished(new BRSdkState(user == null ? Code.cancel : Code.success), user));
    }

    public void onLogout() {
        handler.post(() -> listener.onLogoutFinished(new BRSdkState(Code.success)));
    }

    public void onPay(BRSdkPay pay) {
        Log.i("BRSdk", "pay " + pay);
        Code code = paid ? Code.success : Code.cancel;
        handler.post(() -> listener.onPayFinished(new BRSdkState(code), pay));
    }

    public void onUpRole(BRSdkRole role) {
        Log.i("BRSdk", "role " + role);
        handler.post(() -> listener.onUpRoleFinished(new BRSdkState(Code.success), role));
    }

    public void onExit() {
        handler.post(() -> listener.onExitFinished(new BRSdkState(Code.success)));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
