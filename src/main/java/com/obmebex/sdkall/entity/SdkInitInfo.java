/*
 * Carries the Activity that QYManager.init uses as the context for the channel and for every
 * server request.
 */
package com.obmebex.sdkall.entity;

import android.app.Activity;

/**
 * 初始化参数
 */
public class SdkInitInfo {
	private Activity mCtx;

	public Activity getmCtx() {
		return mCtx;
	}

	public void setmCtx(Activity mCtx) {
		this.mCtx = mCtx;
	}
}
