/*
 * Stand-in for the com.quicksdk host framework (not the real one): the game's listener for login.
 */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {

    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
}
