/*
 * Stand-in for the com.quicksdk host framework (not the real one): the plug-in's extension functions, by method id.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.BaseCallBack;

public interface IExtendAdapter {

    String callFunction(Activity activity, int methodId);

    void callFunctionWithParams(Activity activity, int methodId, Object... params);

    void callFunctionWithParamsCallBack(Activity activity, int methodId, BaseCallBack callBack, Object... params);

    boolean isFunctionSupported(int methodId);
}
