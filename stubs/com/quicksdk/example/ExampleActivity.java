/*
 * Example of the com.quicksdk host (not the real one): it plays the host's part for the channel plug-in. It loads
 * the plug-in's AdapterFactory by the channel name from AppConfig, calls onApplicationInit, forwards the activity's
 * lifecycle, offers one button per host call and shows each notifier's answer on screen.
 */
package com.quicksdk.example;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brsdk.android.core.BRSdkApi;
import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.quicksdk.utility.AppConfig;

public class ExampleActivity extends Activity {

    /** The plug-in, loaded once per process as the host loads it. */
    private static IAdapterFactory factory;

    private final GameRoleInfo role = new GameRoleInfo();
    private TextView answers;

    /** The game's login answer; an account switch is answered the same way. */
    private final SwitchAccountNotifier login = new SwitchAccountNotifier() {
        public void onSuccess(UserInfo user) {
            show("login: uid " + user.getUID() + ", name " + user.getUserName() + ", realName " + user.getRealName() + ", age " + user.getAge());
        }
        public void onCancel() { show("login cancelled"); }
        public void onFailed(String message, String trace) { show("login failed: " + message + " " + trace); }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (factory == null) {
            try {
                factory = (IAdapterFactory) Class.forName("com.quicksdk.apiadapter."
                        + AppConfig.getInstance().getConfigValue("quicksdk_channel_name") + ".AdapterFactory").newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            factory.adtActivity().onApplicationInit(getApplicationContext());
        }
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            public void onSuccess() { show("init: success"); }
            public void onFailed(String message, String trace) { show("init failed: " + message); }
        }).setLoginNotifier(login).setSwitchAccountNotifier(login).setLogoutNotifier(new LogoutNotifier() {
            public void onSuccess() { show("logout: success"); }
            public void onFailed(String message, String trace) { show("logout failed: " + message); }
        }).setPayNotifier(new PayNotifier() {
            public void onSuccess(String sdkOrderId, String cpOrderId, String extrasParams) { show("pay: success " + cpOrderId); }
            public void onCancel(String cpOrderId) { show("pay cancelled " + cpOrderId); }
            public void onFailed(String cpOrderId, String message, String trace) { show("pay failed " + cpOrderId + ": " + message); }
        }).setExitNotifier(new ExitNotifier() {
            public void onSuccess() { show("exit: success"); }
            public void onFailed(String message, String trace) { show("exit failed: " + message); }
        });

        role.setGameRoleID("100008");
        role.setGameRoleName("大妈");
        role.setGameRoleLevel("1");
        role.setServerID("001");
        role.setServerName("开天辟地");
        role.setRoleCreateTime(String.valueOf(System.currentTimeMillis() / 1000));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        button(buttons, "init", () -> factory.adtSdk().init(this));
        button(buttons, "login", () -> factory.adtUser().login(this));
        button(buttons, "role create", () -> factory.adtUser().setGameRoleInfo(this, role, true));
        button(buttons, "role enter", () -> factory.adtUser().setGameRoleInfo(this, role, false));
        button(buttons, "role level up", () -> {
            role.setGameRoleLevel(String.valueOf(Integer.parseInt(role.getGameRoleLevel()) + 1));
            factory.adtUser().setGameRoleInfo(this, role, false);
        });
        button(buttons, "pay", () -> {
            OrderInfo order = new OrderInfo();
            order.setCpOrderID("cp" + System.currentTimeMillis());
            order.setGoodsID("1");
            order.setGoodsName("钻石");
            order.setGoodsDesc("60钻石");
            order.setCount(1);
            order.setAmount(6);
            UserInfo user = factory.adtUser().getUserInfo(this);
            factory.adtPay().pay(this, "quick" + System.currentTimeMillis(), user == null ? "" : user.getUID(), order, role);
        });
        button(buttons, "105 supported", () -> show("isFunctionSupported(105): " + factory.adtExtend().isFunctionSupported(105)));
        button(buttons, "105 call", () -> {
            show("callFunction(105): \"" + factory.adtExtend().callFunction(this, 105) + "\"");
            showPluginCall();
        });
        button(buttons, "105 callback", () -> {
            factory.adtExtend().callFunctionWithParamsCallBack(this, 105, args -> show("105 callback: " + args[0]));
            showPluginCall();
        });
        button(buttons, "logout", () -> factory.adtUser().logout(this));
        button(buttons, "exit", () -> {
            if (factory.adtSdk().isShowExitDialog()) {
                new AlertDialog.Builder(this).setMessage("退出游戏?").setNegativeButton("取消", null)
                        .setPositiveButton("确定", (dialog, which) -> factory.adtSdk().exit(this)).show();
            } else {
                factory.adtSdk().exit(this);
            }
        });
        // Not a host call: the player logs out on the channel SDK's own screen, which its stand-in has not.
        button(buttons, "channel logout", () -> BRSdkApi.getInstance().logoutFromScreen());
        answers = new TextView(this);
        buttons.addView(answers);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(buttons);
        setContentView(scroll);
        factory.adtActivity().onCreate(this);
    }

    private void button(LinearLayout parent, String text, Runnable call) {
        Button button = new Button(this);
        button.setText(text);
        button.setAllCaps(false);
        button.setOnClickListener(v -> call.run());
        parent.addView(button);
    }

    private void show(String answer) {
        answers.append(answer + "\n");
    }

    /** What the plug-in handed the host's plug-in bus last (10086: the user's age and real-name state). */
    private void showPluginCall() {
        Object[] call = Extend.getInstance().pluginCalls.get(Extend.getInstance().pluginCalls.size() - 1);
        UserInfo user = (UserInfo) call[1];
        show("plugin " + call[0] + ": realName " + user.getRealName() + ", age " + user.getAge());
    }

    @Override
    protected void onStart() {
        super.onStart();
        factory.adtActivity().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        factory.adtActivity().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        factory.adtActivity().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        factory.adtActivity().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        factory.adtActivity().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        factory.adtActivity().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        factory.adtActivity().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        factory.adtActivity().onActivityResult(this, requestCode, resultCode, data);
    }
}
