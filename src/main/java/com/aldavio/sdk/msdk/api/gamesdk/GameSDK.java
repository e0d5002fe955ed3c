/*
 * Platform implementation that hands each SDK action to the SdkController singleton, using the
 * inherited context. Init requests the user agreement with the inherited init listener. Login,
 * account switch, pay, exit and identity checks are forwarded with the caller's listeners. Where
 * an override calls super, the base Platform version runs before the controller is called. On
 * pause the floating button is hidden, and on resume it is shown again, while permission results
 * go on to the controller.
 */
package com.aldavio.sdk.msdk.api.gamesdk;

import android.content.Context;

import com.aldavio.sdk.gamesdk.flow.SdkController;
import com.aldavio.sdk.gamesdk.module.floating.FloatButtonController;
import com.aldavio.sdk.msdk.api.Platform;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.init.InitParams;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;

public class GameSDK extends Platform {

    public GameSDK(Context context, InitParams params, SIMResultListener initListener) {
        super(context, params, initListener);
    }

    @Override
    protected void initPlatform() {
        // initListener is only handed to requestAgreement; this class never calls it directly.
        SdkController.getInstance().requestAgreement(context, initListener);
    }

    @Override
    protected void loginPlatform(SIMResultListener logicListener) {
        SdkController.getInstance().login(context, logicListener);
    }

    @Override
    public void changeAccount(Context context, SIMResultListener logicListener) {
        super.changeAccount(context, logicListener);
        // super runs first, so the base handling finishes before the controller switches accounts.
        SdkController.getInstance().switchAccount(context, logicListener);
    }

    @Override
    protected void payPlatform(Context context, MPayInfo payInfo, String extInfo, SIMResultListener payListener) {
        // extInfo is not passed on; the controller receives only the context, payInfo and
        // listener.
        SdkController.getInstance().pay(context, payInfo, payListener);
    }

    @Override
    public void exit(Context context, SIMResultListener exitListener) {
        // Unlike most overrides here, super.exit is not called, so only the controller handles
        // exit.
        SdkController.getInstance().exit(context, exitListener);
    }

    @Override
    public void setSwitchAccountListener(SIMResultListener listener) {
        super.setSwitchAccountListener(listener);
        SdkController.getInstance().setLoginListener(listener);
    }

    @Override
    public void setBackToLoginListener(SIMResultListener listener) {
        super.setBackToLoginListener(listener);
        SdkController.getInstance().setLogoutListener(listener);
    }

    @Override
    public void certification(Context context, SIMResultListener certificationCallBack) {
        super.certification(context, certificationCallBack);
        SdkController.getInstance().verifyIdentity(context, certificationCallBack);
    }


    /**
     * No-op on this platform, like showPersonalDialog below.
     */
    @Override
    public void showWebDialog(String url) {
    }

    @Override
    public void showPersonalDialog(Context context) {
    }

    /**
     * Empty body, so the inherited context field is left as it was.
     */
    @Override
    public void setContext(Context context) {

    }

    @Override
    public void onPause() {
        super.onPause();
        FloatButtonController.getInstance().hideFloat();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SdkController.getInstance().onRequestPermissionsResult(context, requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The float is shown with the inherited context before the controller's own resume
        // handling.
        FloatButtonController.getInstance().showFloat(context);
        SdkController.getInstance().onResume(context);
    }
}
