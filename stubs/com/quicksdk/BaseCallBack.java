/*
 * Stand-in for the com.quicksdk host framework (not the real one): the game's callback for an extension call.
 */
package com.quicksdk;

public interface BaseCallBack {

    void onSuccess(Object... args);
}
