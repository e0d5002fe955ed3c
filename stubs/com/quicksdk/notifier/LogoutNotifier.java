/*
 * Stand-in for the com.quicksdk host framework (not the real one): the game's listener for logout.
 */
package com.quicksdk.notifier;

public interface LogoutNotifier {

    void onSuccess();

    void onFailed(String message, String trace);
}
