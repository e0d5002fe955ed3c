/*
 * Stand-in for the com.quicksdk host framework (not the real one): the host's check of a channel login with its
 * own server. It answers on the main looper: the verified user, with the real-name state and age its settings
 * give, or a refusal (a code, then the message) when the login has no user id or token, or when a test set refusal.
 */
package com.quicksdk.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

public class Connect {

    private static final Connect INSTANCE = new Connect();

    /** The host server's real-name state of a user: "1" verified adult, "0" not. */
    public static String realName = "1";
    public static String age = "20";
    /** When not null, the host's check refuses every login with this message. */
    public static String refusal;

    public static Connect getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity, UserInfo user, LoginNotifier notifier) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (notifier == null) {
                return;
            }
            if (refusal != null || TextUtils.isEmpty(user.getUID()) || TextUtils.isEmpty(user.getToken())) {
                notifier.onFailed("-1", refusal != null ? refusal : "用户校验失败");
                return;
            }
            UserInfo verified = new UserInfo();
            verified.setUID(user.getUID());
            verified.setUserName(user.getUserName());
            verified.setToken(user.getToken());
            verified.setRealName(realName);
            verified.setAge(age);
            verified.setExtra("");
            notifier.onSuccess(verified);
        });
    }
}
