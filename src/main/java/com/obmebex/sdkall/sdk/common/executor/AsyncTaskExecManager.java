/*
 * Builds an AsyncTaskExecInterface that starts each task on the shared AsyncTask thread pool.
 */
package com.obmebex.sdkall.sdk.common.executor;

import android.os.AsyncTask;

/**
 * 在线程池中并行执行 AsyncTask
 */
public class AsyncTaskExecManager {

	public AsyncTaskExecInterface build() {
		return new AsyncTaskExecInterface() {
			@Override
			public <T> void execute(AsyncTask<T, ?, ?> task, T... params) {
				// Plain execute() would queue tasks on the serial executor. The thread pool lets
				// several tasks run at once.
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
			}
		};
	}
}
