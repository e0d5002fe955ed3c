/*
 * Fronts the game-facing SDK calls and forwards them to one platform object held in the static
 * sdkapi, which stays null until initialization finishes. initSDK runs once per process, guarded
 * by initStarted, and loads InitParams; InitManager.init then reports to InitResultListener, which
 * either builds the platform at once or shows a splash first. initPlatformSDK picks GameSDK when
 * cdata is "1" and otherwise asks the subclass's getPlatform. Login, account change, pay and exit
 * are posted to the main looper as small task objects that read this class's fields. The
 * role-info, lifecycle and dialog calls forward directly and do nothing while sdkapi is null, and
 * listeners set before sdkapi exists are kept and handed over once it is created.
 */
package com.aldavio.sdk.msdk.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.aldavio.sdk.http.api.SdkApiClient;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.api.gamesdk.GameSDK;
import com.aldavio.sdk.msdk.model.SDKConstant;
import com.aldavio.sdk.msdk.model.init.InitParams;
import com.aldavio.sdk.msdk.model.init.SDKDataConfig;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;
import com.aldavio.sdk.msdk.module.init.GetGameConfig;
import com.aldavio.sdk.msdk.module.init.InitManager;
import com.aldavio.sdk.msdk.module.views.SplashDialog;
import com.aldavio.sdk.msdk.utils.LogUtil;
import com.aldavio.sdk.service.HttpManager;
import com.aldavio.sdk.service.ToutiaoAnalytics;

import java.util.HashMap;

public abstract class BaseFTGameApi implements SIMGameSDKInterface {

    /**
     * Created lazily in deviceInit and reused for every later device report.
     */
    private SdkApiClient httpManager;

    /**
     * Shared by every instance and null until initPlatformSDK assigns it; the forwarding methods
     * below skip their work while it is null.
     */
    public static SIMGameSDKInterface sdkapi;
    /**
     * Static so the task and listener classes can read it; loadInitParams receives the previous
     * value and its result replaces it.
     */
    public static InitParams initParams;

    public Context context;
    /**
     * Receives the final init result: InitResultListener sends init failures here, and
     * initPlatformSDK hands it to the platform.
     */
    public SIMResultListener baseInitListener;
    /**
     * Kept here so a listener set before sdkapi exists can still be given to it in
     * initPlatformSDK.
     */
    public SIMResultListener switchAccountListener;
    public SIMResultListener backToLoginListener;

    private String appkey;

    /**
     * Time in milliseconds of the last call seen by isQuickClick; it starts at 0, so the first
     * call always passes.
     */
    private long clickTime;

    /**
     * Set when initSDK starts; only PlatformInitListener.onFail sets it back to false, which
     * allows another initSDK attempt.
     */
    static boolean initStarted = false;
    private GetGameConfig gameConfig = null;
    /**
     * Device init attempts so far; DeviceInitCallback retries while it is at most 3.
     */
    int devInitTime = 1;


    /**
     * Description: 初始化接口
     */
    public void initSDK(Context context, String appKey, SIMResultListener initStatus) {
        // Only the first call goes through; later calls just log, so the context, listener and app
        // key of the first call are the ones used.
        if(!initStarted) {
            initStarted = true;
            LogUtil.w("初始化接口");
            this.context = context;
            this.baseInitListener = initStatus;
            this.appkey = appKey;

            initParams = InitManager.getInstance().loadInitParams(context, initParams, appKey);
            handleInitFlow();
        }else{
            LogUtil.w("---已经调用初始化---");
        }
    }

    public void handleInitFlow() {
        // The game config is loaded before init starts, so getGameConfig can return it while init
        // is still pending; the init listener is given to the loader as well.
        gameConfig = InitManager.getInstance().loadGameConfig(context,baseInitListener);

        // The result arrives in InitResultListener, which continues with initPlatformSDK or
        // showSplash.
        InitManager.getInstance().init(context, appkey, new InitResultListener(this));
    }

    /**
     * 初始化各个平台参数
     */
    final synchronized void initPlatformSDK(SIMResultListener initStatus){
        LogUtil.w("cdata = "+SDKDataConfig.getCdata(context));
        // A cdata of "1" selects the built-in GameSDK, which is device-initialized at once; any
        // other value waits to run deviceInit until PlatformInitListener hears success from the
        // subclass's platform.
        if(SDKDataConfig.getCdata(context) == "1" || "1".equals(SDKDataConfig.getCdata(context))) {
            sdkapi = new GameSDK(context, initParams, initStatus);
            deviceInit();
        }else {
            sdkapi = getPlatform(context, initParams, new PlatformInitListener(this,initStatus));
        }

        // Replays listeners registered before sdkapi existed; setSwitchAccountListener and
        // setBackToLoginListener cover listeners registered afterwards.
        if(switchAccountListener != null){
            sdkapi.setSwitchAccountListener(switchAccountListener);
        }
        if(backToLoginListener != null){
            sdkapi.setBackToLoginListener(backToLoginListener);
        }
    }


    /**
     * Description: 登录接口
     * loginListener-登录操作状态回调
     */
    @Override
    public void login(final Context context, final SIMResultListener loginListener) {
        LogUtil.w("登陆接口");
        // Runs 200 ms later on the main thread; LoginTask does the init check, the quick-click
        // filter and the reporting.
        new Handler(Looper.getMainLooper()).postDelayed(new LoginTask(this,context,loginListener), 200);
    }

    /**
     * Description: 切换账号接口
     * accountChangeListener-切换账号操作状态回调
     */
    @Override
    public void changeAccount(final Context context, final SIMResultListener accountChangeListener) {
        LogUtil.w("切换账号接口");

        // A call within 500 ms of the previous one is dropped, and its listener gets no callback.
        if (isQuickClick()) {
            return;
        }
        HttpManager.getInstance().report(SDKConstant.EVENT_LOGIN_ENTER);
        // With no platform yet, the event is still reported, but nothing is posted and the
        // listener is never called.
        if(sdkapi != null)
        runOnUIThread(new ChangeAccountTask(this,context,accountChangeListener));
    }


    @Override
    public void pay(final Context context, final MPayInfo payInfo, final SIMResultListener payListener) {
        LogUtil.w("支付接口");
        payInfo.showStringLog();
        if (isQuickClick()) {
            return;
        }
        HttpManager.getInstance().report(SDKConstant.EVENT_PAY_ENTER);
        // Pay tells the caller when init is missing: the listener gets code 205. A call dropped by
        // the quick-click filter above gets no callback.
        if(sdkapi == null) {
            LogUtil.w("初始化未完成!");
            payListener.onFail(205, "初始化未完成！");
            return;
        }

        runOnUIThread(new PayTask(this,context,payInfo,payListener));
    }

    @Override
    public void exit(final Context context, final SIMResultListener exitListener) {
        LogUtil.w("退出弹窗接口 ："+(BaseFTGameApi.initParams == null ? null : BaseFTGameApi.initParams.getUsePlatformExit()));
        HttpManager.getInstance().report(SDKConstant.EVENT_EXIT_ENTER);
        if(sdkapi != null){
            // The platform's own exit runs only when sdkapi exists and usePlatformExit is 1; every
            // other case falls back to showExitDialog.
            if(BaseFTGameApi.initParams != null && BaseFTGameApi.initParams.getUsePlatformExit() == 1) {
                runOnUIThread(new ExitTask(this, context, exitListener));
            }else{
                showExitDialog(exitListener);
            }
        }else {
            showExitDialog(exitListener);
        }
    }

    @Override
    public void setSwitchAccountListener(final SIMResultListener switchAccountListener) {
        LogUtil.w("设置切换账号监听");
        this.switchAccountListener = switchAccountListener;
        // Stored first, so initPlatformSDK can replay it if the platform is created later.
        if(BaseFTGameApi.sdkapi != null){
            BaseFTGameApi.sdkapi.setSwitchAccountListener(switchAccountListener);
        }
    }

    @Override
    public void setBackToLoginListener(final SIMResultListener backToLoginListener) {
        LogUtil.w("设置返回游戏登陆界面监听");
        this.backToLoginListener = backToLoginListener;
        if(BaseFTGameApi.sdkapi != null){
            BaseFTGameApi.sdkapi.setBackToLoginListener(backToLoginListener);
        }
    }

    @Override
    public void enterGameInfo(HashMap<String, String> gameInfo) {
        LogUtil.w("进入游戏接口");
        HttpManager.getInstance().report(SDKConstant.EVENT_ENTER_GAME);
        if(BaseFTGameApi.sdkapi != null){
            BaseFTGameApi.sdkapi.enterGameInfo(gameInfo);
        }
    }

    @Override
    public void createRoleInfo(HashMap<String, String> gameInfo) {
        LogUtil.w("创建角色接口");
        if(BaseFTGameApi.sdkapi != null){
            BaseFTGameApi.sdkapi.createRoleInfo(gameInfo);
        }
    }

    @Override
    public void upgradeRoleInfo(HashMap<String, String> gameInfo) {
        LogUtil.w("角色升级接口");
        if(BaseFTGameApi.sdkapi != null){
            BaseFTGameApi.sdkapi.upgradeRoleInfo(gameInfo);
        }
    }

    @Override
    public void fixRoleNameInfo(HashMap<String, String> gameInfo) {
        LogUtil.w("角色改名接口");
        if(BaseFTGameApi.sdkapi != null){
            BaseFTGameApi.sdkapi.fixRoleNameInfo(gameInfo);
        }
    }

    @Override
    public void showWebDialog(String url) {
        LogUtil.w("打开WebView容器 -->"+url);
        if(BaseFTGameApi.sdkapi != null){
            BaseFTGameApi.sdkapi.showWebDialog(url);
        }
    }
    @Override
    public void showPersonalDialog(Context context) {
        LogUtil.w("设置返回游戏登陆界面监听");
        if(BaseFTGameApi.sdkapi != null){
            BaseFTGameApi.sdkapi.showPersonalDialog(context);
        }
    }

    @Override
    public void onStart() {
        if(BaseFTGameApi.sdkapi != null){
            BaseFTGameApi.sdkapi.onStart();
        }
    }

    @Override
    public void onResume() {
        if(BaseFTGameApi.sdkapi != null){
            BaseFTGameApi.sdkapi.onResume();
        }
        // The analytics tracker is resumed even when no platform exists yet; onPause does the same
        // for pausing.
        ToutiaoAnalytics.getInstance().resume(context);
    }

    @Override
    public void onRestart() {
        if(BaseFTGameApi.sdkapi != null){
            BaseFTGameApi.sdkapi.onRestart();
        }
    }

    @Override
    public void onPause() {
        if(BaseFTGameApi.sdkapi != null){
            BaseFTGameApi.sdkapi.onPause();
        }
        ToutiaoAnalytics.getInstance().pause(context);
    }

    @Override
    public void onStop() {
        if(BaseFTGameApi.sdkapi != null){
            BaseFTGameApi.sdkapi.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if(BaseFTGameApi.sdkapi != null){
            BaseFTGameApi.sdkapi.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if(BaseFTGameApi.sdkapi != null){
            BaseFTGameApi.sdkapi.onNewIntent(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(BaseFTGameApi.sdkapi != null){
            BaseFTGameApi.sdkapi.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (BaseFTGameApi.sdkapi != null) {
            BaseFTGameApi.sdkapi.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void setContext(Context activityContext) {
        // The context is replaced here too, so later splash, device init and analytics calls use
        // the new activity.
        this.context = activityContext;
        if (BaseFTGameApi.sdkapi != null) {
            BaseFTGameApi.sdkapi.setContext(activityContext);
        }
    }

    @Override
    public void certification(final Context context, final SIMResultListener certificationListener) {
        if(BaseFTGameApi.sdkapi != null){
            BaseFTGameApi.sdkapi.certification(context, certificationListener);
        }
    }

    public GetGameConfig getGameConfig() {
        return gameConfig;
    }

    /**
     * Hook for cdata values other than "1". The returned object becomes sdkapi and reports its
     * setup through initStatus, where success triggers deviceInit.
     */
    public abstract SIMGameSDKInterface getPlatform(Context context, InitParams params, SIMResultListener initStatus);

    final void showSplash(){
        // The splash is shown only when isSplashShow is 1, with SplashFinishCallback as its
        // listener; otherwise initPlatformSDK runs at once.
        if(BaseFTGameApi.initParams != null && BaseFTGameApi.initParams.getIsSplashShow()==1){
            SplashDialog splashDialog = new SplashDialog(context,3);
            splashDialog.setListener(new SplashFinishCallback(this));
            // Not cancelable, so the back key cannot dismiss it.
            splashDialog.setCancelable(false);
            splashDialog.show();
        }else{
            initPlatformSDK(baseInitListener);
        }
    }

    private void showExitDialog(final SIMResultListener exitListener) {
        new Handler(Looper.getMainLooper()).post(new ExitDialogTask(this, exitListener));
    }

    final boolean isQuickClick() {
        long time = System.currentTimeMillis();
        boolean quickClick = false;
        // Every call, accepted or not, moves clickTime to now, and exactly 500 ms still counts as
        // quick. For calls at t, t+400 and t+800, the second and the third are both rejected,
        // because each gap is 400.
        if (time - clickTime > 500) {
            clickTime = time;
            quickClick = false;
        } else {
            LogUtil.w("玩家快速点击了，或者CP调用接口太过频繁");
            clickTime = time;
            quickClick = true;
        }
        return quickClick;
    }

    /**
     * It always posts, even when already on the main thread, so the runnable runs on a later pass
     * of the loop and not inline.
     */
    public void runOnUIThread(Runnable runnable){
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Needs initParams to be loaded already; a usesdk value of 100 starts the analytics tracker
     * before the device info is sent.
     */
    final void deviceInit() {
        if(httpManager == null) {
            httpManager = new SdkApiClient(context);
        }

        if(initParams.getUsesdk() == 100){
            ToutiaoAnalytics.getInstance().init(context);
        }

        // The result goes to DeviceInitCallback, which shares this instance and its devInitTime
        // counter.
        httpManager.reportDeviceInfo(new DeviceInitCallback(this));
    }
}
