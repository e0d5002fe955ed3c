/*
 * Stand-in for the com.quicksdk host framework (not the real one): the game's listener for an account switch, answered as a login.
 */
package com.quicksdk.notifier;

public interface SwitchAccountNotifier extends LoginNotifier {
}
