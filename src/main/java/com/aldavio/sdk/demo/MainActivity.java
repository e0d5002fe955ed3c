/*
 * Demo screen that drives the SDK singleton: onCreate starts initialization and registers the
 * account listeners, every lifecycle and result hook is passed on to the SDK after the framework
 * call, and each button sends a fixed sample request with its own listener. The listeners report
 * back through the package-visible fields statusText, initDone and accessToken. Login and account
 * change wait until initDone is set. Payment sends whatever token the last login or account switch
 * stored.
 */
package com.aldavio.sdk.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ft.gamesdk.m.demo.kk.R;
import com.aldavio.sdk.msdk.SIMGameSDK;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;
import com.aldavio.sdk.msdk.module.init.GetGameConfig;

import java.util.HashMap;

public class MainActivity extends Activity implements View.OnClickListener {
    private String appKey = "YOUR_APP_KEY";//初始化填写的appKey
    /**
     * Starts empty and is replaced by a successful login, change-account or switch callback;
     * paying before any login sends the empty string.
     */
    String accessToken = "";
    /**
     * Set only by InitListener.onSuccess; onClick checks it for login and change account, and the
     * other buttons call the SDK without it.
     */
    boolean initDone = false;
    /**
     * Assigned before initSDK and the listener registrations, so a callback that runs as soon as
     * it is registered already finds the view set.
     */
    TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sim_demo_main);

        // Every button shares this activity as its listener; onClick tells them apart by view id.
        findViewById(R.id.loginBtn).setOnClickListener(this);
        findViewById(R.id.changeAccountBtn).setOnClickListener(this);
        findViewById(R.id.payBtn).setOnClickListener(this);
        findViewById(R.id.showExit).setOnClickListener(this);
        findViewById(R.id.creatRoleBtn).setOnClickListener(this);
        findViewById(R.id.submitDataBtn).setOnClickListener(this);
        findViewById(R.id.upgradeDataBtn).setOnClickListener(this);
        findViewById(R.id.getappconfigBtn).setOnClickListener(this);
        findViewById(R.id.showSQWebBtn).setOnClickListener(this);
        findViewById(R.id.fixNameDataBtn).setOnClickListener(this);
        statusText = (TextView) findViewById(R.id.demo_toast);

        //初始化
        SIMGameSDK.getInstance().initSDK(this, appKey, new InitListener(this));

        //开启一些列表监听
        SIMGameSDK.getInstance().setSwitchAccountListener(new SwitchAccountListener(this));

        // Both account listeners are set once here rather than per click, unlike the login, pay
        // and exit listeners, which are created for each request.
        SIMGameSDK.getInstance().setBackToLoginListener(new BackToLoginListener(this));
    }

    /**
     * Each lifecycle hook calls the framework method first, then passes the same event to the SDK
     * singleton.
     */
    @Override
    protected void onStart() {
        super.onStart();
        SIMGameSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SIMGameSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SIMGameSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SIMGameSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SIMGameSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SIMGameSDK.getInstance().onDestroy();
    }

    /**
     * The request code, result code and intent reach the SDK unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SIMGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SIMGameSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SIMGameSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * An if-else chain on the view id picks the action. Only the login and change-account branches
     * can return early, showing a message when initialization has not finished.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.loginBtn) {
            if (!initDone) {
                statusText.setText("初始化未完成！");
                return;
            }
            SIMGameSDK.getInstance().login(this, new LoginListener(this));
        } else if (id == R.id.changeAccountBtn) {
            if (!initDone) {
                statusText.setText("初始化未完成！");
                return;
            }
            SIMGameSDK.getInstance().changeAccount(this, new ChangeAccountListener(this));
        } else if (id == R.id.payBtn) {
            MPayInfo payInfo = new MPayInfo();

            payInfo.setDmoney(10000.0f);
            // Order ids use whole Unix seconds, e.g. 1700000000123 ms becomes oid1700000000, so
            // two pay clicks within the same second produce the same id.
            payInfo.setDoid("oid" + System.currentTimeMillis() / 1000);

            payInfo.setDrid("1231");
            payInfo.setDrname("屎仔");
            payInfo.setDrlevel(100);

            payInfo.setDsid("1");
            payInfo.setDsname("大宝剑");

            payInfo.setProductName("天国的鸡派");
            payInfo.setRoleType("垃圾");
            payInfo.setRoleGender("男");
            payInfo.setPartyId("1");
            payInfo.setPartyName("怪人协会");
            payInfo.setPartyRank("天梯100");
            payInfo.setProductNum(1);
            payInfo.setProductId("1");
            payInfo.setProductDesc("一块过期的鸡派");
            payInfo.setDext("啊啊啊啊");
            // Uses the token stored by the last successful login or account switch.
            payInfo.setAccess_token(accessToken);
            SIMGameSDK.getInstance().pay(this, payInfo, new PayListener(this));
        } else if (id == R.id.showExit) {
            SIMGameSDK.getInstance().exit(this, new ExitListener(this));
        } else if (id == R.id.creatRoleBtn) {
            // The three role maps share keys; create sends balance 0, vip 0 and timeLevelUp -1,
            // enter sends balance 100, vip 7 and a level-up time, and upgrade differs from enter
            // only in roleLevel 188.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("roleId", "100008");
            map.put("roleName", "大妈");
            map.put("roleLevel", "1");
            map.put("serverId", "001");
            map.put("serverName", "开天辟地");
            map.put("balance", "0");
            map.put("vip", "0");
            map.put("partyName", "无");
            map.put("extra", "");
            map.put("timeCreate", "1458542706");
            map.put("timeLevelUp", "-1");

            SIMGameSDK.getInstance().createRoleInfo(map);
        } else if (id == R.id.submitDataBtn) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("roleId", "100008");
            map.put("roleName", "大妈");
            map.put("roleLevel", "1");
            map.put("serverId", "001");
            map.put("serverName", "开天辟地");
            map.put("balance", "100");
            map.put("vip", "7");
            map.put("partyName", "葫芦娃家族");
            map.put("extra", "");
            map.put("timeCreate", "1458542706");
            map.put("timeLevelUp", "1458542706");

            SIMGameSDK.getInstance().enterGameInfo(map);
        } else if (id == R.id.upgradeDataBtn) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("roleId", "100008");
            map.put("roleName", "大妈");
            map.put("roleLevel", "188");
            map.put("serverId", "001");
            map.put("serverName", "开天辟地");
            map.put("balance", "100");
            map.put("vip", "7");
            map.put("partyName", "葫芦娃家族");
            map.put("extra", "");
            map.put("timeCreate", "1458542706");
            map.put("timeLevelUp", "1458542706");

            SIMGameSDK.getInstance().upgradeRoleInfo(map);
        } else if (id == R.id.fixNameDataBtn) {
            HashMap<String, String> map = new HashMap();
            map.put("roleId", "100009");
            map.put("roleName", "大妈");
            map.put("roleLevel", "188");
            map.put("serverId", "001");
            map.put("serverName", "开天辟地");
            map.put("balance", "100");
            map.put("vip", "7");
            map.put("partyName", "葫芦娃家族");
            map.put("extra", "老豆");
            map.put("timeCreate", "1458542706");
            map.put("timeLevelUp", "1458542706");

            // The certification call takes only the activity and a listener; CertificationListener
            // shows the result.
            SIMGameSDK.getInstance().certification(this, new CertificationListener(this));
        } else if (id == R.id.getappconfigBtn) {
            // Reads the config from the SDK synchronously and shows appid and cchid in a long
            // toast.
            GetGameConfig gameConfig = SIMGameSDK.getInstance().getGameConfig();
            Toast.makeText(this, "appid:" + gameConfig.getAppid() + " \ncchid:" + gameConfig.getCchid(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Returning true consumes the back key, so the default back handling does not close the
     * activity; BackKeyExitListener ends the process only if the SDK reports success. Other keys
     * go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //退出
            SIMGameSDK.getInstance().exit(this, new BackKeyExitListener(this));
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
