/*
 * Stand-in for the com.quicksdk host framework (not the real one): the game's listener for pay.
 */
package com.quicksdk.notifier;

public interface PayNotifier {

    void onSuccess(String sdkOrderId, String cpOrderId, String extrasParams);

    void onCancel(String cpOrderId);

    void onFailed(String cpOrderId, String message, String trace);
}
