/*
 * Stand-in for the com.quicksdk host framework (not the real one): the game's listener for exit.
 */
package com.quicksdk.notifier;

public interface ExitNotifier {

    void onSuccess();

    void onFailed(String message, String trace);
}
