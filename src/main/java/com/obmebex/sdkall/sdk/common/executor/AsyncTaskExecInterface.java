/*
 * Runs an AsyncTask with the given parameters. AsyncTaskExecManager supplies the implementation.
 */
package com.obmebex.sdkall.sdk.common.executor;

import android.os.AsyncTask;

public interface AsyncTaskExecInterface {
	<T> void execute(AsyncTask<T, ?, ?> task, T... params);
}
