/*
 * Callbacks a host implements to follow page loading; PayChromeClient forwards progress changes to
 * onProgressChanged.
 */
package com.aldavio.sdk.gamesdk.module.common.web;

public interface PageLoadListener{
	public void onPageStarted(String url);

	public void onProgressChanged(int newProgress);

	public void onReceivedError(String error);

	public void onPageFinished();
}
