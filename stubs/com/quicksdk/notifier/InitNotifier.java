/*
 * Stand-in for the com.quicksdk host framework (not the real one): the game's listener for init.
 */
package com.quicksdk.notifier;

public interface InitNotifier {

    void onSuccess();

    void onFailed(String message, String trace);
}
