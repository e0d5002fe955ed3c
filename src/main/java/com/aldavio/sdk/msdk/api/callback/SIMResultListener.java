/*
 * Success carries a Bundle; failure carries an int code, here 203 for errors and 205 for cancels.
 */
package com.aldavio.sdk.msdk.api.callback;

import android.os.Bundle;

/**
 * 操作对外回调的接口
 */

public interface SIMResultListener {

    void onSuccess(Bundle bundle);

    void onFail(int code, String msg);

}
